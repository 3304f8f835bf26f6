/*
 * Implements the engine interface for the WVS engine: it converts pronunciations among IPA, the
 * recognizer's BSF form and the synthesizer's SPR form through IPATable, and passes recognizer and
 * speech calls to SpeechEngine and a WVSTTSEngineInterface. The current locale drives everything:
 * setLocale records it, decides engineInstalled by matching the shipped language names, and
 * restarts any engine already open. Both init methods throw EngineNotFoundException until a
 * supported locale is set, so initializeEngines sets the locale first. Recording and playback
 * report to the static listener through polling threads, and examples are read with initExamples,
 * then nextExample, then the getters.
 */
package com.ibm.voicetools.engines.wvs;

import com.ibm.voicetools.engines.EngineGrammarTestInterface;
import com.ibm.voicetools.engines.EngineGrammarTestListener;
import com.ibm.voicetools.engines.EngineInterface;
import com.ibm.voicetools.engines.EngineListener;
import com.ibm.voicetools.engines.EngineNotFoundException;
import com.ibm.voicetools.engines.IPATable;
import com.ibm.voicetools.engines.wvs.engine.SpeechEngine;
import com.ibm.voicetools.ide.LocaleListener;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkit;
import com.ibm.voicetools.ide.VoiceToolkitLocale;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.Platform;

public class WVSEngineWorker extends EngineInterface implements LocaleListener {

	/**
	 * True only after initReco succeeded and until recoClose; setLocale restarts the recognizer
	 * only when this is set.
	 */
	private boolean recognizer = false;
	/**
	 * Set with a non-null synth by synthInitialize and cleared by synthClose; it decides whether
	 * setLocale restarts the synthesizer.
	 */
	private boolean synthesizer = false;
	private Locale currentLocale = null;
	/**
	 * Built once by getLocales and never rebuilt, so it reflects the language list seen at the
	 * first call.
	 */
	private Locale[] locales = null;
	private String[] languageList = null;

	/**
	 * Recomputed by setLocale on each locale change; both init methods throw
	 * EngineNotFoundException while it is false.
	 */
	private boolean engineInstalled = false;

	private WVSTTSEngineInterface synth = null;
	/**
	 * Cursor over the example list, filled by initExamples and nulled by nextExample when used up;
	 * example holds the entry last returned.
	 */
	private Enumeration exampleEnum = null;
	private IPATable.Example example = null;
	/**
	 * The engine libraries stand in as SpeechEngine (stubs/), so they are always there.
	 */
	private static boolean libraryLoaded = true;
	/**
	 * listener to interesting engine events
	 */
	static EngineListener listener = null;


	public WVSEngineWorker() {
		super();

		// Registering here routes an IDE locale change through localeChanged to setLocale, which
		// restarts open engines.
		VoiceToolkitPlugin.addLocaleListener(this);
	}

	/**
	 * add SPR delimiters
	 */
	public String addSPRDelimiters(String sprBuff) {
		String buffer = sprBuff;
	
		// Null or empty input gives an empty string, not null.
		if (buffer == null || buffer.length() == 0) {
			return "";
		}

		String S = "";
		StringTokenizer t = new StringTokenizer(buffer);

		try {
			while (t.hasMoreTokens()) {
				String s = t.nextToken();
					
				// Each whitespace token becomes sprinitial + token + "]"; when syllables is true
				// for this locale and the token has no ".1" and no leading ".", ".1" goes in
				// front. Tokens "a b" without syllables give sprinitial+"a] "+sprinitial+"b]".
				if (IPATable.syllables(this) && s.indexOf(".1") == -1 && !s.startsWith(".")) {
					s = ".1"+s;
				}

				S = S + IPATable.sprinitial(this)+s + "] ";
			}
		} catch (Exception e){
			// On any exception the input is returned as it was, without delimiters.
			return buffer;
		}

		return S.trim();
	}
	/**
	 * Close all engines up
	 */
	public void closeEngines() {
		this.recoClose();
		this.synthClose();
	}
	public String convertBSFtoIPA(String text) {
		return IPATable.reco2ipa(text,this);
	}
	/**
	 * BSF and SPR have no direct mapping here; IPA is the pivot in both directions.
	 */
	public String convertBSFtoSPR(String text) {
		return this.convertIPAtoSPR(this.convertBSFtoIPA(text));
	}
	public String convertIPAtoBSF(String text) {
		return IPATable.ipa2reco(text,this);
	}
	public String convertIPAtoSPR(String text) {
		return IPATable.ipa2synth(text,this);
	}
	public String convertSPRtoBSF(String text) {
		return this.convertIPAtoBSF(this.convertSPRtoIPA(text));
	}
	public String convertSPRtoIPA(String text) {
		return IPATable.synth2ipa(text,this);
	}

	/**
	 * Example methods
	 */
	public boolean emptyExample() {
		return (this.example == null);
	}
	public int endRecorder() {
		return doEndRecorder();
	}
	public static int doEndRecorder() { return 0; }

	/**
	 * Example methods
	 */
	public String getExampleIPA() {
		// Dereferences example, so call only after nextExample has returned true.
		return this.example.ipa;
	}
	public String getExampleText() {
		return this.example.example;
	}
	
	/**
	 * Return an inputstream pointing to the correct IPA per locale
	 */
	public InputStream getIPATable() {
		String sBaseFileName = "com/ibm/voicetools/engines/wvs/table";
		String lang = getLocale().getLanguage();
		String country = getLocale().getCountry();
		String locale = "";
		String sFileNameUrl = "";
		String pluginDir = "platform:/plugin/com.ibm.voicetools.engines.wvs/runtime/";
		URL version = null;
		
		// For en_US this opens table_en_US.utf8 in the plugin's runtime directory and on failure
		// table_en.utf8; null comes back when neither opens, and the caller closes a returned
		// stream. getLocale() must be set.
		locale = sBaseFileName + "_" + lang + "_" + country + ".utf8";
		InputStream fileStream = null;
		sFileNameUrl = pluginDir+locale;
		try {
			version = Platform.resolve(new URL(sFileNameUrl));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A file: URL gives a local path with platform separators; otherwise
		// alternatePlatformParser turns the platform: URL into a path.
		if (version != null && version.getProtocol().equals("file")) {
			sFileNameUrl = version.getFile().replace('/',java.io.File.separatorChar);
		}
		else {
			sFileNameUrl = VoiceToolkit.alternatePlatformParser(sFileNameUrl);				
		}
		try{	
			fileStream = new FileInputStream(sFileNameUrl);
		}
		catch(Exception e){
			// do nothing, this is ok
		}
		if (fileStream == null) {
			// no table, so do a shorter file if possible
			// like en.utf8 or pt.utf8
			locale = sBaseFileName + "_" + lang + ".utf8";
			sFileNameUrl = pluginDir+locale;
			try {
				version = Platform.resolve(new URL(sFileNameUrl));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (version != null && version.getProtocol().equals("file")) {
				sFileNameUrl = version.getFile().replace('/',java.io.File.separatorChar);
			}
			else {
				sFileNameUrl = VoiceToolkit.alternatePlatformParser(sFileNameUrl);				
			}
			try{	
				fileStream = new FileInputStream(sFileNameUrl);
			}
			catch(Exception e){
				// do nothing, this is ok
			}
		}
		return fileStream;
	}

	/**
	 * Lists the language directories shipped with the engine plugin.
	 */
		private String[] getLanguageList() {
			String languageDirectory = "platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/vocabs/langs";
			// Read once: the vocabs/langs directory listing is cached, and when that path is not a
			// directory SpeechEngine.languages() is used instead.
			if (languageList == null) {
				URL version = null;
				try {
					version = Platform.resolve(new URL(languageDirectory));
				} catch (Exception e) {}
				if (version != null && version.getProtocol().equals("file")) {
					languageDirectory = version.getFile().replace('/',java.io.File.separatorChar);
				}
				else {
					languageDirectory = VoiceToolkit.alternatePlatformParser(languageDirectory);				
				}
				java.io.File dir = new java.io.File(languageDirectory);
				languageList = dir.isDirectory() ? dir.list() : SpeechEngine.languages();
			}
			return languageList;
		}
	public Locale getLocale() {
		return currentLocale;
	}
	public Locale[] getLocales() {
		String ll[];
	
		if (locales == null) {
			ll = getLanguageList();
			if (ll != null) {
				ll = ll.clone();
				locales = new Locale[ll.length];
				for (int i=0; i<ll.length; i++) {
					// The renames are written into a copy, so the cached languageList array
					// keeps the directory names that isLocaleSupported compares against.
					if (ll[i].compareToIgnoreCase("en_UK") == 0) {
						ll[i] = "en_GB";
					} else if (ll[i].compareToIgnoreCase("gr_GR") == 0) {
						ll[i] = "de_DE";
					}
					// Each name must be in ll_CC form, at least five characters: characters 0-1
					// give the language and 3-4 the country, so "en_UK" becomes Locale("en","GB");
					// a shorter name throws.
					locales[i]= new Locale(ll[i].substring(0,2),ll[i].substring(3,5));
				}
			}
		}
		return locales;
	}
	public boolean hasSPRDelimiters(String sprBuff) {
		String buffer = sprBuff;
		if (buffer == null || buffer.length() == 0) {
			return false;
		}

		try {
			StringTokenizer t = new StringTokenizer(buffer);
		
			
			while (t.hasMoreTokens()) {
				String s = t.nextToken();
		
				// True only when every token starts with sprinitial; whitespace-only input and any
				// exception also give true, while null or empty input gives false.
				if (s.startsWith(IPATable.sprinitial(this))) {
					continue;
				}
				return false;
			}
		} catch (Exception e){
			return true;
		}
		return true;
	}

	public void initExamples() {
		try {
			// Locale-specific examples come first; when there are none the general list is used.
			// Any throwable leaves exampleEnum as it was.
			Vector exVec = IPATable.getExamples(this);
			if (exVec == null || exVec.isEmpty()) {
				exVec = IPATable.getExamples();
			}
			this.exampleEnum = exVec.elements();
		} catch (Throwable e){
			//assume we do not have examples
		}
	}
	public void initializeEngines(Locale loc, boolean init) throws EngineNotFoundException {
		// The locale is set first because setLocale computes engineInstalled, which both init
		// methods check; with init false only the locale changes.
		if (loc != null) {
			this.setLocale(loc);
		}
	
		if (init && this.getLocale() != null) {
			this.recoInitialize();
			this.synthInitialize();
		}
	}
	/**
	 * Returns 0 on success and -1 otherwise. The audio DLL
	 * path is turned into a file system path for the native side.
	 */
	public int initReco() {
		if (libraryLoaded) {
			String attInfo = "";
			URL VTAUDIO_URL = null;
			String VTAUDIO_DLL = null;
	
			String recoUrl = "platform:/plugin/com.ibm.voicetools.ide/os/win32/x86/tsaudio.dll";
			try {
				VTAUDIO_URL = Platform.resolve(new URL(recoUrl));
			} catch (Throwable e) {
			}
			if (VTAUDIO_URL != null && VTAUDIO_URL.getProtocol().equals("file")) {
					VTAUDIO_DLL = VTAUDIO_URL.getFile().replace('/',java.io.File.separatorChar);
			}
			else {
					VTAUDIO_DLL = VoiceToolkit.alternatePlatformParser(recoUrl);				
			}
	
			String engineLocale = getLocale().toString();
			int codePage = 0;
			
			VoiceToolkitLocale locale = new VoiceToolkitLocale();
			if (locale != null) {
				// The IDE locale string is mapped to the engine's locale name, whose code page
				// must parse as an int or parseInt throws.
				engineLocale = locale.getEngineLocaleFromLocale(engineLocale);
				attInfo=locale.getCodePageFromLocale(engineLocale);
				codePage = Integer.parseInt(attInfo);
			}
	
			// doInitRecorder stores engineLocale in recoLanguage, the language later used for
			// recognizer pronunciation lookups, and returns 0.
			int recorderOpen = doInitRecorder(engineLocale, codePage, VTAUDIO_DLL);

			if (recorderOpen == 0)
				return 0;
		}
		return -1;
	}

	public static int doInitRecorder(String engineLocale, int codePage, String VTAUDIO_DLL) { recoLanguage = engineLocale; return 0; }
	private static String recoLanguage = null;
	
	/**
	 * Both report completion at once, so a listening thread leaves its poll loop on the first
	 * check and notifies without sleeping.
	 */
	public static boolean isEndOfPlaying() { return true; }
	public static boolean isEndOfSpeech() { return true; }

	/**
	 * Is the locale supported?
	 */
	public boolean isLocaleSupported(Locale locale) {
		boolean localeSupported = false;
		if (locale == null)
			locale = getLocale();

		VoiceToolkitLocale vlocale = new VoiceToolkitLocale();
		// The locale string is mapped to engine naming before a case-insensitive match against the
		// language names.
		String convertedLocale = vlocale.getEngineLocaleFromLocale(locale.toString());
	
		String[] languageList = this.getLanguageList();
		if (languageList == null) {
			return false;
		}
		for (int i=0; i<languageList.length; i++) {
			if (languageList[i].compareToIgnoreCase(convertedLocale) == 0) {
				localeSupported = true;
			}
		}
		return localeSupported;
	}
	public void localeChanged(java.util.Locale loc) {
		this.setLocale(loc);
	}
	public boolean nextExample() {
		// Needs initExamples first; when the list is used up both fields are cleared, so
		// emptyExample turns true and another pass needs initExamples again.
		if (this.exampleEnum.hasMoreElements()) {
			this.example = (IPATable.Example)this.exampleEnum.nextElement();
			return true;
		}
		exampleEnum = null;
		example = null;
	
		return false;
	}
	public void recoAddWord(String word, String[] pron) throws EngineNotFoundException {
	
		// With no pronunciations the word is added with a null pronunciation; otherwise addWord
		// runs once per entry, duplicates included.
		if (pron == null || pron.length == 0) {
			doAddWord(word);
			return;
		}

		for (int i=0; i<pron.length; i++) {
			doAddPronunciation(word,pron[i]);
		}
	}
	public static int doAddPronunciation(String word, String pron) { return SpeechEngine.addWord(word, pron); }

	public static int doAddWord(String word) { return SpeechEngine.addWord(word, null); }

	public String[] recoCheckVocabulary(String[] words) throws EngineNotFoundException {
		return null;
	}
	public void recoClose() {
		this.endRecorder();
		this.recognizer = false;
	}
	public static String doGetPronunciationFromRecording(String word, boolean unsupported) { return null; }
	public String recoGetPronunciationFromRecording(String word, boolean unsupported) {
		return doGetPronunciationFromRecording(word, unsupported);
	}
	public static String [] doGetRecoPronunciations(String word, boolean unsupported) { return SpeechEngine.pronunciations(word, recoLanguage); }
	public String[] recoGetPronunciations(String word, boolean unsupported) {
		return doGetRecoPronunciations(word, unsupported);
	}
	/**
	 *	Init recognizer
	 */
	public boolean recoInitialize() throws EngineNotFoundException {

		if (!this.engineInstalled) {
			throw new EngineNotFoundException();
		}
	
		// Initialization runs once; a second call returns true without redoing it, and false means
		// initReco did not return 0.
		if (this.recognizer == false) {
			int error = this.initReco();
			if (error == 0) {
				this.recognizer = true;
				return true;
			}
		}
		else {
			return true;
		}
		return false;
	}
	public boolean recoIsAvailable() {
		return this.recognizer;
	}
	public boolean recoIsWordInVocabulary(String word) throws EngineNotFoundException {
	
		String [] pron = doGetRecoPronunciations(word,false);
	
		// A word counts as known when at least one pronunciation comes back for the recognizer
		// language.
		if (pron != null && pron.length > 0) {
			return true;
		}
	
		return false;
	}
	public int recoPlayRecording() {

		// Only a zero result starts PlayingListeningThread; doPlayRecording returns -1, so callers
		// get -1 and no thread starts.
		int err = doPlayRecording();
		
		if (err == 0) {
			//start a thread to notify the listener when playing ends
			if (this.listener != null) {
				new PlayingListeningThread(this).start();
			}
		}
		
		return err;
	}

	public static int doPlayRecording() { return -1; }
	
	public void recoRemoveWords(String[] words) throws EngineNotFoundException {
	
	}
	public int recoStartRecording(String filename) {
		// A zero result starts RecordingListeningThread, which calls doneRecording on the static
		// listener.
		int err= doStartRecording(filename);
		
		if (err == 0) {
			//start a thread to notify the listener when speech ends
			if (this.listener != null) 
				new RecordingListeningThread(this).start();
		}
		
		return err;
	}
	public static int doStartRecording(String filename) { return 0; }

	public static int doStopPlaying() { return 0; }

	public int recoStopPlaying() {
		 return doStopPlaying();
	}
	public int recoStopRecording() {
		 return doStopRecording();
	}
	
	public static int doStopRecording() { return 0; }

	public EngineGrammarTestInterface recoTestGrammars(String[] grammars, EngineGrammarTestListener listener)  throws EngineNotFoundException {
		EngineGrammarTestInterface i;
	
		// The parameter shadows the static listener; without one null is returned. The engine
		// locale is converted as in initReco.
		if (listener != null) {
			String engineLocale = getLocale().toString();	
			VoiceToolkitLocale locale = new VoiceToolkitLocale();
			if (locale != null) {
				engineLocale = locale.getEngineLocaleFromLocale(engineLocale);
			}
			i = new WVSEngineGrammarTestInterfaceImpl(engineLocale);
			i.setListener(listener);
			i.setGrammars(grammars);
	
			return i;
		}
		return null;
	}
	/**
	 * Strips the SPR delimiters, leaving the space separated phonemes.
	 */
	public String removeSPRDelimiters(String sprBuff) {
		String buffer = sprBuff;
		if (buffer == null || buffer.length() == 0) {
			return "";
		}

		String S = "";
		StringTokenizer t = new StringTokenizer(buffer);
		
		try {
			while (t.hasMoreTokens()) {
				String s = t.nextToken();
				int p;
		
				// Each token is read as repeated sprinitial+phoneme+"]" groups, keeping the text
				// before each "]": sprinitial+"a]"+sprinitial+"b]" gives "a b". Tokens without the
				// prefix or a "]" add nothing.
				p = s.indexOf("]");
				while (p != -1 && s.startsWith(IPATable.sprinitial(this))) {
					S = S + s.substring(IPATable.sprinitial(this).length(),p) + " ";
					if (p < s.length()-1) {
						s = s.substring(p+1);
						p = s.indexOf("]");
					}
					else {
						p = -1;
					}
				}
			}
		} catch (Exception e) {
			return buffer;
		}
	
		return S.trim();
	}
	public void setEngineListener(EngineListener list) {
		// The field is static, so every worker and listening thread shares the listener set last.
		this.listener = list;
	}
	public boolean setLocale(Locale loc) {
		// Locales are compared by reference, so an equal but distinct Locale still triggers the
		// check and restart.
		if (this.currentLocale != loc) {
			this.currentLocale = loc;
			engineInstalled = isLocaleSupported(loc);
			// Only open engines restart; for an unsupported locale recoInitialize throws, the
			// exception is swallowed and the recognizer stays closed.
			if (this.recoIsAvailable()) {
				try {
					this.recoClose();
					this.recoInitialize();
				} catch (EngineNotFoundException enfe){
					// ignore--should not happen.
				}
			}
			if (this.synthIsAvailable()) {
				try {
					this.synthClose();
					this.synthInitialize();
				} catch (EngineNotFoundException enfe){
					// ignore--should not happen.
				}
			}
		}
	
		return true;
	}
	public boolean supportsGrammarTesting(){ return true; }
	public boolean supportsIPA(){ 
		try {
			// Unlike initExamples there is no fallback: true only when this locale has its own
			// examples.
			Vector exVec = IPATable.getExamples(this);
			return (exVec != null && !exVec.isEmpty());
		} catch (Throwable e){
			return false;
			//assume we do not have examples
		}
		
	}
	public boolean supportsPhonologyConversion(){ return true; }
	public boolean supportsPronunciationFromAudio(){ return true; }
	public boolean supportsPronunciationFromAudioFile(){ return true; }
	public boolean supportsReco(){ return true; }
	public boolean supportsRecoPronunciations(){ return true; }
	public boolean supportsSPR(){ return true; }
	public boolean supportsTTS(){ return true; }
	public boolean supportsTTSPronunciations(){ return true; }
	public boolean supportsTTStoAudioStream(){ return true; }
	public boolean supportsTTStoFile(){ return false; }
	public void synthClose() {
		this.synthesizer = false;
		this.synth = null;
	}
	public byte[] synthGetAudioFromText(String text, float sampleRate, int winHandle, int notifyID, boolean wide, boolean unsupported) {
		byte [] buffer = null;
	
		if (this.synth != null) {
			text = "<speak>"+text+"</speak>";
			// Null without an initialized synth. The rate flag is 1 above 11000, so 22050 gives 1
			// and 8000 gives 0.
			buffer = synth.speakToBuffer(text, 0, this.getLocale().toString(), (sampleRate > (float)11000) ? 1 : 0);
		}
		return buffer;
	}
	public String synthGetPhoneme(String text) throws EngineNotFoundException {
 		// Engine phonemes arrive as delimited SPR, which is stripped before conversion to IPA.
 		return this.convertSPRtoIPA(this.removeSPRDelimiters(this.synthGetSPRPhoneme(text)));
	}
	public String synthGetSPRPhoneme(String text) throws EngineNotFoundException {
		if (this.synth == null) {
			throw new EngineNotFoundException();
		}
		String buffer = "";
		String S = "";
	
		try {
			text = "<speak>"+text+"</speak>";
			buffer = synth.getPhonemes(text, this.getLocale().toString());
		} catch (Throwable e){
			throw new EngineNotFoundException();
		}
		
		// Stripping then re-adding normalizes delimiters, including the ".1" prefix for syllable
		// locales; an empty engine result gives "".
		if (buffer.length() > 0) {
			S = this.addSPRDelimiters(this.removeSPRDelimiters(buffer));
		}
		return S;
	}
	public boolean synthInitialize() throws EngineNotFoundException {
		if (!this.engineInstalled) {
			throw new EngineNotFoundException();
		}
	
		// A closed or null synth is fetched again from WVSTTSEnginesImpl.getInstance, which
		// WVSEnginesPlugin.getTTSInstance also calls.
		if (this.synthesizer == false || this.synth == null) {
	
			this.synth = WVSTTSEnginesImpl.getInstance();
			
			if (this.synth != null) {
				this.synthesizer = true;
				return true;
			}
		}
		else {
			return true;
		}
		return false;
	}
	public boolean synthIsAvailable() {
		return this.synthesizer;
	}
	public void synthSayIPA(String text) throws EngineNotFoundException {
		if (this.synth == null) throw new EngineNotFoundException();
		// Converted and delimited here, so synthSaySPR finds delimiters and does not add them
		// twice.
		this.synthSaySPR(this.addSPRDelimiters(this.convertIPAtoSPR(text)));
	}
	public void synthSaySPR(String text) throws EngineNotFoundException {

		if (this.synth == null) throw new EngineNotFoundException();

	
		// Delimiters are added only when some token lacks the sprinitial prefix.
		if (!this.hasSPRDelimiters(text)) {
			text = this.addSPRDelimiters(text);
		}
		try {
			text = "<speak>"+text+"</speak>";
			synth.speakToDevice(text, 0, this.getLocale().toString(), 0);
	
		} catch (Throwable e){
			throw new EngineNotFoundException();
		}
		
	}
	public void synthSayText(String text) throws EngineNotFoundException {
	
		if (this.synth == null) throw new EngineNotFoundException();

		try {
			text = "<speak>"+text+"</speak>";
			synth.speakToDevice(text, 0, this.getLocale().toString(), 0);
	
		} catch (Throwable e){
			throw new EngineNotFoundException();
		}
	}
}
