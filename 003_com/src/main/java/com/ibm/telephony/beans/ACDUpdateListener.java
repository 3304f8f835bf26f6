package com.ibm.telephony.beans;

import java.util.EventListener;

/**
 * The ACD update listener.
 *
 * This object extends an event listener and listens for ACDChanged, AgentItemChanged,
 * AgentItemLoggedIn, and AgentItemLoggedOut events.
 */

public interface ACDUpdateListener extends EventListener {

  static final String copyright = "© Copyright Example Vendor 1997,2002.";

  /**
   * These method names must stay in step with the lName array in ACDResourceBeanInfo, which looks
   * them up by name.
   */
  public void aCDChanged(ACDItemEvent evt);

  public void agentItemChanged(AgentItemEvent evt);

  public void agentItemLoggedIn(AgentItemEvent evt);

  public void agentItemLoggedOut(AgentItemEvent evt);

}
