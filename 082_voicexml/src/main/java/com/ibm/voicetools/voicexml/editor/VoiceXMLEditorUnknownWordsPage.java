/*
 * Unknown-words page for the VoiceXML editor, which gives the inherited page the tags to compare
 * and the action ids it uses.
 */
package com.ibm.voicetools.voicexml.editor;

import com.ibm.voicetools.sed.editor.VoiceEditorUnknownWordsPage;
import com.ibm.voicetools.sed.editor.VoiceTextEditor;

public class VoiceXMLEditorUnknownWordsPage extends VoiceEditorUnknownWordsPage {

    public VoiceXMLEditorUnknownWordsPage(VoiceTextEditor editor) {
        super(editor);
    }

    public void  editorUniqueSetEditor(VoiceTextEditor fEditor2) {
        fEditor = fEditor2;
    }

    protected String[] editorUniqueGetTagsToCompare() {
        String []ar = {"grammar","choice"};
        return ar;
    }

    protected String [] editorUniqueGetActionNames() {
        // These ids match actions that VoiceXMLTextEditor.createPronunciationActions registers
        // with setAction.
        String []ar = {"VoiceXMLVerifyPronunciationActionUserAction", "VoiceXMLPlayPronunciationAction", "VoiceXMLCreatePronunciationAction"};
        return ar;
    }
}
