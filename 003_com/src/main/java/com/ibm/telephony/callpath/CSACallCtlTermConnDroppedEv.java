/*
 * Call Control event raised when a terminal connection is dropped; the constructor hands
 * everything to CSACallCtlTermConnEv and the class supplies ID 215.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnDroppedEv;

/**
    The CSACallCtlTermConnDroppedEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlTermConnDroppedEv interface.<br>

    This class implements the following interfaces<br>
    javax.telephony.callcontrol.events.CallCtlTermConnDroppedEv<br>

    @see CallCtlTermConnDroppedEv
 */
class CSACallCtlTermConnDroppedEv extends CSACallCtlTermConnEv
    implements CallCtlTermConnDroppedEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * With meta code 48 the stored control cause is always 100, whatever cause is passed; with
     * meta code 32 the cause passes through unchanged.
     */
    CSACallCtlTermConnDroppedEv(TerminalConnection term_conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(term_conn, call, cause, meta_code, meta_object);
    }

    public int getID() { return 215; }

    public String toString() {
        // The hex form of 215 is d7, so the header reads ID = d7.
        return ("\nCallCtlTermConnDroppedEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
