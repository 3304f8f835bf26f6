package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;

/**
 * <code>HungupEvent</code> is the event that occurs when the
 * caller <code>hangup</code>s
 */

public class HungupEvent extends ActionStatusEvent {

	public static final String			copyright	= "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. "
															+ "1998, 2001 All Rights Reserved. US Government Users Restricted Rights "
															+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String			sccsid		= "@(#) com/ibm/telephony/beans/directtalk/HungupEvent.java, Beans, Free, updtIY51400 SID=1.7 modified 98/06/25 10:10:16 extracted 04/02/11 22:32:49";

	/**
	 * Creates the <code>HungupEvent</code>
	 * with the specified completion code
	 * @param code - The completion code
	 */
	public HungupEvent (Object source, CompletionCode code) {
		// All three constructors just forward to ActionStatusEvent. HungupEvent adds no state, so
		// listeners tell it apart from other status events only by its type.
		super(source, code);
	} // end constructor

	/**
	 * Creates the <code>HungupEvent</code>
	 * with the specified connection item
	 * @param ci - The connection item
	 */
	public HungupEvent (Object source, ConnectionItem ci) {
		super(source, ci);
	} // end constructor

	/**
	 * Creates the <code>HungupEvent</code>
	 * with the specified connection item and completion code
	 * @param ci - The connection item
	 * @param code - The completion code
	 */
	public HungupEvent (Object source, ConnectionItem ci, CompletionCode code) {
		// Carries both the connection item and the completion code of the hangup.
		super(source, ci, code);
	} // end constructor
} // end class HungupEvent
