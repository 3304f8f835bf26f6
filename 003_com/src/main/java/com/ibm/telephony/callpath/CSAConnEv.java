package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.events.ConnEv;

/**
 * Defines an Connection Event.<p>
 */
abstract class CSAConnEv extends CSACallEv implements ConnEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";
    /**
     * Set once in the constructor and never changed, so getConnection returns the same object for
     * the whole life of the event.
     */
    private Connection  evConnection=null;  // The Connection associated with this Event

    /**
     * Constructor
     */
    CSAConnEv( Call call, int cause, int metaCode, Object observed, Connection _connection )
    {
        super( call, cause, metaCode, observed );
        evConnection = _connection;
    }

    /**
     * Returns the Connection associated with this event.
     *
     * @return The Connection.  
     */
    public Connection getConnection()
    {
        return evConnection;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        // Each level adds its own part before calling up, so the output reads event header,
        // connection, call, then cause.
        return new StringBuffer().append("\nConnection => ").append(evConnection).append("\n").append(super.toString()).toString();
    }
} // End Connection Event
