/*
 * Looks up this plug-in's designViewerFactory extension point and passes each of its configuration
 * elements to _readElement, which compares the element name with TAG_NAME and does nothing more.
 * The reader keeps no state, so calling _readRegistry leaves no result behind.
 */
package com.ibm.voicetools.grammar.srgxml;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

class SRGXMLEditorPluginRegistryReader {
    protected final String PLUGIN_ID         = "com.ibm.voicetools.grammar.srgxml";
    protected final String EXTENSION_POINT_ID = "designViewerFactory";
    protected final String TAG_NAME          = "designViewerFactory";
    protected final String ATT_CLASS         = "class";
    protected final String CONTRIBUTOR_CLASS = "contributorClass";

	public SRGXMLEditorPluginRegistryReader() 
	{
    }

    protected void _readElement(IConfigurationElement element) 
	{
        String elementName = element.getName();
        if (elementName.equals(TAG_NAME)) {
            // Contributions to this extension point are not processed yet.
        }
    }

    protected void _readRegistry() 
	{
        // getExtensionPoint returns null when no extension point is declared under this plug-in id
        // and name, and in that case nothing is read.
        IExtensionPoint extensionPoint = Platform.getPluginRegistry().getExtensionPoint(PLUGIN_ID, EXTENSION_POINT_ID);
        if (extensionPoint != null) {
            IConfigurationElement[] elements = extensionPoint.getConfigurationElements();
            for (int i = 0; i < elements.length; i++) {
                _readElement(elements[i]);
            }
        }
    }
} // SRGXMLEditorPluginRegistryReader
