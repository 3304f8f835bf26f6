/*
 * Runs start-up code contributed through the plugin registry. When load is called, it visits each
 * element named "initializer" under this plugin's "voiceinit" extension point, builds an object
 * from the element's "class" attribute, casts it to Runnable and runs it at once, in the order the
 * registry returns them. The extension point is looked up when the object is built, and load walks
 * what that lookup found, printing progress and each run element's "class" and "nature" attributes
 * to standard output.
 */
package com.ibm.voicetools.ide;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.Platform;

public class ExtensionProcessor {
    private static final String PLUGIN_ID = "com.ibm.voicetools.ide";
    private static final String EXTENSION_POINT_ID = "voiceinit";
    private static final String EXTENSION_TAG = "initializer";
    private static final String EXTENSION_TAG_ACTION_ATTRIB = "class";
    private static final String EXTENSION_TAG_LABEL_ATTRIB = "nature";
    
	private IPluginRegistry pluginRegistry = Platform.getPluginRegistry();
	/**
	 * Null when the registry has no such extension point; load then prints only its start and end
	 * lines.
	 */
	private IExtensionPoint point = pluginRegistry.getExtensionPoint(PLUGIN_ID, EXTENSION_POINT_ID);
	
	public void load() {
		System.out.println("*Action Configuration Start*");

		if (point != null) {
			// Go through the extensions
			IExtension[] extensions = point.getExtensions();
			for (int i = 0; i < extensions.length; i++) {
				// Go through the configuration elements
				IConfigurationElement[] elements = extensions[i].getConfigurationElements();
				for (int j = 0; j < elements.length; j++) {
					IConfigurationElement element = elements[j];
					if (element.getName().equals(EXTENSION_TAG)) {
						System.out.println("we've got the right tag");
						try {
							// Try to instantiate the extension
							Runnable extension = (Runnable)(element.createExecutableExtension(EXTENSION_TAG_ACTION_ATTRIB));
							extension.run();
							System.out.println("Details: " +
								EXTENSION_TAG_ACTION_ATTRIB + ": " +
								element.getAttribute(EXTENSION_TAG_ACTION_ATTRIB) + ", " +
								EXTENSION_TAG_LABEL_ATTRIB + ": " +
								element.getAttribute(EXTENSION_TAG_LABEL_ATTRIB)
								);
						} catch (CoreException e) {
							// A CoreException from creating one extension is printed, and the loop
							// goes on to the next element.
							System.out.print("...failed! Reason: " + e.getLocalizedMessage());
						}
					}
				}
			}
		}
		System.out.println("*Action Configuration End*");
	}
}
