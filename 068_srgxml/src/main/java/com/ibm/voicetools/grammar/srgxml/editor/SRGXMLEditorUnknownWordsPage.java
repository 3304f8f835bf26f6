/*
 * Configures the shared unknown-words page for SRGXML grammars. The constructor hands the editor
 * to the superclass, and the editorUnique hooks supply the editor, the tag names to compare
 * against and the keys of the editor actions to offer.
 */
package com.ibm.voicetools.grammar.srgxml.editor;

import com.ibm.voicetools.sed.editor.VoiceEditorUnknownWordsPage;
import com.ibm.voicetools.sed.editor.VoiceTextEditor;

/**
 * SRGXML UnknownWordPages
 * 
 */
public class SRGXMLEditorUnknownWordsPage extends VoiceEditorUnknownWordsPage {


	public SRGXMLEditorUnknownWordsPage(VoiceTextEditor fSRGXMLEditor) {
		super(fSRGXMLEditor);
	}

	/**
	 * 
	 * @see VoiceEditorUnknownWordsPage.editorUniqueSetEditor() (VoiceTextEditor fSRGXMLEditor)
	 */
	public void editorUniqueSetEditor(VoiceTextEditor fSRGXMLEditor){
	    fEditor = fSRGXMLEditor;

	}
	/**
	 * 
	 * @see VoiceEditorUnknownWordsPage.editorUniqueGetTagsToCompare()
	 */
	protected String[] editorUniqueGetTagsToCompare(){
	    // Only the grammar element is listed.
	    return new String[] {new String("grammar")};  //$NON-NLS-1$
	}

	/**
	 * 
	 * @see VoiceEditorUnknownWordsPage.editorUniqueGetActionNames()
	 */
	protected String[] editorUniqueGetActionNames(){

	    // These names match keys that SRGXMLTextEditor.createPronunciationActions registers; the
	    // verify entry is the variant built with 3, not the plain one built with 1.
	    return new String[] {"SRGXMLVerifyPronunciationActionUserAction"  //$NON-NLS-1$
	    	    				, "SRGXMLPlayPronunciationAction"   //$NON-NLS-1$
	    						,"SRGXMLCreatePronunciationAction"  }; //$NON-NLS-1$

	}

}
