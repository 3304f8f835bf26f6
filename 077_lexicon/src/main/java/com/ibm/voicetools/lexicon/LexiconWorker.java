package com.ibm.voicetools.lexicon;

import com.ibm.voicetools.engines.EngineInterface;
import com.ibm.voicetools.engines.EngineListener;
import com.ibm.voicetools.engines.EngineNotFoundException;
import com.ibm.voicetools.engines.IPATable;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.util.Pronunciation;

import java.util.Enumeration;
import java.util.Locale;

/**
 * Encapsulates an EngineInterface to present a facade of convenience methods
 */
public class LexiconWorker implements EngineListener {

	private EngineInterface worker;
	private Locale engineLocale;
	private Enumeration enumeration;
	private IPATable.Example example;
	private boolean bSDKLanguageInstalled = true;

	
	/**
	 * Constructor
	 * @param someWorker, The worker (EngineInterface)
	 * @param someLocale, The locale
	 */
	public LexiconWorker(EngineInterface someWorker, Locale someLocale) {
		worker = someWorker;
		engineLocale = someLocale;
		// someWorker must be non-null; it is dereferenced here. Locale support is checked once and
		// cached.
		this.bSDKLanguageInstalled = this.worker.isLocaleSupported(someLocale);
	}
	/**
	 * Are the engines available on the user's machine
	 * @return boolean, true if the engines are available
	 */
	public boolean areEnginesAvailable() {
		// Both conditions must hold. Locale support is not checked again after construction.
		return ((worker != null) && this.bSDKLanguageInstalled);
	}
	/**
	 * Can we add a word in the Lexicon
	 * @return boolean, returns true if a wowrd can be added
	 */
	public boolean canAddWord() {
		
		// Words cannot be added for locales where isLocaleAP is true.
		return !isLocaleAP();
	}

	/**
	 * Conert a phonem from one type to another
	 * (phonology types: 1 = VXML, 16 = PPL, 32 = ECI)
	 * @param phonemText, the phonem to convert
	 * @param from, the from conversion phonology type
	 * @param to, the to conversion  phonology type
	 * @return String, return the converted phonem
	 */
	public String convert(String phonemText, int from, int to) {
		// Only codes 1, 16 and 32 are mapped. Any other pair returns null, but equal codes return
		// the input even when they are unknown.
		if (from == to)
			return phonemText;
				
		if (from == 1) {
				if (to == 16)
					return convertVXMLtoPPL(phonemText);
				if (to == 32)
					return convertVXMLtoECI(phonemText);
		} else
		if (from == 16) {
				if (to == 1)
					return convertPPLtoVXML(phonemText);
				if (to == 32)
					return convertPPLtoECI(phonemText);
		} else
		if (from == 32) {
				if (to == 1)
					return convertECItoVXML(phonemText);
				if (to == 16)
					return convertECItoPPL(phonemText);
		}
		
		return null;
	}
	/**
	 * Conerts ECI to IPA
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertECItoIPA(String phonemText) {
		// Like the other engine-backed conversions, this returns the input unchanged when there is
		// no worker, no conversion support, or the engine throws. Callers cannot tell a failed
		// conversion from a successful one.
		if (worker != null && worker.supportsPhonologyConversion()) {
			try {
				return worker.convertSPRtoIPA(phonemText);
			} catch (Exception e) {
			}
		}
		return phonemText;
	}
	/**
	 * Conerts ECI to PPL
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertECItoPPL(String phonemText) {
		if (worker != null && worker.supportsPhonologyConversion()) {
			try {
				return worker.convertSPRtoBSF(phonemText);
			} catch (Exception e) {
			}
		}
		return phonemText;
	}
	/**
	 * Conerts ECI to VXML
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertECItoVXML(String phonemText) {
		// Goes through IPA. If the ECI-to-IPA step fails, the ECI text itself is then escaped as
		// if it were IPA.
		return convertIPAtoVXML(convertECItoIPA(phonemText));
	}
	/**
	 * Conerts IPA to ECI
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertIPAtoECI(String phonemText) {
		if (worker != null && worker.supportsPhonologyConversion()) {
			try {
				return worker.convertIPAtoSPR(phonemText);
			} catch (Exception e) {
				Log.log(this, "Failure converting IPA to ECI:" + e.getMessage());
			}
		}
		return phonemText;
	}
	/**
	 * Conerts IPA to PPL
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertIPAtoPPL(String phonemText) {
		if (worker != null && worker.supportsPhonologyConversion()) {
			try {
				String result = worker.convertIPAtoBSF(phonemText);
				// An empty engine result is returned as it is.
				int position = result.length();
				if (position > 0) {
					position--;
					char lastCharacter = result.charAt(position);
					// strip trailing blanks and '|' separators
					while (lastCharacter == ' ' || lastCharacter == '|') {
						result = result.substring(0, position);
						// The post-decrement guards charAt(-1) when everything is stripped. "ab |"
						// becomes "ab", and "| " becomes "".
						if (position-- == 0) {
							return result;
						}
						lastCharacter = result.charAt(position);
					}
				}
				return result;
			} catch (Exception e) {
				Log.log(this, "Failure converting IPA to PPL:" + e.getMessage());
			}
		}
		return phonemText;
	}
	/**
	 * Conerts IPA to VXML
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertIPAtoVXML(String phonemText) {
		String phonologyString =  "";
		char ipaChar;

		for (int i = 0; i < phonemText.length(); i++) {
			ipaChar = phonemText.charAt(i);
			// ASCII is copied as is; every other UTF-16 unit becomes a decimal reference. For
			// example, char 601 becomes "&#601;". convertVXMLtoIPA reverses this.
			if (ipaChar < 0x80) {
				phonologyString += ipaChar;
			} else {
				phonologyString += "&#" + Integer.toString(ipaChar) + ";";
			}
		}
		return phonologyString;
	}
	/**
	 * Conerts a lexicon to a  given phonology type
	 * @param lexicon, The lexicon containing the phonem to convert
	 * @param phonologyTargetType, the target conversion phonology type
	 * @return String, return the converted phonem
	 */
	public String convertPhonology(Lexicon lexicon, int phonologyTargetType) throws EngineNotFoundException {
		
		String pronunciationText = "";
        // lexicon must be a Pronunciation, or these casts fail.
        int phonologySourceType = ((Pronunciation)lexicon).getPhonologyType();
        
        String sourceText = ((Pronunciation) lexicon).getPronunciationString();
        if (phonologySourceType == phonologyTargetType)
            return sourceText;
        // Positive source types are first turned into IPA. Type 8 is passed to getPhoneme as text.
        // Any other positive type leaves the text empty.
        if(phonologySourceType > 0) {
            if (phonologySourceType == 1) {
                pronunciationText = convertVXMLtoIPA(sourceText);
            } else if (phonologySourceType == 16) {
                pronunciationText = convertPPLtoIPA(sourceText);
            } else if (phonologySourceType == 32) {
                pronunciationText = convertECItoIPA(sourceText);
            } else if (phonologySourceType == 8) {
                pronunciationText = getPhoneme(sourceText);
            }
        }
        else if (((Pronunciation) lexicon).getSpelledWord().length()>0) {

	        String wordText = (((Pronunciation) lexicon).getSpelledWord());
	        if (worker == null)
	        	throw new EngineNotFoundException(LexiconManager.getResourceString("LexiconManager.exceptionNoTTSEngine"));
	        else {
				pronunciationText = getPhoneme(wordText);
	        }

		}
		
		// Targets other than 1, 16 and 32 receive the IPA intermediate unconverted.
		if (phonologyTargetType == 1) {
				pronunciationText = convertIPAtoVXML(pronunciationText);
		} else
			if (phonologyTargetType == 16){
				pronunciationText = convertIPAtoPPL(pronunciationText);
		} else 
			if (phonologyTargetType == 32) {
				pronunciationText = convertIPAtoECI(pronunciationText);
		}
		
		return pronunciationText;
		
	}
	/**
	 * Conerts PPL to ECI
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertPPLtoECI(String phonemText) {
		if (worker != null && worker.supportsPhonologyConversion()) {
			try {
				return worker.convertBSFtoSPR(phonemText);
			} catch (Exception e) {
			}
		}
		return phonemText;
	}
	/**
	 * Conerts PPL to IPA
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertPPLtoIPA(String phonemText) {
		if (worker != null && worker.supportsPhonologyConversion()) {
			try {
				return worker.convertBSFtoIPA(phonemText);
			} catch (Exception e) {
			}
		}
		return phonemText;
	}
	/**
	 * Conerts PPL to VXML
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertPPLtoVXML(String phonemText) {
		return convertIPAtoVXML(convertPPLtoIPA(phonemText));
	}
	/**
	 * Conerts VXML to ECI
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertVXMLtoECI(String phonemText) {
		return convertIPAtoECI(convertVXMLtoIPA(phonemText));
	}
	/**
	 * Conerts VXML to IPA
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertVXMLtoIPA(String phonemText) {
		String ipaString = "";
		char ipaChar, vxmlChar;
		boolean validIPA;
		for (int i = 0; i < phonemText.length(); i++) {
			ipaChar = phonemText.charAt(i);
			// There must be at least three characters after '&', enough for the shortest
			// reference, "&#5;".
			if (ipaChar == '&' && i < (phonemText.length() - 3) && phonemText.charAt(i+1) == '#') {
				validIPA = false;
				int j = i + 2;
				String decimal = "";
				while (j < phonemText.length()) {
					vxmlChar = phonemText.charAt(j);
					if (vxmlChar == ';') {
						validIPA = true;
						break;
					}
					if ('0' <= vxmlChar && vxmlChar <= '9') {
						decimal += vxmlChar;
						j++;
					} else {
						// A non-digit before ';' cancels the reference.
						decimal = "";
						break;
					}
				}
				// On failure only the '&' is copied, and scanning resumes at the next character.
				if (validIPA && decimal.length() > 0) {
					ipaChar = (char)Integer.parseInt(decimal);
					ipaString += ipaChar;
					// Moves i to the ';'; the loop increment then skips past it.
					i = j;
				} else {
					ipaString += ipaChar;
				}
			} else
				ipaString += ipaChar;
		}
		return ipaString;
	}
	/**
	 * Conerts VXML to PPL
	 * @param phonemText, the phonem to convert
	 * @return String, return the converted phonem
	 */
	public String convertVXMLtoPPL(String phonemText) {
		return convertIPAtoPPL(convertVXMLtoIPA(phonemText));
	}
	/**
	 * 
	 * Event called when done playing
	 * @param success, true if successfull
	 */
	public boolean donePlaying(boolean success) {
		// Engine callbacks are only forwarded to a LexiconRecorder. Without one they report false.
		if (listener != null) {
			return listener.donePlaying(success);
		} else 
			return false;
	}
	/**
	 * 
	 * Event called when done recording
	 * @param success, true if successfull
	 */
	public boolean doneRecording(boolean success) {
		if (listener != null) {
			return listener.doneRecording(success);
		} else 
			return false;
	}

	/** 
	 * To know if an example exists
	 * @return boolean, return true if exist, false otherwise
	 */
	public boolean emptyExample() {
		boolean result = true;
		
		if (worker != null)
			result = worker.emptyExample();
		
		return result;
	}
	/**
	 *  Get the IPAexample text
	 * @return String, return the IPA example text
	 */
	public String getExampleIPA() {
		String result = "-";
		
		return worker.getExampleIPA();
	}
	/**
	 *  Get the  example text
	 * @return String, return the  example text
	 */
	public String getExampleText() {
		String result = "-";
		
		return worker.getExampleText();
	}

	/**
	 *  Get the current locale
	 * @return Locale, return the current locale
	 */
	public Locale getLocale() {
		return engineLocale;
	}
	/**
	 *  Get the current spell Phonem
	 * @return String, return the current spell Phonem
	 */
	public String getPhoneme(String spelledWord) {

		String phonemeText = spelledWord;
		
		if (areEnginesAvailable()) {
			try {
				String result = worker.synthGetPhoneme(spelledWord);
				// An empty first result is retried once. The second result is returned even if it
				// is also empty. An exception returns the spelled word.
				if (result.length() == 0) {
					result = worker.synthGetPhoneme(spelledWord);
				}
				return result;
			} catch (Exception e) {
			}
		}
		
		return phonemeText;
	
	}
	/**
	 *  Get the Pronunciation from the given recording
	 * @return String, return the current the Pronunciation from the given recording
	 */
	public String getPronunciationFromRecording(String fileName, boolean spellableWordsOnly) {
		return worker.recoGetPronunciationFromRecording(fileName, spellableWordsOnly);
	}
	/**
	 *  Get the Pronunciation from the given reco Pronunciations
	 * @return String, return the current the Pronunciation from the given reco Pronunciations
	 */
	public String[] getRecoPronunciations(String audioId, boolean spellableWordsOnly) {
		return worker.recoGetPronunciations(audioId, spellableWordsOnly);
	}
	/**
	 *  Get the SPR Phonem
	 * @return String, return the current the SPR Phonem
	 */
	public String getSPRPhoneme(String spelledWord) {

		String phonemeText = spelledWord;
		
		if (areEnginesAvailable()) {
			try {
				if (worker.supportsSPR()) {
					String result = worker.synthGetSPRPhoneme(spelledWord);
					// Same single retry as getPhoneme.
					if (result.length() == 0) {
						result = worker.synthGetSPRPhoneme(spelledWord);
					}
					// Delimiters are stripped, so the result is bare SPR. saySPR adds them back
					// before speaking.
					if (worker.hasSPRDelimiters((result))) {
						result = worker.removeSPRDelimiters(result);
					}
					return result;
				} else {
					// Engines without SPR produce IPA, which is converted to ECI.
					return convertIPAtoECI(worker.synthGetPhoneme(spelledWord));
				}
			} catch (Exception e) {
			}
		}
		
		return phonemeText;
	
	}
	/**
	 *  Initialize examples
	 */
	public void initExamples() {
		if (worker != null)
			worker.initExamples();
	}
	/**
	 * 	Initialize the Recognizer
	 * @return boolean, Return true if successfull
	 */
	public boolean initializeRecognizer() {
		// Any exception is reported as false.
		try {
			return worker.recoInitialize();
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * 	Initialize the Synthesizer
	 * @return boolean, Return true if successfull
	 */
	public boolean initializeSynthesizer() {
		try {
			return worker.synthInitialize();
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 *  To know if a language is a given one
	 * @param language, The language to test
	 * @return boolean, return true if exist, false otherwise
	 */
	public boolean isLanguage(String language) {
		return VoiceToolkitPlugin.isLanguage(getLocale(), language);
	}
	/**
	 *  To know if a locale is a given one
	 * @param language, The language to test
	 * @param country, The country to test
	 * @param variant, The variant to test
	 * @return boolean, return true if exist, false otherwise
	 */
	public boolean isLocale(String language, String country, boolean variant) {
		return VoiceToolkitPlugin.isLocale(getLocale(), language, country, variant);
	}
	/**
	 *  To know the current locale is aps
	 * @return boolean, return true if exist, false otherwise
	 */
	public boolean isLocaleAP() {
		return VoiceToolkitPlugin.isLocaleAP(getLocale());
	}
	/**
	 *  To know the current locale is Cantonnese
	 * @return boolean, return true if exist, false otherwise
	 */
	public boolean isLocaleCantonese() {
		return VoiceToolkitPlugin.isLocaleCantonese(getLocale());
	}
	/**
	 *  To know the current locale is Chinese
	 * @return boolean, return true if exist, false otherwise
	 */
	public boolean isLocaleChinese() {
		return VoiceToolkitPlugin.isLocaleChinese(getLocale());
	}
	/**
	 *  To know the current locale is japanese
	 * @return boolean, return true if exist, false otherwise
	 */
	public boolean isLocaleJapanese() {
		return VoiceToolkitPlugin.isLocaleJapanese(getLocale());
	}
	
	/**
	 *  Is the reco rec installed
	 * @return boolean, return true if installed
	 */
	public boolean isRecognizerAvailable() {
		if (worker != null)
			return worker.recoIsAvailable();
		return false;
	}
	/**
	 *  Is a synthesizer is available
	 * @return boolean, Return true if a synthesizer is available
	 */
	public boolean isSynthesizerAvailable() {

		// When unavailable, the locale is logged and false is returned.
		if (areEnginesAvailable())
			return worker.synthIsAvailable();
		else {
			Log.log(this, "Language not available for TTS: " + getLocale());
			return false;
		
		}
	
	}
	/**
	 *  Get the next example
	 * @return boolean, Return true if ok
	 */
	public boolean nextExample() {
		// With no worker, the cached enumeration and example are cleared and no further example is
		// reported.
		if (worker != null)
			return worker.nextExample();
		enumeration = null;
		example = null;
		return false;
	}
	
	/**
	 *  Play a recording
	 * @return int, the engine result
	 */
	public int playRecording() {
		return worker.recoPlayRecording();
	}
	
	/**
	 *  Reset the Recoginizer
	 */
	public void resetRecognizer() {
		// Exceptions while closing are ignored so that a reset never throws.
		try {
			worker.recoClose();
		} catch (Exception e) {
		}
	}
	
	/**
	 *  Reset the Synthesizer
	 */
	public void resetSynthesizer() {
		try {
			worker.synthClose();
		} catch (Exception e) {
		}
	}
	
	/**
	 *  SayIPA a given word
	 * @param word, The given word to say
	 */
	public void sayIPA(String word) {
		if (areEnginesAvailable()) {
			 try {
				worker.synthSayIPA(word);
			} catch (EngineNotFoundException e) {
				Log.log(this, "Failure sending IPA for audio output:" + e.getMessage());
			}
		} else {
			Log.log(this, "TTS engine not available");
		}

	}
	
	/**
	 *  SaySPR a given word
	 * @param word, The given word to say
	 */
	public void saySPR(String word) {
		if (areEnginesAvailable()) {
			try {
				if (worker.supportsSPR()) {
					// Delimiters are added only when absent, so already-delimited input is not
					// wrapped twice.
					if (!worker.hasSPRDelimiters(word)) {
						word = worker.addSPRDelimiters(word);
					}
					worker.synthSaySPR(word);
				} else {
					// Without SPR support, the input is treated as ECI and spoken through IPA.
					worker.synthSayIPA(convertECItoIPA(word));
				}
			} catch (EngineNotFoundException e) {
				Log.log(this, "Failure sending SPR for audio output:" + e.getMessage());
			}
		} else {
			Log.log(this, "TTS engine not available");
		}

	}
	/**
	 *  SayText a given text
	 * @param text, The given text to say
	 */
	public void sayText(String text) {
		if (areEnginesAvailable()) {
			if (isLocaleJapanese()) {
				// remove the '^' markers
				int markerIndex = text.indexOf('^');
				while (markerIndex != -1) {
					String part1 = text.substring(0, markerIndex);
					String part2 = text.substring(markerIndex + 1);
					text = part1 + part2;
					// The search restarts at the same index because the text shifted left. "a^^b"
					// therefore becomes "ab".
					markerIndex = text.indexOf('^', markerIndex);
				}
			}
			try {
				worker.synthSayText(text);
			} catch (EngineNotFoundException e) {
				Log.log(this, "Failure sending text for audio output:" + e.getMessage());
			}
		} else {
			Log.log(this, "TTS engine not available");
		}

	}
	
	private LexiconRecorder listener = null;
	/**
	 *   Set the listener
	 * @param listener, The given LexiconRecorder to set
	 */
	public void setListener(LexiconRecorder listener) {
		this.listener = listener;
		// The engine listener is registered only while a recorder is set. Passing null unregisters
		// it.
		worker.setEngineListener(this.listener == null ? null : this);
	}	
	/**
	 *   Start the recording
	 * @param audioId, The audio id
	 */
	public int startRecording(String audioId) {
		return worker.recoStartRecording(audioId);
	}
	/**
	 *   StopPlaying
	 */
	public int stopPlaying() {
		return worker.recoStopPlaying();
	}
	/**
	 *   StopRecording
	 */
	public int stopRecording() {
		return worker.recoStopRecording();
	}
	/**
	 *   SupportsIPA
	 * @return boolean
	 */
	public boolean supportsIPA() {
		if (worker != null)
			return worker.supportsIPA();
		
		return false;
	}
	/**
	 *   supportsPronunciationFromAudio
	 * @return boolean
	 */
	public boolean supportsPronunciationFromAudio() {
		if (worker != null)
			return worker.supportsPronunciationFromAudio();
		
		return false;
	}
	/**
	 *   supportsPronunciationFromAudioFile
	 * @return boolean
	 */
	public boolean supportsPronunciationFromAudioFile() {
		if (worker != null)
			return worker.supportsPronunciationFromAudioFile();
		
		return false;
	}
	public boolean supportsReco() {
		if (worker != null)
			return worker.supportsReco();
		
		return false;
	}
	/**
	 *   supportsRecoPronunciations
	 * @return boolean
	 */
	public boolean supportsRecoPronunciations() {
		if (worker != null)
			return worker.supportsRecoPronunciations();
		
		return false;
	}
	public boolean supportsSPR() {
		if (worker != null)
			return worker.supportsSPR();
		
		return false;
	}
	/**
	 *   SupportsTTS
	 * @return boolean
	 */
	public boolean supportsTTS() {
		if (worker != null)
			return worker.supportsTTS();
			
		return false;
	}
	/**
	 *   SupportsTTSAudioStream
	 * @return boolean
	 */
	public boolean supportsTTSAudioStream() {
		if (worker != null)
			return worker.supportsTTStoAudioStream();
		
		return false;
	}
	/**
	 *   SupportsTTS audio to Pronunciations
	 * @return boolean
	 */
	public boolean supportsTTSPronunciations() {
		if (worker != null)
			return worker.supportsTTSPronunciations();
		
		return false;
	}
	/**
	 *   SupportsTTS audio to file
	 * @return boolean
	 */
	public boolean supportsTTStoFile() {
		if (worker != null)
			return worker.supportsTTStoFile();
		
		return false;
	}
	/**
	 * Wants IPA
	 * @return boolean
	 */
	public boolean wantsIPA() {
		
		// IPA is wanted exactly when isLocaleAP is false, the same condition as canAddWord.
		return !isLocaleAP();
	}
}
