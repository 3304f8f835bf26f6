package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;

import java.util.EventListener;

/**
 * VoiceletListener defines the interface for an object that listens to VoiceletEvents.
 *
 */

public interface VoiceletListener extends EventListener {
  static final public String copyright = 
    "Licensed Materials - Property of Sample Vendor " + 
    "5648-A79" +
    " (C) Copyright Sample Vendor Inc. 1998, 2001 " + 
    "All Rights Reserved." + 
    " US Government Users Restricted Rights - " + 
    "Use, duplication or disclosure restricted " + 
    "by GSA ADP Schedule Contract with Sample Vendor Inc.";
  /**
   * The methods below take ActionStatusEvent. Voicelet delivers VoiceletEvent, so a listener casts
   * to reach getApplicationProperties.
   */
  static final public String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceletListener.java, Beans, Park, updtIY51179 SID=1.2 modified 98/07/06 17:49:42 extracted 04/01/14 20:02:58";

  /**
   * Called when the application starts.
   *
   * @param e The start application event.
   */

  abstract void startApplication(ActionStatusEvent e);

  /**
   * Called when the application stops.
   *
   * @param e The stop application event.
   */

  abstract void stopApplication(ActionStatusEvent e);
}
