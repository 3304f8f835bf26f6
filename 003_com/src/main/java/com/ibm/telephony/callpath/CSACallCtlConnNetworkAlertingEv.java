package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnNetworkAlertingEv;

/**
    The CSACallCtlConnNetworkAlertingEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnNetworkAlertingEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnNetworkAlertingEv<br>
    This indicates that the javax.telephony.Connection
    has transitioned to the NetworkAlerting state.

    @see CallCtlConnNetworkAlertingEv
 */
public class CSACallCtlConnNetworkAlertingEv extends CSACallCtlConnEv
    implements CallCtlConnNetworkAlertingEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    CSACallCtlConnNetworkAlertingEv(Connection conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
    }

    /**
     * Fixed ID 209, which toString shows in hex as d1.
     */
    public int getID() { return 209; }

    public String toString() {
        // The printed label is shortened to CallCtlConnNetAlertingEv and differs from the class
        // name, so log searches must use that spelling.
        return ("\nCallCtlConnNetAlertingEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
