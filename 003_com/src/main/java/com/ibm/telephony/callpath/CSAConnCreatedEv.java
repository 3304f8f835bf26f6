package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.events.ConnCreatedEv;

/**
 * Defines an "Connection Created" Event,
 * sent to a CallObserver if the call that
 * is being watched has a new connection.<p>
 */
public class CSAConnCreatedEv extends CSAConnEv implements ConnCreatedEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    /**
     * The class is public but the constructor is package-private, so applications can only receive
     * this event.
     */
    CSAConnCreatedEv( Call call, int cause, int metaCode, Object observed, Connection conn )
    {
        super( call, cause, metaCode, observed, conn );
    }

    /**
     * Returns the ID code (an int) for this event.
     * In the case of a ConnCreated Event the ID is:
     * <CODE>javax.telephony.events.ConnCreatedEv.ID (106)</CODE>
     * @return the ID value of this event.
     */
    public int getID()
    {
        return ConnCreatedEv.ID;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        // The ID is printed in hex, so 106 appears as "6a". The superclass text for the connection
        // and call follows it.
        return new StringBuffer().append("\nConnCreatedEv ID = ").append(Integer.toHexString(getID())).append("\n").append(super.toString()).toString();
    }

} // End Connection Created Event
