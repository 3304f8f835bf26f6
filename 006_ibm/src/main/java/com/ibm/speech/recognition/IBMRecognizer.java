/*
 * Implements a speech recognizer that is also its own AudioManager and VocabManager and keeps a
 * registry of rule grammars. JSGF grammars are loaded from readers, URLs or named resources. Each
 * one is registered both by name and by an engine source name. The engine callbacks firm, word and
 * phrase look a grammar up by that source name and pass it tokens or phrase events. Engine state
 * is the OR of four bit fields, and waitEngineState blocks on this object until the requested bits
 * are all present. Many interface methods print a stack trace and throw a RuntimeException instead
 * of acting, and debug output depends on system properties read once at class load.
 */
package com.ibm.speech.recognition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.speech.AudioListener;
import javax.speech.AudioManager;
import javax.speech.EngineListener;
import javax.speech.EngineModeDesc;
import javax.speech.EngineProperties;
import javax.speech.EngineStateError;
import javax.speech.SpeechEvent;
import javax.speech.VocabManager;
import javax.speech.Word;
import javax.speech.recognition.DictationGrammar;
import javax.speech.recognition.Grammar;
import javax.speech.recognition.GrammarException;
import javax.speech.recognition.RecognizerModeDesc;
import javax.speech.recognition.RecognizerProperties;
import javax.speech.recognition.Result;
import javax.speech.recognition.ResultListener;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.SpeakerManager;

public class IBMRecognizer
	implements Callbacks, IBMRecognizerExt,AudioManager, VocabManager {

    public final static String sccsid =
        "@(#) com/ibm/speech/recognition/IBMRecognizer.java, "+
        "Browser, Park, updtIY51179 SID=1.7 modified 02/06/26 17:10:42 "+
        "extracted 04/01/14 20:14:48";

    public static final String SHORT_STRING = 
	"Licensed Materials - Property of IBM 5648-A79 " +
	"(C) Copyright IBM Corp. 1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    //*****************************************************************
    //***** Engine State	*********************************************
    //*****************************************************************

    private Object waiter = this;

    /**
     * Each of the four state fields holds a bit from a different group (allocation, audio,
     * decoder, focus), so OR-ing them in getEngineState gives one combined mask.
     */
    private long allocateState = 0x4L;			// allocated
    private long audioState = 0x100L;			// paused
    private long decoderState = 0x400000000L;		// decoder idle
    private long focusState = 0x2000000000000L;		// focus off

    /**
     * The result is the four state fields OR-ed together, so every group contributes exactly the
     * bit its field currently holds.
     */
    public long getEngineState() {
	return allocateState | audioState | decoderState | focusState;
    }

    /**
     * True only when every bit set in state is also set in the current state. For example, the
     * allocated bit OR the paused bit tests both at once. A state of 0 is always true.
     */
    public boolean testEngineState(long state) {
	return (state & getEngineState()) == state;
    }

    /**
     * Returns at once if the bits already hold. Otherwise it sleeps on waiter, which is this
     * object, and rechecks after each notify on it. It only wakes if some code calls notify or
     * notifyAll on this recognizer.
     */
    public void waitEngineState(long state) throws InterruptedException {
	synchronized(waiter) {
	    while (!testEngineState(state)) waiter.wait();
	}
    }

    private void waitForAllocated() throws EngineStateError {
    }

    //*****************************************************************
    //***** Resolving URIs	*****************************************
    //*****************************************************************
    
    IBMRecognizerExt.URIResolver resolver;

    /**
     * Replaces any earlier resolver. Passing null makes resolveURI return null for every rule.
     */
    public void setURIResolver(IBMRecognizerExt.URIResolver r) {
	resolver = r;
    }

    /**
     * Passes the rule's URI and MIME type to the resolver and returns its object unchanged. Any
     * exception the resolver throws goes to the caller.
     */
    Object resolveURI(IBMRuleGrammar.URIRuleName r) throws Exception {
	return resolver != null ? resolver.resolveURI(r.getURI(),
						      r.getMimeType()) : null;
    }

    //*****************************************************************
    //***** Environment		*****************************************
    //*****************************************************************

    String dir = System.getProperty("com.ibm.speech.recognition.dir");
    /**
     * Like dir, this is read from a system property when the object is built and is null if the
     * property is unset.
     */
    String key = System.getProperty("com.ibm.speech.recognition.key");

    //******************************************************************
    //**** Lifecycle calls

    public void allocate() {
	return;
    }

    public void deallocate() {
	return;
    }

    public void resume() {
	return;
    }

    public void pause() {
    }

    //******************************************************************
    //***** Grammars	                 *****************************
    //******************************************************************

    String[] builtins;

    /**
     * Debug dump that prints the keys of grammarsByName, then the keys of grammarsByEngineName,
     * one per line.
     */
    void pg() {
	System.out.println("grammarsByName:");
	for (Enumeration e = grammarsByName.keys(); e.hasMoreElements(); ) {
	    String key = (String) e.nextElement();
	    System.out.println("  key '" + key + "'");
	}
	System.out.println("grammarsByEngineName:");
	for (Enumeration e = grammarsByEngineName.keys(); e.hasMoreElements(); ){
	    String key = (String) e.nextElement();
	    System.out.println("  key '" + key + "'");
	}
    }


    public RuleGrammar newRuleGrammar(String name)
	throws IllegalArgumentException
    {
	// A name already in grammarsByName is refused before any grammar object is built, so the
	// registry never holds two grammars under one name.
	waitForAllocated();
	if (grammarsByName.get(name) != null) {
	    throw new IllegalArgumentException("Grammar " + name + 
					       " already exists");
	}
	// addRuleGrammar registers the new grammar under its name in both grammarsByName and
	// grammarsByEngineName.
	IBMRuleGrammar g = new IBMRuleGrammar(this, name);
	addRuleGrammar(g);
	return g;
    }

    public RuleGrammar getRuleGrammar(String name) {
	waitForAllocated();
	// Returns null for a name that was never registered or has since been removed.
	return (RuleGrammar) grammarsByName.get(name);
    }

    public DictationGrammar getDictationGrammar(String name) {
	try {
	    // Always prints the stack trace and rethrows the RuntimeException, so callers never get a
	    // grammar.
	    throw new RuntimeException("IBMRecognizer.getDictationGrammar() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }

    /**
     * Parses the reader into a new IBMRuleGrammar, passing the load arguments to its constructor,
     * then registers it by name.
     */
    private RuleGrammar loadJSGF(Reader ir, LoadArgs al)
	throws IOException, GrammarException, SyntaxError
    {
	IBMRuleGrammar b;
	b = new IBMRuleGrammar(this, ir, null, al);
	addRuleGrammar(b);
	return b;
    }

    RuleGrammar loadJSGF(String name, LoadArgs args)
	throws IOException, GrammarException, SyntaxError
    {
	dbg("loadJSGF(" + name + "," + args + ")");
	// Cases: an existing grammar without reload is returned as is. A missing grammar with load off
	// and no reload gives null. With reload set, the grammar is always fetched again.
	RuleGrammar b = getRuleGrammar(name);
	if ((b != null || !args.load) && !args.reload)
	    return b;
	// The same args object is used for any imported grammars, so from here on load follows
	// loadImports. Imports are then fetched only when the caller asked for them.
	args.load = args.loadImports;
	// A dotted grammar name becomes a resource path, for example a.b.Foo becomes a/b/Foo.gram.
	String res = name.replace('.','/') + ".gram";
	InputStream is = null;
	URL u = null;
	// The base URL is tried first. If resolving or opening fails, the exception is logged and the
	// search goes on.
	if (args.url != null) {
	    try {
		u = new URL(args.url, res);
		is = u.openStream();
	    }
	    catch (Exception ig) {
		dbg("not found via " + u);
	    }
	}
	if (is == null) {
	    try {
		// getSystemResource returns null for a missing resource, so openStream then throws, and
		// the catch leaves is null.
		u = ClassLoader.getSystemResource(res);
		is = u.openStream();
	    }
	    catch (Exception not) {
		dbg("not found via system resource");
	    }
	}
	// Null when neither the URL nor the class path had the resource. The public five-argument
	// loadJSGF turns this into a GrammarException.
	if (is == null) return null;
	dbg("found via " + u);
	b = loadJSGF(new InputStreamReader(is), args);
	// When the caller passed a grammar set, every grammar loaded through this path, imports
	// included, is added to it.
	if (b != null && args.gs != null) args.gs.addElement(b);
	return b;
    }

    public RuleGrammar loadJSGF(Reader ir)
	throws IOException, GrammarException, SyntaxError
    {
	waitForAllocated();
	// Grammars read from a bare reader are parsed with LoadArgs.noLoad.
	return loadJSGF(ir, LoadArgs.noLoad);
    }

    public RuleGrammar loadJSGF(URL url, String name)
	throws MalformedURLException, IOException, GrammarException
    {
	waitForAllocated();
	// Loads imports and skips reloading a grammar that is already registered, with no grammar set
	// to collect into.
	return loadJSGF(url, name, true, false, null);
    }

    public RuleGrammar loadJSGF(URL url, String name, boolean importGrammars,
				boolean reload, Vector grammarSet)
	throws MalformedURLException, IOException, GrammarException
    {
	waitForAllocated();
	RuleGrammar b = loadJSGF(name, new LoadArgs(url, true, importGrammars,
						    reload, grammarSet));
	// A grammar that cannot be found by URL or by class-path resource is reported as an exception
	// here, not as null.
	if (b == null) throw new GrammarException("Grammar " + name + " not found.");
	return b;
    }

    /**
     * A URL that cannot be opened is logged and gives null rather than an exception.
     */
    RuleGrammar loadJSGF(URL url) throws IOException, GrammarException, SyntaxError
    {
	waitForAllocated();
	InputStream is = null;
	try {
	    is = url.openStream();
	}
	catch (Exception ig) {
	    dbg("not found via " + url);
	}
	if (is == null) return null;
	return loadJSGF(new InputStreamReader(is), LoadArgs.noLoad);
    }

    /**
     * gram must be an IBMRuleGrammar or the cast throws a ClassCastException. The grammar's own
     * delete runs before its name is removed from grammarsByName.
     */
    public void deleteRuleGrammar(RuleGrammar gram) {
	dbg("deleteRuleGrammar(" + gram.getName() + ")");
	waitForAllocated();
	((IBMRuleGrammar)gram).delete();
	grammarsByName.remove(((IBMRuleGrammar)gram).name);
    }

    /**
     * Makes two passes over grammarsByName: the first counts the RuleGrammar values so the array
     * is sized exactly, and the second fills it. For example, three entries of which two are rule
     * grammars give an array of length 2.
     */
    public RuleGrammar[] listRuleGrammars() {
	waitForAllocated();
	int ruleGrammarCount = 0;
	for (Enumeration l = grammarsByName.elements();
	     l.hasMoreElements(); ) {
	    Object o = l.nextElement();
	    if (o instanceof RuleGrammar)
		ruleGrammarCount ++;
	}
	RuleGrammar[] array = new RuleGrammar[ruleGrammarCount];
	int index = 0;
	for (Enumeration l = grammarsByName.elements();
	     l.hasMoreElements(); ) {
	    Object o = l.nextElement();
	    if (o instanceof RuleGrammar)
		array[index++] = (RuleGrammar) o;
	}
	return array;
    }

    /**
     * Starts true, and suspend only ever sets it to true.
     */
    boolean calledSuspend = true;

    //**********************************************************************
    //***** Phrases/Headers/Tags
    //**********************************************************************

    File fsgDir = null;

    //**********************************************************************
    //***** Methods for suspend and commitChanges()
    //**********************************************************************

    boolean modal = false;
    GrammarException exceptionOccurred;
    boolean textMode = false;

    public void suspend() {
	waitForAllocated();
	if (!calledSuspend) {
	    calledSuspend = true;
	}
    }

    /**
     * Prints the stack trace and returns normally. No GrammarException leaves this method, so
     * phrase's catch around it does not fire.
     */
    public synchronized void commitChanges() throws GrammarException {
	try {
	    throw new RuntimeException("Incorrectly entered IBMRecognizer.commitChanges method!");
	} catch (RuntimeException e) { e.printStackTrace(); return; }
    }

    /**
     * Every value in grammarsByName is cast to IBMGrammar, and each one recomputes its own
     * activation.
     */
    void computeActivation() {
	for (Enumeration e = grammarsByName.elements(); e.hasMoreElements(); ) {
	    IBMGrammar g = (IBMGrammar) e.nextElement();
	    g.computeActivation();
	}
	return;
    }

    public void forceFinalize(boolean flush) {
	waitForAllocated();
	return;
    }

    //**********************************************************************
    //***** Engine Listeners and Events
    //**********************************************************************

    Vector engineListeners = new Vector();

    /**
     * Vector.addElement keeps duplicates, so a listener added twice is stored twice.
     * removeEngineListener drops only the first match.
     */
    public void addEngineListener(EngineListener l) {
	engineListeners.addElement(l);
    }

    public void removeEngineListener(EngineListener l) {
	engineListeners.removeElement(l);
    }

    /**
     * Keeps only the bracketed part of the event's paramString. For example, X[abc] gives open 1
     * and close 5, so substring(1, 6) is [abc]. A string with no brackets, or with the bracket at
     * index 0, is returned whole.
     */
    private String nameFor(SpeechEvent e) {
	String name = e.paramString();
	int open = name.indexOf("[");
	int close = name.indexOf("]");
	if (open > 0 && close > 0 && open < close)
	    name = name.substring(open, close+1);
	return name;
    }

    //**********************************************************************
    //***** Audio		*******************************************
    //**********************************************************************

    public void setAudioInputMode(int mode) {
	// Always prints the stack trace and rethrows, so the audio input mode cannot be changed
	// through this class.
	try {
	    throw new RuntimeException("IBMRecognizer.setAudioInputMode() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }

    Vector audioListeners = new Vector();

    float level = 0;	// audio signal level

    /**
     * The recognizer is its own AudioManager, so audio listeners are kept in audioListeners on
     * this object.
     */
    public AudioManager getAudioManager() {
	return this;
    }

    public void addAudioListener(AudioListener listener) {
	audioListeners.addElement(listener);
    }

    public void removeAudioListener(AudioListener listener) {
	audioListeners.removeElement(listener);
    }

    //**********************************************************************
    //**** Result Interface		****************************************
    //**********************************************************************

    Vector resultListeners = new Vector();

    /**
     * Result listeners go into a plain Vector, which keeps duplicates the same way the engine
     * listener vector does.
     */
    public void addResultListener(ResultListener listener) {
	resultListeners.addElement(listener);
    }

    public void removeResultListener(ResultListener listener) {
	resultListeners.removeElement(listener);
    }

    //**********************************************************************
    //**** Engine Interface		****************************************
    //**********************************************************************

    RecognizerModeDesc mode;

    /**
     * Null until setEngineModeDesc is called. IBMRecognizerModeDesc.createEngine calls it right
     * after building the recognizer.
     */
    public EngineModeDesc getEngineModeDesc() {
	return mode;
    }

    void setEngineModeDesc(RecognizerModeDesc m) {
	mode = m;
    }

    //**********************************************************************
    //**** VocabManager		 ****************************************
    //**********************************************************************

    public VocabManager getVocabManager() {
	// The recognizer is its own VocabManager.
	return this;
    }

    public void addWord(Word word) {
	// A single word is wrapped in a one-element array so that every addition goes through
	// addWords.
	Word[] starray = new Word[1];
	starray[0] = word;
	addWords(starray);
    }

    /**
     * addWords appends each caller's array to this vector by reference, not as a copy.
     */
    private Vector addWordRequests = new Vector();
    private HashSet addedWords = new HashSet();
    private HashMap problemWords = new HashMap(); 

    public void addWords(Word[] starray) {
	// The array is only recorded in addWordRequests. Nothing in this method passes it on.
	addWordRequests.addElement(starray);
    }

    public Word[] listProblemWords() {
	try {
	    // Always prints the stack trace and rethrows.
	    throw new RuntimeException("IBMRecognizer.removeWords() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }

    public void removeWords(Word[] words) {
	try {
	    throw new RuntimeException("IBMRecognizer.removeWords() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }

    public Word[] getWords(String searchWord) {
	return null;
    }

    public void removeWord(Word word) {
    }

    //**********************************************************************
    //**** SpeakerManager		 ****************************************
    //**********************************************************************

    public SpeakerManager getSpeakerManager() {
	return null;
    }

    //**********************************************************************
    //**** EngineProperties		 ****************************************
    //**********************************************************************

    Properties properties = new Properties();

    /**
     * The same Properties object is returned for both engine and recognizer properties, so a
     * change made through one view shows in the other.
     */
    public EngineProperties getEngineProperties() {
	return properties;
    }

    //**********************************************************************
    //**** RecognizerProperties	 ****************************************
    //**********************************************************************

    public RecognizerProperties getRecognizerProperties() {
	return properties;
    }

    //**********************************************************************
    //**** Engine Hooks	   	 ****************************************
    //**********************************************************************

    public void writeVendorGrammar(OutputStream os, Grammar g) throws IOException {
	waitForAllocated();
	// g must be an IBMGrammar or the cast throws a ClassCastException. The grammar writes its own
	// vendor form to os.
	IBMGrammar ig = (IBMGrammar) g;
	ig.writeVendorGrammar(os);
    }

    public Grammar readVendorGrammar(InputStream is) throws IOException {
	waitForAllocated();
	// Building the grammar is left to IBMRuleGrammar's static reader, which gets this recognizer
	// so the grammar can be bound to it.
	return IBMRuleGrammar.readVendorGrammar(this, is);
    }

    public Result readVendorResult(InputStream is) {
	waitForAllocated();
	X.ni();
	return null;
    }

    public void writeVendorResult(OutputStream os, Result result) {
	waitForAllocated();
	X.ni();
    }

    //**********************************************************************
    //***** Conversions	                 *****************************
    //**********************************************************************

    Reco reco;

    /**
     * Maps an engine source name to its grammar, and rulesByEngineName maps the same key to a rule
     * name. Hashtable rejects null keys and values, so a null name here throws a
     * NullPointerException.
     */
    Hashtable grammarsByEngineName = new Hashtable();
    Hashtable rulesByEngineName = new Hashtable();

    /**
     * Grammars by their own name. addRuleGrammar fills it under the same key that it uses in
     * grammarsByEngineName.
     */
    protected Hashtable grammarsByName = new Hashtable();

    //**********************************************************************
    //***** Resources		   ***************************************
    //**********************************************************************

    Hashtable deletedRuleGrammars;
    boolean dictationMode = false;
    long timeOffset;
    boolean VV98 = false;

    /**
     * A rule grammar's engine source name is simply its name, and no rule is recorded for it.
     */
    protected void addRuleGrammar(IBMRuleGrammar b) {
	grammarsByName.put(b.name, b);
	addGrammarEngineName(b.name, b, null);
    }

    /**
     * Clears the name from both grammar tables but leaves rulesByEngineName as it is.
     */
    public void removeRuleGrammar(IBMRuleGrammar b) {
	dbg("removeRuleGrammar(" + b.getName() + ")");
	grammarsByName.remove(b.name);
	grammarsByEngineName.remove(b.name);
    }

    protected void removeAllRuleGrammars() {
	for (Enumeration i = grammarsByName.keys() ; i.hasMoreElements(); ) {
	    String name = (String) i.nextElement();
	    grammarsByName.remove(name);
	    grammarsByEngineName.remove(name);
	}
    }

    /**
     * A null rule leaves rulesByEngineName unchanged, so any rule stored earlier under this name
     * stays.
     */
    void addGrammarEngineName(String name, Grammar g, String r) {
	grammarsByEngineName.put(name, g);
	if (r != null)
	    rulesByEngineName.put(name, r);
    }

    /**
     * An unknown source is logged and gives null. The callbacks firm, word and phrase then return
     * without doing anything.
     */
    IBMGrammar getGrammarByEngineName(String sourceName) {
	IBMGrammar g = (IBMGrammar) grammarsByEngineName.get(sourceName);
	if (g == null) dbg("unknown source '" + sourceName + "'");
	return g;
    }

    String getRuleByEngineName(String sourceName) {
	return (String) rulesByEngineName.get(sourceName);
    }

    //**********************************************************************
    //***** IBMRecognizerExt Methods **********************
    //**********************************************************************


    public void requestFocus() {
	waitForAllocated();
    }

    public void releaseFocus() {
	waitForAllocated();
    }

    String userId, enrollId, task;

    /**
     * Used by IBMRecognizerModeDesc.createEngine. textMode keeps its default of false here, unlike
     * the public no-argument constructor.
     */
    IBMRecognizer(String userId, String enrollId, String task)
	throws MalformedURLException
    {
	this.userId = userId;
	this.enrollId = enrollId;
	this.task = task;
    }

    //**********************************************************************
    //***** Callback Methods
    //**********************************************************************

    public IBMRecognizer() {
	textMode = true;
    }

    /**
     * Tokens are handed to the grammar in array order, skipping any whose spoken text is empty. A
     * null array throws a NullPointerException.
     */
    public void firm(String sourceName, IBMResultToken[] localTokens ){
	IBMGrammar grammar = getGrammarByEngineName(sourceName);
	if (grammar == null) return;
	for (int index = 0; index < localTokens.length; index++) {
	    if (!localTokens[index].getSpokenText().equals(""))
		grammar.finalized(localTokens[index]);
	}
	return;
    }

    public void word(String sourceName, String words) {
	if (words.equals("")) return;
	IBMGrammar grammar = getGrammarByEngineName(sourceName);
	if (grammar == null) return;
	// StringTokenizer splits on whitespace, so "go home" gives two tokens, go and home, each
	// finalized in turn. Input made only of spaces gives no tokens.
	StringTokenizer tokenizer = new StringTokenizer(words);
	while (tokenizer.hasMoreTokens()) {
	    String word = tokenizer.nextToken();
	    grammar.finalized(new IBMResultToken(word));
	}
	return;
    }

    public void infirm(String sourceName, String partialResultText) {
	try {
	    throw new RuntimeException("IBMRecognizer.infirm() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }

    public void text(String words) {
	try {
	    throw new RuntimeException("IBMRecognizer.text() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }

    public void completed() {
	try {
	    throw new RuntimeException("IBMRecognizer.completed() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }

    public void problemWord(String sourceName, String phrases) {
	try {
	    throw new RuntimeException("IBMRecognizer.problemWord() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }


    private void finalizeDictation() {
	try {
	    throw new RuntimeException("IBMRecognizer.finalizeDictation() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }

    public void phrase(String sourceName, boolean armed) {
	// The grammar found for the source must be an IBMRuleGrammar or the cast throws a
	// ClassCastException. The rule passed on is looked up under the same engine name and may be
	// null.
	IBMRuleGrammar g = (IBMRuleGrammar) getGrammarByEngineName(sourceName);
	if (g == null) return;
	// Finalize any active dictation before handling the phrase.
	if (dictationMode) finalizeDictation();
	g.phrase(getRuleByEngineName(sourceName), armed);

	// commitChanges runs after the grammar has handled the phrase. Any GrammarException is printed
	// and not passed on.
	try{
	    commitChanges();
	}catch(GrammarException exp){
	    exp.printStackTrace();    
	}
	return;
    }

    //**********************************************************************
    //***;	 Miscellaneous Methods
    //**********************************************************************

    public void finalize() {
        // Only writes a debug line. Nothing is released when the object is collected.
        dbg("IBMRecognizer.finalize()");
    }

    //******************************************************************
    //***** I/O between multiple IBMRecognizers  ***********************
    //******************************************************************

    private Hashtable DMs = new Hashtable();

    private void getDM() {
	try {
	    throw new RuntimeException("IBMRecognizer.getDM() called in error.");
	} catch (RuntimeException e) { e.printStackTrace(); throw(e); }
    }

    DM getDM(String name) {
	return (DM) DMs.get(name);
    }


    /**
     * Set once when the class loads: debug output is on if either property is set to any value.
     */
    static boolean dbg = false;
    static {
	dbg = System.getProperty("com.ibm.speech.debug") != null ||
	    System.getProperty("com.ibm.speech.recognition.debug") != null;
    }

    static SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * Each line has the form HH:mm:ss.SSS: J followed by the message, and it is printed only when
     * dbg is on.
     */
    static void dbg(String s) {
	if (dbg) {
	    String dateString = formatter.format(new Date());
	    System.out.println(dateString + ": J " + s);
	}
    }

    /**
     * Prints without a timestamp or newline, to continue a line already started.
     */
    static void dbgx(String s) {
	if (dbg)
	    System.out.print(s);
    }
}
