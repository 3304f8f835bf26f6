package com.ibm.telephony.beans;

import java.util.EventObject;

/**
 * Carries a ConnectionItem, a CompletionCode, or both; either may be null.
 */
public class ActionStatusEvent extends EventObject {
	private ConnectionItem connectionItem = null;
	/**
	 * Holds its own copy of the source, which getSource returns. EventObject still rejects a null
	 * source with IllegalArgumentException.
	 */
	private java.lang.Object source = null;
	private com.ibm.telephony.beans.CompletionCode statusReason = null;
	public final static String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";
/**
 * This method created a new event object.
 */

public ActionStatusEvent(java.lang.Object source, com.ibm.telephony.beans.CompletionCode statusReason) {
	this (source, null, statusReason);
}
/**
 * This method created a new event object.
 */
public ActionStatusEvent(java.lang.Object source, com.ibm.telephony.beans.ConnectionItem connectionItem) {
	this (source, connectionItem, null);
}
/**
 * This method created a new event object.
 */
public ActionStatusEvent(java.lang.Object source, com.ibm.telephony.beans.ConnectionItem connectionItem, com.ibm.telephony.beans.CompletionCode statusReason) {
	super(source);
	this.source = source;
	this.connectionItem = connectionItem;
	this.statusReason = statusReason;
}
/**
 * This method returns the completion code from the last time the action was performed.
 */
public int getCompletionCode() {
	// Without a statusReason the code is 0.
	int returnCode = 0;
	if (statusReason != null)
		returnCode = statusReason.getCompletionCode();
    return returnCode;
}
/**
 * This method returns an com.ibm.telephony.beans.ConnectionItem object from which the source of
 * the event originated.
 */

public com.ibm.telephony.beans.ConnectionItem getConnectionItem() {
	return connectionItem;
}
/**
 * This method returns the reason from the last time the action was performed.
 */
public String getReason() {
	// Without a statusReason an empty string is returned, so getCompletionCodeText is never called
	// on null.
	if (statusReason == null) {
		try {
			return new String();
		}
		catch (Throwable t) {
			System.err.println("Exception creating statusReason.");
		}
	}
	return statusReason.getCompletionCodeText();
}
/**
 * This method returns an object from which the source of the event originated.
 */
public Object getSource() {

	return source;
}
/**
 * This method returns a string representation of the ActionStatusEvent.
 */
public String toString() {
	String value = "ActionStatusEvent source " + source
			      + " reason " + statusReason + "\n";
	if (connectionItem != null) {
		value += connectionItem.toString();
	}
	return value;
}
}
