package com.ibm.telephony.beans;

import java.util.EventListener;

/**
 * Defines doing callback methods for an Action.
 */
public interface DoingListener extends EventListener {
	/**         
	 * This field contains the copyright.  
	 */            
	public final static String copyright = Copyright.SHORT_STRING;
	/**         
	 * Callback when the action is being performed. 
	 */
	public abstract void doing(ActionStatusEvent event);
}
