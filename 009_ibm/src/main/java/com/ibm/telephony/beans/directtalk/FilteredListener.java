package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

/**
 * <P>The listener interface for receiving <I>filtered</I> events.</P>
 * <P>Those events are fired by the EventFilter bean.</P>
 * @see com.ibm.telephony.beans.directtalk.FilteredEvent
 * @see com.ibm.telephony.beans.directtalk.EventFilter
 */
public interface FilteredListener extends EventListener
{
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/FilteredListener.java, Beans, Park, updtIY51179 SID=1.2 modified 00/09/13 17:27:33 extracted 04/01/14 20:03:15"; 
	public static final String copyright = 
		"Licensed Materials - Property of IBM " +
		"5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp."; 

  /**
   * EventFilterBeanInfo registers this interface under the event set name "filtered", matching
   * this method's name.
   */
  public void filtered(FilteredEvent event);
}
