package com.ibm.voicetools.editor.multipage;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Runtime class used to initialize the plugin <code>resourceBundle</code>.
 * This class is called by the runtime framework.
 */
public class DynamicGraphicalEditorPlugin extends AbstractUIPlugin {

	// The shared instance.
	private static DynamicGraphicalEditorPlugin plugin;

	// Resource bundle.
	private ResourceBundle resourceBundle;

	/**
	 * The constructor. This code is required and is called by the platform. Do
	 * not modify. For internal use only.
	 */
	public DynamicGraphicalEditorPlugin() {
		super();
		// getDefault() returns null until the platform has constructed the plugin. If more than
		// one instance is built, the last one wins.
		plugin = this;

		try {
			// A missing bundle is tolerated; getResourceString then returns every key unchanged.
			resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.editor.multipage.DynamicGraphicalEditorPluginResources");
		} catch (MissingResourceException ex) {
			resourceBundle = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * Get the singleton plugin instance.
	 * 
	 * @return the single instance of this plugin
	 */
	public static DynamicGraphicalEditorPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle, or 'key' if not
	 * found.
	 * 
	 * @param key
	 * @return resource string
	 */
	public static String getResourceString(String key) {
		// This throws a NullPointerException if it is called before the plugin instance exists.
		ResourceBundle bundle = DynamicGraphicalEditorPlugin.getDefault().getResourceBundle();
		try {
			// An unknown key comes back as itself, so a missing entry shows the key instead of
			// failing.
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle,
	 * 
	 * @return resource bundle
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

}
