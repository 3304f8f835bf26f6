package com.ibm.telephony.beans;

/**
 * The ACDItem bean object.
 */

public interface ACDItem {

  /**
   * Interface fields are implicitly public, static and final, so every implementing class inherits
   * this constant. This interface has only getters, so the matching properties in ACDItemBeanInfo
   * are read-only and pass null as the write method.
   */
  static final String copyright = "© Copyright Example Vendor 1997,2002.";



  /**
   * Get method for the LineResource field of the ACDItem.
   * This field contains the LineResource of the associated ACD.
   * If no LineResource is associated, <tt>null</tt> will be returned.
   */
  public LineResource getLineResource();


  /**
   * Get method for the name field of the ACDItem.
   * This field contains the name of the ACD (e.g. switch value for
   * the ACD queue number).
   */
  public String getName();


  /**
   * Get method for the number of logged in agents field of the ACDItem.
   * This field contains the number of Agents in the ACD that are logged in.
   */
  public int getNumberOfLoggedInAgents();


  /**
   * Get method for the number of queued calls field of the ACDItem.
   * This field contains the number of queued calls for the ACD.
   */
  public int getNumberOfQueuedCalls();

  /**
   * Get method for the oldest Call field of the ACDItem.
   * This field contains the oldest queued call in the ACD.
   */
  public ConnectionItem getOldestCall();

  /**
   * Get method for the relative load field of the ACDItem.
   * This field contains the relative load of the ACD.
   */
  public int getRelativeLoad();


  /**
   * Get method for the wait time field of the ACDItem.
   * This field contains the estimated wait of the ACD.
   */
  public int getWaitTime();

}
