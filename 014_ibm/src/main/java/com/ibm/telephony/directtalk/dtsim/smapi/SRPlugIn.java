/*
 * Adapts a native asynchronous speech recognition engine to the plug-in lifecycle. initTechnology
 * loads the native library once per process and sets up the engine layer, and initSession parses
 * and caches the session configuration and obtains an engine. startBeforePlay loads and activates
 * grammars, starting recognition early when barge-in is allowed; startAfterPlay arms the
 * initial-silence alarm and otherwise starts recognition; getResult turns the engine's n-best list
 * into scaled results. Engine callbacks and the alarm's timeout run on other threads and reach the
 * caller through the voiceDetected and initialSilenceExceeded flags and posted plug-in events.
 * Static state (library flag, parsed-configuration cache, active-session list, locale) is shared
 * by every instance.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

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
import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;
import com.ibm.telephony.directtalk.dtsim.Win32RegKey;
import com.ibm.telephony.directtalk.dtsim.Win32RegistryException;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.speech.recognition.GrammarException;

/**
 * Each instance serves one session at a time and listens both to its own engine's recognition
 * events and to its own alarm.
 */
public class SRPlugIn
  extends RecoAsynchPlugIn
  implements SRListener, TimeoutListener {
  public final static String sccsid =
    "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/SRPlugIn.java, DTSim, Park, updtIY51179 SID=1.25 modified 02/09/26 17:20:10 extracted 04/01/14 20:10:27";
  public final static String copyright =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * Read and set only inside the synchronized static loadNativeLibrary, so the library is loaded
   * at most once; it stays false after a failed load, so a later call retries.
   */
  private static boolean nativeLibraryLoaded = false;
  public final static String nativeLibraryName = "dtsimsmapi";
  /**
   * Maps a raw initString to its parsed table and is shared by all instances, so identical init
   * strings are parsed once and share one Hashtable; no shown code removes entries.
   */
  protected static Hashtable sessionParmsCache = new Hashtable();
  /**
   * Lower-cased parameter names used as keys when reading sessionParms.
   */
  public final static String
    GRAMMAR = "Grammar".toLowerCase(),
    LANGUAGE = "Language".toLowerCase(),
    MAX_INITIAL_SILENCE = "MaxInitialSilence".toLowerCase(),
    ALWAYS_RECOMPILE = "AlwaysRecompile".toLowerCase(),
    INTERRUPT_VOICE_ON_SPEECH_START = "InterruptVoiceOnSpeechStart".toLowerCase(),
    COMPLETE_TIMEOUT = "CompleteTimeout".toLowerCase(),
    INCOMPLETE_TIMEOUT = "IncompleteTimeout".toLowerCase(),
    BASEFORMS_SOURCE = "BaseformsSource".toLowerCase(),
    REJECTION_THRESHOLD = "RejectionThreshold".toLowerCase(),
    MAX_RECO_SCORE = "MaxRecoScore".toLowerCase(),
    MIN_RECO_SCORE = "MinRecoScore".toLowerCase();

  /**
   * Grammars this session has loaded, without duplicates; the rule-deactivation and unload loops
   * walk it while holding its lock.
   */
  protected Vector loadedGrammars = new Vector();

  /**
   * Non-null from a successful initSession until closeSession, and used as the test for both an
   * in-use and an uninitialised session.
   */
  protected SRImpl engine = null;
  protected Alarm alarm;
  /**
   * Fallbacks used when neither the session configuration nor the recognition call supplies a
   * value.
   */
  protected static long
    defaultMaxSilence = 5000,
    defaultCompleteTimeout = 250,
    defaultIncompleteTimeout = 2500;
  /**
   * Set by beginUtterance and reset by startBeforePlay; when true, startAfterPlay does not arm the
   * silence alarm.
   */
  protected boolean voiceDetected;
  /**
   * Set by the alarm timeout or a zero call timeout; once set, beginUtterance ignores speech and
   * getResult returns the timeout result regardless of engine output.
   */
  protected boolean initialSilenceExceeded;
  /**
   * Lets finalize close the session only once.
   */
  protected boolean finalised = false;
  protected Hashtable sessionParms;
  protected String vvLang;
  protected boolean dynamicGrammar;
  protected boolean alwaysRecompile = false;
  /**
   * completeTimeout and incompleteTimeout are overwritten by positive per-call values in
   * startBeforePlay, and such an override remains for later calls on this session until replaced.
   */
  protected long
    maxInitialSilence = defaultMaxSilence,
    completeTimeout = defaultCompleteTimeout,
    incompleteTimeout = defaultIncompleteTimeout;
  protected boolean interruptVoiceOnBeginUtterance = false;
  /**
   * Taken from the log.directory system property, or a relative dtj_logs directory, once at class
   * load.
   */
  protected static File logDir =
    new File(System.getProperty("log.directory", "dtj_logs"));
  protected static File logFile = new File(logDir, nativeLibraryName + ".err");
  /**
   * Holds every session that currently owns an engine; added at the end of initSession, removed in
   * closeSession.
   */
  protected static Vector activeSessions = new Vector();
  /**
   * Static and written by every startBeforePlay, so it holds the locale of the most recent call
   * from any session; getResult uses it to choose the text encoding.
   */
  static Locale locale;
  protected String bsfSource;
  /**
   * Compared against the raw engine score of the best result, before scaling to 0..100.
   */
  protected int
    rejectionThreshold;
  /**
   * The engine score range that getResult maps onto 0..100.
   */
  protected static int
    defMaxRecoScore = 50,
    defMinRecoScore = -50;
  protected int
    maxRecoScore = defMaxRecoScore,
    minRecoScore = defMinRecoScore;

  /**
   * When true, getResult returns results even if the best score is below rejectionThreshold.
   */
  protected boolean allResults = false;
  /**
   * Grammars of the current recognition call, in the caller's order; findGrammar reports an index
   * into this array.
   */
  Grammar[] currentGrammars;

  /**
   * Registers itself with its alarm so that timeout() runs when the initial-silence period
   * expires.
   */
  public SRPlugIn() {
    super();
    alarm = new Alarm();
    alarm.addTimeoutListener(this);
  }

  /**
   * The library must be loaded before SRImpl.init and nativeSetLogFile, which rely on native code;
   * mkdirs ignores an already existing directory.
   */
  public void initTechnology(String parameters) throws PlugInException {
    if (isTracing())
      traceEntry(0, "initTechnology");

    loadNativeLibrary(this);
    SRImpl.init(this);
    logDir.mkdirs();
    nativeSetLogFile(logFile.getPath());

    if (isTracing())
      traceExit(0, "initTechnology");
  }

  /**
   * Registry or environment failures are swallowed so the load is still attempted with the
   * unchanged PATH; a link error or any other exception becomes a PlugInException with code 2.
   */
  static synchronized void loadNativeLibrary(PlugIn caller)
    throws PlugInException {
    if (nativeLibraryLoaded)
      return;
    try {
      // Try to determine the engine directories by querying the registry
      try {

        // Walks down the key chain one subkey at a time, keeping an intermediate key for a sibling
        // lookup further down.
        Win32RegKey HKLM = new Win32RegKey(Win32RegKey.HKLM, "SOFTWARE");
        HKLM = new Win32RegKey(HKLM, "IBM");
        Win32RegKey IBMKey = HKLM;
        HKLM = new Win32RegKey(HKLM, "VoiceType");
        HKLM = new Win32RegKey(HKLM, "Engine");
        HKLM = new Win32RegKey(HKLM, "Directories");
        String DTBinPath = HKLM.getString("Bin");
        String DTBasePath = HKLM.getString("Base");
        String DTJInstallDir;
        // The install directory is the parent of the Base path: for example C:\a\b gives C:\a,
        // while a value with no backslash, such as base, gives base\..
        int lastBackslashPos = DTBasePath.lastIndexOf("\\");
        if (lastBackslashPos != -1)
          DTJInstallDir = DTBasePath.substring(0, lastBackslashPos);
        else
          DTJInstallDir = DTBasePath + "\\..";

        // Now try to locate the ViaVoice OutLoud installation directory,
        // falling back to a default below the install directory.
        String VVOLPath = DTJInstallDir + "\\ViaVoiceOutloud";
        // Optional lookup; if the key or value is missing, the default path below the install
        // directory is kept.
        try {
          VVOLPath = new Win32RegKey(IBMKey, "ViaVoice TTS").getString("Path");
        }
        catch (Win32RegistryException e) {
        }

        // Prepend the ViaVoice and VVOL paths to the "path" environment variable
        // for the duration of this process so that native libraries contained
        // in those directories can be located
        String existingPath = Win32RegKey.getenv("PATH");

        // If DTSIMVVPATH is set, it is used in place of the registry paths
        String VVSystemPath = Win32RegKey.getenv("DTSIMVVPATH");

        // When PATH is not set, the environment is left alone.
        if (existingPath != null) {
          String newPath;
          // For example, DTSIMVVPATH=D:\vv and PATH=C:\x give D:\vv;C:\x, and the registry
          // directories are not added.
          if (VVSystemPath != null && VVSystemPath.length() > 0)
             newPath = VVSystemPath + ';' + existingPath;
          else
            newPath = DTBinPath + ';' + VVOLPath + ';' + existingPath;

          // Must happen before System.loadLibrary below, since the load is what searches these
          // directories.
          Win32RegKey.putenv("PATH=" + newPath);
        }
      }
      catch (Win32RegistryException e) {
      }

      // The library name is mapped to a platform file name, such as dtsimsmapi.dll on Windows.
      System.loadLibrary(nativeLibraryName);
      nativeLibraryLoaded = true;
    }
    catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
      DTSimPIMisc.throwPlugInException(
        caller,
        2,
        "Failed to load " + nativeLibraryName);
    }
    catch (Exception e) {
      e.printStackTrace();
      DTSimPIMisc.throwPlugInException(
        caller,
        2,
        "Failed to load " + nativeLibraryName);

    }
  }

  /**
   * Iterates backwards because each closeSession removes that session from activeSessions, and a
   * forward loop would skip entries.
   */
  public void closeTechnology() {
    if (isTracing())
      traceEntry(0, "closeTechnology");

    // When closing, ensure each plug-in session has released
    // its engine.
    for (int i = activeSessions.size() - 1; i >= 0; --i)
      ((SRPlugIn)activeSessions.elementAt(i)).closeSession();

    // Called only after every session has released its engine.
    SRImpl.closeEngines(this);

    // Clear the cache of converted grammars.
    JsgfToBNF.clearCache();

    if (isTracing())
      traceExit(0, "closeTechnology");
  }

  /**
   * Rejects a session that still holds an engine before any state is reset, so an in-use session
   * keeps its grammars and parameters.
   */
  synchronized public void initSession(String initString)
    throws PlugInException {
    if (isTracing())
      traceEntry(0, "initSession");

    if (engine != null)
      DTSimPIMisc.throwPlugInException(
        this,
        101,
        "Plug-in session in-use");

    loadedGrammars.removeAllElements();
    sessionParms = null;

    // Checked before the cache lookup, since Hashtable.get throws NullPointerException on a null
    // key.
    if (initString == null)
      DTSimPIMisc.throwPlugInException(
        this,
        3,
        "initString is null");

    // Parse, then cache, the initString if it hasn't been seen before.
    synchronized (sessionParmsCache) {
      // Holding the cache lock lets only one session parse a new string; validation runs before
      // put, so a string with no Language is never cached and is rejected again on each use.
      sessionParms = (Hashtable)sessionParmsCache.get(initString);

      if (sessionParms == null) {
        sessionParms = ConfigParser.parse(this, initString, true);
        validateSessionParms(sessionParms);
        sessionParmsCache.put(initString, sessionParms);
      }
    }

    // Boolean.valueOf is false for a missing value and true only for "true" in any case.
    alwaysRecompile = Boolean.valueOf((String)sessionParms.get(ALWAYS_RECOMPILE)).booleanValue();
    interruptVoiceOnBeginUtterance = Boolean.valueOf((String)sessionParms.get(INTERRUPT_VOICE_ON_SPEECH_START)).booleanValue();

    // Each number is parsed on its own; a bad value is reported and leaves the field at its
    // current value, which may come from an earlier session of this instance since fields are not
    // reset here.
    String tmpString = null;
    try {
      tmpString = (String)sessionParms.get(MAX_INITIAL_SILENCE);
      if (tmpString != null)
        maxInitialSilence = Long.parseLong(tmpString);
    }
    catch (Exception e) {
      System.out.println("MaxInitialSilence value is invalid: value ignored: " + tmpString);
    }

    try {
      tmpString = (String)sessionParms.get(COMPLETE_TIMEOUT);
      if (tmpString != null)
        completeTimeout = Long.parseLong(tmpString);
    }
    catch (Exception e) {
      System.out.println("CompleteTimeout value is invalid: value ignored: " + tmpString);
    }

    try {
      tmpString = (String)sessionParms.get(INCOMPLETE_TIMEOUT);
      if (tmpString != null)
        incompleteTimeout = Long.parseLong(tmpString);
    }
    catch (Exception e) {
      System.out.println("IncompleteTimeout value is invalid: value ignored: " + tmpString);
    }

    try {
      tmpString = (String)sessionParms.get(MAX_RECO_SCORE);
      if (tmpString != null)
        maxRecoScore = Integer.parseInt(tmpString);
    }
    catch (Exception e) {
      System.out.println("MaxRecoScore value is invalid: value ignored: " + tmpString);
    }

    try {
      tmpString = (String)sessionParms.get(MIN_RECO_SCORE);
      if (tmpString != null)
        minRecoScore = Integer.parseInt(tmpString);
    }
    catch (Exception e) {
      System.out.println("MinRecoScore value is invalid: value ignored: " + tmpString);
    }

    // Checked after both values are read: for example Max=10 and Min=20 put both back to 50 and
    // -50.
    if (maxRecoScore <= minRecoScore) {
      System.out.println("ERROR: MaxRecoScore must be larger than MinRecoScore: defaults used"); 
      maxRecoScore = defMaxRecoScore;
      minRecoScore = defMinRecoScore;
    }

    // The default threshold is the midpoint, truncated toward zero: -50..50 gives 0, and -5..10
    // gives 2; an explicit RejectionThreshold replaces it.
    rejectionThreshold = (minRecoScore + maxRecoScore) / 2;
    try {
      tmpString = (String)sessionParms.get(REJECTION_THRESHOLD);
      if (tmpString != null)
        rejectionThreshold = Integer.parseInt(tmpString);
    }
    catch (Exception e) {
      System.out.println("RejectionThreshold value is invalid: value ignored: " + tmpString);
    }

    if (isTracing())
      traceInfo(
        1,
        "Language = "
          + sessionParms.get(LANGUAGE)
          + ", MaxInitialSilence for static grammar = "
          + defaultMaxSilence
          + ", alwaysRecompile = "
          + alwaysRecompile
          + ", RejectionThreshold = "
          + rejectionThreshold
          + ", MinRecoScore = "
          + minRecoScore
          + ", MaxRecoScore = "
          + maxRecoScore);

    // Non-null because every cached table passed validateSessionParms when first parsed.
    vvLang = (String)sessionParms.get(LANGUAGE);
    bsfSource = ((String)sessionParms.get(BASEFORMS_SOURCE));
    if (bsfSource!=null && 
        ("soundslike".equalsIgnoreCase(bsfSource)==false)) {
      System.out.println("BaseformsSource value is invalid: value ignored: " + bsfSource);
    }
    // If getEngine throws, engine stays null and the session is not added to activeSessions, so it
    // can be initialised again.
    engine = SRImpl.getEngine(this, vvLang, bsfSource);
    engine.addSRListener(this);
    activeSessions.addElement(this);

    if (isTracing())
      traceExit(0, "initSession");
  }

  /**
   * Does nothing without an engine, so closeTechnology and finalize may both call it; the alarm is
   * stopped first so no silence timeout fires for a closed session.
   */
  synchronized public void closeSession() {
    if (isTracing())
      traceEntry(0, "closeSession");

    if (engine != null) {
      alarm.stopTimer();
      engine.removeSRListener(this);
      engine.unloadAllGrammars();
      SRImpl.releaseEngine(this, engine);
      engine = null;
      activeSessions.removeElement(this);
    }

    if (isTracing())
      traceExit(0, "closeSession");
  }

  /**
   * Runs only when an initString is parsed for the first time; Language is the only parameter
   * required here.
   */
  protected void validateSessionParms(Hashtable parms) throws PlugInException {
    if (parms.get(LANGUAGE) == null)
      DTSimPIMisc.throwPlugInException(
        this,
        3,
        "Language not specified");
  }

  /**
   * Reports a missing engine with the same code 101 that initSession uses for a session in use.
   */
  public void startBeforePlay(RecoParameters recoParms)
    throws PlugInException {
    if (isTracing())
      traceEntry(0, "startBeforePlay bargein=" + recoParms.bargeIn);

    if (engine == null)
      DTSimPIMisc.throwPlugInException(
        this,
        101,
        "Plug-in session not initialised");

    // Per-call state is reset here, before any grammar work that could throw.
    voiceDetected = false;
    initialSilenceExceeded = false;
    locale = recoParms.locale;
    Grammar newGrammar = null;

    dynamicGrammar = false;
    allResults = recoParms.returnAllResults;
    String context = recoParms.context;
    try {
      // An empty or null context selects grammars passed on the call; grammars_Source must be
      // non-empty and its length sets how many grammars are loaded.
      if (context == null || context.equals("")) {
        // Dynamic grammar input
        if (recoParms.grammars_Source == null ||
            recoParms.grammars_Source.length == 0) {
          DTSimPIMisc.throwPlugInException(
            this,
            103,
            "No context or JSGF grammar specified");
        }

        dynamicGrammar = true;
        if (isTracing())
          traceInfo(1, "Using dynamic grammar");
        currentGrammars = new Grammar[recoParms.grammars_Source.length];
        for (int i=0; i<recoParms.grammars_Source.length; ++i) {
          // For each index the BNF string wins, then JSGF source, and only when both are null is a
          // precompiled FSG file used.
          if (recoParms.grammars_BNF[i] != null) {
            if (isTracing())
              traceInfo(1, "  using BNF form grammar: " 
                                                  +recoParms.grammars_BNF[i]);
            newGrammar = engine.loadBNFGrammarString(recoParms.grammars_BNF[i], locale);
          } else if (recoParms.grammars_Source[i] != null) {
            if (isTracing())
              traceInfo(1, "  using source form grammar: " 
                                                  +recoParms.grammars_Source[i]);
            newGrammar = engine.loadJSGFGrammar(recoParms.grammars_Source[i], locale);
          } else {
            if (isTracing())
              traceInfo(1, "  using precompiled FSG grammar: " 
                                                  +recoParms.grammars_Source[i]);
    
            // The FSG file path is taken from the first element of that index's rule list.
            String fsgFile = (String)recoParms.ruleLists[i].firstElement();
            File f = new File(fsgFile);
            // Existence and is-a-file are checked separately so each failure gets its own code,
            // 113 or 114.
            if (!f.exists())
              DTSimPIMisc.throwPlugInException(this, 113, fsgFile);
            else if (!f.isFile())
              DTSimPIMisc.throwPlugInException(this, 114, fsgFile);
    
            newGrammar = engine.loadFSGGrammar(fsgFile, locale);
          }
    
          // Marked dynamic so that unloadDynamicGrammars can pick it out from static grammars.
          newGrammar.setDynamic(true);
          currentGrammars[i] = newGrammar;
      
          // Vector.contains uses equals, so a grammar object returned again is not listed twice.
          if (!loadedGrammars.contains(newGrammar))
            loadedGrammars.addElement(newGrammar);
    
          String[] rules;
          // An explicit rule list limits activation to those rules; otherwise every public rule of
          // the grammar is activated.
          if (recoParms.ruleLists != null && recoParms.ruleLists[i] !=null) {
            rules = new String[recoParms.ruleLists[i].size()];
          
            for (int j = 0; j < recoParms.ruleLists[i].size(); ++j)
              rules[j] = (String)recoParms.ruleLists[i].elementAt(j);
          } else {
            // get a list of all rules managed by the grammar.
            rules = newGrammar.getPublicRules();
          }

          for (int j = 0; j < rules.length; ++j) {
            if (isTracing())
              traceInfo(1, " activating rule, " + rules[j]);

            newGrammar.activateRule(rules[j], alwaysRecompile);
          }
        }
      } else {
        // Context input
        dynamicGrammar = false;

        currentGrammars = new Grammar[1];

        if (isTracing())
          traceInfo(1, "Using static grammar");

        // The static path ignores the call's grammar arrays and uses the session's Grammar
        // setting.
        String grammarStr = (String)sessionParms.get(GRAMMAR);

        if (isTracing())
          traceInfo(1, "Grammar file=" + grammarStr);

        if (grammarStr == null || grammarStr.trim().length() == 0)
          throw new PlugInException(
            103,
            "Grammar file not specified");

        File grammarFile = new File(grammarStr);
        // A file is accepted only with a .bnf suffix in any case: digits.bnf loads, while a file
        // digits.jsgf falls through to the error branch.
        if (grammarFile.isFile()
          && grammarStr.toUpperCase().endsWith(".BNF")) {
          if (isTracing())
            traceInfo(1, "grammar file=" + grammarStr);

          newGrammar = engine.loadBNFGrammar(grammarStr, locale);

        } else if (grammarFile.isDirectory()) {
          if (isTracing())
            traceInfo(1, "grammar dir=" + grammarStr);

          newGrammar = engine.loadGrammarFromDir(grammarStr, locale);

        } else {
          DTSimPIMisc.throwPlugInException(
            this,
            101,
            "Invalid grammar file or directory:" + grammarStr);
        }

        newGrammar.setDynamic(false);
        currentGrammars[0] = newGrammar;
    
        if (!loadedGrammars.contains(newGrammar))
          loadedGrammars.addElement(newGrammar);

        // turn on the "active" rule(s)
        StringTokenizer tokens = new StringTokenizer(context, ", ");
        while (tokens.hasMoreElements()) {
          String rule = ((String)tokens.nextToken()).trim();
          if (rule.length() == 0)
            DTSimPIMisc.throwPlugInException(
              this,
              3,
              "Rule name is empty");
          newGrammar.activateRule(rule, alwaysRecompile);
        }
      }
    } catch (GrammarException e) {
      // The error code depends on the path taken: 107 or 108 for call grammars, 103 for the
      // session grammar.
      DTSimPIMisc.throwPlugInException(
        this,
        (dynamicGrammar
          ? 107
          : 103),
        "Invaid grammar: " + e.getMessage());
    }
    catch (IOException e) {
      e.printStackTrace();
      DTSimPIMisc.throwPlugInException(
        this,
        (dynamicGrammar
          ? 108
          : 103),
        "IOError: " + e.getMessage());
    }

    // get the current timeouts specified on the plugin call.
    // these take prescedence over the timeouts set on the session.
    if (recoParms.completeTimeout > 0)
      completeTimeout = recoParms.completeTimeout;

    if (recoParms.incompleteTimeout > 0)
      incompleteTimeout = recoParms.incompleteTimeout;

    // With barge-in, recognition starts now, before the prompt plays; the threshold passed is
    // -99999 when interruptVoiceOnBeginUtterance is set, the value startAfterPlay always passes.
    if (recoParms.bargeIn)
      engine.startAsyncSR(
        recoParms.nbest,
        completeTimeout,
        incompleteTimeout,
        (interruptVoiceOnBeginUtterance ? -99999 : rejectionThreshold));

    if (isTracing())
      traceExit(0, "startBeforePlay");
  }

  /**
   * Completes setup after the prompt: arms the silence alarm unless speech was already heard, and
   * starts recognition when barge-in is off.
   */
  public void startAfterPlay(RecoParameters recoParms)
    throws PlugInException {
    if (isTracing())
      traceEntry(0, "startAfterPlay bargein=" + recoParms.bargeIn);

    if (engine == null)
      DTSimPIMisc.throwPlugInException(
        this,
        101,
        "Plug-in session not initialised");

    // If a beep is required, play a tone.
    if (recoParms.beep && !recoParms.bargeIn)
      ((DTSimPlugInSupport)support).playTone(1000, 1000);

    // Speech may already have been detected during the prompt with barge-in, in which case no
    // silence alarm is armed.
    if (voiceDetected == false) {
      // A zero timeout ends the call at once: the flag makes getResult report a timeout and the
      // posted event signals completion.
      if (recoParms.getTimeout() == 0) {
        if (isTracing())
          traceInfo(0, "Timeout was 0, so no reco. to do");

        initialSilenceExceeded = true;
        // Do a "stop" to allow the signalling of the DONE as opposed to
        // waiting for the completion of the engine.
        stop();
        ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 4));

        return;
      }

      long
        maxSilence;

      // use the dynamic grammar timeout if there is one:
      if (dynamicGrammar) {
        maxSilence = recoParms.maxInitialSilence;
        if (maxSilence <= 0)
          maxSilence = defaultMaxSilence;
      } else {
        // static grammar is in use, use the session timeout
        maxSilence = maxInitialSilence;
      }

      alarm.setTimeout(maxSilence);
      alarm.startTimer();
    }

    // Without barge-in, recognition starts only now, after the prompt.
    if (recoParms.bargeIn == false)
      engine.startAsyncSR(
        recoParms.nbest,
        completeTimeout,
        incompleteTimeout,
        -99999);

    if (isTracing())
      traceExit(0, "startAfterPlay");
  }

  /**
   * Builds the result from engine state left by the last recognition, so it is called after
   * completion has been signalled.
   */
  public InputReturnData getResult() throws PlugInException {
    if (isTracing())
      traceEntry(0, "getResult");

    InputReturnData result;

    // A silence timeout takes priority over anything the engine may hold.
    if (initialSilenceExceeded) {
      if (isTracing())
        traceInfo(0, "returning INPUT_TIMEOUT");
      result =
        new InputReturnData(
          "",
          0,
          513);
    } else {
      int nBest = engine.getNBestAvailable();

      if (isTracing())
        traceInfo(
          1,
          nBest + " results available");

      if (isTracing() && nBest > 0)
        traceInfo(1,
          "Score = " + engine.getScore(0) +
          ", rejectionThreshold = " + rejectionThreshold +
          ", allResults = " + allResults);

      // Only the best result's raw score (index 0) is tested against the threshold, and if it
      // passes every n-best entry is returned.
      if (nBest > 0 && (allResults || engine.getScore(0) >= rejectionThreshold)) {
        String phrase[] = new String[nBest];
        String annotation[] = new String[nBest];
        int score[] = new int[nBest];
        int vocab[] = new int[nBest];

        // The encoding comes from the static locale of the most recent startBeforePlay.
        String encoding = JsgfToBNF.localeToCodePage(locale).bnfConverter;

        for (int i = 0; i < nBest; ++i) {
          phrase[i] = engine.getPhrase(i, encoding);
          annotation[i] = engine.getAnnotation(i, encoding);
          // Map the engine score from minRecoScore..maxRecoScore onto 0..100.
          int internalScore = engine.getScore(i);
          // clamp the score to minRecoScore..maxRecoScore
          if (internalScore > maxRecoScore)
            internalScore = maxRecoScore;
          else if (internalScore < minRecoScore)
            internalScore = minRecoScore;
          // With the default range -50..50 an engine score of 10 gives (10+50)*100/100 = 60, and a
          // score of 80 is clamped to 50 and gives 100.
          score[i] = ((internalScore - minRecoScore) * 100) /
                     (maxRecoScore - minRecoScore);

          // Index of the current grammar that produced this result, or -1 when none matches.
          vocab[i] = findGrammar(engine.getVocab(i, encoding));

          if (isTracing())
            traceInfo(
              0,
              "spelling="
                + phrase[i]
                + ", annotation="
                + annotation[i]
                + ", score="
                + score[i]
                + ", vocab="
                + vocab[i]);
        }

        if (isTracing())
          traceInfo(0, "returning DATA");
        result = new InputReturnData(phrase, annotation, score, vocab);
      } else {
        if (isTracing())
          traceInfo(0, "No result returned");
        // Covers both an empty n-best list and a best score below the threshold.
        result = new InputReturnData("", 0, 521);
      }
    }

    if (isTracing())
      traceExit(0, "getResult");

    return result;
  }

  /**
   * Order matters: recognition is halted and rules turned off before the alarm is stopped and
   * pending events cleared, so no late event survives the stop; a PlugInException is only printed.
   */
  public void stop() {
    if (isTracing())
      traceEntry(0, "stop");

    if (engine != null)
      try {
        engine.stopAsyncSR();
        deactivateGrammarRules();
        alarm.stopTimer();

        // Any outstanding events should be cleared.
        ((DTSimPlugInSupport)support).clearPIEvents();
      } catch (PlugInException e) {
        e.printStackTrace();
      }

    if (isTracing())
      traceExit(0, "stop");
  }

  /**
   * Turn off any active grammar rules.
   */
  protected void deactivateGrammarRules() {
    // A failure on one grammar is ignored so the remaining grammars still have their rules turned
    // off.
    if (isTracing())
      traceEntry(0, "deactivateGrammarRules");

    synchronized (loadedGrammars) {
      Grammar g;
      for (int i = 0; i < loadedGrammars.size(); ++i) {
        g = (Grammar)loadedGrammars.elementAt(i);
        try {
          g.deactivateAllRules();
        }
        catch (PlugInException e) {
        }
      }
    }

    if (isTracing())
      traceExit(0, "deactivateGrammarRules");
  }

  /**
   * Unload any dynamic grammars
   */
  protected void unloadDynamicGrammars() {
    if (isTracing())
      traceEntry(0, "unloadGrammars");

    synchronized (loadedGrammars) {
      Grammar g;
      // Iterates backwards because matching entries are removed during the loop.
      for (int i = loadedGrammars.size() - 1; i >= 0; --i) {
        g = (Grammar)loadedGrammars.elementAt(i);
        if (g.isDynamic()) {
          engine.unloadGrammar(g);
          loadedGrammars.removeElementAt(i);
        }
      }
    }

    if (isTracing())
      traceExit(0, "unloadGrammars");
  }

  /**
   * Synchronized and guarded by finalised so the session is closed at most once from here.
   */
  synchronized public void finalize() {
    if (finalised)
      return;

    if (isTracing())
      traceEntry(0, "finalize");

    closeSession();
    finalised = true;

    if (isTracing())
      traceExit(0, "finalize");
  }

  /**
  * Returns the capabilities of this technology implementation
  *
  * @return a bit mask of capability flags.
  */
  public int getCaps() {
    return 1;
  }

  /**
   * Native method, usable only after loadNativeLibrary has succeeded.
   */
  protected native boolean nativeSetLogFile(String fileName);

  public void phraseStart(SREvent event) {
    if (isTracing())
      traceInfo(0, "phraseStart");
  }

  /**
   * Engine callback for a completed phrase; calling beginUtterance sets voiceDetected and stops
   * the alarm even when no utterance-start event arrived, before the completion event (code 4) is
   * posted.
   */
  public void phraseFinish(SREvent event) {
    if (isTracing())
      traceInfo(0, "phraseFinish");

    // The phrase is complete, so turn off the active rules.
    deactivateGrammarRules();

    // Fake a BEGIN_UTTERRANCE into existance
    beginUtterance(event);
    // Signal DONE
    ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 4));
  }

  /**
   * Synchronized with timeout(), so speech detection and the silence timeout cannot interleave;
   * whichever runs first decides the outcome.
   */
  public synchronized void beginUtterance(SREvent event) {
    if (isTracing())
      traceInfo(0, "beginUtterance");

    // Cancel any timeout timer.
    // Note: we should only interrupt this message if the initialSilenceExceeded
    // hasn't been triggered.  This prevents the race condition where the message
    // phraseFinish is not received from the asynchronous SR support and the
    // PlugIn thread continues to run, causing the getResult to be called.
    if (initialSilenceExceeded == false) {
      voiceDetected = true;
      alarm.stopTimer();
      if (interruptVoiceOnBeginUtterance)
        ((DTSimPlugInSupport)support).
            postPIEvent(
              new DTSimPIEvent(
                this,
                3));
    }
  }

  protected Vector getLoadedGrammars() {
    return loadedGrammars;
  }

  /**
   * Returns the index of the first current grammar whose matchFSG accepts the name, or -1 if none
   * does.
   */
  protected int findGrammar(String fsg) {
    int currentGrammar = -1;

    for (int i = 0; i < currentGrammars.length; ++i) {
      if (currentGrammars[i].matchFSG(fsg)) {
        currentGrammar = i;
        break;
      }
    }
    return currentGrammar;
  }

  /**
   * Acts only when no speech has been heard, marking the silence timeout and posting the same
   * completion event (code 4) as phraseFinish.
   */
  public synchronized void timeout(TimeoutEvent e) {
    if (isTracing())
      traceInfo(0, "timeout");

    if (voiceDetected == false) {
      initialSilenceExceeded = true;
      stop();
      // Signal DONE
      ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 4));
    }
  }
}
