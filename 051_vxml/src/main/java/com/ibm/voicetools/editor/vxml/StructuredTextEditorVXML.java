package com.ibm.voicetools.editor.vxml;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.xml.StructuredTextEditorXML;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.texteditor.ChainedPreferenceStore;

/**
 * VoiceXML editor: the XML structured text editor with the VoiceXML viewer configuration and
 * the VoiceXML editor's preferences.
 */
public class StructuredTextEditorVXML extends StructuredTextEditorXML {

  protected void initializeEditor() {
    super.initializeEditor();
    setHelpContextId("com.ibm.sse.editor.xml.exml0000");
    // Set after super.initializeEditor() so it replaces the store chosen by the base class.
    setPreferenceStore(createCombinedPreferenceStore());
  }

  private IPreferenceStore createCombinedPreferenceStore() {
    // VoiceXML values take precedence over SSE values, and SSE values over the editors UI values.
    IPreferenceStore vPref = VoiceXMLEditorPlugin.getDefault() == null
        ? EditorPlugin.getDefault().getPreferenceStore()
        : VoiceXMLEditorPlugin.getDefault().getPreferenceStore();
    IPreferenceStore sPref = EditorPlugin.getDefault().getPreferenceStore();
    IPreferenceStore uPref = EditorsUI.getPreferenceStore();
    return new ChainedPreferenceStore(new IPreferenceStore[]{vPref, sPref, uPref});
  }
}
