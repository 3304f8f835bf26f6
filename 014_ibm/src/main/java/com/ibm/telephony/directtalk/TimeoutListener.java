/*
 * Callback interface for timeouts. SoundEffect registers itself with an Alarm through
 * addTimeoutListener, and its timeout implementation calls notifyAll to wake the ring loop waiting
 * in playRingIn.
 */
package com.ibm.telephony.directtalk;

import java.util.EventListener;

public interface TimeoutListener extends EventListener {
  public final static String sccsid	   = "@(#) dtsim/com/ibm/telephony/directtalk/TimeoutListener.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:47 extracted 04/01/14 20:09:10";
  public final static String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
  public void timeout(TimeoutEvent t);
}
