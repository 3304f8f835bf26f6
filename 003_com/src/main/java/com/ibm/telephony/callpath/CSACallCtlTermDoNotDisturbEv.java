package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlTermDoNotDisturbEv;

/**
    The CSACallCtlTermDoNotDisturbEv() class is an implementation of the
    javax.telephony.callcontrol.events.CallCtlTermDoNotDisturbEv interface.<br>
    This class implements the following interfaces<br>
    javax.telephony.callcontrol.events.CallCtlTermDoNotDisturbEv<br>
    This indicates that this Terminal's DoNotDisturb state has changed
    (was set or cancelled).

    @see CallCtlTermDoNotDisturbEv
 */
class CSACallCtlTermDoNotDisturbEv extends CSACallCtlTermEv
    implements CallCtlTermDoNotDisturbEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The cause is stored exactly as passed. No meta code mapping applies here, unlike the call
     * and connection events, so getCallControlCause returns the raw value.
     */
    CSACallCtlTermDoNotDisturbEv(Terminal term, boolean state,
        int cause, int meta_code, Object meta_object) {
        super(term, cause, meta_code, meta_object);
        _theCause = cause;
        // Field initializers run before this line, so the false default never survives
        // construction.
        _theDNDState = state;
    }

    /**
     * Fixed ID 221, which would be dd in hex.
     */
    public int getID() { return 221; }

    public boolean getDoNotDisturbState() { return _theDNDState; }
    public int getCallControlCause() { return _theCause; }

    /**
     * Only the state is added to the superclass text; the ID is not printed, unlike the sibling
     * events.
     */
    public String toString() {
        String s = "\nCallCtlTermDoNotDisturbEv = " + super.toString();
        s = s + "\n        DoNotDisturbState = " + _theDNDState;
        return s;
    }

    ////////////////////////////////////////////////////////////////

    boolean _theDNDState = false;
    int     _theCause;
}
