/*
 * Agent capabilities offered by a line resource. It covers the ACD, identifier and password
 * properties, the current AgentItem, and listener registration for agent status events. It also
 * defines five state-change requests that each report success as a boolean.
 */
package com.ibm.telephony.beans;

public interface AgentResource {

    /* ____________________________ FIELDS ____________________________ */

    public static final String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$


    /* ____________________________ PROPERTY METHODS ____________________________ */

    public void addAgentStatusListener(AgentStatusListener listener);

    /**
     * The three fire methods end in the same names as the agentStatus listener methods listed in
     * AgentResourceBeanInfo: Changed, LoggedIn and LoggedOut.
     */
    public void fireAgentStatusChanged(AgentItem agent);

    public void fireAgentStatusLoggedIn(AgentItem agent);

    public void fireAgentStatusLoggedOut(AgentItem agent);

    public String getACD();

    public AgentItem getAgentItem();

    public String getAgentPassword();

    public String getIdentifier();

    /**
     * AgentResourceBeanInfo passes addAgentStatusListener and removeAgentStatusListener by name to
     * an EventSetDescriptor, so renaming them breaks that descriptor.
     */
    public void removeAgentStatusListener(AgentStatusListener listener);

    public void setACD(String aCD);

    public void setAgentPassword(String agentPassword);

    public void setIdentifier(String identifier);


    /* ____________________________ METHODS ____________________________ */

    public boolean logIn(ActionBase actionBase);

    /**
     * Each agent action passes itself and returns this result unchanged. AgentLogon uses logIn,
     * AgentLogoff logOut, AgentNotReady makeNotReady, AgentNotReadyAfterWork makeNotReadyAfterWork
     * and AgentReady makeReady.
     */
    public boolean logOut(ActionBase actionBase);

    public boolean makeNotReady(ActionBase actionBase);

    public boolean makeNotReadyAfterWork(ActionBase actionBase);

    public boolean makeReady(ActionBase actionBase);

}
