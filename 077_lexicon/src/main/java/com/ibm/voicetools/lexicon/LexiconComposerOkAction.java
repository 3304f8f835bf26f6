/*
 * Swing action that checks the composer field's text with warnInvalidIPA; a false return stores
 * the text as the composer's result and hides the composer, while a true return leaves it open.
 */
package com.ibm.voicetools.lexicon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.eclipse.swt.SWT;

class LexiconComposerOkAction extends AbstractAction {
	
	final private LexiconComposer composer;
	
	LexiconComposerOkAction(LexiconComposer composer) {
		super();
		
		this.composer = composer;
	}
	
	public void actionPerformed(ActionEvent e) {
		String result = composer.field.getText();
		
		composer.messageBoxResult = SWT.OK;
		if(!composer.warnInvalidIPA(result)) {
    		composer.setResult(result);
    		composer.hide();
    	}
    	else {
    		// Selects the span recorded in invalidStartIndex and invalidEndIndex.
    		composer.field.setSelectionStart(composer.invalidStartIndex);
    		composer.field.setSelectionEnd(composer.invalidEndIndex);
    	}
	}
}
