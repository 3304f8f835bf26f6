/*
 * Call Control event for a ringing terminal connection, fixed at ID 218.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnRingingEv;

/**
    The CSACallCtlTermConnRingingEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlTermConnRingingEv interface.<br>

    This class implements the following interfaces<br>
    javax.telephony.callcontrol.events.CallCtlTermConnRingingEv<br>

    @see CallCtlTermConnRingingEv
 */
class CSACallCtlTermConnRingingEv extends CSACallCtlTermConnEv
    implements CallCtlTermConnRingingEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * Any meta code other than 16, 32 or 48 leaves the stored control cause at 101, regardless of
     * the cause argument.
     */
    CSACallCtlTermConnRingingEv(TerminalConnection term_conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(term_conn, call, cause, meta_code, meta_object);
    }

    public int getID() { return 218; }

    public String toString() {
        // The header shows da (218 in hex); a call ID line follows only when the provider's debug
        // flag is on.
        return ("\nCallCtlTermConnRingingEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
