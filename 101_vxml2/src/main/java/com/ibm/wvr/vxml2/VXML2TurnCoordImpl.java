/*
 * Runs one voice-dialog turn at a time on a telephony session for a remote caller: playing
 * prompts, recording, collecting DTMF or speech input, or transferring the call. doTurn clears the
 * shared event vector and dispatches on the turn type to doRecord, doPlay, doField or doTransfer.
 * Each of these splits the media list into runs of one media type and plays each run through
 * playVXML2Media, whose completion code convertCompletionCodeToException turns into an exception
 * that the turn method maps to events. DTMF matching goes through dtmfGrammarHandler and
 * dtmfProcessor, and speech through spchSupport. The instance fields evts, subsection, vdme and pp
 * are reused by every call, so the Vector a method returns is the same object that the next call
 * clears and refills.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.CallContextImpl;
import com.ibm.telephony.directtalk.DTMFProperties;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.NoSuchInterfaceException;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.RemoteInterfaces;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.Session;
import com.ibm.telephony.directtalk.TelURLLocale;
import com.ibm.telephony.directtalk.VoiceDataMapEntry;
import com.ibm.telephony.directtalk.WaitEventData;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.aud.AudEvent;
import com.ibm.vxi.srvc.aud.AudFormatException;
import com.ibm.vxi.srvc.aud.RecordInfo;
import com.ibm.vxi.srvc.tel.TelService;
import com.ibm.vxi.srvc.tel.TransferEvent;
import com.ibm.vxi.srvc.tel.TransferException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Exported as an RMI remote object; getInterface hands out this same instance, and only for the
 * exact VXML2TurnCoord interface name.
 */
public class VXML2TurnCoordImpl 
extends UnicastRemoteObject
implements VXML2TurnCoord, RemoteInterfaces {
  public static final String copyright = "Licensed Materials - Property of Acme Ltd. 5648-A79 (C) Copyright Acme Ltd. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
  public static final String sccsid = "@(#) com/ibm/wvr/vxml2/VXML2TurnCoordImpl.java, vxml2, Free, Free_L040211 SID=1.82.1.1 modified 04/01/16 13:34:38 extracted 04/02/11 23:14:52";

  // the call context
  protected CallContextImpl cc;

  // some vectors to keep objects around
  protected Vector subsection = new Vector();
  /**
   * Events produced by the current operation. doTurn, startAsyncPlay and stopAsyncPlay clear it
   * first and return this object itself, not a copy.
   */
  protected Vector evts = new Vector();

  /**
   * Play options shared by every play. startAsyncPlay and playVXML2Media set all four flags before
   * each play, so no setting carries over from an earlier play.
   */
  protected PlayProperties pp = new PlayProperties();

  /**
   * Voice data entries of the run being played; cleared before each fill. Locals named vdme in
   * doRecord and playVXML2Media hide this field.
   */
  protected Vector vdme = new Vector();  // put play items in this

  /**
   * Per-call DTMF grammar compiler and store, built on the class-wide dtmfGrammarCache with this
   * call's ID.
   */
  protected DTDtmfGrammarHandler dtmfGrammarHandler;

  // DTMF stuff
  protected static DTGrammarCache dtmfGrammarCache;
  protected boolean recoStarted = false;
  /**
   * Turns single DTMF keys into grammar matches. doField and doTransfer reset it before use, and a
   * partial match is also reset after a barge-in check fails.
   */
  protected DTDtmfProcessorInt dtmfProcessor;
  /**
   * Set once by the static initializer; both directories sit under the dtj.home system property.
   */
  public static String dtmfGrammarRootDir;
  public static String dtmfPrecompiledGrammarDir;

  /**
   * Given as the source Service of every AudEvent and TransferEvent created here; its methods
   * return null or do nothing.
   */
  private Service dummyService = new DummyService();

  /**
   * One shared event instance that returnGoodPlayEvents adds for every good play, so evts can hold
   * the same object more than once.
   */
  private final AudEvent goodPlayEvent = new AudEvent(dummyService,
						      2,
						      null,
						      (RecordInfo)null);

  /**
   * Holds the IDs returned by compileGrammars; cleared on each call, so a returned vector is
   * refilled by the next compile.
   */
  protected Vector grammarIDs = new Vector();

  // the debugging stuff
  private static VRBETrace trc = VRBETrace.getInstance();
  private static int compID = TraceLevel.getComponentID("VRBEvxml2");
  /**
   * Copied from the call context in the constructor; it is still 0 when the constructor's first
   * trace runs.
   */
  private long callID = 0;

  /**
   * Zero-length array passed to Vector.toArray so that the result has the runtime type
   * DTGrammarItem[] and the cast succeeds.
   */
  private DTGrammarItem[] emptyDTGIArr = new DTGrammarItem[0];

  /**
   * Speech recognition and TTS helper for this call; built with a back-reference to this instance.
   */
  private VXML2SpeechSupport spchSupport;

  /**
   * Static, so one disconnect event object is shared by all instances; addTransferSuccess creates
   * fresh ones instead.
   */
  private static DTDisconnectEvent disconnectEvent = new DTDisconnectEvent();

  /**
   * Media classes used by doTransfer: items that are neither SSML nor AudioURI are classed as
   * RUBBISH and skipped without splitting a run.
   */
  private static final int TRANSFER_PLAY_RUBBISH = 0;
  private static final int TRANSFER_PLAY_AUDIO_URI = 1;
  private static final int TRANSFER_PLAY_SSML = 2;
  
  /**
   * Prefix of the temporary URIs built by getTempUri for saved recognizer audio.
   */
  private static final String SAVEAUDIO_URI_PREFIX = "ibmvar:saveaudio";
  /**
   * Class-wide sequence for getTempUri; only incremented under the class lock of that synchronized
   * static method.
   */
  private static long counter = 0;
  /**
   * Set in doField when saveaudio is on and attached to every recognition result; reset to null at
   * the start of each doField.
   */
  private String saveaudiouri;
  /**
   * Cache file name behind saveaudiouri; passed to the recognizer through recoProperties and later
   * given to importRawAudioToCache.
   */
  private String filename;
  
  static {
    // Runs once when the class loads: finds the DTMF grammar directories from dtj.home plus either
    // the dtsim flag or the OS name, then opens the shared grammar cache. Each failure traces and
    // ends the JVM with exit status 1, so no instance is ever built without a cache.
    if (trc.active[compID]) trc.trace(1001301,compID|0x800|0x4000,0);
      
    String s = System.getProperty("dtj.home");
    if ( s == null ) {
      if (trc.activeCE[compID]) trc.trace(1001364,compID|0x800|0x40000,0);
      trc.trace(1008040,compID|0x100000|0x40000,0);
      System.exit(1);
    }
     
    // intern() makes the == comparison with the literal "AIX" below compare contents, because
    // string literals are interned.
    String osName = System.getProperty("os.name").intern();

    // Boolean.getBoolean is true only when the system property dtsim is set to "true"; the
    // simulator layout uses File.separator and takes precedence over the OS check.
    if ( Boolean.getBoolean("dtsim") )
    {
      String sep = File.separator;
      dtmfGrammarRootDir = s + sep + "dtmfGrammarCache";
      dtmfPrecompiledGrammarDir = s + sep + "dtmfPrecompiledGrammars"; 
    }
    else if ( osName == "AIX" ) {
      // On AIX the directories sit under native/aix with fixed forward slashes.
      dtmfGrammarRootDir = s+"/native/aix/dtmfGrammarCache";
      dtmfPrecompiledGrammarDir = s+"/native/aix/dtmfPrecompiledGrammars"; 
    }
    else {
      // Any OS other than AIX, outside the simulator, is fatal.
      if (trc.activeCE[compID]) trc.trace(1001365,compID|0x800|0x40000,0,osName);
      trc.trace(1008041,compID|0x100000|0x40000,0,osName);
      System.exit(1);
    }

    try {
      // A single cache held in the static field and shared by every instance's
      // DTDtmfGrammarHandler.
      dtmfGrammarCache = new DTGrammarCache(dtmfGrammarRootDir, true);
    } catch(IOException ioe) {
      trc.trace(1008042,compID|0x100000|0x40000,0,VXML2BrowserLauncher.getStackTrace(ioe));
      System.exit(1);
    }
    if (trc.active[compID]) trc.trace(1001302,compID|0x800|0x8000,0);
  }

  /**
   * Constructor for VXML2TurnCoordImpl.
   * @param cc the call context
   */
  public VXML2TurnCoordImpl(CallContextImpl cc) throws RemoteException {
    // UnicastRemoteObject's constructor exports this object for RMI, which is why the constructor
    // declares RemoteException.
    super();

    if (trc.activeCE[compID]) trc.trace(1001303,compID|0x400|0x4000,callID,cc);
    
    this.cc = cc;
    callID = cc.callID;
    // Handler and processor are created per call and tagged with callID for tracing; endCall later
    // resets the handler.
    dtmfGrammarHandler = new DTDtmfGrammarHandler(dtmfGrammarCache,dtmfPrecompiledGrammarDir,callID);
    dtmfProcessor = new DTDtmfProcessor(callID);

    spchSupport = new VXML2SpeechSupport(this,callID);


    if (trc.activeCE[compID]) trc.trace(1001304,compID|0x400|0x8000,callID);
  }

 /**
  * Runs one turn and returns evts. Synchronized, so two turns on one instance cannot mix their use
  * of evts, subsection, vdme and pp. Turn types 1 to 4 are record, play, transfer and collect; any
  * other value throws ServiceStateErrorProxy after evts has already been cleared. A call context
  * with no session throws before any media work.
  */
 public synchronized Vector doTurn(
				    int turnType,
				    HashMap commonProperties,
				    HashMap vxml2properties,
				    HashMap promptAndCollectProperties, 
				    HashMap recoProperties,
				    HashMap transferProperties,
				    Vector mediaList,
				    Recording recording, 
				    Vector dtGrammars,
				    Vector recoGrammars,
				    String sessionId) throws RemoteException, ServiceStateErrorProxy {

    if (trc.activeCE[compID]) trc.trace(1001305,compID|0x400|0x4000,callID,turnType);

    // Cleared before the session check, so even a turn that throws early leaves no events from the
    // previous turn.
    evts.clear();
    spchSupport.init();

    Session s = cc.getSession();

    if ( s == null ) { 
      if (trc.activeCE[compID]) trc.trace(1001306,compID|0x800|0x40000,callID);
      throw new ServiceStateErrorProxy("No active call");
    }
      
    switch(turnType) {
    case 1: // record
      doRecord(commonProperties,vxml2properties,promptAndCollectProperties,recoProperties,transferProperties,mediaList,recording,dtGrammars,recoGrammars,sessionId,s);
      break;
    case 2: // play

      doPlay(commonProperties,vxml2properties,promptAndCollectProperties,transferProperties,mediaList,sessionId,s);
      break;
    case 3: // transfer
      doTransfer(commonProperties,vxml2properties,promptAndCollectProperties,recoProperties,transferProperties,mediaList,dtGrammars,recoGrammars,sessionId,s);
      break;
    case 4: // collect
      doField(commonProperties,vxml2properties,promptAndCollectProperties,recoProperties,transferProperties,mediaList,dtGrammars,recoGrammars,sessionId,s);
      break;
    default:
      throw new ServiceStateErrorProxy("VXML2TurnCoordImpl.doTurn: illegal turn type: "+turnType);

    }

    if (trc.activeCE[compID]) trc.trace(1001307,compID|0x400|0x8000,callID);

    // Returns the shared vector itself; the caller must take what it needs before the next call on
    // this instance.
    return evts;
  }

  /**
   * Starts one AudioURI playing asynchronously, with DTMF, voice and recognition interruption all
   * off, and returns at once. Codes 0 and 509 return normally, 509 adding a disconnect event; 510
   * and any other code throw ServiceException. No good-play event is added here; stopAsyncPlay
   * adds it.
   */
  public Vector startAsyncPlay(AudioURI a, String sessionId) 
  throws RemoteException, ServiceStateErrorProxy, ServiceException,
  AudFormatException {
    if (trc.active[compID]) trc.trace(1001308,compID|0x800|0x4000,callID,new Object[] {a,sessionId});
    Session s = cc.getSession();

    if ( s == null ) { 
      if (trc.activeCE[compID]) trc.trace(1001309,compID|0x800|0x40000,callID);
      throw new ServiceStateErrorProxy("No active call");
    }

    evts.clear();

    vdme.clear();
    // The entry for the URI in this session is added as returned, without a null check.
    vdme.add(s.getVDMEfromURI(a.uri,sessionId));
    // All four flags are set each time because pp is shared with playVXML2Media, which leaves its
    // own values behind.
    pp.setVoiceInterruptable(false);
    pp.setRecoActive(false);
    pp.setDTMFInterruptable(false);
    pp.setAsync(true);

    int rc = s.play(vdme,pp).getCompletionCode();

    switch(rc) {
    case 0:
      if (trc.active[compID]) trc.trace(1001369,compID|0x1000|0x2000,callID);
      break;

    case 509: // hung up
      if (trc.active[compID]) trc.trace(1001311,compID|0x800|0x80000,callID);
      evts.add(disconnectEvent);
      break;

    case 510: // missing voice segment
      if (trc.activeCE[compID]) trc.trace(1001310,compID|0x800|0x40000,callID,a.uri);
      throw new
	ServiceException("Missing voice segment for: "+a.uri);

    default:
      if (trc.activeCE[compID]) trc.trace(1001312,compID|0x800|0x40000,callID,rc);
      throw new
	ServiceException("VRBE completion code: "+rc);
    }
    if (trc.active[compID]) trc.trace(1001313,compID|0x800|0x8000,callID);
    return evts;
  }

  /**
   * Stops the play begun by startAsyncPlay. Codes 0 and 509 both report a good play, and 509 is
   * followed by a disconnect event; any other code throws ServiceStateErrorProxy, unlike
   * startAsyncPlay, which throws ServiceException.
   */
  public Vector stopAsyncPlay() throws RemoteException, ServiceStateErrorProxy {
    if (trc.active[compID]) trc.trace(1001314,compID|0x800|0x4000,callID);
    Session s = cc.getSession();

    if ( s == null ) { 
      if (trc.activeCE[compID]) trc.trace(1001315,compID|0x800|0x40000,callID);
      throw new ServiceStateErrorProxy("No active call");
    }

    evts.clear();

    int rc = s.stopAsyncPlay().getCompletionCode();

    switch(rc) {
    case 0:
    // Falls through on purpose: a hangup still counts as a completed play.
    case 509:
      returnGoodPlayEvents();

      if ( rc == 509 ) {
	if (trc.active[compID]) trc.trace(1001316,compID|0x800|0x80000,callID);
	evts.add(disconnectEvent);
      }

      break;
    default:
      if (trc.activeCE[compID]) trc.trace(1001317,compID|0x800|0x40000,callID,rc);
      throw new
	ServiceStateErrorProxy("VRBE completion code: "+rc);
    }
    if (trc.active[compID]) trc.trace(1001318,compID|0x800|0x8000,callID);

    return evts;
  }

  /**
   * Compiles each grammar in order and returns their IDs in the same order; for example three DTMF
   * grammars give three IDs. Type 1 uses the per-call DTMF handler and type 2 the recognizer
   * plug-in for the locale; any other type returns an empty vector. The vector returned is the
   * grammarIDs field, refilled on the next call. Plug-in failures of kind 1, 3 or 4 become
   * UnsupportedLanguageErrorProxy, and all others a GrammarException carrying the stack trace
   * text.
   */
  public Vector compileGrammars(Vector grammars, 
				int type, 
				Locale locale)
  throws RemoteException, GrammarException, GrammarFormatException, UnsupportedLanguageErrorProxy {
    if (trc.active[compID]) trc.trace(1001319, compID|0x800|0x4000, callID, new
      Object[] {new Integer(type), locale});
    // Cleared up front, so a grammar that fails part way leaves only the IDs compiled before it.
    grammarIDs.clear();

    if (type == 1) { // DTMF grammars
      for (int i = 0; i < grammars.size(); i++) {
	DTGrammar grammar = (DTGrammar) grammars.get(i);
	DTGrammarID grammarID = dtmfGrammarHandler.compileGrammar(grammar);
	grammarIDs.add(grammarID);
      }
    } else if (type == 2) { // speech grammars
      try {
	// The plug-in class is loaded on first use and cached in the static recoPlugClass; the plug-in
	// is looked up by class and by Locale.toString(), e.g. "en_US".
	VXML2RecoPlugIn recoPlugIn = (VXML2RecoPlugIn) cc.getRecoPlug((recoPlugClass == null ?
	  (recoPlugClass = loadClass("com.ibm.wvr.vxml2.VXML2RecoPlugIn")) : recoPlugClass),
	  locale.toString());
	for (int i = 0; i < grammars.size(); i++) {
	  DTGrammarID grammarID = recoPlugIn.vxml2CompileGrammar((DTGrammar)
	    grammars.get(i));
	  grammarIDs.add(grammarID);
	}
      } catch (PlugInException e) {
	// Exception kinds 1, 3 and 4 all mean the locale cannot be served, so they are reported as an
	// unsupported language rather than as a grammar fault.
	switch (e.getExceptionType()) {
	  case 1:
	  case 3:
	  case 4:

	    if (trc.activeCE[compID]) trc.trace(1001376, compID|0x800|0x40000,callID, locale.toString());
	    throw new UnsupportedLanguageErrorProxy(locale.toString());
	  default:

	    String sTrace = VXML2BrowserLauncher.getStackTrace(e);
	    if (trc.activeCE[compID]) trc.trace(1001368,compID|0x800|0x40000,callID,new Object
	      [] {new Integer(hashCode()), sTrace});
	    throw new GrammarException("Cannot compile grammar in locale " +
	      locale + ". PlugInException: " + sTrace);
				   }
      }
    }
    if (trc.active[compID]) trc.trace(1001320, compID|0x800|0x8000, callID);
    return grammarIDs;
  }

  /**
   * Only an exact match of the fully qualified interface name returns this object; any other name
   * is traced and throws NoSuchInterfaceException.
   */
  public Remote getInterface(String ifaceName) throws RemoteException, NoSuchInterfaceException {
    if (ifaceName.equals("com.ibm.wvr.vxml2.VXML2TurnCoord")) {
      return this;
    }

    if (trc.activeCE[compID]) trc.trace(1001321,compID|0x800|0x40000,callID,ifaceName);

    throw new NoSuchInterfaceException(ifaceName);
  }

  /**
   * Plays the prompts in same-type runs, with DTMF barge-in only when dtmfterm is set, then
   * records into recording.uri. If every run plays without interruption or error, a real recording
   * is made; otherwise a zero-length record event is reported for the URI and nothing is recorded.
   * The outer loop repeats only through continue outsideloop on a media-type change, and each path
   * reaches the single return at its end.
   */
  protected void doRecord(HashMap commonProperties,
			  HashMap vxml2properties,
			  HashMap promptAndCollectProperties, 
			  HashMap recoProperties,
			  HashMap transferProperties,
			  Vector mediaList,
			  Recording recording, 
			  Vector dtGrammars,
			  Vector recoGrammars,
			  String sessionId,
			  Session s) 
  throws ServiceStateErrorProxy {
    if (trc.activeCE[compID]) trc.trace(1001322,compID|0x400|0x4000,callID);
    
    // Stays true unless the inner loop reaches the last item with every play completed; only then
    // does a real recording happen.
    boolean stub_record_special_handling = true;
    boolean inRecordState = false;
    boolean dtmfterm;
    
    // Precondition: commonProperties must map dtmfterm to a PropertyValue wrapping a Boolean;
    // otherwise this line throws.
    dtmfterm = ((Boolean)((PropertyValue)commonProperties.get("dtmfterm")).obj).booleanValue();
    
    if (trc.active[compID]) trc.trace(1001323,compID|0x1000|0x2000,callID,dtmfterm);
    
    // Index of the last item taken from mediaList.
    int mediaNdx = 0;
    Object tempMed;
	
    // With an empty list nothing is played: the inner loop finds mediaNdx 0 >= -1 at once, adds a
    // good-play event and goes on to record.
    if (mediaList.size() == 0) {
      tempMed = null;
    }
    else {
      tempMed = mediaList.get(0);
    }
	
    outsideloop:
    while (true) {
      // inRecordState is true while the current run holds AudioURI items and false while it holds
      // SSML.
      if (tempMed instanceof AudioURI) {
        inRecordState = true;
      } 
      else if (tempMed instanceof SSML) {
        inRecordState = false;
      }
      else if (tempMed != null) {
        // Any media that is neither AudioURI nor SSML is traced and ends the JVM.
        if (trc.activeCE[compID]) trc.trace(1001355,compID|0x800|0x40000,callID,tempMed);
        trc.trace(1008043,compID|0x100000|0x40000,0,tempMed); 
        System.exit(1);
      }
      // tempMed is null only for an empty list, which leaves subsection empty.
      if (tempMed != null) {
        subsection.add(tempMed);
      }

      try {
        while (true) {
          // point to the next item
          if (mediaNdx >= mediaList.size() - 1) {
            // in the last item in the list
            // something in the vector of segments to be played - do these plays
            if ( subsection.size() > 0 ) { 
              // The last run is played with DTMF barge-in set to dtmfterm and recognition off.
              playVXML2Media( subsection, dtmfterm /*bargein*/, false /* no reco */,
                  sessionId, s); 
            }
            // all plays succeeded, so do a real recording
            stub_record_special_handling = false;

            // Reported before recording, so the good-play event comes ahead of the record event.
            returnGoodPlayEvents();
            break;
          }

          mediaNdx++;
          tempMed = mediaList.get(mediaNdx);

          // Same type extends the run; a change plays the run and restarts the outer loop on the
          // new item. E.g. [A1, A2, S1, A3] plays [A1, A2], then [S1], then [A3] as the last run.
          if ((tempMed instanceof AudioURI && inRecordState) || ( tempMed instanceof SSML && !inRecordState)) { 
            subsection.add( tempMed );
          } else {
            // media type changed: play what has been collected so far
            playVXML2Media(subsection, dtmfterm /*bargeIn*/, false /* no reco */, sessionId, s);
            subsection.clear();
            continue outsideloop; 
          }
        }
      } catch (VXML2TurnCoordException tce) {
        // This local cc hides the field. For 509 the good-play event goes before the disconnect;
        // for every other code it is added after any DTMF event.
        int cc = tce.getCompletionCode();
        if ( cc == 509 ) { 
          // remote hangup during play: the play is good, followed by a disconnect event
          returnGoodPlayEvents();
          evts.add(disconnectEvent);
        } else if ( cc == 511 ) {
          // get the DTMF key press and add the event
          InputReturnData data = s.getDTMF(0,new DTMFProperties((short) 1,"")); 
          
          // Only the first buffered key is reported, with id -1 and event type 2; an empty buffer
          // adds no DTMF event.
          if ( data.getInputData().length() > 0 ) { 
            String key = data.getInputData().substring(0,1);
            DTDTMFEvent dtmf = new DTDTMFEvent(-1L,2,key,null);
            
            evts.add(dtmf);
          }
        }
        // else --- ignore the exception
        if ( cc != 509 ) returnGoodPlayEvents();

      } catch (VXML2TurnCoordError tce) {
        // A serious play failure adds a bad-play event carrying the error, and the recording is
        // then skipped.
        returnBadPlayEvents(tce);
      }

      // all file segments have been played, now do the recording
      if ( stub_record_special_handling ) { 
        // got some bad audio - no need to record
        RecordInfo ri = new RecordInfo(0L,0,false);
        // Record event for recording.uri with zero duration and zero length, used when prompts
        // were interrupted or failed.
        AudEvent ev = new AudEvent(dummyService,
            5,
            recording.uri,
            ri);
        evts.add(ev);
      } else {
        // Local that hides the vdme field; it is the cache entry the recording is written to.
        VoiceDataMapEntry vdme = s.getVDMEfromURI(recording.uri,sessionId);

        // A URI with no cache entry in this session ends the turn with ServiceStateErrorProxy.
        if ( vdme == null ) { 
          throw new ServiceStateErrorProxy("Unable to find recording for URI "+recording.uri+
              " & session "+sessionId);
        }

        // maxtime is in milliseconds and truncated to whole seconds: 2500 gives 2, and 800 gives
        // 0, which is then raised to 1.
        int recordingTime = (int) (recording.maxtime/1000);
        if ( recordingTime <= 0 ) recordingTime = 1; // at least one second
        ReturnData r = s.record(vdme,recordingTime,false,recording.beep,dtmfterm); 

        // The converter maps 514 to "Recording terminated by DTMF", 515 to "Maximum recording time
        // exceeded" and 516 to "Maximum silence exceeded".
        int completionCode = r.getCompletionCode();

        // recording terminated by DTMF: pick up the key
        if ( completionCode == 514 ) {
          // For a DTMF-ended recording the first key is added as a type-1 DTMF event, ahead of the
          // record event.
          InputReturnData data = s.getDTMF(0,new DTMFProperties((short) 1,""));
          if ( data.getInputData().length() > 0 ) { 
            String key = data.getInputData().substring(0,1);
            DTDTMFEvent dtmf = new DTDTMFEvent(-1L,1,key,null);

            evts.add(dtmf);
          }
        }

        // 509 falls through, so the disconnect event comes first and the record event for the
        // audio taken so far follows. The third RecordInfo flag is true only for 515.
        switch(completionCode) {
        case 509:
          if (trc.active[compID]) trc.trace(1001324,compID|0x800|0x80000,callID);
          evts.add(disconnectEvent);
          // the recording made so far is still reported
        case 514: 
        case 515:
        case 516:
          // dataLength is eight times the duration and then narrowed to int; e.g. a duration of
          // 3000 gives 24000.
          long duration = r.getDuration();
          long dataLength = duration*8;
          RecordInfo ri = new RecordInfo(duration,(int) dataLength,
              completionCode == 515);
          AudEvent ev = new AudEvent(dummyService,
              5,
              recording.uri,
              ri);
          evts.add(ev);
          break;
        default:
          // Any other completion code adds a type-6 AudEvent whose Throwable message holds the
          // code.
          if (trc.activeCE[compID]) trc.trace(1001325,compID|0x800|0x40000,callID,completionCode);
          AudEvent erec = new
          AudEvent(dummyService,
              6,
              recording.uri,
              new
              Throwable("VRBE completion code: "+completionCode));
          evts.add(erec);
        }
      }
      // Leaves subsection empty for the next turn on this instance.
      subsection.clear();
      if (trc.activeCE[compID]) trc.trace(1001326,compID|0x400|0x8000,callID);
      return;
    }
  }

  /**
   * Plays every item with barge-in and recognition off, grouped into runs of one media type as in
   * doRecord. The first interruption or error ends the turn, and the remaining items are not
   * played. An empty list returns with no events at all, unlike doRecord.
   */
  protected void doPlay(HashMap commonProperties,
                        HashMap vxml2properties,
                        HashMap promptAndCollectProperties, 
                        HashMap transferProperties, 
                        Vector mediaList,
                        String sessionId,
                        Session s) throws ServiceStateErrorProxy {
    if ( trc.activeCE[compID] ) { 
      trc.trace(1001327,compID|0x400|0x4000,callID);
    }

    boolean inAudioState = false;

    int mediaNdx = 0;

    // Empty list: nothing to play and no good-play event.
    if ( mediaList.size() == 0 ) { 
      return; // all done!
    }

    // get the first item to play

    subsection.clear();
    
    // Unlike doRecord, there is no null guard, so a null first element reaches the fatal branch
    // below.
    Object tempMed = mediaList.get(0);

    outsideloop:
    while ( true ) {
      if ( tempMed instanceof AudioURI) { 
        inAudioState = true;
      } else if ( tempMed instanceof SSML ) { 
        inAudioState = false;
      } else { 
        // Any element that is neither AudioURI nor SSML, null included, is traced and ends the
        // JVM.
        if (trc.activeCE[compID]) trc.trace(1001356,compID|0x800|0x40000,callID,tempMed);
        trc.trace(1008044,compID|0x100000|0x40000,0,tempMed); 
        System.exit(1);
      }

      subsection.add(tempMed);
      
      try {
        do { 
          // point to the next item

          if ( mediaNdx >= mediaList.size() - 1 ) 
          { 
            // last item in the list
            // something in the vector of segments to be played - do these plays
            if ( subsection.size() > 0 ) { 
              // Barge-in is off, so playVXML2Media clears the DTMF buffer after each run and keys
              // pressed during prompts are dropped.
              playVXML2Media( subsection, false /*bargein*/, false /* no reco */,
                  sessionId,s); 
            }

            returnGoodPlayEvents();
            break;
          }

          mediaNdx++;

          tempMed = mediaList.get(mediaNdx);

          // if the new item is of the same type as the collected ones, add it
          if ((tempMed instanceof AudioURI && inAudioState) || (tempMed instanceof SSML && !inAudioState)) {
          	// Same type as the run being collected: keep collecting.
          	subsection.add(tempMed);
          } else {
          	// play back all from previous segment and clear and change state
          	playVXML2Media(subsection, false /*bargeIn*/, false /* no reco */, sessionId, s);
          	subsection.clear();
          	continue outsideloop;
          }
        } while (true);
      } catch (VXML2TurnCoordException tce) {
        // Every non-serious interruption still counts as a good play; only 509 adds a disconnect
        // event. For 511, 512 or 517 the turn simply ends and later items are not played.
        int cc = tce.getCompletionCode();
        returnGoodPlayEvents();
        if ( cc == 509 ) { 
        	evts.add(disconnectEvent);
        }

      } catch (VXML2TurnCoordError tce) {
        // A serious failure adds a bad-play event instead.
        returnBadPlayEvents(tce);
      }
      subsection.clear();
      
      if (trc.activeCE[compID]) trc.trace(1001328,compID|0x400|0x8000,callID);
      
      // The outer loop runs to here once; it repeats only through continue outsideloop on a type
      // change.
      return;
    }
  }

  /**
   * Collects DTMF and/or speech input. Prompts are played in runs split by media type and, when
   * input is active, by a change of barge-in flag or barge-in type; recognition is started for
   * runs that allow barge-in, and the session is then waited on for input, hangup or timeout.
   * Barge-in during a prompt arrives as VXML2TurnCoordException: 509 and 511 end the turn, while
   * 512 and 517 lead to a second wait for the recognizer's result. The outer catches stop
   * recognition on any failure and wrap runtime exceptions and Errors in ServiceStateErrorProxy;
   * the finally block clears subsection and, when DTMF is not an input mode, the DTMF buffer.
   */
  protected void doField(HashMap commonProperties,
			 HashMap vxml2properties,
			 HashMap promptAndCollectProperties, 
			 HashMap recoProperties,
			 HashMap transferProperties,
			 Vector mediaList,
			 Vector dtGrammars,
			 Vector recoGrammars,
			 String sessionId,
			 Session s) throws ServiceStateErrorProxy {
    if ( trc.activeCE[compID] ) { 
      trc.trace(1001329,compID|0x400|0x4000,callID);
    }

    boolean inAudioState = false;

    boolean bargein = false;
    int bargeinType = 0;
    
    DTGrammarItem[] recoItems = null;
    boolean speechStarted = false;
    // Set to 1 when the plug-in reports capability bit 2; each speech-length wait is then extended
    // by 5000 ms.
    int recoExtraWait = 0;
    int interDigitTimeout = 0;
    int termTimeout = 1;
    int termChar = 12;
    // Later holds the completion code of an interrupted play.
    int rc = 1;
    long timeout;
    // Barge-in settings of the next item; they are refreshed only when that item has the same
    // media type as the run, so across a type change they keep older values.
    int bargeinType2 = 999; //Just used as a "Nan"
    boolean bargein2 = true;

    // Per-turn resets: without saveaudio, recognition results carry a null saveaudiouri.
    subsection.clear();
    dtmfProcessor.reset();
    saveaudiouri = null;
    filename = null;
    
    // inputmodes is a bit mask: bit 1 enables DTMF and bit 2 enables speech, so 3 enables both.
    int inputmodes = ((Integer)((PropertyValue)vxml2properties.get("inputmodes")).obj).intValue();

    boolean useDTMF = (inputmodes & 1) > 0;
    boolean useReco = ((inputmodes & 2) > 0);
    
    // oktoDTMF depends only on DTMF grammars being supplied; arming the DTMF processor below needs
    // useDTMF as well.
    boolean oktoDTMF = dtGrammars.size() > 0;
    // Speech is used only when the speech mode bit is set and at least one recognizer grammar is
    // given.
    boolean oktoASR = (useReco && recoGrammars.size() > 0);
    
    if (trc.active[compID]) trc.trace(1001330,compID|0x1000|0x2000,callID,useDTMF);
    if (trc.active[compID]) trc.trace(1001331,compID|0x1000|0x2000,callID,oktoASR);


    // determine timer
	PropertyValue pv; 

	// With speech active the no-input timeout comes from recoProperties, otherwise from
	// commonProperties; it must be a Long in milliseconds, and a missing one ends the turn.
	if( oktoASR ){
		pv = (PropertyValue)recoProperties.get("timeout");
	}
	else{
		pv = (PropertyValue)commonProperties.get("timeout");
	}
	if ( pv == null ) { 
	  if (trc.activeCE[compID]) trc.trace(1001332,compID|0x800|0x40000,callID);
	  throw new ServiceStateErrorProxy("Timeout property not set");
	} 
    long timeoutLong = ((Long) pv.obj).longValue();

    timeout = timeoutLong;
    
    if (trc.active[compID]) trc.trace(1001333,compID|0x1000|0x2000,callID,timeoutLong);
   
	// Arms the DTMF processor with the compiled grammars' FSGs and the interdigit timeout,
	// terminating timeout and terminating character; each of the three properties is required.
	if( useDTMF && oktoDTMF ){
		long maxTime = 0;

		dtmfGrammarHandler.setGrammars((DTGrammarItem[]) dtGrammars.toArray(
						emptyDTGIArr));
	
		dtmfProcessor.setFSGS(dtmfGrammarHandler.getFSGs());

		PropertyValue pvDTMFIT = (PropertyValue)commonProperties.get("interdigittimeout");

		if ( pvDTMFIT == null ) {
		  	if (trc.activeCE[compID]) trc.trace(1001334,compID|0x800|0x40000,callID);
		  	throw new ServiceStateErrorProxy("interdigittimeout property not set");
		}
		long ddTimeout = ((Long) pvDTMFIT.obj).longValue();
	
		dtmfProcessor.setInterdigitTimeout(ddTimeout);
		if (trc.active[compID]) trc.trace(1001335,compID|0x1000|0x2000,callID,ddTimeout);

		pvDTMFIT = (PropertyValue)commonProperties.get("termtimeout");
 
		if ( pvDTMFIT == null ) {
			  if (trc.activeCE[compID]) trc.trace(1001336,compID|0x800|0x40000,callID);
			  throw new ServiceStateErrorProxy("termtimeout property not set");
		}
		
		long termTimeout2 = ((Long) pvDTMFIT.obj).longValue();
		
		dtmfProcessor.setTermTimeout(termTimeout2);
		
		if (trc.active[compID]) trc.trace(1001337,compID|0x1000|0x2000,callID,termTimeout2);
		
		pvDTMFIT = (PropertyValue)commonProperties.get("termchar");

		if ( pvDTMFIT == null ) {
			if (trc.activeCE[compID]) trc.trace(1001338,compID|0x800|0x40000,callID);
			throw new ServiceStateErrorProxy("termchar property not set");
		}

		char termChar2;
		String termCharStr = (String) pvDTMFIT.obj;
	
		// An empty termchar becomes '\0'; otherwise only the first character counts, so "#*" gives
		// '#'.
		if ( termCharStr.length() == 0 ) {
			termChar2  = '\0';
		}
		else{
			termChar2 = termCharStr.charAt(0);
		}
		
		dtmfProcessor.setTermChar(termChar2);
		if (trc.active[compID]) trc.trace(1001339,compID|0x1000|0x2000,callID,termChar2); 	
	}
	
	if( oktoASR ){

		 recoItems = (DTGrammarItem[]) recoGrammars.toArray(emptyDTGIArr);

		 // With speech active, recoProperties must hold com.ibm.speech.asr.saveaudio as a Boolean;
		 // otherwise this line throws.
		 boolean isSaveaudio = ((Boolean)
			((PropertyValue) recoProperties.get("com.ibm.speech.asr.saveaudio")).obj)
			.booleanValue();
		
		 if(isSaveaudio){
		     // Gives a fresh URI per turn, e.g. the seventh call to getTempUri with saveaudiotype
		     // T gives ibmvar:saveaudio7?T.
		     saveaudiouri = getTempUri() + ( (String) ((PropertyValue)
				recoProperties.get("com.ibm.speech.asr.saveaudiotype")).obj);
			    
			VoiceDataMapEntry saveaudiovdme = s.getVDMEfromURI(saveaudiouri,sessionId);
			
			filename = s.getFilenameFromVdme(saveaudiovdme);
			// The cache file behind that URI is passed to the recognizer under saveaudiofilename;
			// the reco result handlers later import it with importRawAudioToCache.
			recoProperties.put("saveaudiofilename", filename);
		 }		
		 // Uses the locale of the last recognizer grammar. processBargeinTypes may rewrite the
		 // barge-in flag and type of the media items before the runs are formed.
		 processBargeinTypes(mediaList, recoItems[recoItems.length-1].locale);
	}
    
    PropertyValue maxSpeechTimeoutPV = (PropertyValue)recoProperties.get("maxspeechtimeout");
    
    // Defaults of 60000 ms for maximum speech and 1000 ms for the incomplete timeout apply when
    // absent; both are read even when speech is off.
    long maxSpeechTimeout = ( maxSpeechTimeoutPV != null) ? ( ((Long) maxSpeechTimeoutPV.obj).longValue() ) : (60000);
    
    PropertyValue timeoutPV = (PropertyValue)recoProperties.get("incompletetimeout");
    
    long incompleteTimeout = timeoutPV != null ? ((Long) timeoutPV.obj).longValue() : 1000;
  
    	try {
	    	int mediaNdx = 0;
	   		VXML2Media tempMed;

	    	// An empty list leaves tempMed null and barge-in off, so the loop goes straight to the
	    	// wait.
	    	if (mediaList.size() == 0) {
	    	  tempMed = null;
	    	}
	    	else {
	    		// A list element that is not a VXML2Media throws ClassCastException, which the
	    		// RuntimeException catch below wraps in ServiceStateErrorProxy.
	    		tempMed = (VXML2Media) mediaList.get(0);
	    		bargein = tempMed.getBargein();
	    		bargeinType = tempMed.getBargeintype();
	    	}
	    	
	    	outsideloop:
	    	while (true) {
	    	  
	    		if (tempMed instanceof AudioURI) {
		    		inAudioState = true;
		    	} else if (tempMed instanceof SSML) {
			    	inAudioState = false;
	    		} else if (tempMed != null) {
	    		    	// Any media that is neither AudioURI nor SSML is traced and ends the JVM.
	    		    	if (trc.activeCE[compID]) trc.trace(1001362,compID|0x800|0x40000,callID,tempMed);
	    				trc.trace(1008045,compID|0x100000|0x40000,0,tempMed); 
	    				System.exit(1);
	    		}
	   	  	
	    		// Remembers the previous run's barge-in settings, so recognition can be stopped
	    		// when the new run turns barge-in off or changes its type.
	    		boolean bargeinOld = bargein;
	    		int bargeinTypeOld = bargeinType;
	    		
	    		if (tempMed != null){
	    			bargein = tempMed.getBargein();
		    		bargeinType = tempMed.getBargeintype();
	    			subsection.add(tempMed);
	    		}
	    		
	    	    try {
		    		while (true) {
		    			//  point to the next item
			    		if (mediaNdx < mediaList.size() - 1) {
				    		mediaNdx++;
				    		tempMed = (VXML2Media) mediaList.get(mediaNdx);
			          
				    		if ((tempMed instanceof AudioURI && inAudioState) || (tempMed instanceof SSML && !inAudioState)) {
				    			bargein2 = tempMed.getBargein();
				    			bargeinType2 = tempMed.getBargeintype();
				    		}
				    		// E.g. with speech on, two SSML items with barge-in true of types 13
				    		// and 14 split into two runs; with no grammars at all they form one
				    		// run.
				    		if ((( tempMed instanceof AudioURI && inAudioState) || (tempMed instanceof SSML && !inAudioState))&&
				    			(!(oktoASR || oktoDTMF) || (bargein == bargein2 && (!oktoASR || bargeinType == bargeinType2) ) )) {
				    			subsection.add( tempMed );
				    			continue;
				    		} 

				    		// type or bargein changed: play what has been collected so far
				    		if( !bargein && oktoASR )
				    			spchSupport.stopReco();
				    		else if( bargeinType != bargeinTypeOld && oktoASR ) {
				    			spchSupport.stopReco();	    				
				    		}

				    		if( bargein && oktoASR ) {
				    			spchSupport.startReco(recoItems,recoProperties,bargein,bargeinType,s,cc);
				    		}
			    			// DTMF and speech can interrupt only when barge-in is on for this run.
			    			playVXML2Media(subsection, useDTMF && bargein, oktoASR && bargein,
				    						sessionId,s); 
				    		
				    		// The assignment to speechStarted runs only for a hotword (type 14)
				    		// barge-in run with speech on; breaking returns to the outer loop,
				    		// which begins a new run with the item that differed.
				    		if( !bargein || bargeinType != 14 || !oktoASR || !(speechStarted = spchSupport.speechStarted()) ) {
				    			subsection.clear();
				    			break;
				    		}
				    		// speech already started during a hotword prompt
				    		bargein2 = tempMed.getBargein();
				    		bargeinType2 = tempMed.getBargeintype();
				    		if(bargein2 && 14 == bargeinType2){
				    			subsection.clear();
				    			break;
				    		}
				    		if (trc.active[compID]) trc.trace(1001370,compID|0x1000|0x2000,callID,hashCode());
				    		subsection.clear();
			    		}

			    		// The last item has been reached: play the remaining run with the same
			    		// start and stop rules as above.
			    		if ( subsection.size() > 0 ){ 
			    			if( !bargein && oktoASR ) {
			    				spchSupport.stopReco();
			    			}
			    			else if( bargeinType != bargeinTypeOld && oktoASR ) {
			    				spchSupport.stopReco();
			    			}

			    			if( bargein && oktoASR ) {
			    				spchSupport.startReco(recoItems,recoProperties,bargein,bargeinType,s,cc);
			    			}
	
			    			playVXML2Media(subsection, useDTMF && bargein, oktoASR && bargein,
			    					sessionId,s);
			    			// After the final prompt, recognition is kept running and the plug-in
			    			// is told that playback is done.
			    			if( oktoASR ) {
			    				spchSupport.startReco(recoItems,recoProperties,bargein,bargeinType,s,cc);
			    				spchSupport.recoPlug.notifyDonePlay();
			    			}
			    		}

			    		// Event mask for the wait; speech adds 0x1c8 and DTMF adds 4.
			    		int defaultMask = 50;
			    		if( oktoASR ) {
			    			defaultMask |= 0x1c8;
			    			spchSupport.startReco(recoItems,recoProperties,bargein,bargeinType,s,cc);
			    		}
			    		if( useDTMF ) {
			    			defaultMask |= 4;
			    		}

					// Capability bit 2 of the plug-in sets recoExtraWait, which adds 5000 ms to
					// speech-length waits.
					if ( spchSupport != null && spchSupport.recoPlug != null && ( spchSupport.recoPlug.getCaps() & 2) == 2) {
						// we are not allowed to switch on and off the recognizer, so set this								
						recoExtraWait = 1;
					}
					else{
						if (trc.active[compID]) trc.trace(1004018,compID|0x1000|0x2000,callID);	
					}

					long waitTimeout;
			    	// If speech began during the prompts, the wait is sized for a full utterance,
			    	// e.g. 60000 + 1000 = 61000 ms, or 66000 ms with the extra wait; otherwise the
			    	// plain no-input timeout applies.
			    	if(oktoASR && speechStarted){
						waitTimeout = maxSpeechTimeout + incompleteTimeout;
			    		if ( recoExtraWait != 0 ) { 
			    			// allow an additional lead for the recognizer
			    			waitTimeout += 5000;
				    	}
					}
					else
						waitTimeout = timeout;

					int rc2;
					WaitEventData waiteventdata;
					// loop over wait events so we can count the time the recognizer is actually listening
		        	 do {
		        		rc2 = 0;
		        		if (trc.active[compID]) trc.trace(1001340,compID|0x1000|0x2000,callID,waitTimeout/1000);

		        		// Wait times are in whole seconds, truncated: 5500 ms gives 5.
		        		WaitEventData waitdata = s.waitEvent( (int) (waitTimeout/1000), defaultMask );
		        		  
						if(oktoASR){
							waiteventdata = spchSupport.filterEvent(waitdata);
						}
						else
							waiteventdata = waitdata.filterEvent();
							
						// A type-1 event while speech is active but not yet noticed checks whether
						// speech has begun; if so, rc2 forces another wait using the
						// utterance-length timeout instead of ending the turn.
						if(oktoASR && waiteventdata.type == 1 && !speechStarted){
							speechStarted = spchSupport.speechStarted();
							if(speechStarted){
								rc2 = 1;
								waitTimeout = maxSpeechTimeout + incompleteTimeout;
							    if ( recoExtraWait != 0 ) { 
									waitTimeout += 5000;
								}
								if (trc.active[compID]) trc.trace(1004020,compID|0x1000|0x2000,callID,waitTimeout/1000);
							}
						}
		        	 // ignore the events that don't complete the wait and loop again
		        	 } while( waiteventdata.type == 6 || rc2 != 0);
	
		        	 switch( waiteventdata.type ) { 
		        	 // Types 1 and 4 both report no match: a DTMF nomatch-style event (type 3, id
		        	 // -1) if DTMF is on, and a grammar event of type 3 if speech is on; type 4
		        	 // also adds a disconnect event.
		        	 case 1:
		        	 case 4:
		        		 if (trc.active[compID]) trc.trace(1001342,compID|0x1000|0x2000,callID);
		             
		        		 if( useDTMF ) {
		        			 DTDTMFEvent dtmfEvent = new DTDTMFEvent(
		        					 -1L, 
		        					 3, 
		        					 null,
		        					 null); 
		        			 evts.add( dtmfEvent );
		        		 }
		        		 if(oktoASR){
		        			 spchSupport.stopReco();
		        			 DTGrammarEvent dtge = new DTGrammarEvent (-1L, 3, null, null, null);
		        			 evts.add( dtge );
		        		 }
		        		 if( waiteventdata.type == 4 ) {
		        			 if (trc.active[compID]) trc.trace(1001343,compID|0x1000|0x2000,callID);
		        			 evts.add(disconnectEvent);
		        		 }
		        		 break;

		        	 case 2:
		        		 if (trc.active[compID]) trc.trace(1001344,compID|0x1000|0x2000,callID);
		        		 assert useDTMF : "waitEvent returned DTMF when DTMF bit is not set";
		        		 if(oktoASR)
		        			 spchSupport.stopReco();
		        		 // Thrown inside the try, so the DTMF key is handled by the same 511 path
		        		 // in the catch below as a DTMF barge-in.
		        		 throw new VXML2TurnCoordException(511);

		        	 case 3: {
		        		 if (trc.active[compID]) trc.trace(1001346,compID|0x1000|0x2000,callID,waiteventdata.type);
		        		 // A recognition result gets the saveaudio URI, and its raw audio is
		        		 // imported into the cache under filename.
		        		 DTGrammarEvent dtge = spchSupport.getRecoResult();
		        		 dtge.saveaudiouri = saveaudiouri;
		        		 s.importRawAudioToCache(filename);
		        		 evts.add(dtge);
		        		 break;
		        	 }

		        	 case 5: // telephony server died
		        		 if (trc.activeCE[compID]) trc.trace(1001345,compID|0x800|0x40000,callID);
		        		 if(oktoASR)
		        			 spchSupport.stopReco();
		        		 // Caught by the ServiceStateErrorProxy handler below, which stops
		        		 // recognition and rethrows.
		        		 throw new ServiceStateErrorProxy("WaitEvent failed");

		        	 case 7:
		        		 if (trc.active[compID]) trc.trace(1001363,compID|0x1000|0x2000,callID);
		        		 if(oktoASR){
		        			 spchSupport.stopReco();
		        		 }
		        		 break;

		        	 default:
		        		 if (trc.active[compID]) trc.trace(1001361,compID|0x800|0x2000,callID,waiteventdata.type);
		        		 if(oktoASR)
		        			 spchSupport.stopReco();
		        		 break;
		        	 }

		        	 // Whatever the wait returned, the prompts themselves completed, so a
		        	 // good-play event follows the input events.
		        	 returnGoodPlayEvents();

		        	 break outsideloop;
		    		}
	    	} catch (VXML2TurnCoordException tce) {
	    		// An interrupted prompt still counts as a good play; the code then decides how the
	    		// turn ends.
	    		returnGoodPlayEvents();
			  
	    		rc = tce.getCompletionCode();

	    		switch(rc) {
	    		case 509:
	    			if( oktoASR )
	    				spchSupport.stopReco();
	    			evts.add(disconnectEvent);
	    			break outsideloop;

	    		// handleDTMFInput stops recognition when speech is on, then matches the keys
	    		// against the grammars when any were supplied.
	    		case 511: // VRBE detected a DTMF
	    			if (trc.active[compID]) trc.trace(1001371,compID|0x800|0x2000,callID);
	    			handleDTMFInput(s,oktoDTMF,oktoASR);
	    			break outsideloop;

	    		// 512 and 517 fall out of the switch to collect the recognizer's result below,
	    		// without breaking the outer loop.
	    		case 512:
	    			if (trc.active[compID]) trc.trace(1001374,compID|0x800|0x2000,callID);
	    			break;

	    		case 517: // play interrupted by the speech recognizer
	    			break;

	    		default:
	    			if (trc.activeCE[compID]) trc.trace(1001373,compID|0x800|0x40000,callID,rc);
	    			if(oktoASR){
	    				spchSupport.stopReco();
	    			}
	    			break outsideloop;
	    		}

	    		if (trc.active[compID]) trc.trace(1001372,compID|0x800|0x2000,callID);
	    		// With hotword barge-in the result is taken at once, without waiting again.
	    		if(bargeinType == 14 ) {
	    			DTGrammarEvent dtge = spchSupport.getRecoResult();
	    			dtge.saveaudiouri = saveaudiouri;
	    			s.importRawAudioToCache(filename);
	    			evts.add(dtge);
	    			break outsideloop;
	    		}

	    		// 0x32 equals the 50 used above, so this is the speech-enabled mask, plus 4 when
	    		// DTMF is on.
	    		int defaultMask = 0x32 | 0x1c8;
	    		if ( useDTMF ) { 
	    			defaultMask |= 4;
	    		}

	    		// The recognizer is already hearing speech, so the wait allows a full utterance:
	    		// 61000 ms with the defaults, 66000 ms with the extra wait.
	    		long waitTimeout = maxSpeechTimeout + incompleteTimeout;
	    		if ( recoExtraWait != 0 ) { 
	    			waitTimeout += 5000;
	    		}

	    		WaitEventData waiteventdata;
	    		do {
	    			WaitEventData waitdata = s.waitEvent( (int) (waitTimeout/1000), defaultMask );
	    			// Always filtered through spchSupport here, even when speech is off, and
	    			// type-6 events never end the wait.
	    			waiteventdata = spchSupport.filterEvent(waitdata);
	    		}
	    		while( waiteventdata.type == 6);

	    		switch(waiteventdata.type){
	    		// Type 1 after speech began reports a speech no-match grammar event, type 3 with
	    		// no id.
	    		case 1: {
	    			spchSupport.stopReco();
	    			DTGrammarEvent dtge = new DTGrammarEvent (-1L, 3, null, null, null);
	    			evts.add( dtge );
	    			break;
	    		}
	    		case 2:
	    			assert useDTMF : "waitEvent returned DTMF when DTMF bit is not set";
	    			// DTMF during the wait for speech goes through the same DTMF handling as a
	    			// barge-in.
	    			handleDTMFInput(s,oktoDTMF,oktoASR);
	    			break;

	    		case 3: {
	    			DTGrammarEvent dtge = spchSupport.getRecoResult();
	    			dtge.saveaudiouri = saveaudiouri;
	    			s.importRawAudioToCache(filename);
	    			evts.add(dtge);
	    			break;
	    		}
	    		case 4:
	    			if (trc.active[compID]) trc.trace(1001343,compID|0x1000|0x2000,callID); 
	    			spchSupport.stopReco();
	    			evts.add(disconnectEvent);
	    			break;

	    		case 5:
	    			spchSupport.stopReco();
	    			throw new ServiceStateErrorProxy("WaitEvent failed");

	    		case 7:
	    			spchSupport.stopReco();
	    			break;

	    		default:
	    			if (trc.activeCE[compID]) trc.trace(1001367,compID|0x800|0x40000,callID,waiteventdata.type);
	    			spchSupport.stopReco();
	    			break;
	    		}

	    		// Each path out of the catch ends the turn; no further prompts are played.
	    		break outsideloop;
	    	} catch (VXML2TurnCoordError tcevt) {
	    		// A serious play failure stops recognition and adds a bad-play event carrying the
	    		// error.
	    		if(oktoASR)
		    			spchSupport.stopReco();	    		
	    		returnBadPlayEvents(tcevt);
	    		break outsideloop;
	    	}
	    	}
    	} 
    	catch (ServiceStateErrorProxy e) {
    		if( oktoASR )
    			spchSupport.stopReco();    			    		
    		// fillInStackTrace resets the stack trace to this point before rethrowing the same
    		// exception.
    		throw (ServiceStateErrorProxy) e.fillInStackTrace();
    	} catch (RuntimeException re) {
    		if( oktoASR )
    			spchSupport.stopReco();    			    		
    		// Runtime exceptions, e.g. ClassCastException from a malformed property, are traced
    		// and wrapped in ServiceStateErrorProxy with the stack text.
    		trc.trace(1008046,compID|0x100000|0x40000,0,VXML2BrowserLauncher.getStackTrace(re));  
    		throw new ServiceStateErrorProxy(VXML2BrowserLauncher.getStackTrace(re));
    	} catch (Error t) {
    		if( oktoASR )
    			spchSupport.stopReco();    			    		
    		// Errors are handled the same way, including AssertionError from the asserts above
    		// when assertions are enabled.
    		trc.trace(1008047,compID|0x100000|0x40000,0,VXML2BrowserLauncher.getStackTrace(t));
    		throw new ServiceStateErrorProxy(VXML2BrowserLauncher.getStackTrace(t));
    	} finally {
    		subsection.clear();
    		// When DTMF is not an input mode, keys pressed during this turn are discarded, so they
    		// cannot reach the next turn.
    		if(!useDTMF)
    			s.clearDTMFBuffer();  
    		assert !spchSupport.recoStarted : "Exiting VXML2TurnCoordImpl.doField with reco running";
    	}
		if (trc.activeCE[compID]) trc.trace(1001347,compID|0x400|0x8000,callID);
	}

  /**
   * Plays the transfer prompts, then transfers the call. The destination is parsed and mapped to a
   * tel-server number first; a failure there adds an error TransferEvent and returns with nothing
   * played. Prompts are grouped by media type and, when input is armed, by barge-in; DTMF or
   * speech matching during them ends the prompts. A blind transfer is then made in any case. A
   * bridge transfer is skipped after a barge-in; otherwise, once connected, it waits with no limit
   * until DTMF, speech or hangup ends it.
   */
  protected void doTransfer(HashMap commonProperties,
			    HashMap vxml2properties,
			    HashMap promptAcollectProperties, 
			    HashMap recoProperties,
			    HashMap transferProperties,
			    Vector mediaList,
			    Vector dtGrammars,
			    Vector recoGrammars,
			    String sessionId,
			    Session session) throws ServiceStateErrorProxy {
    if (trc.activeCE[compID]) trc.trace(1001348,compID|0x400|0x4000,callID);

    long timeout=0;
    long maxTime = 0;
    int defaultMask;
    // whether a bridge tranfer
    boolean bridge; 
    // the whole transferProperties object
    VXML2Transfer transfer; 
    // different properties of the transferProperties object
    String dest;
    String aai;
    Locale locale;
    // bargein of the current media item
    boolean mediaBargein=false;
    // bargein of the media collected in subsection
    boolean bargein=false;
    // bargein state of the media played last
    boolean oldBargein=false;
    // end of the media list reached
    boolean lastChunkPlayed=false;
    // media type of the current item differs from the collected ones
    boolean typeChanged=false;
    // the prompts were interrupted by matching input
    boolean bargedIn=false;
    
    // True until the first playable item sets up the run state.
    boolean bFirst=true;
    DTGrammarItem[] recoItems = null;
    boolean useDTMF = false;
    boolean useReco = false;
    boolean recoAvailable = false;

    VXML2Media media = null;
    int tempType = TRANSFER_PLAY_RUBBISH;
    int oldTempType = TRANSFER_PLAY_RUBBISH;

    // stuff for parsing the telephone number into the correct format
    VXML2TelURL parser;        // the VXML2TelURL object
    String parsedURI;    // the parsed number in the form the tel server likes
    TransferException evtException;  // exception
   
    // commonProperties must hold the VXML2Transfer under transferprops; it and its destination and
    // locale are required.
    transfer = (VXML2Transfer) commonProperties.get("transferprops");
    if ( transfer == null ) { 
      if (trc.activeCE[compID]) trc.trace(1001341,compID|0x800|0x40000,callID);
      throw new ServiceStateErrorProxy("Transfer property not set");
    }
    dest = transfer.getDest();
    if ( dest == null ) { 
      if (trc.activeCE[compID]) trc.trace(1001377,compID|0x800|0x40000,callID);
      throw new ServiceStateErrorProxy("Transfer destination  not set");
    }
    aai = transfer.getAai();
    locale = transfer.getLocale();
    if ( locale == null ) { 
      if (trc.activeCE[compID]) trc.trace(1001378,compID|0x800|0x40000,callID);
      throw new ServiceStateErrorProxy("Transfer locale  not set");
    }
    bridge = transfer.isBridge();
    timeout = transfer.getTimeout();
    maxTime = transfer.getMaxtime();

    // output attribute values as we go
    if (trc.active[compID]) trc.trace(1001379,compID|0x800|0x2000,callID,new Object[] {
      dest, locale, new Boolean(bridge), new Long(timeout), new Long(maxTime)
    });

    // now parse the URI in the right way
    parser = new VXML2TelURL();
    // A parse error of number 4 is reported as an unsupported URI format; any other as a bad
    // destination.
    if (!parser.parse(dest)) {
      // the parse failed, so throw an event
      // work out whether to throw an unsupported error instead
      if (parser.getParseErrorNum() == 4) {
        evtException = new TransferException("The URI "+dest+" is not a supported URI format", "error.unsupported.uri");
      } else {
        evtException = new TransferException(parser.getParseErrorMess(), "error.connection.baddestination");
      }
      TransferEvent evt = new TransferEvent(dummyService,
        1, 0L, evtException);
      evts.add(evt);

      if (trc.activeCE[compID]) trc.trace(1001380,compID|0x400|0x8000,callID,parser.getParseErrorMess());
      return;
    }

    // we have a successful parse
    // now get the TelURLLocale data from the application manager
    // if there is none, then use generic values
    TelURLLocale tlurlloc = ApplicationManagerImpl.getTelURLLocale();
    // Locale data for the number comes from the application manager when set; otherwise these
    // fixed local, global and international access values are used.
    if (tlurlloc != null) {
      parser.setTelLocale(tlurlloc.getLocalContext(),
			  tlurlloc.getGlobalContext(),
			  tlurlloc.getInternationalAccessCode());
    } else {
      // use default values
      parser.setTelLocale("01962", "+44", "00");
      if (trc.active[compID]) trc.trace(1001381,compID|0x1000|0x2000,callID);
    }

    // map the URI to what it should be
    if (!parser.map()) {
      // the map failed, so throw an event
      // work out whether to throw an unsupported error instead
      if (parser.getMapErrorNum() == 4) {
        // As for parsing, map error number 4 means an unsupported URI; any other map failure is
        // reported as no authorization.
        evtException = new TransferException("The URI "+dest+" is not a supported URI format", "error.unsupported.uri");
      } else {
        evtException = new TransferException(parser.getMapErrorMess(), "error.connection.noauthorization");
      }
      TransferEvent evt = new TransferEvent(dummyService,
        1,
        0L,
        evtException);
      evts.add(evt);

      if (trc.activeCE[compID]) trc.trace(1001382,compID|0x400|0x8000,callID,parser.getMapErrorMess());
      return;
    }

    // the map suceeded, so use the mapped string for all further processing
    parsedURI = parser.getMapResult();
    // From here on only parsedURI is used for the transfer itself.
    if (trc.active[compID]) trc.trace(1001383,compID|0x1000|0x2000,callID,parsedURI);

    // if dtgrammars or reco grammars, use appropriate mode(s) else don't
    useDTMF = dtGrammars.size() > 0;
    // Speech is only usable when the plug-in reports any of the capability bits in 0x63; without
    // it a warning is traced and recognizer grammars are ignored.
    if( spchSupport!=null && spchSupport.recoPlug!=null )
      recoAvailable = (( spchSupport.recoPlug.getCaps() & 0x63) > 0) ? true : false;
    if( !recoAvailable )
      trc.trace(1008053,compID|0x100000|0x80000,0);
      
    // Unlike doField, DTMF here depends only on DTMF grammars being supplied, not on inputmodes.
    useReco = ( (recoGrammars.size() > 0) && (recoAvailable) );

    if (trc.active[compID]) trc.trace(1001384,compID|0x1000|0x2000,callID,new Object[] {new Boolean(useDTMF), new Boolean(useReco)});

    // The same three DTMF properties as in doField are required, and the processor is reset before
    // being armed.
    if( useDTMF ){
      PropertyValue pvDTMFIT = (PropertyValue)commonProperties.get("interdigittimeout");
      if ( pvDTMFIT == null ) {
        if (trc.activeCE[compID]) trc.trace(1001385,compID|0x800|0x40000,callID);
        throw new ServiceStateErrorProxy("interdigittimeout property not set");
      }
      long ddTimeout = ((Long) pvDTMFIT.obj).longValue();

      PropertyValue pvTermTimeout = (PropertyValue)commonProperties.get("termtimeout");
      if ( pvTermTimeout == null ) {
        if (trc.activeCE[compID]) trc.trace(1001386,compID|0x800|0x40000,callID);
        throw new ServiceStateErrorProxy("termtimeout property not set");
      }
      long termTimeout = ((Long) pvTermTimeout.obj).longValue();

      PropertyValue pvTermChar = (PropertyValue)commonProperties.get("termchar");
      if ( pvTermChar == null ) {
        if (trc.activeCE[compID]) trc.trace(1001387,compID|0x800|0x40000,callID);
        throw new ServiceStateErrorProxy("termchar property not set");
      }
      String termCharStr = (String) pvTermChar.obj;
      char termChar;
      if ( termCharStr.length() == 0 ) {
        termChar = '\0';
      } else {
        termChar = termCharStr.charAt(0);
      }

      dtmfProcessor.reset();
      dtmfGrammarHandler.setGrammars((DTGrammarItem[]) dtGrammars.toArray(emptyDTGIArr));
      dtmfProcessor.setFSGS(dtmfGrammarHandler.getFSGs());
      dtmfProcessor.setInterdigitTimeout(ddTimeout);
      dtmfProcessor.setTermTimeout(termTimeout);
      dtmfProcessor.setTermChar(termChar);
    }

    if( useReco ){ 
      recoItems = (DTGrammarItem[]) recoGrammars.toArray(emptyDTGIArr);
    }

    if (trc.active[compID]) trc.trace(1001388,compID|0x1000|0x2000,callID, mediaList.size());

    // The loop runs to size inclusive: the extra pass with chunkNo == size sets lastChunkPlayed to
    // flush the final run.
    if ( mediaList.size() != 0 ) { 
    	subsection.clear();	
    	outloop:
    	for( int chunkNo = 0; chunkNo <= mediaList.size(); chunkNo++) {
    		if (trc.active[compID]) trc.trace(1001389,compID|0x1000|0x2000,callID,chunkNo);
    		// Calculate the current type as we go round the loop
                
    		if( chunkNo==mediaList.size() ){
    			lastChunkPlayed = true;
    		}
    		if(!lastChunkPlayed){
    			media = (VXML2Media) mediaList.get(chunkNo);    		      		
    			if( media instanceof SSML){
    				tempType = TRANSFER_PLAY_SSML;
    			} 
    			else if( media instanceof AudioURI){
    				tempType = TRANSFER_PLAY_AUDIO_URI;
    			} 
    			else {
    				tempType = TRANSFER_PLAY_RUBBISH;
    			}
    			if( tempType != TRANSFER_PLAY_RUBBISH ){
    				if( useDTMF || useReco ){
    					mediaBargein = media.getBargein();
    				}    		
    				// oldBargein starts as the opposite of the first item's barge-in, so the first
    				// play always goes through barge-in setup.
    				if( bFirst ){
    					oldBargein = !mediaBargein;
    					bFirst = false;
    					oldTempType = tempType;
    					bargein = mediaBargein;
    				}
    				// Without any input grammars barge-in is ignored and only the media type
    				// splits runs.
    				if( tempType == oldTempType && ((!useReco && !useDTMF) || mediaBargein == bargein) ){
    					subsection.add(media);      	
    					if (trc.active[compID]) trc.trace(1001390,compID|0x1000|0x2000,callID, chunkNo);  
    				}
    				else{ // Type change detected 
    					typeChanged = true;
    					if (trc.active[compID]) trc.trace(1001391,compID|0x1000|0x2000,callID,chunkNo);
    				}
    			}
    		}

    		// E.g. with DTMF on and [A(bargein), A(bargein), S(no bargein)]: at the SSML item [A,
    		// A] plays with DTMF barge-in after the DTMF buffer is cleared; on the extra pass [S]
    		// plays with barge-in off.
    		if( subsection.size() > 0 && (typeChanged || lastChunkPlayed) ){
    			try {
    				// Barge-in setup runs only when the flag changes between runs: turning it on
    				// starts recognition and clears the DTMF buffer, and turning it off stops
    				// recognition.
    				if(bargein!=oldBargein){
    					if( bargein ){
    						if( useReco ){
    							spchSupport.startReco(recoItems,recoProperties,bargein,99,session,cc);
    							if (trc.active[compID]) trc.trace(1001392,compID|0x1000|0x2000,callID);					
    						}
    						if( useDTMF ){
    							if (trc.active[compID]) trc.trace(1001393,compID|0x1000|0x2000,callID);
    							// check the dtmf buffer
    							Throwable t = convertCompletionCodeToException(session.clearDTMFBuffer());
    							if (t != null) {
    								if (t instanceof VXML2TurnCoordException) {
    									throw (VXML2TurnCoordException) t;
    								}
    								throw (VXML2TurnCoordError) t;
    							}
    						}
    					} else if( useReco ){ // bargein switched off
    						spchSupport.stopReco();
    						if (trc.active[compID]) trc.trace(1001394,compID|0x1000|0x2000,callID);
    					}
    					oldBargein = bargein;
    				}
    				if (trc.active[compID]) trc.trace(1001395,compID|0x1000|0x2000,callID,chunkNo);
    				// DTMF and speech can interrupt this run only when its barge-in is on.
    				playVXML2Media(subsection,useDTMF&&bargein, useReco&&bargein,sessionId,session);
    			} catch (VXML2TurnCoordException tce) {
    				// catch the special condition where input was received in playback
    				int tcec = tce.getCompletionCode();
    				if (trc.active[compID]) trc.trace(1001396,compID|0x1000|0x2000,callID,tcec);

    				switch (tcec) {
    				// A hangup during prompts ends the turn with a transfer result and a
    				// disconnect event; no transfer is attempted.
    				case 509:
    					if(bridge)
    						addTransferSuccess(evts, TelService.CONNECTION_DISCONNECT_HANGUP);
    					else
    						addTransferSuccess(evts, TelService.CONNECTION_DISCONNECT_TRANSFER);
    					return;
    				case 511:
    					// A DTMF key that does not yet fully match resets the processor, and the
    					// prompts continue.
    					if (!checkDTMFBarge(evts, session)){
    						// reset the internal dtmf logic 
    						dtmfProcessor.reset();
    						break;
    					} 
    					bargedIn=true;
    					break outloop;

    				// A recognition result ends the prompts as a barge-in, with the saveaudio URI
    				// and cached audio as in doField.
    				case 517: {
    					DTGrammarEvent dtge = spchSupport.getRecoResult();
    					dtge.saveaudiouri = saveaudiouri;
    					session.importRawAudioToCache(filename);
    					evts.add(dtge);
    					bargedIn=true;
    					break outloop;
    				}

    				default:
    					if (trc.active[compID]) trc.trace(1001397,compID|0x1000|0x2000,callID);
    					break;
    				}
    			} catch (VXML2TurnCoordError tcee) {
    				// A serious play error is only traced; the following runs still play.
    				if (trc.active[compID]) trc.trace(1001398,compID|0x1000|0x2000,callID);
    			}

    			// After the run is played, a new run starts with the item that differed, and its
    			// barge-in becomes the current one.
    			if( typeChanged ){
    				oldBargein = bargein;
    				oldTempType = tempType;
    				bargein = mediaBargein;
    				typeChanged = false;
    				subsection.clear();
    				subsection.add(media);
    				if (trc.active[compID]) trc.trace(1001399,compID|0x1000|0x2000,callID,chunkNo);
    			}
    		}
    	}
    }

    // Recognition is stopped before any transfer, whether or not it was started.
    spchSupport.stopReco();
    if (trc.active[compID]) trc.trace(1001400,compID|0x1000|0x2000,callID);

    // if a blind transfer return
    if(!bridge){
      // A blind transfer goes ahead even after a barge-in, so any DTMF or speech event is followed
      // by the transfer's events; the boolean result is not used.
      doBlindTransfer(parsedURI,this.cc,aai,evts);
      if (trc.activeCE[compID]) trc.trace(1004001,compID|0x400|0x8000,callID);
      return;
    }

    // A bridge transfer is not attempted after a barge-in; the caller gets a near-end disconnect
    // result.
    if( bargedIn ){
      addTransferSuccess(evts, TelService.NEAR_END_DISCONNECT);
      if (trc.activeCE[compID]) trc.trace(1004002,compID|0x400|0x8000,callID);
      return;
    }

    // On failure doBridgeTransfer has already added the result events.
    if (!doBridgeTransfer(parsedURI,this.cc,aai,evts)){
      if (trc.activeCE[compID]) trc.trace(1004003,compID|0x400|0x8000,callID);
      return;
    }

    // Wait mask for the bridged call; DTMF adds 4 and speech adds 0x100 below.
    defaultMask = 48;

    if( useDTMF ){ 
      defaultMask |= 4;
      dtmfProcessor.reset();
      // Keys pressed before the connection are dropped; a hangup reported by the clear ends the
      // turn as a hangup.
      ReturnData returnData = session.clearDTMFBuffer();
      if (trc.active[compID]) trc.trace(1004004,compID|0x1000|0x2000,callID);
      if( returnData.getCompletionCode() == 509 ){
        addTransferSuccess(evts, TelService.CONNECTION_DISCONNECT_HANGUP);
        if (trc.activeCE[compID]) trc.trace(1004005,compID|0x400|0x8000,callID);
        return;
      }
    }

    if( useReco ){
      defaultMask |= 0x100;
      try {
        if (trc.active[compID]) trc.trace(1004006,compID|0x1000|0x2000,callID);
        // Recognition during the bridge runs with barge-in on; only a hangup from starting it ends
        // the turn, and other failures fall through to the wait.
        spchSupport.startReco(recoItems,recoProperties,true,99,session,cc);	
      } catch( VXML2TurnCoordException e ) {
        if( e.getCompletionCode() == 509 ) {
          addTransferSuccess(evts, TelService.CONNECTION_DISCONNECT_HANGUP);
          if (trc.activeCE[compID]) trc.trace(1004007,compID|0x400|0x8000,callID);
          return;
        }
      }
    }

    for (;;) {
      // A -1 timeout blocks until an event arrives. Only a DTMF grammar match, a reco result or a
      // hangup ends the bridged call; a telephony server failure ends the turn with an error.
      // Every other event, and a DTMF key with no full match, loops back to the wait.
      WaitEventData waitdata = session.waitEvent(-1, defaultMask);
      WaitEventData tevent;

      if( useReco ){
        tevent = spchSupport.filterEvent(waitdata);
      }
      else
        tevent = waitdata.filterEvent();

      // A fully matched DTMF grammar falls through to end the call with a near-end disconnect; a
      // partial match resets the processor and waits again.
      if( tevent.type == 2 ){
        if( !checkDTMFBarge(evts, session) ){
          dtmfProcessor.reset();
          continue;
        }
      }
      else {
        switch( tevent.type ){
        // A recognition result leaves the switch and also ends the call with a near-end
        // disconnect.
        case 3: {
          DTGrammarEvent dtge = spchSupport.getRecoResult();
          dtge.saveaudiouri = saveaudiouri;
          session.importRawAudioToCache(filename);
          evts.add(dtge);
          break;
        }
        // A far-end hangup reports a hangup result plus a disconnect event; recognition is not
        // stopped on this path.
        case 4:
          addTransferSuccess(evts, TelService.CONNECTION_DISCONNECT_HANGUP);
          if (trc.activeCE[compID]) trc.trace(1004008,compID|0x400|0x8000,callID); 
          return;
        case 5: // telephony server died
          spchSupport.stopReco();
          throw new ServiceStateErrorProxy("WaitEvent failed");
        default:
          continue;
        }
      }
      // Reached only after a DTMF grammar match or a recognition result.
      spchSupport.stopReco();
      addTransferSuccess(evts, TelService.NEAR_END_DISCONNECT);
      if (trc.activeCE[compID]) trc.trace(1001349,compID|0x400|0x8000,callID); 	
      return;
    }
  }

	/**
	 * Adds a type-0 TransferEvent with the reason. For the hangup and transfer reasons a fresh
	 * disconnect event follows, since the call is then gone; other reasons such as BUSY or
	 * NEAR_END_DISCONNECT add only the transfer event.
	 */
	protected void addTransferSuccess(Vector events, String evtReason) {
		events.add(new TransferEvent(dummyService,
					     0,
					     0L,
					     evtReason));

		if ( evtReason.equals(TelService.CONNECTION_DISCONNECT_HANGUP)
			|| evtReason.
				equals(TelService.CONNECTION_DISCONNECT_TRANSFER)) {
			events.add(new DTDisconnectEvent());
		}
	}

	/**
	 * Reads DTMF keys through processDTMF until the processor yields a full match or gives up. No
	 * match or a timeout adds nothing and returns false, so the caller resets the processor. A
	 * match adds a type-1 DTMF event with the grammar item's id, the keys and the SI script and
	 * returns true; if building that fails, a type-2 fallback event with id -1 is added instead,
	 * and true is still returned.
	 */
	protected boolean checkDTMFBarge(Vector events, Session session) 
		throws ServiceStateErrorProxy {
		DTFSG fsg;
		String keysPressed = null;
		DTGrammarItem gramItem;
		if (trc.active[compID]) trc.trace(1004009,compID|0x1000|0x4000,callID);

		fsg = processDTMF(session);
		if( fsg == null ){
			// timeout or partial match - do nothing
			if (trc.active[compID]) trc.trace(1004010,compID|0x1000|0x8000,callID);
			return false;
		}
		else {
			keysPressed = dtmfProcessor.getKeys();
			gramItem = dtmfGrammarHandler.getGrammarItemFromFSG(fsg);
			try 
			{
				DTDTMFEvent dtmfEvt = new DTDTMFEvent(gramItem.id,
				    	1,
				    	keysPressed,
				    	fsg.getDTMFSIScript());
				events.add(dtmfEvt);
			} catch (VtException e) {
				if (trc.activeCE[compID]) trc.trace(1004019,compID|0x800|0x40000,callID,new Object[] {fsg, VXML2BrowserLauncher.getStackTrace(e)});
				DTDTMFEvent dtmfEvt = new DTDTMFEvent(-1L,
						2,
						null,
						null);
				evts.add(dtmfEvt);
			}
			if (trc.active[compID]) trc.trace(1004011,compID|0x1000|0x8000,callID);
			return true; // matched DTMF
		}
	}

	/**
	 * Asks the call context to transfer the call to dest with aai. Codes 0 and 509 both count as
	 * success and add a transfer-reason result with its disconnect event; any other code adds an
	 * error TransferEvent with no authorization and returns false. Callers pass evts as events.
	 */
	protected boolean doBlindTransfer(String dest, CallContextImpl cc,String aai,Vector events){
		if (trc.active[compID]) trc.trace(1004012,compID|0x1000|0x4000,callID,dest); 
		ReturnData returnData = (ReturnData) cc.transfer(dest, aai);
		int rc = returnData.getCompletionCode();	
		if( rc == 0 || rc == 509 ) {
			addTransferSuccess(evts, TelService.CONNECTION_DISCONNECT_TRANSFER);
			if (trc.active[compID]) trc.trace(1004013,compID|0x1000|0x8000,callID,rc); 
			return true;
		}
		else{
			// if transfer failed return an error so the calling
			// method can throw a VXML2 exception
			TransferException evtException = 
				new TransferException("Blind transfer problem", "error.connection.noauthorization");
			TransferEvent evt = new TransferEvent(dummyService,
			    					      1,
			    					      0L,
			    					      evtException);
			events.add(evt);
			if (trc.active[compID]) trc.trace(1004014,compID|0x1000|0x8000,callID,rc); 
			return false;
		}
	}

	/**
	 * Asks the call context to conference in dest. Code 0 returns true with no events, and the
	 * caller then waits on the bridged call. Other codes return false after adding a result: 101
	 * busy, 102 no answer, 105 network busy, 509 hangup (plus a disconnect event), 522 an
	 * unsupported-bridge error event only, and any other code UNKNOWN.
	 */
	protected boolean doBridgeTransfer(String dest, CallContextImpl cc,String aai, Vector events){
		if (trc.active[compID]) trc.trace(1004015,compID|0x1000|0x4000,callID,dest);
		ReturnData returnData = (ReturnData) cc.conference(dest, aai);
		int rc = returnData.getCompletionCode();
		String evtReason;
		if (rc == 0) { 
			if (trc.active[compID]) trc.trace(1004016,compID|0x1000|0x8000,callID); 
			// remaining in same for bridge success - if either end hangs up
			return true;
		}
		else{
			// if transfer failed work out why and return an error
			switch(rc) {
			case 101:
				evtReason = TelService.BUSY;
				break;
			case 102:
				evtReason = TelService.NOANSWER;
				break;
			case 105:
				evtReason = TelService.NETWORK_BUSY;
				break;
			case 509:
				evtReason = TelService.CONNECTION_DISCONNECT_HANGUP;
				break;
			case 522:
				evtReason = null;
				// unsupported transfers are handled differently
				TransferException xfex =
					new TransferException("Bridge Transfer not supported",
						"error.unsupported.transfer.bridge");
				TransferEvent evt = new TransferEvent(dummyService,
				    1,0L, xfex);
				events.add(evt);
				break;
			default:
				evtReason = TelService.UNKNOWN;
				break;
			}

			if (evtReason != null) {
				addTransferSuccess(evts, evtReason);
			}
			if (trc.active[compID]) trc.trace(1004017,compID|0x1000|0x8000,callID,rc);

			return false;
		}
	}

	/**
	 * Plays one run, non-empty and of one media type, synchronously. The media class and barge-in
	 * setting of the first item apply to the whole run. AudioURI runs are resolved to cache
	 * entries first, so a missing one throws ServiceStateErrorProxy before anything plays; SSML
	 * runs go to spchSupport.playTTS and are treated as completion code 0. The completion code is
	 * then rethrown as VXML2TurnCoordException for expected interruptions or VXML2TurnCoordError
	 * for failures.
	 */
	protected void playVXML2Media(Vector mediaList,
				      boolean useDTMF,
				      boolean useReco,
				      String sessionId,
				      Session s)
				  throws VXML2TurnCoordException, VXML2TurnCoordError, ServiceStateErrorProxy {
		if (trc.active[compID]) trc.trace(1001350,compID|0x1000|0x4000,callID);
		if (trc.active[compID]) trc.trace(1001351,compID|0x1000|0x2000,callID,useDTMF);
		if (trc.active[compID]) trc.trace(1001352,compID|0x1000|0x2000,callID,useReco);

		if (trc.active[compID]) trc.trace(1001366,compID|0x1000|0x2000,callID,mediaList);

		ReturnData rcData;
		boolean bargeDTMF;

		// DTMF may only interrupt if the prompts allow bargein
		bargeDTMF = useDTMF && ( (VXML2Media) mediaList.get(0)).getBargein();
	      
		// Voice interruption is never set here; speech barge-in comes through recognition instead.
		pp.setVoiceInterruptable(false);
		pp.setRecoActive(useReco && ( (VXML2Media) mediaList.get(0)).getBargein());
		pp.setDTMFInterruptable(bargeDTMF);

		pp.setAsync(false);

		vdme.clear();
            
		try {
			if ( mediaList.get(0) instanceof AudioURI )
			{
				for( int i=0; i<mediaList.size(); i++) 
				{
					AudioURI a = (AudioURI) mediaList.get(i);
					// This local hides the vdme field; each resolved entry is added to the field,
					// which s.play reads below.
					VoiceDataMapEntry vdme = s.getVDMEfromURI(a.uri,sessionId);

					if ( vdme != null ) { 
						this.vdme.add(vdme);
					} 
					else
					{
						throw new
							ServiceStateErrorProxy("Voice segment ["+sessionId+":"+
								a.uri+"] not in cache, illegal play call.");
					}
				}

				rcData = s.play(vdme,pp);
			}
			else 
			{
				spchSupport.playTTS(mediaList,s,cc,pp);
			
				// The TTS path takes code 0, so only exceptions thrown by playTTS can report an
				// interruption for it.
				rcData = new ReturnData(0);
			}
		}
		finally {
			// Runs even when the play throws: without DTMF barge-in, keys pressed during the
			// prompt are discarded.
			if ( !bargeDTMF ) { // if no bargein should clear the buffer
				s.clearDTMFBuffer();
			}
		}

		Throwable t = convertCompletionCodeToException(rcData);

		if ( t == null ) {
			if (trc.active[compID]) trc.trace(1001353,compID|0x1000|0x8000,callID);
		} else {
			if (trc.active[compID]) trc.trace(1001354,compID|0x1000|0x8000,callID, t.getMessage());
		}
		
		// Code 0 gives null, so nothing is thrown and the method returns normally.
		if ( t instanceof VXML2TurnCoordException ) throw (VXML2TurnCoordException) t;
		else {
			if ( t instanceof VXML2TurnCoordError ) throw (VXML2TurnCoordError) t;
		} // no other exceptions escape method
	}

  /**
   * Maps a completion code to null for success, a VXML2TurnCoordException for expected
   * interruptions (509, 511, 512, 514, 515, 516, 517) or a VXML2TurnCoordError for real failures
   * (501, 502, 510, 522 and any unlisted code). E.g. 510 gives an Error "Audio clip not found",
   * and 777 gives an Error "VRBE error code 777". Also used on the result of clearing the DTMF
   * buffer.
   */
  public Throwable convertCompletionCodeToException(CompletionCode returnData) {
    String msg = null;
    boolean seriousProblem = true; 
    int rc = returnData.getCompletionCode();

    switch(rc) {
    case 0:
      return null; // completed successfully
    case 501:
      msg = "Function not implemented";
      break;
    case 502:
      msg = "No active call";
      break;
    case 509:
      msg = "Far end hung up";
      seriousProblem = false;
      break;
    case 510:
      msg = "Audio clip not found";
      break;
    case 511:
      msg = "Play interrupted by DTMF";
      seriousProblem = false;
      break;
    case 512:
      msg = "Play interrupted by VOICE";
      seriousProblem = false;
      break;
    case 514:
      msg = "Recording terminated by DTMF";
      seriousProblem = false;
      break;
    case 515: // maxtime property exceeded
      msg = "Maximum recording time exceeded";
      seriousProblem = false;
      break; 
    case 516:
      msg = "Maximum silence exceeded";
      seriousProblem = false;
      break;
    case 517:
      msg = "Play interrupted by speech recognizer";
      seriousProblem = false;
      break;
    case 522:
      msg = "Function not supported";
      break;
    default:
      msg = "VRBE error code "+rc;
      seriousProblem = true;
      break;
    }

    return seriousProblem ? 
      (Throwable) new
      VXML2TurnCoordError(rc,msg) :
      (Throwable) new
	VXML2TurnCoordException(rc,msg);
  }

  private final void returnGoodPlayEvents() {

    // Adds the shared goodPlayEvent instance, not a new event.
    evts.add(goodPlayEvent);
  }

  private final void returnBadPlayEvents(Throwable t) {

    // Bad-play event of type 3 with no URI, carrying the cause.
    AudEvent badEvt = new AudEvent(dummyService,
      3,
      null,
      t);

    evts.add(badEvt);
  }


  /**
   * Reads DTMF keys one at a time and feeds each to dtmfProcessor until it returns a result. An
   * empty read is passed on as a timeout. A DTDtmfProcException of type 1 asks to wait again with
   * its timeout in milliseconds, e.g. 3000 gives a 3-second read; any other exception type ends
   * the loop with null. Returns the matched FSG or null.
   */
  protected DTFSG processDTMF(Session s) {
    if (trc.active[compID]) trc.trace(1001357,compID|0x800|0x4000,callID);
    // Takes new DTMF digit from buffer (with timeout)
    // and attempts to get matching FSG (full or partial) from dtmfProcessor

    DTFSG fsg = null;
    DTMFProperties dtdtmfProps = new DTMFProperties((short) 1,"");

    long timeout2 = 0 ; //No Timeout
    while ( true ) {
    	// The timeout is truncated to whole seconds, so a request under 1000 ms becomes 0, the
    	// same value used for the first read.
    	InputReturnData idata = s.getDTMF((int) (timeout2/1000), dtdtmfProps);

    	try {
    		String inputData = idata.getInputData();
		if ( inputData.length() > 0 ) {
	    		char key = inputData.charAt(0);
	    		// Send key to dtmfProcessor and see if an FSG is returned.
	    		fsg = dtmfProcessor.processKey(key);
		} else {
	    		fsg = dtmfProcessor.processTimeout();
		}
	    }catch (DTDtmfProcException cfe) {
		// on a timeout request wait again with the new timeout
			if ( cfe.getType() == 1 ) {
	        	timeout2 = cfe.getTimeout();

	        	continue;
	    	}
	    }

		break;
    }

    if (trc.active[compID]) trc.trace(1001358,compID|0x800|0x8000,callID, fsg!=null);
    return fsg;
  }
  
  public void endCall() {
	if (trc.active[compID]) trc.trace(1001359,compID|0x800|0x4000,callID); 
    // Resets the per-call DTMF grammar handler when the call ends.
    dtmfGrammarHandler.reset();
	if (trc.active[compID]) trc.trace(1001360,compID|0x800|0x8000,callID); 
  }

  /**
   * Synchronized on the class, so each call gets a distinct counter value: the first call gives
   * "ibmvar:saveaudio1?", and the caller appends the audio type.
   */
  public static synchronized String getTempUri() {
    counter++;
    return SAVEAUDIO_URI_PREFIX + counter + "?";
  }
  
  /**
   * Turns buffered DTMF into a single event. With grammars, the keys go through processDTMF; a
   * full match gives a type-1 event with the grammar item's id, and anything else a type-2 event
   * with id -1. Without grammars, the buffered digits are read once and reported as a type-2
   * event, with null digits when the buffer is empty. Recognition is stopped first when
   * speechBarged is set.
   */
  protected void handleDTMFInput(Session s,boolean doDTMFGrammar,boolean speechBarged) throws ServiceStateErrorProxy {
	  String dtmfdigits = null;
	  DTFSG fsg = null;
	  DTDTMFEvent dtmfEvt = null;

	  if ( speechBarged) spchSupport.stopReco();

	  if ( doDTMFGrammar ) {
		  // there are grammars so compare using full gramamr capability
		  fsg = processDTMF(s);
		  dtmfdigits = dtmfProcessor.getKeys();
	  }
	  else {
		  // no grammars so just get digits as typed
		  InputReturnData idata = s.getDTMF(0 /* 0 == no timeout */,
				  new
		  DTMFProperties((short) 1,""));

		  if ( idata.getInputData().length() > 0 ) { 
			  dtmfdigits = idata.getInputData();
		  } 
	  }
	  // A failed grammar match, or a turn with no DTMF grammars, both end up as a type-2 event.
	  if ( fsg == null ) { 
		  // unrecognized digit string
		  dtmfEvt = new DTDTMFEvent(-1L,
				  2,
				  dtmfdigits,
				  null);
	  } else { 
		  try {
			  DTGrammarItem gramItem = dtmfGrammarHandler.getGrammarItemFromFSG(fsg);
			  dtmfEvt = new DTDTMFEvent(gramItem.id,
					  1,
					  dtmfdigits,
					  fsg.getDTMFSIScript());
		  } catch (VtException e) { 
			  if (trc.activeCE[compID]) trc.trace(1001375,compID|0x800|0x40000,callID,new Object[] {
				  fsg, VXML2BrowserLauncher.getStackTrace(e)});
			  dtmfEvt = new DTDTMFEvent(-1L,
					  2,
					  null,
					  null);
		  }
	  }

	  evts.add(dtmfEvt);
  }

	/**
	 * Reads the plug-in's barge-in capabilities for the locale (bit 4 speech barge-in, bit 8
	 * hotword) into the fields below, then edits each media item in place. With neither bit, every
	 * item's barge-in is switched off. A requested hotword (14) without hotword support becomes
	 * 13, and any other requested type without speech support becomes 14. E.g. with only bit 8
	 * set, an item of type 13 with barge-in becomes 14.
	 */
	private void processBargeinTypes(Vector mediaList, String recoPlugLocale) throws ServiceStateErrorProxy{
		int count1 = 0;
		
		this.bargeinTypesAvailable = spchSupport.getRecoPluginCaps(cc,recoPlugLocale) & 0xc;

		this.bargeinAvailable = (bargeinTypesAvailable > 0) ? true : false;
		this.speechBargeinAvailable = (bargeinTypesAvailable & 4) > 0
					? true : false;		
		this.hotwordBargeinAvailable = (bargeinTypesAvailable & 8) > 0
					? true : false;		

		// Missing capabilities are only traced as warnings; the media edits below apply either
		// way.
		if(!this.bargeinAvailable) {
				trc.trace(1008050,compID|0x100000|0x80000,0);
		} else {
			if(!this.speechBargeinAvailable)
				trc.trace(1008051,compID|0x100000|0x80000,0);
			if(!this.hotwordBargeinAvailable)
				trc.trace(1008052,compID|0x100000|0x80000,0);
		}

		count1 = (mediaList != null) ? mediaList.size() : 0;

		for(int idx=0; idx<count1; idx++){
			VXML2Media media = (VXML2Media) mediaList.get(idx);
			media.setBargein(media.getBargein() && this.bargeinAvailable);
			
			int bargeinType = media.getBargeintype();

			if(media.getBargein()) {
				if(bargeinType == 14) { // hotword
					if(!this.hotwordBargeinAvailable) { 
						if (trc.activeCE[compID]) trc.trace(1004021,compID|0x20000,callID);
						media.setBargeinType(13);
					}
				}
				else {
					if(!this.speechBargeinAvailable) {
						if (trc.activeCE[compID]) trc.trace(1004022,compID|0x20000,callID);
						media.setBargeinType(14);
					}
				}
			}
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so callers need no
	 * catch.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Inert Service that stays usable as an event source; it is Serializable, so events holding it
	 * can be serialized.
	 */
	static class DummyService implements Service, Serializable {
	public Locale getLocale() { return null; }
	public String getProperty(String s) { return null; }
	public void interrupt(boolean flag) {}
	public void setProperty(String s1, String s2) {}

	public String toString() {
	  return "";
	}
  }
  
  /**
   * Cache for the recognizer plug-in class; set on the first speech grammar compile.
   */
  static Class recoPlugClass;
  static Class turnCoordImplClass;
  /**
   * Filled in by processBargeinTypes on each doField call with speech on.
   */
  boolean bargeinAvailable = false;
	int bargeinTypesAvailable = 0;
	boolean speechBargeinAvailable = false;
  boolean hotwordBargeinAvailable = false;
  
}
