/*
 * Opens the file named by the src attribute at the caret by running the audio edit action under a
 * busy cursor.
 */
package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;

public class EditAudioFileActionDelegate extends AbstractVoiceToolsActionDelegate {
	
    /*******************************************************************************************
     * Calls the file editor action
     ******************************************************************************************/
    public void run(IAction action) {
    	
        // With no bound structured text editor there is no viewer to read, so only an error dialog
        // is shown.
        if (textEditor == null){
    		// this should never happen
    		VoiceXMLResourceHandler.displayErrorDialog("EditAudioFileErrorTitle", "EidtAudioFileErrorEditorNotFound");
    	}
    	else{
    		//invoke modal  dialog
    		BusyIndicator.showWhile(textEditor.getTextViewer().getControl().getDisplay(), 
    		                        new Runnable() {
    			public void run() {
    		    	// The prefix becomes "EditAudioFile.". A new action is built on each run, so
    		    	// it reads the caret position at that moment.
    		    	new EditAudioFileAction(VoiceXMLResourceHandler.getResourceBundle(),
    		    	                        ActionSupport.ACTION_NAME_VOICEXML_EDIT_AUDIO_FILE + ActionSupport.DOT,
    		    	                        textEditor).run();
    			}
    		});
    	}
    }
}
