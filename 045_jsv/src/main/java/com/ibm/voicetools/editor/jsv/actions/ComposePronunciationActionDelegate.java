/*
 * Runs the create-pronunciation action for the bound structured text editor while a busy cursor
 * shows on the editor's display.
 */
package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;

public class ComposePronunciationActionDelegate extends AbstractVoiceToolsActionDelegate {
	
    /*******************************************************************************************
     * Calls the pronunciation action
     ******************************************************************************************/
    public void run(IAction action) {
        
    	//invoke modal compose dialog
		BusyIndicator.showWhile(textEditor.getTextViewer().getControl().getDisplay(), new Runnable() {
			public void run() {
                // The literal prefix equals ACTION_NAME_VOICEXML_CREATE_PRONUNCIATION plus DOT,
                // and the value 2 is passed on unchanged.
                new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), "VoiceXMLCreatePronunciationAction.", textEditor, 2).pronunciationAction();
			}
		});
    }
}
