/*
 * Runs the verify-pronunciation command for the delegate's textEditor. Each run builds a new
 * VoiceXMLPronunciationAction from the VoiceXML resource bundle, the key prefix
 * "VoiceXMLVerifyPronunciationAction." and mode 3, then calls its pronunciationAction.
 */
package com.ibm.voicetools.editor.vxml.actions;

import com.ibm.voicetools.editor.jsv.actions.AbstractVoiceToolsActionDelegate;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;

public class VerifyPronunciationActionDelegate extends AbstractVoiceToolsActionDelegate {

    /*
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // Wrapping the work in a Runnable lets BusyIndicator.showWhile run it on the calling
        // thread and return only when it has finished.
        Runnable r = new Runnable() {
                public void run() {
                    (new VoiceXMLPronunciationAction(VoiceXMLResourceHandler.getResourceBundle(), "VoiceXMLVerifyPronunciationAction.", VerifyPronunciationActionDelegate.this.textEditor, 3)).pronunciationAction();
                }
            };

        // Change the cursor to an hourglass while busy and then change it back again.
        BusyIndicator.showWhile(textEditor.getTextViewer().getControl().getDisplay(), r);
    }
}
