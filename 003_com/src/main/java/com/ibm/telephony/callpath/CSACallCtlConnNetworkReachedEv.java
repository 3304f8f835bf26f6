package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnNetworkReachedEv;

/**
    The CSACallCtlConnNetworkReachedEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnNetworkReachedEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnNetworkReachedEv<br>
    This indicates that the javax.telephony.Connection
    has transitioned to the NetworkReached state.

    @see CallCtlConnNetworkReachedEv
 */
public class CSACallCtlConnNetworkReachedEv extends CSACallCtlConnEv
    implements CallCtlConnNetworkReachedEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    CSACallCtlConnNetworkReachedEv(Connection conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
    }

    /**
     * Fixed ID 210, which toString shows in hex as d2.
     */
    public int getID() { return 210; }

    public String toString() {
        // The printed label is shortened to CallCtlConnNetReachedEv and does not match the class
        // name, which matters when searching output.
        return ("\nCallCtlConnNetReachedEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
