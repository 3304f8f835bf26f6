package com.ibm.telephony.beans;

import java.util.EventListener;

/**
 * Defines failed callback methods for an Action.
 */
public interface FailedListener extends EventListener {
	/**         
	 * This field contains the copyright.  
	 */            
	public final static String copyright = Copyright.SHORT_STRING;
	/**         
	 * Callback when the action has failed. 
	 */
	public abstract void failed(ActionStatusEvent event);
}
