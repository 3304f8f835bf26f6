/*
 * Looks up localized strings in a resource bundle loaded once at class initialization, and fills
 * in MessageFormat placeholders when arguments are given.
 */
package com.ibm.voicetools.conversion.vxml;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The conversion wizard's strings.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.voicetools.conversion.vxml.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back between exclamation marks, e.g. "!title!", so the gap shows
			// in the UI instead of throwing.
			return '!' + key + '!';
		}
	}

	public static String getString(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
}
