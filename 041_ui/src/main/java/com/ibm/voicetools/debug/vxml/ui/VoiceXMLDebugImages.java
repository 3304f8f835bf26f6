/*
 * Builds each image on its first request and reuses the registry's image for later requests.
 */
package com.ibm.voicetools.debug.vxml.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * The debug UI's images, keyed "<plug-in id>.<file name>" and loaded from the plug-in's icons/
 * folder.
 */
public class VoiceXMLDebugImages {

	private static ImageRegistry registry;

	public static Image getImage(String key) {
		if (registry == null)
			registry = new ImageRegistry();
		Image image = registry.get(key);
		if (image == null) {
			// Strips the "<plug-in id>." prefix to get the file name; a key shorter than that
			// prefix throws.
			String file = key.substring(VXMLUIModelPlugin.getUniqueIdentifier().length() + 1);
			ImageDescriptor d = VXMLUIModelPlugin.imageDescriptorFromPlugin(VXMLUIModelPlugin.getUniqueIdentifier(),
					"icons/" + file); //$NON-NLS-1$
			// A missing icon registers the missing-image descriptor, so the lookup still returns
			// an image.
			registry.put(key, d == null ? ImageDescriptor.getMissingImageDescriptor() : d);
			image = registry.get(key);
		}
		return image;
	}
}
