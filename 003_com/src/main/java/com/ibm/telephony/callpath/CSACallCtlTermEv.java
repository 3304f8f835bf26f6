package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlTermEv;

/**
    The CSACallCtlTermEv class is an abstract class from which all
    Call Control Terminal events descend. Application developers never need to
    instantiate objects of this type or are concerned with this class
    because this class just factors out behaviour common to all Call
    Control Terminal events. Just know that any method available
    on this object is available on those objects that extend this class
    (any JTAPI CallCtlTermEv class). This class implements the following
    interfaces:<br>
    javax.telephony.events.TermEv,
    javax.telephony.callcontrol.events.CallCtlTermEv
    @see CallCtlTermEv
    @see javax.telephony.events.TermEv
 */
abstract class CSACallCtlTermEv extends CSATermEv
    implements CallCtlTermEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * Everything passes to CSATermEv. Terminal events do not go through CSACallCtlEv, so they get
     * no meta code cause mapping, and each subclass must supply getCallControlCause as well as
     * getID.
     */
    CSACallCtlTermEv(Terminal term,
                     int cause, int meta_code, Object meta_object) {
        super(term, cause, meta_code, meta_object);
    }

    public abstract int getID();
    public abstract int getCallControlCause();
}
