package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnFailedEv;

/**
    The CSACallCtlConnFailedEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnFailedEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnFailedEv<br>
    This indicates that the javax.telephony.Connection
    has failed to connect.

    @see CallCtlConnFailedEv
 */
public class CSACallCtlConnFailedEv extends CSACallCtlConnEv
    implements CallCtlConnFailedEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The arguments pass unchanged to the connection event base class, which maps the cause from
     * the meta code.
     */
    CSACallCtlConnFailedEv(Connection conn,
                     Call call,
                     int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
    }

    /**
     * Fixed ID 207, distinct from the other event classes here; toString shows it in hex as cf.
     */
    public int getID() { return 207; }

    public String toString() {
        return ("\nCallCtlConnFailedEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
