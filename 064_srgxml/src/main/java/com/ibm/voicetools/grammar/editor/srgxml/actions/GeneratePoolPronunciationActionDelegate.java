/*
 * Runs SRGXMLPronunciationAction with the number 6 and the
 * "SRGXMLGeneratePoolPronunciationAction." resource prefix, against the active text editor.
 */
package com.ibm.voicetools.grammar.editor.srgxml.actions;

import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;

public class GeneratePoolPronunciationActionDelegate extends AbstractVoiceToolsActionDelegate {
	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		// The busy cursor shows on the editor's display until the action returns. textEditor must
		// already be set by setActiveEditor, or this line throws NullPointerException.
		BusyIndicator.showWhile(textEditor.getTextViewer().getControl().getDisplay(),
	                            new Runnable() {
	                                public void run() {
										new SRGXMLPronunciationAction(SRGXMLResourceHandler.getResourceBundle(),
																	  "SRGXMLGeneratePoolPronunciationAction.", //$NON-NLS-1$
																	  textEditor,
																	  6)
										 .pronunciationAction();								
	                                }
	                            });
	}
	
}
