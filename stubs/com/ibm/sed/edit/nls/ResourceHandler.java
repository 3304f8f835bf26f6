package com.ibm.sed.edit.nls;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the structured editor's shared strings (com/ibm/sed/edit/nls/EditorResources);
 * a key found nowhere is returned as it is.
 */
public class ResourceHandler {
	public static String getString(String key) {
		try {
			return ResourceBundle.getBundle("com.ibm.sed.edit.nls.EditorResources").getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
