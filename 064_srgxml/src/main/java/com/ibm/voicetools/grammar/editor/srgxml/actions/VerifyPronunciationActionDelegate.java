/*
 * Verifies a pronunciation under the busy cursor by building a new SRGXMLPronunciationAction for
 * the current editor and calling its pronunciationAction.
 */
package com.ibm.voicetools.grammar.editor.srgxml.actions;

import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;

public class VerifyPronunciationActionDelegate extends AbstractVoiceToolsActionDelegate {
	public void run(IAction action) {
		// A fresh action is built on every run, so its run-once flag starts true each time.
		BusyIndicator.showWhile(this.textEditor.getTextViewer().getControl().getDisplay(), new Runnable() {
			public void run() {
				// command 3: verify the word in the lexicon
				new SRGXMLPronunciationAction(
						SRGXMLResourceHandler.getResourceBundle(), "SRGXMLVerifyPronunciationAction.",
						textEditor,
						3).pronunciationAction();
			}
		});
	}
}
