package com.ibm.telephony.directtalk;

import java.util.EventObject;

/**
 * Carries nothing beyond its source object, which EventObject requires to be non-null. It is
 * delivered to TimeoutListener.timeout.
 */
public class TimeoutEvent extends EventObject
{
  public final static String sccsid	   = "@(#) dtsim/com/ibm/telephony/directtalk/TimeoutEvent.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:46 extracted 04/01/14 20:09:09";
  public final static String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
  /**
   * Constructs a prototypical Event.
   *
   * @param    source    The object on which the Event initially occurred.
   * @exception  IllegalArgumentException  if source is null.
   */
  public TimeoutEvent(Object source) {
    super(source);
  }

}
