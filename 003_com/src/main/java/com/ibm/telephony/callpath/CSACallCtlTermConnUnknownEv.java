/*
 * Call Control event for a terminal connection whose state is unknown, reporting ID 220; no fields
 * are added beyond those of CSACallCtlTermConnEv.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnUnknownEv;

/**
    The CSACallCtlTermConnUnknownEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlTermConnUnknownEv interface.

    This class implements the following interfaces<br>
    javax.telephony.callcontrol.events.CallCtlTermConnUnknownEv<br>

    @see CallCtlTermConnUnknownEv
 */
class CSACallCtlTermConnUnknownEv extends CSACallCtlTermConnEv
    implements CallCtlTermConnUnknownEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The terminal connection is stored as given, without a null check, and is later printed
     * through string concatenation.
     */
    CSACallCtlTermConnUnknownEv(TerminalConnection term_conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(term_conn, call, cause, meta_code, meta_object);
    }

    public int getID() { return 220; }

    public String toString() {
        // The header shows dc, the hex form of 220.
        return ("\nCallCtlTermConnUnknownEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
