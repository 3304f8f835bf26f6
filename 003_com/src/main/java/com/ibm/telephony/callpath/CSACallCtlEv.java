package com.ibm.telephony.callpath;

import javax.telephony.callcontrol.events.CallCtlEv;

/**
    The CSACallCtlEv class is an abstract class from which all
    Call Control events descend. Application developers never need to
    instantiate objects of this type or be concerned with this class because
    this class just factors out behaviour common to all Call Control events.
    Just know that any method available on this object is available on
    those objects that extend this class (any JTAPI CallCtlEv class).
    This class implements the following interfaces:<br>
    javax.telephony.events.Ev,
    javax.telephony.callcontrol.events.CallCtlEv

    @see javax.telephony.events.Ev
    @see CallCtlEv
 */
abstract class CSACallCtlEv extends CSAEv implements CallCtlEv {
public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The stored cause depends on the meta code. 32 keeps the given cause, 48 always gives 100,
     * and any unlisted code gives 101. For 16, a cause other than 101 becomes 100.
     */
    CSACallCtlEv(int cause, int meta_code, Object meta_object) {
        super(cause, meta_code, meta_object);

        // the stored call control cause depends on the meta code
        switch(meta_code) {
        case 16:
            evCallCtlCause = 101;
            if (cause != 101) {
                evCallCtlCause = 100;
            }
            break;
        case 32:
            evCallCtlCause = cause;
            break;
        case 48:
            evCallCtlCause = 100;
            break;
        default:
            evCallCtlCause = 101;
            break;
        }
    }

    /**
     * Each concrete event returns its own fixed number; the classes here use 203 through 221.
     */
    public abstract int getID();

    public int getCallControlCause() { return evCallCtlCause; }

    /**
     * This goes through the overridable getter, so a subclass override changes the printed text.
     * Causes with no case below print as, for example, "?? Value = 150".
     */
    public String toString() {

        String s = null;
        switch(getCallControlCause()) {

        case 100: s = "CAUSE_NORMAL"; break;
        case 101: s = "CAUSE_UNKNOWN"; break;
        case 202: s = "CAUSE_ALTERNATE"; break;
        case 203: s = "CAUSE_BUSY"; break;
        case 204: s = "CAUSE_CALL_BACK"; break;
        case 205:
            s = "CAUSE_CALL_NOT_ANSWERED"; break;
        case 206: s = "CAUSE_CALL_PICKUP"; break;
        case 207: s = "CAUSE_CONFERENCE"; break;
        case 208:
            s = "CAUSE_DO_NOT_DISTURB"; break;
        case 209: s = "CAUSE_PARK"; break;
        case 210: s = "CAUSE_REDIRECTED"; break;
        case 211: s = "CAUSE_REORDER_TONE"; break;
        case 212: s = "CAUSE_TRANSFER"; break;
        case 213: s = "CAUSE_TRUNKS_BUSY"; break;
        case 214: s = "CAUSE_UNHOLD"; break;
        default:
            s = "?? Value = " + Integer.toString(getCallControlCause());
        }
        return "\nCallControlCause = " + s;
    }

    ////////////////////////////////////////////////////////////////

    int  evCallCtlCause;
}
