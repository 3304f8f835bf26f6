/*
 * Looks up strings in a bundle that is loaded once, when the class initializes. A missing key
 * comes back wrapped in '!', so "x" gives "!x!".
 */
package com.ibm.voicetools.browser.wvrsim.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.voicetools.browser.wvrsim.ui.Messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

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
