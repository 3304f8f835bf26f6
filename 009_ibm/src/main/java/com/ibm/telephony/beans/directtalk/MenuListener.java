package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

// File Name=com/ibm/telephony/beans/directtalk/MenuListener.java
/**
 * This interface is implemented by an object that wants to receive notification of callers selecting a Menu option.
 */

public interface MenuListener extends EventListener {

	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/MenuListener.java, Beans, Park, updtIY51179 SID=1.5 modified 98/06/19 15:09:46 extracted 04/01/14 20:02:42";

	/**
	 * Called once per selection, on the thread that calls MenuItem.selected; an exception thrown
	 * here stops delivery to the remaining listeners.
	 */
	public void menuItemSelected(MenuEvent e);

}
