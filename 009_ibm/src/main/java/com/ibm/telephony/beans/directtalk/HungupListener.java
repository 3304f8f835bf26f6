package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

/**
 * A HungupListener is passed to the addHungupListener() method of the Menu bean in order to register interest in the HungupEvent.<br>
 * Any component classes which implement this interface must register themselves for sink events from the source class using the Menu instance's addHungupListener() method.
 * <p>
   Class:        HungupListener
 **/
public interface HungupListener extends EventListener {
  /**
   * Menu fires hungup() when an action ends with completion code 509. The event carries the
   * resulting connection and that status code.
   */
  static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/HungupListener.java, Beans, Park, updtIY51179 SID=1.5 modified 98/06/19 15:08:44 extracted 04/01/14 20:02:40";
  static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

/**
 * This method is called when the specified event occurs.
 */
  public void hungup(HungupEvent e);
}
