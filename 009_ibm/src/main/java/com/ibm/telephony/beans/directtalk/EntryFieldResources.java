/*
 * Holds the English display names and descriptions that EntryFieldBeanInfo requests by key through
 * its BeanInfoSupport helper. The table is a ListResourceBundle named by that helper's base name,
 * so a locale variant would be a sibling class with a suffixed name and the same keys. Keys are
 * formed as EntryField, then a property or method name, then displayName or description. Setter
 * arguments add a parameter1 segment.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class EntryFieldResources extends ListResourceBundle implements Serializable
{
	public static final String sccsid   = "@(#) Derived from com/ibm/telephony/beans/directtalk/EntryFieldResources.properties, Beans, Park, updtIY51179 SID=1.10 modified 00/08/23 18:06:29 extracted 04/01/14 20:02:52";
	static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * ListResourceBundle builds its lookup from this array, so it returns the same shared table to
	 * every caller.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	  /**
	   * Each key must equal a string passed in EntryFieldBeanInfo, since
	   * ListResourceBundle.getString throws MissingResourceException for an absent key.
	   * terminationKey and getTerminationKey have no parameter entries because the property is
	   * read-only and its getter takes no arguments.
	   */
	  static final Object[][] contents =
	{
			{"EntryField.message.displayName", "message"},
			{"EntryField.message.description", "Audio description of input required"},
			{"EntryField.maximumKeys.displayName", "maximumKeys"},
			{"EntryField.maximumKeys.description", "Maximum number of keys / words that the caller can enter"},
			{"EntryField.delimiterKeys.displayName", "delimiterKeys"},
			{"EntryField.delimiterKeys.description", "Key(s) which indicate the end of key input"},
			{"EntryField.terminationKey.displayName", "terminationKey"},
			{"EntryField.terminationKey.description", "The actual delimiter key pressed"},
			{"EntryField.getMessage.displayName", "getMessage"},
			{"EntryField.getMessage.description", "Get the audio description of input required"},
			{"EntryField.setMessage.displayName", "setMessage"},
			{"EntryField.setMessage.description", "Set the audio description of input required"},
			{"EntryField.setMessage.parameter1.displayName", "message"},
			{"EntryField.setMessage.parameter1.description", "The audio description of input required"},
			{"EntryField.getMaximumKeys.displayName", "getMaximumKeys"},
			{"EntryField.getMaximumKeys.description", "Get the maximum number of keys / words that the caller can enter"},
			{"EntryField.setMaximumKeys.displayName", "setMaximumKeys"},
			{"EntryField.setMaximumKeys.description", "Set the maximum number of keys / words that the caller can enter"},
			{"EntryField.setMaximumKeys.parameter1.displayName", "maximumKeys"},
			{"EntryField.setMaximumKeys.parameter1.description", "The maximum number of keys / words that the caller can enter"},
			{"EntryField.getDelimiterKeys.displayName", "getDelimiterKeys"},
			{"EntryField.getDelimiterKeys.description", "Get the key(s) which indicate the end of key input"},
			{"EntryField.setDelimiterKeys.displayName", "setDelimiterKeys"},
			{"EntryField.setDelimiterKeys.description", "Set the key(s) which indicate the end of key input"},
			{"EntryField.setDelimiterKeys.parameter1.displayName", "delimiterKeys"},
			{"EntryField.setDelimiterKeys.parameter1.description", "The key(s) which indicate the end of key input"},
			{"EntryField.getTerminationKey.displayName", "getTerminationKey"},
			{"EntryField.getTerminationKey.description", "Get the actual delimiter key pressed"},
	};
}
