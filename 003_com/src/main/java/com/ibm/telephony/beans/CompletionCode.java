package com.ibm.telephony.beans;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class for holding the status of an ActionBase instance.  Instances of this class are returned to the user
 * through the method getCompletionCode() in the ActionBase class.
 * @ibm-spi 
 */
public class CompletionCode implements Serializable {
    public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

	/**
	 * The Bean executed successfully
	 * @ibm-api 
	 */
	public static final int NO_REASON = 0;
	
	/**
	 * The Bean did not execute successfully, but does not know the reason why
	 * @ibm-api 
	 */
	public static final int UNKNOWN_REASON  = 1;
	
	/**
	 * The Bean failed because a ConnectionItem was needed to complete the action
	 * @ibm-api 
	 */
	public static final int CONNECTION_ITEM_NEEDED  = 10;
	
	/**
	 * The Bean failed because the ConnectionItem is not valid to be used for an action
	 * @ibm-api 
	 */
	public static final int CONNECTION_ITEM_IS_NOT_VALID  = 11;
	
	/**
	 * The Bean failed because the ConnectionItem does not support the action requested
	 * @ibm-api 
	 */
	public static final int CONNECTION_ITEM_DOES_NOT_SUPPORT  = 12;

	/**
	 * The Bean failed because the secondary ConnectionItem is not valid to be used for an action
	 * @ibm-api 
	 */
	public static final int ASSOCIATED_CONNECTION_ITEM_IS_NOT_VALID  = 13;
	
	/**
	 * The Bean failed because the either the primary or secondary ConnectionItem is not valid
	 * @ibm-api 
	 */
	public static final int CONNECTION_ITEMS_ARE_NOT_VALID  = 14;

	/**
	 * The Bean failed because a LineResource was needed to complete the action
	 * @ibm-api 
	 */
	public static final int LINE_RESOURCE_NEEDED  = 30;
	
	/**
	 * The Bean failed because the LineResource does not support the action requested
	 * @ibm-api 
	 */
	public static final int LINE_RESOURCE_DOES_NOT_SUPPORT  = 31;
	
	/**
	 * The Bean failed because a LineResource is not in the correct state
	 * @ibm-api 
	 */
	public static final int LINE_RESOURCE_IS_NOT_AVAILABLE  = 32;
	
	/**
	 * The Bean failed because an agent was not logged on
	 * @ibm-api 
	 */
	public static final int AGENT_RESOURCE_NOT_LOGGED_IN = 33;

	/**
	 * The Bean failed because an invalid consult purpose was specified
	 * @ibm-api 
	 */
	public static final int INVALID_CONSULT_PURPOSE  = 50;
	
	/**
	 * The Bean failed because an invalid address type was specified
	 * @ibm-api 
	 */
	public static final int INVALID_ADDRESS_TYPE  = 51;

	/**
	 * The Bean failed because an invalid skill was specified
	 * @ibm-api 
	 */
	public static final int INVALID_SKILL  = 52;

	/**
	 * The Bean failed because the agent item is invalid and can not be used.
	 * @ibm-api 
	 */
	public static final int AGENT_ITEM_IS_NOT_VALID  = 53;


	/**
	 * The Bean completed execution by throwing an exception
	 * @ibm-api 
	 */
	public static final int JTAPI_EXCEPTION  = 100;
	
	/**
	 * The action was executed, but the called party was busy
	 * @ibm-api 
	 */
	public static final int CALLED_PARTY_BUSY  = 101;
	
	/**
	 * The action could not be completed because a person did not answer the call
	 * @ibm-api 
	 */
	public static final int CALL_NOT_ANSWERED  = 102;
	
	/**
	 * The action was executed, but the called party has activated the 'Do Not Disturb' service
	 * @ibm-api 
	 */
	public static final int DO_NOT_DISTURB  = 103;
	
	/**
	 * The Bean failed because reorder tone was encountered
	 * @ibm-api 
	 */
	public static final int REORDER_TONE  = 104;
	
	/**
	 * The action could not be completed because no trunks are available to place the call
	 * @ibm-api 
	 */
	public static final int TRUNKS_BUSY  = 105;
	
	/**
	 * The action was cancelled before it could be completed
	 * @ibm-api 
	 */
	public static final int CALL_CANCELLED  = 106;
	
	/**
	 * The action could not be completed because a destination could not be obtained
	 * @ibm-api 
	 */
	public static final int DESTINATION_NOT_OBTAINABLE  = 107;
	
	/**
	 * The action failed because the called party is an incompatible destination
	 * @ibm-api 
	 */
	public static final int INCOMPATIBLE_DESTINATION  = 108;
	

	/**
	 * The action could not be completed because of an inter-digit timeout while dialing
	 * @ibm-api 
	 */
	public static final int LOCKOUT  = 109;

	/**
	 * The Bean failed because a necessary resource was not available
	 * @ibm-api 
	 */
	public static final int RESOURCES_NOT_AVAILABLE  = 110;

	/**
	 * The Bean failed because of network congestion
	 * @ibm-api 
	 */
	public static final int NETWORK_CONGESTION  = 111;

	/**
	 * The Bean failed because the destination network could not be reached
	 * @ibm-api 
	 */
	public static final int NETWORK_NOT_OBTAINABLE  = 112;


	/**
	 * The completion code encountered
	 */
	protected int fieldCompletionCode = NO_REASON;
	/**
	 * Extra text appended by getCompletionCodeText and toString. Null means there is none, and
	 * that changes the output of both.
	 */
	protected String fieldAdditionalInformation = null;

	/**
	 * Loaded once, at class initialisation, for the default locale at that moment; later locale
	 * changes have no effect. Being static, it is not part of the serialized form.
	 */
	protected static ResourceBundle fieldResourceBundle = ResourceBundle.getBundle("com.ibm.telephony.beans.TelephonyBeans", Locale.getDefault());
	


public CompletionCode() {
	// Stands for a successful result with no additional information.
	this(NO_REASON, null);
    /**
     * Default constructor for the CompletionCode Bean.
     *
     * @exception none
     * @see #CompletionCode(int, String)
     *
     * @pre None.
     *
     * @post <ul>
     *       <li> The new CompletionCode is set to NO_REASON
     *            with no additional information.
     *       </ul>
     *
     * @ibm-spi 
     */

}

/**
 * Constructor method for creating a CompletionCode with the given completion code
 * @param newCompletionCode int
 * @ibm-spi 
 */
 
public CompletionCode(int newCompletionCode) {
	// Has no additional information, so the text output carries no label part.
	this(newCompletionCode, null);
}

/**
 * Constructor method for creating a CompletionCode with the given completion code and description String
 * @param newCompletionCode int
 * @param newAdditionalInformation java.lang.String
 * @ibm-spi 
 */
 
public CompletionCode(int newCompletionCode, String newAdditionalInformation) {
	this.fieldCompletionCode= newCompletionCode;
	this.fieldAdditionalInformation = newAdditionalInformation;
    /**
     * Constructor for the CompletionCode Bean.
     *
     * @exception none
     * @see #CompletionCode()
     *
     * @param newCompletionCode the completion code
     * @param newAdditionalInformation the additional information
     *
     * @pre None.
     *
     * @post <ul>
     *       <li> The new CompletionCode's set to the values passed in.
     *       </ul>
     *
     * @ibm-spi 
     */

}

/**
 * Creates a CompletionCode with the given description String and the UNKNOWN_REASON completion code
 * @param newAdditionalInformation java.lang.String
 * @ibm-spi 
 */
 
public CompletionCode(String newAdditionalInformation) {
	// A code built from text alone is always UNKNOWN_REASON.
	this(UNKNOWN_REASON, newAdditionalInformation);
    /**
     * Constructor for the CompletionCode Bean.
     *
     * @exception none
     * @see #CompletionCode(int, String)
     *
     * @pre None.
     *
     * @post <ul>
     *       <li> The new CompletionCode's set to UNKNOWN_REASON.
     *       <li> The new CompletionCode's Additional information 
     *            set to the value passed in.
     *       </ul>
     *
     * @ibm-spi 
     */

}

/**
 * Gets the description attribute.
 * @return java.lang.String
 * @ibm-spi 
 */
 
protected String getAdditionalInformation() {

	// Replaces null with an empty string on first read. After that, getCompletionCodeText appends
	// the label even though no text was ever given.
	if(fieldAdditionalInformation == null) {
		try {
			fieldAdditionalInformation = new String();
		} catch(Throwable exception) {
			System.err.println("Exception creating Completion Code Additional Info.");
		}
	}
	return fieldAdditionalInformation;
}

/**
 * Gets the completion code attribute.
 * @return int
 * @ibm-spi 
 */
 
public int getCompletionCode() {
	return fieldCompletionCode;
}

/**
 * Gets the text describing the completion code, followed by any additional information
 * @return java.lang.String
 * @ibm-spi 
 */
 
public String getCompletionCodeText() {
	String returnString = new String();
	String additionalInfoLabel = "Additional Information:";
	if (fieldResourceBundle != null)  
	{
		// Keys are "TB" followed by the code number. For example, LINE_RESOURCE_NEEDED (30) looks
		// up "TB30", so every new code needs a matching bundle entry.
		try {
			returnString = fieldResourceBundle.getString("TB"+getCompletionCode());
		} catch (MissingResourceException e) {
			returnString = null;
		}
		if(returnString == null)
		    returnString = "The Action failed for some unknown reason.";
		// The label is localised as well, replacing the English default.
		additionalInfoLabel = fieldResourceBundle.getString("TBAddInfo");
	} else {
	// This English text is used only when no bundle is loaded.
	switch (getCompletionCode()) {
		// Success has no text, so the result stays an empty string.
		case NO_REASON:
			break;
		case CONNECTION_ITEM_NEEDED:
			returnString = "A ConnectionItem was needed for this Action.";
			break;
		case CONNECTION_ITEM_IS_NOT_VALID:
			returnString = "The ConnectionItem is invalid.";
			break;
		case CONNECTION_ITEM_DOES_NOT_SUPPORT:
			returnString = "This Action is not supported by the ConnectionItem.";
			break;
		case ASSOCIATED_CONNECTION_ITEM_IS_NOT_VALID:
			returnString = "The associated ConnectionItem is invalid.";
			break;
		case CONNECTION_ITEMS_ARE_NOT_VALID:
			returnString = "Either the ConnectionItem or associated ConnectionItem are invalid.";
			break;
		case LINE_RESOURCE_NEEDED:
			returnString = "A Resource was needed for this Action.";
			break;
		case LINE_RESOURCE_DOES_NOT_SUPPORT:
			returnString = "This Action is not supported by the associated Resource.";
			break;
		case LINE_RESOURCE_IS_NOT_AVAILABLE:
			returnString = "The state of Resource is unavailable.";
			break;
		case AGENT_RESOURCE_NOT_LOGGED_IN:
			returnString = "The Agent Resource is not logged in to the ACD.";
			break;
		case INVALID_CONSULT_PURPOSE:
			returnString = "The consult_purpose is invalid.";
			break;
		case INVALID_ADDRESS_TYPE:
			returnString = "The address type is invalid.";
			break;
		case INVALID_SKILL:
			returnString = "The skill is invalid.";
			break;
		case AGENT_ITEM_IS_NOT_VALID:
			returnString = "The AgentItem is invalid.";
			break;
		case JTAPI_EXCEPTION:
			returnString = "The execution of the Action encountered a JTAPI specific exception.";
			break;
		case CALLED_PARTY_BUSY:
			returnString = "The called party is busy on another Call.";
			break;
		case CALL_NOT_ANSWERED:
			returnString = "The called party did not answer the call before a timer elapsed.";
			break;
		case DO_NOT_DISTURB:
			returnString = "The called party has the Do Not Disturb feature active.";
			break;
		case REORDER_TONE:
			returnString = "The call has been encountered a reorder tone.";
			break;
		case TRUNKS_BUSY:
			returnString = "The call can not obtain a trunk for the call.";
			break;
		case CALL_CANCELLED:
			returnString = "The call was terminated without going on-hook.";
			break;
		case DESTINATION_NOT_OBTAINABLE:
			returnString = "The destination could not be obtained for the call.";
			break;
		case INCOMPATIBLE_DESTINATION:
			returnString = "The destination is incompatible.";
			break;
		case LOCKOUT:
			returnString = "The call encountered inter-digit timeout while dialing.";
			break;
		case RESOURCES_NOT_AVAILABLE:
			returnString = "Resources were unavailable to complete the call.";
			break;
		case NETWORK_CONGESTION:
			returnString = "The call encountered network congestion.";
			break;
		case NETWORK_NOT_OBTAINABLE:
			returnString = "The call could not reach a destination network.";
			break;
		case UNKNOWN_REASON:
		// UNKNOWN_REASON and any code not listed above share this text.
		default:
			returnString = "The Action failed for some unknown reason.";
			break;
		}
	}
		// Additional information is appended only when it is non-null, after two spaces. For
		// example: "A Resource was needed for this Action.  Additional Information: line 4".
		if (fieldAdditionalInformation == null)
		{
			return returnString;
		}
		else
		{
			return returnString+"  "+additionalInfoLabel+" "+getAdditionalInformation();
		}
}

/**
 * Returns a String object representing this CompletionCode's information
 * @return java.lang.String
 * @ibm-spi 
 */
 
public String toString() {
	String x;

	if(fieldAdditionalInformation == null) {
		// With no additional information the line ends right after "description ". For example,
		// code 30 gives "Completion Code 30 description " followed by a newline.
		x = "Completion Code " + fieldCompletionCode + " description " + '\n';
	} else {
		x = "Completion Code " + fieldCompletionCode + " description " + fieldAdditionalInformation + '\n';
	}

	return x;
}
}
