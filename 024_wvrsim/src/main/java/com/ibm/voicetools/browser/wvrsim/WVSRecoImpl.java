package com.ibm.voicetools.browser.wvrsim;

import com.ibm.voicetools.ide.VoiceToolkit;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Wraps one recognition engine for a client session and turns its asynchronous callbacks into a
 * blocking wait used by the test loops.
 */
public class WVSRecoImpl implements WVSSRListener {

	private static boolean nativeLibraryLoaded = false; // flag indicating if native lib has been loaded by this process
	public static final String nativeLibraryName = "vtkreco"; // without .so/dll/whatever
	
	/**
	 * Passed to every startAsyncSR call as the complete and incomplete timeouts.
	 */
	protected static long defaultCompleteTimeout = 250;
	protected static long defaultIncompleteTimeout = 2500;
	/**
	 * Bounds that raw engine scores are clamped to before ReportResults turns them into a
	 * percentage.
	 */
	protected static int defMaxRecoScore = 50;
	protected static int defMinRecoScore = -50;
	
	// keep track of all active recognizer objects
	protected static Vector activeSessions = new Vector();

	// Event IDs returned by waitEvent
	public static final int WAIT_EVENT_NOT_SUPPORTED = 0;
	public static final int WAIT_EVENT_TIMEOUT = 1;     		// waitEvent timed out
	public static final int WAIT_EVENT_DTMF = 2;     		// a dtmf signal was detected
	public static final int WAIT_EVENT_RECO_COMPLETE = 3; 	// a speech recognition session finished successfully
	public static final int WAIT_EVENT_HUNG_UP = 4;            	// the remote user hung up
	public static final int WAIT_EVENT_FAILED = 5;		// a speech recognition session failed
	public static final int WAIT_EVENT_GRUNT = 6;		// grunt occurred, reco should quickly restart
	public static final int WAIT_EVENT_LONG_SILENCE = 7;		// initial silence threshold reached
	public static final int WAIT_EVENT_HOST = 8;		// host event occurred
	public static final int WAIT_EVENT_IGNORE = 9;		// an event that should not be processed
	
	// Event bits, OR'ed together to wait for several events at once
	public static final int WAIT_EVENT_DTMF_BIT = 4;
	public static final int WAIT_EVENT_TIMEOUT_BIT = 2;
	public static final int WAIT_EVENT_RECO_COMPLETE_BIT = 8;
	public static final int WAIT_EVENT_HUNG_UP_BIT = 16;
	public static final int WAIT_EVENT_FAILED_BIT = 32;
	public static final int WAIT_EVENT_GRUNT_BIT = 64;
	public static final int WAIT_EVENT_LONG_SILENCE_BIT = 128;
	public static final int WAIT_EVENT_HOST_BIT = 256;

	protected boolean interruptVoiceOnBeginUtterance = false; // false = no grunt
	protected WVSSRImpl engine = null; // one engine per client session
	protected int rejectionThreshold = 0;

	protected boolean voiceDetected; // quick way to detect when a BEGIN UTTERANCE event happens.. (cuz SR impl is async)
	protected boolean initialSilenceExceeded; // quick way to detect when an INITIAL SILENCE exceeded event happens.. (cuz SR impl is async)
	/**
	 * Read and written under the evtq lock, except by clearEvents.
	 */
	private boolean recoComplete = false, recoRejected = false, utteranceBegun = false, gruntEvent = false, timedout = false;
	private EventQueue evtq = new EventQueue(this);

	boolean stopReco = false;
	
// note:  a separate WVSSRImpl object is also called the "engine".  However, that
// is a distinct WVSSRImpl object...and WVSRecoImpl is a wrapper for WVSSRImpl

	protected String language;
	
	long timeout = 700;

		/**
		 * Lines are trimmed; blank lines and lines starting with "#" are skipped. On a read error
		 * the lines read so far are still returned.
		 */
		static String[] readGrammarsFromFile() {
			ArrayList grammars = new ArrayList();
			try{
			BufferedReader br = new BufferedReader(new FileReader("d:\\grammars.txt"));
			String line;
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (! line.startsWith("#") & line.length() > 0) {
					grammars.add(line);
				}
			}
			br.close();
			}
			catch (IOException e) { e.printStackTrace(); }
			return (String [])grammars.toArray(new String[grammars.size()]);		
		}

	static int RMI_PORT = 1021;
		
	private static String traceOption = null;
	
	 private int client_port = 0;
	 
	 /**
	  * Static, so every instance reports to the same listener and setListener on any instance
	  * replaces it for all.
	  */
	 private static WVSRecoListener listener = null;
		/**
		 * The flag is set only after a successful load, so a failed load is tried again on the
		 * next call.
		 */
		static synchronized void loadNativeLibrary() {
			pln("LoadNativeLibrary");
			if (nativeLibraryLoaded) return;
			try {
				// The engine stand-in (VtkReco) needs no native library.
				nativeLibraryLoaded = true;
			}
			catch (Exception e) { 
				pln("Setting up native dll error");
				e.printStackTrace(); }
		}
		

		/**
		 * Unlike closeSession, this neither removes the session from activeSessions nor closes the
		 * other engines.
		 */
		public void releaseEngines() {
				if (engine != null) {
					engine.removeSRListener(this);
					engine.unloadAllGrammars();
					WVSSRImpl.releaseEngine(engine);
					engine = null;
				}
		}


	 /**
	  * Expects a code like "en_US": the first two characters give the language and everything from
	  * index 3 gives the country, so "en_US" gives ("en", "us"). Null or empty gives en/us.
	  */
	 final Locale getLocaleObj(String translatorLayerLanguage) {
		 pln("getLocaleObj");
        if ( (translatorLayerLanguage == null) || (translatorLayerLanguage.equals("")) ) {
            return new Locale("en","us");
        }
        String isoLang = (translatorLayerLanguage.substring(0,2)).toLowerCase();
        String country = (translatorLayerLanguage.substring(3)).toLowerCase();
        return (new Locale(isoLang, country));
    }
		public void phraseStart(WVSSREvent e) {
			pln("phraseStart event");
			// ignore
		}
		
		
		/**
		 * beginUtterance runs first so that any grunt event is queued ahead of the completion
		 * event.
		 */
		public void phraseFinish(WVSSREvent e) {
			pln("@@@@@ phraseFinish event");
			beginUtterance(e); // hack to ensure we get grunt
			postEvent(new WVSRecoEvent(this, 4)); // reco complete
		}

		
		public void phraseReject(WVSSREvent e) {
			beginUtterance(e); // hack to ensure we get grunt
			postEvent(new WVSRecoEvent(this, 5)); // reco rejected
		}

		/**
		 * Voice counts only while the initial silence has not been exceeded. A grunt is posted
		 * only when interruptVoiceOnBeginUtterance is set.
		 */
		public synchronized void beginUtterance(WVSSREvent e) {
			// set this flag as soon as possible for speed...
			pln("@@@@@@ beginUtterance");
			if (! initialSilenceExceeded) {
				voiceDetected = true;
				if (interruptVoiceOnBeginUtterance) postEvent(new WVSRecoEvent(this, 3)); // grunt
			}
		}



	/**
	 * recoRejected is left as it is, so ReportResults can still tell a rejection after waitEvent
	 * has cleared the other flags.
	 */
	public void clearEvents() {
		pln("Clearing all the events");
		recoComplete = utteranceBegun = gruntEvent = false;
	}

	/**
	 * Ids other than 3, 4 and 5 are dropped. Waiters on evtq are woken for every accepted event.
	 */
	public void postEvent(WVSRecoEvent e) {
		pln("Event is " + e.id);
		synchronized(evtq) {
			switch(e.id) {
				case 4: // reco complete
					pln("reco complete event");
					recoRejected = false;
					recoComplete = utteranceBegun = true;
					evtq.addElement(e);
					evtq.notifyAll();
					pln("notifyall listeners");
					break;
				case 3: // grunt
					if (! utteranceBegun) gruntEvent = true;
					utteranceBegun = true;
					evtq.addElement(e);
					evtq.notifyAll();
					break;
				case 5: // reco rejected
					pln("reco rejected event");
					recoComplete = recoRejected = utteranceBegun = true;
					evtq.addElement(e);
					evtq.notifyAll();
					pln("notifyall listeners");
					break;
			}
		}
	}

	/**
	 * waitEvent - wait until the current recognition completes
	 *
	 * @param timeout a value of 0 reports the wait as timed out
	 * @param retries ignored
	 * @return Event-ID that occurred.
	 */
	public int waitEvent(int timeout, int retries) {
		pln("waitEvent");
		boolean waiting = true;
		synchronized(evtq) {
			// Queued events from earlier passes are discarded. A recoComplete flag that is already
			// set still ends the wait at once.
			evtq.removeAllElements();
			// The wait does not end on a timeout. A zero timeout only changes the result to
			// WAIT_EVENT_TIMEOUT once an event has completed the wait.
			timedout = ((long)timeout * 1000) == 0;
			while(recoComplete==false && stopReco == false) {
				pln("about to wait for Event");
				try {
						evtq.wait();
						pln("got event");
				}
				catch(InterruptedException ie) {
				}
			} // while
			pln("out of wait loop");
			if (timedout) {
				pln("timeout");
				return WAIT_EVENT_TIMEOUT;
			}
			else if (recoComplete) {
				pln("recoComplete");
				clearEvents();
				return WAIT_EVENT_RECO_COMPLETE;
			}
			else {
				pln("returning.. ");
				return WAIT_EVENT_FAILED;
			}
				
		}
	}// end waitEvent

	public static void pln(String str) {
		System.out.println("WVSRecoImpl-" + str);
	}

	public static void plnOut(String str) {
		System.out.println(str);
	}
	
	
	/**
	 * Returns at once. Engine setup and the recognize loop run on a new thread until stopReco is
	 * set.
	 */
	public void StartNLUTest(final String language, final String taskId, final String vocab, final String context) {
System.out.println("StartNLUTest >> "+language+taskId+vocab+context);
System.setProperty ("wsad.toolkit.gramtest", "");
		System.setProperty("nlu_taskID", taskId);
		System.setProperty("nlu_context", context);
		final String finalLanguage = language;
		final String finalVocab = vocab;
		stopReco = false;
		pln("StartReco called.");
		this.language = language;
		engineStateNotification(ENGINE_NOT_CONNECTED);
		new Thread() { public void run() {
				pln(WVSGrammarObj.localeToCodePage(getLocaleObj(finalLanguage)).bnfConverter);
				try { // load dll's and open engines
				pln("Loading native dll");
				loadNativeLibrary();
				pln("Loaded");
			
				setLogFile();
				
				int timeout = 7000;
				int retries = 10;
				initializeEngine();
				engineStateNotification(ENGINE_CONNECTED);
				engineStateNotification(ENGINE_START_LISTENING);
				// Treat this as synchroous.
				while (!stopReco){
						pln("Calling enableVocab");
						// The vocabulary is disabled and then enabled again before every
						// recognition pass.
						engine.nativeSmDisableVocab(finalVocab);
						engine.nativeSmEnableVocab(finalVocab);
				
	  				engine.startAsyncSR(1, defaultCompleteTimeout, defaultIncompleteTimeout, interruptVoiceOnBeginUtterance ? -99999 : rejectionThreshold);

					pln("Waiting for engine events");
					int eventid;

					do {
					// Whole seconds: 7000 / 1000 = 7.
					eventid = waitEvent(timeout/1000, retries);
				 	} while (eventid == WAIT_EVENT_GRUNT);
				
				if (eventid == WAIT_EVENT_RECO_COMPLETE) {
						pln("Get the results..");
						ReportResults();
				}
				try {
						// Pauses one second between passes unless a stop was requested.
						if (! stopReco) Thread.sleep(1000);
				}
				catch(InterruptedException ie){}
				} // while
				pln("Done recoing...");
	} catch(WVSNativeRecoException ex) {
		ex.printStackTrace();
		// The exception's type is reported as an engine state before the disconnect.
		engineStateNotification(ex.getExceptionType());
		engineStateNotification(ENGINE_NOT_CONNECTED);

	
	}
		catch(Exception ex) {
		System.out.println (ex.getMessage());
		ex.printStackTrace();
		
		// Ends the loop for any other failure, so a later start must reset stopReco.
		stopReco = true;
			
		engineStateNotification(ENGINE_NOT_CONNECTED);
		}
	 	}  }.start();
		pln("StartReco <<");
	}

	final void setLogFile()
		{
			String toolkitDir = VoiceToolkit.getToolkitDir();
			// Assumes the toolkit directory ends with a path separator. Native failures are
			// printed and not passed on.
			String slogfile = toolkitDir+"logs\\smapi.log";
			pln("Setting log file name :" +slogfile);
		try{
			nativeSetLogFile(slogfile);	
		}
		catch (Exception e) { 
				System.out.println (e.getMessage());
				e.printStackTrace(); }
				
		}
		
	/**
	 * Same loop as StartNLUTest, but the grammars are loaded once before the loop, with no
	 * vocabulary switching.
	 */
	public void StartGramTest(final String language, final String[] grammars) {

		final String finalLanguage = language;
		final String[] finalList = grammars;
		// StartNLUTest sets this property to the empty string, which marks the other mode.
		System.setProperty ("wsad.toolkit.gramtest", "true");
		stopReco = false;
		pln("StartReco called.");

		this.language = language;
		engineStateNotification(ENGINE_NOT_CONNECTED);
		new Thread() { public void run() {
			pln(WVSGrammarObj.localeToCodePage(getLocaleObj(finalLanguage)).bnfConverter);
			try { // load dll's and open engines
				pln("Loading native dll");
				loadNativeLibrary();
				pln("Loaded");
			
				setLogFile();
				
				int timeout = 7000;
				int retries = 10;
				initializeEngine();
				loadFSGs(finalList);
				engineStateNotification(ENGINE_CONNECTED);
				engineStateNotification(ENGINE_START_LISTENING);
				// Treat this as synchroous.
				while (!stopReco){
					engineStateNotification(ENGINE_CONNECTED);
	  				engine.startAsyncSR(1, defaultCompleteTimeout, defaultIncompleteTimeout, interruptVoiceOnBeginUtterance ? -99999 : rejectionThreshold);

					pln("Waiting for engine events");
					int eventid;

					do {
					eventid = waitEvent(timeout/1000, retries);
				 	} while (eventid == WAIT_EVENT_GRUNT);
				
				if (eventid == WAIT_EVENT_RECO_COMPLETE) {
						pln("Get the results..");
						ReportResults();
				}
				try {
						if (! stopReco) Thread.sleep(1000);
				}
				catch(InterruptedException ie){}
				} // while
				pln("Done recoing...");
	} catch(WVSNativeRecoException ex){
		ex.printStackTrace();
	
		engineStateNotification(ex.getExceptionType());

		engineStateNotification(ENGINE_NOT_CONNECTED);
	}
	catch (Exception ex){
	System.out.println (ex.getMessage());
		ex.printStackTrace();
		
		stopReco = true;
			
		engineStateNotification(ENGINE_NOT_CONNECTED);
	}
	 	}  }.start();
		pln("StartReco returned.");
	}

	/**
	 * Flags are reset before the engine is obtained, so that state from an earlier session does
	 * not end the first wait.
	 */
	public void initializeEngine() throws Exception{


			clearEvents();
			voiceDetected = false;
			initialSilenceExceeded = false;

			pln("Get an Engine instance");
			String engineOption = null;
			// Japanese and Chinese use the "soundslike" style
			if ((language.compareToIgnoreCase("ja_JP") == 0)
					|| (language.compareToIgnoreCase("zh_TW") == 0)
					|| (language.compareToIgnoreCase("zh_CN") == 0)
					|| (language.compareToIgnoreCase("zh_HK") == 0)) {
				engineOption = "soundslike";
			}
			engine = WVSSRImpl.getEngine(language, engineOption);

			engine.addSRListener(this);
			activeSessions.addElement(this);		

	}


	public void loadFSGs(String [] grammars) throws Exception {
		pln(">>loadFSGS");
		for (int i=0; i<grammars.length;i++)
			try{

				engine.loadFSGGrammar(grammars[i], getLocaleObj(language)).activateRule("", false);
				}
			catch (Exception e){ pln("Grammar Exception: " + grammars[i]); e.printStackTrace(); throw e;}

		pln("FSGs loaded");
		pln("<<loadFSGs");
		}


	/**
	 * closeEngines runs even when this session holds no engine.
	 */
	public synchronized void closeSession() {
		pln("closeSession");
		if (engine != null) {
			engine.removeSRListener(this);
			engine.unloadAllGrammars();
			WVSSRImpl.releaseEngine(engine);
			engine = null;
			activeSessions.removeElement(this);
		}
		// Close all open engines.
		WVSSRImpl.closeEngines();
		// A test loop waiting for the engine wakes and sees stopReco.
		synchronized(evtq) { evtq.notifyAll(); }
	}

	/**
	 * Stops the asynchronous recognition before setting stopReco and releasing the engine.
	 */
	public void StopTest() {
		pln("StopTest>>");

		engineStateNotification(ENGINE_STOP_LISTENING);
		try {
		if (engine != null) {
			engineStateNotification(ENGINE_NOT_CONNECTED);
			engine.stopAsyncSR();
			}
		}
		catch (WVSNativeRecoException ex) { ex.printStackTrace();}
		stopReco = true;
		closeSession();	
		engineStateNotification(ENGINE_NOT_CONNECTED);
		pln("StopTest<<");
	}

	public void TerminateServer() {
			stopReco = true;
			engineStateNotification(ENGINE_STOP_LISTENING);
			closeSession();
			engineStateNotification(ENGINE_NOT_CONNECTED);
	}

	/**
	 * Builds one table per n-best hypothesis and hands each to the listener. Every table is marked
	 * with the same rejected or accepted status.
	 */
	final void ReportResults() {
		pln("ReportResults");
		Hashtable table = null;
		// The number of hypothesis returned by the recognition engine. There may be one or more. 
		int nHypothesis = engine.getNBestAvailable();
		pln(nHypothesis + " results available.");
		if (nHypothesis > 0) {
			for(int i = 0; i < nHypothesis; i++) {
				table = new Hashtable();
				System.out.println("Language " + language);
				String theCharSet = WVSGrammarObj.localeToCodePage(getLocaleObj(language)).bnfConverter;
				// Obtain data for table.
				int score = engine.getScore(i);
				String phraseAnnotation = engine.getAnnotation(i, theCharSet);
				String phrase = engine.getPhrase(i, theCharSet);
				System.out.println("Annotation " + phraseAnnotation);
				if (phraseAnnotation != null){
				table.put("Annotation", phraseAnnotation);
				}
				else{
				table.put("Annotation","Empty");
				}
				System.out.println("Phrase " + phrase);
				if (phrase != null)
						table.put("Phrase",new String(phrase));
				else
						table.put("Phrase", "");

				// clamp score to the supported range
				if (score > defMaxRecoScore) {
					score = defMaxRecoScore;
				}
				else if (score < defMinRecoScore) {
					score = defMinRecoScore;
				}
			
				// score set to this value to normalize that score to a simple confidence percentage.
				int normalizeVal = 100 * (score - defMinRecoScore) / (defMaxRecoScore - defMinRecoScore);
			
				// With the default range of -50 to 50, a raw score of 10 gives 100 * 60 / 100 =
				// 60. Because of the clamp, the value always stays within 0 to 100.
				table.put("Score", new String(String.valueOf(normalizeVal)));
					if (recoRejected) { 
					pln("reco Rejected");	
					wordRejected(table);
				}
				else { 
				pln("reco accepted");
				wordRecognized(table);
				}
			} // for
		}
		else {
			pln("No result returned");
		}
		}
		
		public void setListener (WVSRecoListener aListener)
		{
		listener = aListener;
		}
		
		public void wordRecognized (Hashtable results)
		{
		System.out.println("wordRecognized >> ");
		if ( listener != null) {
		listener.wordRecognized(results);
		}
		System.out.println("wordRecognized << ");
		}
	public void wordRejected (Hashtable results){
	System.out.println("wordRejected >>");
		if ( listener != null) {
	listener.wordRejected(results);
	}
	System.out.println("wordRejected <<");
	}

	public void engineStateNotification (int engineState){
	System.out.println("engineStateNotification >> " + engineState);
		if ( listener != null) {
			listener.engineState(engineState);
		}
	System.out.println("engineStateNotification <<");
	}
	
	/**
	 * Passed to the listener's engineState, together with the exception types from
	 * WVSNativeRecoException.
	 */
	public static int ENGINE_NOT_CONNECTED = 0;
	public static int ENGINE_CONNECTED = 1;
	public static int ENGINE_START_LISTENING = 2;
	public static int ENGINE_STOP_LISTENING = 3;


	// Set the log File name for all the VDM calls.
	// The engine stand-in keeps no log.
	protected boolean nativeSetLogFile(String logFile) {
		return true;
	}
	/**
	 * Holds the WVSRecoEvents posted by postEvent. Its monitor also guards the recognition flags.
	 */
	static class EventQueue extends Vector {
		private final WVSRecoImpl owner;
		public EventQueue(WVSRecoImpl o) {
			owner = o;
		}
		/**
		 * Removes and returns the head, or null when the queue is empty.
		 */
		public EventObject getEvent() {
			EventObject obj = null;
			try {
				obj = (EventObject) firstElement();
				removeElementAt(0);
			} catch (NoSuchElementException ex) {
				obj = null;
			}
			return obj;
		}

		/**
		 * Like getEvent, but leaves the head in place.
		 */
		public EventObject peekEvent() {
			EventObject obj = null;
			try {
				obj = (EventObject) firstElement();
			} catch (NoSuchElementException ex) {
				obj = null;
			}
			return obj;
		}
	} // class EventQ
	
	}// class WVSRecoImpl.java
