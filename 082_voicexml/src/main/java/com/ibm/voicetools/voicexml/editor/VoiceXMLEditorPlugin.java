/*
 * VoiceXML editor plugin that keeps its constructed object in a static field and gives the voice
 * editor base class its content type id.
 */
package com.ibm.voicetools.voicexml.editor;

import com.ibm.voicetools.sed.editor.VoiceEditorPlugin;

import org.eclipse.core.runtime.IPluginDescriptor;

public class VoiceXMLEditorPlugin extends VoiceEditorPlugin {
	private static final String copyright = "(c) Copyright Sample Vendor 2001,2002,2003."; //$NON-NLS-1$
	
	public VoiceXMLEditorPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// Until this runs, getDefault and getInstance both return null.
		instance = this;
	}
	protected static VoiceEditorPlugin instance = null;	

	public static VoiceEditorPlugin getDefault() {
		return instance;
	}

	public static VoiceEditorPlugin getInstance() {
		return instance;
	}

	public static final String ID = "com.ibm.voicetools.voicexml.editor";

	public String editorUniqueGetContentTypeId() {
		return "com.ibm.sed.manage.VOICEXML";
	}
	
}
