/*
 * Holds the static plugin instance and the plugin's resource bundle, both set when the plugin is
 * constructed. getResourceString looks keys up in that bundle.
 */
package com.ibm.voicetools.manager.eci;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ECIManagerPlugin extends AbstractUIPlugin {
	// Remember that some things are static and will not be reloaded when plugin reloaded
	private static ResourceBundle fgResourceBundle;
	private static ECIManagerPlugin instance;

	public ECIManagerPlugin() {
		super();
		instance = this;
		try {
			fgResourceBundle =
				ResourceBundle.getBundle(
					ECIManagerPlugin.class.getPackage().getName()
						+ ".ECIManagerPluginResources"); //$NON-NLS-1$
		} catch (MissingResourceException x) {
			// A null bundle makes the lookup below throw NullPointerException, so every key then
			// comes back wrapped in "!".
			fgResourceBundle = null;
		}
	}

	public static ECIManagerPlugin getInstance() {
		return instance;
	}

	public static String getResourceString(String key) {
		try {
			return fgResourceBundle.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key itself, e.g. "ECIBuilder.invokeBuilder".
			return key;
		} catch (NullPointerException e) {
			return "!" + key + "!";//$NON-NLS-2$//$NON-NLS-1$
		}
	}
}
