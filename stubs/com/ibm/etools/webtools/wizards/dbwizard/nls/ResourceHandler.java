/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.nls;

import java.text.MessageFormat;

/** User-interface strings of this wizard part. */
public class ResourceHandler {
	public static String getString(String key) {
		return com.ibm.etools.webtools.wizards.nls.ResourceHandler.getString(ResourceHandler.class, key);
	}
	public static String getString(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
}
