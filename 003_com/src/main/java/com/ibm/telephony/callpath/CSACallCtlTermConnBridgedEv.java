/*
 * Call Control event for a terminal connection that has become bridged; it adds only the fixed ID
 * 214 and a labelled string form to the terminal connection and call data kept by
 * CSACallCtlTermConnEv.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnBridgedEv;

/**
    The CSACallCtlTermConnBridgedEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlTermConnBridgedEv interface.

    This class implements the following interfaces<br>
    javax.telephony.callcontrol.events.CallCtlTermConnBridgedEv<br>

    @see CallCtlTermConnBridgedEv
 */
class CSACallCtlTermConnBridgedEv extends CSACallCtlTermConnEv
    implements CallCtlTermConnBridgedEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The call must be a CSACall, because the call-event base casts it and copies its calling,
     * called and last redirected addresses.
     */
    CSACallCtlTermConnBridgedEv(TerminalConnection term_conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(term_conn, call, cause, meta_code, meta_object);
    }

    public int getID() { return 214; }

    public String toString() {
        return ("\nCallCtlTermConnBridgedEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
