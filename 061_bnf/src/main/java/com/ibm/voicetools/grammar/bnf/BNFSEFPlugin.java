/*
 * Keeps the running plug-in instance, which the constructor records when the platform creates it.
 * Resolves UI strings from a resource bundle that is loaded on the first request and kept for
 * later calls.
 */
package com.ibm.voicetools.grammar.bnf;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in com.ibm.voicetools.grammar.bnf: its instance, strings (BNFSEFPluginResources.properties) and preferences.
 */
public class BNFSEFPlugin extends AbstractUIPlugin {
	public static final String ID = "com.ibm.voicetools.grammar.bnf";
	private static BNFSEFPlugin instance;
	private static ResourceBundle resourceBundle;

	public BNFSEFPlugin() {
		// getInstance returns null until this constructor has run.
		instance = this;
	}

	public static BNFSEFPlugin getInstance() {
		return instance;
	}

	public static ResourceBundle getResourceBundle() {
		if (resourceBundle == null)
			resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.grammar.bnf.BNFSEFPluginResources");
		return resourceBundle;
	}

	public static String getResourceString(String key) {
		try {
			return getResourceBundle().getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key itself, so callers still get some text instead of an
			// exception.
			return key;
		}
	}
}
