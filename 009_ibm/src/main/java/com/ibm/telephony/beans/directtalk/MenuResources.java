/*
 * Base resource bundle of display names and descriptions for a Menu bean. It covers the
 * newMenuItem property and its getter and setter, removeMenuItem, the uncaughtMenu event set, and
 * UncaughtMenuListener's uncaughtMenu method. It uses the same key pattern as MenuItemResources,
 * so each key must match the literal that Menu's bean-info code passes when it looks the text up.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

// File Name=com/ibm/telephony/beans/directtalk/MenuResources.java
public class MenuResources extends ListResourceBundle implements Serializable {

	/**
	 * The two parameter1 pairs describe the single argument taken by setNewMenuItem and
	 * removeMenuItem.
	 */
	static final Object[][] contents = {
			{ "Menu.newMenuItem.displayName", "newMenuItem" },
			{ "Menu.newMenuItem.description", "MenuItem to be added to the Menu" },
			{ "Menu.getNewMenuItem.displayName", "getNewMenuItem" },
			{ "Menu.getNewMenuItem.description", "Get the last MenuItem that was added to the Menu" },
			{ "Menu.setNewMenuItem.displayName", "setNewMenuItem" },
			{ "Menu.setNewMenuItem.description", "Set newMenuItem to add a MenuItem to the Menu" },
			{ "Menu.setNewMenuItem.parameter1.displayName", "newMenuItem" },
			{ "Menu.setNewMenuItem.parameter1.description", "MenuItem to be added to the Menu" },
			{ "Menu.removeMenuItem.displayName", "removeMenuItem" },
			{ "Menu.removeMenuItem.description", "Remove a MenuItem from the Menu" },
			{ "Menu.removeMenuItem.parameter1.displayName", "menuItem" },
			{ "Menu.removeMenuItem.parameter1.description", "MenuItem to be removed" },
			{ "Menu.uncaughtMenu.displayName", "UncaughtMenuEventSet" },
			{ "Menu.uncaughtMenu.description", "The UncaughtMenuEventSet" },
			{ "UncaughtMenuListener.uncaughtMenu.displayName", "uncaughtMenu" },
			{ "UncaughtMenuListener.uncaughtMenu.description", "Indicates that a menuItemSelected event has been signaled but has no listeners" } };

	/**
	 * ListResourceBundle reads these rows when it builds its lookup table. This method returns the
	 * same shared array on every call.
	 */
	public Object[][] getContents() {
		return contents;
	}

	static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/MenuResources.properties, Beans, Park, updtIY51179 SID=1.5 modified 00/02/18 14:45:16 extracted 04/01/14 20:02:53";

}
