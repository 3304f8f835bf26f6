package com.ibm.voicetools.editor.graphical;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class GraphicalEditorPlugin extends AbstractUIPlugin {

	//The shared instance.
	private static GraphicalEditorPlugin plugin;
	//Resource bundle.
	private ResourceBundle resourceBundle;

	/**
	 * The constructor.
	 */
	public GraphicalEditorPlugin() {
		super();
		// The shared instance is set on construction. getDefault returns null until the platform
		// creates the plugin.
		plugin = this;
		try {
			resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.editor.graphical.GraphicalEditorPluginResources");
		} catch (MissingResourceException x) {
			// A missing bundle is tolerated, and getResourceString then returns the key itself.
			resourceBundle = null;
		}
	}

	/**
	 * This method is called upon plugin activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * This method is called when the plugin is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static GraphicalEditorPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public  static String getResourceString(String key) {
		// This throws NullPointerException if called before the plugin instance exists.
		ResourceBundle bundle= getDefault().getResourceBundle();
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
