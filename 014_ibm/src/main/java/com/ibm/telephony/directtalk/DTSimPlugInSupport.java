/*
 * Adds to PlugInSupport the simulator calls a plug-in can use: posting its own events, clearing
 * pending ones and playing a network tone that reports a boolean result.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;

public interface DTSimPlugInSupport extends PlugInSupport {
  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimPlugInSupport.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/02/08 16:10:44 extracted 04/01/14 20:09:36";
  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with IBM Corp.";

  void postPIEvent(DTSimPIEvent ev); // post a plugin driven event

  boolean playTone(int freq, int dur); // play a network tone
  void clearPIEvents();                    // clear pending plugin events

}
