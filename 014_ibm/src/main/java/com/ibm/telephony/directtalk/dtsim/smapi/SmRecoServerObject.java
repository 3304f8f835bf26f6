/*
 * Runs a speech recognition server exported over RMI, where startServer registers one shared
 * instance and a remote StartReco call starts a thread that sets up the engine, loads grammars and
 * runs asynchronous recognition in passes. Engine callbacks go through beginUtterance and
 * postEvent, which set flags and wake waitEvent under the evtq lock. After a completed pass,
 * ReportResults sends each n-best phrase with a score scaled to 0..100 to the client. The client
 * is told the engine state at each step, and a false reply ends the process through
 * TerminateServer. StopReco and TerminateServer close the session, which nulls engine and ends the
 * recognition loop.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.Alarm;
import com.ibm.telephony.directtalk.EventQueue;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.RecoAsynchPlugIn;
import com.ibm.telephony.directtalk.RecoParameters;
import com.ibm.telephony.directtalk.TimeoutEvent;
import com.ibm.telephony.directtalk.TimeoutListener;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;
import com.ibm.telephony.directtalk.dtsim.Win32RegKey;
import com.ibm.telephony.directtalk.dtsim.Win32RegistryException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class SmRecoServerObject extends RecoAsynchPlugIn implements SRListener, TimeoutListener, SmRecoServer 
{
    /**
     * Set by loadNativeLibrary so that the setup runs at most once per JVM.
     */
    private static boolean nativeLibraryLoaded = false;


    /**
     * The name of the dtsim smapi native library (dtsimsmapi.dll on Win32)
     */
    public static final String nativeLibraryName = "dtsimsmapi";


    /**
     * Passed to startAsyncSR on every pass as the complete and incomplete timeouts.
     */
    protected static long defaultCompleteTimeout = 250L;
    protected static long defaultIncompleteTimeout = 2500L;
    /**
     * Raw engine scores are clamped to this range and then mapped to 0..100 in ReportResults.
     */
    protected static int defMaxRecoScore = 50;
    protected static int defMinRecoScore = -50;
    /**
     * Static and shared by all instances: initializeEngine adds this object and closeSession
     * removes it.
     */
    protected static Vector activeSessions = new Vector();

  
    /**
     * StartReco sets it to 7000 and starts it. beginUtterance, waitEvent and the close methods
     * stop it, and on expiry timeout only logs.
     */
    protected Alarm alarm;

    protected boolean interruptVoiceOnBeginUtterance = false;


    protected SRImpl engine = null;
    protected int rejectionThreshold = 0;
    protected boolean voiceDetected;
    protected boolean initialSilenceExceeded;


    private boolean recoComplete = false;
    private boolean utteranceBegun = false;
    private boolean gruntEvent = false;
    private boolean timedout = false;
    private EventQueue evtq = new EventQueue();
    /**
     * Volatile because StopReco and TerminateServer write it on the caller's thread while the
     * recognition thread reads it.
     */
    volatile boolean stopReco = false;
    private TraceListener tl1 = null;

	SmRecoClient g_client = new SmRecoClient();
	/**
	 * The instance created by startServer; the recognition thread and both stop methods act on it
	 * rather than on this.
	 */
	static SmRecoServerObject recoObject = null;
    protected String language;
	long timeout = 700L;
	static int RMI_PORT = 1021;
    private static String traceOption = null;
	private int client_port = 0;

    /**
     * Engine states reported to the client through g_client.engineState, whose boolean reply
     * decides whether the server keeps running.
     */
    public static int ENGINE_NOT_CONNECTED = 0;
    public static int ENGINE_CONNECTED = 1;
    public static int ENGINE_START_LISTENING = 2;
    public static int ENGINE_STOP_LISTENING = 3;

	/**
	 * Starts the server on a separate thread; the catch only covers creating and starting that
	 * thread.
	 */
	public static void main(String args[]) 
	{
		pln("Starting server now");
		pln("Starting Server running");
		try {
			Thread t = new Thread(
				new Runnable() {
					public void run() {
						startServer();
					}
				}
			);
			t.start();
		}
		catch (Exception e) {
			pln("Exception!!! in main");
		}
	}

	/**
	 * Creates an RMI registry on port 10099 inside this JVM and binds the exported shared instance
	 * as SmRecoObject; any failure is only printed.
	 */
	public static void startServer() 
	{
		pln("Registering the object..");
		pln("Creationg the object..");
		recoObject = new SmRecoServerObject();
		try {
			LocateRegistry.createRegistry(10099);
			Naming.rebind("//localhost:10099/SmRecoObject", (SmRecoServer)UnicastRemoteObject.exportObject((java.rmi.Remote)recoObject));
        }
        catch (Exception e) {
						e.printStackTrace();
        }
		pln("Done registering..");
	}

    /**
     * Registers this object with its own alarm so that expiry calls timeout.
     */
    public SmRecoServerObject() 
	{
		super();
		alarm = new Alarm();
		// we are a listener on the objects we create
		alarm.addTimeoutListener(this);
	}

	public static void pln(String str) 
	{
		str = "SmRecoServerObject-" + str;
		plnOut(str);
	}

	public static void plnOut(String str) 
	{
		System.out.println(str);
	}

	/**
	 * Returns right away; engine setup and every recognition pass run on the new thread.
	 */
	public void StartReco(String lang, String[]grmarr) throws RemoteException
	{
		final String language = lang;
		final String[] gramlist = grmarr;
		pln("StartReco called.");
		stopReco = false;
		// If the client does not accept the not-connected state, the whole process exits before
		// any thread is started.
		if (!g_client.engineState(ENGINE_NOT_CONNECTED)) {
			TerminateServer();	
		}
		Thread th = new Thread() {
			public void run() {
				// initializeEngine reads the language field, so it has to be set before the engine
				// is created.
				recoObject.language = language;
				pln(JsgfToBNF.localeToCodePage(recoObject.getLocaleObj(language)).bnfConverter);

				try {
					pln("Loading native dll");
					loadNativeLibrary();
					pln("Loaded");
					// This local timeout hides the field: 7000 goes to the alarm and becomes 7
					// seconds (7000/1000) for waitEvent.
					int timeout = 7000;
					int poll = 10;
					String nlu_context = System.getProperty("nlu_context","");
					initializeEngine();
					SRImpl eng = engine;
				
					// With no nlu_context, grammars are loaded once; otherwise each pass disables
					// and re-enables the vocabulary named by nlu_vocab, default "text".
					if (nlu_context.equals(""))
						recoObject.loadFSGs(gramlist);
					
					alarm.setTimeout(timeout);
					alarm.startTimer();

					if (!g_client.engineState(ENGINE_CONNECTED)) {
						TerminateServer();	
					}

					if (!g_client.engineState(ENGINE_START_LISTENING)) {
						TerminateServer();	
					}

					// One recognition per pass. The loop pauses 1 s between passes and stops once
					// StopReco or TerminateServer sets stopReco or closes this loop's engine.
					while (!stopReco && engine == eng) {
						pln("Calling loadFSGs");
						if (!g_client.engineState(ENGINE_CONNECTED)) {
							TerminateServer();	
						}
						if (!nlu_context.equals("")) {
							String vocab = System.getProperty("nlu_vocab", "text");				
							eng.nativeSmDisableVocab(vocab);
							eng.nativeSmEnableVocab(vocab);
						}
						// When interruptVoiceOnBeginUtterance is set, -99999 is passed in place of
						// rejectionThreshold.
						eng.startAsyncSR(1, defaultCompleteTimeout, defaultIncompleteTimeout, interruptVoiceOnBeginUtterance ? -99999 : rejectionThreshold);
						pln("Waiting for engine events");
						
						int code;
						// Calls waitEvent again while it returns 6.
						do {
							code = recoObject.waitEvent((int)(timeout/1000L), poll);
						} while (code == 6);
						
						// 3 is waitEvent's recognition-complete result; on a timeout (1) nothing
						// is reported and the next pass starts.
						if (code == 3) {
							pln("Get the results..");
							recoObject.ReportResults();
						}
						try {
							if (!stopReco) {
								Thread.sleep(1000);
							}
						}
						catch (InterruptedException ie) {
						}
					}
				
					pln("Done recoing...");
					return;
				} catch (PlugInException pe) {
					stopReco = true;
					g_client.engineState(ENGINE_NOT_CONNECTED);
				}
			}
		};
		th.start();
		pln("StartReco returned.");
    }
   
    /**
     * Resets the event flags and speech state, then gets an engine for language, listens to it and
     * records this session.
     */
    public void initializeEngine() throws PlugInException
    {
        clearEvents();
        voiceDetected = false;
	    initialSilenceExceeded = false;
		pln("Get an Engine instance");
        String subtype = null;
        // The four listed locales, compared case-insensitively, ask the engine for the
        // "soundslike" subtype; all others pass null.
        if (language.compareToIgnoreCase("ja_JP") == 0 ||
            language.compareToIgnoreCase("zh_TW") == 0 ||
            language.compareToIgnoreCase("zh_CN") == 0 ||
            language.compareToIgnoreCase("zh_HK") == 0)
            subtype = "soundslike";

        engine = SRImpl.getEngine(this, language, subtype);
        // Add ourselves to the SRImpl's list of listeners
        engine.addSRListener(this);
        
        // Keep track of all the SmRecoServerObject's that are open.
        activeSessions.addElement(this);

    }

    /**
     * Each grammar is loaded with the locale built from language and activated with an empty rule
     * name. A failing grammar is logged and skipped, so the rest still load.
     */
    public void loadFSGs(String [] fsgarray)  throws PlugInException
    { 
		pln(">>loadFSGS");
		for (int i=0; i < fsgarray.length; i++) {
			try {
				engine.loadFSGGrammar(fsgarray[i], getLocaleObj(language)).activateRule("", false);
			} catch (Exception exc) {
				pln("Grammar Exception");
			}
		}
		pln("FSGs loaded");
		pln("<<loadFSGs");
    }

    /**
     * Frees the engine and its grammars, nulls engine so the recognition loop stops, and removes
     * this object from activeSessions.
     */
    public synchronized void closeSession()
    {
		// Safe to call before start and more than once.
        pln("closeSession");
		if (engine != null) {
		    alarm.stopTimer();
	        engine.removeSRListener(this);
			engine.unloadAllGrammars();
			SRImpl.releaseEngine(this, engine);
			engine = null;
			activeSessions.removeElement(this);
		}
	    // SRImpl.closeEngines and the JsgfToBNF cache clear run even when no engine was held.
	    SRImpl.closeEngines(this);
	    JsgfToBNF.clearCache();
    }

    /**
     * Tells the client to stop listening, flags the loop to stop and closes the session, but
     * unlike TerminateServer keeps the process running.
     */
    public void StopReco() throws RemoteException
    {
		g_client.engineState(ENGINE_STOP_LISTENING);
		stopReco = true;
        recoObject.closeSession();
		g_client.engineState(ENGINE_NOT_CONNECTED);
    }

    /**
     * Same order as StopReco, then ends the JVM, which also stops the RMI server.
     */
    public void TerminateServer()
    {
		stopReco = true;
		g_client.engineState(ENGINE_STOP_LISTENING);
		recoObject.closeSession();
		g_client.engineState(ENGINE_NOT_CONNECTED);
		pln("Exiting the process..");
		g_client = null;
		System.exit(0);
    }

    /**
     * Sends each of the engine's n-best results to the client.
     */
    final void ReportResults() 
    {
		// Text is decoded with the code page that JsgfToBNF maps from the locale of language.
		pln("ReportResults");
        int s = engine.getNBestAvailable();
		pln(s + " results available.");
        if (s > 0) {
			int i;
			for (i = 0; i < s; i++) {
				Hashtable ht = new Hashtable();
				System.out.println("Language " + language);
                String codepage = JsgfToBNF.localeToCodePage(getLocaleObj(language)).bnfConverter;
                int score = engine.getScore(i);
                String a = engine.getAnnotation(i, codepage);
                String p = engine.getPhrase(i, codepage);
                if (a != null)
                    System.out.println("Annotation " + a);
                System.out.println("Phrase " + p);
				// The annotation sent to the client is always "Empty"; the engine's annotation is
				// only printed.
				ht.put("Annotation", "Empty");
				ht.put("Phrase", new String(p));
				// normalize score

				if (score > defMaxRecoScore) {
					score = defMaxRecoScore;
				} else if (score < defMinRecoScore) {
					score = defMinRecoScore;
				}
				// With bounds -50..50 the factor is 100. A raw 20 gives (20+50)*100/100 = 70, a
				// raw 80 is clamped to 50 and gives 100, and a raw -70 gives 0.
				int factor = defMaxRecoScore - defMinRecoScore;
				score = score - defMinRecoScore;
				score = score * 100;
				score = score / factor;
				ht.put("Score", new String(String.valueOf(score)));
				g_client.RecognizedWords(ht);
			}
		} else {
			pln("No result returned");
		}
    }

    /**
     * Returns null; results reach the client only through ReportResults.
     */
    public InputReturnData getResult() throws PlugInException
    {
        return null;
    }

    public void stop() 
    {
		pln("Stop");
	}

    public void startBeforePlay(RecoParameters params) throws PlugInException
    {
		pln("StartBeforePlay");
	}

    public void startAfterPlay(RecoParameters params) throws PlugInException
    {
		pln("startAfterPlay");
	}

    /**
     * Only logs; expiry does not end a wait, because waitEvent uses its own deadline.
     */
    public synchronized void timeout(TimeoutEvent e)
    {
			pln("@@@@@@timeout " + e.toString());
    }

    /**
     * Called before a new engine is set up and after waitEvent has taken a completed result.
     */
    public void clearEvents()
    {
    	recoComplete = false;
    	utteranceBegun = false;
    	gruntEvent = false;

    }

    /**
     * Listen for events from our engine.
     *
     * @param   event  The SREvent
     */
    public void phraseStart(SREvent event)
    {
        pln("phraseStart event");
    }

    /**
     * Goes through beginUtterance first, so when interruption is on, the grunt event 3 is posted
     * before completion event 4.
     */
    public void phraseFinish(SREvent event)
    {
        pln("@@@@@ phraseFinish event");
        beginUtterance(event);
        postEvent(new DTSimPIEvent(this, 4));

    }


    /*
        If interruptVoiceOnBeginUtterance is set,
        a grunt is produced when the engine detects speech.
    */
    public synchronized void beginUtterance(SREvent event) {
        pln("@@@@@@ beginUtterance");
        // Speech only counts while the initial silence has not been exceeded; it then stops the
        // start-up timer.
        if (!initialSilenceExceeded) {
            voiceDetected = true;
            alarm.stopTimer();

        	if (interruptVoiceOnBeginUtterance) {
	             postEvent(new DTSimPIEvent(this, 3));
            }
        }
    }

    public void postEvent(DTSimPIEvent e) 
    {
		
    	synchronized(evtq) {
	    	// 3: grunt (speech detected), 4: recognition complete
	    	switch(e.id) {
	    		case 3:
		    		// gruntEvent is set only for the first speech event of an utterance, that is,
		    		// before utteranceBegun is true.
		    		if (!utteranceBegun)
		    			gruntEvent = true;
	    			utteranceBegun = true;
	    			evtq.addElement(e);
		    		evtq.notifyAll();
			    	break;
    			case 4:
				    recoComplete = true;
	    			utteranceBegun = true;
	    			evtq.addElement(e);
		    		evtq.notifyAll();
			    	break;
    			// Other event ids are dropped without waking waiters.
    			default:
			    	break;
    		}
    	}
	}

    /**
     * Blocks until recoComplete or, when secs is positive, until secs have passed. wait() releases
     * the evtq lock, so postEvent can run meanwhile. Returns 1 when secs is 0 or the time has
     * passed, otherwise 3, after clearEvents resets the flags for the next round.
     */
    public int waitEvent(int secs, int msecs) 
    {
		pln("waitEvent");
    	synchronized(evtq) {
    		// Clears queued events but keeps the flags, so a completion posted before this call
    		// ends the wait at once.
    		evtq.removeAllElements();
			long millis = (long)secs*1000L;

			timedout = (millis == 0L);
			long deadline = System.currentTimeMillis() + millis;

    		while (true) {
    			if (recoComplete) break;
    			long remaining = deadline - System.currentTimeMillis();
    			if (millis > 0L && remaining <= 0L) {
    				timedout = true;
    				break;
    			}
			pln("about to wait for Event");
                      	try {
                            // A zero argument waits with no limit. With secs 0, the loop ends only
                            // on recoComplete, and then 1 is returned without clearEvents.
                            evtq.wait(millis > 0L ? remaining : 0L);
                          	pln("got event");
				} catch(InterruptedException ie) {
				}
    		}
    		// stop the startup timer
    		if (millis > 0L)
				alarm.stopTimer();
			if (timedout) {
				pln("timeout");
	    		return 1;
			} else if (recoComplete){
				pln("recoComplete");
				clearEvents();
				return 3;
			} else {
				pln("returning.. ");
				return 5;
			}
		}
    }

	/**
	 * A non-empty key needs at least three characters: "en_US" gives language "en" from characters
	 * 0-1 and country "us" from index 3 on. A null or empty key gives en/us.
	 */
	final Locale getLocaleObj(String key) 
	{
		pln("getLocaleObj");
		if (key == null || key.equals("")) {
			return new Locale("en", "us");
		} else {
			String L = key.substring(0,2).toLowerCase();
			String C = key.substring(3).toLowerCase();
			return new Locale(L, C);
		}
    }

	/**
	 * Reads one grammar entry per line from a fixed file. Lines are trimmed, and empty lines and
	 * lines starting with "#" are skipped.
	 */
	static String[] readGrammarsFromFile() {
		ArrayList lines = new ArrayList();
		BufferedReader in = null;
		try {
			in = new BufferedReader( new FileReader( "d:\\grammars.txt" ) );
			String line;
			while( ( line = in.readLine() ) != null ) {
				line = line.trim();
				if ( !line.startsWith( "#" ) & line.length() > 0 )
					lines.add( line );
			}
		} catch ( IOException e ) {
			e.printStackTrace();
		} finally {
			if ( in != null ) {
				try {
					in.close();
				} catch ( IOException ce ) {
				}
			}
		}
		// On an IOException the lines read so far are still returned, possibly none.
		return (String[])lines.toArray( new String[ lines.size()] );
	}

	/**
	 * Static and synchronized, so concurrent callers run the setup at most once.
	 */
	static synchronized void loadNativeLibrary()
	{
		pln("LoadNativeLibrary");
		if (nativeLibraryLoaded)
			return;

		try {
		
			// Put the speech engine directories from the
			// Windows registry on the PATH before loading
			// the native library

			try {
				Win32RegKey hklm  = new Win32RegKey(Win32RegKey.HKLM, "SOFTWARE");
				Win32RegKey ibm   = new Win32RegKey(hklm, "IBM");
				Win32RegKey vt    = new Win32RegKey(ibm, "VoiceType");
				Win32RegKey eng   = new Win32RegKey(vt, "Engine");
				Win32RegKey dirs  = new Win32RegKey(eng, "Directories");
				Win32RegKey vvtts = null;
				String recoBin = dirs.getString("Bin");
				pln("recoBin " + recoBin);
				String base = dirs.getString("Base");
				pln("Base " + base);
				// Removes the last backslash segment of Base, so "C:\a\b" becomes "C:\a". If Base
				// has no backslash, "\.." is appended.
				int lastDot = base.lastIndexOf("\\");
				if (lastDot != -1)
					base = base.substring(0, lastDot);
				else 
					base = base + "\\..";
				pln("Base " + base);
				String ttsBin = base + "\\ViaVoiceOutloud";
				pln("ttsBin " + ttsBin);

				// A Path value under the other registry key, if present, replaces the derived
				// ttsBin.
				try {
					vvtts = new Win32RegKey(ibm, "ViaVoice TTS");
					ttsBin = vvtts.getString("Path");
					pln("ttsBin " + base);
				}
				catch (Win32RegistryException rge_) {
					vvtts = null;
				}

				String path = Win32RegKey.getenv("PATH");
				pln("PATH " + path);
				String vvpath = Win32RegKey.getenv("DTSIMVVPATH");
				pln("DTSIMVVPATH " + vvpath);

				// PATH is changed only if it is set. A non-empty DTSIMVVPATH is put in front of it
				// on its own; otherwise recoBin and ttsBin are.
				if (path != null) {
					if (vvpath != null && vvpath.length() > 0)
						path = vvpath+";"+path;
					else
						path = recoBin+";"+ttsBin+";"+path;
					pln("FINAL PATH " + path);
					Win32RegKey.putenv("PATH=" + path);
				}
			
				hklm = null;
				ibm = null;
				vt = null;
				eng = null;
				dirs = null;
				vvtts = null;
			} catch (Win32RegistryException rge) {
			}
			// The engine stand-in (dtsim.SpeechEngine) needs no native library.
			nativeLibraryLoaded = true;
		} catch (Exception exc) {
			// Reached only for failures other than registry lookups; the inner catch ignores
			// those, and the flag is still set.
			pln("Setting up native dll error");
			exc.printStackTrace();
		}
	}

	/**
	 * Frees the engine like closeSession, but keeps this object in activeSessions and leaves
	 * engines and the cache open.
	 */
	public void releaseEngines() 
	{
		if (engine != null) {
		    alarm.stopTimer();
	        engine.removeSRListener(this);
			engine.unloadAllGrammars();
			SRImpl.releaseEngine(this, engine);
			engine = null;
		}
    }

	/**
	 * Points the client at the given port on localhost.
	 */
	public void setPort(int port) 
	{
		g_client.setHostname("localhost");
		g_client.setPort(port);	
	}
}
