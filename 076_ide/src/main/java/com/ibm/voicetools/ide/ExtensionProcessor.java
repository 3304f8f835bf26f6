/*
 * Looks up the "voiceinit" extension point of this plugin once, in the constructor. Each call to
 * load() then walks every extension contributed to that point, creates the class named by the
 * "class" attribute of each "initializer" element, and runs it. Calling load() again runs all of
 * those initializers again.
 */
package com.ibm.voicetools.ide;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class ExtensionProcessor {

	private static final String PLUGIN_ID = "com.ibm.voicetools.ide";

	private static final String EXTENSION_POINT_ID = "voiceinit";
	/** Name of execution tag. Value is <code>"initializer"</code>. */
	private static final String EXTENSION_TAG = "initializer";

	/** Name of action tag's class attribute. Value is <code>"class"</code>. */
	private static final String EXTENSION_TAG_ACTION_ATTRIB = "class";

	/** Name of action tag's label attribute. Value is <code>"nature"</code>. */
	private static final String EXTENSION_TAG_LABEL_ATTRIB = "nature";

	private IExtensionRegistry extensionRegistry = null;

	private IExtensionPoint point = null;

	public ExtensionProcessor() {
		extensionRegistry = Platform.getExtensionRegistry();
		// getExtensionPoint returns null when no such point is declared, and load() then does
		// nothing.
		point = extensionRegistry.getExtensionPoint(PLUGIN_ID, EXTENSION_POINT_ID);
	}

	public void load()
	{
		if (point != null) {
			IExtension[] extensions = point.getExtensions();
			for (int i = 0; i < extensions.length; i++) {
				IExtension ext = extensions[i];

				IConfigurationElement[] elements = ext.getConfigurationElements();
				for (int j = 0; j < elements.length; j++) {
					IConfigurationElement element = elements[j];

					String tag = element.getName();
					// Elements with any other tag name are ignored.
					if (tag.equals(EXTENSION_TAG)) {

						try {
							// The contributed class must implement Runnable. A CoreException while
							// creating it skips only that element, and the loop goes on with the
							// rest.
							Runnable runnable = (Runnable) element.createExecutableExtension(EXTENSION_TAG_ACTION_ATTRIB);
							runnable.run();
						} catch (CoreException e) {
							// don't do anything ...
						}
					}
				}
			}
		}

	}
}
