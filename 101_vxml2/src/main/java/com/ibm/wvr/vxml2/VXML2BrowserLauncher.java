package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.NoSuchInterfaceException;
import com.ibm.vxi.cachemgr.CacheException;
import com.ibm.vxi.cachemgr.CacheManagerSPI;
import com.ibm.vxi.cachemgr.CacheObject;
import com.ibm.vxi.intp.BrowserErrorEvent;
import com.ibm.vxi.intp.BrowserException;
import com.ibm.vxi.intp.BrowserStateEvent;
import com.ibm.vxi.intp.BrowserStateListener;
import com.ibm.vxi.intp.FeatureDescriptor;
import com.ibm.vxi.intp.PropertyDescriptor;
import com.ibm.vxi.intp.SessionInfo;
import com.ibm.vxi.intp.VoiceBrowser;
import com.ibm.vxi.intp.VoiceBrowserRegistry;
import com.ibm.vxi.srvc.Grammar;
import com.ibm.vxi.srvc.ResourceException;
import com.ibm.vxi.srvc.ResourceInfo;
import com.ibm.vxi.srvc.ResourceResolver;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.asr.GrammarEvent;
import com.ibm.vxi.srvc.asr.GrammarListener;
import com.ibm.vxi.srvc.aud.AudEvent;
import com.ibm.vxi.srvc.aud.AudFormatException;
import com.ibm.vxi.srvc.aud.AudListener;
import com.ibm.vxi.srvc.ctrl.CtrlService;
import com.ibm.vxi.srvc.tel.CallNotConnectedException;
import com.ibm.vxi.srvc.tel.DTMFEvent;
import com.ibm.vxi.srvc.tel.DTMFListener;
import com.ibm.vxi.srvc.tel.TransferEvent;
import com.ibm.vxi.srvc.tel.TransferListener;
import com.ibm.vxi.srvc.tts.TextEvent;
import com.ibm.vxi.srvc.tts.TextListener;
import com.ibm.vxi.utils.SystemLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * The implementation of the unified browser API, used to create the VXML2 browser instance and implement the
 * relevant interfaces.
 *
 * @see DTVoicelet2
 */
public class VXML2BrowserLauncher
    implements CtrlService, SessionInfo, BrowserStateListener {

  private static VRBETrace trc = VRBETrace.getInstance();


  private static int compID = TraceLevel.getComponentID("VRBEvxml2");

  /**
   * The call itself.
   */
  DTConnectionItem ci;


  NativeAppSupport nativeAppSupport = new NativeAppSupport();
  /**
   * True except between handOffCall() and the next init(); browserStopped() returns ci only while
   * it is true.
   */
  boolean returnCallOnBrowserStopped = true;

  /**
   * Property descriptor used for the VoiceBrowser instance
   */
  private PropertyDescriptor browserProps = new PropertyDescriptor();

  private static String dtmfOnlySiteDocPath;
  private static String defSiteDocPath;
  public String siteDocPath;

  // the system-wide properties are only initialised once
  static boolean systemwidePropertiesInitialised = false;

  /**
   * The default location of the browser cache directory.
   */
  private static String defBrowserCacheDir;

  /**
   * The directory where VXML2 will cache the documents it fetches.
   */
  private static File browserCache;

  /**
   * The turn type has not been set.
   *
   * @see #setTurnType
   */
  public static final int TURN_TYPE_UNSET = 0;

  /**
   * Record-only turn.
   *
   * @see #setTurnType
   */
  public static final int TURN_TYPE_RECORD = 1;

  /**
   * Play-only turn.
   *
   * @see #setTurnType
   */
  public static final int TURN_TYPE_PLAY = 2;

  public static final int TURN_TYPE_TRANSFER = 3;

  /**
   * Waiting for input - activate all active grammars and then play
   *
   * @see #setTurnType
   */
  public static final int TURN_TYPE_FIELD = 4;

  /**
   * Default timeout value.
   */
  public static PropertyValue timeout = new PropertyValue("7s", new Long(7000L));

  public static final int INPUTMODES_dtmf = 1;

  public static final int INPUTMODES_voice = 2;
  /**
   * INPUTMODES_both equals the bitwise OR of the two single modes: 1 | 2 = 3.
   */
  public static final int INPUTMODES_both = 3;

  public static final Integer INPUTMODES_DTMF = new Integer(INPUTMODES_dtmf);

  public static final Integer INPUTMODES_VOICE = new Integer(INPUTMODES_voice);

  public static final Integer INPUTMODES_BOTH = new Integer(INPUTMODES_both);

  /**
   * Default inputmodes value, paired with INPUTMODES_BOTH; staticSetProperty() resets to it when
   * given null.
   */
  public static PropertyValue inputmodes = new PropertyValue("dtmf voice", INPUTMODES_BOTH);

  static CacheManagerSPI audioCacheProxy = null;

  /**
   * singleton connector to the audio cache - if not initialised, this is a fast way of detecting that.
   */
  static DTAudioProxy audioProxy;

  /**
   * Used to initialise a connection to the audio proxy server
   */
  static boolean audioProxyInitialised = false;

  static {
    // Register the DT service managers with the browser
    VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("asr",
        "com.ibm.wvr.vxml2.DTAsrServiceMgr"));
    // The static block runs when the class is loaded, before any constructor creates a
    // VoiceBrowser, so every browser finds these services registered.
    VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("aud",
        "com.ibm.wvr.vxml2.DTAudServiceMgr", "com.ibm.wvr.vxml2.DTAudioProxy", true));
    VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("ctrl",
        "com.ibm.wvr.vxml2.DTCtrlServiceMgr"));
    VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("tel",
        "com.ibm.wvr.vxml2.DTTelServiceMgr"));
    VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("tts",
        "com.ibm.wvr.vxml2.DTTtsServiceMgr"));
  }

  /**
   * Flag to denote that the browser is processing a call - i.e. we've been given the call, but are yet to get the
   * browserStopped() event
   */
  private boolean callProcessing = false;

  /**
   * Creates a new VoiceBrowser instance.
   */
  public VXML2BrowserLauncher() {
    // The no-argument form leaves browser output unsuppressed.
    this(false);
  }


  public long callID = 0;

  /**
   * Resource info filled in by the resolver for the current fetch.
   */
  private Hashtable childResInfo = new Hashtable();

  /**
   * Creates a new VoiceBrowser instance.
   *
   * @param quiet
   *          Indicates that browser-generated <code>System.err</code> output should be suppressed. This mode is only intended for
   *          use by the DTVoicelet2 in stand-alone debugging mode.
   */
  public VXML2BrowserLauncher(boolean quiet) {

    if (trc.activeCE[compID]) 
      trc.trace(1000201, compID | 0x400 | 0x800 | 0x4000, callID);

    // for debugging purposes need to turn caching OFF and turn debug ON.
    if (Boolean.getBoolean("wvr.debug.enable")) {
      // wvr.debug.enable turns fetch caching off and debug mode on; a feature that cannot be set
      // is ignored and the browser is built with whatever was set.
      FeatureDescriptor fd = new FeatureDescriptor();
      try {
        fd.setFeature("com.ibm.vxi.intp.caching".intern(), false);
        fd.setFeature("com.ibm.vxi.intp.debugmode".intern(), true);
      } catch (Exception e) {
      } // do nothing

      if (browserProps != null) {
        browser = new VoiceBrowser(fd, browserProps);
      } else {
        browser = new VoiceBrowser(fd);
      }
    } else {
      if (browserProps != null) {
        browser = new VoiceBrowser(browserProps);
      } else {
        browser = new VoiceBrowser();
      }
    }

    // Only the first instance in the JVM performs this; for later ones it returns at once and the
    // quiet flag has no further effect.
    initSystemwideProperties(this.browserProps, quiet);

    // Must follow initSystemwideProperties(), which fills defSiteDocPath; it stays null when
    // wvr.no.site.doc is true.
    siteDocPath = defSiteDocPath;

    browser.setBrowserStateListener(this); // to get interesting BrowserStateEvents
    browser.setSessionInfo(this); // register as the session info provider

    telSupport = new DTTelServiceSupport(this);
    // The support objects are given these Vector objects themselves; init() therefore clears the
    // lists rather than replacing them.
    dtmfGramSupport = new DTGrammarProcessorSupport(dtmfGrammarList, 1, this);
    asrGramSupport = new DTGrammarProcessorSupport(asrGrammarList, 2, this);

    if (trc.active[compID]) 
      trc.trace(1000202, compID | 0x800 | 0x8000, callID);
  }

  /*
   * 
   * CtrlService methods
   * 
   */
  
  public DTConnectionItem getConnectionItem() {
    return this.ci;
  }

  /**
   * The session ID, as obtained from the application manager.
   */
  String sessionID;

  /**
   * Resets the outputq.
   */
  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see com.ibm.vxi.srvc.ctrl.CtrlService#resetOutputQ()
  // --------------------------------------------------
  
  public void resetOutputQ() throws ServiceStateError {
    if (trc.active[compID]) trc.trace(1000282, compID | 0x800 | 0x2000, callID);

    playList.clear();
  }

  /**
   * Start an audio play and immediately return.
   *
   * @param base
   *          The base URI relative to which <code>uri</code> is resolved.
   * @param uri
   *          A URI. This may be of type <code>data</code>.
   * @param listener
   *          A listener that we report media events to.
   * @param headers
   *          A <code>Hashtable</code> that stores the HTTP headers, passed on to the resource resolver.
   * @exception ServiceStateError
   *              If an async-play is already in progress.
   * @throws ServiceException
   */

  public void asyncPlay(String base, String uri, AudListener listener, Hashtable headers) throws ServiceStateError,
      ServiceException, AudFormatException {
    if (trc.activeCE[compID]) 
      trc.trace(1000203, compID | 0x400 | 0x800 | 0x4000, callID);

    // for BDS callflow visualisation
    if (DTBDClientImpl.enabled) {
      DTBDClientImpl.getInstance().browserInfo(sessionID, 2, "Starting Async-play");
    }

    if (trc.active[compID]) 
      trc.trace(1000266, compID | 0x1000 | 0x2000, callID, new Object[] { new Integer(hashCode()),
          base, uri });

    /*
     * If we've already got an async-play in progress we've got a problem.
     */
    synchronized (this) {
      // The check and the set happen under one lock, so of two concurrent callers only one
      // proceeds. From here on the flag stays true until stopAsyncPlay() or init() clears it, or
      // an exception below ends this play.
      if (asyncPlayInProgress) {
        if (trc.activeCE[compID]) 
          trc.trace(1000269, compID | 0x800 | 0x40000, callID);

        throw new ServiceStateError("Cannot start async play when async play is already in progress");
      }

      asyncPlayInProgress = true;
    }

    // for some reason there are stuff on the play list. This should not happen
    if (playList.size() > 0) {
      trc.trace(1007008, compID | 0x100000 | 0x40000, callID);

      System.exit(1);
    }

    /*
     * Check the audio cache first
     */
    if (headers != null) {
      // This block runs only when headers were given; with null headers the cache is bypassed and
      // only the AudioURI below is built.
      String cacheControl = (String) headers.get("Cache-Control");

      // audioProxy is the static proxy set by preload(), which must have run in this JVM before
      // asyncPlay(). A failure to open it becomes ServiceException carrying the stack trace text.
      if (!audioProxy.isOpen()) {
        try {
          audioProxy.open();
        } catch (Exception e)
        // could not talk to Audio Cache
        {
          String excString = getStackTrace(e);
          if (trc.activeCE[compID]) 
            trc.trace(1000267, compID | 0x800 | 0x40000, callID, excString);

          trc.trace(1007009, compID | 0x100000 | 0x40000, callID, new Object[] { e.toString(), excString });
          clearAsyncPlayInProgress();
          throw new ServiceException(excString);
        }
      }

      try {
        CacheObject co = null;

        // Private and no-cache entries are looked up and stored together with the session ID;
        // browserStopped() closes that session's private cache.
        if ("private".equalsIgnoreCase(cacheControl) || "no-cache".equalsIgnoreCase(cacheControl)) {
          try {
            co = audioProxy.get(FakeURLStreamHandler.makeURL(base, uri).toExternalForm(), sessionID);
          } catch (Exception e) {
          }
        } else {
          try {
            co = audioProxy.get(FakeURLStreamHandler.makeURL(base, uri).toExternalForm());
          } catch (Exception e) {
          }
        }
        // A lookup that threw is treated like a miss, so the audio is fetched again.
        if (co == null) {
          /*
           * Not in the cache or cache has expired. Fetch it and put it in the cache.
           */
          co = audioProxy.makeCacheObject();
          co.setKey(FakeURLStreamHandler.makeURL(base, uri).toExternalForm());
          // Cleared so the resolver fills in only this fetch's resource info.
          childResInfo.clear();
          // The whole resource is read into memory through the per-instance fetchBuffer; the
          // content type is taken from the request headers.
          byte[] graw =
              resolveResource(base, uri, (String) headers.get(ResourceInfo.CONTENT_TYPE), resolver, headers, childResInfo,
                  fetchBuffer);
          co.setData(graw, 1);
          // Same test as the lookup, so a private entry is stored with the session it was fetched
          // for.
          if ("private".equalsIgnoreCase(cacheControl) || "no-cache".equalsIgnoreCase(cacheControl)) {
            co.setProperty("SessionID", sessionID);
          }
          // Now set the expiry time from the Expires header
          String expStr = (String) headers.get("Expires");
          long expTime;
          // fall back to a fixed expiry if the header is missing or not a number
          try {
            expTime = Long.parseLong(expStr);
          } catch (NumberFormatException e) {
            expTime = System.currentTimeMillis() + 86400L * 1000L;
          }
          co.setExpiration(expTime);
          audioProxy.put(co);
        }
      } catch (Exception e) {
        // Any failure while fetching or storing, including a malformed URL, is reported as
        // ServiceException; asyncPlayInProgress is cleared.
        String excString = getStackTrace(e);
        if (trc.activeCE[compID]) 
          trc.trace(1000268, compID | 0x800 | 0x40000, callID, excString);

        trc.trace(1007010, compID | 0x100000 | 0x40000, callID, new Object[] { e.toString(), excString });
        clearAsyncPlayInProgress();
        throw new ServiceException(excString);
      }
    }

    try {
      // Built for every play, cached or not; stopAsyncPlay() uses its service, uri and listener to
      // rewrite events.
      asyncPlayURI = new AudioURI(base, uri, false, 0, headers, listener, this);
    } catch (MalformedURLException e) {
      clearAsyncPlayInProgress();
      throw new ServiceException("java.net.MalformedURLException: " + e);
    }

    try {
      // Of the events returned at start only a disconnect is acted on; anything else is traced and
      // dropped.
      Vector evs = ci.startAsyncPlay(asyncPlayURI, sessionID);

      for (int i = 0; i < evs.size(); i++) {
        if (evs.get(i) instanceof DTDisconnectEvent) {
          telSupport.fireDisconnectEvent();
        } else {
          trc.trace(1007011, compID | 0x100000 | 0x40000, callID, evs.get(i));
        }
      }
    } catch (RemoteException re) {
      clearAsyncPlayInProgress();
      throw new ServiceException(getStackTrace(re));
    }

    if (trc.active[compID]) 
      trc.trace(1000204, compID | 0x800 | 0x8000, callID);
  }

  private synchronized void clearAsyncPlayInProgress() {
    asyncPlayInProgress = false;
    this.notifyAll();
  }

  /**
   * Stops the async play in progress.
   *
   * @throws ServiceStateError
   *           If there is no async play in progress.
   */
  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see com.ibm.vxi.srvc.ctrl.CtrlService#stopAsyncPlay()
  // --------------------------------------------------
  
  public synchronized void stopAsyncPlay() throws ServiceStateError {
    if (trc.activeCE[compID]) 
      trc.trace(1000205, compID | 0x400 | 0x800 | 0x4000, callID);

    // for BDS callflow visualisation
    if (DTBDClientImpl.enabled) {
      DTBDClientImpl.getInstance().browserInfo(sessionID, 2, "Stopping aysnc-play");
    }

    // If there is no async-play in progress then we have a problem
    if (!asyncPlayInProgress) {
      // A stop without a matching start throws before the call is touched, and the flag stays
      // false.
      throw new ServiceStateError("Cannot stop async play when async play has not been started");
    }

    // signal audio-service to stop (async-)play
    try {
      Vector evs = ci.stopAsyncPlay();

      // Iterate through the list of returned events: audio events go to the
      // async-play listener, disconnect events are forwarded to the browser.
      for (int i = 0; i < evs.size(); i++) {
        if (evs.elementAt(i) instanceof AudEvent) {
          AudEvent ae = (AudEvent) evs.elementAt(i);
          // Each event is rebuilt with the service and URI of the play that asyncPlay() started,
          // so the listener sees its own URI.
          AudEvent vxml20event = new AudEvent(asyncPlayURI.service, ae.getId(), asyncPlayURI.uri, ae.getProblem());
          asyncPlayURI.listener.audioEvent(vxml20event);
        } else if (evs.get(i) instanceof DTDisconnectEvent) {
          telSupport.fireDisconnectEvent();
        } else {
          trc.trace(1007012, compID | 0x100000 | 0x40000, callID, evs.get(i));
        }
      }
    } catch (CallNotConnectedException cnce) {
      throw new ServiceStateError("No active call");
    } catch (RemoteException re) {
      throw new ServiceStateError(getStackTrace(re));
    } finally {
      // Runs on success and failure alike; notifyAll() releases a waitForOutput() thread blocked
      // on this monitor.
      clearAsyncPlayInProgress();
    }

    if (trc.active[compID]) 
      trc.trace(1000206, compID | 0x800 | 0x8000, callID);
  }

  /**
   * Plays all the output queued up and then activate the grammar and wait for input.
   *
   * @throws ServiceStateError.
   */
  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see com.ibm.vxi.srvc.ctrl.CtrlService#waitForInput()
  // --------------------------------------------------
  
  public void waitForInput() throws ServiceStateError {
    if (trc.activeCE[compID]) 
      trc.trace(1000207, compID | 0x400 | 0x800 | 0x4000, callID);

    // for BDS callflow visualisation
    if (DTBDClientImpl.enabled) {
      DTBDClientImpl.getInstance().browserInfo(sessionID, 2, "waitForInput");
    }

    // A turn with no explicit type is treated as a field turn.
    if (turnType == TURN_TYPE_UNSET) {
      turnType = TURN_TYPE_FIELD;
    }


    /*
     * Iterate throught the DTMF and ASR grammar lists and collect the items of the active grammars to send to the ci object.
     */
    getActiveGrammars(dtmfGrammarList, activeDtmfGrammarList);
    // Both active lists are refilled in place before doTurn(), which receives these same Vector
    // objects.
    getActiveGrammars(asrGrammarList, activeAsrGrammarList);

    /*
     * Make the ci object do a turn.
     */
    
    try {
      // Events are dispatched in the order the coordinator returned them.
      Vector evs =
          ci.doTurn(turnType, telProps, ctrlProps, audProps, asrProps, ttsProps, playList, recording, activeDtmfGrammarList,
              activeAsrGrammarList, sessionID);

      for (int i = 0; i < evs.size(); i++) {
        if (evs.elementAt(i) instanceof AudEvent) {
          handleAudioEvent((AudEvent) evs.elementAt(i));
        } else if (evs.elementAt(i) instanceof DTDTMFEvent) {
          handleDTMFEvent((DTDTMFEvent) evs.elementAt(i));
        } else if (evs.elementAt(i) instanceof DTGrammarEvent) {
          handleGrammarEvent((DTGrammarEvent) evs.elementAt(i));
        } else if (evs.elementAt(i) instanceof DTDisconnectEvent) {
          telSupport.fireDisconnectEvent();
        } else if (evs.elementAt(i) instanceof TransferEvent) {
          handleTransferEvent((TransferEvent) evs.elementAt(i));
        } else {
          trc.trace(1007013, compID | 0x100000 | 0x40000, callID, evs.get(i));
        }
      }
    } catch (CallNotConnectedException cnce) {
      if (trc.activeCE[compID]) 
        trc.trace(1000237, compID | 0x800 | 0x40000, callID);

      throw new ServiceStateError("No active call");
    } catch (RemoteException re) {
      re.getMessage();
      if (trc.activeCE[compID]) 
        trc.trace(1000238, compID | 0x800 | 0x40000, callID, getStackTrace(re));

      throw new ServiceStateError(getStackTrace(re));
    } finally {
      // Cleared even when the turn fails, so queued prompts and a setTurnType() value apply to one
      // turn only.
      playList.clear();

      turnType = TURN_TYPE_UNSET;
    }

    if (trc.active[compID]) 
      trc.trace(1000208, compID | 0x800 | 0x8000, callID);
  }

  /**
   * Plays the output queued up and waits for the play to finish. If an async-play is in progress, waits for it to be stopped
   * instead.
   *
   * @exception ServiceStateError
   */
  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see com.ibm.vxi.srvc.ctrl.CtrlService#waitForOutput()
  // --------------------------------------------------
  
  public synchronized void waitForOutput() throws ServiceStateError {
    if (trc.activeCE[compID]) 
      trc.trace(1000209, compID | 0x400 | 0x800 | 0x4000, callID);

    // for BDS callflow visualisation
    if (DTBDClientImpl.enabled) {
      DTBDClientImpl.getInstance().browserInfo(sessionID, 2, "waitForOutput");
    }

    // Wait for any asyncplay to finish.
    if (asyncPlayInProgress) {
      if (trc.active[compID]) 
        trc.trace(1000270, compID | 0x800 | 0x2000, callID);

      // wait() releases this monitor, so the synchronized stopAsyncPlay() can enter, clear the
      // flag and notify; interrupts are ignored and the loop keeps waiting.
      while (asyncPlayInProgress) {
        try {
          this.wait();
        } catch (InterruptedException ie) {
        }
      }

      if (trc.active[compID]) 
        trc.trace(1000271, compID | 0x800 | 0x8000, callID);
      // In this branch the queued play list is neither played nor cleared, and turnType is not
      // reset.
      return;
    }

    try {
      // A play-only turn: no recording and no grammars are passed.
      Vector evs = ci.doTurn(TURN_TYPE_PLAY, telProps, ctrlProps, audProps, asrProps, ttsProps, playList, null, null, null,
          sessionID);

      for (int i = 0; i < evs.size(); i++) {
        if (evs.elementAt(i) instanceof AudEvent) {
          handleAudioEvent((AudEvent) evs.elementAt(i));
        } else if (evs.elementAt(i) instanceof DTDisconnectEvent) {
          telSupport.fireDisconnectEvent();
        } else {
          trc.trace(1007014, compID | 0x100000 | 0x40000, callID, evs.get(i));
        }
      }
    } catch (CallNotConnectedException cnce) {
      if (trc.activeCE[compID]) 
        trc.trace(1000239, compID | 0x800 | 0x40000, callID);
      throw new ServiceStateError("No active call");
    } catch (RemoteException re) {
      if (trc.activeCE[compID]) 
        trc.trace(1000240, compID | 0x800 | 0x40000, callID, getStackTrace(re));
      throw new ServiceStateError(getStackTrace(re));
    } finally {
      playList.clear();

      turnType = TURN_TYPE_UNSET;
    }

    if (trc.active[compID]) 
      trc.trace(1000210, compID | 0x800 | 0x8000, callID);
  }

  /**
   * Returns the current locale's value.
   *
   * @return The current locale, or <code>null</code> if the locale has not been set.
   *
   * @see #setLocale
   */
  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see com.ibm.vxi.srvc.ctrl.CtrlService#getLocale()
  // --------------------------------------------------
  
  public Locale getLocale() {
    return locale;
  }

  /**
   * Gets the current value of the specific property.
   *
   * @param name
   *          The property name. The names of required properties are defined in the <code>CtrlService</code> documentation.
   *
   * @return The current property value, or <code>null</code> if the property has not been set.
   */
  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see com.ibm.vxi.srvc.ctrl.CtrlService#getProperty(java.lang.String)
  // --------------------------------------------------
  
  public String getProperty(String name) {
    if (trc.active[compID]) 
      trc.trace(1000245, compID | 0x800 | 0x4000, callID, new Object[] {
          new Integer(hashCode()), name });

    // An unknown name returns null here, whereas setProperty() throws ServiceException.
    PropertyValue pv = (PropertyValue) ctrlProps.get(name);
    String res = (pv == null) ? null : pv.str;

    if (trc.active[compID]) 
      trc.trace(1000246, compID | 0x800 | 0x8000, callID, res);

    return res;
  }

  /**
   * Interrupt request; currently only traced.
   *
   * @param interruptNow
   *          Whether the play should be interrupted immediately.
   */
  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see com.ibm.vxi.srvc.ctrl.CtrlService#interrupt(boolean)
  // --------------------------------------------------
  
  public void interrupt(boolean interruptNow) {
    if (trc.active[compID]) 
      trc.trace(1000211, compID | 0x800 | 0x2000, callID, new Object[] {
          new Integer(hashCode()), new Boolean(interruptNow) });

    // TBD: Interrupt processing
  }

  /**
   * Sets the value of a specific property.
   *
   * @param name
   *          The name of the property.
   * @param value
   *          The value of the property.
   *
   * @exception ServiceException
   *              If an attempt is made to set a property that is not intended for this service.
   */
  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see
  // com.ibm.vxi.srvc.ctrl.CtrlService#setProperty(java.lang.String,
  // java.lang.String)
  // --------------------------------------------------
  
  public void setProperty(String name, String value) throws ServiceException {
    if (trc.active[compID]) 
      trc.trace(1000212, compID | 0x800 | 0x2000, callID, new Object[] {
          new Integer(hashCode()), name, value });

    VXML2BrowserLauncher.staticSetProperty(ctrlProps, name, value);

    if (trc.active[compID]) 
      trc.trace(1000241, compID | 0x800 | 0x8000, callID, new Integer(
          this.hashCode()));
  }

  /*
   * Sets a control property in the given property map; usable without an instance.
   */
  public static String staticSetProperty(HashMap ctrlProps, String name, String value) throws ServiceException {
    // Static, so it can run without an instance; it traces with call ID 0 because no call is
    // known.
    if (trc.active[compID]) 
      trc.trace(1000247, compID | 0x800 | 0x4000, 0,
          new Object[] { name, value });

    PropertyValue pv = (PropertyValue) ctrlProps.get(name);

    // Only names already placed in the map by initProperties() are accepted; a map that was never
    // initialised rejects every name.
    if (pv == null) {
      // Couldn't find property, so throw ServiceException
      if (trc.activeCE[compID]) 
        trc.trace(1000242, compID | 0x800 | 0x40000, 0,
            name);

      throw new ServiceException("Unknown property: " + name);
    }

    // We must convert the String value passed in into a decoded
    // object. Doing it here avoids repeated conversions from the
    // String within the scope of a call.

    String xname = name.intern();

    // name was interned on the line above, so comparing it by reference with the string literals
    // works, because literals are always interned. Without the intern() call every name would fall
    // through to "Unknown property".
    if (xname == "timeout") {
      // For a non-null value the Long is parsed before str is assigned, so a bad value throws and
      // leaves both fields unchanged.
      if (value == null) {
        // Reset to default
        pv.str = timeout.str;
        pv.obj = timeout.obj;
      } else {
        // Set to new Long value
        pv.obj = getTimeValueFromString(value); // Check value can be
        // resolved to Long or throw
        // IllegalArgument
        pv.str = value;
      }
    } else if (xname == "inputmodes") {
      // Only these exact, case-sensitive strings are accepted; "DTMF" or "dtmf  voice" with two
      // spaces throws IllegalArgumentException, not ServiceException.
      if (value == null) {
        // Reset to default
        pv.str = inputmodes.str;
        pv.obj = inputmodes.obj;
      } else if ("dtmf".equals(value)) {
        pv.str = value;
        pv.obj = INPUTMODES_DTMF;
      } else if ("voice".equals(value)) {
        pv.str = value;
        pv.obj = INPUTMODES_VOICE;
      } else if ("dtmf voice".equals(value) || "voice dtmf".equals(value)) {
        pv.str = value;
        pv.obj = INPUTMODES_BOTH;
      } else {
        // Invalid argument
        throw new IllegalArgumentException("Illegal value for inputmodes: " + value);
      }
    } else {
      // Unknown property! - Throw ServiceException
      if (trc.activeCE[compID]) 
        trc.trace(1000243, compID | 0x800 | 0x40000, 0,
            xname);

      throw new ServiceException("Unknown property: " + xname);
    }

    if (trc.active[compID]) 
      trc.trace(1000248, compID | 0x800 | 0x8000, 0,
          new Object[] { xname, pv.str });

    // Returns the stored string form; for a null value that is the default string, e.g. "7s".
    return pv.str;
  }

  // Debug instrumentation
  public String toString() {
    return "com.ibm.wvr.vxml2.VXML2BrowserLauncher@" + hashCode();
  }

  /**
   * The session ID, for later identification of operations on this session across multiple components.
   */
  public String getSessionID() {
    return sessionID;
  }

  /*
   * 
   * SessionInfo methods 
   * 
   */
  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see
  // com.ibm.vxi.intp.SessionInfo#setResourceResolver(com.ibm.vxi.srvc.ResourceResolver)
  // --------------------------------------------------
  
  public void setResourceResolver(ResourceResolver resolver) {
    if (trc.active[compID]) 
      trc.trace(1000249, compID | 0x800 | 0x2000, callID, this
          .hashCode());

    this.resolver = resolver;
  }

  /*
   * 
   * BrowserStateListener Methods
   * 
   */
  
  public void browserAllocated(BrowserStateEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000213, compID | 0x1000 | 0x2000, callID,
          this.hashCode());
  }

  
  public void browserAllocating(BrowserStateEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000214, compID | 0x1000 | 0x2000, callID,
          this.hashCode());
  }

  
  public void browserDeallocated(BrowserStateEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000215, compID | 0x1000 | 0x2000, callID,
          this.hashCode());
  }

  
  public void browserDeallocating(BrowserStateEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000216, compID | 0x1000 | 0x2000, callID,
          this.hashCode());
  }

  
  public void browserError(BrowserErrorEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000217, compID | 0x1000 | 0x2000, callID,
          this.hashCode());

    // BDS visualisation code
    if (DTBDClientImpl.enabled) {
      try {
        DTBDClientImpl.getInstance()
            .browserEvent(sessionID, 8, null);
      } catch (Throwable t) {
      }
    }
  }

  
  public void browserProcessing(BrowserStateEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000218, compID | 0x1000 | 0x2000, callID,
          this.hashCode());
    
    if (DTBDClientImpl.enabled) {
      DTBDClientImpl.getInstance().browserInfo(sessionID, 2, "BrowserProcessing");
    }

  }

  /**
   * When the browser has stopped, we return the call and tidy up.
   */
  
  public void browserStopped(BrowserStateEvent e) {
    if (trc.activeCE[compID]) 
      trc.trace(1000219, compID | 0x400 | 0x1000 | 0x2000, callID, this.hashCode());

    // When handOffCall() has cleared returnCallOnBrowserStopped, ci is left alone for the caller.
    if (ci != null && returnCallOnBrowserStopped) {
      // The exit value is attached before returnCall(); ci is cleared afterwards, so getName()
      // reports null.
      ci.setApplicationCallData(exitValue);
      ci.returnCall();
      ci = null;
    }

    // Tidy up the private cache of this session
    try {
      // Drops the private cache entries that asyncPlay() stored under this session.
      audioProxy.closePrivateCache(sessionID);
    } catch (CacheException ce) {
      ce.printStackTrace();
    }
    
      if (DTBDClientImpl.enabled) {
        DTBDClientImpl.getInstance().browserInfo(sessionID, 2, "BrowserStopped");
        try {
          DTBDClientImpl.getInstance()
              .browserEvent(sessionID, 8, null);
        } catch (Throwable t) {
        }
      }

    // indicate that we've finished with this call
    synchronized (this) {
      // Done last, so a thread in waitForBrowserStopped() resumes only after the call has been
      // returned and the private cache closed.
      callProcessing = false;
      notifyAll();
    }
  }

  // --------------------------------------------------
  // ------ (non-Javadoc)
  // ------ @see
  // com.ibm.vxi.intp.BrowserStateListener#browserStopping(com.ibm.vxi.intp.BrowserStateEvent)
  // --------------------------------------------------
  
  public void browserStopping(BrowserStateEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000220, compID | 0x1000 | 0x2000, callID,
          this.hashCode());
    
    if (DTBDClientImpl.enabled) {
      try {
        DTBDClientImpl.getInstance()
            .browserEvent(sessionID, 8, null);
      } catch (Throwable t) {
      }
    }

  }

  /*
   * 
   * Browser-specific Methods 
   * 
   */
  /**
   * Sets the locale for this service instance, unless it has already been set.
   *
   * @param newLocale
   *          The locale to set for the service instance.
   */
  
  public void setLocale(Locale newLocale) {
    if (trc.active[compID]) 
      trc.trace(1000221, compID | 0x1000 | 0x2000, callID,
          new Object[] { new Integer(hashCode()), newLocale });

    // only set the locale if it has not already been set
    if (locale == null) {
      // The first non-null locale after init() wins; a null argument leaves it unset, so a later
      // call can still set it.
      locale = newLocale;
    }
  }

  /**
   * Initializes the browser for use in a new call. Before the browser initialization is complete, this method must reset all
   * the services.
   *
   * @throws BrowserException
   *           If the browser allocation fails.
   */
  
  public void init() throws BrowserException {
    if (trc.activeCE[compID]) 
      trc.trace(1000222, compID | 0x400 | 0x800 | 0x4000,
          callID, this.hashCode());

    // Lists and maps are cleared, not replaced, because the grammar support objects and the
    // property getters hand out these same objects.
    playList.clear();
    dtmfGrammarList.clear();
    asrGrammarList.clear();

    telProps.clear();
    asrProps.clear();
    ttsProps.clear();
    ctrlProps.clear();
    audProps.clear();

    // Defaults are restored only after the clear; each service fills its own map.
    DTAudService.initProperties(audProps);
    DTAsrService.initProperties(asrProps);
    DTTtsService.initProperties(ttsProps);
    initProperties(ctrlProps);
    DTTelService.initProperties(telProps);

    // Reset running state
    
    //Safety net - ensure that async-play is really stopped
    // Releases any waitForOutput() thread still waiting from a previous call.
    clearAsyncPlayInProgress();

    locale = null;

    // telProps.clear() above already removed the "transferprops" entry, so field and map agree.
    transfer = null;
    // A plain call is returned when the browser stops; handOffCall() switches this off for its own
    // call.
    returnCallOnBrowserStopped = true;

    // Allocation comes last, so the browser starts against freshly reset services.
    browser.allocate();

    if (trc.active[compID]) 
      trc.trace(1000223, compID | 0x800 | 0x8000, callID, this
          .hashCode());
  }

  /**
   * Obtains the session ID, connects to the audio cache and sets the start document for the browser.
   *
   * @param incomingAppProps
   *          The application properties.
   * @throws RemoteException
   */
  
  public void preload(ApplicationProperties incomingAppProps) throws RemoteException {
    if (trc.activeCE[compID]) 
      trc.trace(1000224, compID | 0x400 | 0x800 | 0x4000,
          callID, this.hashCode());

    String uri;
    this.appProps = incomingAppProps;

    while (true) // the URI info is not set for the browser until we have registered ourselves.
      // If the coordinator is not up yet, we just keep on retrying.
    {
      try {
        // Each attempt fetches the session ID again; a NotBoundException anywhere in this block
        // leads to a pause and another attempt.
        sessionID = ApplicationManagerImpl.getSessionID(appProps);

        audioProxy = DTAudioProxy.getInstance();
        if (audioProxy == null) {
          if (trc.activeCE[compID]) 
            trc.trace(1000265, compID | 0x800 | 0x40000, callID);
          
          // No audio cache connection - give up
          trc.trace(1007015, compID | 0x100000 | 0x40000, callID);
          System.exit(1);
        }

        // The RMI address is pushed to the shared proxy once per JVM; the static flag is tested
        // and set under the proxy's lock, so concurrent preloads set it only once.
        synchronized (audioProxy) {
          if (!audioProxyInitialised) {
            audioProxy.setProperty("RmiPort", appProps.getRMIPortNumber());
            audioProxy.setProperty("RmiIPAddress", appProps.getIPAddress());
            audioProxyInitialised = true;
          }
        }

        uri = appProps.getParameter("URI");
        if (appProps.getLocale() != null) // the dialogs' locale, for the services the browser creates
          browserProps.setProperty(PropertyDescriptor.LOCALE_LIST, new Locale[] {appProps.getLocale()});

        if (DTBDClientImpl.enabled) {
          DTBDClientImpl.getInstance().browserInfo(sessionID, 1, uri);
          DTBDClientImpl.getInstance().browserInfo(sessionID, 4, appProps.getApplicationName());
          DTBDClientImpl.getInstance().browserInfo(sessionID, 3, appProps.getNodeName());
        }

        if (trc.active[compID]) 
          trc.trace(1000225, compID | 0x800 | 0x2000, callID,
              new Object[] { new Integer(hashCode()), uri });

        // The start document is the URI parameter of the application properties.
        browser.setDocument(uri);

        // Enable BDS tracing of the browser events.
        try {
          if (DTBDClientImpl.enabled)
            browser.setBrowserEventsListener(DTBDClientImpl.getInstance().traceBrowser(sessionID));
        } catch (NullPointerException e) {
          // this means we're using an emulation
        }

      } catch (NoSuchInterfaceException nsie) {
        if (trc.active[compID]) 
          trc.trace(1000226, compID | 0x800 | 0x2000, callID);

        trc.trace(1007016, compID | 0x100000 | 0x40000, callID);
        System.exit(1);
        continue;
      } catch (NotBoundException e) {
        // Coordinator likely not up yet
        trc.trace(1007017, compID | 0x100000, callID);
        if (trc.active[compID]) 
          trc.trace(1000227, compID | 0x800 | 0x2000, callID);

        try {
          // 5000 ms between attempts; an interrupt only shortens the pause, and the loop retries.
          Thread.sleep(5000);
        } catch (InterruptedException ie) {
          // do nothing - expected.
        }
        continue;
      }
      // Reached only when the whole block completed without a caught exception.
      break;
    }

    // breakout of infinite while loop!

    if (trc.active[compID]) 
      trc.trace(1000228, compID | 0x800 | 0x8000, callID, this
          .hashCode());
  }

  /**
   * Handles an incoming call: creates and connects the telephony service and hands it to the browser.
   *
   * @param newAppProps
   *          The application properties.
   * @throws Exception
   */
  
  public void handleCall(ApplicationProperties newAppProps) throws Exception {
    if (trc.activeCE[compID]) 
      trc.trace(1000277, compID | 0x400 | 0x800 | 0x4000,
          callID);

    this.appProps = newAppProps;

    DTTelServiceMgr asm = new DTTelServiceMgr();
    // Uses the locale as set so far, which init() leaves null until setLocale() is called.
    DTTelService svc = (DTTelService) asm.createService(locale, this);
    svc.connect(-1);

    browser.setCall(svc);

    if (trc.active[compID]) 
      trc.trace(1000278, compID | 0x800 | 0x8000, callID);
  }

  /**
   * Hand off an incoming call to the browser launcher and wait for the browser to stop.
   *
   * @return The exit value set by the application.
   */
  
  public Object handOffCall(DTConnectionItem incomingCall, ApplicationProperties incomingAppProps) throws Exception {
    if (trc.activeCE[compID]) 
      trc.trace(1000279, compID | 0x400 | 0x800 | 0x4000,
          callID);

    // set up the call and then go preload
    ci = incomingCall;

    this.appProps = incomingAppProps;

    if (trc.active[compID]) 
      trc.trace(1000280, compID | 0x1000 | 0x2000, callID, new Object[] {
          incomingCall, incomingAppProps });

    // preload() sets sessionID, the start document and the application's locale, and may keep
    // retrying until the coordinator is reachable.
    preload(this.appProps);

    // The call's service takes the locale that the browser gives the services it creates.
    DTTelServiceMgr asm = new DTTelServiceMgr();
    Locale[] locales = (Locale[]) browserProps.getProperty(PropertyDescriptor.LOCALE_LIST);
    DTTelService svc = (DTTelService) asm.createService(locales != null ? locales[0] : locale, this);
    browser.setCall(svc);

    // Set after preload() and before the browser runs, so browserStopped() leaves ci with the
    // caller instead of returning the call.
    returnCallOnBrowserStopped = false;

    // waitForCall() marks the call as processing and runs the browser; waitForBrowserStopped()
    // then blocks until browserStopped() clears the mark.
    waitForCall();
    
    waitForBrowserStopped();

    if (trc.active[compID]) 
      trc.trace(1000281, compID | 0x800 | 0x8000, callID);

    // The value given to setExitValue() during the call, or null if none was set.
    return getExitValue();
  }

  ApplicationProperties appProps;

  public void setURI(ApplicationProperties newAppProps) {
    // Changes the start document without the session lookup and audio cache setup that preload()
    // performs.
    browser.setDocument(newAppProps.getParameter("URI"));
    appProps = newAppProps;
  }

  /**
   * Called once preload() has returned, to run the browser on the call.
   */
  
  public void waitForCall() {
    if (trc.activeCE[compID]) 
      trc.trace(1000229, compID | 0x400 | 0x800 | 0x4000,
          callID, this.hashCode());

    // Set before browser.run(), so a browserStopped() that arrives before waitForBrowserStopped()
    // is entered is not missed.
    callProcessing = true;

    // BDS visualisation code
    if (DTBDClientImpl.enabled) {
      DTBDClientImpl.getInstance().browserInfo(sessionID, 2, "About to wait for call");
    }

    browser.run();

    if (trc.active[compID]) 
      trc.trace(1000230, compID | 0x800 | 0x8000, callID, this
          .hashCode());
  }

  /** Returns the leg ID of the current call, or <code>null</code> if there is no call. */
  
  public String getName() {
    // Null once browserStopped() has returned the call.
    return ci == null ? null : ci.getLegID();
  }

  /**
   * Set an application dependent value to be returned through getExitValue
   *
   * @param exitValue
   *          object to be returned through getExitValue
   */
  
  public void setExitValue(Object exitValue) {
    if (trc.active[compID]) 
      trc.trace(1000231, compID | 0x800 | 0x2000, callID,
          new Object[] { new Integer(hashCode()), exitValue });

    this.exitValue = exitValue;

  }

  
  public HashMap getPlatformObjectMethods(String clazzName) {
    if (trc.active[compID]) 
      trc.trace(1000262, compID | 0x1000 | 0x4000, callID,
          clazzName);

    // Matched by suffix, so any package-qualified name ending in NativeAppSupport qualifies; every
    // other class gets null.
    if (clazzName.endsWith("NativeAppSupport")) {
      if (trc.active[compID]) 
        trc.trace(1000263, compID | 0x1000 | 0x8000, callID);
      
      // ci may be null once the call has been returned.
      return nativeAppSupport.getHashMap(ci);
    } else {
      if (trc.active[compID]) 
        trc.trace(1000264, compID | 0x1000 | 0x8000, callID);
      
      return null;
    }
  }

  /**
   * Sets the turn type for the current conversational turn.
   *
   * @throws ServiceStateError
   *           If a turn type has already been set for this turn.
   */
  public void setTurnType(int turnType) throws ServiceStateError {
    if (trc.active[compID]) 
      trc.trace(1000250, compID | 0x1000 | 0x4000, callID,
          new Object[] { new Integer(hashCode()), new Integer(turnType) });

    // One type per turn; waitForInput() and waitForOutput() reset it to TURN_TYPE_UNSET in their
    // finally blocks.
    if (this.turnType != TURN_TYPE_UNSET) {
      if (trc.activeCE[compID]) 
        trc.trace(1000251, compID | 0x800 | 0x40000, callID);

      throw new ServiceStateError("Turn type " + this.turnType
          + " has already been defined for this conversational turn. Cannot set turn type to " + turnType);
    }

    this.turnType = turnType;

    if (trc.active[compID]) 
      trc.trace(1000252, compID | 0x1000 | 0x8000, callID, this.hashCode());
  }

  public Vector getPlayList() {
    return playList;
  }

  /**
   * Service-related State
   */

  /**
   * The current locale.
   */
  Locale locale;

  VoiceBrowser browser;
  VXML2Transfer transfer = null;

  /**
   * The current turn type. If the turn type is not set, waitForInput assumes TURN_TYPE_FIELD.
   *
   * @see #setTurnType
   */

  int turnType;

  /**
   * If asyncPlay() is in process
   */
  boolean asyncPlayInProgress;

  /**
   * The URI being played by asyncPlay().
   */
  AudioURI asyncPlayURI;
  /**
   * The current recording.
   */
  Recording recording;

  /**
   * Property lists.
   */
  HashMap telProps = new HashMap();
  HashMap asrProps = new HashMap();
  HashMap ttsProps = new HashMap();
  HashMap ctrlProps = new HashMap();
  HashMap audProps = new HashMap();

  /**
   * The play-list.
   */

  Vector playList = new Vector();

  /**
   * List of DT grammars.
   */
  Vector dtmfGrammarList = new Vector();
  Vector asrGrammarList = new Vector();

  /**
   * Active DT grammar list.
   */
  Vector activeDtmfGrammarList = new Vector();
  Vector activeAsrGrammarList = new Vector();

  /**
   * The associated ResourceResolver instance.
   */

  ResourceResolver resolver;

  /*
   * Miscellaneous working fields.
   */

  /**
   * Buffer to receive bytes from the resource resolver.
   */

  byte[] fetchBuffer = new byte[2048];

  /**
   * Exit value, that is set via setExitValue and returned back to calling application.
   */
  Object exitValue;

  /*
   * 
   * Utility methods.
   */

  /**
   * Puts the default control properties into the map and applies the wvr.vxml2.timeout system property.
   */
  public static void initProperties(HashMap ctrlProps) {
    if (trc.active[compID]) 
      trc.trace(1000253, compID | 0x800 | 0x4000, 0);

    // Both entries must exist before staticSetProperty() is called, because it rejects names
    // missing from the map.
    ctrlProps.put("timeout", timeout.clone());
    ctrlProps.put("inputmodes", inputmodes.clone());

    try {
      // An unset wvr.vxml2.timeout yields null, which resets timeout to the 7s default; "10s"
      // would give 10000.
      staticSetProperty(ctrlProps, "timeout", System.getProperty("wvr.vxml2.timeout"));
    } catch (ServiceException se) {
      trc.trace(1007018, compID | 0x100000 | 0x40000, 0, getStackTrace(se));
      // ServiceException here could only come from a missing "timeout" entry, which was put into
      // the map just above.
      System.exit(1);
    } catch (IllegalArgumentException iae) {
      // An invalid value is traced and the default from above remains, because parsing happens
      // before either field changes.
      if (trc.activeCE[compID]) 
        trc.trace(1000244, compID | 0x800 | 0x40000, 0, getStackTrace(iae));
    }

    if (trc.active[compID]) 
      trc.trace(1000254, compID | 0x800 | 0x8000, 0);
  }

  public static byte[] resolveResource(String base, String uri, String type, ResourceResolver resolver, Hashtable info,
      Hashtable childResInfo, byte[] band) throws ResourceException {
    
    // A null buffer is replaced by a fresh 2048-byte one; callers in this class pass the
    // per-instance fetchBuffer.
    if (null == band) {
      band = new byte[2048];
    }

    // If the resolver throws, no stream exists and there is nothing to close.
    InputStream is = resolver.resolveResource(base, uri, type, info, childResInfo);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int count;

    try {
      // read() returns -1 at end of stream; each chunk of up to band.length bytes is appended, so
      // the result holds the whole resource.
      while ((count = is.read(band)) != -1) {
        baos.write(band, 0, count);
      }
      return baos.toByteArray();
    } catch (IOException e) {
      // Convert into a ResourceException.
      throw new ResourceException("Error resolving base: " + base + " uri: " + uri + " type: " + type, e);
    } finally {
      // Close errors are ignored so they cannot replace the result or the original exception.
      try {
        is.close();
      } catch (IOException e) {
      }
      try {
        baos.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * Convert an exception to its stack trace text.
   *
   * @param e
   *          The exception object.
   *
   * @return The stack trace corresponding to the exception. This will include the exception's <code>toString</code> method on
   *         the first line.
   */
  public static String getStackTrace(Throwable e) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    pw.flush();
    String ret = sw.toString();
    pw.close();
    return ret;
  }

  // Accessors for the service property maps.
  public HashMap getTelProps() {
    return telProps;
  }

  public HashMap getTtsProps() {
    return ttsProps;
  }

  public HashMap getAudProps() {
    return audProps;
  }

  public HashMap getAsrProps() {
    return asrProps;
  }


  /**
   * Zero is accepted and only values below zero are rejected; a null, non-numeric or out-of-range
   * string also becomes IllegalArgumentException.
   */
  public static Long positiveLongFromString(String value) {
    try {
      Long tmp = Long.valueOf(value);

      if (tmp.longValue() < 0) {
        throw new NumberFormatException(value + " is negative - only positive values allowed.");
      }

      return tmp;
    } catch (NumberFormatException nfe) {
      throw new IllegalArgumentException("NumberFormatException: " + nfe.getMessage());
    }
  }

  /**
   * Same wrapping as above, but negative values are allowed.
   */
  public static Long longFromString(String value) {
    try {
      return Long.valueOf(value);
    } catch (NumberFormatException nfe) {
      throw new IllegalArgumentException("NumberFormatException: " + nfe.getMessage());
    }
  }

  /**
   * Both bounds are inclusive: with 0 and 1, "1.0" passes and "1.01" fails. The assert is checked
   * only when assertions are enabled, and a null value is not wrapped, since Float.valueOf throws
   * NullPointerException.
   */
  public static Float floatFromString(String value, float lowBound, float highBound) {
    assert lowBound < highBound;

    try {
      Float tmp = Float.valueOf(value);

      if (tmp.floatValue() < lowBound || tmp.floatValue() > highBound) {
        throw new NumberFormatException(value + " is outside the valid range of " + lowBound + " and " + highBound);
      }

      return tmp;
    } catch (NumberFormatException nfe) {
      throw new IllegalArgumentException("NumberFormatException: " + nfe.getMessage());
    }
  }

  /**
   * Helper function to get a time Object from a String such as "500ms" or "7s". The parameter must not be null, or else a
   * NPE results.
   *
   * @param s
   *          String to extract the time from
   * @return <code>Long</code> object representing the time value in milliseconds
   * @exception IllegalArgumentException
   *              If argument cannot be converted to a time or represents a negative value.
   */
  public static Long getTimeValueFromString(String s) {
    float floatMillis;
    try {
      // The "ms" suffix must be tested before "s", because "500ms" also ends in "s" and would then
      // fail to parse "500m".
      if (s.endsWith("ms")) {
        floatMillis = Float.parseFloat(s.substring(0, s.length() - 2));
        if (floatMillis < 0) {
          throw new NumberFormatException("Negative time value: " + s);
        }
        // Half-up rounding: "2.5ms" becomes 3.0 and is stored as 3; "2.4ms" becomes about 2.9 and
        // is stored as 2.
        floatMillis += 0.5F;
      } else if (s.endsWith("s")) {
        floatMillis = Float.parseFloat(s.substring(0, s.length() - 1));
        if (floatMillis < 0) {
          throw new NumberFormatException("Nagative time value: " + s);
        }
        // Adding 0.5 before the cast to long rounds to the nearest millisecond: "7s" gives 7000.5,
        // stored as 7000; "1.5s" gives 1500.5, stored as 1500.
        floatMillis = floatMillis * 1000 + 0.5F;
      } else {
        // No units specified
        throw new NumberFormatException();
      }
    } catch (NumberFormatException nfe) {
      // Every parse failure, including a bare unit such as "s" or "ms" and a negative value,
      // surfaces as IllegalArgumentException, the type initProperties() catches.
      throw new IllegalArgumentException(s + " is not a valid time value");
    }
    return new Long((long) floatMillis);
  }

  /**
   * DMTF and ASR grammar processing support.
   */
  DTGrammarProcessorSupport dtmfGramSupport;
  DTGrammarProcessorSupport asrGramSupport;

  protected Vector getActiveGrammars(Vector grammarList, Vector activeGrammarList) {
    if (trc.active[compID]) 
      trc.trace(1000232, compID | 0x1000 | 0x4000, callID, this
          .hashCode());
    
    // The target is cleared first. A grammar counts as active only when enabled, listening and
    // compiled, and grammarList order is kept, which matters because the no-match handlers use
    // element 0.
    activeGrammarList.clear();
    for (int i = 0; i < grammarList.size(); ++i) {
      DTGrammar tmp = (DTGrammar) grammarList.elementAt(i);
      if (tmp.enabled && tmp.listening && tmp.compiled) {
        activeGrammarList.addElement(tmp.gramItem);
      }
    }

    if (trc.active[compID]) 
      trc.trace(1000233, compID | 0x1000 | 0x8000, callID, this
          .hashCode());
    return activeGrammarList;
  }

  /**
   * Handles audio events received from the Coordinator.
   *
   * @param e
   *          audio event received.
   */
  protected void handleAudioEvent(AudEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000234, compID | 0x1000 | 0x4000, callID, new Object[] {
          new Integer(hashCode()), e });

    // A play-end event goes to every item still on the play list, each with its own listener; SSML
    // items always get TextEvent id 2, whichever play id arrived.
    int id = e.getId();

    // ids 3 and 2 end a play, ids 6 and 5 end a record
    if (id == 3 || id == 2) {
      // Each item on the play list carries its own listener for callback.
      for (int i = 0; i < playList.size(); i++) {
        Object tmp = playList.elementAt(i);

        if (tmp instanceof AudioURI) {
          AudioURI item = (AudioURI) tmp;
          AudListener listener = item.listener;

          if (listener != null) {
            AudEvent ae = new AudEvent(item.service, id, item.uri, e.getProblem());
            listener.audioEvent(ae);
          }
        } else if (tmp instanceof SSML) {
          SSML item = (SSML) tmp;
          TextListener listener = item.listener;

          if (listener != null) {
            TextEvent evt = new TextEvent(item.getTtsString(), 2);
            listener.textEvent(evt);
          }
        }
      }
    } else if (id == 6 || id == 5) {
      // recording must have been set through setRecording() before a record turn; it is
      // dereferenced without a check.
      if (recording.listener != null) {
        AudEvent ae = new AudEvent(recording.service, id, recording.uri, e.getRecordInfo());
        recording.listener.audioEvent(ae);
      }
    }
    
    if (trc.active[compID]) 
      trc.trace(1000255, compID | 0x1000 | 0x8000, callID, this
          .hashCode());
  }

  /**
   * Handles DTMF events received from the Coordinator.
   *
   * @param e
   *          DTMF event received.
   */
  protected void handleDTMFEvent(DTDTMFEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000236, compID | 0x1000 | 0x4000, callID, new Object[] {
          new Integer(hashCode()), e });
    
    DTMFListener dth = null;

    // result type 2 is a no-match carrying the key tones, 3 a no-input; anything else is a match
    if (e.resultType != 2 && e.resultType != 3) {
      if (trc.active[compID]) 
        trc.trace(1000260, compID | 0x1000 | 0x2000, callID, this
            .hashCode());

      if (dtmfGrammarList.size() != 0) {
        // some kind of hit, dig out the Grammar object and notify its listener
        for (int i = 0; i < dtmfGrammarList.size(); ++i) {
          DTGrammar tmp = (DTGrammar) dtmfGrammarList.elementAt(i);
          DTGrammarItem gi = tmp.gramItem;
          // Only the first compiled grammar whose ID matches the event is notified; the loop stops
          // there.
          if (tmp.compiled && gi.id == e.grammarID) {

            // A matching grammar without a listener leaves dth null, so the reject listener below
            // is tried as well.
            dth = (DTMFListener) tmp.listener;
            if (dth != null) {
              dth.dtmfInput(new DTMFEvent(tmp, e.resultType, e.keyTones, e.silps));
            } else {
              if (trc.active[compID]) 
                trc.trace(1000284, compID | 0x800 | 0x40000, callID,
                    tmp);
            }
            break;
          }
        }
        if (dth == null) {
          // No grammar listener was notified, so hand the input to the reject listener.
          dth = (DTMFListener) dtmfGramSupport.rejectListeners.get(locale);
          if (dth != null) {
            dth.dtmfInput(new DTMFEvent(dg, e.resultType, e.keyTones, null));
          } else {
            if (trc.active[compID]) 
              trc.trace(1000285, compID | 0x800 | 0x40000,
                  callID);
          }
        }
      } else {
        // no grammars to match against
        dth = (DTMFListener) dtmfGramSupport.rejectListeners.get(locale);
        if (dth != null) {
          DTMFEvent nomatchevt = new DTMFEvent(dg, e.resultType, e.keyTones, null);
          dth.dtmfInput(nomatchevt);
        } else {
          if (trc.active[compID]) 
            trc.trace(1000283, compID | 0x800 | 0x40000,
                callID);
        }
      }
    } else {
      if (trc.active[compID]) 
        trc.trace(1000259, compID | 0x1000 | 0x2000, callID, this
            .hashCode());

      // A no-match or no-input is reported against the first active grammar, using the reject
      // listener for that grammar's locale.
      if (activeDtmfGrammarList.size() > 0) {
        // we got an active grammar, notify the corresponding reject listener
        DTGrammarItem gi = (DTGrammarItem) activeDtmfGrammarList.elementAt(0);
        for (int i = 0; i < dtmfGrammarList.size(); ++i) {
          DTGrammar tmp = (DTGrammar) dtmfGrammarList.get(i);
          if (tmp.compiled && gi.id == tmp.gramItem.id) {
            dth = (DTMFListener) dtmfGramSupport.rejectListeners.get(tmp.locale);
            if (dth != null) {
              DTMFEvent dtev = null;
              // Key tones are passed only with result type 2; a no-input (3) carries none.
              if (e.resultType == 2) {
                dtev = new DTMFEvent(tmp, e.resultType, e.keyTones, null);
              } else {
                dtev = new DTMFEvent(tmp, e.resultType, null, null);
              }
              dth.dtmfInput(dtev);
            }
            break;
          }
        }
      } else if (e.resultType == 2) {
        // No active grammars - pass the no-match to the reject listener
        dth = (DTMFListener) dtmfGramSupport.rejectListeners.get(locale);
        if (dth != null) {
          DTMFEvent dtev = new DTMFEvent(dg, 2, e.keyTones, null);
          dth.dtmfInput(dtev);
        }
      }
    }
    if (trc.active[compID]) 
      trc.trace(1000261, compID | 0x1000 | 0x8000, callID,
          new Object[] { new Integer(hashCode()), dth });
  }

  /**
   * Handles grammar events received from the coordinator.
   *
   * Finds the listener for the grammar with the id that this event relates to and passes the event on to it.
   *
   * @param e
   *          grammar event received.
   */
  protected void handleGrammarEvent(DTGrammarEvent e) {
    if (trc.active[compID]) 
      trc.trace(1000235, compID | 0x1000 | 0x4000, callID, new Object[] {
          new Integer(hashCode()), e });

    // result types 2, 3 and 4 carry no match; anything else is a match
    if (e.resultType != 2 && e.resultType != 3 && e.resultType != 4) {
      // some kind of match - dig out the Grammar object and notify its listener
      try {
        if (trc.active[compID]) 
          trc.trace(1000257, compID | 0x1000 | 0x2000, callID,
              this.hashCode());

        for (int i = 0; i < asrGrammarList.size(); ++i) {
          DTGrammar tmp = (DTGrammar) asrGrammarList.elementAt(i);
          DTGrammarItem gi = tmp.gramItem;

          if (tmp.compiled && gi.id == e.grammarID) {
            GrammarListener tmpListener = (GrammarListener) tmp.listener;

            if (tmpListener != null) {
              GrammarEvent gev =
                  new GrammarEvent(tmp, e.resultType, e.utterance, e.confidenceLevel, e.silps);
              gev.setAudioURI(e.saveaudiouri);
              
              tmpListener.speechInput(gev);
            }
            break;
          }
        } // for ...
      } catch (Throwable t) {
        // A failure in a match listener is traced and swallowed, so the remaining events of the
        // turn are still dispatched.
        trc.trace(1007019, compID | 0x100000 | 0x40000, callID, new Object[] { t.toString(), getStackTrace(t) });
      } // try
    } else {
      if (trc.active[compID]) 
        trc.trace(1000256, compID | 0x1000 | 0x2000,
            callID, this.hashCode());
      // With no active ASR grammar, result types 2, 3 and 4 are dropped.
      if (activeAsrGrammarList.size() > 0) {
        // handle a no match inside a field
        DTGrammarItem gi = (DTGrammarItem) activeAsrGrammarList.elementAt(0);
        for (int i = 0; i < asrGrammarList.size(); ++i) {
          DTGrammar tmp = (DTGrammar) asrGrammarList.get(i);
          if (tmp.compiled && gi.id == tmp.gramItem.id) {
            // Unlike the DTMF fallback, the reject listener here is chosen by the grammar's
            // locale, not the session locale.
            GrammarListener tmpListener = (GrammarListener) asrGramSupport.rejectListeners.get(tmp.locale);
            if (tmpListener != null) {
              GrammarEvent gev = null;
              // An absent or empty utterance produces an event of the type from the active grammar,
              // without utterance or confidence (an event needs a source).
              if (e.utterance == null || e.utterance.length == 0) {
                gev = new GrammarEvent(tmp, e.resultType, null, null, null);
              } else {
                gev = new GrammarEvent(tmp, e.resultType, e.utterance, e.confidenceLevel, e.silps);
              }

              if (trc.active[compID]) 
                trc.trace(1000272, compID | 0x1000 | 0x2000, callID,
                    tmpListener);

              tmpListener.speechInput(gev);
            }
            break;
          }
        }
      }
    }

    if (trc.active[compID]) 
      trc.trace(1000258, compID | 0x1000 | 0x8000, callID, this.hashCode());

  }

  /**
   * DTTelService support.
   */
  DTTelServiceSupport telSupport;

  public void setRecording(Recording recording) {
    this.recording = recording;
  }

  public void setTransfer(VXML2Transfer transferProps) {
    this.transfer = transferProps;
    // Kept in both places: the field routes TransferEvents, and the map entry travels with the
    // telephony properties into doTurn().
    telProps.put("transferprops", transferProps);
  }

  protected void handleTransferEvent(TransferEvent e) {
    // The event is rebuilt with the transfer's own service; without a transfer or an event nothing
    // happens.
    if (transfer != null) {
      if (e != null) {
        TransferListener tl = transfer.getTransferListener();
        if (tl != null) {
          TransferEvent tev = new TransferEvent(transfer.getService(), e.getId(), e.getDuration(), e.getData());
          tl.transfer(tev);
        }
      }
    }
  }

  public Object getExitValue() {
    return exitValue;
  }

  /**
   * Blocks until browserStopped() has reported that the current call is finished.
   */
  public synchronized void waitForBrowserStopped() {
    // Loops because wait() also returns on unrelated notifyAll() calls on this monitor, such as
    // those in stopAsyncPlay() and init(); interrupts are ignored.
    while (callProcessing) {
      try {
        wait();
      } catch (InterruptedException ie) {
        /* Do nothing */
      }
    }
  }

  /**
   * Initialises the properties used by all browser instances on this system.
   */
  static synchronized void initSystemwideProperties(PropertyDescriptor props, boolean quiet) {
    // Static, synchronized and guarded by a static flag: the body runs once per JVM, and later
    // callers return at once.
    if (systemwidePropertiesInitialised) {
      return;
    }

    // set static properties for the underlying VoiceBrowser instance

    // dtj.home must be set; exit if it is not.
    String vaHome = System.getProperty("dtj.home");
    if (vaHome == null) {
      trc.trace(1007020, compID | 0x100000 | 0x40000, 0);
      System.exit(1);
    }

    // ---  CACHE DIR ---
    // choose the default cache directory for the platform
    String defBrowserCacheDir;
    String cachedirProp;

    // On AIX the cache sits under native/aix, e.g. dtj.home /opt/dt gives
    // /opt/dt/native/aix/VXML2Cache.
    if (System.getProperty("os.name").equals("AIX")) {
      defBrowserCacheDir =
          vaHome + File.separator + "native" + File.separator + "aix" + File.separator + "VXML2Cache";
    } else {
      defBrowserCacheDir = vaHome + File.separator + "VXML2Cache";
    }

    // path can be overridden with the wvr.vxml2.cachedir property
    cachedirProp = System.getProperty("wvr.vxml2.cachedir", defBrowserCacheDir);

    File cacheDir = new File(cachedirProp);
    // A failed mkdirs() is only traced below; the cache name is set regardless.
    cacheDir.mkdirs();

    if (!cacheDir.isDirectory()) {
      trc.trace(1007021, compID | 0x100000 | 0x40000, 0, cachedirProp);
    }

    props.setProperty("com.ibm.vxi.intp.cachename", cacheDir.getAbsolutePath());

    // --- BUILT IN URL ---
    String builtInURLPath = vaHome + File.separator + "vxml2" + File.separator + "grammars";

    // Separators become '/' and a leading '/' is added, so a path such as C:\dt\vxml2\grammars
    // becomes /C:/dt/vxml2/grammars, a valid absolute URI path.
    if (File.separatorChar != '/') {
      builtInURLPath = builtInURLPath.replace(File.separatorChar, '/');
    }
    if (!builtInURLPath.startsWith("/")) {
      builtInURLPath = "/" + builtInURLPath;
    }

    // Build the file URI with java.net.URI and convert it to its US-ASCII form.
    try {
      URI builtInURI = new URI("file", "", builtInURLPath, null);
      String builtInURLasASCII = builtInURI.toASCIIString();
      if (trc.active[compID]) 
        trc.trace(1000273, compID | 0x1000 | 0x2000, 0, builtInURLasASCII);
      
      props.setProperty("com.ibm.vxi.intp.builtinurl", builtInURLasASCII);
    } catch (URISyntaxException e) {
      // On failure builtinurl stays unset and start-up continues.
      trc.trace(1007033, compID | 0x100000 | 0x40000, 0, getStackTrace(e));
      // don't throw an exception just yet. Wait until we know we're
      // definitely going to need this property
    }

    // User can set 'wvr.no.site.doc' to disable site document support
    if (!Boolean.getBoolean("wvr.no.site.doc")) {
      // The trailing '/' marks these as directories; the replace below deals with separators
      // coming from dtj.home.
      defSiteDocPath = vaHome + "/vxml2/site/";
      dtmfOnlySiteDocPath = vaHome + "/vxml2/site.dtmfonly/";

      // use forward slashes
      if (File.separatorChar != '/') {
        defSiteDocPath = defSiteDocPath.replace(File.separatorChar, '/');
        dtmfOnlySiteDocPath = dtmfOnlySiteDocPath.replace(File.separatorChar, '/');
      }

      if (!defSiteDocPath.startsWith("/")) {
        defSiteDocPath = "/" + defSiteDocPath;
      }
      if (!dtmfOnlySiteDocPath.startsWith("/")) {
        dtmfOnlySiteDocPath = "/" + dtmfOnlySiteDocPath;
      }

      try {
        URI siteDocURI = new URI("file", "", defSiteDocPath, null);
        defSiteDocPath = siteDocURI.toASCIIString();
        // dtmf only
        siteDocURI = new URI("file", "", dtmfOnlySiteDocPath, null);
        dtmfOnlySiteDocPath = siteDocURI.toASCIIString();

        if (trc.active[compID]) 
          trc.trace(1000275, compID | 0x1000 | 0x2000, 0, new Object[] { defSiteDocPath,
              dtmfOnlySiteDocPath });

        props.setProperty("com.ibm.vxi.intp.sitedoc", defSiteDocPath);
      } catch (URISyntaxException e) {
        // On failure defSiteDocPath keeps the slash path rather than a URI, sitedoc is not set,
        // and constructors still copy the value into siteDocPath.
        trc.trace(1007034, compID | 0x100000 | 0x40000, 0, getStackTrace(e));
        // don't throw an exception just yet. Wait until we know we're
        // definitely going to need this property
      }
    }

    // Cache - file cache size
    String filecache = System.getProperty("wvr.vxml2.filecachesize");
    try {
      if (filecache != null) {
        // A value that is not an integer is traced, echoed on stderr in a command-line session,
        // and otherwise ignored.
        props.setProperty("com.ibm.vxi.intp.fcsize", new Integer(filecache));
        if (trc.active[compID]) 
          trc.trace(1000276, compID | 0x1000 | 0x2000, 0, filecache);
      }
    } catch (NumberFormatException nfe) {
      trc.trace(1007037, compID | 0x100000 | 0x40000, 0, filecache);

      if (DTVoicelet2.cmdLineSession) {
        System.err.println(DTVoicelet2.formatLogMessage(1007037, compID
            | 0x100000 | 0x40000, new Object[] { filecache }));
      }
    }

    // Cache - memory cache size
    String memcache = System.getProperty("wvr.vxml2.memcachesize");
    try {
      if (memcache != null) {
        props.setProperty("com.ibm.vxi.intp.mcsize", new Integer(memcache));
        if (trc.active[compID]) 
          trc.trace(1000277, compID | 0x1000 | 0x2000, 0, memcache);
      }
    } catch (NumberFormatException nfe) {
      trc.trace(1007036, compID | 0x100000 | 0x40000, 0, memcache);

      if (DTVoicelet2.cmdLineSession) {
        System.err.println(DTVoicelet2.formatLogMessage(1007036, compID
            | 0x100000 | 0x40000, new Object[] { memcache }));
      }
    }

    // Cache - fetch expiry
    String maxage = System.getProperty("wvr.vxml2.maxage");
    try {
      if (maxage != null) {
        props.setProperty("com.ibm.vxi.intp.fetchexpire", new Long(maxage));
        if (trc.active[compID]) 
          trc.trace(1000278, compID | 0x1000 | 0x2000, 0, maxage);
      }
    } catch (NumberFormatException nfe) {
      trc.trace(1007039, compID | 0x100000 | 0x40000, 0, maxage);
      if (DTVoicelet2.cmdLineSession) {
        System.err.println(DTVoicelet2.formatLogMessage(1007039, compID
            | 0x100000 | 0x40000, new Object[] { maxage }));
      }
    }

    // In quiet mode, adjust the SystemLogger priority mask and
    // set the file cache size to 0.
    if (quiet) {
      SystemLogger.setPriorityMask(SystemLogger.getPriorityMask() | 4);
      // Runs after wvr.vxml2.filecachesize was applied, so quiet mode always overrides it with 0.
      props.setProperty("com.ibm.vxi.intp.fcsize", new Integer(0));
    }

    // To turn caching off we set the file cache size to 0
    if (Boolean.getBoolean("wvr.vxml2.nocache")) {
      // Also after the size property, so wvr.vxml2.nocache always wins with 0.
      props.setProperty("com.ibm.vxi.intp.fcsize", new Integer(0));
    }

    systemwidePropertiesInitialised = true;
  }

  /**
   * Placeholder Grammar for DTMF reject events that have no matching real grammar.
   */
  static class DummyDTGrammar implements Grammar {
    public HashMap getHttpEquivDecl() {
      return (HashMap) null;
    }
  }

  /**
   * One per instance, shared by every reject event of this launcher.
   */
  private DummyDTGrammar dg = new DummyDTGrammar();

}
