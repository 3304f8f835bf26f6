package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.events.CallObservationEndedEv;

/**
 * Defines an "ended observation" Event,
 * sent to a CallObserver when observation
 * of a Call or Terminal has ended.<p>
 */
class CSACallObservationEndedEv extends CSACallEv implements CallObservationEndedEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";
    /**
     * The Terminal or Call whose observation ended, kept separate from the observed object. It
     * stays null only if null is passed.
     */
    Object             endedObject=null;

    /**
     * observed is the object the observer watches, and target is the object whose observation
     * ended. The two need not be the same.
     */
    CSACallObservationEndedEv(Call call, int cause, int metaCode, Object observed, Object target)
    {
        super( call, cause, metaCode, observed );
        endedObject = target;
    }

    /**
     * Returns the ID code (an int) for this event.
     * In the case of a CallObservationEnded Event the ID is:
     * <CODE>javax.telephony.events.CallObservationEndedEv.ID (103)</CODE>
     * @return the ID value of this event.
     */
    public int getID()
    {
        return CallObservationEndedEv.ID;
    }

    /**
     * Returns the
     * <CODE>javax.telephony.Terminal</CODE>,
     * or the
     * <CODE>javax.telephony.Call</CODE>
     * on which the observation has ended.
     *
     * @return The javax.telephony.Terminal object or Call object.  
     */
    public Object getEndedObject()
    {
        return endedObject;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        // The ID is printed in lowercase hex, so 103 appears as "67". The call and cause text from
        // the superclasses follows it.
        return new StringBuffer().append("\nCallObservationEndedEv ID = ")
                                 .append(Integer.toHexString(getID()))
                                 .append("\n").append(super.toString()).toString();
    }

} // End CallObservationEnded Event
