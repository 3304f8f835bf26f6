/*
 * Gives the inherited voice editor registry reader this plugin's id and the designViewerFactory
 * extension point name through two override hooks.
 */
package com.ibm.voicetools.voicexml.editor;

import com.ibm.voicetools.sed.editor.VoiceEditorPluginRegistryReader;

public class VoiceXMLEditorPluginRegistryReader extends VoiceEditorPluginRegistryReader {
	private static final String copyright = "(c) Copyright Sample Vendor 2001,2002,2003."; //$NON-NLS-1$
   /**
    * Same value as VoiceXMLEditorPlugin.ID.
    */
   protected final String PLUGIN_ID = "com.ibm.voicetools.voicexml.editor"; //$NON-NLS-1$
   protected final String EXTENSION_POINT_ID = "designViewerFactory"; //$NON-NLS-1$
   
   protected String editorUniqueGetPluginID() {
        return PLUGIN_ID;
    }
    
	protected String editorUniqueGetExtensionPointID() {
        return EXTENSION_POINT_ID;
    }

}
