/*
 * Call Control event for a terminal connection in the talking state, with ID 219 and a labelled
 * string; the terminal connection and call data come from CSACallCtlTermConnEv.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnTalkingEv;

/**
    The CSACallCtlTermConnTalkingEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlTermConnTalkingEv interface.<br>

    This class implements the following interfaces<br>
    javax.telephony.callcontrol.events.CallCtlTermConnTalkingEv<br>

    @see CallCtlTermConnTalkingEv
 */
class CSACallCtlTermConnTalkingEv extends CSACallCtlTermConnEv
    implements CallCtlTermConnTalkingEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The calling terminal recorded by the call-event base is always left null for this event.
     */
    CSACallCtlTermConnTalkingEv(TerminalConnection term_conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(term_conn, call, cause, meta_code, meta_object);
    }

    public int getID() { return 219; }

    public String toString() {
        // 219 appears as db in the header line.
        return ("\nCallCtlTermConnTalkingEv ID = " + Integer.toHexString(getID())
                    + "\n" +  super.toString());
    }
}
