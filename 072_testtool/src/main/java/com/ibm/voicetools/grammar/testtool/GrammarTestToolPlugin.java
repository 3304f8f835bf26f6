/*
 * Keeps the plug-in instance for getDefault, passes the workspace through, and looks up localized
 * strings in a bundle loaded on the first lookup.
 */
package com.ibm.voicetools.grammar.testtool;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The grammar test tool plug-in (com.ibm.voicetools.grammar.testtool): its instance and strings
 * (GrammarTestToolPluginResources.properties).
 */
public class GrammarTestToolPlugin extends AbstractUIPlugin {
	public static final String ID = "com.ibm.voicetools.grammar.testtool";
	private static GrammarTestToolPlugin plugin;
	private static ResourceBundle resourceBundle;

	public GrammarTestToolPlugin() {
		plugin = this;
	}

	public static GrammarTestToolPlugin getDefault() {
		return plugin;
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	public static String getResourceString(String key) {
		try {
			// The bundle is loaded inside the try, so a missing bundle file also ends in returning
			// the key, and loading is tried again on the next call.
			if (resourceBundle == null)
				resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.grammar.testtool.GrammarTestToolPluginResources");
			return resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
