/*
 * Swing action that closes the composer by calling its hide method; unlike the OK action, it
 * stores no result.
 */
package com.ibm.voicetools.lexicon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LexiconComposerCancelAction extends AbstractAction {
	
	final private LexiconComposer composer;
	
	LexiconComposerCancelAction(LexiconComposer composer) {
		super();
		
		this.composer = composer;
	}
	
	public void actionPerformed(ActionEvent e) {
		composer.hide();
	}
}
