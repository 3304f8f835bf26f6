package com.ibm.voicetools.editor.vxml;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in class of the VoiceXML editor; its preference store holds the editor's settings.
 */
public class VoiceXMLEditorPlugin extends AbstractUIPlugin {

	private static VoiceXMLEditorPlugin plugin;

	public VoiceXMLEditorPlugin() {
		plugin = this;
	}

	public static VoiceXMLEditorPlugin getDefault() {
		return plugin;
	}
}
