/*
 * Eclipse UI plugin that keeps its instance in a static field. On construction it records the
 * first configuration element of each extension of the engineinterface extension point. The lookup
 * methods then create the object named by an element's "class" attribute, chosen by index, by
 * project nature or by nature name. When no nature matches, they fall back to the first element
 * without a nature. Resource strings come from an optional bundle.
 */
package com.ibm.voicetools.engines;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class EnginesPlugin extends AbstractUIPlugin {

	// The shared instance.
	private static EnginesPlugin plugin;

	// Resource bundle.
	private ResourceBundle resourceBundle;

	/**
	 * First configuration element of each engine extension, in registry order;
	 * getEngineImplementation(int) indexes into this order. It stays empty if the extension point
	 * is absent.
	 */
	private Vector extensionPoints;

	/**
	 * The constructor.
	 */
	public EnginesPlugin() {
		super();
		// Set before the early return below, so getDefault returns this instance even when no
		// engines are registered.
		plugin = this;
		try {
			resourceBundle = ResourceBundle
					.getBundle("com.ibm.voicetools.engines.EnginesPluginResources");
		} catch (MissingResourceException x) {
			// A null bundle makes getResourceString return keys unchanged.
			resourceBundle = null;
		}
		extensionPoints = new Vector();
		 
	    IExtensionPoint extensionPoint =
	       Platform.getExtensionRegistry().getExtensionPoint(
	    		   "com.ibm.voicetools.engines.engineinterface");
	    if (extensionPoint == null) return;
	    IExtension[] extension = extensionPoint.getExtensions();
	    for (int i=0;i<extension.length;i++) {
	       IConfigurationElement[] configElements =
	          extension[i].getConfigurationElements();
	       // Extensions without configuration elements are skipped, and elements after the first
	       // are ignored.
	       if (configElements.length>0) {
	    	   extensionPoints.add(configElements[0]);
	       }
	    }
	}
	
	public IConfigurationElement[] getConfigurationElements() {
		IConfigurationElement[] result = new IConfigurationElement[extensionPoints.size()];
		for (int i=0; i<extensionPoints.size(); i++) {
			result[i] = (IConfigurationElement)extensionPoints.get(i);
		}
		return result;
	}
	public Object getEngineImplementation(int extensionPointIndex) {
		Object result = null;
		try {
			IConfigurationElement element = (IConfigurationElement)extensionPoints.get(extensionPointIndex);
			// Any failure, including an out-of-range index or a class that cannot be created,
			// gives null rather than an exception.
			result = element.createExecutableExtension("class");
		} catch (Exception e) {
			result = null;
		}
		
		return result;
	}
	/**
	 * Prefers an element whose nature the project has, otherwise the first nature-less element
	 * that could be created. Example: for elements [no nature, nature X], a project with X gets
	 * the X engine and one without X gets the first. A null project returns the first nature-less
	 * engine at once.
	 */
	public Object getEngineImplementation(IProject project) {
		Object result = null;
		IConfigurationElement[] elements = getConfigurationElements();
		for (int i=0; i<elements.length; i++) {
			String requiredNature = elements[i].getAttributeAsIs("nature");
			if (requiredNature == null) {
				// If creating an element fails, result stays null, so the next nature-less element
				// is tried as the fallback.
				if (result == null) {
					try {
						result = elements[i].createExecutableExtension("class");
						if (project==null) return result;
					} catch (CoreException ce) {
						// Continue looking
					}
				}
			} else {
				try {
					// A CoreException from hasNature or creation skips this element.
					if (project != null && project.hasNature(requiredNature)) {
						result = elements[i].createExecutableExtension("class");
						return result;
					}
				} catch (CoreException e) {
					// Continue looking
				}
			}
		}
		return result;

	}
	public Object getEngineImplementation(IResource resource) {
		// The resource must be non-null; only its project decides the engine.
		return getEngineImplementation(resource.getProject());
	}
	/**
	 * Returns the engine whose nature matches the given one (ignoring case),
	 * or else the first engine without a nature.
	 */
	public Object getEngineImplementation(String requiredNature) {
		Object result = null;
		IConfigurationElement[] elements = getConfigurationElements();
		for (int i=0; i<elements.length; i++) {
			String thisNature = elements[i].getAttributeAsIs("nature");
			if (thisNature == null) {
				if (result == null) {
					try {
						result = elements[i].createExecutableExtension("class");
						if (requiredNature==null) return result;
					} catch (Exception ce) {
						// Continue looking
					}
				}
			} else {
				// Natures are compared ignoring case, and a null required nature matches no
				// element that has a nature.
				if (requiredNature!=null && thisNature.compareToIgnoreCase(requiredNature)==0) {
					try {
						result = elements[i].createExecutableExtension("class");
						return result;
					} catch (Exception ce) {
						// Continue looking
					}
				}
			}
		}
		return result;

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
	 * Returns the string from the plugin's resource bundle, or 'key' if not
	 * found.
	 */
	public static String getResourceString(String key) {
		// Needs the constructor to have run; before that, getDefault returns null.
		EnginesPlugin _default = getDefault();

		ResourceBundle bundle= _default.getResourceBundle(); 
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
