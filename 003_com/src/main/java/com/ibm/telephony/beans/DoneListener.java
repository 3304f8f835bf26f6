package com.ibm.telephony.beans;

import java.util.EventListener;

/**
 * Defines done callback methods for an Action.
 */
public interface DoneListener extends EventListener {
	/**         
	 * This field contains the copyright.  
	 */            
	public final static String copyright = Copyright.SHORT_STRING;
	/**         
	 * Callback when the action is done. 
	 */
	public abstract void done(ActionStatusEvent event);
}
