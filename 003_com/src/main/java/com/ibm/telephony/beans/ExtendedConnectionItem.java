package com.ibm.telephony.beans;

/**
 * This interface defines the fields of a general reference to a telephony 
 * connection.
 */
public interface ExtendedConnectionItem extends ConnectionItem {
	/**
	 * This field contains the copyright.
	 */
	public final static String copyright = Copyright.SHORT_STRING;
	/**
	 * Attempts to accept the Connection.
	 */
	public boolean accept(ActionBase actionBase);
	/**
	 * Attempts to alternate the CallGroup.
	 */
	public boolean alternate(ActionBase actionBase);
	/**
	 * Attempts to set the result of the Connection.
	 */
	public boolean setResult(ActionBase actionBase, int result);
}
