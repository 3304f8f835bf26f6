/*
 * Swing action that speaks the composer field's text as IPA through the composer's worker, leaving
 * the composer open.
 */
package com.ibm.voicetools.lexicon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.eclipse.swt.SWT;

class LexiconComposerSayAction extends AbstractAction {
	
	final private LexiconComposer composer;
	
	LexiconComposerSayAction(LexiconComposer composer) {
		super();
		
		this.composer = composer;
	}
	
	public void actionPerformed(ActionEvent e) {
		String result = composer.field.getText();
		 
		composer.messageBoxResult = SWT.OK;
		// A true return from warnInvalidIPA skips speech and selects the span between
		// invalidStartIndex and invalidEndIndex.
		if(!composer.warnInvalidIPA(result)) 
    		composer.worker.sayIPA(result);
    	else {
    		composer.field.setSelectionStart(composer.invalidStartIndex);
    		composer.field.setSelectionEnd(composer.invalidEndIndex);
    	}
	}
}
