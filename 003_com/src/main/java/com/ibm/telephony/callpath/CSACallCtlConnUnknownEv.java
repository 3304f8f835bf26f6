package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnUnknownEv;

/**
    The CSACallCtlConnUnknownEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnUnknownEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnUnknownEv<br>
    This indicates that the javax.telephony.Connection
    has transitioned to the unknown state.

    @see CallCtlConnUnknownEv
 */
public class CSACallCtlConnUnknownEv extends CSACallCtlConnEv
    implements CallCtlConnUnknownEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The arguments pass unchanged to the connection event base class, which maps the cause from
     * the meta code.
     */
    CSACallCtlConnUnknownEv(Connection conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
    }

    /**
     * Fixed ID 213, distinct from the other event classes here; toString shows it in hex as d5.
     */
    public int getID() { return 213; }

    public String toString() {
        return ("\nCallCtlConnUnknownEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
