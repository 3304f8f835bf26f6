package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;

/**
 * Called to verify the word with voice
 */
/**
 * Hook from the UI to call the VoiceXMLPronunciationAction
 */
public class VerifyPronunciationActionDelegate extends AbstractVoiceToolsActionDelegate {
    
    /**
     * This is called when the action is performed by the user
     */
    public void run(final IAction action) {
      // The runnable runs on the editor's display thread while a busy cursor is shown, so the
      // editor is blocked until the pronunciation action returns.
      BusyIndicator.showWhile(textEditor.getTextViewer().getControl().getDisplay(), new Runnable() {
          public void run() {
              // A new action is built on every run, so instance state such as notRunOnce starts
              // fresh each time.
              VoiceXMLPronunciationAction voiceXMLPronunciationAction = 
                  new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(),
                    "VoiceXMLVerifyPronunciationAction.",
                    textEditor,
                    3);
              
              voiceXMLPronunciationAction.pronunciationAction();
          }
      });
  }
}
