package com.ibm.voicetools.editor.jsv;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in class of the VoiceXML-JSP editor support.
 */
public class JSVEditorPlugin extends AbstractUIPlugin {

	private static JSVEditorPlugin plugin;

	public JSVEditorPlugin() {
		plugin = this;
	}

	public static JSVEditorPlugin getInstance() {
		return plugin;
	}
}
