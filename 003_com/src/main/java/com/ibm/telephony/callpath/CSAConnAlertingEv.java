package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.events.ConnAlertingEv;

/**
 * Defines an "Connection Alerting" Event,
 * sent to a CallObserver if the call that
 * is being watched has a connection that
 * is ringing at a called address.<p>
 */
public class CSAConnAlertingEv extends CSAConnEv implements ConnAlertingEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    /**
     * The class is public but the constructor is package-private, so applications can receive this
     * event but cannot create it.
     */
    CSAConnAlertingEv( Call call, int cause, int metaCode, Object observed, Connection conn )
    {
        super( call, cause, metaCode, observed, conn );
    }

    /**
     * Returns the ID code (an int) for this event.
     * In the case of a ConnAlerting Event the ID is:
     * <CODE>javax.telephony.events.ConnAlertingEv.ID (104)</CODE>
     * @return the ID value of this event.
     */
    public int getID()
    {
        return ConnAlertingEv.ID;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        // The ID is printed in hex, so 104 appears as "68". The connection, call and cause lines
        // from the superclasses follow.
        return new StringBuffer().append("\nConnAlertingEv ID = ").append(Integer.toHexString(getID())).append("\n").append(super.toString()).toString();
    }

} // End Connection Alerting Event
