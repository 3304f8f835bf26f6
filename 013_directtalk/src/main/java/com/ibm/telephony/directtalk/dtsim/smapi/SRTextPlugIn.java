/*
 * A simulated recognizer plug-in that answers VoiceXML 1.0 and 2.0 recognition calls with phrases
 * sent over a socket. A SimStatus thread listens on UTTERANCE_MSG_PORT and routes each one-message
 * connection into one of three static queues: phrase start, phrase end, or the result text,
 * optionally written as "text;confidence". awaitPhrase starts a waiter thread that turns the start
 * and end messages into phraseStart and phraseFinish. These two append events to the queue read by
 * getEvent and post events through the support object. getResult matches the result text against
 * JSGF sources, and vxml2GetResult matches it against compiled FSG files through the grammar
 * tester. initSession must run before the 2.0 methods, since it builds the grammar handler they
 * use.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.DTSimPlugInSupport;
import com.ibm.speech.recognition.IBMRecognizer;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.Queue;
import com.ibm.telephony.directtalk.RecoAsynchPlugIn;
import com.ibm.telephony.directtalk.RecoParameters;
import com.ibm.telephony.directtalk.ToolkitDialpad;
import com.ibm.telephony.directtalk.ToolkitLogger;
import com.ibm.telephony.directtalk.TxRxMessage;
import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;
import com.ibm.voicetools.grammar.testtool.JGramTest;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.wvr.vxml2.DTFSG;
import com.ibm.wvr.vxml2.DTGrammar;
import com.ibm.wvr.vxml2.DTGrammarCache;
import com.ibm.wvr.vxml2.DTGrammarHandler;
import com.ibm.wvr.vxml2.DTGrammarID;
import com.ibm.wvr.vxml2.DTGrammarItem;
import com.ibm.wvr.vxml2.FakeURLStreamHandler;
import com.ibm.wvr.vxml2.PlugInEventData;
import com.ibm.wvr.vxml2.PlugInEvents;
import com.ibm.wvr.vxml2.PropertyValue;
import com.ibm.wvr.vxml2.VXML2RecoPlugIn;
import com.ibm.wvr.vxml2.VXML2RecoResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.speech.recognition.RuleGrammar;

public class SRTextPlugIn
	extends RecoAsynchPlugIn
	 implements VXML2RecoPlugIn, PlugInEvents, SRListener {


	/**
	 * Filled from the response file at initSession; vxml2GetResult reads only its size, to clamp
	 * vxmlPromptID.
	 */
	protected Vector loadedPrompts = new Vector();
	protected boolean voiceDetected;
	protected boolean initialSilenceExceeded;
	
    protected boolean interruptVoiceOnBeginUtterance = false;	

    /**
     * Resolved once at class load from the log.directory system property, falling back to dtj_logs
     * relative to the working directory; initTechnology creates it.
     */
    protected static File logDir = new File(System.getProperty("log.directory","dtj_logs"));
    protected static File logFile = new File(logDir, "dtsimsmapi.err");

	protected boolean allResults = false;

	/**
	 * Replaced with an empty message at each initSession and handed to loadResposeFile along with
	 * the session's response file.
	 */
	protected TxRxMessage vxmlResultsMsg = null;
	protected DTGrammarHandler vxml2GrammarHandler;
	/**
	 * Static, so every instance shares the cache built by the last getGrammarHandler call; each
	 * call replaces it.
	 */
	static DTGrammarCache vxml2GrammarCache;
	
	private static boolean vxml2GrammarCacheCreated = false;

	/**
	 * Read once at class load from dtj.home; promptFile, the grammar root and the precompiled
	 * grammar directory are all resolved under it.
	 */
	protected static String dtjhome = System.getProperty("dtj.home");
    /* Local path of VXML grammar directory */
    String vxml2GrammarRootDir = "";
    /* Local path of directory where grammars are precompiled */
    String vxml2PrecompiledGrammars = "";
    /* RecoLang used for VXML application */
    String recoLang = "en_us";
    /* TTSLang used for prompts */
    String ttsLang = "en_us";
    
   /**
    * Recognition events appended by phraseStart and phraseFinish and read back by position in
    * getEvent; clearEvents empties it.
    */
   Queue queue = new Queue();
	/**
	 * Static and shared by all instances: reset to 0 at initSession, advanced once for each 2.0
	 * result attached to a grammar, and clamped against loadedPrompts in vxml2GetResult.
	 */
	protected static int vxmlPromptID = 0;	

	SimStatus simStat;
	/**
	 * Set from the confidencelevel property at each vxml2StartReco; a 2.0 result below it is given
	 * status 1 whatever grammar matched.
	 */
	protected float vxml2RejectionThreshold;
	/** The grammars of the current VoiceXML 1.0 input. */
	protected RecoParameters recoParms;
/**
 * Runs for the technology before any session: it creates the log directory and the socket
 * listener, and nothing else is prepared here.
 */
public void initTechnology(String parms)
		throws PlugInException {
		if (isTracing()) {
			traceEntry(0, "initTechnology");
		}

		logDir.mkdirs();
		
		try {
			// Start the simulator listener that delivers utterances.
			simStat = new SimStatus(this,this);

		}
		catch (Exception e) {
			// A failure to start the listener is only printed, so initTechnology still returns
			// normally.
			e.printStackTrace();
		}

		if (isTracing()) {
			traceExit(0, "initTechnology");
		}
	}
	/**
	 * Prepares one call: resets the prompt counter and loaded prompts, builds a fresh grammar
	 * cache and handler, and replaces the phrase queues. If dtj.home holds a promptFile, it also
	 * loads the response file named there.
	 */
	public synchronized void initSession(String parms)
	throws PlugInException {
		
	System.out.println("Support " + (DTSimPlugInSupport) support);
	
	vxmlPromptID = 0;
		
	loadedPrompts.removeAllElements();

	try {
		// getGrammarHandler also stores the handler in this field itself; any failure here ends
		// session setup with PlugInException 102.
		vxml2GrammarHandler = getGrammarHandler();
	} catch (Exception e) {
		System.out.println("Grammar Handler cannot be created");
		throw new PlugInException(102, e.getMessage());
	}

	vxmlResultsMsg = new TxRxMessage();
	// the simulator's phrase queues, from the call's start: a phrase begun before recognition is kept
	newPhraseQueues();
	
	
	// promptFile is optional, and only its first line is read, as the path of the response file;
	// an empty first line or an empty file skips loading.
	if (new File(dtjhome + "/promptFile").exists() ) {
		// read the file name here
		try {
		BufferedReader br = new BufferedReader(new FileReader(dtjhome + "/promptFile"));
		String fileName = br.readLine();
		br.close();
		// A response file that is missing or has no entries only prints a message; the session
		// still opens, with loadedPrompts empty.
		if (fileName != null && !fileName.equals("") && !loadResposeFile(fileName,vxmlResultsMsg) ) {
			
			System.out.println("File cannot be loaded, cannot continue");
		}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	if (isTracing()) {
		traceExit(0, "initSession");
	}
	
	}
	/**
	 * Wakes both phrase queues, where an awaitPhrase thread may be waiting, then drops all three
	 * static queues. Messages arriving before the queues are recreated are discarded by the socket
	 * handler's null checks.
	 */
	public synchronized void closeSession() {
		
		ToolkitDialpad.sendMessage("closeSession");
		if (synStatusStart != null)
			synStatusStart.wake();
		if (synStatusFinish != null)
			synStatusFinish.wake();
		// With the queues null, the next awaitPhrase or initSession creates new ones through
		// newPhraseQueues.
		synResult = null;
		synStatusStart = null;
		synStatusFinish = null;
		
		if (isTracing()) {
			traceEntry(0, "closeSession");
		}

		if (isTracing()) {
			traceExit(0, "closeSession");
		}
	}
	/**
	 * VoiceXML 1.0 input (the call context's asynchronous recognition): the typed phrase is
	 * awaited from the prompt's start with barge-in, else after it.
	 */
	public void startBeforePlay(RecoParameters parms)
		throws PlugInException {
		// Kept for getResult, which matches the typed phrase against these grammars.
		recoParms = parms;
		if (parms.bargeIn)
			awaitPhrase();
	}

	public void startAfterPlay(RecoParameters parms)
		throws PlugInException {
		recoParms = parms;
		// With bargeIn, the waiter was already started in startBeforePlay; in any case,
		// awaitPhrase's own check stops a second waiter on the same start queue.
		if (!parms.bargeIn)
			awaitPhrase();
		// the prompt has played: the simulator view's script answers now
		ToolkitLogger.tkLog(ToolkitLogger.tk_Reco_Session_Started);
	}

	/**
	 * The typed phrase ("text[;confidence]") as the 1.0 browser's result: the text, no
	 * annotation (the browser parses the words against the grammar it matched), the confidence
	 * in hundredths and the index of the first grammar whose active rules take the text; 521
	 * when none does.
	 */
	public InputReturnData getResult()
		throws PlugInException {
		// The raw message the socket handler put on the result queue, for example "yes;0.83".
		String text = synResult.get();
		float confidence = 0.5f;
		int semi = text.indexOf(';');
		// Only a semicolon after the first character splits the message: "yes;0.83" gives text
		// "yes" and confidence 0.83, while ";0.8" stays whole as text with confidence 0.5.
		if (semi > 0) {
			try {
				// A confidence that does not parse keeps the 0.5 default, and the text is still
				// cut at the semicolon.
				confidence = Float.parseFloat(text.substring(semi + 1).trim());
			}
			catch (NumberFormatException e) {
			}
			text = text.substring(0, semi);
		}
		text = text.trim();
		// When no grammar takes the text, including when every source fails to load, the empty
		// result with code 521 is returned instead of the typed words.
		int grammar = findGrammar(recoParms, text);
		if (grammar < 0)
			return new InputReturnData("", 0, 521);
		ToolkitLogger.tkLog(ToolkitLogger.tk_Reco_Results, new String[] {"(" + confidence + ") " + text});
		// Confidence is reported in hundredths: 0.83 gives 83 and the default 0.5 gives 50, paired
		// with the matched grammar's index.
		return new InputReturnData(new String[] {text}, new String[] {""},
			new int[] {Math.round(confidence * 100)}, new int[] {grammar});
	}

	/**
	 * The index of the first grammar (JSGF source) whose active rules ("grammar.rule", or the
	 * public rules when none is listed) parse the text, or -1.
	 */
	static int findGrammar(RecoParameters parms, String text) {
		// A null grammars_Source array means no grammars, and null entries are skipped; the
		// returned index is therefore the position in the array, not a count of loaded grammars.
		for (int i = 0; parms.grammars_Source != null && i < parms.grammars_Source.length; i++) {
			if (parms.grammars_Source[i] == null)
				continue;
			try {
				// When the caller's rule list exists but is empty, public rule names are added to
				// that same Vector below, so the parms object keeps them for later calls.
				Vector rules = parms.ruleLists != null && parms.ruleLists[i] != null ? parms.ruleLists[i] : new Vector();
				RuleGrammar rg;
				try {
					// A complete JSGF document loads directly; a source that fails to load falls
					// to the single-rule form below.
					rg = new IBMRecognizer().loadJSGF(new StringReader(parms.grammars_Source[i]));
				}
				catch (Exception fragment) {
					// an inline grammar's source is the expansion of its one rule, as the browser set it
					String rule = (String)rules.firstElement();
					// For a listed rule "main.yesno", this creates grammar "main" and sets public
					// rule "yesno" to the parsed source. With no rule listed, firstElement throws
					// and the outer catch skips this grammar.
					rg = new IBMRecognizer().newRuleGrammar(rule.substring(0, rule.lastIndexOf('.')));
					rg.setRule(rule.substring(rule.lastIndexOf('.') + 1), rg.ruleForJSGF(parms.grammars_Source[i]), true);
				}
				String[] names = rg.listRuleNames();
				// Public rules are collected only when no rule was listed for this grammar.
				for (int j = 0; rules.isEmpty() && j < names.length; j++)
					if (rg.isRulePublic(names[j]))
						rules.add(names[j]);
				for (int j = 0; j < rules.size(); j++) {
					String rule = (String)rules.elementAt(j);
					// Only the part after the last dot names the rule inside the grammar, so
					// "main.yesno" is parsed as rule "yesno"; the first rule that parses the text
					// decides.
					if (rg.parse(text, rule.substring(rule.lastIndexOf('.') + 1)) != null)
						return i;
				}
			}
			catch (Exception e) {
				// A grammar that cannot be built or parsed is printed and skipped, and the search
				// continues with the next index.
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Does nothing, so a waiter thread started by awaitPhrase keeps waiting on its queues after
	 * stop and vxml2StopReco.
	 */
	public void stop() {
	}
	public int getCaps() {
		return 13;
	}
	/**
	 * Called from the awaitPhrase thread when the simulator reports the start of a phrase; the
	 * queued event is read later through getEvent.
	 */
	public void phraseStart(SREvent evt) {
		queue.add(new PlugInEventData(0));
		if (isTracing()) {
			traceInfo(0, "phraseStart");
		}
	}
	public void phraseFinish(SREvent evt) {
		if (isTracing()) {
			traceInfo(0, "phraseFinish");
		}
	    
		// beginUtterance runs before the completion event is posted, so voice is marked as
		// detected before recognition is reported complete.
		beginUtterance(evt);
	    
		// With no support object, the completion event is only printed as an error, but the event
		// below is still queued.
		if ((DTSimPlugInSupport) support != null) 	((DTSimPlugInSupport) support).postPIEvent(new DTSimPIEvent(this, 4));
		else {
			System.out.println("Error: support is null, so could not send reco complete");
		}
		// Appended after the start event, so a getEvent reader sees the start event first and this
		// one second for the same phrase.
		queue.add(new PlugInEventData(1));
	
	}
	/**
	 * Marks voice as detected only while initialSilenceExceeded is false, and posts an extra event
	 * only when interruptVoiceOnBeginUtterance is set.
	 */
	public synchronized void beginUtterance(SREvent evt) {
		if (isTracing()) {
			traceInfo(0, "beginUtterance");
		}
	    
		if (!initialSilenceExceeded) {
			voiceDetected = true;

		    if (interruptVoiceOnBeginUtterance) 
	       		((DTSimPlugInSupport) support).postPIEvent(new DTSimPIEvent(this, 3));
		}
	}

  /*****************************************************************/
  /*                   VXML Help Methods *                                 */
  /*****************************************************************/

  public DTGrammarID vxml2CompileGrammar(DTGrammar grammar)
      throws PlugInException, GrammarException {
        // Checks the grammar's URI, parms and type before handing it to compileGrammar.
        // embeddedName parms are accepted only for speech SRGS grammars, the n-gram type needs the
        // local protocol and takes an optional leftContext, and the FSG type needs the file
        // protocol. Each rejection throws a GrammarException with an error.badfetch message.
        String parms = grammar.parms;
        String type = grammar.type;
        int gramType = grammar.gramType;
        URL url = null;
        HashMap parmsHashMap = null;
        String protocol = "";
        String  fsgGrammar = grammar.toString() ;
        // The source text between "strSource=" and "locale=" in the grammar's string form, minus
        // one trailing comma, is only printed here and is not used for compiling.
        int sourceIndex = fsgGrammar.indexOf("strSource="); 
        fsgGrammar =fsgGrammar.substring(sourceIndex+"strSource=".length(),fsgGrammar.indexOf("locale="));
        if ( fsgGrammar.endsWith(",")) {
        	fsgGrammar = fsgGrammar.substring(0,fsgGrammar.lastIndexOf(","));
        }
        
        System.out.println("Grammar source = ");
        // Prints the source with a line break after each '>', so markup appears one tag per line.
        for ( int i =0; i<fsgGrammar.length(); i++) {
        	System.out.print(fsgGrammar.charAt(i));
        	if ( fsgGrammar.charAt(i) == '>') System.out.println ("");
        }

        DTGrammarID grammarKey;
     

        if (isTracing()) {
        	traceEntry(0, ">>vxml2CompileGrammar");
        }

        // validate the base and uri parameters
        try {
            // Non-FSG grammars resolve uri against base, while the FSG type must already be a full
            // URL; the protocol found here is checked against the type below.
            if (type != "application/x-ibmfsg"){
                 url = FakeURLStreamHandler.makeURL(grammar.base,  grammar.uri);
            }
          else
        	  url = new URL(grammar.uri);
            String fullURL = url.toExternalForm();
            protocol = url.getProtocol();
            System.out.println("URL=".concat(fullURL).concat("Protocol=").concat(protocol));
        }
        catch (MalformedURLException ex) {
            if (isTracing()) {
                traceInfo(0, "Illegal URI: base=" + grammar.base +
                          " uri=" + grammar.uri);
            }
            // A URI that cannot form a URL rejects the grammar before any parms or type checks.
            throw new GrammarException("error.badfetch: MalformedURLException: base=" +
                                       grammar.base + " " +
                                       "uri=" + grammar.uri);
        }

        // Validate parms settings (n-gram leftContext parms are validated with its type below)
        if ( (parms != null) && (parms.length() > 0) && (type != "application/x-ibm-ngram")) {
            // parms only valid for srgs grammar types
            if ( (type != "application/srgs+xml") &&
            	 (type != "application/srgs")) {
          
                // Reached for any type other than the two SRGS types; n-gram parms are excluded
                // from this block and checked further down.
                if (isTracing()) {
                    traceInfo(0, parms + " not supported for grammar type " + type);
                }
                throw new GrammarException(
                    "error.badfetch: parms: " + parms + " not supported" +
                    " for grammar type: " + type);
            }
            // parms only valid for speech grammars
            if (gramType != 2) {
                // Any gramType other than 2, which the messages call non-speech, rejects parms;
                // the n-gram and FSG checks below apply the same rule.
                if (isTracing()) {
                    traceInfo(0, parms + " not supported for non-speech grammar");
                }
                throw new GrammarException(
                    "error.badfetch: parms: " + parms + " not supported" +
                    " for non-speech grammar");
            }
            // parms for token SRGS must be "embeddedName='<value>'"
            if (!parms.toLowerCase().startsWith("embeddedname=")) {
                // The prefix is matched ignoring case, and the value is then cut by the prefix
                // length, which is the same in either case.
                if (isTracing()) {
                    traceInfo(0, parms + " not valid for grammar type " + type);
                }
                throw new GrammarException(
                    "error.badfetch: parms: " + parms + " is not valid" +
                    " for grammar type: " + type);
            }
            // extract embeddedName value
            String value = parms.substring("embeddedname=".length());
            // The value must be at least two characters long with a single quote at each end:
            // "embeddedName='digits'" leaves "'digits'", which passes, while "embeddedName=digits"
            // is rejected.
            if (value.length() < 2 ||
                value.charAt(0) != '\'' ||
                value.charAt(value.length() - 1) != '\'') {
                if (isTracing()) {
                    traceInfo(0, "Illegal parms for grammar type=" + type + ": quotes missing");
                }
                throw new GrammarException(
                    "error.badfetch: Illegal parms for grammar type " + type +
                    ": quotes missing");
            }
            value = value.substring(1, value.length() - 1);
            // return value in parms hashmap
            parmsHashMap = new HashMap();
            // The unquoted value, "digits" in the example, is stored under embeddedName and
            // reaches the handler through grammar.recoParms.
            parmsHashMap.put("embeddedName", value);
        }

        // Validate other conditions based on type
        if (type == "application/x-ibm-ngram") {
            // The n-gram type is accepted only with the local protocol and only as a speech
            // grammar; its parms are optional.
            if (!"local".equals(protocol)) {
                if (isTracing()) {
                    traceInfo(0, "Unsupported protocol: protocol=" + protocol +
                              " type=" + type);
                }
                throw new GrammarException(
                    "error.badfetch: Unsupported protocol type: " + protocol +
                    " for grammar type: " + type);
            }
            if (gramType != 2) {
                if (isTracing()) {
                    traceInfo(0, "Illegal grammar type for non-speech grammar: type=" +
                              type);
                }
                throw new GrammarException(
                    "error.badfetch: Illegal grammar type: " + type +
                    " for non-speech grammar" );
            }
            // parms must be "leftContext='<value>'"
            if (parms == null || parms.length() == 0) {
                // leftContext parms are optional
            }
            else {
                // Non-empty parms must begin with leftContext=, in any case, and be single-quoted,
                // as with embeddedName above.
                if (!parms.toLowerCase().startsWith("leftcontext=")) {
                    if (isTracing()) {
                        traceInfo(0, "parms missing or invalud for grammar type=" + type);
                    }
                    throw new GrammarException(
                        "error.badfetch: parms missing or invalid for grammar type " +
                        type);
                }
                // extract lefcontext value
                String value = parms.substring("leftcontext=".length());
                if (value.length() < 2 ||
                    value.charAt(0) != '\'' ||
                    value.charAt(value.length() - 1) != '\'') {
                    if (isTracing()) {
                        traceInfo(0, "Illegal parms for grammar type=" + type + ": quotes missing");
                    }
                    throw new GrammarException(
                        "error.badfetch: Illegal parms for grammar type " + type +
                        ": quotes missing");
                }
                value = value.substring(1, value.length() - 1);
                // return value in parms hashmap
                parmsHashMap = new HashMap();
                // The handler receives the left-context value under this exact key.
                parmsHashMap.put("lwftContext", value);
            }
        }
        else if (type == "application/x-ibmfsg") {
            // The FSG type needs a file URL; it is the one type built with new URL rather than
            // through FakeURLStreamHandler.
            if (!"file".equals(protocol)) {
                if (isTracing()) {
                    traceInfo(0, "Unsupported protocol: protocol=" + protocol +
                              " type=" + type);
                }
                throw new GrammarException(
                    "error.badfetch: Unsupported protocol type: " + protocol +
                    " for grammar type: " + type);
            }
            if (gramType != 2) {
                if (isTracing()) {
                    traceInfo(0, "type " + type +
                    " not supported for non-speech grammar");
                }
                throw new GrammarException(
                    "error.badfetch: type: " + type +
                    " not supported" + " for non-speech grammar");
            }
        }

        // Save parms settings in DTGrammar object
        grammar.recoParms = parmsHashMap;
        grammarKey = null;
        try {
            // Any failure from compileGrammar, including its PlugInException 102, reaches the
            // caller only as a GrammarException carrying the same message.
            grammarKey = compileGrammar(grammar );
        }
        catch (Exception ex) {
            throw new GrammarException(ex.getMessage());
        }

        if (isTracing()) {
        	traceExit(0, "<<vxml2CompileGrammar");
        }

        return grammarKey;
    }

  /**
   * Delegates to the session's grammar handler, so initSession must have built it. Format errors
   * become a javax.speech GrammarException, and every other failure becomes PlugInException 102.
   */
  public DTGrammarID compileGrammar(DTGrammar grammar)
      throws javax.speech.recognition.GrammarException,
      GrammarFormatException, PlugInException {

      if (isTracing()) {
      	traceEntry(0, ">>compileGrammar");
      }

      try {

          // compile grammar
          DTGrammarID grammarKey = vxml2GrammarHandler.compileGrammar(grammar);

          if (isTracing()) {
          	traceExit(0, "<<compileGrammar");
          }

          return grammarKey;

      }
      catch (Exception ex) {
          if (ex instanceof GrammarFormatException) {
              throw new javax.speech.recognition.GrammarException(ex.getMessage());
          }
          else {
              throw new PlugInException(102, ex.getMessage());
          }

      }



      }

  /**
   * Builds a new grammar cache and handler for dtj.home's grammar directories on each call,
   * replacing both the static cache and the handler field.
   */
  public DTGrammarHandler getGrammarHandler() throws
            javax.speech.recognition.GrammarException,
            GrammarFormatException, PlugInException {

   		try {
			
			if (isTracing()) {
        		traceEntry(0, ">>getGrammarHandler");
			}
	
            /*
             * Create and initialize a DT Grammar Cache.
             */
				vxml2GrammarRootDir = dtjhome + File.separator + "vxml2GrammarRootDir";
				vxml2PrecompiledGrammars = dtjhome+	File.separator +"vxml2PrecompiledGrammars";
				
				try	{
                    vxml2GrammarCache = new DTGrammarCache(vxml2GrammarRootDir, false);
                }
                catch (IOException ex)	{
                    // This javax.speech exception is not a GrammarFormatException, so the outer
                    // catch turns it into PlugInException 102 like any other failure.
                    throw new javax.speech.recognition.GrammarException(ex.getMessage());
                }

        	vxml2GrammarHandler = new DTGrammarHandler(vxml2GrammarCache, 
						vxml2PrecompiledGrammars);
			
			if (isTracing()) {
        		traceExit(0, "initTechnology");
			}
	
			if (isTracing()) {
        		traceExit(0, "<<getGrammarHandler");
			}
	          return vxml2GrammarHandler;
			
		}
		catch (Exception ex) {
			if (ex instanceof GrammarFormatException) {
				throw new javax.speech.recognition.GrammarException(ex.getMessage());
			}
			else {
				throw new PlugInException(102, ex.getMessage());
			}
	
		}
        }

  /**
   * Builds the single 2.0 result. It reads the typed message, tests it against each active FSG
   * file with the grammar tester, and sets the status from the match, the threshold and two
   * keyword messages. It then fills in the grammar item, confidence, utterance and SI script for
   * the chosen grammar.
   */
  public VXML2RecoResult[] vxml2GetResult()
      throws PlugInException {

      VXML2RecoResult vxml2RecoResult[];

	if (isTracing()) {
      	traceEntry(0, "vxml2GetResult");
      }

      // number of results returned; exactly one recognition result
      int numResults = 1;
      vxml2RecoResult = new VXML2RecoResult[numResults];

      /*
       * Copy the reco result into proper structures
       */

      /* first, find the active grammars */
      DTFSG dtFSGs[] = vxml2GrammarHandler.getFSGs();
	
          // Keeps the counter within the loaded prompts; with none loaded, it becomes -1. Here the
          // counter is only printed.
          if (vxmlPromptID >= loadedPrompts.size()) vxmlPromptID = loadedPrompts.size() -1;

          String results[] = new String[1];
          float confidence = (float) 0.5;
		
		// result arrives as "utterance" or "utterance;confidence"
		String utterance = synResult.get();
		// Uses the same split as getResult: "yes;0.9" gives "yes" and 0.9, and a leading semicolon
		// leaves the message whole. Unlike getResult, the text is not trimmed.
		if (utterance.indexOf(";") > 0 ) {
			results[0] = utterance.substring(0,utterance.indexOf(";"));
			String confString =utterance.substring(utterance.indexOf(";")+1).trim();
			try {
				confidence = Float.parseFloat(confString.trim());
			}
			catch (NumberFormatException e) {
				System.out.println("Number cannot be formatted");
				confidence= 0.50F;
			}
		}
		else {
			results[0] = utterance;
		}

		if (results[0] == null) results[0] = "";
        	System.out.println("Prompt number "+ vxmlPromptID+""+" utterance is "+results[0]+" Confidence level = "+confidence);              
       	         	
       // One tester is reused for all grammars, with load called again before each test.
       JGramTest test = new JGramTest();
	   String interpreted = "";
	   String grammarToTest = new String();
	   int status = 1;
	    
      	// Grammars are tried in the handler's order, and the first test output beginning with
      	// "valid:" sets status 0 and ends the loop; a grammar whose test throws is printed and
      	// skipped.
      	for (int index =0; index<dtFSGs.length; index++) 
      	{
           try {
			// After the loop, this path names the matching grammar or, when none matched, the last
			// one tried; it stays empty only when no grammars are active.
			grammarToTest = dtjhome+    File.separator + "vxml2GrammarRootDir"+
                           File.separator +dtFSGs[index].getFilename();
                           
               test.load();
               // The value 1252 is passed to the tester unchanged, as it is in generateSIScript.
               interpreted = test.TestString(grammarToTest , results[0] , 1252 );
               System.out.println(interpreted);
	    	   if ( interpreted.startsWith("valid:")) {
	    	   	System.out.println("Valid result ".concat(interpreted));
	    	   	status = 0;
	    	   	break;
	    	   }
           }
           catch (Exception ex) {
               ex.printStackTrace();
               System.out.println(ex.getMessage());
           }
       }
	
	
      if (numResults > 0) {

          for (int n = 0; n < numResults; n++) {
              vxml2RecoResult[n] = new VXML2RecoResult();

		// With threshold 0.5, "yes;0.4" gets status 1 even after a match, while a plain "yes"
		// keeps the 0.5 default and passes.
		if (confidence >= vxml2RejectionThreshold) vxml2RecoResult[n].recoStatus = status;
		else
			vxml2RecoResult[n].recoStatus = 1;
      

		// The keyword messages override the computed status, although they still went through the
		// grammar matching above.
		if (results[0].equals("NO_INPUT_NOW")) 
		{
			vxml2RecoResult[n].recoStatus = 2;
		}
		if (results[0].equals("NO_MATCH")) 
		{
			vxml2RecoResult[n].recoStatus = 1;
		}
          	  	
		// The result is attached to the grammar whose file path equals grammarToTest. When nothing
		// matched, that is the last grammar tried, which then receives the utterance with the
		// status set above.
		for ( int index =0; index<dtFSGs.length; index++) {
				DTGrammarItem gItem  =null;
			try {
            			// Grammars for which the handler gives no item, which the message links to
            			// NLU applications, are skipped.
            			gItem = vxml2GrammarHandler.getGrammarItemFromFSG(dtFSGs[index]);
			} catch (Exception e) {
				System.out.println("Most likely NLU app, so no grammar there");
			}
				if (gItem != null ) {	
					String gFile = grammarToTest;
					if ( gFile != null && 
						gFile.equals(
				         		dtjhome + File.separator + "vxml2GrammarRootDir"+
                           			File.separator +dtFSGs[index].getFilename())
                           			)      {
                       			vxml2RecoResult[n].confidenceLevel = confidence;
						vxml2RecoResult[n].grammarItem = vxml2GrammarHandler.getGrammarItemFromFSG(dtFSGs[index]);
                      			vxml2RecoResult[n].annotation = results[n];
                       			// The SI script is the tester's output after "valid:", or null
                       			// when the utterance does not parse, as in the no-match case.
                       			vxml2RecoResult[n].SIParse = generateSIScript(gFile, results[0]);
                      			vxml2RecoResult[n].utterance = results[n];
                      			vxml2RecoResult[n].grammarItem = gItem;
					
					String messageArgs[] = new String[1];
					messageArgs[0] = "(" +
                      		vxml2RecoResult[n].confidenceLevel +
                              ") " + vxml2RecoResult[n].utterance;
					ToolkitLogger.tkLog(ToolkitLogger.tk_Reco_Results, messageArgs);
					// Advanced only when a grammar received the result, and at most once per call
					// because of the break.
					vxmlPromptID ++;
					break;
              		      } 
			}
		 } 

          }

      }
      else {

          if (isTracing()) {
              traceInfo(0, "No result returned");
          }

          System.out.println("There are no results");
      }


      if (isTracing()) {
       	traceExit(0, "vxml2GetResult");
      }

      return vxml2RecoResult;
  }
  /**
   * Sets the rejection threshold, activates the given grammars in the handler and starts the
   * phrase waiter for this turn.
   */
  public void vxml2StartReco(DTGrammarItem[] grammarsToActivate,
                             HashMap parms,
                             boolean recognizeExactly, int maxResults)
      throws PlugInException {

      // The parms map must hold confidencelevel as a PropertyValue wrapping a Float; otherwise
      // this line throws before any grammar is set.
      float  confidenceLevel = ( (Float)  ( (PropertyValue) parms.get("confidencelevel")).obj) .floatValue();
      vxml2RejectionThreshold = confidenceLevel;
      System.out.println("Threshold level is ".concat(String.valueOf(confidenceLevel)));


	if (isTracing()) {
		traceEntry(0, "vxml2StartReco");
	}

        	// A failure in setting the grammars or starting the waiter is printed and rethrown as
        	// PlugInException 102.
        	try {
		
			//load the grammars
        		vxml2GrammarHandler.setGrammars(grammarsToActivate);
        		vxml2GrammarHandler.getFSGs(); 
			awaitPhrase();
             }
       		catch (Exception ex) {
          		ex.printStackTrace();
           		throw new PlugInException(102, ex.getMessage());
       		}
      
	  if (isTracing()) {
          	traceExit(0, "vxml2StartReco");
      	  }
        
  }

  /**
   * Waits on a thread for the simulator's start and end of the typed phrase. The queues live until
   * the session closes and one thread waits on them: the view sends START_OF_PHRASE at the first
   * key, often before recognition starts, and a turn that ends unanswered keeps its phrase.
   */
  void awaitPhrase() {
			// newPhraseQueues holds the same class lock, so creating the queues and recording the
			// waiter happen as one step.
			synchronized (SRTextPlugIn.class) {
				if (synStatusStart == null)
					newPhraseQueues();
				// If a waiter is already bound to the current start queue, calling this again
				// while it runs starts no second thread.
				if (waitedStart == synStatusStart)
					return;
				waitedStart = synStatusStart;
			}
			// The thread keeps the queues that are current at this moment, so a later closeSession
			// or newPhraseQueues does not redirect it.
			final SynchQueue start = synStatusStart, finish = synStatusFinish;
			Thread th = new Thread(new Runnable() {
			
			public void run() {
				System.out.println("Waiting to get Start");
				// An empty start message ends the thread without issuing phraseStart or
				// phraseFinish.
				String startStatus = start.get();
				System.out.println("Waiting complete for Start");
				if ( !startStatus.equals("")) {
					System.out.println("Send start of phrase");
					phraseStart(new SREvent(this,1) );
					System.out.println("Done sending start of phrase");
				       	// wait for the finish
					System.out.println("Waiting to get Finish");
					String finishStatus = finish.get();
					System.out.println("Waiting complete for Finish");
					// phraseFinish runs only after a non-empty finish message; an empty one leaves
					// only the start event queued.
					if ( !finishStatus.equals("")) {
					       	System.out.println("Send Phrase finish");
						phraseFinish(new SREvent(this,2));
					       	System.out.println("Done sending Phrase finish");
					}
				}
				// The mark is cleared only if it still names this thread's queue, so a waiter on
				// newer queues stays recorded.
				synchronized (SRTextPlugIn.class) {
					if (waitedStart == start)
						waitedStart = null;
				}
			
			}
			});
			th.start();
  }
	
  public void vxml2StopReco() {

	if (isTracing()) {
		traceEntry(0, "vxml2StopReco");
	}
		
	// Because stop does nothing, stopping leaves the waiter thread and any queued messages in
	// place.
	stop();
		
	if (isTracing()) {
		traceExit(0, "vxml2StopReco");
	}
  }
               
       
	/**
	 * Returns the tester's output for the utterance with its "valid:" prefix removed, so
	 * "valid:abc" gives "abc", or null when the output does not start with that prefix.
	 */
	static String generateSIScript(String grammarFName, 
							   String utterance)
   {
   	// fsgparse.exe (a Windows program) does not run here. As its plain stand-in the grammar
   	// tester gives the tags, the SI script, of the utterance's phrase in the compiled grammar.
   	String result = new JGramTest().TestString(grammarFName, utterance, 1252);
   	result = result.startsWith("valid:") ? result.substring("valid:".length()) : null;
	System.out.println("SI script : "+result);
    	return result;
   }

  /**
   * After trimming, adds one TxRxMessage with separator "=" to loadedPrompts for each line that is
   * neither blank nor starts with #. Returns true once any line was added; a missing file returns
   * false without reading.
   */
  private boolean loadResposeFile(String fileName, 
                                  TxRxMessage resultMessage) {
   
   boolean fileLoaded = false;
    if ( new File(fileName).exists() ) {
   	
 	try {
 		BufferedReader in = new BufferedReader(new FileReader(fileName));
 		String valueString = null;
 		
 		// each non-empty, non-comment line is one prompt entry
		while ( (valueString = in.readLine()) != null ) {
   			
   			valueString = valueString.trim() ;
      			if (!valueString.trim().startsWith("#") && 
                       ! valueString.trim().equals("") ) 
                    {
              		TxRxMessage msg = new TxRxMessage();
                    	msg.setSeparator("=");
              		msg.addMessage(valueString.trim());
                    	loadedPrompts.add(msg);
			 
			// Entries read before an I/O error stay in loadedPrompts and still count as loaded.
			fileLoaded = true;
	     	}
     		
		}
		in.close();
	}
  	catch ( FileNotFoundException  fe) {
 		fe.printStackTrace();
 	}
 	catch ( IOException ioe ) {
 		ioe.printStackTrace();
 		}
	}	
	return fileLoaded;
}

/**
 * Returns the event at the cursor position in the event queue; when none is there, it returns a
 * new event with code 2 instead of null.
 */
public PlugInEventData getEvent(long cursor) {

	 if (isTracing()) {
		traceEntry(0, "getEvent");
	}
	
	Object obj = queue.get(cursor);
	if (obj == null) {
		if (isTracing()) {
			traceExit(0, "getEvent");
		}
		return new PlugInEventData(2);
	}
	
	 if (isTracing()) {
		traceExit(0, "getEvent");
	}
	return (PlugInEventData) obj;
  }
  public void clearEvents() {
  		 if (isTracing()) {
			traceEntry(0, "clearEvents");
		}
		queue.clear();
		 if (isTracing()) {
			traceExit(0, "clearEvents");
		}
  }
  
  /**
   * The 2.0 browser's prompt has played and recognition listens: the simulator view (script mode)
   * answers this turn now, so that its phrase is this turn's result.
   */
  public void notifyDonePlay() {
		ToolkitLogger.tkLog(ToolkitLogger.tk_Reco_Session_Started);
	}
	// Simulator methods
	
	private boolean is_sim_Server = true;
	/**
	 * Decides the role of the next SimStatus run: it is true for the first run, the accept loop,
	 * which clears it so that later runs handle sockets.
	 */
	private boolean sim_alive = true;
 	/**
 	 * The listening socket, created once, and the single accepted connection waiting to be taken
 	 * over by a handler thread.
 	 */
 	private ServerSocket sim_ourServerSocket = null;
 	private Socket sim_currentSocket = null;
	/**
	 * Static, so every instance uses the same listening port.
	 */
	private static int UTTERANCE_MSG_PORT= 8010;

	/**
	 * Listener for the simulator's socket. The same Runnable serves both roles: one thread runs
	 * the accept loop, and each accepted connection gets a new thread on this object that reads
	 * its one message.
	 */
	static class SimStatus extends Thread {

		private ServerSocket ss;
		private SRTextPlugIn parent;
 		private DTSimPlugInSupport listener;
		private final SRTextPlugIn plugIn;

		/**
		 * In initTechnology, both arguments are the plug-in itself; the constructor starts a new
		 * Thread wrapping this object rather than starting this Thread itself.
		 */
		public SimStatus(SRTextPlugIn outer, SRTextPlugIn p) throws Exception
		{
			this.plugIn = outer;
			this.listener = null;
			this.parent = p;
			plugIn.is_sim_Server = true;
			new Thread(this).start();
		}

		public void addSRListener(DTSimPlugInSupport l) {
			this.listener = l;
		}

		public void run()
		{
			// The first run finds the flag set, clears it and becomes the accept loop; every later
			// run, started from that loop, handles one connection.
			if(plugIn.is_sim_Server)
			{
				plugIn.is_sim_Server = false;
				handleServer();
 			}
			else
			{
				handleSocket();
			}
		}

		private void handleServer()
		{
			while(plugIn.sim_alive)
			{
				try
				{
					// The server socket is created on first use and then kept; a bind or accept
					// failure is swallowed and the loop tries again at once.
					if(plugIn.sim_ourServerSocket == null)
					{
						plugIn.sim_ourServerSocket = new ServerSocket(UTTERANCE_MSG_PORT);
					}
					Socket s = plugIn.sim_ourServerSocket.accept();
					// wait until the previous connection has been taken over by its handler thread
					while(plugIn.sim_currentSocket != null)
					{
						// Polls every 100 ms until the handler started for the previous connection
						// has taken and cleared sim_currentSocket, so sockets are handed over one
						// at a time.
						try {Thread.currentThread().sleep(100);}
						catch (InterruptedException e){ }
					}
					plugIn.sim_currentSocket = s;
					// The new thread runs this object's run again, which now goes to handleSocket
					// because the flag is false.
					new Thread(this).start();
				}
				catch(IOException ioe) { }
			}
		}

		private void handleSocket()
		{
			// get ready to read
			if(plugIn.sim_currentSocket == null) return;

			// Takes the handed-over connection and clears the slot, which lets the accept loop
			// hand over the next one.
			Socket s = plugIn.sim_currentSocket;
			plugIn.sim_currentSocket = null;
			try
			{
				InputStream sis = s.getInputStream();
				
				while(plugIn.sim_alive)
				{
					// OK, is there anything there?
					if(sis.available() > 0)
					{
						// Once data is available, the stream is read to its end, so the sender
						// must close its side to complete a message; each byte becomes one char,
						// with no character decoding.
						int dataInt;
						String params = "";

						while( (dataInt = sis.read()) != -1)
							params = params + (char) dataInt ;

						// take action based on params
						if (params.trim().equals("START_OF_PHRASE")) {
                       					// The three message kinds feed the three static queues,
                       					// and a queue that is null, as after closeSession, drops
                       					// its message.
                       					System.out.println("Start of phrase");
                       					if (synStatusStart != null) synStatusStart.put("START_OF_PHRASE");
						   }
                       			else if (params.trim().equals("END_OF_PHRASE")) {
                       					System.out.println("End of Phrase");
						       	String data = params.trim();
    						       	// notify end of recognition
                   					if ( synStatusFinish != null ) synStatusFinish.put(data);
                       			}
                            else {
					// Any other text is the recognition result, for example "yes;0.9", read later
					// by getResult or vxml2GetResult.
					String data = params.trim();
                   				System.out.println("Result : "+data);
    						 // put the result on the queue
                   				if ( synResult != null) synResult.put(data);
                   		}

                   			// The thrown IOException is caught below and ends this handler, so
                   			// each connection carries exactly one message.
                   			sis.close();
					// we're done
					throw new IOException();
				 }
				else
				{
					// Until data arrives, the stream is polled every 100 ms while sim_alive stays
					// true.
					try {Thread.currentThread().sleep(100);}
					catch (InterruptedException e){ }
				}

			 }
			}
			catch(IOException ioe) { }
			// The socket is closed on every exit path, including read errors.
			try {s.close();}
			catch(Exception e) { }

			// the server loop, still running, accepts the next connection
	  }
	}
	/**
	 * Static, so all instances and the socket handler share the same three queues; newPhraseQueues
	 * replaces them together, and closeSession sets them to null.
	 */
	static SynchQueue synResult = null;
static SynchQueue synStatusStart = null;
static SynchQueue synStatusFinish = null;
/** Creates the queues fed by the simulator socket. */
static synchronized void newPhraseQueues() {
	// Replacing the queues detaches any waiter bound to the old ones; awaitPhrase then finds that
	// waitedStart no longer matches and starts a new waiter.
	synResult = new SynchQueue();
	synStatusStart = new SynchQueue();
	synStatusFinish = new SynchQueue();
}
/** The start queue that a thread of awaitPhrase waits on. */
static SynchQueue waitedStart = null;
}
