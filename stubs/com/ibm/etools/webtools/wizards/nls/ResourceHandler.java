/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.nls;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The framework's user-interface strings. Each part's strings ship with the plug-in that uses them:
 * com.ibm.etools.webtools.wizards[.part].nls reads com/ibm/voicetools/wizards[/part]/nls/messages.properties.
 */
public class ResourceHandler {
	public static String getString(String key) {
		return getString(ResourceHandler.class, key);
	}
	public static String getString(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
		public static String getString(Class handler, String key) {
		try {
			return ResourceBundle.getBundle(handler.getName().replaceAll("ResourceHandler$", "messages").replaceFirst("^com\\.ibm\\.etools\\.webtools\\.wizards", "com.ibm.voicetools.wizards"),
					java.util.Locale.getDefault(), handler.getClassLoader()).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
