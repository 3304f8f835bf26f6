/*
 * Supplies the debug UI's localized strings from the bundle named after this class, loaded once at
 * class initialization; an unknown key returns "!key!".
 */
package com.ibm.voicetools.debug.vxml.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DebugUIMessages {

	private static final String RESOURCE_BUNDLE = DebugUIMessages.class.getName();

	private static ResourceBundle fgResourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);

	private DebugUIMessages() {
	}

	public static String getString(String key) {
		try {
			return fgResourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return "!" + key + "!"; //$NON-NLS-2$ //$NON-NLS-1$
		}
	}
}
