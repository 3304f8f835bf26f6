/*
 * Declares the hook for checking the data an input action has set. ValidateEvent carries only its
 * source, so the listener reads the data from that action object.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

/**
 * Event handler to handle family of validate events from input actions.
 */
public interface ValidateListener extends EventListener
{
	//SCCS IDs
	static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/ValidateListener.java, Beans, Free, updtIY51400 SID=1.6 modified 98/06/19 15:10:30 extracted 04/02/11 22:32:57";
    static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * ValidateException is checked, so the caller of validate must catch or declare it. Throwing
	 * it reports that the data failed an application-level check.
	 */
	public void validate(ValidateEvent event) throws ValidateException;
}
