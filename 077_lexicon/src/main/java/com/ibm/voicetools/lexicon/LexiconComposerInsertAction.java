/*
 * Swing action for IPA buttons that replaces the composer field's selection with the clicked
 * button's IPA string.
 */
package com.ibm.voicetools.lexicon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LexiconComposerInsertAction extends AbstractAction {
	
	final private LexiconComposer composer;
	
	LexiconComposerInsertAction(LexiconComposer composer) {
		super();
		
		this.composer = composer;
	}
	
	public void actionPerformed(ActionEvent e) {
		// The event source must be a LexiconComposer.IPAButton, otherwise this cast throws
		// ClassCastException.
		LexiconComposer.IPAButton button = (LexiconComposer.IPAButton)e.getSource();
    	composer.field.replaceSelection(button.getIPAString());
	}
}
