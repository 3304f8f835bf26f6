package com.ibm.voicetools.grammar.srgxml.editor;

import com.ibm.voicetools.sed.editor.VoiceEditorPluginRegistryReader;

/**
 * Registry reader for SRGXML editors.
 *
 */
public class SRGXMLEditorPluginRegistryReader extends VoiceEditorPluginRegistryReader {
	private static final String copyright = "(c) Copyright Example Vendor 2001,2002,2003."; //$NON-NLS-1$

	/** used to identify the plug-in */
	protected final String PLUGIN_ID = "com.ibm.voicetools.grammar.srgxml.editor"; //$NON-NLS-1$

	/** used to identify the registry extension */
	protected final String EXTENSION_POINT_ID = "designViewerFactory"; //$NON-NLS-1$

	/**
	 * 
	 * @see VoiceEditorPluginRegistryReader.editorUniqueGetPluginID()
	 */
	protected String editorUniqueGetPluginID() {
		return PLUGIN_ID;
	}
	/**
	 * 
	 * @see VoiceEditorPluginRegistryReader.editorUniqueGetExtensionPointID()
	 */
	protected String editorUniqueGetExtensionPointID() {
		return EXTENSION_POINT_ID;
	}
}
