/*
 * Looks up launcher UI strings in a resource bundle named after this class's full name and fills
 * their placeholders with MessageFormat.
 */
package com.ibm.voicetools.debug.vxml.ui.launcher;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LauncherMessages {

	private static final String RESOURCE_BUNDLE= LauncherMessages.class.getName();

	private static ResourceBundle fgResourceBundle= ResourceBundle.getBundle(RESOURCE_BUNDLE);

	private LauncherMessages() {
	}
	
	public static String getString(String key) {
		String value;
		try {
			value= fgResourceBundle.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks, e.g. "run" becomes
			// "!run!", so absent entries show up in the UI instead of failing.
			value= '!' + key + '!';
		}
		return value;
	}

	public static String getFormattedString(String key, Object arg) {
		return MessageFormat.format(getString(key), new Object[] {arg});
	}
	
	public static String getFormattedString(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
	
}
