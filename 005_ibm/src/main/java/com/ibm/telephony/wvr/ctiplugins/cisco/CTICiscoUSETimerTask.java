package com.ibm.telephony.wvr.ctiplugins.cisco;

import java.util.TimerTask;

/**
 * The class wakes up the waiting appl if the timer times out and
 * the USE has still not arrived.
 *
 */

class CTICiscoUSETimerTask extends TimerTask {
  public final static String copyright =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public final static String sccsid = "@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoUSETimerTask.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:36 extracted 04/02/11 23:10:29";

  /**
   * The field is package-private, so classes in this package can set it directly as well as
   * through setPlugInToWake.
   */
  CTICiscoPlugIn m_plugin = null;

  @Override
  public void run() {
    if (m_plugin == null) {
      return;
    }
    // Holding the plugin's monitor is required for notify. It wakes one thread waiting on the
    // plugin; with no waiter it has no effect.
    synchronized(m_plugin) {
      m_plugin.notify();
    }
  }

  /**
   * Allows us to pass the PlugIn in that we're going to wake up.
   * @param plugin the plugin that is going to be woken when this timer expires
   */
  void setPlugInToWake(CTICiscoPlugIn plugin) {
    m_plugin = plugin;
  }
 
}
