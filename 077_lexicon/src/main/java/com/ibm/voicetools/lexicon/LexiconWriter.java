package com.ibm.voicetools.lexicon;

import java.util.Locale;

import com.ibm.voicetools.lexicon.util.Pronunciation;
import com.ibm.voicetools.lexicon.util.PronunciationWriter;

/**
 * A pronunciation writer bound to a project's LexiconManager: it writes
 * Lexicon entries, in the manager's locale, to the files of its extensions.
 */
public abstract class LexiconWriter extends PronunciationWriter {
	private LexiconManager lexiconManager = null;

	public LexiconWriter(String dialogTitle, String errorTitle) {
		super(dialogTitle, errorTitle);
	}

	public void setLexiconManager(LexiconManager lexiconManager) {
		this.lexiconManager = lexiconManager;
	}

	public LexiconManager getLexiconManager() {
		if (lexiconManager == null)
			lexiconManager = new LexiconManager();
		return lexiconManager;
	}

	/** The locale of the lexicon manager. */
	public Locale getLocale() {
		return getLexiconManager().getLocale();
	}

	/** True when fileSpec ends with one of this writer's extensions (any case). */
	public boolean isValidFileSpec(String fileSpec) {
		String[] extensions = getValidExtensions();
		if (fileSpec == null || extensions == null)
			return false;
		for (int i = 0; i < extensions.length; i++) {
			String ext = extensions[i].startsWith("*") ? extensions[i].substring(1) : extensions[i];
			if (fileSpec.toLowerCase().endsWith(ext.toLowerCase()))
				return true;
		}
		return false;
	}

	public abstract int writeToFile(Locale locale, String fileName, Lexicon[] lexicons, int duplicateWordAction);

	public int writeToFile(Locale locale, String fileName, Pronunciation[] pronunciations, int response) {
		Lexicon[] lexicons = new Lexicon[pronunciations.length];
		for (int i = 0; i < lexicons.length; i++) {
			Pronunciation p = pronunciations[i];
			lexicons[i] = p instanceof Lexicon ? (Lexicon) p
					: new Lexicon(p.getSpelledWord(), p.getPronunciationString(), p.getPartOfSpeech(), p.getPhonologyType());
		}
		return writeToFile(locale, fileName, lexicons, response);
	}
}
