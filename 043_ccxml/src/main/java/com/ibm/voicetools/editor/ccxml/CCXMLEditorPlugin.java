package com.ibm.voicetools.editor.ccxml;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in class of the CCXML editor.
 */
public class CCXMLEditorPlugin extends AbstractUIPlugin {

	private static CCXMLEditorPlugin plugin;

	public CCXMLEditorPlugin() {
		plugin = this;
	}

	public static CCXMLEditorPlugin getDefault() {
		return plugin;
	}
}
