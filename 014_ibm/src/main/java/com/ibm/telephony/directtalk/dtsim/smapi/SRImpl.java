package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.dtsim.SpeechEngine;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.speech.recognition.GrammarException;

/**
 * Wraps one native recognition engine per instance. Instances are pooled in the static free and
 * busy lists, and each one runs its own thread to deliver native events to SRListeners.
 */
public class SRImpl
	implements Runnable {

	public final static String sccsid =
		"@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/SRImpl.java, DTSim, Park, updtIY51179 SID=1.10 modified 02/09/05 19:55:26 extracted 04/01/14 20:10:27";
	public final static String copyright =
		"Licensed Materials - Property of ExampleCo 5648-A79 (C) Copyright ExampleCo 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo.";

	/**
	 * Event codes returned by nativeGetEvent and carried in SREvent. A value of -1 from
	 * nativeGetEvent ends the event thread instead.
	 */
	public final static int BEGIN_UTTERANCE = 0;
	public final static int PHRASE_START = 1;
	public final static int PHRASE_FINISH = 2;

		// Cache of engines known to be in use
	protected static Vector busyEngines = new Vector();
		// Cache of engines known to be free
	protected static Vector freeEngines = new Vector();
		// List of languages supported.
	protected static String languages[] = null;
		// Static initialisation done flag
	private static boolean initialised = false;
		// Language for this instance
	protected String language;
		// Object has been finalized flag
	protected boolean closed = false;
		// PlugIn which is using this instance. Used for trace calls.
	protected PlugIn pi;
		// Listeners
	protected Vector listeners = new Vector();
		// Set when started, reset when stopped. Protected against multiple init.
	protected boolean engineRunning;
		// true when the baseforms source is "soundslike"
	protected boolean useVVSNLK;
		// List of grammers which have been loaded by this instance
	protected Vector grammars = new Vector();
		// Set when the worker thread is running
	protected boolean runThreadRunning;
		// Points to native object used by the native library
	protected long peer;
		// Points to list of loaded FSGs
	protected Vector loadedFSGs = new Vector();
		// Points to list of enabled FSGs
	protected Vector enabledFSGs = new Vector();
		// Results of the last recognition
	protected SRResult results[] = null;
		// A map containing the mapping of FSG names to Vocabulary names
	protected Hashtable fsg2vocab = new Hashtable();
		// A map containing the mapping of Vocabulary names to FSG names
	protected Hashtable vocab2fsg = new Hashtable();
		// Seed for creating names for vocabularies
	protected int nextName = 0;

	/**
	 * The default applies only when log.directory is unset. This static String is also the lock in
	 * writeProblemWords, so all writers in the JVM take turns appending.
	 */
	static String dtjProblemWordsFile =
		System.getProperty("log.directory", "\\DTSim\\dtj_logs")
			+ File.separator
			+ "ProblemWords.txt";
	static String newline = System.getProperty("line.separator", "\r\n");

	/**
	 * Check SR engine is loaded and determine which languages are supported.
	 * 
	 * @exception PlugInException No engines available, etc.
	 */
	public static synchronized void init(PlugIn pi) throws PlugInException {
		// The languages list is read once per JVM. Because initialised is set only after
		// listLanguages succeeds, a failure leaves it false and the next call tries again.
		if (initialised)
			return;
		languages = listLanguages();
		initialised = true;
	}

	public static String[] listLanguages() throws PlugInException {
		String names[] = nativeListLanguages();
		// A null result and an empty list are both treated as "no engines" and raise error 101.
		if (names == null || names.length == 0)
			throw new PlugInException(
					101,
					"No speech recognition engines installed." );
		return names;
	}

	/**
	 * Attempt to create an SR engine and initialise it.
	 * First of all, checks to see if an appropriate unused engine exists.
	 * Then checks to see if the specified language is supported. If everything
	 * is OK, resets the engine.
	 * 
	 * @exception PlugInException
	 *                An unexpected internal error has occured.
	 *                Unable to find speech recognition engine.
	 */
	public static SRImpl getEngine(
		PlugIn pi,
		String language,
		String baseformsSource)
		throws PlugInException {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.getEngine: " + language);

		SRImpl engine = null; // Result

		// Must run before the loop below, which reads languages.
		init(pi);

		// Do we have a spare engine available?
		engine = findFreeEngine(pi, language);

		// No. See if we can make one.
		if (engine == null) {
			// The match is case-insensitive. The new engine keeps the spelling from the native
			// list, not the caller's, and registers itself as busy in the constructor.
			for (int i = 0; i < languages.length; i++) {
				if (language.equalsIgnoreCase(languages[i])) {
					engine = new SRImpl(pi, languages[i]);
					break;
				}
			}
		}

		if (engine == null)
			DTSimPIMisc.throwPlugInException(
				pi,
				100,
				"Cannot find an engine for " + language);
		else {
			// A reused engine forgets its old FSG/vocabulary mappings. nextName is not reset, so
			// new vocabulary names never repeat ones used earlier on this engine.
			engine.fsg2vocab.clear();
			engine.vocab2fsg.clear();
			engine.setBaseformsSource(baseformsSource);
			// Runs after the baseforms source is set.
			engine.reset();
		}

		// Return the engine
		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.getEngine");
		return engine;
	}

	/**
	 * Search the SR engine list looking for a free one of the correct
	 * language.
	 * 
	 * @return A free engine, or null if none found.
	 */
	private synchronized static SRImpl findFreeEngine(PlugIn pi, String language) {
		int i;
		SRImpl result = null;
		SRImpl s;

		for (i = 0; i < freeEngines.size(); i++) {
			s = (SRImpl) freeEngines.elementAt(i);
			if (s.language.equalsIgnoreCase(language)) {
				result = s;
				break;
			}
		}

		if (result != null) {
			unregisterFreeEngine(result);
			registerBusyEngine(result);
		}

		return result;
	}

	/**
	 * Release an SRImpl object. This puts it back on the free list.
	 * 
	 * @param s SRImpl object to be released.
	 */
	public synchronized static void releaseEngine(PlugIn pi, SRImpl s) {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.releaseEngine");

		unregisterBusyEngine(s);
		registerFreeEngine(s);

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.releaseEngine");
	}

	/**
	 * Registers a speech recognition engine on the free list
	 */
	protected static synchronized void registerFreeEngine(SRImpl s) {
		freeEngines.addElement(s);
	}

	/**
	 * Unregisters a speech recognition engine on the free list
	 */
	protected static synchronized void unregisterFreeEngine(SRImpl s) {
		// removeElement drops only the first occurrence of s.
		freeEngines.removeElement(s);
	}

	/**
	 * Registers a speech recognition engine on the in use list
	 */
	protected static synchronized void registerBusyEngine(SRImpl s) {
		busyEngines.addElement(s);
	}

	/**
	 * Unregisters a speech recognition engine on the in use list
	 */
	protected static synchronized void unregisterBusyEngine(SRImpl s) {
		busyEngines.removeElement(s);
	}

	/**
	 * Creates an engine for the given language and starts the thread that
	 * delivers its events.
	 * 
	 * @param pi
	 *            The plug-in using this engine. Used for trace calls.
	 * @param language
	 *            Language of the engine.
	 * 
	 * @exception PlugInException
	 *                The engine could not be initialised.
	 */

	protected SRImpl(PlugIn pi, String language) throws PlugInException {
		Thread thread;

		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl");

		Window splash =
			new SplashMessage("Please wait while the speech recognition engine starts");

		try {

			// Initialise this object (check engine installed and get valid
			// languages)
			init(pi);
			this.pi = pi;

			// Set native peer object to zero and flag engine not running
			peer = 0L;
			// finalize calls nativeClose only while peer is non-zero.
			engineRunning = false;

			// Creates a peer object in the native code.
			if (pi.isTracing())
				pi.traceInfo(0, "nativeInit starting");
			nativeInit(language);
			if (pi.isTracing())
				pi.traceInfo(0, "nativeInit done");

			// Register this engine as being in use
			registerBusyEngine(this);

			// Set language so we know what type of engine we have got
			this.language = language;

			// Initialise thread that handles callbacks from the SR engine.
			runThreadRunning = false;
			thread = new Thread(this);
			// A daemon thread, so the JVM can exit while the thread is blocked in nativeGetEvent.
			thread.setDaemon(true);
			if (pi.isTracing())
				pi.traceInfo(0, "about to start thread");
			thread.start();
			if (pi.isTracing())
				pi.traceInfo(0, "start() returned");

			// Wait until the thread is running.
			synchronized (this) {
				try {
					// The flag is tested before waiting, so a notifyAll from run() that comes
					// first is not missed. The loop also absorbs spurious wakeups. An interrupt
					// ends the wait early and construction carries on.
					while (!runThreadRunning) {
						wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} finally {
			splash.dispose();
		}

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl");
	}

	/**
	 * Close all SR engines
	 */
	public synchronized static void closeEngines(PlugIn pi) {
		int i;

		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.closeEngines");

		// Walking backwards keeps removeElementAt from shifting entries that have not been visited
		// yet. The closed flag stops a later finalize by the collector from calling nativeClose a
		// second time.
		for (i = freeEngines.size() - 1; i >= 0; i--) {
			((SRImpl) freeEngines.elementAt(i)).finalize();
			freeEngines.removeElementAt(i);
		}

		for (i = busyEngines.size() - 1; i >= 0; i--) {
			((SRImpl) busyEngines.elementAt(i)).finalize();
			busyEngines.removeElementAt(i);
		}

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.closeEngines");
	}

	/**
	 * Frees the native resources, once, and sets the closed flag.
	 */
	public synchronized void finalize() {
		// closed is set even when peer is zero, so nothing is closed after this call.
		if (!closed && peer != 0L) {
			if (pi.isTracing())
				pi.traceInfo(0, "SRImpl.finalize");
			nativeClose();
		}
		closed = true;
	}

	/**
	 * Unload a grammar and all its FSGs.
	 */
	public void unloadGrammar(Grammar grammar) {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.unloadGrammar");

		// Each FSG is disabled before its vocabulary is undefined. The loop runs backwards over
		// the grammar's FSG list.
		synchronized (grammars) {
				// Unload all FSGs from the engine
			Vector fsgs = grammar.getFSGs();
			File fsg;
			for (int i = fsgs.size() - 1; i >= 0; i--) {
				fsg = (File) fsgs.elementAt(i);
				deactivateFSG(grammar, fsg);
				unloadFSG(grammar, fsg);
			}
				// Remove the grammar from the internal list
			grammars.removeElement(grammar);
		}

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.unloadGrammar");
	}

	/**
	 * Unload all grammars.
	 */
	public void unloadAllGrammars() {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.unloadAllGrammar");

		synchronized (grammars) {
			// Runs backwards because unloadGrammar removes its grammar from this Vector.
			// Re-entering the grammars lock inside unloadGrammar is allowed, since Java monitors
			// are reentrant.
			for (int i = grammars.size() - 1; i >= 0; i--)
				unloadGrammar((Grammar) grammars.elementAt(i));
		}

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.unloadAllGrammar");
	}

	/**
	 * Add a listener to the list of objects to be notified of events.
	 * 
	 * @param l Listener to be added
	 */
	public void addSRListener(SRListener l) {
		synchronized (listeners) {
			listeners.addElement(l);
		}
	}

	/**
	 * Remove a listener to the list of objects to be notified of events.
	 * 
	 * @param l Listener to be removed
	 */
	public void removeSRListener(SRListener l) {
		synchronized (listeners) {
			listeners.removeElement(l);
		}
	}

	/**
	 * notify everyone on the listener list of the event
	 * 
	 * @param e SREvent object created by run().
	 */
	protected void notifyListeners(SREvent e) {
		Enumeration en;

		if (pi.isTracing())
			pi.traceInfo(0, "notifyListener: " + e.getID());

		// The lock is held across all callbacks, so addSRListener and removeSRListener on other
		// threads wait until delivery ends.
		synchronized (listeners) {
			en = listeners.elements();
			while (en.hasMoreElements()) {
				switch (e.getID()) {

					case BEGIN_UTTERANCE :
						if (pi.isTracing())
							pi.traceInfo(0, "calling begUtterance");
						((SRListener) en.nextElement()).beginUtterance(e);
						break;

					case PHRASE_START :
						if (pi.isTracing())
							pi.traceInfo(0, "calling phraseStart");
						((SRListener) en.nextElement()).phraseStart(e);
						break;

					case PHRASE_FINISH :
						if (pi.isTracing())
							pi.traceInfo(0, "calling phraseFinish");
						// Called before each listener's phraseFinish. The first call stops the
						// engine, and later calls do nothing because engineRunning is already
						// false. Listeners therefore see a stopped engine that they may start
						// again.
						try {
							stopAsyncSR();
						} catch (PlugInException ex) {
							ex.printStackTrace();
						}
						((SRListener) en.nextElement()).phraseFinish(e);
						break;
				}
			}
		}
	}

	/** 
	 * Body of the event thread. Repeatedly wait for an event from the native
	 * code and when one arrives, create a SREvent object and call
	 * notifyListeners.
	 */
	public void run() {
		int event;

		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.run");

		// Signal that the event thread is running
		synchronized (this) {
			runThreadRunning = true;
			notifyAll();
		}

		while (true) {
			event = nativeGetEvent();
			if (event == -1)
				break;
			// results is replaced before listeners are notified, so getPhrase and the other
			// getters in phraseFinish see this phrase's results.
			if (event == PHRASE_FINISH)
				results = nativeGetResults();
			notifyListeners(new SREvent(this, event));
		}
		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.run");

	}

	/**
	 * Loads a BNF grammar file. Compiles the grammar.
	 * 
	 * @exception GrammarException The grammar has a format error.
	 * @exception IOException Cannot read the grammar file.
	 */
	public Grammar loadBNFGrammar(String filename, Locale locale)
		throws GrammarException, IOException {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.loadBNFGrammar");

		Grammar g = null; // Result
		Grammar fsg1;

		synchronized (grammars) {
				// Is the grammar already loaded?
			for (int i = 0; i < grammars.size(); i++) {
				fsg1 = (Grammar) grammars.elementAt(i);
				// Type codes passed to Grammar: 1 is a BNF file, 2 a directory, 3 a JSGF string, 4
				// a BNF string and 5 an FSG. A grammar is reused only when both the type and the
				// source match.
				if (fsg1.getType() == 1
					&& filename.equals(fsg1.getSrcFile())) {
					g = fsg1;
					break;
				}
			}
			if (g == null) {
					// No: load it
				g = new Grammar(pi, this, filename, 1, locale);
				grammars.addElement(g);
			}
		}
		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.loadBNFGrammar");
		return g;
	}

	/**
	 * Loads a grammar from a directory.
	 * 
	 */
	public Grammar loadGrammarFromDir(String filename, Locale locale)
		throws GrammarException, IOException {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.loadGrammarFromDir");

		Grammar g = null; // Result
		Grammar fsg1;

		synchronized (grammars) {
				// Is the grammar already loaded?
			for (int i = 0; i < grammars.size(); i++) {
				fsg1 = (Grammar) grammars.elementAt(i);
				if (fsg1.getType() == 2
					&& filename.equals(fsg1.getDirectory())) {
					g = fsg1;
					break;
				}
			}
			if (g == null) {
					// No: load the grammar
				g = new Grammar(pi, this, filename, 2, locale);
				grammars.addElement(g);
			}
		}
		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.loadGrammarFromDir");
		return g;
	}

	/**
	 * Loads an BNF grammar from a string. Compiles the grammar. 
	 * 
	 */
	public Grammar loadBNFGrammarString(String grammar, Locale locale)
		throws GrammarException, IOException {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.loadBNFGrammarString");

		Grammar g = null; // Result
		Grammar fsg1;

		synchronized (grammars) {
				// Is the grammar already loaded?
			for (int i = 0; i < grammars.size(); i++) {
				fsg1 = (Grammar) grammars.elementAt(i);
				if (fsg1.getType() == 4
					&& grammar.equals(fsg1.getGrammarString())) {
					g = fsg1;
					break;
				}
			}
			if (g == null) {
					// No: load the grammar
				g = new Grammar(pi, this, grammar, 4, locale);
				grammars.addElement(g);
			}
		}
		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.loadBNFGrammar");
		return g;
	}

	/**
	 * Loads a JSGF grammar from a string. Compiles the grammar. 
	 * 
	 */
	public Grammar loadJSGFGrammar(String grammar, Locale locale)
		throws GrammarException, IOException {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.loadJSGFGrammar");

		Grammar g = null; // Result
		Grammar fsg1;

		synchronized (grammars) {
				// Is the grammar already loaded?
			for (int i = 0; i < grammars.size(); i++) {
				fsg1 = (Grammar) grammars.elementAt(i);
				if (fsg1.getType() == 3
					&& grammar.equals(fsg1.getGrammarString())) {
					g = fsg1;
					break;
				}
			}
			if (g == null) {
					// No: load the grammar
				g = new Grammar(pi, this, grammar, 3, locale);
				grammars.addElement(g);
			}
		}
		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.loadJSGFGrammar");
		return g;
	}
	/**
	 * Loads an FSG file. 
	 * 
	 */
	public Grammar loadFSGGrammar(String fileOrDirectory, Locale locale)
		throws GrammarException, IOException {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.loadFSGGrammar");

		Grammar g = null; // Result

		synchronized (grammars) {
			// Unlike the other loaders, there is no reuse check. Every call adds a new Grammar,
			// even for the same path.
			g = new Grammar(pi, this, fileOrDirectory, 5, locale);
			grammars.addElement(g);
		}

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.loadFSGGrammar");
		return g;
	}
	/**
	 * Load an FSG into the SR engine
	 * 
	 */
	protected void loadFSG(Grammar grammar, File fsg)
		throws PlugInException, IOException {
		String vocab;

		synchronized (loadedFSGs) {
			// Keyed by File, so a given path is defined in the engine at most once.
			if (!loadedFSGs.contains(fsg)) {
				vocab = getVocab(grammar.getFsgName(fsg));
				try {
					nativeSmDefineGrammar(vocab, fsg.getCanonicalPath(), 0l, useVVSNLK);
				} catch (PlugInException e) {
					if (e.getExceptionType() == 103) {
						String problemWords[] = nativeGetProblemWords();
						writeProblemWords(problemWords, grammar);
					}
					// Every native failure is reported as 102. Problem words are written out first
					// only for type 103. Because fsg is not added on failure, a later call tries
					// again.
					throw new PlugInException(102, "Baseforms missing");
				}
				loadedFSGs.addElement(fsg);
			}
		}
	}

	/**
	 * Unload an FSG from the SR engine
	 * 
	 */
	protected void unloadFSG(Grammar grammar, File fsg) {
		synchronized (loadedFSGs) {
			if (loadedFSGs.contains(fsg)) {
				String vocab = getVocab(grammar.getFsgName(fsg));
				nativeSmUndefineVocab(vocab);
				loadedFSGs.removeElement(fsg);
			}
		}
	}

	/**
	 * Activate an FSG.
	 * 
	 */
	public void activateFSG(Grammar grammar, File fsg) throws PlugInException {
		String vocab;

		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.activateFSG");

		try {
			// loadFSG does nothing for an FSG that is already loaded. Its lock is released before
			// enabledFSGs is locked.
			loadFSG(grammar, fsg);
			synchronized (enabledFSGs) {
				if (!enabledFSGs.contains(fsg)) {
					vocab = getVocab(grammar.getFsgName(fsg));
					nativeSmEnableVocab(vocab);
					enabledFSGs.addElement(fsg);
				}
			}
		} catch (IOException e) {
			// An IOException, for example from getCanonicalPath, is rethrown as PlugInException 6
			// with the same message.
			throw new PlugInException(
				6,
				e.getMessage());
		}

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.activateFSG");
	}

	/**
	 * Deactivate an FSG
	 * 
	 */
	public void deactivateFSG(Grammar grammar, File fsg) {
		String vocab;

		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.deactivateFSG");

		synchronized (enabledFSGs) {
			if (enabledFSGs.contains(fsg)) {
				vocab = getVocab(grammar.getFsgName(fsg));
				nativeSmDisableVocab(vocab);
				enabledFSGs.removeElement(fsg);
			}
		}

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.deactivateFSG");
	}

	/**
	 * Joins an array of byte arrays into a single string. 
	 * 
	 * @param byteArrays Array of byte arrays.
	 * @param codepage Codepage to be used to convert byte arrays to strings.
	 * 
	 * @return Joined string. If a string is empty, it is omitted.
	 */
	protected String join(byte[][] byteArrays, String codepage) {
		// Returns null for a null or empty array, or an unknown codepage. Element 0 is added with
		// no separator. Later null or empty elements are skipped, and a space is inserted only
		// after non-empty text. For example, {"", "one", "two"} gives "one two", and {"a", null,
		// "b"} gives "a b".
		StringBuffer result;
		int i;

		if (byteArrays == null || byteArrays.length == 0)
			return null;

		try {
			result = new StringBuffer();
			if (byteArrays[0] != null)
				result.append(new String(byteArrays[0], codepage));
			for (i = 1; i < byteArrays.length; i++) {
				if (byteArrays[i] != null
						&& byteArrays[i].length > 0) {
					if (result.length() > 0)
						result.append(' ');
					result.append(new String(byteArrays[i], codepage));
				}
			}

			return result.toString();

		} catch (UnsupportedEncodingException e) {
			System.out.println("ERROR: Your JVM does not support codepage " + codepage + ". Please re-install.");
			return null;
		}

	}

	/**
	 * Vocabulary names are decimal counters: the first new FSG name gets "0", the next "1". Both
	 * maps are filled under the fsg2vocab lock, so they stay inverse to each other.
	 */
	protected String getVocab(String fsgName) {
			String vocab;
			synchronized(fsg2vocab) {
					vocab = (String)fsg2vocab.get(fsgName);
					if (vocab == null) {
							vocab = String.valueOf(nextName++);
							fsg2vocab.put(fsgName, vocab);
							vocab2fsg.put(vocab, fsgName);
					}
			}
			return vocab;
	}

	/**
	 * Get the phrase generated by the matching part of the utterance 
	 * 
	 * @param nBest Which result is required (0=first, 1=second and so on)
	 * @param codepage Codepage to be used to convert byte arrays to strings.
	 * 
	 * @return Matched phrase
	 */
	public String getPhrase(int nBest, String codepage) {
		String result;

		if (pi.isTracing())
			pi.traceEntry(1, "SRImpl.getPhrase nbest=" + nBest);

		// nBest must not be negative. An index at or beyond the result count gives null.
		if (results == null || results.length <= nBest)
			result = null;
		else
			result = join(results[nBest].words, codepage);

		if (pi.isTracing())
			pi.traceExit(1, "SRImpl.getPhrase");

		return result;
	}

	/**
	 * Get the annotations generated by the matching part of the utterance.
	 * Uses the last-matched phrase.
	 * 
	 * @param nBest Which result is required (0=first, 1=second and so on)
	 * @param codepage Codepage to be used to convert byte arrays to strings.
	 * 
	 * @return Annotations.
	 */
	public String getAnnotation(int nBest, String codepage) {
		String result;

		if (pi.isTracing())
			pi.traceEntry(1, "SRImpl.getAnnotation nbest=" + nBest);

		if (results == null || results.length <= nBest)
			result = null;
		else
			result = join(results[nBest].annotations, codepage);

		if (pi.isTracing())
			pi.traceExit(1, "SRImpl.getAnnotation");

		return result;
	}

	/**
	 * Get the score generated by the matching part of the utterance.
	 * Uses the last-matched phrase.
	 * 
	 * @param nBest Which result is required (0=first, 1=second and so on)
	 * 
	 * @return Score, or 0 if there is no such result.
	 */
	public int getScore(int nBest) {
		// The 0 returned when there is no result cannot be told apart from a real score of 0.
		if (results == null || results.length <= nBest)
			return 0;
		else
			return results[nBest].score;
	}

	/**
	 * Get the name of the FSG whose vocabulary matched.
	 * Uses the last-matched phrase.
	 * 
	 * @param nBest Which result is required (0=first, 1=second and so on)
	 * @param codepage Codepage to be used to convert byte arrays to strings.
	 * 
	 * @return FSG name, or null.
	 */
	public String getVocab(int nBest, String codepage) {
		String result;
		String vocab;

		if (pi.isTracing())
			pi.traceEntry(1, "SRImpl.getVocab nbest=" + nBest);

		if (results == null || results.length <= nBest)
			result = null;
		else {
			try {
					// The decoded bytes must equal a name made by getVocab(String). The result is
					// the FSG name, or null if getEngine has since cleared the maps.
					vocab = new String(results[nBest].vocab, codepage);
					result = (String)vocab2fsg.get(vocab);

			} catch (UnsupportedEncodingException e) {
			System.out.println("ERROR: Your JVM does not support codepage " + codepage + ". Please re-install.");
			result = null;
			}
		}

		if (pi.isTracing())
			pi.traceExit(1, "SRImpl.getVocab");

		return result;
	}

	/**
	 * How many results were generated by the previous matching speech?
	 * 
	 * @return Number of results.
	 */
	public int getNBestAvailable() {
		if (results == null)
			return 0;
		else
			return results.length;
	}

	/**
	 * Start the SR engine. This method does not block - the job of collecting
	 * the results and return them is done by a separate thread. This method
	 * does nothing if the engine is already running.
	 * 
	 * @param mode Bounded or unbounded mode.
	 * @param beginTimeout Initial timeout.
	 * @param endTimeout After speech end timeout.
	 * @param nBest Maximum number of results to return.
	 * 
	 * @exception PlugInException
	 * 
	 */
	protected synchronized void startAsyncSR(
		int mode,
		long beginTimeout,
		long endTimeout,
		int nBest)
		throws PlugInException {
		// The caller's nBest is passed through unchanged as the last native argument.
		int sdk_ver = nBest;

		
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.startAsyncSR");

		if (engineRunning) {
			if (pi.isTracing())
				pi.traceInfo(0, "Engine already running");
		} else {
			// Getters return null or 0 until the next PHRASE_FINISH. The casts below keep only the
			// low 32 bits: 3000000000L becomes -1294967296.
			results = null;
			nativeStartAsyncSR(mode, (int) beginTimeout, (int) endTimeout, sdk_ver);
			// Set only after the native start returns. If it throws, the engine still counts as
			// stopped.
			engineRunning = true;
		}

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.startAsyncSR");
	}

	/**
	 * Stop the SR engine if it is running.
	 * 
	 * @exception PlugInException
	 *  
	 */
	protected synchronized void stopAsyncSR() throws PlugInException {
		if (pi.isTracing())
			pi.traceEntry(0, "SRImpl.stopAsyncSR");

		if (engineRunning) {
			nativeStopAsyncSR();
			engineRunning = false;
		}

		if (pi.isTracing())
			pi.traceExit(0, "SRImpl.stopAsyncSR");
	}

	/**
	 * Writes out a list of problem words
	 */
	protected static void writeProblemWords(
			String problemWords[],
			Grammar grammar) {

		synchronized(dtjProblemWordsFile) {

			int i;
			PrintWriter pw = null;

				try {
					// For a null or empty list the file is not opened or created.
					if (problemWords != null && problemWords.length > 0) {
						pw =
							new PrintWriter(
								new OutputStreamWriter(
									new FileOutputStream(dtjProblemWordsFile, true),
									"UTF8"));
						
						pw.println(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date()));
						pw.println("Grammar:");
						pw.println(grammar.toString());
						pw.println();
						pw.println("Problem Words:");
						for (i = 0; i < problemWords.length; i++)
							pw.println(problemWords[i]);
						pw.println();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (pw != null)
							pw.close();
					} catch (Exception e) {
					}
				}
		}
	}
	
	protected void setBaseformsSource(String source) {
		// Any other value, including null, selects false, because equalsIgnoreCase(null) returns
		// false.
		useVVSNLK = ("soundslike".equalsIgnoreCase(source));
	}

	// Native methods to talk the SR engine

	protected void reset() {
		nativeReset();
	}
	
	// The native SMAPI engine calls. The SpeechEngine stand-in has no microphone: the engine hears
	// no speech, so it raises no event until it is closed, and has no results.
	private final Object closeLock = new Object();
	private boolean engineClosed = false;

	protected void nativeInit(String language) throws PlugInException {
		engineClosed = false;
		peer = 1L;
	}

	protected void nativeClose() {
		synchronized (closeLock) {
			engineClosed = true;
			closeLock.notifyAll();
		}
	}

	protected int nativeGetEvent() {
		synchronized (closeLock) {
			while (!engineClosed)
				try {
					closeLock.wait();
				} catch (InterruptedException e) {
				}
		}
		return -1;
	}

	protected void nativeSmDefineGrammar(
		String vocab,
		String fileOrDirectory,
		long grammar,
		boolean useVVSNLK) throws PlugInException {
	}

	protected void nativeSmEnableVocab(String vocab)
		throws PlugInException {
	}

	protected void nativeSmUndefineVocab(String vocab) {
	}

	protected void nativeSmDisableVocab(String vocab) {
	}

	protected static String[] nativeListLanguages() throws PlugInException {
		return SpeechEngine.languages();
	}

	protected void nativeStartAsyncSR(
		int mode,
		int beginTimeout,
		int endTimeout,
		int nbest)
		throws PlugInException {
	}

	protected void nativeStopAsyncSR() throws PlugInException {
	}

	protected SRResult[] nativeGetResults() {
		return new SRResult[0];
	}

	protected String [] nativeGetProblemWords() {
		return new String[0];
	}

	protected void nativeReset() {
	}
	
}
