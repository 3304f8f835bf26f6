/*
 * Supplies the debug model's localized strings, such as the watch error text, from a bundle loaded
 * once at class initialization; an unknown key returns "!key!" instead of throwing.
 */
package com.ibm.voicetools.debug.vxml.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class VoiceXMLDebugModelMessages {

	private static final String RESOURCE_BUNDLE = "com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugModelMessages"; //$NON-NLS-1$

	private static ResourceBundle fgResourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);

	private VoiceXMLDebugModelMessages() {
	}

	public static String getString(String key) {
		try {
			return fgResourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return "!" + key + "!"; //$NON-NLS-2$ //$NON-NLS-1$
		}
	}
}
