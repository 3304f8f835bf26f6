package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnEv;
import javax.telephony.events.TermConnEv;

/**
    The CSACallCtlTermConnEv class is an abstract class from which all
    Call Control Terminal Connection events descend. Application developers
    never need to instantiate objects of this type or be concerned with
    this class because this class just factors out behaviour common to all
    Call Control TerminalConnection events. Just know that any method available
    on this object is available on those objects that extend this class
    (any JTAPI CallCtlTermConnEv class). This class implements the
    following interfaces:<br>
    javax.telephony.events.TermConnEv,
    javax.telephony.callcontrol.events.CallCtlTermConnEv

    @see TermConnEv
    @see CallCtlTermConnEv
 */
abstract class CSACallCtlTermConnEv extends CSACallCtlCallEv
    implements CallCtlTermConnEv, TermConnEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The superclass constructor fills in the call fields before the terminal connection is
     * stored. A null term_conn is kept as is, and getTerminalConnection then returns null.
     */
    CSACallCtlTermConnEv(TerminalConnection term_conn,
                         Call call,
                         int cause, int meta_code, Object meta_object) {
        super(call, cause, meta_code, meta_object);
        evTermConn = term_conn;
    }

    public TerminalConnection getTerminalConnection() { return evTermConn; }

    /**
     * A newline follows the terminal connection text, and the cause text adds another, which
     * leaves a blank line between them. The connection events do not do this.
     */
    public String toString() {
        return "\nTerminal Connection =>\n" + evTermConn + "\n" +
            super.toString();
    }

    ////////////////////////////////////////////////////////////////

    TerminalConnection      evTermConn;
};
