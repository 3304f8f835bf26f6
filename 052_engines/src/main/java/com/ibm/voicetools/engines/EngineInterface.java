package com.ibm.voicetools.engines;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

/** The basic speech parser interface used for communicating with the
 * Voice Editor.
 *
 * EngineInterface defines the basic minimal speech parser interface that is
 * used by the Voice Editor and Voice Workbench for speech parser dependent
 * functions.  All of the TTS and reco engine
 * interfaces are implemented by a single engine implementation class.
 *
 */

abstract public class EngineInterface {

		// Functions defined and implemented by subclasses of EngineInterface.

    /**
     * Gets the speech recognition engine (and TTS engine)
     * that is currently selected.
     */
    abstract public Locale getLocale();

    /**
     * Gets an array of Locales for which speech engines are available.
     */
    abstract public Locale[] getLocales();

    /**
     * Sets the speech engine (and TTS engine) to
     * the one specified by the given Locale.  If an engine matching the
     * given Locale is not available, false is returned.
     */
    abstract public boolean setLocale(Locale locale);

		// Functions defined and implemented by subclasses of EngineInterface that
		// are optionally implemented; each of these has a corresponding is-supported
		// function.  If the function is not implemented, the default version here
		// returns only empty results.

    // if supportsGrammarTesting() returns true, the EngineInterface subclass
	// must also implement recoTestGrammars()

        public boolean supportsGrammarTesting() { return false ; }

    /**
     * This function will launch the grammar test UI.  If that UI is
     * already running, this function simply transfers control to that UI
     * and returns.  Results from grammar testing are supplied to the listener.
     */
        public EngineGrammarTestInterface recoTestGrammars(
	    String[] grammarLabels, EngineGrammarTestListener listener ) 
	    throws EngineNotFoundException {return null;}
    
		// SECTION FOR INITIALIZATION

    // if supportsReco() returns true, the EngineInterface subclass
	// must also implement recoInitialize()

    public boolean supportsReco(){return false;};

    /**
     * This function must be called before performing any speech engine
     * operation on the Voice Editor tool.  It initializes the speech engine.
     */
    public void initializeEngines(Locale locale, boolean keepLoaded)
               throws EngineNotFoundException {

        // The locale is set first, even when keepLoaded is false, so any engine initialized below
        // starts under it.
        setLocale(locale);

        // With keepLoaded false only the locale changes and no engine is initialized here.
        if (keepLoaded) {
          // Each engine is initialized only when the subclass reports support for it.
          if(supportsReco()) recoInitialize();
          if(supportsTTS()) synthInitialize();
        }
    }  // end initializeEngines

    /**
     * Returns true if the given Locale (or the current one, if null) is
     * among the available Locales.
     */
    public boolean isLocaleSupported(Locale locale) {
        // A null argument means the current locale, so getLocale must then return non-null or
        // toString below throws.
        if (locale == null) {
            locale = getLocale();
        }
        // Locales compare by their toString form, e.g. "en_US", so language, country and variant
        // must all match exactly.
        String name = locale.toString();
        Locale[] locales = getLocales();
        // A null or empty list of available locales means no locale is supported.
        if (locales != null && locales.length > 0) {
            for (int i = 0; i < locales.length; i++) {
                if (locales[i].toString().compareTo(name) == 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void closeEngines() {}

		// SECTION FOR RECOGNITION FUNCTIONS


	/**
	 * returns true if a reco plugin is available on this system
	 */
    public boolean recoIsAvailable() {return false;};

    // checks the input list of words for those that are not in
    // the system dictionary.  The input words are assumed to be
    // in lower cases.
	public String[] recoCheckVocabulary(String[] words) throws EngineNotFoundException {
		// The default returns null rather than an empty array, so callers must handle null.
		return null;
	}


    /**
     * This function checks whether a word is in the system
     * dictionary.
     */

    public boolean recoIsWordInVocabulary(String word) throws EngineNotFoundException {
		return false;
	}

    /**
     * adds a single word to the system dictionary.  If pronTexts is
     * null, the system will perform letter-to-sound on the word; if
     * pronTexts is not null, engine-specific pronunciation text are
     * used for the new word.  The input word are assumed to be
     * in lower or upper cases.
     */

    public void recoAddWord(String word, String pronTexts[]) throws EngineNotFoundException {}

    /**
     * removes a list of words from the system dictionary.
     * The input words are assumed to be in lower or upper cases.
     */

    public void recoRemoveWords(String words[]) throws EngineNotFoundException {}

    /** if supportsSPR() returns true, this subclass must implement
     * recoInitialize().
     */

    public  boolean supportsSPR() { return false; };

    /**
     * Conversion defaults return the empty string; supportsPhonologyConversion lists which ones a
     * subclass must override.
     */
    public String convertBSFtoSPR(String bsfText){return "";}

    public String convertIPAtoSPR(String ipaText){return "";}

    /**
     * By default the listener is dropped, so doneRecording and donePlaying are never called.
     */
    public void setEngineListener(EngineListener l){}

    /**
     * Recording and playback defaults do nothing and return -1.
     */
    public int recoStartRecording(String filename){ return -1; }

    public int recoStopRecording(){ return -1; }

    public int recoPlayRecording(){ return -1; }

    public int recoStopPlaying(){ return -1; }

    /**
     * Returns null unless overridden; check supportsPronunciationFromAudio or
     * supportsPronunciationFromAudioFile first.
     */
    public String recoGetPronunciationFromRecording(String fname, boolean fstUS){return null;}

    public String[] recoGetPronunciations(String word, boolean fstUS){return null;}

    /**
     * The default reports failure; a subclass answering true to supportsReco or supportsSPR must
     * override this.
     */
    public boolean recoInitialize() throws EngineNotFoundException { return false; }

    public void recoClose() {};

		/* returns true if this subclass fully supports sub-word conversions, i.e.
         * conversions between SPR and engine phoneme, and between IPA and engine
         * phoneme.  If this subclass returns true, then supportsSPR() must also
         * return true and SPR initialization must include the spr, in-memory phoneval,
         * and (from the spr) postlex maps.  In addition, the following functions
         * must be implemented if this function returns true:
         * 	convertBSFtoSPR()
         *  convertSPRtoBSF()
         *  convertIPAtoSPR()
         *  convertSPRtoIPA()
         *   hasSPRDelimiters()
         *   addSPRDelimiters()
         *   removeSPRDelimiters()
       */
    public boolean supportsPhonologyConversion() {return false;}

    public String convertSPRtoBSF(String sprText){return "";}

    public String convertBSFtoIPA(String bsfText){return "";}

    public String convertSPRtoIPA(String sprText){return "";}

    public String convertIPAtoBSF(String ipaText){return "";}

    /** The following functions deal with the bracket deliminters for
     * sub-pronunciations.  When input sub-prons are placed into a
     * pronunciation field, they are enclosed in brackets so that the
     * user can correctly parse the pronunciation.
     */

    public boolean hasSPRDelimiters(String sprText){return false;}

    /**
     * The default returns the empty string, not the input, so the text is lost unless this is
     * overridden.
     */
    public String addSPRDelimiters(String sprText){return "";}

    public String removeSPRDelimiters(String sprText){return "";}

		// SECTION FOR TEXT-TO-PRON FUNCTIONS

    /** if supportsPronunciationFromAudio() returns true, this subclass
     * must also implement recoGetPronunciationFromRecording() and
     * recoGetPronunciations().
     */
    public boolean supportsPronunciationFromAudio() {return false;}

    /** if supportsPronunciationFromAudioFile() returns true, this subclass
     * must also implement recoGetPronunciationFromRecording() and
     * recoGetPronunciations().
     */
    public boolean supportsPronunciationFromAudioFile() { return false; }

    public boolean supportsRecoPronunciations() { return false; }

		// SECTION FOR TEXT-TO-SPEECH FUNCTIONS

    public boolean supportsTTS() {return false;}

    /**
     * TTS defaults do nothing or return null or false; check supportsTTS before calling them.
     */
    public boolean synthIsAvailable() {return false;};

    public String synthGetSPRPhoneme(String word) throws EngineNotFoundException { return null; }

    public String synthGetPhoneme(String word) throws EngineNotFoundException { return null; }

    public boolean synthInitialize() throws EngineNotFoundException { return false; }

    public void synthSaySPR(String phoneticText) throws EngineNotFoundException {}

    public void synthSayIPA(String phoneticText) throws EngineNotFoundException {}

    public void synthSayText(String text) throws EngineNotFoundException {}

    public void synthClose() {}

    public boolean supportsTTSPronunciations() { return false; }

    public boolean supportsTTStoFile() { return false; }

    /**
     * The default writes nothing and returns false; check supportsTTStoFile first.
     */
    public boolean synthWriteFileFromTTS(
    	File audioFile,
    	String text,
    	float textRate,
    	int textPitch,
    	int textPitchRange,
    	boolean textType,
    	boolean fstUS) { return false; }

    public boolean supportsTTStoAudioStream() { return false; }

    /**
     * The default returns null; check supportsTTStoAudioStream first.
     */
    public byte[] synthGetAudioFromText(
	String phoneticText,
	float rate,
	int pitch,
	int volume,
	boolean spr,
	boolean plainPronText /* The phonetic text is in engine phoneme set */) { return null; }

		// SECTION FOR IPA FUNCTIONS

    /** if supportsIPA() returns true, this subclass must also implement
     * convertBSFtoIPA(), convertSPRtoIPA(), and convertIPAtoBSF().
     */
    public boolean supportsIPA() { return false; }

		// SECTION FOR EXAMPLE CYCLING

    public void initExamples() {}

    /**
     * With the defaults there are no examples: nextExample is false and emptyExample is true.
     */
    public boolean nextExample() {return false;}

    public String getExampleText() {return "";}

    public String getExampleIPA() {return "";}

    public boolean emptyExample() {return true;}

	/**
	 * IPATable reads this stream as UTF-8 table text; a null stream makes every IPATable
	 * conversion for this engine throw a RuntimeException.
	 */
	public InputStream getIPATable() {
		return null;
	}


    /** True for the Asian locales (Japanese, Chinese, Cantonese); as the toolkit decides. */
    public static boolean isLocaleAP(Locale locale) {
        return com.ibm.voicetools.ide.VoiceToolkitPlugin.isLocaleAP(locale);
    }

    public static boolean isLocaleChinese(Locale locale) {
        return com.ibm.voicetools.ide.VoiceToolkitPlugin.isLocaleChinese(locale);
    }

    public static boolean isLocaleJapanese(Locale locale) {
        return com.ibm.voicetools.ide.VoiceToolkitPlugin.isLocaleJapanese(locale);
    }
}
