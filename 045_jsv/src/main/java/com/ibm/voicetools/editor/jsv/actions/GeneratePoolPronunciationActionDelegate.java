/*
 * Runs the pronunciation action with the generate-pool prefix against the bound structured text
 * editor, with a busy cursor on its display while it works.
 */
package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;

public class GeneratePoolPronunciationActionDelegate extends AbstractVoiceToolsActionDelegate {
	
    /*******************************************************************************************
     * Calls the pronunciation action
     ******************************************************************************************/
    public void run(IAction action) {
        
		BusyIndicator.showWhile(textEditor.getTextViewer().getControl().getDisplay(), new Runnable() {
			public void run() {
				// The value 6 is passed on unchanged, while the compose delegate passes 2 to the
				// same constructor.
				new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), ActionSupport.ACTION_NAME_VOICEXML_GENERATE_POOL_PRONUNCIATION + ActionSupport.DOT, textEditor, 6).pronunciationAction();
			}
		});
    }
}
