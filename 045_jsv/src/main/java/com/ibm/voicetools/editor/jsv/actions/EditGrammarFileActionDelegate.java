/*
 * Runs the grammar edit action for the bound editor under a busy cursor, so the file named by src
 * at the caret opens in its own editor.
 */
package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;

public class EditGrammarFileActionDelegate extends AbstractVoiceToolsActionDelegate {
	
    /*******************************************************************************************
     * Calls the file editor action
     ******************************************************************************************/
    public void run(IAction action) {

        // A null text editor means no supported editor was bound, so only the error dialog is
        // shown.
        if (textEditor == null){
    		// this should never happen
    		VoiceXMLResourceHandler.displayErrorDialog("EditGrammarFileErrorTitle", "EidtGrammarFileErrorEditorNotFound");
    	}
    	else{
    		//invoke modal  dialog
    		BusyIndicator.showWhile(textEditor.getTextViewer().getControl().getDisplay(), new Runnable() {
    			public void run() {
    		    	// The prefix becomes "EditGrammarFile.".
    		    	new EditGrammarFileAction(VoiceXMLResourceHandler.getResourceBundle(), ActionSupport.ACTION_NAME_VOICEXML_EDIT_GRAMMAR_FILE + ActionSupport.DOT, textEditor).run();
    			}
    		});
    	}
    }
}
