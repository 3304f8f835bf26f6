package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnOfferedEv;

/**
    The CSACallCtlConnOfferedEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnOfferedEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnOfferedEv<br>
    This indicates that the javax.telephony.Connection
    has transitioned to the offered state.

    @see CallCtlConnOfferedEv
 */
public class CSACallCtlConnOfferedEv extends CSACallCtlConnEv
    implements CallCtlConnOfferedEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The arguments pass unchanged to the connection event base class, which maps the cause from
     * the meta code.
     */
    CSACallCtlConnOfferedEv(Connection conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
    }

    /**
     * Fixed ID 211, distinct from the other event classes here; toString prints it in hex as d3.
     */
    public int getID() { return 211; }

    public String toString() {
        return ("\nCallCtlConnOfferedEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
