package com.ibm.telephony.beans;

import java.util.EventListener;

/**
 * Listener interface for AgentItemEvents.  Any class that wants to
 * receive AgentItemEvents must implement this interface.
 * @ibm-spi 
 */
 
public interface AgentStatusListener extends EventListener {

	/**
	 *  The IBM copyright notice.
	 *	@ibm-spi 
	 */
	public static final String copyright = "© Copyright IBM Corporation 1997,2002.";
	
	/**
	 * Invoked when an agent's status changes a change from the previous status but not a LOGIN or a LOGOUT
	 * @param agentItemEvent com.ibm.telephony.beans.AgentItemEvent
	 * @ibm-spi         
	 */
    public void agentStatusChanged(AgentItemEvent agentItemEvent);

	/**
	 * Invoked when an agent's status changes to LOGIN
	 * @param agentItemEvent com.ibm.telephony.beans.AgentItemEvent
	 * @ibm-spi 
	 */
    public void agentStatusLoggedIn(AgentItemEvent agentItemEvent);

	/**
	 * Invoked when an agent's status changes to LOGOUT
	 * @param agentItemEvent com.ibm.telephony.beans.AgentItemEvent
	 * @ibm-spi 
	 */
    public void agentStatusLoggedOut(AgentItemEvent agentItemEvent);

}
