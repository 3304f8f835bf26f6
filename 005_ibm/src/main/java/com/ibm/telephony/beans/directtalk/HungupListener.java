/*
 * Declares the callback for hang-up notification, whose hungup method receives a HungupEvent. Form
 * implements it as an empty method and registers itself on each item it adds, alongside the done
 * and failed listeners.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

public interface HungupListener extends EventListener {
	
	public static final String sccsid   = "@(#) com/ibm/telephony/beans/directtalk/HungupListener.java, Beans, Free, updtIY51400 SID=1.5 modified 98/06/19 15:08:44 extracted 04/02/11 22:32:50";
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. "
			+ "1998, 2001 All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public void hungup (HungupEvent e);
} // end interface HungupListener
