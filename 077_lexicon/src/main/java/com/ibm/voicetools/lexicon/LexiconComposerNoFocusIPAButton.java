/*
 * IPAButton variant that keyboard focus traversal skips.
 */
package com.ibm.voicetools.lexicon;

class LexiconComposerNoFocusIPAButton extends LexiconComposer.IPAButton {
	
	LexiconComposerNoFocusIPAButton(LexiconComposer composer, String ipaLabel, String ttsLabel, boolean vowel) {
		// IPAButton is an inner class, so the enclosing composer instance qualifies this super
		// call.
		composer.super(ipaLabel, ttsLabel, vowel);
	}

	public boolean isFocusTraversable() {
		return false;
	}
	
}
