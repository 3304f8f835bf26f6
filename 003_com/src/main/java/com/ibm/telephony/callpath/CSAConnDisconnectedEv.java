package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.events.ConnDisconnectedEv;

/**
 * Defines an "Connection Disconnected" Event,
 * sent to a CallObserver if the call that
 * is being watched has a connection that
 * has been disconnected.<p>
 */
public class CSAConnDisconnectedEv extends CSAConnEv implements ConnDisconnectedEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    /**
     * The class is public but the constructor is package-private, so only this package can create
     * disconnected events.
     */
    CSAConnDisconnectedEv( Call call, int cause, int metaCode, Object observed, Connection conn )
    {
        super( call, cause, metaCode, observed, conn );
    }

    /**
     * Returns the ID code (an int) for this event.
     * In the case of a ConnDisconnected Event the ID is:
     * <CODE>javax.telephony.events.ConnDisconnectedEv.ID (107)</CODE>
     * @return the ID value of this event.
     */
    public int getID()
    {
        return ConnDisconnectedEv.ID;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        // The ID is printed in hex, so 107 appears as "6b", followed by the connection, call and
        // cause lines from the superclasses.
        return new StringBuffer().append("\nConnDisconnectedEv ID = ").append(Integer.toHexString(getID())).append("\n").append(super.toString()).toString();
    }

} // End Connection disconnected Event
