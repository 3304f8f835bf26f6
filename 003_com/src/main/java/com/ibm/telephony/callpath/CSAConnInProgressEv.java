package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.events.ConnInProgressEv;

/**
 * Defines an "Connection InProgress" Event,
 * sent to a CallObserver if the call that
 * is being watched has a new connection that is in progress.<p>
 */
public class CSAConnInProgressEv extends CSAConnEv implements ConnInProgressEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    /**
     * The class is public but the constructor is package-private, so only this package can create
     * in-progress events.
     */
    CSAConnInProgressEv( Call call, int cause, int metaCode, Object observed, Connection conn )
    {
        super( call, cause, metaCode, observed, conn );
    }

    /**
     * Returns the ID code (an int) for this event.
     * In the case of a ConnInProgress Event the ID is:
     * <CODE>javax.telephony.events.ConnInProgressEv.ID (109)</CODE>
     * @return the ID value of this event.
     */
    public int getID()
    {
        return ConnInProgressEv.ID;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        // The ID is printed in hex, so 109 appears as "6d". The superclasses then add the
        // connection, call and cause lines.
        return new StringBuffer().append("\nConnInProgressEv ID = ")
                                 .append(Integer.toHexString(getID()))
                                 .append("\n").append(super.toString()).toString();
    }

} // End Connection InProgress Event
