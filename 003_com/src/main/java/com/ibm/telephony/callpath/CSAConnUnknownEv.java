package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.events.ConnUnknownEv;

/**
 * Defines an "Connection Unknown" Event,
 * sent to a CallObserver if the call that
 * is being watched has a connection whose
 * state is unknown.<p>
 */
public class CSAConnUnknownEv extends CSAConnEv implements ConnUnknownEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    /**
     * The class is public but the constructor is package-private, so applications can only receive
     * this event.
     */
    CSAConnUnknownEv( Call call, int cause, int metaCode, Object observed, Connection conn )
    {
        super( call, cause, metaCode, observed, conn );
    }

    /**
     * Returns the ID code (an int) for this event.
     * In the case of a ConnUnknown Event the ID is:
     * <CODE>javax.telephony.events.ConnUnknownEv.ID (110)</CODE>
     * @return the ID value of this event.
     */
    public int getID()
    {
        return ConnUnknownEv.ID;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        // The ID is printed in hex, so 110 appears as "6e", followed by the connection, call and
        // cause text.
        return new StringBuffer().append("\nConnUnknownEv ID = ").append(Integer.toHexString(getID())).append("\n").append(super.toString()).toString();
    }
} // End Connection Unknown Event
