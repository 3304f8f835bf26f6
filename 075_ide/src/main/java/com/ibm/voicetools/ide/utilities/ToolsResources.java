package com.ibm.voicetools.ide.utilities;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Strings of the shared editor and dialog classes of the ide.utilities package.
 */
public class ToolsResources {
	private static ResourceBundle bundle = null;

	/** The bundle, loaded on first use; null when it is missing. */
	public static ResourceBundle getResourceBundle() {
		try {
			if (bundle == null)
				bundle = ResourceBundle.getBundle("com.ibm.voicetools.ide.utilities.ToolsResources");
		} catch (MissingResourceException e) {
		}
		return bundle;
	}

	/**
	 * Returns the localized string for key, or the key itself when it is missing.
	 */
	public static String getResourceString(String key) {
		try {
			return getResourceBundle().getString(key);
		} catch (RuntimeException e) {
			return key;
		}
	}
}
