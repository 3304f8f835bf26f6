package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.events.ConnFailedEv;

/**
 * Defines an "Connection Failed" Event,
 * sent to a CallObserver if the call that
 * is being watched has a connection that
 * has failed.<p>
 */
public class CSAConnFailedEv extends CSAConnEv implements ConnFailedEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    /**
     * The class is public but the constructor is package-private, so applications can only receive
     * this event.
     */
    CSAConnFailedEv( Call call, int cause, int metaCode, Object observed, Connection conn )
    {
        super( call, cause, metaCode, observed, conn );
    }

    /**
     * Returns the ID code (an int) for this event.
     * In the case of a ConnFailed Event the ID is:
     * <CODE>javax.telephony.events.ConnFailedEv.ID (108)</CODE>
     * @return the ID value of this event.
     */
    public int getID()
    {
        return ConnFailedEv.ID;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        // The ID is printed in hex, so 108 appears as "6c", followed by the connection, call and
        // cause text.
        return new StringBuffer().append("\nConnFailedEv ID = ").append(Integer.toHexString(getID())).append("\n").append(super.toString()).toString();
    }

} // End Connection Failed Event
