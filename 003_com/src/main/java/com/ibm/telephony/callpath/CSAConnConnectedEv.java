package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.events.ConnConnectedEv;

/**
 * Defines an "Connection Connected" Event,
 * sent to a CallObserver if the call that
 * is being watched has a connection that
 * has become connected.<p>
 */
public class CSAConnConnectedEv extends CSAConnEv implements ConnConnectedEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    /**
     * The class is public but the constructor is package-private, so only this package can create
     * connected events.
     */
    CSAConnConnectedEv( Call call, int cause, int metaCode, Object observed, Connection conn )
    {
        super( call, cause, metaCode, observed, conn );
    }

    /**
     * Returns the ID code (an int) for this event.
     * In the case of a ConnConnected Event the ID is:
     * <CODE>javax.telephony.events.ConnConnectedEv.ID (105)</CODE>
     * @return the ID value of this event.
     */
    public int getID()
    {
        return ConnConnectedEv.ID;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        // The ID is printed in hex, so 105 appears as "69", ahead of the connection, call and
        // cause lines from the superclasses.
        return new StringBuffer().append("\nConnConnectedEv ID = ")
                                 .append(Integer.toHexString(getID()))
                                 .append("\n").append(super.toString()).toString();
    }

} // End Connection connected Event
