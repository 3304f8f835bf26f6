package com.ibm.telephony.wvr.ctiplugins.cisco;

import java.util.TimerTask;

/**
 * This is the time out task.  It wakes the thread waiting on the plugin
 * when the timer expires.
 *
 */

class CTICiscoTimerTask extends TimerTask {
  public final static String copyright =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public final static String sccsid = "@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoTimerTask.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:33 extracted 04/02/11 23:10:29";

  private CTICiscoPlugIn m_plugin = null;

  @Override
  public void run() {
    // With no plugin set, the task expires without doing anything.
    if (m_plugin == null) {
      return;
    }
    // The plugin's monitor must be held to call notify, or IllegalMonitorStateException is thrown.
    // Only one waiting thread is woken, and if none is waiting the signal is lost.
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
