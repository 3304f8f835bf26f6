/*
 * Supplies an SRGXMLTextEditor to the shared multi-page voice editor. editorUniqueSetTextEditor
 * stores it in fTextEditor, and the getter returns that field, which stays null until the setter
 * has run.
 */
package com.ibm.voicetools.grammar.srgxml.editor;

import com.ibm.sed.editor.StructuredTextEditor;
import com.ibm.voicetools.sed.editor.VoiceMultiPageEditorPart;

/**
 * A SedMultiPageEditorPart 
 * 
 */
public class SRGXMLMultiPageEditorPart
	extends VoiceMultiPageEditorPart {

	/* (non-Javadoc)
	 * @see VoiceMultiPageEditorPart#editorUniqueSetTextEditor()
	 */
	protected void editorUniqueSetTextEditor() {
		fTextEditor = new SRGXMLTextEditor();
	}
	/* (non-Javadoc)
	 * @see VoiceMultiPageEditorPart#editorUniqueGetTextEditor()
	 */
	protected StructuredTextEditor editorUniqueGetTextEditor() {
		return fTextEditor;
	}
}
