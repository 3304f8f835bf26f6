package com.ibm.voicetools.analysis.app;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Analysis plug-in class.
 */

public class AnalysisPlugin extends AbstractUIPlugin {
	// Static instance of this plug-in.
	private static AnalysisPlugin plugin;
	// Resource bundle.
	private ResourceBundle resourceBundle;

	/**
	 * Creates a new com.ibm.voicetools.analysis.app.AnalysisPlugin
	 */
	public AnalysisPlugin() {
		super();
		// The static instance is set when the platform constructs the plug-in, so getDefault
		// returns null before that.
		plugin = this;
		try {
			resourceBundle = ResourceBundle
					.getBundle("com.ibm.voicetools.analysis.AnalysisPluginResources"); //$NON-NLS-1$
		} catch (MissingResourceException x) {
			// A missing bundle leaves the field null instead of failing plug-in construction.
			resourceBundle = null;
		}
	}

	/**
	 * Returns the single instance of the com.ibm.voicetools.analysis.app.AnalysisPlugin
	 * 
	 * @return AnalysisPlugin
	 */
	public static AnalysisPlugin getDefault() {
		return plugin;
	}

	/**
	 * Return the IWorkspace for the Eclipse platform.
	 * 
	 * @return the plugin's IWorkspace
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the string from the plugin's resource bundle, or 'key' if not found.
	 * 
	 * @param key
	 * @return the string from the plugin's resource bundle, or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		ResourceBundle bundle = AnalysisPlugin.getDefault().getResourceBundle();
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			// An unknown key comes back as itself, so callers always get some label text.
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle.
	 * 
	 * @return the plugin's resource bundle.
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}
}
