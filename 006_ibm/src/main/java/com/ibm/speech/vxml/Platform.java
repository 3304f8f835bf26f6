package com.ibm.speech.vxml;

import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Recognizer;
import javax.speech.recognition.RuleGrammar;
import javax.speech.synthesis.Synthesizer;

/*
   Class to implement the platform.

   It instantiates the recognizer and synthesizer,
   and handles recognition results and partial input.

   It handles speak() requests, and caches the FSG's used to collect input.
*/
class Platform {
  static public final String sccsid =
    "@(#) com/ibm/speech/vxml/Platform.java, Browser, Park, Park_L040114 SID=1.58.1.1 modified 04/01/12 14:22:35 extracted 04/01/14 20:19:59";
  static public final String copyright =
	"Licensed Materials - Property of Acme Systems " +
	"5648-A79 " +
	"(C) Copyright Acme Systems " +
	"1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - " +
	"Use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with Acme Systems.";
	

  protected Synthesizer synthesizer;
  protected Recognizer recognizer;
  private Media media;

  //The interpreter. All platform events are delegated back to
  //this interpreter.
  protected Interpreter interpreter;

  //The scope of execution, set up by collect() before recognition.
  protected Scope scope;

  //Cache of fsg's to use for collecting input.  Key is the name of the fsg.
  protected Hashtable fsgs = new Hashtable(5);

  //Set by exitWith(); once set, further input is ignored and
  //collecting stops.
  protected Event exitEvent = null;

  //If set, exitWith() stops collecting and go() calls exit()
  //when the collect loop ends.
  private boolean doExit;

  //The resources in the locale appropriate to this platform.
  protected ResourceBundle resourceBundle;

  //Dtmf termchar. ie if the user hits the termchar, then we use
  //the dtmf entered so far.
  String termchar;

  //DTMF interdigit timeout property.
  long interdigittimeout;

  //DTMF termtimeout property.
  long termtimeout;

  //The (default) time to wait before issuing a noinput event.
  long timeout;

  //Completetimeout is the silence duration when specifying a complete utterance.
  long completetimeout;

  //Incompletetimeout is the silence duration when specifying an incomplete utterance.
  long incompletetimeout;

  //maximum nbest to return.
  int maxnbest;

  //Overall confidence level.
  float confidenceLevel;

  //Input modes.
  boolean inputModeDTMF;
  boolean inputModeVoice;

  /**
   * These values index timeoutTypes, so the two must stay in the same order.
   */
  static final int TIMEOUT_NOTYPE=0;
  static final int TIMEOUT_NOINPUT=1;
  static final int TIMEOUT_INTERDIGIT=2;
  static final int TIMEOUT_TERM=3;
  static final String[] timeoutTypes={"!undefined!", "timeout", "interdigittimeout", "termtimeout"};
  private int timeoutType=TIMEOUT_NOTYPE;

  //flag to allow the collect loop to continue waiting for input
  boolean callCollect = true;


  TraceListener tl1 = null;

  //info and error messages
  static ResourceBundle messages = java.util.ResourceBundle.getBundle("com.ibm.speech.vxml.VSMessages");

  // The current timeout value in effect
  long currentTimeout; 

  //The default locale used for speech output.
  protected Locale locale=null;

  Platform() throws Exception {
    //
    //get the message bundle appropriate to the locale
    //
    String bundle = "com.ibm.speech.vxml.vxml";

    // The US bundle is tried only when the default-locale lookup fails; if that also fails the
    // error names the default locale.
    try {
      try {
        this.resourceBundle = ResourceBundle.getBundle(bundle);
      } catch(MissingResourceException x) {
        this.resourceBundle = ResourceBundle.getBundle(bundle, Locale.US);
      }
    } catch (MissingResourceException e) {
      throw Event.executionError("locale " + Locale.getDefault() + " not supported");
    }
  }

  /** Determines and creates the appropriate Synthesizer for this platform.
   *  @exception Exception if the synthesizer cannot be created.
   */
  public void createSynthesizer() throws Exception {
    this.synthesizer = new DTOutChannel();
  }

  /** Determines and creates the appropriate Recognizer for this platform.
   *  @exception Exception if the recognizer cannot be created.
   */
  public void createRecognizer() throws Exception {
    this.recognizer = new DTInChannel();
  }

  /** Determines and creates the appropriate Media Controller for this platform.
   *  @exception Exception if the media controller cannot be created.
   */
  public void createMedia() throws Exception {
    this.media = new DTMedia();
  }

  /** Initialises the platform.
   *  @exception Exception if the platform cannot be initialised.
   */
  public void init() throws Exception {
    // Clears cached FSGs, scope and exit event so a repeated init() does not carry state from an
    // earlier run.
    fsgs.clear();
    scope = null;
    exitEvent = null;

    // createMedia(), createSynthesizer() and createRecognizer() must have run first, or these
    // fields are null.
    getMedia().setSynthesizer(this.synthesizer);
    getMedia().setRecognizer(this.recognizer);
    getMedia().setCall(this);
    // Media is wired to both engines and this platform before connect(); the engines are allocated
    // only afterwards.
    getMedia().connect();

    synthesizer.allocate();
    recognizer.allocate();
  }

  /**
     Stops the collect loop.
  */
  protected void exit() {
    callCollect = false;
  }

  /**
     Sets properties to be inherited during processing of an input..
  */
  private void speechProperties(PScope scope) throws Event {
    // Get the relevant speechInput timeout or properties
    timeout           = scope.getTime("timeout");
    incompletetimeout = scope.getTime("incompletetimeout");
    completetimeout   = scope.getTime("completetimeout");
    // parseInt and parseFloat throw NumberFormatException, not Event, if the value is missing or
    // not numeric.
    maxnbest          = Integer.parseInt(scope.getProperty("maxnbest"));
    confidenceLevel   = Float.parseFloat(scope.getProperty("confidencelevel"));
  }

  /**
     Sets properties to be inherited during processing of an input..
  */
  private void dtmfProperties(PScope scope) throws Event {
    //Get the relevant dtmfInput property vars
    termchar          = scope.getProperty("termchar");
    interdigittimeout = scope.getTime("interdigittimeout");
    termtimeout       = scope.getTime("termtimeout");

    //first set defaults
    inputModeDTMF = true; 
    inputModeVoice = true;

    // Absent or empty inputmodes leaves both modes on; otherwise a mode stays on only if its name
    // appears in the value, e.g. "voice" turns DTMF off.
    String s = scope.getProperty("inputmodes");

    if (s != null && !s.equals("")) {
      s = s.toLowerCase();
      if (s.indexOf("dtmf") == -1)
        inputModeDTMF = false;
      if (s.indexOf("voice") == -1)
        inputModeVoice = false;
    }
  }

  /*
    Prepare the input by determining the scope, setting up the dtmf and
    speech properties, and committing grammar changes.
  */
  private synchronized void collect() throws Event
    {
      //Disable the old scope. 
      //This is necessary to prevent collect-recollect-recollecting
      //causing changes to the grammar since the grammar scope is
      //not reused (in favour of caching grammars) but is actually
      //re-entered.
      if (scope != null)
        scope.getGScope().setEnabled(false);

      //Start looking for the new scope.
      try {
        scope = interpreter.collect();
        //
        //if a Transfer is in progress, return immediately
        //
        if (scope != null && scope instanceof Transfer && (((Transfer) scope).getTransferReturnCode() != null))
          return;
        //
        //enable this grammar scope now since we won't be execing it
        //until wait returns (from result or a noInput error).
        //
        if (scope != null) {
          // Enabled before commitChanges() so the new scope's grammars are part of the committed
          // set.
          scope.getGScope().setEnabled(true);
        }
        //Set up the dtmf and speech props
        if (scope != null) {
          PScope ps = scope.getPScope();
          dtmfProperties(ps);
          speechProperties(ps);
        }
        // Commit the grammar changes to the recognizer.
        //
        if (Log.dbg) Log.dbg("commit starts");
        // A GrammarException from the commit becomes an execution-error Event, which go() passes
        // to process().
        recognizer.commitChanges();
        if (Log.dbg) Log.dbg("commit ends");
      } catch (GrammarException e) {
        throw Event.executionError(e);
      }
    }

  protected void process(Event e) {
    if (Log.dbg) Log.dbg("in listener got " + e);
    try {
      // Falls back from the collecting scope to the current dialog, then to the session, so the
      // event always runs in some scope.
      Scope scope = this.scope != null ? this.scope:interpreter.getCurrentDialog();
      e.process(scope != null ? scope:interpreter.getSession(), interpreter);
    } catch (Event e1) {
      this.exitWith(e1);
    }
  }

  /**
   * Records an event that should cause the platform to exit.
   * Only takes effect when the platform was started with doExit set.
   */
  void exitWith(Event e) {
    if (Log.dbg) Log.dbg("exitWith(" + e + ")");
    // Without doExit the event is only logged in debug and collecting goes on.
    if (doExit) {
      this.exitEvent = e;
      callCollect = false;
    }
  }

  /** Start interpreting; can be called more than once. */
  void go(Interpreter interpreter, boolean doExit) {
    this.doExit = doExit;
    this.interpreter = interpreter;
    // Reset so an exit() from an earlier run does not end this run immediately.
    callCollect = true;
    while (callCollect) {
      try {
	collect();
      } catch (Event e) {
	process(e);
      }
    }
    // exit() only clears callCollect, which is already false once the loop has ended.
    if (doExit) exit();
  }

  /** Speak a JSML string to the TTS synthesizer.
   * No markup processing occurs; markup must be valid JSML. 
   * @param s JSML markup
   * @param flush If true, flush any queued speech. 
   * 		  If false, queue the speech.
   * @param alternateLocale The Locale used for playing this string. If null
   *                        is used the previous (default) set locale will be
   *			    used.
   * @exception Event Thrown if there is a problem queueing the speech.
   */
  public void speak(String s, boolean flush, Locale alternateLocale) throws Event {
    // Null and whitespace-only strings are dropped before logging, so nothing empty is queued.
    if (s == null) return;
    s = s.trim();
    if (s.equals("")) return;

    //dump out to the logs if appropriate
    Log.log("C", s);

    if (Log.dbg) Log.dbg("speak(" + s + ")");

    // Queue it on the DT media controller.
    MediaType mt;

    // this.locale starts as null and is not set in this class.
    if (alternateLocale == null)
      mt = new TextToSpeech(s, this.locale);
    else 
      mt = new TextToSpeech(s, alternateLocale);
    
    // Text is passed without markup processing, so it must already be valid JSML.
    mt.setStyle("JSML");
    ((DTInChannel)recognizer).queueMedia(mt, flush);
  }


/**
   * Handle the results of recognition from the recognition listener,
   * or via the partialResult method.
   * A null words array means that no input was received.
   * When this method returns, callCollect tells the collect loop
   * whether to continue.
*/
  synchronized void result(
			   String[] words, String utterance, boolean accepted, String channel,
			   long start, long end, String[] nbest, float[] confidenceLevels,
			   RuleGrammar grammar, String realUtterance, String[] annotations, boolean isDefaultDTMF)
    {
      if (tl1.enabled) TraceSupport.e(2, this, "result", tl1);
      if (tl1.enabled) TraceSupport.t(3, this, "utterance='" + utterance + "' accepted=" + accepted + " channel=" + channel, tl1);

      //ignore this if we've finished doing input
      if (exitEvent != null) {
        // Once exitWith() has recorded an event, late results are discarded without touching
        // callCollect.
        if (Log.dbg) Log.dbg("ignoring input received after exit event");
        return;
      }

      try {
	// Each branch that ends input clears the FSG cache and stops input, so the next collect
	// fetches FSGs from the new scope instead of extending words from this input.
	if (words == null) {
	  fsgs.clear();
	  ((DTInChannel)this.recognizer).stopInput();
	  Event.noInput("timeout").process(this.scope, this.interpreter);
	} else if (accepted) {
	  fsgs.clear();
	  ((DTInChannel)this.recognizer).stopInput();
	  // The Input event is handed to the interpreter only if GScope.process() accepts it; if it
	  // does not, nothing more happens and collecting continues.
	  Input e1 = new Input();
	  e1.setWords(words);
	  e1.setUtterance(utterance);
	  e1.setNbest(nbest);
	  e1.setConfidenceLevels(confidenceLevels);
	  e1.setChannel(channel);
	  e1.setGrammar(grammar);
	  e1.setAccepted(accepted);
	  e1.setStart(start);
	  e1.setEnd(end);
	  e1.setRealUtterance(realUtterance);
	  e1.setAnnotations(annotations);
	  //if the input is accepted by filters, process it here.
	  if (GScope.process(this.scope, e1)) {
	    //Log the original utterance.
	    Log.log("H", utterance);
	    interpreter.process(e1);
	  }
	} else {
	  //only process this if it is reco result
	  //otherwise, we want to ignore it
	  if (!isDefaultDTMF) {
	    // Rejected results flagged isDefaultDTMF skip this branch and leave input running, since
	    // DTMF has already been entered.
	    fsgs.clear();
	    ((DTInChannel)this.recognizer).stopInput();

	    //If we're in a transfer, we'll wait until we get the
	    //Transfer complete message.
	    if ( !(scope instanceof Transfer) ) {    
	      // utterance must be non-null here; an empty one is logged as "(not understood)".
	      Log.log("?", (utterance.equals("")) ? "(not understood)" : utterance);
	      Event.noMatch(utterance).process(this.scope, this.interpreter);
	    }

	  } else { 
	    if (tl1.enabled) TraceSupport.t(5, this, "Ignoring bad reco result. DTMF already input.", tl1);
	  }
	}
      } catch (Event e) {
        // An Event raised while handling a result ends the input the same way, then goes to
        // process(), which may record it through exitWith().
        fsgs.clear();
        ((DTInChannel)this.recognizer).stopInput();
        this.process(e);
      } finally {
        // callCollect is recomputed from exitEvent alone, so the loop keeps running after every
        // result unless exitWith() has recorded an event, including one recorded just now by
        // process().
        if (exitEvent == null) callCollect = true;
        else callCollect = false;
      }
      if (tl1.enabled) TraceSupport.x(2, this, "result", tl1);
    }
  
  /** Handle partial input (a word or DTMF key) on a channel. */
  public void partialResult(String dtmfEnum, String chan)
    {
      if (tl1.enabled) TraceSupport.e(2, this, "partialResult", tl1);
      if (tl1.enabled) TraceSupport.t(2, this, " word='" + dtmfEnum + "' channel=" + chan, tl1);

      //Get the FSG for this input channel. Maintain a cache so that 
      //we don't have to query the gscope constantly for the appropriate
      //fsg.
    FSG fsg = (FSG) this.fsgs.get(chan);
    // The cache is keyed by channel name and emptied whenever input ends. With no scope the input
    // is dropped before anything is cached.
    if (fsg == null) {
      try {
        if (scope == null) {
          return;
        }
        fsg = scope.getGScope().getFSG(chan);
      } catch (Event e) {
        Log.log(e, true);
        fsgs.clear();
        ((DTInChannel)this.recognizer).stopInput();
        this.process(e);
        return;
      }
      this.fsgs.put(chan, fsg);
    }

    //
    // A null input means a timer went off: achieve the result with
    // the words collected so far. The termchar ends digit collection.
    // Any other input extends the fsg.
    //
    if (dtmfEnum == null) { 
      // Timeout. So end the digits nicely and finish
      String[] wav = fsg.getWords();
      // A null words array is what result() treats as noinput; otherwise the words are joined with
      // spaces, e.g. {"1","2"} gives "1 2" as both utterance and real utterance.
      if (wav.length == 0)
        this.result(null, null, fsg.accepting(), chan, fsg.getStart(), fsg.getEnd(),
		    null, null, null, null, null, false);
      else
        this.result(wav, Util.join(wav, " "), fsg.accepting(), chan,
		    fsg.getStart(), fsg.getEnd(), null, null, null,  Util.join(wav, " "), null, false);
    } else if (chan.equals("dtmf") && dtmfEnum.equals(termchar)) { // Termchar entered 
      //Terminate digit accumulation here, by issuing result with the digits
      // collected so far; if no digits accumulated, the result is
      // not accepted
      String[] wav = fsg.getWords();
      // A termchar with nothing collected gives an empty, non-null words array with the termchar
      // as utterance and accepted false, so result() raises nomatch rather than noinput.
      if (wav.length == 0)
        this.result(wav, dtmfEnum, false, chan,
		    fsg.getStart(), fsg.getEnd(), null, null, null, dtmfEnum, null, false);
      else
        this.result(wav, Util.join(wav, " "), fsg.accepting(), chan,
		    fsg.getStart(), fsg.getEnd(), null, null, null,  Util.join(wav, " "), null, false);
    } else {
      fsg.extend(dtmfEnum);
      if (tl1.enabled) TraceSupport.t(2, this, " fsg.extending=" + fsg.extending(), tl1);
      if ( !fsg.extending()) {
        //
        // fsg is no longer extending, e.g. fixed length
        // key input dtmf (or speech)
        //
        if (tl1.enabled) TraceSupport.t(2, this, " fsg.accepting=" + fsg.accepting(), tl1);
        if ( !fsg.accepting()) {
          // A complete but non-accepting DTMF entry waits for a possible termchar only when both
          // termchar and a nonzero termtimeout are set; otherwise it becomes a rejected result and
          // so a nomatch.
          if (chan.equals("dtmf") && this.termchar != null && this.termtimeout != 0) {
            // A termchar might still be coming
            setTimeout(termtimeout, TIMEOUT_TERM);
          } else {
            String[] wav = fsg.getWords();
            this.result(wav, Util.join(wav, " "), false, chan,
			fsg.getStart(), fsg.getEnd(), null, null, null,  Util.join(wav, " "), null, false);
          }
        } else
          if (chan.equals("dtmf")) {
            // If there is a term char, don't immediately terminate, 
            // because there might be more to come;
            // wait for the termtimeout first.
            // Without a term char the result is issued immediately.
            if (this.termchar == null || this.termchar.length() == 0 ||
		dtmfEnum.equals(this.termchar) || this.termtimeout == 0) {
              // Issued at once when there is no termchar, termtimeout is 0, or this key is the
              // termchar; otherwise the termtimeout leaves room for a termchar.
              this.result(fsg.getWords(), Util.join(fsg.getWords(), " "), fsg.accepting(), chan,
			  fsg.getStart(), fsg.getEnd(), null, null, null,  Util.join(fsg.getWords(), " "), null, false);
            } else {
              // This only records the value and type; the wait ends through the null-input branch
              // above.
              setTimeout(termtimeout, TIMEOUT_TERM);
            }
          } else {
            String[] wav = fsg.getWords();
            // In this branch accepting() was already true, so a non-DTMF channel that stops
            // extending is reported as accepted.
            this.result(wav, Util.join(wav, " "), true, chan,
			fsg.getStart(), fsg.getEnd(), null, null, null,  Util.join(wav, " "), null, false);
          }
      }
    }
    if (tl1.enabled) TraceSupport.x(2, this, "partialResult", tl1);
  }

  /** Sets the current platform timeout value and type for use during
      speech recognition, overwriting the old value.

      @param timeout The new platform timeout value      
      @param timeoutType The kind of timeout, an index into timeoutTypes
  */
  public void setTimeout(long timeout, int timeoutType) {
     // timeoutType must be 0 to 3 to index timeoutTypes.
     Log.dbg("current timeout set to: " + timeout + " ("
      + timeoutTypes[timeoutType] + ")");
    this.currentTimeout = timeout;
    this.timeoutType=timeoutType;
  }

  public void setTimeout(long timeout) {
    // The one-argument form records the timeout as a noinput timeout.
    setTimeout(timeout, TIMEOUT_NOINPUT);
  }

  /** Handle DTMF from the recognition listener. */
  protected void dtmfPartialResult(String dtmfEnum)
  {
    // dtmfEnum must be non-null; an empty key is turned into null, which partialResult() handles
    // as an expired timer and ends collection with the digits so far.
    Log.log("T", dtmfEnum);

    //Treat "" the same as null
    if (dtmfEnum.equals("")) dtmfEnum = null;
	
    // Set before partialResult(), so a termtimeout set while handling this key replaces the
    // interdigit timeout.
    setTimeout(interdigittimeout, TIMEOUT_INTERDIGIT);
    partialResult(dtmfEnum, "dtmf");
  }

  /** Used for visiting a url directly from the platform without collecting
   *  any input.
   *  @param url the url to be visited.
   */
  public void visit(URL url) throws Event {
    // Queued speech is cancelled first; then a single collect runs outside the go() loop and any
    // event is processed once.
    synthesizer.cancelAll();
    interpreter.next(url, null);
    try {
      collect();
    } catch(Event event) {
      process(event);
    }
  }


  //
  //accessor methods
  //
  
  public Recognizer getRecognizer() {
    return this.recognizer;
  }
  
  public Synthesizer getSynthesizer() {
    return this.synthesizer;
  }

  public ResourceBundle getResourceBundle() {
    return this.resourceBundle;
  }

  public Media getMedia() {
    return this.media;
  }

  //
  //methods to retrieve resources such as strings for info and error messages
  //
  public String getResourceString(String name, String defaultValue) {
     String theString;
     try {
         // Any RuntimeException, such as a missing key or a non-string value, yields defaultValue.
         theString = resourceBundle.getString(name);
     } catch (RuntimeException x) {
        theString = defaultValue;
     }
    return theString;
  }

  public int getTimeoutType() {
    return timeoutType;
  }
}
