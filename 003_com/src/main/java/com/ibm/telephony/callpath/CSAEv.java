package com.ibm.telephony.callpath;

/**
 * Defines an Event.<p>
 *
 * This is the base class for all CSA Events.  All Events
 * have a Cause associated with them (Normal, Busy, etc.)
 * and an "Object" which is the object that the Observer
 * has observed for this Event to occur.
 */
class CSAEv
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";
    int     evCause;                // Jtapi Cause (Normal, etc)
    /**
     * Never assigned after this initialiser, so getMetaCode always returns 136 whatever metaCode
     * the constructor receives.
     */
    int     evMetaCode      = 136;  // Metacode (META_UNKNOWN)
    Object  evObserved;             // The Object that the Observer is observing

    /**
     * Constructor for the Generic Event Class
     *
     * @param aCause
     * @param aMetaCode
     * @param anObserved
     *
     * The cause is only kept when the meta code is 16;
     * otherwise it defaults to 100 (normal).
     */
    CSAEv( int aCause, int aMetaCode, Object anObserved )
    {
        // The meta code only decides whether the cause is kept. For example, (103, 16) gives cause
        // 103, while (103, 8) gives 100.
        if ( aMetaCode == 16 )
        {
            evCause = aCause;
        }
        else
        {
            evCause = 100;
        }
        evObserved = anObserved;
    }

    /**
     * Returns the Cause for this event.
     * This cause isn't the same as the MetaCode.
     * @return an int representing the cause.
     */
    public  int     getCause()
    {
        return evCause;
    }

    /**
     * Returns the MetaCode for this event.
     * This metacode isn't the same as the Cause.
     * @return an int representing the Metacode
     */
    public  int     getMetaCode()
    {
        return evMetaCode;
    }

    /**
     * @return if this is a new "meta" event representing the start
     */
    public  boolean isNewMetaEvent()
    {
        // Always false for every event built on this class unless a subclass overrides it.
        return false;
    }

    /**
     * This method allows us to override the ID method in derived classes
     *
     * @return the ID
     */
    public  int     getID()
    {
        // Returned only when a subclass does not override getID. CSACallEv makes getID abstract
        // for call events.
        return 999; // base CSAEv ID - Details in derived classes.
    }

    /**
     * Returns the object that the observer is observing.
     * @return Object the Object that this event was associated with
     */
    public  Object  getObserved()
    {
        return evObserved;
    }

    /**
     * Returns a string representation of this object.  Primarily used for
     * debugging.
     *
     * @return The String.  
     */
    public String toString()
    {
        String theCause;

        switch ( getCause() )
        {
            // Any cause not listed prints "????".
            case 100:
                theCause = "CAUSE_NORMAL";
                break;
            case 101:
                theCause = "CAUSE_UNKNOWN";
                break;
            case 102:
                theCause = "CAUSE_CALL_CANCELLED";
                break;
            case 103:
                theCause = "CAUSE_DEST_NOT_OBTAINABLE";
                break;
            case 104:
                theCause = "CAUSE_INCOMPATIBLE_DESTINATION";
                break;
            case 105:
                theCause = "CAUSE_LOCKOUT";
                break;
            case 106:
                theCause = "CAUSE_NEW_CALL";
                break;
            case 107:
                theCause = "CAUSE_RESOURCES_NOT_AVAILABLE";
                break;
            case 108:
                theCause = "CAUSE_NETWORK_CONGESTION";
                break;
            case 109:
                theCause = "CAUSE_NETWORK_NOT_OBTAINABLE";
                break;
            case 110:
                theCause = "CAUSE_SNAPSHOT";
                break;

            default:
                theCause = "????";
        }

        String retval = new StringBuffer().append("   Call Cause = ").append(theCause).append("\n").toString();

        // Fixed text, consistent with evMetaCode never changing from its initial value.
        retval = new StringBuffer().append(retval).append("   Meta Cause = META_UNKNOWN\n").toString();

        return retval;
    }

} // End Generic Event
