/*
 * Plugin class that records its instance for static access and loads the plugin's resource bundle
 * once at construction; the bundle supplies the UI strings used across the package.
 */
package com.ibm.voicetools.manager.pool;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class PoolManagerPlugin extends AbstractUIPlugin {
	/** Resource bundle. */
	private static ResourceBundle fgResourceBundle = null;
	private static PoolManagerPlugin instance;
	
	public PoolManagerPlugin(){
		super();
		instance = this;
		try {
			fgResourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.manager.pool.PoolManagerPluginResources"); //$NON-NLS-1$
		} catch (MissingResourceException x) {
			fgResourceBundle = null;
		}
	}
	
	public static PoolManagerPlugin getInstance() {
		return instance;
	}
   
	/**
	 * A missing key yields the key itself. If the bundle failed to load, the null bundle yields
	 * !key!, for example !PoolEditor.invalidFileTitle!.
	 */
	public static String getResourceString(String key) {
		try {
			return fgResourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		} catch (NullPointerException e) {
			return "!" + key + "!"; //$NON-NLS-2$//$NON-NLS-1$
		}
	}
}
