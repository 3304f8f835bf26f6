package com.ibm.telephony.beans;

/**
 * refresh is the only writable property. The add and remove listener names here must match those
 * used by ACDResourceBeanInfo for the aCDUpdate event set.
 */
public interface ACDResource {
  public static final String copyright = "© Copyright Example Vendor 1997,2002.";


  /**
   * Adds an aCDUpdateListener.
   * The listener will receive notification of ACDChanged, AgentItemLoggedIn,
   * AgentItemChanged, and AgentItemLoggedOut events.
   */
  public void addACDUpdateListener(ACDUpdateListener l);

  /**
   * Gets the ACDItem associated with this ACD
   */
  public ACDItem getACDItem();

  /**
   * Gets an array of AgentItem objects associated with this ACD
   */
  public AgentItem[] getAgentItems();

  /**
   * Gets the boolean refresh value associated with this ACD
   */
  public boolean getRefresh();

  /**
   * Refreshes the ACD and agent status
   */
  public void refreshACD();

  /**
   * Removes an aCDUpdateListener
   */
  public void removeACDUpdateListener(ACDUpdateListener l);

  /**
   * Turns on or off the refresh functionality associated with this ACD
   */
  public void setRefresh(boolean value);


}
