/* Stand-in for the maker's structured-editor framework (no registry serves it): the XML editor's images, loaded from the class path and kept. */
package com.ibm.sse.editor.xml.internal.editor;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class XMLEditorPluginImageHelper {

	private static final XMLEditorPluginImageHelper INSTANCE = new XMLEditorPluginImageHelper();

	private final Map images = new HashMap();

	public static XMLEditorPluginImageHelper getInstance() {
		return INSTANCE;
	}

	/** The image at a path under com/ibm/sse/editor/xml/, or null when it is not there. */
	public synchronized Image getImage(String path) {
		if (!images.containsKey(path)) {
			URL url = getClass().getResource("/com/ibm/sse/editor/xml/" + path);
			images.put(path, url == null ? null : ImageDescriptor.createFromURL(url).createImage(false));
		}
		return (Image) images.get(path);
	}
}
