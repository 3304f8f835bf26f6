/*
 * Serves the grammar conversion wizard's texts from a bundle loaded once, when the class
 * initializes, with unknown keys returned wrapped in exclamation marks.
 */
package com.ibm.voicetools.conversion.grammar;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The conversion wizard's strings (messages.properties); a missing key returns !key!.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.voicetools.conversion.grammar.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * The private constructor leaves only the static lookups.
	 */
	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
