package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.events.CallEv;

/**
 * Defines an Call Control related Event.<p>
 */
abstract class CSACallEv extends CSAEv implements CallEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";
    /**
     * The Call given to the constructor, stored as is. getCall returns it and toString prints it,
     * so a null call shows as "null".
     */
    Call evCall;

    /**
     * Constructor
     */
    CSACallEv(Call call, int cause, int metaCode, Object observed)
    {
        super(cause, metaCode, observed);
        evCall = call;
    }

    /**
     * Returns the Call associated with this Event
     *
     * @return reference to the Call object.
     */
    public Call getCall()
    {
        return evCall;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        return new StringBuffer().append("\nCALLEV ").append(evCall).append("\n").append(super.toString()).toString();
    }

    /**
     * Redeclared abstract so that every concrete call event must give its own ID instead of
     * inheriting the 999 that CSAEv returns.
     */
    abstract public int getID();
} // End Call Control Event
