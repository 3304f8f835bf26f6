/*
 * Base resource bundle of English strings that MenuItemBeanInfo fetches through BeanInfoSupport.
 * Its keys follow the Class.member.displayName and Class.member.description pattern. Each setter
 * also gets parameter1 entries describing its single argument, and there are entries for the menu
 * event set and for MenuListener's menuItemSelected method. Renaming a key here without changing
 * the matching literal in MenuItemBeanInfo leaves that lookup unresolved.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

// File Name=com/ibm/telephony/beans/directtalk/MenuItemResources.java
public class MenuItemResources extends ListResourceBundle implements Serializable {

	/**
	 * Each row pairs a String key with its String text. There are two rows per property, per
	 * method and per event set, plus two parameter1 rows for each of the four setters.
	 */
	static final Object[][] contents = {
			{ "MenuItem.message.displayName", "message" },
			{ "MenuItem.message.description", "The audio description of the MenuItem to be played to the caller" },
			{ "MenuItem.selectorKey.displayName", "selectorKey" },
			{ "MenuItem.selectorKey.description", "The key(s) that must be pressed to select the MenuItem" },
			{ "MenuItem.selectorWord.displayName", "selectorWord" },
			{ "MenuItem.selectorWord.description", "The word(s) that must be spoken to select the MenuItem" },
			{ "MenuItem.enabled.displayName", "enabled" },
			{ "MenuItem.enabled.description", "Indicates whether to play the MenuItem or ignore it" },
			{ "MenuItem.getMessage.displayName", "getMessage" },
			{ "MenuItem.getMessage.description", "Get the audio description of the MenuItem to be played to the caller" },
			{ "MenuItem.setMessage.displayName", "setMessage" },
			{ "MenuItem.setMessage.description", "Set the audio description of the MenuItem to be played to the caller" },
			{ "MenuItem.setMessage.parameter1.displayName", "message" },
			{ "MenuItem.setMessage.parameter1.description", "The audio description of the MenuItem to be played to the caller" },
			{ "MenuItem.getSelectorKey.displayName", "getSelectorKey" },
			{ "MenuItem.getSelectorKey.description", "Get the key(s) that must be pressed to select the MenuItem" },
			{ "MenuItem.setSelectorKey.displayName", "setSelectorKey" },
			{ "MenuItem.setSelectorKey.description", "Set the key(s) that must be pressed to select the MenuItem" },
			{ "MenuItem.setSelectorKey.parameter1.displayName", "selectorKey" },
			{ "MenuItem.setSelectorKey.parameter1.description", "The key(s) that must be pressed to select the MenuItem" },
			{ "MenuItem.getSelectorWord.displayName", "getSelectorWord" },
			{ "MenuItem.getSelectorWord.description", "Get the word(s) that must be spoken to select the MenuItem" },
			{ "MenuItem.setSelectorWord.displayName", "setSelectorWord" },
			{ "MenuItem.setSelectorWord.description", "Set the word(s) that must be spoken to select the MenuItem" },
			{ "MenuItem.setSelectorWord.parameter1.displayName", "selectorWord" },
			{ "MenuItem.setSelectorWord.parameter1.description", "The word(s) that must be spoken to select the MenuItem" },
			{ "MenuItem.getEnabled.displayName", "getEnabled" },
			{ "MenuItem.getEnabled.description", "Determine whether the MenuItem is played or ignored" },
			{ "MenuItem.setEnabled.displayName", "setEnabled" },
			{ "MenuItem.setEnabled.description", "Indicate whether to play the MenuItem or ignore it" },
			{ "MenuItem.setEnabled.parameter1.displayName", "enabled" },
			{ "MenuItem.setEnabled.parameter1.description", "Whether to play the MenuItem or ignore it" },
			{ "MenuItem.menu.displayName", "MenuEventSet" },
			{ "MenuItem.menu.description", "The MenuEventSet" },
			{ "MenuListener.menuItemSelected.displayName", "menuItemSelected" },
			{ "MenuListener.menuItemSelected.description", "Indicates that the caller has selected the MenuItem" } };

	/**
	 * ListResourceBundle reads these rows when it builds its lookup table. This method returns the
	 * same shared array on every call.
	 */
	public Object[][] getContents() {
		return contents;
	}

	static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/MenuItemResources.properties, Beans, Park, updtIY51179 SID=1.5 modified 00/02/18 14:45:14 extracted 04/01/14 20:02:53";

}
