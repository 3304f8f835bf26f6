package com.ibm.telephony.beans;

/**
 * This Class defines codes depicting why a given method action failed.
 */
public class LastFailedStatusReasonBase implements LastFailedStatusReason {
	/**
	 * Codes are grouped by range: 0 and 1 general, 10 to 14 connection items, 30 to 33 resources,
	 * 50 to 53 other checks.
	 */
	public static final java.lang.String copyright = "© Copyright IBM Corporation 1997,2002.";
	/**
	 * Defines the reason code information for why a given method failed.
	 */
	public static final int NO_REASON = 0;
	public static final int UNKNOWN_REASON = 1;

	/**
	 * Defines the 'ConnectionItem' reason code information for why a given method failed.
	 */
	public static final int CONNECTION_ITEM_NEEDED = 10;
	public static final int CONNECTION_ITEM_IS_NOT_VALID = 11;
	public static final int CONNECTION_ITEM_DOES_NOT_SUPPORT = 12;
	public static final int ASSOCIATED_CONNECTION_ITEM_IS_NOT_VALID = 13;
	public static final int CONNECTION_ITEMS_ARE_NOT_VALID = 14;

	/**
	 * Defines the 'LineResource' reason code information for why a given method failed.
	 */
	public static final int LINE_RESOURCE_NEEDED = 30;
	public static final int LINE_RESOURCE_DOES_NOT_SUPPORT = 31;
	public static final int LINE_RESOURCE_IS_NOT_AVAILABLE = 32;
	public static final int AGENT_RESOURCE_NOT_LOGGED_IN = 33;

	/**
	 * Defines some additional general reason code information for why a given method failed.
	 */
	public static final int INVALID_CONSULT_PURPOSE = 50;
	public static final int INVALID_ADDRESS_TYPE = 51;
	public static final int INVALID_SKILL = 52;
	public static final int AGENT_ITEM_IS_NOT_VALID = 53;

	protected transient int fieldReasonCode = NO_REASON;
	protected transient String fieldAdditionalInformation = null;

/**
 * Constructs the method's reason code that failed.
 */
public LastFailedStatusReasonBase() {
	// No code and an empty description. getLastFailedStatusReason then returns just the "
	// Additional information: " suffix with nothing after it.
	this(NO_REASON, new String());
}
/**
 * Constructs the method's reason code that failed.
 */
public LastFailedStatusReasonBase(int newCode) {
	this(newCode, new String());
}
/**
 * Constructs the method's reason code and additional info that failed.
 */
public LastFailedStatusReasonBase(int newCode, String newDescription) {
	fieldReasonCode = newCode;
	fieldAdditionalInformation = newDescription;
}
/**
 * Constructs the method's additional info that failed
 */
public LastFailedStatusReasonBase(String newDescription) {
	// A description without a code is reported as UNKNOWN_REASON, which is 1.
	this(UNKNOWN_REASON, newDescription);
}
/**
 * Gets the Additional Information property (String) value for the reason.
 *
 * @return java.lang.String
 */
protected java.lang.String getAdditionalInformation() {
	// Replaces a null description with an empty string, so callers never see null.
	if (fieldAdditionalInformation == null) {
		try {
			fieldAdditionalInformation = new String();
		} catch (java.lang.Throwable e) {
			System.err.println("Exception creating LastFailedStatusReason Additional Info.");
		}
	}
	return fieldAdditionalInformation;
}
/**
 * Gets the status of an action
 *
 * @return java.lang.String
 */
public java.lang.String getLastFailedStatusReason() {
	String temp = new String();

	// Codes without a case here, including 51 to 53, fall to the default unknown-reason text.
	switch (getReasonCode())	{
		case NO_REASON:
			break;
		case CONNECTION_ITEM_NEEDED:
			temp = "A ConnectionItem was needed for this Action.";
			break;
		case CONNECTION_ITEM_IS_NOT_VALID:
			temp = "The ConnectionItem is invalid.";
			break;
		case CONNECTION_ITEM_DOES_NOT_SUPPORT:
			temp = "This Action is not supported by the ConnectionItem.";
			break;
		case ASSOCIATED_CONNECTION_ITEM_IS_NOT_VALID:
			temp = "The associated ConnectionItem is invalid.";
			break;
		case CONNECTION_ITEMS_ARE_NOT_VALID:
			temp = "Either the ConnectionItem or associated ConnectionItem are invalid.";
			break;

		case LINE_RESOURCE_NEEDED:
			temp = "A Resource was needed for this Action.";
			break;
		case LINE_RESOURCE_DOES_NOT_SUPPORT:
			temp = "This Action is not supported by the associated Resource.";
			break;
		case LINE_RESOURCE_IS_NOT_AVAILABLE:
			temp = "The state of Resource is unavailable.";
			break;
		case AGENT_RESOURCE_NOT_LOGGED_IN:
			temp = "The Agent Resource is not logged in to the ACD.";
			break;

		case INVALID_CONSULT_PURPOSE:
			temp = "The consult_purpose is invalid.";
			break;

		case UNKNOWN_REASON:
		default:
			temp = "The Action failed for some unknown reason.";
			break;
	}	// end switch

	// Only a null description omits the suffix. An empty description from the other constructors
	// still adds it.
	if (fieldAdditionalInformation == null)
		return temp;
	else
		return temp + "  Additional information: " + getAdditionalInformation();
}
/**
 * Gets the int reason code for why the method failed.
 *
 * @return int
 */
public int getReasonCode() {
	return fieldReasonCode;
}
/**
 * Returns a string representation of this object.
 *
 * @return java.lang.String
 */
public String toString() {
	// Prints "null" when the description is null, since this reads the field directly rather than
	// through the getter.
	return "LastFailedStatusReason - code " + fieldReasonCode + " description " + fieldAdditionalInformation + "\n";
}
}
