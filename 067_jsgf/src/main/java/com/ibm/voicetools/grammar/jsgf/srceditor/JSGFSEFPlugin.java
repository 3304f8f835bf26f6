/*
 * Keeps the single plug-in instance, set when the platform calls the constructor, and loads the
 * localized strings bundle lazily on the first lookup.
 */
package com.ibm.voicetools.grammar.jsgf.srceditor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in com.ibm.voicetools.grammar.jsgf: its instance, strings (JSGFSEFPluginResources.properties) and preferences.
 */
public class JSGFSEFPlugin extends AbstractUIPlugin {
	public static final String ID = "com.ibm.voicetools.grammar.jsgf";
	private static JSGFSEFPlugin instance;
	private static ResourceBundle resourceBundle;

	public JSGFSEFPlugin() {
		instance = this;
	}

	public static JSGFSEFPlugin getInstance() {
		return instance;
	}

	public static ResourceBundle getResourceBundle() {
		if (resourceBundle == null)
			resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.grammar.jsgf.srceditor.JSGFSEFPluginResources");
		return resourceBundle;
	}

	public static String getResourceString(String key) {
		try {
			return getResourceBundle().getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key itself, so the UI shows the key rather than failing.
			return key;
		}
	}
}
