/*
 * Implements both the done and failed listener interfaces with empty handlers, so it can be
 * registered wherever such a listener is needed but neither event requires any handling.
 */
package com.ibm.telephony.beans;

/* Listener implementation that ignores done and failed events */
public final class NullListener implements DoneListener, FailedListener {

	public static final String sccsid = "@(#) com/ibm/telephony/beans/NullListener.java, Beans, Free, updtIY51400 SID=1.2 modified 01/10/09 17:27:14 extracted 04/02/11 22:33:42";
	public static final String SHORT_STRING = "\u00a9 Copyright IBM Corporation 1997,2001.";
	
	public void done( ActionStatusEvent event )
	{
	}
	public void failed( ActionStatusEvent event )
	{
	}

}
