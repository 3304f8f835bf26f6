package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnDisconnectedEv;

/**
    The CSACallCtlConnDisconnectedEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnDisconnectedEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnDisconnectedEv<br>
    This indicates that the javax.telephony.Connection
    has transitioned to the disconnected state.

    @see CallCtlConnDisconnectedEv
 */
public class CSACallCtlConnDisconnectedEv extends CSACallCtlConnEv
    implements CallCtlConnDisconnectedEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The arguments pass unchanged to CSACallCtlConnEv, which stores the connection after the call
     * fields are set.
     */
    CSACallCtlConnDisconnectedEv(Connection conn,
                     Call call,
                     int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
    }

    /**
     * Fixed ID 205, one of 203 to 221 used by these event classes; toString shows it in hex as cd.
     */
    public int getID() { return 205; }

    public String toString() {
        return ("\nCallCtlConnDisconnectedEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
