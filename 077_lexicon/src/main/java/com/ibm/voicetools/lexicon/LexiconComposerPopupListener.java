/*
 * Mouse listener for IPA buttons that speaks the button's sound when a press, click or release is
 * the platform's popup trigger. All three events are checked because the event that carries the
 * trigger differs between platforms.
 */
package com.ibm.voicetools.lexicon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LexiconComposerPopupListener extends MouseAdapter {
    
	final private LexiconComposer composer;
	
	LexiconComposerPopupListener(LexiconComposer composer) {
		super();
		
		this.composer = composer;
	}
	
		public void mousePressed(MouseEvent e) {
            checkForPopup(e);
        }

    	public void mouseClicked(MouseEvent e) {
    	    checkForPopup(e);
    	}
		
        public void mouseReleased(MouseEvent e) {
            checkForPopup(e);
        }

        private void checkForPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
            	// The event source must be an IPAButton, or this cast throws ClassCastException.
            	LexiconComposer.IPAButton button = (LexiconComposer.IPAButton)e.getSource();
            	String ipa = button.getIPAString();
            	
            	// the IPA sound itself is only spoken for English
            	if(composer.worker.isLanguage("en")) {
            		// Consonants get an extra segment, converted from a VXML string, appended
            		// before speaking; vowels are spoken alone.
            		ipa += (button.isVowel() ? "" : composer.worker.convertVXMLtoIPA("0&#601;"));
					composer.worker.sayIPA(ipa);
            	}
           		// The button's speak string is spoken for every language, after the IPA sound for
           		// English.
           		composer.worker.sayText(button.getSpeakString());
            }
        }
    
}
