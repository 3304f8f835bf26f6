package com.ibm.voicetools.lexicon.util;

/**
 * Told when the user has finished composing a pronunciation; mode tells how
 * the composing ended (created, cancelled...).
 */
public interface PronunciationListener {
	public boolean applyLexicon(Pronunciation pronunciation, int mode);
}
