package com.ibm.voicetools.analysis.app;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class AnalysisPlugin extends AbstractUIPlugin {

   
	//The shared instance.
	private static AnalysisPlugin plugin;
	
	//Resource bundle.
	private ResourceBundle resourceBundle;
	
	/**
	 * The constructor.
	 */
	public AnalysisPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// The shared instance is set here, so getDefault() returns this object as soon as the
		// constructor has run.
		plugin = this;
		try {
			resourceBundle= ResourceBundle.getBundle("com.ibm.voicetools.analysis.AnalysisPluginResources");
		} catch (MissingResourceException x) {
			// A missing bundle is allowed. getResourceString then returns every key unchanged.
			resourceBundle = null;
		}
	}

	/**
	 * Returns the shared instance.
	 */
	public static AnalysisPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		// The plugin must already be constructed, because getDefault() is null before that.
		ResourceBundle bundle = AnalysisPlugin.getDefault().getResourceBundle();
		try {
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}
	
	/**
	 * Returns the plugin's resource bundle,
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}
}
