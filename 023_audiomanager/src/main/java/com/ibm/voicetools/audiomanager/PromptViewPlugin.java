package com.ibm.voicetools.audiomanager;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class PromptViewPlugin extends AbstractUIPlugin {
	//The shared instance.
	private static PromptViewPlugin plugin;
	//Resource bundle.
	private ResourceBundle resourceBundle;
	
	/**
	 * The constructor.
	 */
	public PromptViewPlugin() {
		super();
		// getDefault returns the most recently constructed instance, and null before any is
		// constructed.
		plugin = this;
        try {
            resourceBundle = ResourceBundle
									.getBundle("com.ibm.voicetools.audiomanager.PromptViewPluginResources");
        } catch (MissingResourceException x) {
            // A null bundle makes getResourceString return every key unchanged.
            resourceBundle = null;
        }		
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static PromptViewPlugin getDefault() {
		return plugin;
	}

    /**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
    public static String getResourceString(String key) {
        // Never throws MissingResourceException: an absent bundle or key yields the key itself.
        // The plugin must already be constructed.
        ResourceBundle bundle = PromptViewPlugin.getDefault().getResourceBundle();
        try {
            if (bundle != null) {
                return bundle.getString(key);
            } else {
                return key;
            }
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
