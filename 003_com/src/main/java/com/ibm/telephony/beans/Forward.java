package com.ibm.telephony.beans;

import java.beans.PropertyChangeEvent;

/**
 * Provides functionality for enabling address forwarding.
 */
public class Forward extends SimpleFeatureAction {
	/**         
	 * This field contains the copyright.  
	 */            
	public final static String copyright = Copyright.SHORT_STRING;
	/**         
	 * This field contains the ID.
	 */
	public final static int ID = 214;
	/**
	 * C'tor.
	 */
	public Forward() {
		// Forwarding acts on the line resource alone, so the action can run without a connection
		// item.
		isConnectionItemNeededForAction = false;
	}
	/**
	 * Provides the ForwardItem choices supported by the PhoneResource,
	 * or an empty array when the resource is not a PhoneResource.
	 */
	public ForwardItem[] getForwardItemChoices() {
		// instanceof is already false for null, so a missing resource also yields an empty array,
		// never null.
		if (! (fieldLineResource instanceof PhoneResource)
			|| fieldLineResource == null)
			return new ForwardItem[0];
		return ((PhoneResource)fieldLineResource).getForwardItemChoices();
	}
	/**
	 * Get the Forward action's ID.
	 */
	public int getID() {
		return ID;
	}
	/**
	 * Perform the action.
	 */
	protected boolean performAction(LineResource lineResource) {
		boolean result = false;
		if (lineResource instanceof PhoneResource) {
			// Sends every choice the resource offers, not a selected subset.
			if (((PhoneResource)lineResource).setForward(this, getForwardItemChoices())) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * Nothing to do here:
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}
}
