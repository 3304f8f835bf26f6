/*
 * Holds per-user settings behind the access-resources user data interface as plain fields with
 * getters and setters, and validateFields reports a missing password as an unset required
 * property.
 */
package com.ibm.telephony.beans.callpath;

public class UserData implements com.ibm.ucm.accessresources.ARUserDataInt {
	private boolean autoAnswer = false;
	private String jtapiUserPassword = null;
	/**
	 * Starts at zero, and nothing in this class checks its range.
	 */
	private int maxConnItemsBeforeNotDispatchable = 0;
	/**
	 * Being public, this field can also be written directly, without going through setUser.
	 */
	public String user = null;
	private boolean primary = false;
	private String className = null;

public boolean getAutoAnswer() {
	return autoAnswer;
}

public String getClassName() {
	return className;
}

public String getJtapiUserPassword() {
	return jtapiUserPassword;
}

public int getMaxConnItemsBeforeNotDispatchable() {
	return maxConnItemsBeforeNotDispatchable;
}

public boolean getPrimary() {
	return primary;
}

public String getUser() {
	return user;
}

public void setAutoAnswer(boolean newAutoAnswer) {
	autoAnswer = newAutoAnswer;
}

public void setClassName( String newClassName) {
	this.className = newClassName;
}

public void setJtapiUserPassword(String newJtapiUserPassword) {
	jtapiUserPassword = newJtapiUserPassword;
}

public void setMaxConnItemsBeforeNotDispatchable(int newMaxConnItemsBeforeNotDispatchable) {
	maxConnItemsBeforeNotDispatchable = newMaxConnItemsBeforeNotDispatchable;
}

public void setPrimary(boolean newPrimary) {
	primary = newPrimary;
}

public void setUser(String newUser) {
	user = newUser;
}

public void validateFields() throws com.ibm.ucm.accessresources.RequiredPropertyNotSetException {
	// Only the password is required here: user and class name may stay null and still pass, and an
	// empty password is accepted.
	if( this.jtapiUserPassword == null ) {
	    throw new com.ibm.ucm.accessresources.RequiredPropertyNotSetException( new java.io.Serializable[] { this.getClass().getName(), "jtapiUserPassword field is not valid" } );
	}
}
}
