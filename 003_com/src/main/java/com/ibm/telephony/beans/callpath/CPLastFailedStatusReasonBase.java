package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.LastFailedStatusReasonBase;

/**
* Provides access to the last reason a service failed.
*/
public class CPLastFailedStatusReasonBase extends LastFailedStatusReasonBase
{
public static final String copyright="\u00A9 Copyright IBM Corporation 1997,2002.";

/**
 * JTAPI Exception was thrown during the services processing of the Connection.
 */
public static final int JTAPI_EXCEPTION = (100);
/**
 * Called Party is busy on another call.
 */
public static final int CALLED_PARTY_BUSY = (JTAPI_EXCEPTION + 1);
/**
 * Called Party did not answer the call before a timer elapsed.
 */
public static final int CALL_NOT_ANSWERED = (CALLED_PARTY_BUSY + 1);
/**
 * Called Party has the "Do Not Disturb" feature active.
 */
public static final int DO_NOT_DISTURB = (CALL_NOT_ANSWERED + 1);
/**
 * A reorder tone has been encountered while dialing the call.
 */
public static final int REORDER_TONE = (DO_NOT_DISTURB + 1);
/**
 * The Trunks for placing the call are considered busy by the system.
 */
public static final int TRUNKS_BUSY = (REORDER_TONE + 1);
/**
 * The call was terminated without going on-hook.
 */
public static final int CALL_CANCELLED = (TRUNKS_BUSY + 1);
/**
 * The service could not obtain a valid destination for the call.
 */
public static final int DESTINATION_NOT_OBTAINABLE = (CALL_CANCELLED + 1);
/**
 * The destination is incompatible for an outgoing call.
 */
public static final int INCOMPATIBLE_DESTINATION = (DESTINATION_NOT_OBTAINABLE + 1);
/**
 * A digit timeout happened while dialing.
 */
public static final int LOCKOUT = (INCOMPATIBLE_DESTINATION + 1);
/**
 * Could not obtain resources to complete the call.
 */
public static final int RESOURCES_NOT_AVAILABLE = (LOCKOUT + 1);
/**
 * Network congestion was encountered while dialing the call.
 */
public static final int NETWORK_CONGESTION = (RESOURCES_NOT_AVAILABLE + 1);
/**
 * Could not reach any of the networks while originating the call.
 */
public static final int NETWORK_NOT_OBTAINABLE = (NETWORK_CONGESTION + 1);

/**
 * Constructor for CPLastFailedStatusReasonBase.  Should not be instantiated by application writer.
 */
public CPLastFailedStatusReasonBase(int reason) 
{
    // Additional information defaults to an empty string, not null, so a known code still gets the
    // "Additional information:" suffix, ending in nothing.
    this(reason, new String());
}
/**
 * Constructor for CPLastFailedStatusReasonBase.  Should not be instantiated by application writer.
 */
public CPLastFailedStatusReasonBase(int reason, String additionalInfo) 
{
    super();
    fieldReasonCode = reason;
    fieldAdditionalInformation = additionalInfo;
}
/**
 * Returns a text string describing the reason the service failed.
 *
 * @return   java.lang.String textual description of the reason code, plus additional information when appropriate
 */
public String getLastFailedStatusReason()
{
    String reasonText = new String();
    boolean addInfo = true;

	switch (getReasonCode())
    {
        // Code 0 has no text of its own; the result is empty or just the additional information
        // suffix.
        case 0   :
            break;

        case JTAPI_EXCEPTION :
            reasonText = "The execution of the Action encountered a JTAPI specific exception.";
            break;

        case CALLED_PARTY_BUSY :
            reasonText = "The called party is busy on another Call.";
            break;
    	case CALL_NOT_ANSWERED :
    	    reasonText = "The called party did not answer the call before a timer elapsed.";
    	    break;
    	case DO_NOT_DISTURB :
    	    reasonText = "The called party has the Do Not Disturb feature active.";
    	    break;
    	case REORDER_TONE :
    	    reasonText = "The call has been encountered a reorder tone.";
    	    break;
    	case TRUNKS_BUSY :
    	    reasonText = "The call can not obtain a trunk for the call.";
    	    break;
        case CALL_CANCELLED :
            reasonText = "The call was terminated without going on-hook.";
            break;
        case DESTINATION_NOT_OBTAINABLE :
            reasonText = "The destination could not be obtained for the call.";
            break;
        case INCOMPATIBLE_DESTINATION :
            reasonText = "The destination is incompatible.";
            break;
        case LOCKOUT :
            reasonText = "The call encountered inter-digit timeout while dialing.";
            break;
        case RESOURCES_NOT_AVAILABLE :
            reasonText = "Resources were unavailable to complete the call.";
            break;
        case NETWORK_CONGESTION :
            reasonText = "The call encountered network congestion.";
            break;
        case NETWORK_NOT_OBTAINABLE :
            reasonText = "The call could not reach a destination network.";
            break;
        default :
            // Unknown codes take the superclass text unchanged, and no additional information is
            // appended here.
            reasonText = super.getLastFailedStatusReason();
            addInfo = false;
    }
    // A null additional information string suppresses the suffix even for codes described here.
    if (fieldAdditionalInformation == null)
        addInfo = false;
    if (addInfo)
        reasonText = new StringBuffer()
            .append(reasonText)
            .append("  ")
            .append("Additional information: ")
            .append(getAdditionalInformation())
            .toString();
    return reasonText;
}
}
