package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.events.CallInvalidEv;

/**
 * Defines an "Invalid Call" Event,
 * sent to a CallObserver if the call that
 * is being watched has become invalid (ended).<p>
 */
class CSACallInvalidEv extends CSACallEv implements CallInvalidEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    /**
     * Package-private, so only classes in this package can create the event. CSAEv keeps the cause
     * only when metaCode is 16.
     */
    CSACallInvalidEv( Call call, int cause, int metaCode, Object observed )
    {
        super( call, cause, metaCode, observed );
    }

    /**
     * Returns the ID code (an int) for this event.
     * In the case of a CallInvalid Event the ID is:
     * <CODE>javax.telephony.events.CallInvalidEv.ID (102)</CODE>
     * @return the ID value of this event.
     */
    public int getID()
    {
        // Taken from the JTAPI interface constant, so the value always matches what observers
        // compare against.
        return CallInvalidEv.ID;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        return new StringBuffer().append("\nCALL INVALID EV ").append(super.toString()).toString();
    }

} // End Call Invalid Event
