package com.ibm.telephony.beans.callpath;

import com.ibm.ucm.accessresources.ARCapabilities;

import java.io.Serializable;

/**
* A set of capabilities for the CPAccessResource 
*/
public class CPARCapabilities implements ARCapabilities, Serializable 
{
	/**
	 * Both actions start unsupported; only the protected setters, reachable from this package or
	 * subclasses, can turn them on.
	 */
	boolean makeContact = false;
	boolean pullContact = false;

/**
 * Indicates whether the communication resource supports
 * the MakeContact action.
 */
public boolean isMakeContact()
{
	return	makeContact;
}

/**
 * Indicates whether the communication resource supports
 * the PullContact action.
 */
public boolean isPullContact()
{
	return	pullContact;
}

/**
 * This is not meant to be called by the application writer.
 * 
 * @param value     The value of makeContact 
 */
protected void setMakeContact(boolean value)
{
	makeContact = value;
}

/**
 * This is not meant to be called by the application writer.
 * 
 * @param value     The value of pullContact
 */
protected void setPullContact(boolean value)
{
	pullContact = value;
}
}
