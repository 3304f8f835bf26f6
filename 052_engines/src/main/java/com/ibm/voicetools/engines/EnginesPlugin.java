/*
 * Eclipse UI plugin that stores itself as the shared instance when constructed and loads an
 * optional resource bundle. It also gathers the first configuration element of each extension
 * contributed to the engine-interface extension point. Callers then pick an engine either by its
 * position in that list or by its "nature" attribute, and the chosen element instantiates its
 * "class" attribute.
 */
package com.ibm.voicetools.engines;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class EnginesPlugin extends AbstractUIPlugin {
	//The shared instance.
	private static EnginesPlugin plugin;
	//Resource bundle.
	private ResourceBundle resourceBundle;
	private Vector extensionPoints;

	/**
	 * The constructor.
	 */
	public EnginesPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		plugin = this;
		try {
			resourceBundle= ResourceBundle.getBundle("com.ibm.voicetools.engines.EnginesPluginResources");
		} catch (MissingResourceException x) {
			// A missing bundle is tolerated; getResourceString then returns keys unchanged.
			resourceBundle = null;
		}
		
		// EXTENSION POINTS
		extensionPoints = new Vector();
		IExtensionPoint point = Platform.getPluginRegistry().getExtensionPoint("com.ibm.voicetools.engines.engineinterface");
		// Without the extension point the list stays empty, so getConfigurationElements returns a
		// zero-length array and both lookups return null.
		if (point == null) return;
		IExtension[] extensions = point.getExtensions();
		for( int i = 0 ; i < extensions.length ; i++ ) {
			// assume only one config element
			IConfigurationElement[] cf = extensions[i].getConfigurationElements();
			// Extensions without configuration elements are skipped, so list positions need not
			// match extension positions.
			if( cf.length > 0 ) extensionPoints.add(cf[0]);
		}
	}
	
	public IConfigurationElement[] getConfigurationElements() {
		IConfigurationElement[] elts = new IConfigurationElement[extensionPoints.size()];
		for( int i = 0 ; i < extensionPoints.size() ; i++ ) {
			elts[i] = (IConfigurationElement)extensionPoints.get(i);
		}
		
		return elts;
	}
	
	public Object getEngineImplementation(int index) {
		try {
			return ((IConfigurationElement)extensionPoints.get(index))
				.createExecutableExtension("class");
		} catch( Exception ex ) {
			// Any failure, including an index outside the list or a class that cannot be created,
			// gives null instead of an exception.
			return null;
		}
	}
	
	public Object getEngineImplementation(String lookfor) {
		IConfigurationElement[] cf = getConfigurationElements();
		for( int i = 0 ; i < cf.length ; i++ ) {
			
			String thisName = cf[i].getAttributeAsIs("nature");
			
			// null means to get first one
			if( thisName == null && lookfor == null ) {
				try {
					return cf[i].createExecutableExtension("class");
				} catch( Exception ex ) {
					// A match that fails to instantiate does not end the search; later elements
					// with the same nature are tried.
					continue;
				}
			} else if( lookfor != null && thisName != null && thisName.compareTo(lookfor) == 0 ) {
				try {
					return cf[i].createExecutableExtension("class");
				} catch( Exception ex ) {
					continue;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static EnginesPlugin getDefault() {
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
		ResourceBundle bundle= EnginesPlugin.getDefault().getResourceBundle();
		try {
			// Both a null bundle and an unknown key return the key itself.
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
