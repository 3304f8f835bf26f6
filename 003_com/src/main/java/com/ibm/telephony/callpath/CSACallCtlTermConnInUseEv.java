/*
 * Call Control event for a terminal connection that is in use, identified by ID 217; all stored
 * state lives in the abstract superclasses.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnInUseEv;

/**
    The CSACallCtlTermConnInUseEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlTermConnInUseEv interface.

    This class implements the following interfaces<br>
    javax.telephony.callcontrol.events.CallCtlTermConnInUseEv<br>

    @see CallCtlTermConnInUseEv
 */
class CSACallCtlTermConnInUseEv extends CSACallCtlTermConnEv
    implements CallCtlTermConnInUseEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * With meta code 16 the control cause becomes 101 only when cause is 101, otherwise 100; for
     * example cause 203 gives 100.
     */
    CSACallCtlTermConnInUseEv(TerminalConnection term_conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(term_conn, call, cause, meta_code, meta_object);
    }

    public int getID() { return 217; }

    public String toString() {
        // The header shows ID d9, the hex form of 217.
        return ("\nCallCtlTermConnInUseEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
