/*
 * Subclasses Pronunciation without adding state or behaviour; each of its four constructors passes
 * its arguments unchanged to the superclass constructor with the same parameter list.
 */
package com.ibm.voicetools.lexicon;

import com.ibm.voicetools.lexicon.util.Pronunciation;

public class Lexicon extends Pronunciation {

	public Lexicon() {
		super();
	}

	public Lexicon(String sWord) {
		super(sWord);
	}

	public Lexicon(String sWord, String sPronunciation, int nPhonology) {
		super(sWord, sPronunciation, nPhonology);
	}

	public Lexicon(
		String sWord,
		String sPronunciation,
		int nPOS,
		int nPhonology) {
		super(sWord, sPronunciation, nPOS, nPhonology);

	}
}
