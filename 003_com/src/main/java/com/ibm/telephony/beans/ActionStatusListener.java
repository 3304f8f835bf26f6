package com.ibm.telephony.beans;

import java.util.EventListener;

/**
 * ActionBaseBeanInfo looks these three methods up by name, so renaming one drops it from the
 * actionStatus event set.
 */
public interface ActionStatusListener extends EventListener {
	public final static String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";
/**
 * This method is invoked if the action has started to perform.
 */
public void actionStatusDoing(ActionStatusEvent event);
/**
 * This method is invoked if the action has finished succesfully.
 */
public void actionStatusDone(ActionStatusEvent event);
/**
 * This method is invoked if the action has failed.
 */
public void actionStatusFailed(ActionStatusEvent event);
}
