/*
 * Runs a speech-recognition plug-in session: it loads grammars into an engine obtained from
 * SRImpl, runs asynchronous recognition and turns the engine's N-best results into scored return
 * data. initTechnology prepares the engine layer once, and initSession parses a cached key=value
 * init string and takes an engine. Each recognition then goes through startBeforePlay and
 * startAfterPlay, then getResult or vxml2GetResult, and ends with stop or closeSession. Engine
 * callbacks and the initial-silence Alarm share the voiceDetected and initialSilenceExceeded flags
 * and queue PlugInEventData codes for getEvent. All sessions share the static parameter cache,
 * active-session list, grammar cache and locale.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.Alarm;
import com.ibm.telephony.directtalk.ConfigParser;
import com.ibm.telephony.directtalk.DTSimPlugInSupport;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.Queue;
import com.ibm.telephony.directtalk.RecoAsynchPlugIn;
import com.ibm.telephony.directtalk.RecoParameters;
import com.ibm.telephony.directtalk.TimeoutEvent;
import com.ibm.telephony.directtalk.TimeoutListener;
import com.ibm.telephony.directtalk.ToolkitDialpad;
import com.ibm.telephony.directtalk.ToolkitLogger;
import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;
import com.ibm.telephony.directtalk.dtsim.Win32RegKey;
import com.ibm.telephony.directtalk.dtsim.Win32RegistryException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.wvr.vxml2.DTFSG;
import com.ibm.wvr.vxml2.DTGrammar;
import com.ibm.wvr.vxml2.DTGrammarCache;
import com.ibm.wvr.vxml2.DTGrammarHandler;
import com.ibm.wvr.vxml2.DTGrammarID;
import com.ibm.wvr.vxml2.DTGrammarItem;
import com.ibm.wvr.vxml2.PlugInEventData;
import com.ibm.wvr.vxml2.PlugInEvents;
import com.ibm.wvr.vxml2.PropertyValue;
import com.ibm.wvr.vxml2.VXML2RecoPlugIn;
import com.ibm.wvr.vxml2.VXML2RecoResult;
import com.ibm.wvr.vxml2.VtException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.speech.recognition.GrammarException;

/**
 * Implements SRListener so the engine can call phraseStart, phraseFinish and beginUtterance, and
 * TimeoutListener so the Alarm can call timeout. VXML2RecoPlugIn supplies the vxml2 compile,
 * start, stop and result entry points, and PlugInEvents supplies getEvent, clearEvents and
 * notifyDonePlay.
 */
public class SRPlugIn extends RecoAsynchPlugIn implements SRListener, TimeoutListener, VXML2RecoPlugIn, PlugInEvents
{

   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/SRPlugIn.java, DTSim, Free, cdc-20030516 SID=1.25 modified 02/09/26 17:20:10 extracted 03/05/19 20:09:06";
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Process-wide guard for loadNativeLibrary. It is read and written only inside that static
    * synchronized method, so concurrent sessions see a consistent value under the class lock.
    */
   private static boolean nativeLibraryLoaded = false;

   // The "basename" of the native library.
   // It is load using System.loadLibrary(nativeLibraryName)
   public static final String nativeLibraryName = "dtsimsmapi";  // dtsimsmapi.dll

   /**
    * Maps an exact init string to its parsed, validated Hashtable, so sessions started with
    * identical strings share one parse. Strings that differ in spacing or order are parsed and
    * cached separately. initSession reads and writes it only while holding the table's own lock.
    */
   protected static Hashtable sessionParmsCache = new Hashtable();   // cache of all sessions parms

   /**
    * Keys are lowercased because initSession calls ConfigParser.parse with lowercasing switched
    * on, so lookups must use the lowercase form; for example, "MaxInitialSilence" in the init
    * string is looked up as "maxinitialsilence".
    */
   public static final String GRAMMAR = "Grammar".toLowerCase();
   public static final String LANGUAGE = "Language".toLowerCase();
   public static final String MAX_INITIAL_SILENCE = "MaxInitialSilence".toLowerCase();
   public static final String ALWAYS_RECOMPILE = "AlwaysRecompile".toLowerCase();
   public static final String INTERRUPT_VOICE_ON_SPEECH_START = "InterruptVoiceOnSpeechStart".toLowerCase();
   public static final String COMPLETE_TIMEOUT = "CompleteTimeout".toLowerCase();
   public static final String INCOMPLETE_TIMEOUT = "IncompleteTimeout".toLowerCase();
   public static final String BASEFORMS_SOURCE = "BaseformsSource".toLowerCase();
   public static final String REJECTION_THRESHOLD = "RejectionThreshold".toLowerCase();
   public static final String MAX_RECO_SCORE = "MaxRecoScore".toLowerCase();
   public static final String MIN_RECO_SCORE = "MinRecoScore".toLowerCase();

   /**
    * Grammars this session has loaded, kept without duplicates by the contains checks before each
    * add. stop deactivates the rules of every entry, and unloadDynamicGrammars removes only those
    * marked dynamic.
    */
   protected Vector loadedGrammars = new Vector();
   protected SRImpl engine = null;
   protected Alarm alarm;  // used for initial silence timeout on recognition
   /**
    * Defaults in milliseconds: 5000 for initial silence, 250 for the complete timeout and 2500 for
    * the incomplete timeout. They are static, so every new instance starts from the same values.
    */
   protected static long defaultMaxSilence = 5 * 1000;
   protected static long defaultCompleteTimeout = 250;
   protected static long defaultIncompleteTimeout = 2500;
   /**
    * Both flags are cleared by startBeforePlay for each recognition. beginUtterance sets
    * voiceDetected, and timeout or a zero timeout in startAfterPlay sets initialSilenceExceeded,
    * which getResult checks before reading any engine result.
    */
   protected boolean voiceDetected;
   protected boolean initialSilenceExceeded;
   /**
    * Set by finalize after its closeSession call, so a second finalize returns at once.
    */
   protected boolean finalised = false;
   protected Hashtable sessionParms;
   protected String vvLang;
   /**
    * Chosen in startBeforePlay from whether a context was given. It selects where startAfterPlay
    * takes the silence limit from and which error codes grammar failures map to.
    */
   protected boolean dynamicGrammar;
   protected boolean alwaysRecompile = false;
   /**
    * initSession overwrites these per-session values from the parsed parameters, keeping the
    * current value when a key is missing or unparsable. Because initSession never resets them, an
    * instance reused for a new session keeps the previous session's values for absent keys.
    * startBeforePlay also overwrites the two timeouts with positive RecoParameters values, and
    * those overrides persist into later recognitions.
    */
   protected long maxInitialSilence = defaultMaxSilence;
   protected long completeTimeout = defaultCompleteTimeout;
   protected long incompleteTimeout = defaultIncompleteTimeout;
   protected boolean interruptVoiceOnBeginUtterance = false;
   // Class variables (shared by all instances)
   protected static File logDir = new File(System.getProperty("log.directory", "dtj_logs"));
   /**
    * Error log location under the log directory, which defaults to "dtj_logs" relative to the
    * working directory when the log.directory property is unset.
    */
   protected static File logFile = new File(SRPlugIn.logDir, "dtsimsmapi.err");
   /**
    * Sessions that currently hold an engine. initSession adds the instance after acquiring the
    * engine, and closeSession removes it when releasing the engine.
    */
   protected static Vector activeSessions = new Vector();

   // Static locale object used in the listeners
   static Locale locale;

   protected String bsfSource; // baseforms source, "soundslike" if given
   /**
    * Raw engine score that the best result must reach before getResult or vxml2GetResult return
    * data. It is expressed on the engine's scale, not the 0 to 100 scale returned to callers.
    */
   protected int rejectionThreshold;
   /**
    * Default raw score range of -50 to 50. Scores are clamped to the session range and scaled
    * linearly to 0 to 100.
    */
   protected static int defMaxRecoScore = 50;
   protected static int defMinRecoScore = -50;
   protected int maxRecoScore = defMaxRecoScore;
   protected int minRecoScore = defMinRecoScore;
   protected boolean allResults = false;  // also return results below rejectionThreshold score
   /**
    * Indexed like grammars_Source for dynamic grammars, or a single entry for a static grammar.
    * findGrammar returns an index into this array as the result's vocabulary number.
    */
   Grammar[] currentGrammars; //currently loaded grammars
   /**
    * vxml2GrammarHandler is per instance. vxml2GrammarCache is static, so each getGrammarHandler
    * call, from any instance, replaces the shared cache object.
    */
   protected DTGrammarHandler vxml2GrammarHandler;
   static DTGrammarCache vxml2GrammarCache;
   private static boolean vxml2GrammarCacheCreated = false;
   /**
    * Root for the VXML2 grammar directories and the tkLang file, read once from the dtj.home
    * system property when the class initialises.
    */
   protected static String dtjhome = System.getProperty("dtj.home");
   String vxml2GrammarRootDir = "";
   String vxml2PrecompiledGrammars = "";
   String recoLang = "en_us";
   String ttsLang = "en_us";
   /**
    * Per-session event queue read by getEvent: phraseStart adds code 0, phraseFinish adds code 1,
    * and clearEvents empties it.
    */
   Queue queue = new Queue();

   /**
    * SRPlugIn Constructor comment.
    */
   public SRPlugIn()
   {
      super();
      // Registering this instance as the alarm's listener is what makes timeout() run when the
      // initial-silence limit elapses after startAfterPlay starts the timer.
      alarm = new Alarm();
      alarm.addTimeoutListener(this);
   }

   /**
    * Initialize the Speech Recognition Technology.
    * @param	initString	A string which may be used to initalize
    * the technology.
    */
   public void initTechnology(String initString)
      throws PlugInException
   {
      // Steps run in a fixed order: library setup, engine initialisation through SRImpl, then
      // creation of the log directory before the log file path is handed over.
      if (isTracing())
         traceEntry(0, "initTechnology");

      // Load the native library (into shared memory)
      loadNativeLibrary(this);

      // Get the Sustained Speech engines
      SRImpl.init(this);

      // Set the logging directory and file
      SRPlugIn.logDir.mkdirs();  // Create the dir if necessary
      // In this class nativeSetLogFile does nothing and returns true, and the return value is
      // ignored here.
      nativeSetLogFile(logFile.getPath());
      if (isTracing())
         traceExit(0, "initTechnology");
   }

   /**
    * Load the native library (the native SR API). May throw a PlugInException.
    */
   static synchronized void loadNativeLibrary(final PlugIn plugin)
      throws PlugInException
   {
      // Only load the library once (it is shared globally)
      if (nativeLibraryLoaded)
         return;

      // Any exception not caught by the inner registry handler, for example from a null registry
      // string, lands in the outer catch. That catch prints the stack and turns the exception into
      // a PlugInException with code 2, leaving the loaded flag false.
      try
      {
         /********************* SET UP DLL PATHS **********************/

         //------------------ Determine the bin, base and Viavoice outloud paths
         String binDir = null;      // "<Drive>:\ibmvv\bin"
         String baseDir = null;     // "<Drive>:\ibmvv\bin\Base"
         String vvBaseDir = null;   // "<Drive>:\ibmvv"
         String vvOutloudDir = null;   // "<Drive>:\ibmvv\ViaVoiceOutloud"


         // Reads the engine's Bin and Base directories from the Windows registry. If any key in
         // the chain is missing, a Win32RegistryException skips the rest of this block, PATH stays
         // unchanged, and loading still counts as successful.
         try
         {
            // HKEY_LOCAL_MACHINE\SOFTWARE\IBM\VoiceType\Engine\Directories\Bin
            Win32RegKey localMachineNode = new Win32RegKey(Win32RegKey.HKLM, "SOFTWARE");
            Win32RegKey ibmNode = new Win32RegKey(localMachineNode, "IBM");
            Win32RegKey voiceNode = new Win32RegKey(ibmNode, "VoiceType");
            Win32RegKey engineNode = new Win32RegKey(voiceNode, "Engine");
            Win32RegKey directoryNode = new Win32RegKey(engineNode, "Directories");
            binDir = directoryNode.getString("Bin");
            baseDir = directoryNode.getString("Base");
            // Determine viavoice base directory
            int base = baseDir.lastIndexOf("\\");
            // Strips the last path component from the Base directory, so "C:\a\b" gives "C:\a". A
            // value with no backslash, such as "Base", gives "Base\..".
            if (base != -1)
            {
               vvBaseDir = baseDir.substring(0, base);
            }
            else
            {
               vvBaseDir = baseDir + "\\..";
            }

            vvOutloudDir = vvBaseDir + "\\ViaVoiceOutloud";
            // The TTS directory defaults to ViaVoiceOutloud under the computed base and is
            // replaced by the registry's "Path" value when that key exists. A missing key is
            // ignored and the default is kept.
            try
            {
               Win32RegKey vvtts = new Win32RegKey(ibmNode, "ViaVoice TTS");
               vvOutloudDir = vvtts.getString("Path");
               vvtts = null;
            }
            catch (Win32RegistryException wrx)
            {
            }

            // Add the ViaVoice bin and base directories to the PATH environment variable

            String path = Win32RegKey.getenv("PATH");
            String overridedir = Win32RegKey.getenv("DTSIMVVPATH");
            String newpath = null;

            // PATH is changed only if it already exists. A non-empty DTSIMVVPATH replaces the Bin
            // and TTS entries, so overridedir "X" and PATH "P" give "X;P". Otherwise the result is
            // "Bin;TTS;P", with the new directories searched first.
            if (path != null)
            {
               if ((overridedir != null) && (overridedir.length() > 0))
                  newpath = overridedir + ";" + path;
               else
                  newpath = binDir + ";" + vvOutloudDir + ";" + path;

               Win32RegKey.putenv("PATH=" + newpath);
            }

            engineNode = null;
            directoryNode = null;
            ibmNode = null;
            localMachineNode = null;
            voiceNode = null;
            overridedir = null;
         }
         catch (Win32RegistryException wrx)
         {
            // Sustained Speech isn't installed
         }

         /******************* LOAD THE NATIVE LIBRARY ******************/

         // The engine stand-in (dtsim.SpeechEngine) needs no native library.
         // Set only after a successful load, so a failed load is attempted again on the next call.
         nativeLibraryLoaded = true;
      }
      catch (Exception ex)
      {
         ex.printStackTrace();  // In case we don't get sent to a trace
         // Code 2 reports a library load failure, carrying the library base name.
         DTSimPIMisc.throwPlugInException(plugin, 2, "Failed to load " + nativeLibraryName);
      }
   }

   /**
    * Close the Speech Recognition Technology.
    */
   public void closeTechnology()
   {
      if (isTracing())
         traceEntry(0, "closeTechnology");

      // Iterate backwards because closeSession() removes the session from activeSessions.
      for (int s = activeSessions.size() - 1; s >= 0; s--)
      {
         // Walks from the end because closeSession removes the session from activeSessions, which
         // shifts later elements. Every entry was added after its engine was set, so each call
         // releases its engine before SRImpl.closeEngines runs below.
         SRPlugIn plugin = (SRPlugIn)(activeSessions.elementAt(s));
         plugin.closeSession();
      }

      // Close the sustained speech engines
      SRImpl.closeEngines(this);

      //-- Unload the data files generated by JSGF to BNF conversoion
      JsgfToBNF.clearCache();

      if (isTracing())
         traceExit(0, "closeTechnology");
   }

   /**
    * Initialise the SR Plug-in session. The initString is a key=value list of
    * parameters, which is parsed once and cached.
    * <p>
    * The following parameters must be specified:<br>
    * <table>
    * <tr><td valign=top>Language</td><td>The language. Format is <i>&ltlanguage&gt;</i>_<i>&ltcountry&gt;</i>,
    * eg. <b>en_us</b>, <b>fr_fr</b>, <b>ja_jp</b>, etc.</td></tr>
    * </table>
    * @param	initString	A string which may be used to initalize
    * the plug-in.
    * @exception com.ibm.telephony.directtalk.PlugInException A PlugInException
    * may be thrown to indicate an error.
    */
   public synchronized void initSession(String initString)
      throws PlugInException
   {
      // Echoes the raw init string to standard output, including null, before any checks run.
      prn("initString", initString);

      if (isTracing())
         traceEntry(0, "initSession");

      // A non-null engine means this instance already has an open session, so a second initSession
      // is rejected with code 101 until closeSession clears it.
      if (engine != null)
         DTSimPIMisc.throwPlugInException(this, 101, "Plug-in session in-use");

      // Make sure we don't have anything in loadedGrammars
      loadedGrammars.removeAllElements();

      // Cleared before the null check, so a failed call leaves no parameters from an earlier
      // session on this instance.
      sessionParms = null;

      if (initString == null)
         DTSimPIMisc.throwPlugInException(this, 3, "initString is null");
      String value;
      try
      {
         // Handler creation failure is only printed. The vxml2 methods then use whatever
         // vxml2GrammarHandler held before, which may be null, while ordinary recognition is
         // unaffected.
         vxml2GrammarHandler = getGrammarHandler();
      }
      catch (Exception e)
      {
         System.out.println("Grammar Handler cannot be created");
      }
      // Look up the initString in the session parms cache (in case it has been used before)
      // and parse/cache it if necessary
      synchronized (sessionParmsCache)
      {
         // Validation happens before the put, so an init string without Language is never cached
         // and fails again on each attempt. Holding the cache lock means two sessions with the
         // same new string parse it only once.
         if ((sessionParms = (Hashtable)(sessionParmsCache.get(initString))) == null)
         {
            sessionParms = ConfigParser.parse(this, initString, true);   // true = lowercase
            validateSessionParms(sessionParms);   // May throw an exception
            sessionParmsCache.put(initString, sessionParms);   // Add to the cache
         }
      }

      // Boolean.valueOf yields true only for "true" in any case; a missing key (null) or any other
      // text gives false.
      alwaysRecompile = Boolean.valueOf((String)sessionParms.get(ALWAYS_RECOMPILE)).booleanValue();

      interruptVoiceOnBeginUtterance = Boolean.valueOf((String)sessionParms.get(INTERRUPT_VOICE_ON_SPEECH_START)).booleanValue();

      // Max record timeout
      value = null;
      // Each numeric key is parsed on its own, so one bad value, such as "5s", is reported and
      // skipped without affecting the others.
      try
      {
         value = (String)sessionParms.get(MAX_INITIAL_SILENCE);
         if (value != null)
            maxInitialSilence = Long.parseLong(value);
      }
      catch (Exception e)
      {
         System.out.println("MaxInitialSilence value is invalid: value ignored: " + value);
      }

      // Complete timeout
      value = null;
      try
      {
         value = (String)sessionParms.get(COMPLETE_TIMEOUT);
         if (value != null)
            completeTimeout = Long.parseLong(value);
      }
      catch (Exception e)
      {
         System.out.println("CompleteTimeout value is invalid: value ignored: " + value);
      }

      // Incomplete timeout
      value = null;
      try
      {
         value = (String)sessionParms.get(INCOMPLETE_TIMEOUT);
         if (value != null)
            incompleteTimeout = Long.parseLong(value);
      }
      catch (Exception e)
      {
         System.out.println("IncompleteTimeout value is invalid: value ignored: " + value);
      }

      // Max score
      value = null;
      try
      {
         value = (String)sessionParms.get(MAX_RECO_SCORE);
         if (value != null)
            maxRecoScore = Integer.parseInt(value);
      }
      catch (Exception e)
      {
         System.out.println("MaxRecoScore value is invalid: value ignored: " + value);
      }

      // Min score
      value = null;
      try
      {
         value = (String)sessionParms.get(MIN_RECO_SCORE);
         if (value != null)
            minRecoScore = Integer.parseInt(value);
      }
      catch (Exception e)
      {
         System.out.println("MinRecoScore value is invalid: value ignored: " + value);
      }

      // An empty or inverted range would make the scaling divisor zero or negative. For example,
      // MaxRecoScore 10 with MinRecoScore 10 resets both to 50 and -50.
      if (maxRecoScore <= minRecoScore)
      {
         System.out.println("ERROR: MaxRecoScore must be larger than MinRecoScore: defaults used");
         maxRecoScore = defMaxRecoScore;
         minRecoScore = defMinRecoScore;
      }

      // Rejection Threshold
      rejectionThreshold = (maxRecoScore + minRecoScore) / 2;
      // The threshold defaults to the midpoint computed just above: 50 and -50 give 0, while 100
      // and 0 give 50. An explicit RejectionThreshold replaces the midpoint and is not checked
      // against the range.
      value = null;
      try
      {
         value = (String)sessionParms.get(REJECTION_THRESHOLD);
         if (value != null)
            rejectionThreshold = Integer.parseInt(value);
      }
      catch (Exception e)
      {
         System.out.println("RejectionThreshold value is invalid: value ignored: " + value);
      }

      if (isTracing())
         traceInfo(1, "Language = " + sessionParms.get(LANGUAGE) +
                   ", MaxInitialSilence for static grammar = " + defaultMaxSilence +
                   ", alwaysRecompile = " + alwaysRecompile +
                   ", RejectionThreshold = " + rejectionThreshold +
                   ", MinRecoScore = " + minRecoScore +
                   ", MaxRecoScore = " + maxRecoScore);

      // Language is present because validateSessionParms rejected parameters without it.
      vvLang = (String)sessionParms.get(LANGUAGE);

      // When the toolkit UI property is set, refreshLang may replace vvLang with the RecoLang
      // entry from the tkLang file before the engine is requested.
      if (System.getProperty("wsad.toolkit.UI.enabled") != null)
      {
         refreshLang();
      }

      // Baseforms source
      bsfSource = (String)sessionParms.get(BASEFORMS_SOURCE);
      // Any value other than "soundslike" is reported, but it is still passed unchanged to
      // SRImpl.getEngine below.
      if (bsfSource != null)
      {
         if (!"soundslike".equalsIgnoreCase(bsfSource))
         {
            // Not soundslike - report it
            System.out.println("BaseformsSource value is invalid: value ignored: " + bsfSource);
         }
      }

      // Get the Sustained Speech Engine
      engine = SRImpl.getEngine(this, vvLang, bsfSource);

      // Set ourself as a listener for Sustained Speech callbacks
      engine.addSRListener(this);

      // Add ourself to activeSessions
      activeSessions.addElement(this);

      if (isTracing())
         traceExit(0, "initSession");
   }

   /**
    * Resource Release.
    */
   public synchronized void closeSession()
   {
      // The dialpad message is sent on every call, even when no session is open.
      ToolkitDialpad.sendMessage("closeSession");

      if (isTracing())
         traceEntry(0, "closeSession");

      // With a null engine there is nothing to release, so repeated closeSession calls do nothing
      // else.
      if (engine != null)
      {
         // The alarm is stopped first so a pending initial-silence timeout does not run stop()
         // against a session that is being released.
         alarm.stopTimer();
         // Remove ourself as a listener for Sustained Speech callbacks
         engine.removeSRListener(this);

         // Unload the Grammar
         engine.unloadAllGrammars();
         // Release the SustainedSpeechEngine object - it may be reused
         SRImpl.releaseEngine(this, engine);
         // Clearing the engine lets initSession open a new session on this instance and makes the
         // recognition methods reject calls with code 101.
         engine = null;

         // Remove ourself from activeSessions
         activeSessions.removeElement(this);
      }

      if (isTracing())
         traceExit(0, "closeSession");
   }


   /**
    * Validate the session paramters. This method can throw a PlugInException
    * if the language is not specified.
    */
   protected void validateSessionParms(Hashtable parms)
      throws PlugInException
   {
      // Only Language is required here. The Grammar key is checked later, in startBeforePlay, and
      // only when a static context is used.
      if (parms.get(LANGUAGE) == null)
         DTSimPIMisc.throwPlugInException(this, 3, "Language not specified");
   }

   /**
    * Load the grammars and activate their rules before any play has occured.
    * Recognition is started here only in bargein mode.
    * @param   parms   The recognition parameters.
    * @see startAfterPlay
    */
   public void startBeforePlay(RecoParameters parms)
      throws PlugInException
   {
      if (isTracing())
         traceEntry(0, "startBeforePlay bargein=" + parms.bargeIn);

      // Recognition needs an engine from initSession. Code 101 covers both an unopened and a
      // closed session.
      if (engine == null)
         DTSimPIMisc.throwPlugInException(this, 101, "Plug-in session not initialised");

      // Initialise various flags
      voiceDetected = false;
      // Reset on every attempt so a timeout or voice detection from the previous recognition does
      // not affect this one.
      initialSilenceExceeded = false;
      // locale is static, so the last startBeforePlay on any instance decides the code page that
      // getResult uses for all sessions.
      locale = parms.locale;

      Grammar newGrammar = null;

      dynamicGrammar = false;

      allResults = parms.returnAllResults;

      // A null or empty context selects dynamic grammars from the RecoParameters arrays. Any other
      // context names the rules to activate in the session's static Grammar file or directory.
      String context = parms.context;
      try
      {
         // Determine whether this is a static grammar, or dynamic grammar context
         if ((context == null) || context.equals(""))   // dynamic grammar
         {
            // Dynamic mode needs at least one grammar entry; without one it fails with code 103.
            if (parms.grammars_Source == null || (parms.grammars_Source.length == 0))
               DTSimPIMisc.throwPlugInException(this, 103, "No context or JSGF grammar specified");

            dynamicGrammar = true;

            if (isTracing())
               traceInfo(1, "Using dynamic grammar");

            currentGrammars = new Grammar[parms.grammars_Source.length];
            int i;
            for (i = 0; i < parms.grammars_Source.length; i++)
            {
               // For each index the sources are tried in order: a BNF string, then JSGF source
               // text, then a precompiled FSG file.
               if (parms.grammars_BNF[i] != null)
               {
                  if (isTracing())
                  {
                     traceInfo(1, "  using BNF form grammar: " + parms.grammars_BNF[i]);
                  }
                  newGrammar = engine.loadBNFGrammarString(parms.grammars_BNF[i], locale);
               }
               else if (parms.grammars_Source[i] != null)
               {
                  // Dynamic JSGF grammar
                  if (isTracing())
                  {
                     traceInfo(1, "  using source form grammar: " + parms.grammars_Source[i]);
                  }
                  newGrammar = engine.loadJSGFGrammar(parms.grammars_Source[i], locale);
               }
               else
               {
                  // Pre-compiled JSGF FSG file
                  if (isTracing())
                     traceInfo(1, "  using precompiled FSG grammar: " + parms.grammars_Source[i]);
                  // The FSG file path is the first element of ruleLists[i]. A missing path gives
                  // code 113 and a non-file path gives 114. Because ruleLists[i] is non-null on
                  // this path, all its entries, the path included, are also passed to activateRule
                  // below.
                  String fsgName = (String)parms.ruleLists[i].firstElement();
                  File g = new File(fsgName);

                  if (!g.exists())
                     DTSimPIMisc.throwPlugInException(this, 113, fsgName);
                  else if (!g.isFile())
                     DTSimPIMisc.throwPlugInException(this, 114, fsgName);
                  newGrammar = engine.loadFSGGrammar(fsgName, locale);
               }

               // Marking the grammar dynamic lets unloadDynamicGrammars remove it later while
               // static grammars stay loaded.
               newGrammar.setDynamic(true);
               currentGrammars[i] = newGrammar;

               // Add the grammar to loadedGrammars
               if (!loadedGrammars.contains(newGrammar))
                  loadedGrammars.addElement(newGrammar);

               // Either activate the public rules, or rules in parms.ruleLists[i] if specified
               String[] ruleArray;
               // Explicit rule names in ruleLists[i] win; otherwise every public rule of the
               // grammar is activated.
               if (parms.ruleLists != null && parms.ruleLists[i] != null)
               {
                  ruleArray = new String[parms.ruleLists[i].size()];
                  for (int j = 0; j < parms.ruleLists[i].size(); j++)
                     ruleArray[j] = (String)parms.ruleLists[i].elementAt(j);
               }
               else
               {
                  ruleArray = newGrammar.getPublicRules();
               }

               for (int j = 0; j < ruleArray.length; j++)
               {
                  if (isTracing())
                     traceInfo(1, " activating rule, " + ruleArray[j]);
                  // alwaysRecompile comes from the session's AlwaysRecompile parameter and is
                  // passed to every activation.
                  newGrammar.activateRule(ruleArray[j], alwaysRecompile);
               }
            }
         }
         else    // static grammar
         {
            dynamicGrammar = false;
            newGrammar = null;
            currentGrammars = new Grammar[1];
            if (isTracing())
               traceInfo(1, "Using static grammar");

            // Determine the static grammar file
            String grammarName = (String)sessionParms.get(GRAMMAR);
            if (isTracing())
               traceInfo(1, "Grammar file=" + grammarName);
            // A blank or missing Grammar parameter fails with code 103 before any file access.
            if (grammarName == null || grammarName.trim().length() == 0)
               throw new PlugInException(103, "Grammar file not specified");

            File file = new File(grammarName);
            // A BNF grammar must be an existing file whose name ends in ".BNF" in any case. A
            // directory is loaded as a grammar directory, and anything else fails with code 101.
            if (file.isFile() && grammarName.toUpperCase().endsWith(".BNF"))   // BNF file
            {
               if (isTracing())
                  traceInfo(1, "grammar file=" + grammarName);
               newGrammar = engine.loadBNFGrammar(grammarName, locale);
            }
            else if (file.isDirectory())   // JSGFDir
            {
               if (isTracing())
                  traceInfo(1, "grammar dir=" + grammarName);
               newGrammar = engine.loadGrammarFromDir(grammarName, locale);
            }
            else
            {
               DTSimPIMisc.throwPlugInException(this, 101,
                                                "Invalid grammar file or directory:" + grammarName);
            }

            newGrammar.setDynamic(false);
            currentGrammars[0] = newGrammar;
            // Add the grammar to loadedGrammars
            if (!loadedGrammars.contains(newGrammar))
               loadedGrammars.addElement(newGrammar);

            // Activate the rules specified in "context"
            StringTokenizer st = new StringTokenizer(context, ", ");   // Splits on ',' and ' '
            String rule;
            // Splits the context on commas and spaces, so "main, yes no" activates the rules main,
            // yes and no in that order.
            while (st.hasMoreElements())
            {
               rule = st.nextToken().trim();
               if (rule.length() == 0)
                  DTSimPIMisc.throwPlugInException(this, 3, "Rule name is empty");

               newGrammar.activateRule(rule, alwaysRecompile);
            }
         }
      }
      catch (GrammarException gle)
      {
         // Grammar errors map to code 107 for dynamic grammars and 103 for static ones, and I/O
         // errors map to 108 or 103 in the same way.
         DTSimPIMisc.throwPlugInException(this, dynamicGrammar ? 107 : 103,
                                          "Invaid grammar: " + gle.getMessage());
      }
      catch (IOException ioe)
      {
         ioe.printStackTrace();
         DTSimPIMisc.throwPlugInException(this, dynamicGrammar ? 108 : 103, "IOError: " + ioe.getMessage());
      }

      // Override with timeout values from RecoParms
      if (parms.completeTimeout > 0)
         completeTimeout = parms.completeTimeout;
      // Only positive RecoParameters timeouts override the session values, and zero or negative
      // ones keep them. The barge-in start below passes -99999 instead of rejectionThreshold when
      // InterruptVoiceOnSpeechStart is true.
      if (parms.incompleteTimeout > 0)
         incompleteTimeout = parms.incompleteTimeout;

      // Start the asynchronous recognition process if in bargein mode
      if (parms.bargeIn)
         engine.startAsyncSR(parms.nbest, completeTimeout, incompleteTimeout, interruptVoiceOnBeginUtterance ? -99999 : rejectionThreshold);

      if (isTracing())
         traceExit(0, "startBeforePlay");
   }

   /**
    * Start the reco engine after any play has occured. Starts the initial
    * silence timer and, when not in bargein mode, the recognition.
    * @param   parms   The recognition parameters.
    * @see startBeforePlay
    */
   public void startAfterPlay(RecoParameters parms)
      throws PlugInException
   {
      if (isTracing())
         traceEntry(0, "startAfterPlay bargein=" + parms.bargeIn);

      // Code 101 when no session is open, as in startBeforePlay.
      if (engine == null)
         DTSimPIMisc.throwPlugInException(this, 101, "Plug-in session not initialised");

      // Set tone if requested; only played when not in bargein mode
      if (parms.beep && !parms.bargeIn)
         ((DTSimPlugInSupport)support).playTone(1000, 1000);

      // Start the max silence time if voice hasn't already been detected
      if (!voiceDetected)
      {
         // If the timeout is zero then there is no recognition to do
         if (parms.getTimeout() == 0)
         {
            // Reco is waiting for the callback, but there will be none
            if (isTracing())
               traceInfo(0, "Timeout was 0, so no reco. to do");
            // A zero timeout means no recognition. The flag makes getResult report input timeout
            // 513, stop() halts the engine, and event 4 is posted before returning without
            // starting the timer.
            initialSilenceExceeded = true;
            stop();
            ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 4));
            return;
         }
         else
         {
            // For dynamic grammars the limit is parms.maxInitialSilence when positive, otherwise
            // the 5000 ms default, so the session's MaxInitialSilence applies only to static
            // grammars; for example, a value of 0 gives 5000 ms.
            long maxSilence = 0;
            if (dynamicGrammar)
            {
               // allow override via parms.maxInitialSilence
               if ((maxSilence = parms.maxInitialSilence) <= 0)
                  maxSilence = defaultMaxSilence;
            }
            else
            {
               maxSilence = maxInitialSilence;
            }
            // Once the timer runs, timeout() fires unless beginUtterance stops it first. Without
            // barge-in, recognition starts below with threshold -99999; with barge-in it was
            // already started in startBeforePlay.
            alarm.setTimeout(maxSilence);
            alarm.startTimer();
         }
      }

      // Start the asynchronous recognition process. Otherwise, have been called
      // from startBeforePlay, so engine will have already been started.
      if (!parms.bargeIn)
         engine.startAsyncSR(parms.nbest, completeTimeout, incompleteTimeout, -99999);

      if (isTracing())
         traceExit(0, "startAfterPlay");
   }

   /**
    * Attempt to get the result of a previous start().
    * @return	The result data.
    * @exception	com.ibm.telephony.directtalk.PlugInException
    */
   public InputReturnData getResult()
      throws PlugInException
   {
      InputReturnData res;

      if (isTracing())
         traceEntry(0, "getResult");

      // A silence timeout takes precedence over any engine results, returning input-timeout code
      // 513 with empty data.
      if (initialSilenceExceeded)
      {
         if (isTracing())
            traceInfo(0, "returning INPUT_TIMEOUT");
         int resultChar = 513;  // input timeout
         res = new InputReturnData("", 0, resultChar);
      }
      else
      {
         // Only the best result, index 0, is compared with rejectionThreshold. When it passes, or
         // allResults is set, every N-best entry is returned whatever its own score.
         int numResults = engine.getNBestAvailable();
         if (isTracing())
            traceInfo(1, numResults + " results available");

         if (isTracing() && numResults > 0)
            traceInfo(1, "Score = " + engine.getScore(0) + ", rejectionThreshold = " + rejectionThreshold + ", allResults = " + allResults);

         // If returnAllResults is specified, return everything
         if (numResults > 0 && (allResults || (engine.getScore(0) >= rejectionThreshold)))
         {
            String[] spellingBuff = new String[numResults];
            String[] annotationBuff = new String[numResults];
            int[] scoreBuff = new int[numResults];
            int[] vocabBuff = new int[numResults];
            // The code page comes from the static locale set by the most recent startBeforePlay on
            // any instance.
            String bnfLang = JsgfToBNF.localeToCodePage(locale).bnfConverter;
            System.out.println("Code Page is " + bnfLang + "locale is " + locale);

            for (int i = 0; i < numResults; i++)
            {
               spellingBuff[i] = engine.getPhrase(i, bnfLang);
               annotationBuff[i] = engine.getAnnotation(i, bnfLang);
               int s = engine.getScore(i);
               if (s > maxRecoScore)
                  s = maxRecoScore;
               else if (s < minRecoScore)
                  s = minRecoScore;
               // With the default range -50 to 50, a raw score of 20 gives (20+50)*100/100 = 70,
               // raw 80 is clamped to 50 and gives 100, and raw -60 is clamped to -50 and gives 0.
               scoreBuff[i] = (s - minRecoScore) * 100 / (maxRecoScore - minRecoScore);
               // The vocabulary number is the index of the first current grammar that matches the
               // engine's vocab string, or -1 if none matches.
               vocabBuff[i] = findGrammar(engine.getVocab(i, bnfLang));
               if (isTracing())
                  traceInfo(0, "spelling=" + spellingBuff[i] + ", annotation=" + annotationBuff[i] + ", score=" + scoreBuff[i] + ", vocab=" + vocabBuff[i]);
            }

            if (isTracing())
               traceInfo(0, "returning DATA");

            res = new InputReturnData(spellingBuff, annotationBuff, scoreBuff, vocabBuff);
         }
         else
         {
            if (isTracing())
               traceInfo(0, "No result returned");

            // Code 521 means no result was returned: either no N-best results or a best score
            // below the threshold.
            res = new InputReturnData("", 0, 521);
         }
      }

      if (isTracing())
         traceExit(0, "getResult");
      return res;
   }

   /**
    * Stop recognition.
    */
   public void stop()
   {
      if (isTracing())
         traceEntry(0, "stop");

      // Without an engine, stop does nothing, so timeout and startAfterPlay can call it after
      // closeSession.
      if (engine != null)
      {
         // The engine is stopped, rules deactivated, the silence timer stopped and pending events
         // cleared, in that order. If stopAsyncSR throws a PlugInException, the later steps are
         // skipped and the exception is only printed.
         try
         {
            engine.stopAsyncSR();
            deactivateGrammarRules();
            alarm.stopTimer();
            ((DTSimPlugInSupport)support).clearPIEvents();
         }
         catch (PlugInException e)
         {
            e.printStackTrace();
         }
      }

      if (isTracing())
         traceExit(0, "stop");
   }

   /**
    * Deactivates the rules in all loaded grammars
    */
   protected void deactivateGrammarRules()
   {

      if (isTracing())
         traceEntry(0, "deactivateGrammarRules");

      Grammar grammar;

      // Deactivate all rules for all grammars
      synchronized (loadedGrammars)
      {
         // A failure in one grammar is ignored so the remaining grammars still have their rules
         // deactivated.
         for (int i = 0; i < loadedGrammars.size(); i++)
         {
            grammar = (Grammar)(loadedGrammars.elementAt(i));
            try
            {
               grammar.deactivateAllRules();
            }
            catch (PlugInException e)
            {
            }
         }
      }
      if (isTracing())
         traceExit(0, "deactivateGrammarRules");
   }

   /**
    * Method to unload any dynamic grammars that have been loaded and remove
    * them from loadedGrammars.
    */
   protected void unloadDynamicGrammars()
   {

      if (isTracing())
         traceEntry(0, "unloadGrammars");

      Grammar grammar;

      // Remove all dynamic grammars from loadedGrammars
      synchronized (loadedGrammars)
      {
         // Walks backwards because removeElementAt shifts every later element down one place.
         for (int i = loadedGrammars.size() - 1; i >= 0; i--)
         {
            grammar = (Grammar)(loadedGrammars.elementAt(i));
            // Static grammars stay loaded; in the shown code only closeSession's unloadAllGrammars
            // releases them.
            if (grammar.isDynamic())
            {
               engine.unloadGrammar(grammar);
               loadedGrammars.removeElementAt(i);
            }
         }
      }

      if (isTracing())
         traceExit(0, "unloadGrammars");
   }


   /**
    * Makes sure the session is closed one more time.
    */
   public synchronized void finalize()
   {
      // closeSession does nothing beyond its dialpad message when the engine is already null, so
      // an explicitly closed session finalizes without releasing anything twice.
      if (finalised)
         return;
      if (isTracing())
         traceEntry(0, "finalize");
      closeSession();
      finalised = true;   // set after closeSession()
      if (isTracing())
         traceExit(0, "finalize");
   }

   /**
    * Return the capabilities of the Reco plug-in. @ See
    * com.ibm.telephony.directtalk.RecoPlugIn.getCaps.
    */
   public int getCaps()
   {
      // Reports the fixed capability value 1 defined by the RecoPlugIn interface.
      return 1;
   }

   /**
    * Called when the SR engine starts processing utterance.
    * @param   evt
    */
   public void phraseStart(SREvent evt)
   {
      ToolkitLogger.tkLog(ToolkitLogger.tk_Phrase_Start_Event);

      // Code 0 marks the start of a phrase for getEvent consumers.
      queue.add(new PlugInEventData(0));
      if (isTracing())
         traceInfo(0, "phraseStart");
   }

   /**
    * Called when the SR engine finishes processing utterance.
    * @param   evt
    */
   public void phraseFinish(SREvent evt)
   {
      ToolkitLogger.tkLog(ToolkitLogger.tk_Phrase_End_Event);
      // On phrase end, rules are deactivated first. beginUtterance then stops the silence timer
      // and records voice unless the timeout already fired, and event 4 is posted before queuing
      // code 1.
      if (isTracing())
         traceInfo(0, "phraseFinish");

      // Deactivate all grammar rules (this will *hopefully* stop the Sustained Speech
      // engine from returning results).

      deactivateGrammarRules();

      // Treat the end of the phrase as the start of an utterance
      beginUtterance(evt);

      ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 4));
      // Code 1 marks the end of a phrase for getEvent consumers.
      queue.add(new PlugInEventData(1));

   }

   /**
    * Called when voice is seen; stops the maxInitialSilence timer.
    * @param   evt
    */
   public synchronized void beginUtterance(SREvent evt)
   {
      if (isTracing())
         traceInfo(0, "beginUtterance");

      // Stop the maxInitialSilence timer
      if (!initialSilenceExceeded)  // If faulty recognition, timeout may be thrown before the engine's next beginUtterance
      {
         // Runs only if the silence timeout has not fired, so a late callback cannot turn a
         // reported timeout into a result. Event 3 is posted only when InterruptVoiceOnSpeechStart
         // is true.
         voiceDetected = true;
         alarm.stopTimer();
         if (interruptVoiceOnBeginUtterance)
            ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 3));
      }
   }

   protected Vector getLoadedGrammars()
   {
      return(loadedGrammars);
   }

   /**
    * Linear search that returns the first matching index, so if two grammars match, the lower
    * index wins. currentGrammars must have been set by startBeforePlay before this is called.
    */
   protected int findGrammar(String vocab)
   {
      int i, loc = -1;
      int numGrams = currentGrammars.length;
      for (i = 0; i < numGrams; i++)
      {
         if (currentGrammars[i].matchFSG(vocab))
         {
            loc = i;
            break;
         }
      }
      return loc;
   }

   /**
    * Called when the initial silence timeout expires.
    * @param   e     Timeout event.
    */

   public synchronized void timeout(TimeoutEvent e)
   {
      if (isTracing())
         traceInfo(0, "timeout");

      // Both timeout and beginUtterance synchronize on this instance, so voice detection and
      // expiry cannot interleave. Once voice is seen, expiry does nothing.
      if (!voiceDetected)
      {
         initialSilenceExceeded = true;

         // Signal that playing has stopped
         stop();
         ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 4));
      }
   }

   // The native engine log setting; the engine stand-in keeps no log.
   protected boolean nativeSetLogFile(String filename)
   {
      // Ignores the file name and always reports success.
      return true;
   }

   /**
    * Method to compile a VXML2 grammar.
    */
   public DTGrammarID vxml2CompileGrammar(DTGrammar grammar)
      throws PlugInException, com.ibm.vxi.srvc.GrammarException
   {
      // Any exception from compileGrammar, including a PlugInException, is rethrown as the service
      // GrammarException carrying only its message.
      if (isTracing())
         traceEntry(0, ">>vxml2CompileGrammar");
      com.ibm.vxi.srvc.GrammarException grammarException = null;
      DTGrammarID grammarID = null;
      try
      {
         grammarID = compileGrammar(grammar);
      }
      catch (Exception e)
      {
         throw new com.ibm.vxi.srvc.GrammarException(e.getMessage());
      }
      if (isTracing())
         traceExit(0, "<<vxml2CompileGrammar");
      return grammarID;
   }

   public DTGrammarID compileGrammar(DTGrammar grammar)
      throws GrammarException, GrammarFormatException, PlugInException
   {
      // Compilation is delegated to the session's handler. A GrammarFormatException becomes a
      // grammar exception, and anything else, including a null handler, becomes PlugInException
      // 102.
      if (isTracing())
         traceEntry(0, ">>compileGrammar");
      DTGrammarID grammarID = null;
      try
      {
         grammarID = vxml2GrammarHandler.compileGrammar(grammar);
      }
      catch (Exception e)
      {
         if (e instanceof GrammarFormatException)
            throw new GrammarException(e.getMessage());
         else
            throw new PlugInException(102, e.getMessage());
      }
      if (isTracing())
         traceExit(0, "<<compileGrammar");
      return grammarID;
   }

   public DTGrammarHandler getGrammarHandler()
      throws GrammarException, GrammarFormatException, PlugInException
   {
      try
      {
         if (isTracing())
            traceEntry(0, ">>getGrammarHandler");

         // Both directories sit under dtj.home: the root holds compiled grammar files and the
         // second holds precompiled ones.
         vxml2GrammarRootDir = dtjhome + File.separator + "vxml2GrammarRootDir";
         vxml2PrecompiledGrammars = dtjhome + File.separator + "vxml2PrecompiledGrammars";

         try
         {
            // A new cache replaces the shared static one on every call. Its IOException becomes a
            // GrammarException, which the outer catch turns into PlugInException 102 because it is
            // not a GrammarFormatException.
            vxml2GrammarCache = new DTGrammarCache(vxml2GrammarRootDir, false);
         }
         catch (IOException ioe)
         {
            throw new GrammarException(ioe.getMessage());
         }

         vxml2GrammarHandler = new DTGrammarHandler(vxml2GrammarCache, vxml2PrecompiledGrammars);

         if (isTracing())
            traceExit(0, "initTechnology");
         if (isTracing())
            traceExit(0, "<<getGrammarHandler");
      }
      catch (Exception e)
      {
         if (e instanceof GrammarFormatException)
            throw new GrammarException(e.getMessage());
         else
            throw new PlugInException(102, e.getMessage());

      }

      return vxml2GrammarHandler;
   }

   public VXML2RecoResult[] vxml2GetResult()
      throws PlugInException
   {
      if (isTracing())
         traceEntry(0, "vxml2GetResult");

      // The array is sized to the N-best count. Entries stay null when the best score misses the
      // threshold, and an entry whose vocab matches no FSG holds only its confidence level.
      int numResults = engine.getNBestAvailable();
      DTFSG[] pfsgs = vxml2GrammarHandler.getFSGs();
      VXML2RecoResult[] vxml2Results = new VXML2RecoResult[numResults];

      if (isTracing())
         traceInfo(1, numResults + " results available");

      if (isTracing() && numResults > 0)
         traceInfo(1, "Score = " + engine.getScore(0) + ", rejectionThreshold = " + rejectionThreshold + ", allResults = " + allResults);

      // As in getResult, only the best score is tested, and passing it admits all results.
      if (numResults > 0 && (allResults || (engine.getScore(0) >= rejectionThreshold)))
      {

         int i;
         for (i = 0; i < numResults; i++)
         {
            int s = engine.getScore(i);
            if (s > maxRecoScore)
               s = maxRecoScore;
            else if (s < minRecoScore)
               s = minRecoScore;

            // Uses the same clamp-and-scale mapping as getResult, so raw 20 in the range -50 to 50
            // gives a confidence of 70.
            int scoreBuff = (s - minRecoScore) * 100 / (maxRecoScore - minRecoScore);
            vxml2Results[i] = new VXML2RecoResult();
            vxml2Results[i].confidenceLevel = scoreBuff;

            int j;
            // Each result's vocab string, read in the code page of each FSG's grammar locale, is
            // compared exactly with that FSG's path under the grammar root, and the first match
            // fills the result.
            for (j = 0; j < pfsgs.length; j++)
            {
               DTGrammarItem item = vxml2GrammarHandler.getGrammarItemFromFSG(pfsgs[j]);
               if (item != null)
               {
                  // Code page for the grammar's locale
                  String codePage = JsgfToBNF.localeToCodePage(getLocaleObj(item.locale)).bnfConverter;
                  String resultVocab = engine.getVocab(i, codePage);
                  System.out.println(resultVocab);

                  // This path is built the same way vxml2StartReco builds the file name it loads,
                  // which is what lets the engine's vocab string identify the grammar.
                  if (resultVocab.equals(dtjhome + File.separator + "vxml2GrammarRootDir" + File.separator + pfsgs[j].getFilename()))
                  {
                     vxml2Results[i].grammarItem = vxml2GrammarHandler.getGrammarItemFromFSG(pfsgs[j]);
                     vxml2Results[i].annotation = engine.getAnnotation(i, codePage);
                     vxml2Results[i].utterance = engine.getPhrase(i, codePage);
                     vxml2Results[i].grammarItem = item;
                     String[] args = new String[1];
                     args[0] = "[ Score: " + vxml2Results[i].confidenceLevel + " ] Phrase: [" + vxml2Results[i].utterance + "]";
                     ToolkitLogger.tkLog(ToolkitLogger.tk_Reco_Results, args);
                     try
                     {
                        // The semantic interpretation script is derived from the annotation text,
                        // and a VtException becomes PlugInException 102.
                        vxml2Results[i].SIParse = DTFSG.getSpeechSIScript(vxml2Results[i].annotation);
                     }
                     catch (VtException e)
                     {
                        throw new PlugInException(102, e.getMessage());
                     }
                     break;  // Item found
                  }
               }
            }
         }
      }
      else
      {
         if (isTracing())
            traceInfo(0, "No result returned");
      }

      if (isTracing())
         traceExit(0, "vxml2GetResult");
      return vxml2Results;
   }

   public void vxml2StartReco(DTGrammarItem[] items, HashMap grammarProperties, boolean endSilence, int maxnbest)
      throws PlugInException
   {
      if (isTracing())
         traceEntry(0, "vxml2StartReco");
      // Precondition: grammarProperties must hold each of these keys as a PropertyValue with the
      // cast type, except saveaudiofilename, which is a plain String. These casts run before the
      // try, so a missing key or a different type throws directly instead of becoming code 102.
      prn("timeout", ((Long)((PropertyValue)grammarProperties.get("timeout")).obj).longValue());
      prn("incompletetimeout", ((Long)((PropertyValue)grammarProperties.get("incompletetimeout")).obj).longValue());
      prn("completeTimeout", ((Long)((PropertyValue)grammarProperties.get("completetimeout")).obj).longValue());
      prn("maxnbest", ((Long)((PropertyValue)grammarProperties.get("maxnbest")).obj).longValue());
      prn("confidencelevel", ((Float)((PropertyValue)grammarProperties.get("confidencelevel")).obj).floatValue());
      prn("bargein", ((Boolean)((PropertyValue)grammarProperties.get("bargein")).obj).booleanValue());
      prn("sensitivity", ((Float)((PropertyValue)grammarProperties.get("sensitivity")).obj).floatValue());
      prn("speedvsaccuracy", ((Float)((PropertyValue)grammarProperties.get("speedvsaccuracy")).obj).floatValue());
      prn("maxspeechtimeout", ((Long)((PropertyValue)grammarProperties.get("maxspeechtimeout")).obj).longValue());
      prn("com.ibm.speech.asr.saveaudio", ((Boolean)((PropertyValue)grammarProperties.get("com.ibm.speech.asr.saveaudio")).obj).booleanValue());
      prn("com.ibm.speech.asr.saveaudiotype", (String)((PropertyValue)grammarProperties.get("com.ibm.speech.asr.saveaudiotype")).obj);
      prn("com.ibm.speech.asr.endpointed", ((Boolean)((PropertyValue)grammarProperties.get("com.ibm.speech.asr.endpointed")).obj).booleanValue());
      prn("saveaudiofilename", (String)grammarProperties.get("saveaudiofilename"));

      Grammar newGrammar = null;
      try
      {
         // The handler keeps the given items, and getFSGs returns their compiled grammars. Null
         // entries are skipped.
         vxml2GrammarHandler.setGrammars(items);
         DTFSG[] pfsgs = vxml2GrammarHandler.getFSGs();

         int j;
         for (j = 0; j < pfsgs.length; j++)
         {
            String fileName = "";
            if (pfsgs[j] != null)
            {
               fileName = dtjhome + File.separator + "vxml2GrammarRootDir" + File.separator + pfsgs[j].getFilename();
               System.err.println("File Name :" + fileName);
               try
               {
                  // Each FSG is loaded with the locale of its own grammar item, converted by
                  // getLocaleObj.
                  DTGrammarItem item = vxml2GrammarHandler.getGrammarItemFromFSG(pfsgs[j]);
                  String loc = item.locale;
                  Locale tLocale = getLocaleObj(loc);
                  ToolkitLogger.tkLog(ToolkitLogger.tk_Loading_Fsg_File, new String[] {"..."});
                  newGrammar = engine.loadFSGGrammar(fileName, tLocale);
               }
               catch (GrammarException ge)
               {
                  ge.printStackTrace();
                  // Printed, then rethrown, so the outer catch turns it into PlugInException 102.
                  throw ge;
               }
               catch (IOException ie)
               {
                  ie.printStackTrace();
                  throw ie;
               }
               // Add the grammar to loadedGrammars
               if (!loadedGrammars.contains(newGrammar))
                  loadedGrammars.addElement(newGrammar);
               ToolkitLogger.tkLog(ToolkitLogger.tk_Activating_Rules);
               // An empty rule name is activated without recompilation for every loaded FSG.
               newGrammar.activateRule("", false);
            }
         }

         // Recognition starts once, after every grammar is loaded, using maxnbest, completetimeout
         // and incompletetimeout from the properties. The threshold is -99999 when
         // InterruptVoiceOnSpeechStart is true, otherwise rejectionThreshold.
         engine.startAsyncSR((int)((Long)((PropertyValue)grammarProperties.get("maxnbest")).obj).longValue(), ((Long)((PropertyValue)grammarProperties.get("completetimeout")).obj).longValue(), ((Long)((PropertyValue)grammarProperties.get("incompletetimeout")).obj).longValue(), interruptVoiceOnBeginUtterance ? -99999 : rejectionThreshold);
         ToolkitLogger.tkLog(ToolkitLogger.tk_Reco_Session_Started);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new PlugInException(102, e.getMessage());

      }
      if (isTracing())
         traceExit(0, "vxml2GetResult");

   }

   public void vxml2StopReco()
   {
      if (isTracing())
         traceEntry(0, "vxml2StopReco");
      // Uses the same stop path as classic recognition, so the VXML2 session also deactivates
      // rules, stops the silence timer and clears pending events.
      stop();
      if (isTracing())
         traceExit(0, "vxml2StopReco");

   }

   private Locale getLocaleObj(String loc)
   {
      Locale l = null;

      // A null or empty locale string falls back to English, United States.
      if (loc == null || loc.equals(""))
      {
         l = new Locale("en", "us");
         return l;
      }

      // The first two characters are the language, and the country starts at index 3, skipping one
      // separator. "fr_fr" gives fr and FR, because Locale uppercases the country, and "en" gives
      // en with no country. The string must have at least two characters.
      String tLang = loc.substring(0, 2).toLowerCase();
      String tCountry = null;

      if (loc.length() > 2)
      {
         tCountry = loc.substring(3).toLowerCase();
         l = new Locale(tLang, tCountry);
      }
      else
      {
         l = new Locale(tLang, "");
      }

      if (isTracing())
      {
         traceInfo(1, "using locale" + l.toString());
      }
      if (l == null)
      {
         l = new Locale("en", "us");
      }
      return l;
   }

   /**
    * Returns the next queued plug-in event, or a timeout event if none is available.
    */
   public PlugInEventData getEvent(long eventIndex) 
   {
      if (isTracing())
         traceEntry(0, "getEvent");

      // When the queue returns nothing for this index, the method builds a PlugInEventData with
      // code 2 instead.
      Object eventObj = queue.get(eventIndex);

      if (eventObj == null)
      {
         if (isTracing())
            traceExit(0, "getEvent");
         return new PlugInEventData(2);
      }
      else
      {
         if (isTracing())
            traceExit(0, "getEvent");

         return (PlugInEventData)eventObj;
      }
   }

   public void clearEvents()
   {
      if (isTracing())
         traceEntry(0, "clearEvents");

      // Drops any queued phrase events, for example before a new recognition starts.
      queue.clear();

      if (isTracing())
         traceExit(0, "clearEvents");
   }

   //---------------------
   // Print the data to the stdout - for debugging only
   //---------------------
   private void prn(String cptn, String value)
   {
      // A null value prints as "caption: null", so the call itself does not fail on null.
      if (value != null)
         System.out.println(cptn + ":" + value);
      else
         System.out.println(cptn + ": null");

   }

   /**
    * Overloads let vxml2StartReco print unboxed property values.
    */
   private void prn(String cptn, long value)
   {
      System.out.println(cptn + ":" + value);
   }

   private void prn(String cptn, float value)
   {
      System.out.println(cptn + ":" + value);
   }

   private void prn(String cptn, boolean value)
   {
      System.out.println(cptn + ":" + value);
   }

   /**
    * Reads the recognition and TTS languages from the toolkit's tkLang file.
    */
   private void refreshLang()
   {
      System.out.println("refreshing the languages from toolkit");
      try
      {
         // Reads dtj.home/tkLang line by line, taking "RecoLang=fr_fr" into vvLang and
         // "TTSLang=..." into ttsLang. Lines with no "=" or with it in the first position are
         // skipped, and later lines override earlier ones. Any IOException, such as a missing
         // file, leaves both values unchanged.
         DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(dtjhome + File.separator + "tkLang")));
         String line;
         while ((line = in.readLine()) != null)
         {
            if (line.indexOf("=") > 0)
            {
               String key = line.substring(0, line.indexOf("="));
               if (key.equals("RecoLang"))
                  vvLang = line.substring(line.indexOf("=") + 1);
               if (key.equals("TTSLang"))
                  ttsLang = line.substring(line.indexOf("=") + 1);
            }
         }
         in.close();
      }
      catch (IOException e)
      {
      }
      System.out.println("From Reco : TTS Lang " + ttsLang + " Reco " + vvLang);
   }

   /**
    * PlugInEvents interface callback
    */
   public void notifyDonePlay()
   {
   }

}
