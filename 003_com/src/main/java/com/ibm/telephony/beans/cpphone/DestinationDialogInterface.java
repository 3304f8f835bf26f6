package com.ibm.telephony.beans.cpphone;

/**
 * Lets callers configure and show a destination dialog through this type alone.
 */
public interface DestinationDialogInterface {
	public static final String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";
	/**
	 * Sets the actionBase property (com.ibm.telephony.beans.ActionBase) value.
	 * @param actionBase The new value for the property.
	 */
	public void setActionBase(com.ibm.telephony.beans.ActionBase actionBase);
	public void setActionButtonLabel(String label);
	/**
	 * Sets the callPathDestinationButton property (com.ibm.telephony.beans.cpphone.CallPathDestinationButton) value.
	 * @param callPathDestinationButton The new value for the property.
	 */
	public void setCallPathDestinationButton(com.ibm.telephony.beans.cpphone.CallPathDestinationButton callPathDestinationButton);
	/**
	 * Sets the nls property (java.util.ResourceBundle) value.
	 * @param nls The new value for the property.
	 */
	public void setNLS(java.util.ResourceBundle nls);
	/**
	 * Matches Dialog.show(), so DestinationDialog satisfies it by inheritance.
	 */
	public void show();
}
