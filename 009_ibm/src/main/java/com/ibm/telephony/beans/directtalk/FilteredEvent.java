/*
 * Defines the event object passed to FilteredListener.filtered, adding no state of its own to
 * ActionStatusEvent. Its three constructors forward unchanged to the matching superclass
 * constructors, so an event can carry a completion code, a connection item, or both.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;

public class FilteredEvent extends ActionStatusEvent
{
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/FilteredEvent.java, Beans, Park, updtIY51179 SID=1.2 modified 00/09/13 17:27:35 extracted 04/01/14 20:03:15"; 
	static final String copyright = 
		"Licensed Materials - Property of IBM " +
		"5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp."; 

  /**
   * Use this form when the event has only a completion code and no connection item.
   */
  public FilteredEvent(Object source, CompletionCode completionCode) 
  {
    super(source, completionCode);
  }
  
  public FilteredEvent(Object source, ConnectionItem connection) 
  {
    super(source, connection);
  }
  
  public FilteredEvent(Object source, ConnectionItem connection, CompletionCode completionCode) 
  {
    super(source, connection, completionCode);
  }        
}
