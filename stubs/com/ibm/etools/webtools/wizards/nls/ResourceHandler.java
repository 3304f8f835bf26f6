/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.nls;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The framework's user-interface strings (messages.properties beside this class). */
public class ResourceHandler {
	public static String getString(String key) {
		return getString(ResourceHandler.class, key);
	}
	public static String getString(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
	/** Looks the key up in the bundle "messages" in the package of the given ResourceHandler. */
	public static String getString(Class handler, String key) {
		try {
			return ResourceBundle.getBundle(handler.getName().replaceAll("ResourceHandler$", "messages"),
					java.util.Locale.getDefault(), handler.getClassLoader()).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
