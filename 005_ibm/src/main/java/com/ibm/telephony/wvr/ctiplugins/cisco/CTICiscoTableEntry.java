package com.ibm.telephony.wvr.ctiplugins.cisco;

/**
 * An entry for a pending request. It holds the request's CHP, the plugin
 * waiting on it, the return object and any unsolicited event received.
 *
 */

class CTICiscoTableEntry {
  public final static String copyright =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public final static String sccsid = "@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoTableEntry.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:31 extracted 04/02/11 23:10:28";

  /**
   * private chp applied to this method/session.
   */
  private int m_CHP = -1;

  /**
   * Unsolicited event, if any, that is received.
   */
  private int m_UnsolicitedEvent = -1;

  /**
   * Reference to the plugIn.
   */
  private CTICiscoPlugIn m_PlugIn = null;

  /**
   * Return object.
   */
  private CTICiscoReturn m_ret = null;
 
  /**
   * Flag that is set when we are waiting for a USE.
   */
  private boolean m_waitingForUSE = false;

  /**
   * Set's a flag to true, to indicate that this is 
   * waiting for a USE
   */
  synchronized void setWaitingForUSE() {
    // No method in this class sets the flag back to false, so once raised it stays true for the
    // life of the entry.
    m_waitingForUSE = true;
  }

  /**
   * Indicates whether we're waiting for a USE.
   *
   * @return true if we are still waiting; false otherwise.
   */
  synchronized boolean getWaitingForUSE() {
    return(m_waitingForUSE);
  }

  /**
   * The method that is currently being executed.  Used for
   * debugging mainly.
   */

  private String m_requestName = "";

  /**
   * Sets the method name/description name that is used.
   * This is used for debugging.
   *
   * @param s the method being executed
   */
  synchronized void setRequestName(String s) {
    m_requestName = s;
  }

  /**
   * Returns the method name/description that is allocated to
   *  this session. This is used for debugging/trace purposes.
   *
   * @return the method being executed
   */

  synchronized String getRequestName() {
    return(m_requestName);
  }


  /**
   * Method to retrieve stored CHP data for a USE match
   *
   * @return the stored CHP.
   */
  synchronized int getCHP() {
    // Returns -1 until setCHP has been called.
    return (m_CHP);
  }


 /**
   * Method to retrieve stored PlugIn data for a USE match
   *
   * @return a CTICiscoPlugIn object
   */
  synchronized CTICiscoPlugIn getPlugIn() {
    // Null until setPlugIn has been called.
    return (m_PlugIn);
  }

  /**
   * Method to retrieve stored UnsolicitedEvent data for a USE match
   *
   * @return the stored unsolicited event.
   */
  synchronized int getUnsolicitedEvent() {
    // Returns -1 until setUnsolicitedEvent has been called.
    return (m_UnsolicitedEvent);
  }

  /**
   * Method to retrieve the stored return object
   *
   * @return an CTICiscoReturn object.
   */
  synchronized CTICiscoReturn getReturnObj() {
    // Null until setReturnObj has been called.
    return (m_ret);
  }

  /**
   * sets the private CHP data
   * @param n The CHP value to set the private value for
   */
  synchronized void setCHP(int n) {
    m_CHP = n;
  }

  /**
   * sets the Plugin data
   * @param p a reference to the plugin that is passed to this object
   */
  synchronized void setPlugIn(CTICiscoPlugIn p) {
    m_PlugIn = p;
  }


  /**
   * sets the UnsolicitedEvent data
   * @param n the unsolicited event that has been received, if any.
   */
  synchronized void setUnsolicitedEvent(int n) {
    // Every accessor is synchronized on this entry, so a value written by one thread is seen by
    // another reading through these methods.
    m_UnsolicitedEvent = n;
    // Storing an event always raises the waiting flag as well, so getWaitingForUSE reports true
    // afterwards. The nested synchronized call is allowed because the entry's lock is reentrant.
    setWaitingForUSE();
  }

  /**
   * sets the CTICiscoReturn data
   * @param ret a reference to a CTICiscoReturn object.
   */
  synchronized void setReturnObj(CTICiscoReturn ret) {
    m_ret = ret;
  }
}
