/*
 * Call Control event for a terminal connection placed on hold, carrying ID 216 on top of the
 * shared terminal connection and call fields.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnHeldEv;

/**
    The CSACallCtlTermConnHeldEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlTermConnHeldEv interface.

    This class implements the following interfaces<br>
    javax.telephony.callcontrol.events.CallCtlTermConnHeldEv<br>

    @see CallCtlTermConnHeldEv
 */
class CSACallCtlTermConnHeldEv extends CSACallCtlTermConnEv
    implements CallCtlTermConnHeldEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * A null call throws here, since the call-event base calls getCallingAddress on it.
     */
    CSACallCtlTermConnHeldEv(TerminalConnection term_conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(term_conn, call, cause, meta_code, meta_object);
    }

    public int getID() { return 216; }

    public String toString() {
        // Prints the header with ID d8 first, then the terminal connection, the control cause and
        // the addresses.
        return ("\nCallCtlTermConnHeldEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
