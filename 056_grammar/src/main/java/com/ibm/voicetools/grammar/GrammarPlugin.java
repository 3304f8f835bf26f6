/*
 * Loads the plug-in's resource bundle on first use and keeps it in a static field. Any
 * MissingResourceException from loading the bundle or looking up a key returns the key itself, so
 * missing text shows the key instead of throwing.
 */
package com.ibm.voicetools.grammar;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The grammar plug-in's strings (GrammarPluginResources.properties); a missing key returns the key.
 */
public class GrammarPlugin {
	private static ResourceBundle resourceBundle;

	public static ResourceBundle getResourceBundle() {
		if (resourceBundle == null)
			resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.grammar.GrammarPluginResources");
		return resourceBundle;
	}

	public static String getResourceString(String key) {
		try {
			return getResourceBundle().getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
