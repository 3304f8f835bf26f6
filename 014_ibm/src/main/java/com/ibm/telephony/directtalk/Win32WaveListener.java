/*
 * Completion callbacks for wave operations. Win32WaveBase.fireEventCallback calls playDone for
 * PLAY_DONE and recordDone for RECORD_DONE, once for each registered listener, on the thread that
 * fires the event.
 */
package com.ibm.telephony.directtalk;

import java.util.EventListener;

public interface Win32WaveListener extends EventListener {

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/Win32WaveListener.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:57 extracted 04/01/14 20:09:12";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public void playDone(Win32WaveEvent event);
  public void recordDone(Win32WaveEvent event);

}
