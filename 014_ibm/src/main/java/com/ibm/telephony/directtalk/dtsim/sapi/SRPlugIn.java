/*
 * Adapts a speech recognition engine to the voice response plug-in interface, loading grammars for
 * each recognition and turning engine callbacks into results. initTechnology reads settings shared
 * by every instance, and initSession gets an engine by GUID or locale using cached parsed
 * parameters. startBeforePlay loads a static grammar file or translates JSGF grammars and
 * activates their rules, and startAfterPlay arms the initial-silence alarm and starts recognition
 * unless barge-in already started it. The engine callbacks and the alarm's timeout set the fields
 * voiceDetected, matchingGrammar and initialSilenceExceeded, which getResult reads, while stop and
 * closeSession deactivate rules and unload grammars.
 */
package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.Alarm;
import com.ibm.telephony.directtalk.ConfigParser;
import com.ibm.telephony.directtalk.DTSimPlugInSupport;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.RecoAsynchPlugIn;
import com.ibm.telephony.directtalk.RecoParameters;
import com.ibm.telephony.directtalk.TimeoutEvent;
import com.ibm.telephony.directtalk.TimeoutListener;
import com.ibm.telephony.directtalk.VoiceResponseLocale;
import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.speech.recognition.GrammarException;

public class SRPlugIn extends RecoAsynchPlugIn implements SRListener, TimeoutListener {
    public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/SRPlugIn.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:06 extracted 04/01/14 20:10:23";
    public static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Set once by loadNativeLibrary and never cleared, so later calls from any instance return at
     * once.
     */
    private static boolean nativeLibraryLoaded = false;
    public static final String nativeLibraryName = "dtsimsapi";

    // parsed session parameters, keyed by init string
    protected static Hashtable sessionParmsCache = new Hashtable();

    /**
     * Static, so it is shared by all instances; initTechnology sets it.
     */
    protected static LanguageMap[] userLangMap = null;

    // plug-in parameter names
    public static final String LOCALE = "Locale".toLowerCase();
    /**
     * Parameter names are lowercased, so parsed tables are looked up only by these lowercase keys.
     */
    public static final String PRODUCT_NAME = "productName".toLowerCase();
    public static final String GRAMMAR_FILE = "grammarFile".toLowerCase();
    public static final String GRAMMAR_TYPE = "grammarType".toLowerCase();
    public static final String JSGF_TO_NATIVE_CLASS = "jsgfToNativeClass".toLowerCase();
    public static final String JSGF_TO_SAPI_CLASS = "jsgfToSapiClass".toLowerCase();
    public static final String GUID = "guid".toLowerCase();
    /**
     * SAPI_GRAMMAR and NATIVE_GRAMMAR are values of grammarType, not keys, and are compared
     * ignoring case, so "sapi" and "Sapi" both match.
     */
    public static final String SAPI_GRAMMAR = "SAPI";
    public static final String NATIVE_GRAMMAR = "NATIVE";
    public static final String LANGUAGE_MAP = "LanguageMap".toLowerCase();
    public static final String GRAMMAR_FILE_ENCODING = "GrammarFileEncoding".toLowerCase();
    public static final String MAX_INITIAL_SILENCE = "MaxInitialSilence".toLowerCase();

    // a Vector of Grammar objects that are currently loaded for this session
    protected Vector loadedGrammars = new Vector();

    /**
     * At most one translator is created per session; when both class names are configured, the
     * native one is used.
     */
    protected JsgfToNative jsgf2NativeObj = null;
    protected JsgfToSapi jsgf2SapiObj = null;
    protected SRImpl engine = null;
    protected Alarm alarm;
    /**
     * Milliseconds of initial silence used when RecoParameters gives zero or less; initTechnology
     * can replace the 3000 default with MaxInitialSilence.
     */
    protected long defaultMaxSilence = 3000;
    /**
     * These three fields are reset by startBeforePlay for each recognition and then set by the
     * callbacks.
     */
    protected boolean voiceDetected;
    protected Grammar matchingGrammar;
    protected boolean initialSilenceExceeded;
    protected boolean finalised = false;
    protected long maxInitialSilence;
    protected Hashtable sessionParms;

    /**
     * With no log.directory property this is dtj_logs followed by the platform separator and
     * dtsimsapi.err, for example dtj_logs/dtsimsapi.err.
     */
    static protected String logFile = System.getProperty("log.directory", "dtj_logs")+File.separator+"dtsimsapi.err";

    /**
     * Registering as the alarm's listener is what routes initial-silence expiry to timeout().
     */
    public SRPlugIn() {
	super();
	alarm = new Alarm();
	alarm.addTimeoutListener(this);
    }

    public void initTechnology(String initString) throws PlugInException {
	if (isTracing()) {
	    traceEntry(0, "initTechnology");
	}
	loadNativeLibrary(this);
	SRImpl.init(this);
	// The library and the SRImpl class are set up before the init string is parsed, so a load
	// failure stops initialisation early.
	Hashtable parms = ConfigParser.parse(this, initString, true);
	String langMapString = (String)parms.get(LANGUAGE_MAP);
	if (langMapString != null) {
	    // userLangMap is static, so each call that supplies LanguageMap replaces the map for all
	    // instances.
	    userLangMap = DTSimPIMisc.createLanguageMap(this, langMapString);
	}
	String s = null;
	try {
	    s = (String)parms.get(MAX_INITIAL_SILENCE);
	    // When MaxInitialSilence is absent, s is null and parseLong throws, so the message prints
	    // "null" and the earlier defaultMaxSilence is kept.
	    defaultMaxSilence = Long.parseLong(s);
	} catch (Exception e) {
	    System.out.println("MaxInitialSilence value is invalid: value ignored: "+s);
	}
	if (isTracing()) {
	    traceInfo(1, "MaxInitialSilence = "+defaultMaxSilence);
	}
	nativeSetLogFile(logFile);
	if (isTracing()) {
	    traceExit(0, "initTechnology");
	}
    }

    /**
     * Synchronized on the class, so concurrent instances check and set the flag one at a time.
     */
    static synchronized void loadNativeLibrary(PlugIn p) throws PlugInException {
	if (nativeLibraryLoaded) {
	    return;
	}
	try {
	    // The engine stand-in (dtsim.SpeechEngine) needs no native library.
	    nativeLibraryLoaded = true;
	} catch (Exception e) {
	    e.printStackTrace();
	    DTSimPIMisc.throwPlugInException(p, 2, "Failed to load "+nativeLibraryName);
	}
    }

    public void closeTechnology() {
	if (isTracing()) {
	    traceEntry(0, "closeTechnology");
	}
	SRImpl.closeEngines(this);
	if (isTracing()) {
	    traceExit(0, "closeTechnology");
	}
    }

    public void initSession(String initString) throws PlugInException {
	if (isTracing()) {
	    traceEntry(0, "initSession");
	}
	// if user is initialising a session on the same engine before closing previous session
	if (engine != null) {
	    // A non-null engine means the previous session was not closed; closeSession clears it.
	    DTSimPIMisc.throwPlugInException(this, 101, "Plug-in session in-use");
	}
	// reset the session variables
	jsgf2SapiObj = null;
	jsgf2NativeObj = null;
	// Only this instance's grammar list is cleared; the parameter cache is shared and kept.
	loadedGrammars.removeAllElements();

	sessionParms = null;
	if (initString == null) {
	    DTSimPIMisc.throwPlugInException(this, 3, "initString is null");
	}
	// The cache is static and shared, so access is synchronized. Each distinct init string is
	// parsed and validated once; a string that fails validation throws before put, so it is never
	// cached and is checked again next time.
	synchronized (sessionParmsCache) {
	    if ((sessionParms = (Hashtable)sessionParmsCache.get(initString)) == null) {
		sessionParms = ConfigParser.parse(this, initString, true);
		validateSessionParms(sessionParms);
		sessionParmsCache.put(initString, sessionParms);
	    }
	}
	// GUID takes precedence over Locale when both are given.
	if (sessionParms.get(GUID) != null) {
	    try {
		engine = SRImpl.getEngine(this, new Guid((String)sessionParms.get(GUID)));
	    } catch (IllegalArgumentException e) {
		DTSimPIMisc.throwPlugInException(this, 3, e.getMessage());
	    }
	} else if (sessionParms.get(LOCALE) != null) {
	    Locale locale = VoiceResponseLocale.makeLocale((String)sessionParms.get(LOCALE), false);
	    engine = SRImpl.getEngine(this, (String)sessionParms.get(PRODUCT_NAME), locale, userLangMap);
	} else {
	    DTSimPIMisc.throwPlugInException(this, 3, "No locale or mode GUID specified");
	}
	// Registering as listener is what lets phraseStart, phraseFinish and beginUtterance reach this
	// instance.
	engine.addSRListener(this);
	if (isTracing()) {
	    traceExit(0, "initSession");
	}
    }

    public void closeSession() {
	// The null check makes closeSession repeatable, which finalize relies on.
	if (engine != null) {
	    engine.removeSRListener(this);
	    // Grammars are unloaded before the engine is handed back to SRImpl, and engine is nulled
	    // so initSession will accept a new session.
	    engine.unloadAllGrammars();
	    SRImpl.releaseEngine(this, engine);
	    engine = null;
	}
    }

    // called by initSession only
    protected void validateSessionParms(Hashtable parms) throws PlugInException {
	if ((parms.get(LOCALE) == null) && (parms.get(GUID) == null)) {
	    DTSimPIMisc.throwPlugInException(this, 3, "Locale or GUID not specified");
	}
	if ((parms.get(GRAMMAR_TYPE) == null) && (parms.get(JSGF_TO_NATIVE_CLASS) == null) && (parms.get(JSGF_TO_SAPI_CLASS) == null)) {
	    DTSimPIMisc.throwPlugInException(this, 3, "You must specify one of "+GRAMMAR_TYPE+" or "+JSGF_TO_NATIVE_CLASS+" or "+JSGF_TO_SAPI_CLASS);
	}
	// A grammar file needs a type, because startBeforePlay picks the SAPI or native loader from
	// grammarType.
	if ((parms.get(GRAMMAR_FILE) != null) && (parms.get(GRAMMAR_TYPE) == null)) {
	    DTSimPIMisc.throwPlugInException(this, 3, GRAMMAR_TYPE + parms.get(GRAMMAR_TYPE));
	}
	if ((parms.get(GRAMMAR_TYPE) != null) && !SAPI_GRAMMAR.equalsIgnoreCase((String)parms.get(GRAMMAR_TYPE)) && !NATIVE_GRAMMAR.equalsIgnoreCase((String)parms.get(GRAMMAR_TYPE))) {
	    DTSimPIMisc.throwPlugInException(this, 3, "Unknown grammar type: "+parms.get(GRAMMAR_TYPE));
	}
    }

    public void startBeforePlay(RecoParameters params) throws PlugInException {
	if (isTracing()) {
	    traceEntry(0, "startBeforePlay");
	}
	if (engine == null) {
	    DTSimPIMisc.throwPlugInException(this, 101, "Plug-in session not initialised");
	}

	// Results of the previous recognition are cleared so getResult reports only this turn.
	voiceDetected = false;
	matchingGrammar = null;
	initialSilenceExceeded = false;
	Grammar g = null;
	// clear down any existing dynamic grammars
	unloadDynamicGrammars();

	// check parms
	String context = params.getContext();
	String[] grammarArray = params.getGrammars();

	try {
	    // A non-empty context selects the static grammar file and takes precedence over any JSGF
	    // grammars in params.
	    if ((context != null) && (!context.equals(""))) {
		// static grammar/context specified - use value from session SR parms
		if (isTracing()) {
		    traceInfo(1, "Using static grammar");
		}
		String grammarFile = (String)sessionParms.get(GRAMMAR_FILE);
		String grammarType = (String)sessionParms.get(GRAMMAR_TYPE);
		if (isTracing()) {
		    traceInfo(1, sessionParms.toString());
		}
		if (grammarType.equalsIgnoreCase(SAPI_GRAMMAR)) {
		    String s = DTSimPIMisc.readFile(grammarFile, (String)sessionParms.get(GRAMMAR_FILE_ENCODING));
		    g = engine.loadSapiGrammar(s);
		} else if (grammarType.equalsIgnoreCase(NATIVE_GRAMMAR)) {
		    byte[] a = DTSimPIMisc.readBinFile(grammarFile);
		    g = engine.loadNativeGrammar(a);
		} else {
		    DTSimPIMisc.throwPlugInException(this, 101, "Unsupported grammar type: "+grammarType);
		}
		// Static grammars are marked non-dynamic, so unloadDynamicGrammars leaves them loaded
		// while stop only deactivates their rules.
		g.dynamic = false;
		// remember we loaded this so we can unload it later
		loadedGrammars.addElement(g);
		// Commas and spaces both separate rule names, so "main, yesno" activates "main" and then
		// "yesno".
		StringTokenizer st = new StringTokenizer(context, ", ");
		while (st.hasMoreElements()) {
		    String ruleName = st.nextToken().trim();
		    if (ruleName.length() == 0) {
			DTSimPIMisc.throwPlugInException(this, 3, "Rule name is empty");
		    }
		    g.activateRule(ruleName);
		}
	    } else if ((grammarArray != null) && (grammarArray.length != 0)) {
		if (isTracing()) {
		    traceInfo(1, "Using dynamic grammar");
		}
		try {
		    // Translators are built lazily on the first dynamic recognition of a session and
		    // reused until initSession resets them.
		    if ((jsgf2NativeObj == null) && (jsgf2SapiObj == null)) {
			String nativeClass = (String)sessionParms.get(JSGF_TO_NATIVE_CLASS);
			String sapiClass = (String)sessionParms.get(JSGF_TO_SAPI_CLASS);
			if (nativeClass != null) {
			    jsgf2NativeObj = (JsgfToNative)newInstance(nativeClass);
			    jsgf2NativeObj.setPlugIn(this);
			} else if (sapiClass != null) {
			    jsgf2SapiObj = (JsgfToSapi)newInstance(sapiClass);
			    jsgf2SapiObj.setPlugIn(this);
			}
		    }

		    // Loop through grammars for jsgfToNative
		    if (jsgf2NativeObj != null) {
			if (isTracing()) {
			    traceInfo(1, "comverting to native grammar");
			}
			for (int i = 0; i < grammarArray.length; ++i) {
			    jsgf2NativeObj.setGrammar(grammarArray[i]);
			    // toNativeBin yields a file name whose bytes are then read and loaded as a native
			    // grammar.
			    byte[] a = DTSimPIMisc.readBinFile(jsgf2NativeObj.toNativeBin());
			    // loaded as dynamic so it is unloaded by unloadDynamicGrammars()
			    g = engine.loadNativeGrammar(a);
			    g.dynamic = true;
			    loadedGrammars.addElement(g);
			    String[] ruleNames = jsgf2NativeObj.getPublicRules();
			    if (isTracing()) {
				traceInfo(1, ruleNames.length+" public rules");
			    }
			    for (int j = 0; j < ruleNames.length; ++j) {
				if (isTracing()) {
				    traceInfo(1, "Activating "+ruleNames[j]);
				}
				g.activateRule(ruleNames[j]);
			    }
			}
		    } else if (jsgf2SapiObj != null) {
			if (isTracing()) {
			    traceInfo(1, "comverting to sapi grammar");
			}
			for (int i = 0; i < grammarArray.length; ++i) {
			    jsgf2SapiObj.setGrammar(grammarArray[i]);
			    StringWriter sw = new StringWriter();
			    jsgf2SapiObj.toSapiSrc(sw);
			    String sapiGrammar = sw.toString();
			    // loaded as dynamic so it is unloaded by unloadDynamicGrammars()
			    g = engine.loadSapiGrammar(sapiGrammar);
			    g.dynamic = true;
			    loadedGrammars.addElement(g);
			    String[] ruleNames = jsgf2SapiObj.getPublicRules();
			    for (int j = 0; j < ruleNames.length; ++j) {
				g.activateRule(ruleNames[j]);
			    }
			}
		    } else {
			DTSimPIMisc.throwPlugInException(this, 101, "No JSGF translation class available");
		    }
		} catch (ClassNotFoundException ce) {
		    DTSimPIMisc.throwPlugInException(this, 101, "Invalid JSGF translation class");
		} catch (InstantiationException ie) {
		    DTSimPIMisc.throwPlugInException(this, 101, "Cannot instantiate JSGF translation class");
		} catch (IllegalAccessException ae) {
		    DTSimPIMisc.throwPlugInException(this, 101, "Cannot access JSGF translation class");
		} catch (GrammarException ge) {
		    DTSimPIMisc.throwPlugInException(this, 6, "Invaid JSGF grammar");
		}
	    } else {
		DTSimPIMisc.throwPlugInException(this, 103, "No context or JSGF grammar specified");
	    }
	    // With barge-in, recognition starts before the prompt plays so the caller can speak over
	    // it; otherwise startAfterPlay starts it.
	    if (params.isBargeIn()) {
		engine.startAsyncSR(params.getNbest());
	    }
	} catch (IOException ioe) {
	    // File read errors from either grammar path are reported with code 6.
	    DTSimPIMisc.throwPlugInException(this, 6, "IOError: "+ioe.getMessage());
	}
	if (isTracing()) {
	    traceExit(0, "startBeforePlay");
	}
    }

    public void startAfterPlay(RecoParameters params) throws PlugInException {
	if (isTracing()) {
	    traceEntry(0, "startAfterPlay");
	}
	if (engine == null) {
	    DTSimPIMisc.throwPlugInException(this, 101, "Plug-in session not initialised");
	}
	// The tone is played only without barge-in, when the caller is not expected to be speaking
	// yet.
	if (params.isBeep() && !params.isBargeIn()) {
	    ((DTSimPlugInSupport)support).playTone(1000,1000);
	}
	// start an alarm for the initial silence timeout
	if (!voiceDetected) {
	    // The alarm is armed only if no speech was heard during a barge-in prompt. For example, a
	    // value of 0 falls back to defaultMaxSilence, 3000 by default.
	    long msecs = params.getMaxInitialSilence();
	    if (msecs <= 0) {
		msecs = defaultMaxSilence;
	    }
	    alarm.setTimeout(msecs);
	    alarm.startTimer();
	}
	if (!params.isBargeIn()) {
	    engine.startAsyncSR(params.getNbest());
	}

	if (isTracing()) {
	    traceExit(0, "startAfterPlay");
	}
    }
    
    public InputReturnData getResult() throws PlugInException {
	if (isTracing()) {
	    traceEntry(0, "getResult");
	}
	InputReturnData retVal;
	// check for timeout
	if (initialSilenceExceeded) {
	    if (isTracing()) {
		traceInfo(0, "returing INPUT_TIMEOUT");
	    }
	    retVal = new InputReturnData("", 0, 513);
	} else if (matchingGrammar == null) {
	    if (isTracing()) {
		traceInfo(0, "returing INVALID_INPUT");
	    }
	    retVal = new InputReturnData("", 0, 521);
	} else {
	    // else return all the results
	    int n = matchingGrammar.getNBestAvailable();
	    if (isTracing()) {
		traceInfo(1, n+" results available");
	    }
	    if (n > 0) {
		String[] phrases = new String[n];
		String[] annotations = new String[n];
		int[] scores = new int[n];
		SRResult res;
		for (int i = 0; i < n; ++i) {
		    res = matchingGrammar.getResult(i);
		    phrases[i] = res.phrase;
		    annotations[i] = res.annotation;
		    scores[i] = res.score;
		    if (isTracing()) {
			traceInfo(0, phrases[i]+" "+annotations[i]+" "+scores[i]);
		    }
		}
		if (isTracing()) {
		    traceInfo(0, "returing DATA");
		}
		retVal = new InputReturnData(phrases, annotations, scores);
	    } else {
		// A matching grammar with zero results is reported with the same code as no match.
		retVal = new InputReturnData("", 0, 521);
	    }
	}
	if (isTracing()) {
	    traceExit(0, "getResult");
	}
	return retVal;
    }
    
    public void stop() {
	if (isTracing()) {
	    traceEntry(0, "stop");
	}
	// The alarm is stopped first so it cannot post a timeout after recognition has been stopped.
	alarm.stopTimer();
	if (engine != null) {
	    try {
		engine.stopAsyncSR();
		// Rules on all grammars are deactivated but only dynamic ones are unloaded, so static
		// grammars remain loaded for the session.
		deactivateGrammarRules();
		unloadDynamicGrammars();
	    } catch (PlugInException e) {
		// A failure while stopping is printed and not rethrown, because stop declares no
		// exception.
		e.printStackTrace();
	    }
	}
	if (isTracing()) {
	    traceExit(0, "stop");
	}
    }

    // Native methods

    // The native engine log setting; the engine stand-in keeps no log.
    protected boolean nativeSetLogFile(String filename)
    {
      return true;
    }

    // utility methods

    protected static Object newInstance(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // The class must be loadable by name and have an accessible no-argument constructor; the
        // reflection failures reach startBeforePlay's catch blocks.
        return Class.forName(className).newInstance();
    }

    protected void deactivateGrammarRules() {
	if (isTracing()) {
	    traceEntry(0, "deactivateGrammarRules");
	}
	Grammar g;
	// A failure on one grammar is ignored so the remaining grammars still get their rules
	// deactivated.
	for (int i = 0; i < loadedGrammars.size(); ++i) {
	    g = (Grammar)loadedGrammars.elementAt(i);
	    try {
		g.deactivateAllRules();
	    } catch (PlugInException e) {
	    }
	}
	if (isTracing()) {
	    traceExit(0, "deactivateGrammarRules");
	}
    }

    // unloads the loaded grammars that are marked as dynamic
    protected void unloadDynamicGrammars() {
	if (isTracing()) {
	    traceEntry(0, "unloadGrammars");
	}
	Grammar g;
	// Walking backwards keeps removeElementAt from shifting elements that have not been visited
	// yet.
	for (int i = loadedGrammars.size()-1; i >= 0 ; --i) {
	    g = (Grammar)loadedGrammars.elementAt(i);
	    if (g.dynamic) {
		engine.unloadGrammar(g);
		loadedGrammars.removeElementAt(i);
	    }
	}
	if (isTracing()) {
	    traceExit(0, "unloadGrammars");
	}
    }
    
    synchronized public void finalize() {
	// The finalised flag makes sure the session is closed only once, even if finalize is called
	// explicitly as well as by the garbage collector.
	if (finalised) {
	    return;
	}
	if (isTracing()) {
	    traceEntry(0, "finalize");
	}
	closeSession();
	finalised = true;
	if (isTracing()) {
	    traceExit(0, "finalize");
	}
    }

    // methods to implement SRListener
    
    public void phraseStart(SREvent e) {
	if (isTracing()) {
	    traceInfo(0, "phraseStart");
	}
    }
    
    public void phraseFinish(SREvent e) {
	if (isTracing()) {
	    traceInfo(0, "phraseFinish");
	}
	// The grammar that matched is kept for getResult, and all rules are deactivated so no further
	// phrase can replace it.
	matchingGrammar = e.getGrammar();
	deactivateGrammarRules();
	((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 4));
    }

    public synchronized void beginUtterance(SREvent e) {
	if (isTracing()) {
	    traceInfo(0, "beginUtterance");
	}
	// Speech that starts after the timeout has fired is ignored, so the timeout result stands.
	if (!initialSilenceExceeded) {
	    voiceDetected = true;
	    // Stopping the alarm here prevents a timeout once speech has begun.
	    alarm.stopTimer();
	    ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 3));
	}
    }
    
    public synchronized void timeout(TimeoutEvent t) {
	if (isTracing()) {
	    traceInfo(0, "timeout");
	}
	// A timeout after speech was detected is ignored; otherwise the flag makes getResult report
	// the timeout code.
	if (!voiceDetected) {
	    initialSilenceExceeded = true;
	    ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 4));
	}
    }

}
