package com.ibm.telephony.beans.directtalk;

import java.util.EventObject;

/**
 * Indicates that a beans input action on a call, for which the ValidateListener interface is implemented,
 * has retrieved the result from the telephony device (conveys no information) and
 * is ready to validate the data set in the action object.
 */

public class ValidateEvent extends EventObject
{
	//SCCS ids
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/ValidateEvent.java, Beans, Free, updtIY51400 SID=1.5 modified 98/06/19 15:10:14 extracted 04/02/11 22:32:58";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Carries only the source action. The event conveys nothing else, so a listener must read the
	 * data to check from that source object.
	 */
	public ValidateEvent(Object source)
	{
		super(source);
	}
}
