/*
 * Makes a multipage XML editor whose text page is a VXML structured text editor, while its
 * preferences come from the XML editor plugin's store, so settings are shared with plain XML
 * editing.
 */
package com.ibm.voicetools.editor.multipage.vxml.internal;

import com.ibm.sse.editor.xml.XMLEditorPlugin;
import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.voicetools.editor.vxml.StructuredTextEditorVXML;
import com.ibm.xmleditor.internal.XMLMultiPageEditorPart;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class VXMLMultiPageEditorPart extends XMLMultiPageEditorPart
		implements IPropertyListener {

	private final String EDITOR_PLUGIN_ID = "com.ibm.sse.editor.xml";

	protected StructuredTextEditor createTextEditor() {
		// Each call builds a fresh VXML editor instance; nothing is cached here.
		StructuredTextEditor editor = new StructuredTextEditorVXML();
		return editor;
	}

	protected IPreferenceStore getPreferenceStore() {
		// Shares the preference store of the XML editor plugin
		return XMLEditorPlugin.getDefault()
				.getPreferenceStore();
	}

}
