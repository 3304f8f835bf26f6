package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcontrol.events.CallCtlConnInitiatedEv;

/**
    The CSACallCtlConnInitiatedEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlConnInitiatedEv interface.<br>

    This class implements the following interfaces:<br>
    javax.telephony.callcontrol.events.CallCtlConnInitiatedEv<br>
    This indicates that the javax.telephony.Connection
    has transitioned to the initiated state.

    @see CallCtlConnInitiatedEv
 */
public class CSACallCtlConnInitiatedEv extends CSACallCtlConnEv
    implements CallCtlConnInitiatedEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The arguments pass unchanged to the connection event base class, which maps the cause from
     * the meta code.
     */
    CSACallCtlConnInitiatedEv(Connection conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(conn, call, cause, meta_code, meta_object);
    }

    /**
     * Fixed ID 208, distinct from the other event classes here; toString prints it in hex as d0.
     */
    public int getID() { return 208; }

    public String toString() {
        return ("\nCallCtlConnInitiatedEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
