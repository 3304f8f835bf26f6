package com.ibm.voicetools.browser.wvrsim;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * A speech recognition engine.
 *
 * Contains a complete speech recognition engine interface exposed
 * via a set of java native methods.
 */
public class WVSSRImpl implements
									   Runnable
{
	// ////////////////////////////////////////////////////////////////////
	// / event codes
	// ////////////////////////////////////////////////////////////////////
	public static final int BEGIN_UTTERANCE = 0;
	public static final int PHRASE_START    = 1;
	public static final int PHRASE_FINISH   = 2;
	// //////////////////////////////////////////
	// Info about the engines.
	// /////////////////////////////////////////
	
	/** A list of busy or allocated engines. */
	protected static Vector busyEngines = new Vector();
	/** A list of free or unallocated engines. */
	protected static Vector freeEngines = new Vector();
	/** The installed recognition languages. */
	protected static String languages[] = null;
	/** Flag indicating the code already initialized itself. */
	private static boolean initialised = false;
	// ////////////////////////////////////////////////////////////
	// Attributes for the recognizer engine.
	// ////////////////////////////////////////////////////////////
	
	/** The language of the recognizer engine. */
	protected String language;
	/** Indicates if this object was already finalized (closed) or not. */
	protected boolean closed = false;
	/** Contains a list of WVSSRListener to be notified if events occur. */
	protected Vector listeners = new Vector();
	/** True while asynchronous recognition is running. */
	protected boolean engineRunning;
	/** We use VVS NLK baseforms if this field is true. Otherwise, we use UWF. */
	protected boolean useVVSNLK;
	
	/** Contains a list of grammars that are loaded in this engine. */
	protected Vector grammars = new Vector();
	/** Indicates if the run() method of the event thread has started. */
	protected boolean runThreadRunning ;
	/** A handle to pass to the native code for this engine to identify some fields. */
	protected long peer;
	// //////////////////////////////////////////////////////////////
	// This set of fields is used when getting information from the results.
	// //////////////////////////////////////////////////////////////
	
	/** Contains a list of FSG files that were already loaded. */
	protected Vector loadedFSGs = new Vector();
	
	/** Contains a list of FSG files that are enabled. */
	protected Vector enabledFSGs = new Vector();
	/** Holds the recognition results, filled by the event thread. */
	protected WVSSRResult results[] = null;
	/** Table for grammar name -> vocabulary word lookup. */
	protected Hashtable fsg2vocab = new Hashtable();
	/** Table for vocabulary word -> grammar name lookup. */
	protected Hashtable vocab2fsg = new Hashtable();
	/** The next vocabulary name to assign to a new loaded FSG grammar .*/
	protected int nextName = 0;
	// //////////////////////////////////////////////////////////////
	// Other attributes.
	// //////////////////////////////////////////////////////////////
	
	/** Problems (OOV) words file name. */
	static String dtjProblemWordsFile = new StringBuffer().append(System.getProperty("log.directory", "\\DTSim\\dtj_logs")).append(File.separator).append("ProblemWords.txt").toString();
	/** Holds system dependent newline.*/
	static String newline = System.getProperty("line.separator", "\r\n");
	
	/**
	 * Initializes this class. Always call this static method before
	 * calling other methods.
	 *
	 * @exception WVSNativeRecoException thrown if the engine cannot be initialized.
	 */
	public static synchronized void init() throws WVSNativeRecoException {
		// place the problem words file in the toolkit directory
		dtjProblemWordsFile = new StringBuffer().append(com.ibm.voicetools.ide.VoiceToolkit.getToolkitDir()).append(File.separator).append("ProblemWords.txt").toString();
		
		// Once the language list has been fetched, later calls stop here. The problem-words path
		// above is still reset on every call.
		if (initialised) {
			return;
		}
		// Get a list of languages involved. (if no languages, then
		// it is assumed no service is turned on).
		languages = listLanguages();
		// This is set only after listLanguages succeeds, so a failed init leaves the flag false
		// and the next call tries again.
		initialised = true;
	}
	
	/**
	 * Returns a list of supported languages.
	 *
	 * @return List of languages.
	 * @exception WVSNativeRecoException thrown if no languages can be found.
	 */
	public static String[] listLanguages() throws WVSNativeRecoException
	{
		// call native to get a list of the known languages
		String nativeLanguages[] = nativeListLanguages();
		// A null list and an empty list both count as no engines installed and raise error 101.
		if (nativeLanguages == null || nativeLanguages.length == 0)
		{
			throw new WVSNativeRecoException(101,
														  "No speech recognition engines installed.");// error if there are no valid languages
		}
		return nativeLanguages;
	}
	
	/**
	 * Obtains an engine for the given language.
	 *
	 * @param language Language desired.
	 * @param baseformsSource Defines the source (UWF or VVS NLK) to use to get
	 *                        baseforms and pronunciations.
	 *
	 * @return Reference to a WVS SR engine.
	 * @exception Exception Indicates that an engine for the language was not found.
	 */
	public static WVSSRImpl getEngine(String language, String baseformsSource)
					throws
					Exception {
		System.out.println(new StringBuffer().append("WVSSRImpl.getEngine: ").append(language).toString());
		WVSSRImpl engine = null;
		// After init, languages is non-null and non-empty, so the loop below always has entries to
		// check.
		init() ; // make sure the engine has been initialized
		
		// find free engine, if can't, then get a new one
		engine = findFreeEngine(language);
		if (engine == null) {
			// Matching ignores case, but a new engine is built with the installed spelling from
			// languages. A null language throws NullPointerException here.
			for (int i = 0; i < languages.length; i++)
			{
				if (language.equalsIgnoreCase(languages[i])) {
					// The constructor registers the engine as busy, so nothing else is needed
					// here.
					engine = new WVSSRImpl(languages[i]);
					break; // quick exit of loop
				}
			}
		}
		// Reached when the language matches no installed language.
		if (engine == null) {
			throw new Exception(new StringBuffer().append("Cannot find an engine for ").append(language).toString());
		}
		// Reset the grammars/fsg->vocab mapping.
		engine.fsg2vocab.clear();
		engine.vocab2fsg.clear();
		engine.loadedFSGs.clear();
		engine.enabledFSGs.clear();
		// Set baseforms source.
		engine.setBaseformsSource(baseformsSource);
		// Reset runs after the baseforms source is set.
		engine.reset(); // resets the engine, removes the vocabulary words.
		System.out.println("WVSSRImpl.getEngine");
		return engine;
	}
	
	/**
	 * Find an existing engine for a vocabulary, if one exists.
	 */
	private static synchronized WVSSRImpl findFreeEngine(String language)
	{
		WVSSRImpl engine = null;
		WVSSRImpl e;
		for ( int i = 0; i < freeEngines.size(); i++) {
			// The first free engine in list order with a matching language wins.
			e = (WVSSRImpl) freeEngines.elementAt(i);
			if (e.language.equalsIgnoreCase(language)) {
				engine = e;
				break;
			}
		}
		if (engine != null) {
			unregisterFreeEngine(engine);
			registerBusyEngine(engine);
		}
		return engine;
	}
	
	/**
	 * Releases a previously obtained engine.
	 */
	public static synchronized void releaseEngine(WVSSRImpl engine) {
		System.out.println("WVSSRImpl.releaseEngine");
		// removeElement does nothing if the engine is absent, and registerFreeEngine still runs
		// afterward.
		unregisterBusyEngine(engine);
		registerFreeEngine(engine);
		System.out.println("WVSSRImpl.releaseEngine");
	}
	/**
	 * Registers a free engine.
	 */
	protected static synchronized void registerFreeEngine(WVSSRImpl engine) {
		freeEngines.addElement(engine);
	}
	
	/**
	 * Unregisters a free engine.
	 */
	protected static synchronized void unregisterFreeEngine(WVSSRImpl engine) {
		freeEngines.removeElement(engine);
	}
	
	/**
	 * Registers a new busy engine.
	 */
	protected static synchronized void registerBusyEngine(WVSSRImpl engine) {
		busyEngines.addElement(engine);
	}
	
	/**
	 * Unregisters a busy engine.
	 */
	protected static synchronized void unregisterBusyEngine(WVSSRImpl engine) {
		busyEngines.removeElement(engine);
	}
	
	/**
	 * Constructor for all speech recognition engines, protected because
	 * use factory method getEngine to construct objects.
	 */
	protected WVSSRImpl(String language)
					throws
					WVSNativeRecoException
	{
		System.out.println("WVSSRImpl");
		try {
			init() ;// this can throw exceptions if initialization fails
			// Zero means no native handle. finalize skips nativeClose while peer stays zero.
			peer = 0; // set by the native code
			engineRunning = false ;// indicate no recognition running
			System.out.println("nativeInit starting");
			nativeInit(language);// create the recognizer
			System.out.println("nativeInit done");
			// Register as a busy engine since we are returning a reference
			// to this engine.
			registerBusyEngine(this);
			this.language = language ;// save language of this engine
			// start thread
			runThreadRunning = false; // initialize while thread is waiting to start
			Thread thread = new Thread(this);
			// A daemon thread does not keep the JVM alive while it is blocked in nativeGetEvent.
			thread.setDaemon(true); // allows java to exit without waiting for thread
			System.out.println("about to start thread");
			thread.start();// tell thread to start running
			System.out.println("start() returned");
			// wait for the thread to actually begin running, then return
			synchronized(this)
			{
				try
				{
					// The loop also covers run() setting the flag before this thread reaches
					// wait(), and wakeups without a notify.
					while (!runThreadRunning) // this while loop will wait until thread starts
					{
						this.wait();
					}
				}
				catch (InterruptedException ie) {
					// If interrupted, the constructor returns without confirming that the event
					// thread has started.
					ie.printStackTrace();
				}
			}
		} catch (Throwable  x) {
			// rethrow anything raised while setting up the engine
			throw (x);
		}
		System.out.println("WVSSRImpl");
	}
	
	/**
	 * Closes all free and busy engines.
	 */
	public static synchronized void closeEngines() {
		System.out.println("WVSSRImpl.closeEngines");
		WVSSRImpl engine;
		// Iterating backwards keeps removeElementAt(i) from shifting entries that have not been
		// visited yet.
		for ( int i = freeEngines.size() - 1; i >= 0; i--) {
			engine = (WVSSRImpl) freeEngines.elementAt(i);
			// finalize is idempotent, so an engine already closed is not closed again in native
			// code.
			engine.finalize();
			freeEngines.removeElementAt(i);
		}
		for ( int i = busyEngines.size() - 1; i >= 0; i--) {
			engine = (WVSSRImpl) busyEngines.elementAt(i);
			engine.finalize();
			busyEngines.removeElementAt(i);
		}
		System.out.println("WVSSRImpl.closeEngines");
	}
	
	/**
	 * Close the current engine.
	 * After finalization, we cannot call getPhrase for example.
	 */
	public synchronized void finalize()
	{
		// closed makes this run at most once. peer != 0 skips engines whose native init never set
		// a handle.
		if (!closed && peer != 0) {
			System.out.println("WVSSRImpl.finalize");
			nativeClose();
		}
		closed = true; // We are closed.
	}
	
	/**
	 * Unloads a given grammar. This will free up some memory, particularly
	 * on the server side.
	 */
	public void unloadGrammar(WVSGrammarObj grammar) {
		System.out.println("WVSSRImpl.unloadGrammar");
		synchronized(grammars)
		{
			// First go through all the FSG's in this grammar and remove
			// those FSG's from the loadedFSGs since we're unloading those.
			// Do the removal in reverse so that the indices are still meaningful.
			Vector grammarFSGs = grammar.getFSGs();
			File fsg;
			// Each FSG is disabled before its vocabulary is undefined. Lock order is grammars,
			// then enabledFSGs, then loadedFSGs.
			for ( int i = grammarFSGs.size() - 1; i >= 0; i--) {
				fsg = (File) grammarFSGs.elementAt(i);
				deactivateFSG(grammar, fsg);
				unloadFSG(grammar, fsg);
			}
			// Now remove this grammar from the current list of currently loaded grammars.
			grammars.removeElement(grammar);
		}
		System.out.println("WVSSRImpl.unloadGrammar");
	}
	
	/**
	 * Unloads all grammars currently loaded in this speech recognition engine.
	 * After this method, all grammar objects created will be unusable.
	 */
	public void unloadAllGrammars() {
		System.out.println("WVSSRImpl.unloadAllGrammar");
		// remove the grammars in the reverse order so the indices stay valid.
		synchronized (grammars)
		{
			// unloadGrammar removes the grammar from this vector, so walking backwards keeps the
			// index valid. Re-entering the grammars lock is allowed because Java monitors are
			// reentrant.
			for ( int i = grammars.size() - 1; i >= 0; i--) {
				unloadGrammar((WVSGrammarObj)grammars.elementAt(i));
			}
		}
		System.out.println("WVSSRImpl.unloadAllGrammar");
	}
	
	/**
	 * Adds a new SR listener to the engine.
	 */
	public void addSRListener(WVSSRListener srListener) {
		synchronized (listeners)
		{
			listeners.addElement(srListener);
		}
	}
	
	/**
	 * Removes an SR listener from the engine.
	 */
	public void removeSRListener(WVSSRListener srListener) {
		synchronized (listeners)
		{
			listeners.removeElement(srListener);
		}
	}
	
	/**
	 * Notifies the listeners.
	 */
	protected void notifyListeners(WVSSREvent evt) {
		System.out.println(new StringBuffer().append("notifyListener: ").append(evt.getID()).toString());
		synchronized(listeners)
		{
			// Callbacks run on the event thread while the listeners lock is held, so add and
			// remove calls from other threads wait until delivery ends.
			Enumeration elements = listeners.elements();
			while (elements.hasMoreElements()) {
				switch (evt.getID()) {
					case PHRASE_START:
						System.out.println("calling phraseStart");
						((WVSSRListener)elements.nextElement()).phraseStart(evt);
					break;
					case PHRASE_FINISH:
						System.out.println("calling phraseFinish");
						((WVSSRListener)elements.nextElement()).phraseFinish(evt);
					break;
					case BEGIN_UTTERANCE:
						System.out.println("calling begUtterance");
						((WVSSRListener)elements.nextElement()).beginUtterance(evt);
					break;
					// Event id 3 is the rejection event. run() fetches results for it just as it
					// does for PHRASE_FINISH.
					case 3: // phrase rejected
						System.out.println("calling phrase Reject");
						((WVSSRListener)elements.nextElement()).phraseReject(evt);
					break;
				}
			}
		}
	}
	
	/**
	 * Thread that is running this engine.
	 * - Thread Entry Point
	 */
	public void run() {
		System.out.println("WVSSRImpl.run");
		// let the thread that created us know, that this thread is actually running
		synchronized (this)
		{
			// This is set under the engine's monitor and paired with notifyAll, which releases the
			// constructor waiting in wait().
			runThreadRunning = true;
			notifyAll();
		}
		// Loop getting events until the native code returns -1.
		int evtId;
		while (true) {
			evtId=nativeGetEvent(); // block on this until event posted
			// -1 is the only value that ends the loop and the thread. Every other id is passed to
			// listeners.
			if (evtId == -1) {
				break;
			} else if (evtId == PHRASE_FINISH || evtId == 3) {
				// Results are replaced before listeners are told, so getPhrase and related calls
				// in a callback see the new results. Other events leave the previous results in
				// place.
				results = nativeGetResults();
			}
			// Notify all listeners what happened.
			WVSSREvent event = new WVSSREvent(this, evtId);
			notifyListeners(event);
		}
		System.out.println("WVSSRImpl.run");
	}
	
	/**
	 * Loads a BNF grammar from the given file.
	 *
	 * @exception IOException indicates the grammar file cannot be opened.
	 */
	public WVSGrammarObj loadBNFGrammar(String srcFile, Locale locale)
	throws java.io.IOException {
		System.out.println("WVSSRImpl.loadBNFGrammar");
		// Search the list of already defined grammars to see if it has
		// already been loaded.
		WVSGrammarObj grammar = null;
		synchronized (grammars)
		{
			for ( int i = 0; i < grammars.size(); i++) {
				WVSGrammarObj g = (WVSGrammarObj) grammars.elementAt(i);
				// Type 1 marks BNF file grammars. A file already loaded returns the existing
				// object instead of a second one.
				if (g.getType() == 1 && srcFile.equals(g.getSrcFile())) {
					grammar = g;
					break;
				}
			}
			// Not loaded, so create a new grammar and add it to the list.
			if (grammar == null) {
				grammar = new WVSGrammarObj(this, srcFile, 1, locale);
				grammars.addElement(grammar);
			}
		}
		System.out.println("WVSSRImpl.loadBNFGrammar");
		return grammar;
	}
	
	/**
	 * Loads a grammar from the given directory.
	 *
	 * @exception IOException indicates the grammar file cannot be opened.
	 */
	public WVSGrammarObj loadGrammarFromDir(String srcDir, Locale locale)
	throws java.io.IOException {
		System.out.println("WVSSRImpl.loadGrammarFromDir");
		// Search the list of already defined grammars to see if it has
		// already been loaded.
		WVSGrammarObj grammar = null;
		synchronized (grammars)
		{
			for ( int i = 0; i < grammars.size(); i++) {
				WVSGrammarObj g = (WVSGrammarObj) grammars.elementAt(i);
				// Type 2 marks directory grammars, matched by directory path.
				if (g.getType() == 2 && srcDir.equals(g.getDirectory())) {
					grammar = g;
					break;
				}
			}
			// Not loaded, so create a new grammar and add it to the list.
			if (grammar == null) {
				grammar = new WVSGrammarObj(this, srcDir, 2, locale);
				grammars.addElement(grammar);
			}
		}
		System.out.println("WVSSRImpl.loadGrammarFromDir");
		return grammar;
	}
	
	/**
	 * Loads a BNF grammar from a string.
	 *
	 * @exception IOException indicates the grammar file cannot be opened.
	 */
	public WVSGrammarObj loadBNFGrammarString(String grammarString, Locale locale)
	throws java.io.IOException {
		System.out.println("WVSSRImpl.loadBNFGrammarString");
		// Search the list of already defined grammars to see if it has
		// already been loaded.
		WVSGrammarObj grammar = null;
		synchronized (grammars)
		{
			for ( int i = 0; i < grammars.size(); i++) {
				WVSGrammarObj g = (WVSGrammarObj) grammars.elementAt(i);
				// Type 4 marks BNF string grammars, matched by exact string content.
				if (g.getType() == 4
				&& grammarString.equals(g.getGrammarString())) {
					grammar = g;
					break;
				}
			}
			// Not loaded, so create a new grammar and add it to the list.
			if (grammar == null) {
				grammar = new WVSGrammarObj(this, grammarString, 4, locale);
				grammars.addElement(grammar);
			}
		}
		System.out.println("WVSSRImpl.loadBNFGrammar");
		return grammar;
	}
	
	/**
	 * Loads a JSGF grammar from the given string.
	 *
	 * @exception IOException indicates the grammar file cannot be opened.
	 */
	public WVSGrammarObj loadJSGFGrammar(String grammarString, Locale locale)
	throws java.io.IOException {
		System.out.println("WVSSRImpl.loadJSGFGrammar");
		// Search the list of already defined grammars to see if it has
		// already been loaded.
		WVSGrammarObj grammar = null;
		synchronized (grammars)
		{
			for ( int i = 0; i < grammars.size(); i++) {
				WVSGrammarObj g = (WVSGrammarObj) grammars.elementAt(i);
				// Type 3 marks JSGF string grammars. The content is compared, not the object
				// identity.
				if (g.getType() == 3
				&& grammarString.equals(g.getGrammarString())) {
					grammar = g;
					break;
				}
			}
			// Not loaded, so create a new grammar and add it to the list.
			if (grammar == null) {
				grammar = new WVSGrammarObj(this, grammarString, 3, locale);
				grammars.addElement(grammar);
			}
		}
		System.out.println("WVSSRImpl.loadJSGFGrammar");
		return grammar;
	}
	
	/**
	 * Loads a FSG grammar from the file
	 *
	 * @exception IOException indicates the grammar file cannot be opened.
	 */
	public WVSGrammarObj loadFSGGrammar(String srcFile, Locale locale)
	throws java.io.IOException {
		System.out.println("WVSSRImpl.loadFSGGrammar");
		WVSGrammarObj grammar = null;
		synchronized (grammars)
		{
			// Unlike the other loaders, there is no duplicate check, so every call adds a new type
			// 5 grammar.
			grammar = new WVSGrammarObj(this, srcFile, 5, locale);
			grammars.addElement(grammar);
		}
		System.out.println("WVSSRImpl.loadFSGGrammar");
		return grammar;
	}
	
	/**
	 * Loads and defines the fsg if it is not already loaded in.
	 * Otherwise, does nothing.
	 */
	protected void loadFSG(WVSGrammarObj grammar, File fsgFile) throws WVSNativeRecoException, java.io.IOException {
		// This must be synchronized since 2 grammars could erronously
		// read in the same file name and map to different handles and
		// consequently load it there.
		synchronized (loadedFSGs)
		{
			// FSG has not been loaded before. Therefore, we will load it here.
			if (!loadedFSGs.contains(fsgFile)) {
				// This assigns a vocabulary name on first use. The name stays mapped even if the
				// define below fails.
				String vocab = getVocab(grammar.getFsgName(fsgFile));
				try {

					// getCanonicalPath can throw IOException, which propagates to the caller.
					nativeSmDefineGrammar(vocab, fsgFile.getCanonicalPath(), 0, useVVSNLK); // this will DO the definition call

				} catch (WVSNativeRecoException  x) {
					// on missing baseforms, write the problem words file

					if (x.getExceptionType() == 103)
					{
						// Problem words are logged only for error type 103. Any native failure is
						// still rethrown as 102.
						writeProblemWords(nativeGetProblemWords(), grammar);
					}
					x = new WVSNativeRecoException(102,"Baseforms missing");

					throw(x);
				}
				// Add FSG to list of already loaded FSGs
				loadedFSGs.addElement(fsgFile);
			}
		}
	}
	
	/**
	 * Unloads fsg if it is loaded in.
	 * Otherwise, does nothing.
	 */
	protected void unloadFSG(WVSGrammarObj grammar, File fsgFile) {
		synchronized(loadedFSGs)
		{
			if (loadedFSGs.contains(fsgFile)) {
				// The vocabulary name comes from the same mapping used at load time, so define and
				// undefine target the same name.
				nativeSmUndefineVocab(getVocab(grammar.getFsgName(fsgFile)));
				loadedFSGs.removeElement(fsgFile);
			}
		}
	}
	
	/**
	 * Activates the given fsg. Activation allows the engine
	 * to recognize more words.
	 */
	public void activateFSG(WVSGrammarObj grammar, File fsgFile)
	throws WVSNativeRecoException {
		System.out.println("WVSSRImpl.activateFSG");
		try {
			// The FSG is loaded before it is enabled. Loading is skipped if it is already loaded.
			loadFSG(grammar, fsgFile);
			// Activate the vocabulary file.
			synchronized (enabledFSGs)
			{
				// Enabling the same FSG twice makes only one native call.
				if (!enabledFSGs.contains(fsgFile)) {
					nativeSmEnableVocab(getVocab(grammar.getFsgName(fsgFile)));
					enabledFSGs.addElement(fsgFile);
				}
			}
		} catch (java.io.IOException  x) {
			// An IOException from loadFSG is reported as error code 6 with the original message.
			throw (new WVSNativeRecoException(6,x.getMessage()));
		}
		System.out.println("WVSSRImpl.activateFSG");
	}
	
	/**
	 * Deactivates the given fsg. Deactivation makes the engine
	 * remove those words from its ears temporarily. The fsg
	 * still remains in memory. Use activateFSG to reactivate
	 * it to listen for words again.
	 */
	public void deactivateFSG(WVSGrammarObj grammar, File fsg) {
		System.out.println("WVSSRImpl.deactivateFSG");
		synchronized(enabledFSGs)
		{
			if (enabledFSGs.contains(fsg)) {
				nativeSmDisableVocab(getVocab(grammar.getFsgName(fsg)));
				enabledFSGs.removeElement(fsg);
			}
		}
		System.out.println("WVSSRImpl.deactivateFSG");
	}
	/**
	 * Decodes the byte arrays with the given codepage and joins them with spaces.
	 */
	protected String join(byte[][] arr, String codepage) {
		if (arr == null || arr.length == 0) {
			return null;
		} else {
			try {
				StringBuffer sb = new StringBuffer();
				// The first element is added even if it is empty. Later null or empty elements are
				// skipped, so {"a", null, "", "b"} becomes "a b".
				if (arr[0] != null) {
					sb.append(new String(arr[0], codepage));
				}
				for ( int i = 1; i < arr.length; i++) {
					if (arr[i] != null && arr[i].length > 0) {
						// Because of this check, a null first element gives no leading space, so
						// {null, "x"} becomes "x".
						if (sb.length() > 0) {
							sb.append(' ');
						}
						sb.append(new String(arr[i], codepage));
					}
				}
				return sb.toString();
			} catch (UnsupportedEncodingException  x) {
				System.out.println(new StringBuffer().append("ERROR: Your JVM does not support codepage ").append(codepage).append(". Please re-install.").toString());
				// A codepage the JVM lacks yields null, the same as no words.
				return null;
			}
		}
	}
	/**
	 * Returns the vocabulary name for a grammar name, assigning a new one if needed.
	 */
	protected String getVocab(String fsgName) {
		synchronized(fsg2vocab)
		{
			String vocab = (String)fsg2vocab.get(fsgName);
			if (vocab == null) {
				// Names are decimal counters: the first FSG gets "0", the next "1", and so on.
				// Both tables are updated together so results can be mapped back.
				vocab = String.valueOf(nextName++);
				fsg2vocab.put(fsgName, vocab);
				vocab2fsg.put(vocab, fsgName);
			}
			return vocab;
		}
	}
	/**
	 * Retrieves the recognized phrase of the nth best.
	 */
	public String getPhrase(int nbest, String codepage) {
		System.out.println(new StringBuffer().append("WVSSRImpl.getPhrase nbest=").append(nbest).toString());
		String phrase;
		// An nbest past the available results gives null. A negative nbest throws
		// ArrayIndexOutOfBoundsException.
		if (results == null || results.length <= nbest) {
			phrase = null;
		} else {
			phrase = join(results[nbest].words, codepage);
		}
		System.out.println("WVSSRImpl.getPhrase");
		return phrase;
	}
	
	/**
	 * Retrieves the recognized annotations of the nth best. Same as getPhrase.
	 */
	public String getAnnotation(int nbest, String codepage) {
		System.out.println(new StringBuffer().append("WVSSRImpl.getAnnotation nbest=").append(nbest).toString());
		String anno;
		if (results == null || results.length <= nbest) {
			anno = null;
		} else {
			anno = join(results[nbest].annotations, codepage);
		}
		System.out.println("WVSSRImpl.getAnnotation");
		return anno;
	}
	public int getScore(int nbest) {
		// 0 is returned when no result exists, which looks the same as a real score of 0.
		if (results == null || results.length <= nbest) {
			return 0;
		} else {
			return results[nbest].score;
		}
	}
	
	/**
	 * Retrieves a string indicating the vocabularies activated
	 * of the nth best.
	 */
	public String getVocab(int nbest, String codepage) {
		System.out.println(new StringBuffer().append("WVSSRImpl.getVocab nbest=").append(nbest).toString());
		String vocab = null;
		if (results != null && results.length > nbest) {
			try {
				String v = new String(results[nbest].vocab, codepage);
				// The decoded vocabulary name is mapped back to the grammar name. A name not
				// assigned by getVocab gives null.
				vocab = (String)vocab2fsg.get(v);
			} catch (UnsupportedEncodingException  x) {
				System.out.println(new StringBuffer().append("ERROR: Your JVM does not support codepage ").append(codepage).append(". Please re-install.").toString());
			}
		}
		System.out.println("WVSSRImpl.getVocab");
		return vocab;
	}
	
	public int getNBestAvailable() {
		return results == null ? 0 : results.length;
	}
	
	/**
	 * Starts the speech recognition engine up.
	 */
	protected synchronized void startAsyncSR(int minSensitivity, long speedAcc, long maxAlt, int maxSilence)
					throws WVSNativeRecoException {
		System.out.println("WVSSRImpl.startAsyncSR");
		
		// the engineRunning flag should indicate that the recognizer is already running
		if (engineRunning) {
			System.out.println("Engine already running");
		} else {
			// Results from the previous recognition are dropped so getters return nothing until a
			// new result arrives.
			results = null; // clear, just to be clean
			// speedAcc and maxAlt are narrowed to int. Values outside the int range lose their
			// high bits.
			nativeStartAsyncSR(minSensitivity, (int)speedAcc, (int)maxAlt, maxSilence);
			// The flag is set only after the native start succeeds, so a failed start can be
			// retried.
			engineRunning = true; // set flag that recognizer is started
		}
		System.out.println("WVSSRImpl.startAsyncSR");
	}
	/**
	 * Stops the speech recognition engine from any recognition.
	 */
	protected synchronized void stopAsyncSR()
					throws
					WVSNativeRecoException
									   {
		System.out.println("WVSSRImpl.stopAsyncSR");
		// Stopping an engine that is not running does nothing.
		if (engineRunning) {
			nativeStopAsyncSR();
			engineRunning = false;
		}
		System.out.println("WVSSRImpl.stopAsyncSR");
	}
	
	/**
	 * Writes the list of problem words to the error log file.
	 *
	 * @param problemWords The array of problem words that will be written out.
	 *
	 */
	protected static void writeProblemWords(String[] problemWords, WVSGrammarObj grammarObj) {
		synchronized(dtjProblemWordsFile)
		{
			PrintWriter writer = null; // output stream
			try {
				// A null or empty list writes nothing and does not create the file.
				if (problemWords != null && problemWords.length > 0) {
					// The file is opened in append mode and written as UTF-8. Each record holds a
					// timestamp, the grammar, and the words.
					writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(dtjProblemWordsFile, true), "UTF8")); // turn on append to keep from overwriting previous information
					java.text.DateFormat format2 = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.MEDIUM);
					writer.println(format2.format(new java.util.Date()));
					writer.println("Grammar:");
					writer.println(grammarObj.toString());
					writer.println(); // blank line
					writer.println("Problem Words:");
					for ( int i = 0; i < problemWords.length; i++) {
						writer.println(problemWords[i]);
					}
					writer.println(); // blank line for good measure between grammars
				}
			} catch (java.io.IOException exc) {
				exc.printStackTrace();
			} finally {
				// close the err file
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (Exception x) {}
			}
		}
	}
	protected void setBaseformsSource(String baseformsSource) {
		// Only "soundslike", in any case, selects VVS NLK. Any other value, including null,
		// selects UWF.
		useVVSNLK = "soundslike".equalsIgnoreCase(baseformsSource);
	}
	protected void reset() {
		nativeReset();
	}
	
	// //////////////////////////////////////////////////////////
	// Native methods: the native vtkreco library is not rebuilt; its engine stand-in VtkReco does
	// the work (languages from the toolkit's engine stand-in).
	// //////////////////////////////////////////////////////////
	private VtkReco reco;

	protected void nativeInit(String language) throws WVSNativeRecoException {
		reco = new VtkReco(language);
		peer = 1; // the stand-in needs no handle; non-zero marks the engine open
	}
	
	protected void nativeClose() {
		reco.close();
	}
	
	/**
	 * Blocks until an event is posted, then returns that event
	 *
	 * @return Event that happened.
	 */
	protected int nativeGetEvent() {
		return reco.getEvent();
	}
	/**
	 * The first argument receives the vocabulary name from getVocab, not the grammar's FSG name.
	 */
	protected void nativeSmDefineGrammar(String fsgName, String fsgFileName, long smparam, boolean useVVSNLK) throws WVSNativeRecoException {
		reco.define(fsgName, fsgFileName);
	}
	
	protected void nativeSmEnableVocab(String fsgName) throws WVSNativeRecoException {
		reco.enable(fsgName);
	}
	
	protected void nativeSmUndefineVocab(String fsgName) {
		reco.undefine(fsgName);
	}
	
	protected void nativeSmDisableVocab(String fsgName) {
		reco.disable(fsgName);
	}
	
	protected static String[] nativeListLanguages() throws WVSNativeRecoException {
		return com.ibm.voicetools.engines.wvs.engine.SpeechEngine.languages();
	}
	
	/**
	 * Utility method to call Reco API so it can setup the recognizer.
	 */
	protected void nativeStartAsyncSR(int minSensitivity, int speedAcc, int maxAlt, int maxSilence) throws WVSNativeRecoException {
		reco.start();
	}
	
	/**
	 * Utility method to call Reco API so it can stop the recognizer.
	 */
	protected void nativeStopAsyncSR() throws WVSNativeRecoException {
		reco.stop();
	}
	
	/**
	 * Gets the results
	 */
	protected WVSSRResult[] nativeGetResults() {
		return reco.getResults();
	}
	
	/**
	 * Gets the problem (OOV) words
	 */
	protected String[] nativeGetProblemWords() {
		return new String[0];
	}
	
	protected void nativeReset() {
		reco.reset();
	}
}
