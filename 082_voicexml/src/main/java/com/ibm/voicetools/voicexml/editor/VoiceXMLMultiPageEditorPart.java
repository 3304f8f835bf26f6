package com.ibm.voicetools.voicexml.editor;

import com.ibm.sed.editor.StructuredTextEditor;
import com.ibm.voicetools.lexicon.util.Pronunciation;
import com.ibm.voicetools.sed.editor.VoiceMultiPageEditorPart;
import com.ibm.voicetools.voicexml.actions.IBMLexiconWriter;
import com.ibm.voicetools.voicexml.actions.VoiceXMLPronunciationAction;

public class VoiceXMLMultiPageEditorPart extends VoiceMultiPageEditorPart {

    /**
     * Take a pronunciation record, create the lexicon entry, and then
     * set doVerifyAfterCreate so that the verify pronunciation
     * happens automatically after the lexicon entry is inserted.
     */
    public boolean applyLexicon(Pronunciation pronuncRecord, int doCreate) {
        boolean didIt = false;
        // A null record or a failed insert returns false and leaves the verify flag unchanged.
        if (pronuncRecord !=null) {
            if (IBMLexiconWriter.createLexiconElement(getTextEditor(), pronuncRecord)) {
                didIt = true;
                // The flag is static, so it is shared by every editor, not only this one.
                VoiceXMLPronunciationAction.doVerifyAfterCreate = true;
            }
        }
        return didIt;
    }

	protected void editorUniqueSetTextEditor() {
	    // The same instance is later returned by editorUniqueGetTextEditor.
	    fTextEditor = new VoiceXMLTextEditor();
	}
	
	public StructuredTextEditor editorUniqueGetTextEditor() {
        return fTextEditor;
    }
}
