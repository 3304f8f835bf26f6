/*
 * Provides audio play, record and recording retrieval for one browser session, backed by the
 * launcher passed to setSessionInfo. play can first fetch the resource and store it in the
 * launcher's audio cache; it then appends an AudioURI to the launcher's play list. record hands a
 * Recording to the launcher. getRecording reads cached audio bytes and tracks the returned stream
 * in recordings, so close or deleteRecordings can close it. setSessionInfo must run before play,
 * record, getRecording and the property methods, because they use launcher, playList or props.
 * When decUseCount drops the count to zero, the locale is cleared and every tracked recording is
 * closed.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.cachemgr.CacheObject;
import com.ibm.vxi.srvc.ResourceInfo;
import com.ibm.vxi.srvc.ResourceResolver;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.aud.AudFormatException;
import com.ibm.vxi.srvc.aud.AudListener;
import com.ibm.vxi.srvc.aud.AudService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Vector;

public class DTAudService implements AudService, DTService  {

  public static final String copyright
    = "Licensed Materials - Property of IBM "+
      "5648-A79 "+
      "(C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "+
      "US Government Users Restricted Rights - Use, duplication or disclosure "+
      "restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid
    = "@(#) com/ibm/wvr/vxml2/DTAudService.java, vxml2, Free, updtIY51400 SID=1.24 modified 03/10/31 11:53:28 extracted 04/02/11 23:10:42";

  Object     serviceKey;  /* identifier for this service */
  /**
   * Raised and lowered through incUseCount and decUseCount; the reset in decUseCount runs only
   * when a decrement lands exactly on zero.
   */
  int        useCount = 0;

  /**
   * Assigned only while null (see setLocale), so the first locale given wins until decUseCount
   * clears it.
   */
  Locale     locale;
  VXML2BrowserLauncher      launcher;
  HashMap   props;           /* Acquired from the launcher */
  ResourceResolver resolver;
  Vector playList;           /* Acquired from the launcher */
  InputStream             recordingInputStream;

  // Prefetch buffer for this service
  byte[]  fetchBuffer = new byte[2048];

  /**
   * Each trace call below is guarded by trc.active[compID] or trc.activeCE[compID], so tracing
   * costs only an array check when it is off.
   */
  private static VRBETrace trc  = VRBETrace.getInstance();
  private static int compID    = TraceLevel.getComponentID("VRBEvxml2");   // component id = cid

  /**
   * Stores InputStreams for recordings, indexed by recording uri (name).
   */

  HashMap recordings = new HashMap();

  // Child resource info collected while resolving resources
  private Hashtable childResInfo = new Hashtable();

  /**
   * launcher is still null here, so these trace calls pass 0L instead of launcher.callID.
   */
  public DTAudService() {
    if ( trc.active[compID] ) {
       trc.trace(1000601, compID|0x800|0x4000, 0L );
    }
    useCount = 0;
    recordingInputStream = null;
    if ( trc.active[compID] ) {
      trc.trace(1000602, compID|0x800|0x8000, 0L );
    }
  }

  /**
   * InputStream for the recording must be closed and deleted.
   */
  public void close(String uri) throws com.ibm.vxi.srvc.ServiceStateError, com.ibm.vxi.srvc.ServiceException {
    // The trace reads launcher.callID, so with tracing on, close needs setSessionInfo to have run
    // first.
    if ( trc.active[compID] ) {
        trc.trace(1000603, compID|0x800|0x4000, launcher.callID, uri);
    }

    InputStream sis = null;
    // A URI never passed to getRecording or record is rejected; deleteRecordings catches this and
    // keeps going.
    if (!recordings.containsKey(uri)) {
      if ( trc.activeCE[compID] ) {
          trc.trace(1000604, compID|0x800|0x40000, launcher.callID, uri);
      }
      throw new ServiceException("Unknown URI in DTAudService.close(): "+uri);
    }
    else {
      sis = (InputStream)recordings.get(uri);
      // Only a key with a stream is closed; every known key is removed from the map.
      if (sis != null) {
        try {
          sis.close();
        }
        catch (IOException e) {
          /* Ignore the exception and continue */
        }
      }
      recordings.remove(uri);
    }
    if ( trc.active[compID] ) {
        trc.trace(1000605, compID|0x800|0x8000, launcher.callID);
    }
  }

  /**
   * The uri must look like "name?type". The text after the first '?' picks the audForm header used
   * for the cache lookup. For "msg?audio/x-wav", indexOf gives 3, the substring from index 4 is
   * "audio/x-wav", and the header becomes "WAV-8k-16b-mono-linear". Any unlisted type falls back
   * to the mu-law form.
   */
  public InputStream getRecording(String uri) throws com.ibm.vxi.srvc.ServiceStateError, com.ibm.vxi.srvc.ServiceException {

     if ( trc.active[compID] ) {
        trc.trace(1000606, compID|0x800|0x4000, launcher.callID, uri);
     }

    Hashtable hr = null;
    byte[] result = null;

    try {

        // get realdata from audio cache
        Hashtable headers = new Hashtable();
        // Set audio format used in grammar context to locate cached audio data
        int separator = uri.indexOf("?");
        // This ServiceStateError is thrown inside the try, so the catch below wraps it: callers
        // get a ServiceException whose cause is this error.
        if (separator == -1) {
            if ( trc.activeCE[compID] ) {
                trc.trace(1000625, compID|0x800|0x40000, 
                          launcher.callID, uri);
            }
            throw new ServiceStateError("DTAudService.getRecording missing '?' in uri: " + 
                                        uri);
        }
        
        String cid =  uri.substring(separator + 1);

        if (cid != null ) {
            if (cid.trim().equalsIgnoreCase("audio/basic")) {
                headers.put("audForm", "AU-8k-8b-mono-mulaw"); 
            } else if (cid.trim().equalsIgnoreCase("audio/x-alaw-basic")) {
                headers.put("audForm", "AU-8k-8b-mono-alaw");
            } else if(cid.trim().equalsIgnoreCase("audio/x-wav")) {
                headers.put("audForm", "WAV-8k-16b-mono-linear");
            } else { // set it to mulaw, in case anything else slips through.
                headers.put("audForm", "AU-8k-8b-mono-mulaw");
            }
        } else {
            // no audio format explicitly requested for audio cache entry set it to mulaw
            headers.put("audForm", "AU-8k-8b-mono-mulaw");
        }
      
        // The whole uri, '?' suffix included, is the lookup key, together with the session ID and
        // the audForm header.
        DTAudioCacheObject ao = 
            (DTAudioCacheObject)launcher.audioProxy.get(uri, 
                                                        launcher.sessionID,
                                                        headers);
        if (ao != null) {
            result = (byte[]) ao.getRealData();
        } else { // nothing found!
            throw new ServiceException ("No recording found for uri ["+uri+"]");
        }
    } catch(Exception ioe) {
        throw new ServiceException ("No recording found for uri ["+uri+"]", ioe);
    }

    ByteArrayInputStream stream = new ByteArrayInputStream(result);

    // A second getRecording for the same uri replaces the map entry, so close reaches only the
    // newest stream.
    recordings.put(uri, stream);

    if ( trc.active[compID] ) {
        trc.trace(1000607, compID|0x800|0x8000, launcher.callID );
    }

    return stream;
  }

  /**
   * With null headers no caching is done and the request is only queued. Otherwise caching happens
   * only when Cache-Control equals "private" or "no-cache", ignoring case; any other value, or
   * none, goes straight to queueing.
   */
  public void play(String baseUri, String uri, AudListener audListener, boolean beep, int timeout, Hashtable headers)
    throws com.ibm.vxi.srvc.ServiceStateError, com.ibm.vxi.srvc.ServiceException, com.ibm.vxi.srvc.aud.AudFormatException {

        if ( trc.activeCE[compID] ) {
              trc.trace(1000608, compID|0x800|0x4000, launcher.callID);
        }
  
        if ( trc.active[compID] ) {
               trc.trace(1000609, compID|0x1000|0x2000, launcher.callID, new Object[] {baseUri, uri, new Boolean(beep)} );
        }
        if (headers != null) {

            String cacheControl = (String)headers.get("Cache-Control");


            // The audio cache is opened on first use. A failure to open ends play with a
            // ServiceException whose message is the stack trace text.
            if (!launcher.audioProxy.isOpen()) {
                try {
                    launcher.audioProxy.open();
                } catch (Exception oe) {

                    String stacktrace = VXML2BrowserLauncher.getStackTrace(oe);
                    if ( trc.activeCE[compID] ) {
                            trc.trace(1000610, compID|0x800|0x40000, launcher.callID, stacktrace);
                    }
                    // Unlike the trace calls around it, this one runs whatever the active flags
                    // are.
                    trc.trace(1007025, compID|0x100000|0x40000, launcher.callID, new Object[] {oe.toString(), stacktrace } );
                    throw new ServiceException (stacktrace);
                }
            }
            // cache content
            try{

                CacheObject co = null;

                // Looks for an existing entry under the resolved URL's external form; any
                // exception counts as a miss and leads to a fresh fetch below.
                if ("private".equalsIgnoreCase(cacheControl) || "no-cache".equalsIgnoreCase(cacheControl)) {
                  /* must check if we already have this resource */
                  try {
                    co = launcher.audioProxy.get(( FakeURLStreamHandler.makeURL(baseUri, uri)).toExternalForm(),
                                                 launcher.sessionID);
                  }
                  catch (Exception e) {
                    /* do nothing - fetched below instead */
                  }
                }
                // Cache-Control is tested again so that a null co reaches the fetch only for the
                // two values above.
                if ( co == null &&
                     ("private".equalsIgnoreCase(cacheControl) || "no-cache".equalsIgnoreCase(cacheControl))) {
                  // fetch the file
                  co = launcher.audioProxy.makeCacheObject();
                  co.setKey(( FakeURLStreamHandler.makeURL(baseUri, uri)).toExternalForm());
    
                  // Cleared before each resolve so children gathered by an earlier fetch don't
                  // carry into this one.
                  childResInfo.clear();
                  
                  byte[] rc = VXML2BrowserLauncher.resolveResource(baseUri, uri, (String)headers.get(ResourceInfo.CONTENT_TYPE), resolver, headers, childResInfo, fetchBuffer);
                  co.setData(rc, 1 );
                  co.setProperty("SessionID", launcher.sessionID);

                  long expires;
                  try {
                    // Expires is read as a plain number of milliseconds. A missing header gives
                    // Long.parseLong(null), which also throws NumberFormatException, so it falls
                    // back like any non-numeric value: now plus 86400 * 1000 = 86,400,000 ms.
                    expires = Long.parseLong((String)headers.get("Expires"));
                  }
                  catch (NumberFormatException e) {
                    expires = System.currentTimeMillis() + 86400 * 1000L;  // 24 hrs in milliseconds.
                  }
                  co.setExpiration(expires);

                  launcher.audioProxy.put(co);
                }
          }
          catch (Exception e) {
            String stacktrace = VXML2BrowserLauncher.getStackTrace(e);

            if ( trc.activeCE[compID] ) {
                trc.trace(1000611, compID|0x800|0x40000, launcher.callID, stacktrace);
            }
            trc.trace(1007026, compID|0x100000|0x40000, launcher.callID, new Object[] {e.toString(), stacktrace} );
            throw new ServiceException (stacktrace);
          }
        }

        try {
            // play returns once the entry is on the play list. A URL that AudioURI can't build
            // becomes an AudFormatException naming both URIs.
            playList.addElement( new AudioURI(baseUri, uri, beep, timeout, headers,  audListener, this) );
        }
        catch (MalformedURLException e) {
            String stacktrace = VXML2BrowserLauncher.getStackTrace(e);

            if ( trc.activeCE[compID] ) {
                trc.trace(1000612, compID|0x800|0x40000, launcher.callID, new Object[] {baseUri, uri, stacktrace});
            }
            throw new com.ibm.vxi.srvc.aud.AudFormatException("Invalid URI: base="+ baseUri +", uri="+ uri +": "+ e.getMessage());
        }
        if ( trc.active[compID] ) {
           trc.trace(1000613, compID|0x800|0x8000, launcher.callID  );
        }

  }

  public void record(String baseUri, String uri, AudListener audListener, long maxTime, boolean beep, long timeout)
    throws com.ibm.vxi.srvc.ServiceStateError, com.ibm.vxi.srvc.ServiceException, com.ibm.vxi.srvc.aud.AudFormatException {

    if ( trc.activeCE[compID] ) {
        trc.trace(1000614, compID|0x400|0x800|0x4000, launcher.callID );
    }

    if ( trc.active[compID] ) {
           trc.trace(1000615, compID|0x1000|0x2000, launcher.callID, new Object[] {baseUri, uri, new Long(maxTime), new Boolean(beep), new Long(timeout)});
    }

    launcher.setTurnType(1);
    // A maxTime of 0 or below becomes 60000. For example, record(..., 0, ...) builds the Recording
    // with 60000.
    Recording rec = new Recording(baseUri, uri, ((maxTime>0) ? maxTime : 60000), beep, timeout, audListener, this);

    launcher.setRecording(rec);
    // Registers baseUri with no stream, so close(baseUri) accepts the key and only removes it;
    // deleteRecordings drops it the same way.
    recordings.put(baseUri, null);
    if ( trc.active[compID] ) {
        trc.trace(1000616, compID|0x800|0x8000, launcher.callID );
    }

  }

  /**
   * This method and the stop and interrupt methods below only emit a trace; they change no state.
   */
  public void setMediaInputStreamURI(String mediaJacket) {
    if ( trc.active[compID] ) {
           trc.trace(1000617, compID|0x800|0x2000, launcher.callID );
    }
  }

  public void setMediaOutputStreamURI(String mediaJacket) {
    if ( trc.active[compID] ) {
           trc.trace(1000618, compID|0x800|0x2000,  launcher.callID  );
    }
  }

  public void stopPlayer() throws com.ibm.vxi.srvc.ServiceStateError {
    if ( trc.active[compID] ) {
           trc.trace(1000619, compID|0x800|0x2000, launcher.callID  );
    }
  }

  public void stopRecorder() {
    if ( trc.active[compID] ) {
           trc.trace(1000620, compID|0x800|0x2000, launcher.callID  );
    }
  }

  public Locale getLocale() {
    return locale;
  }

  public String getProperty(String name) {
    // Returns null for an unset name; props is set by setSessionInfo.
    return (String)props.get(name);
  }

  public void interrupt(boolean computer) throws com.ibm.vxi.srvc.ServiceStateError {
    if ( trc.active[compID] ) {
           trc.trace(1000621, compID|0x800|0x2000, launcher.callID  );
    }
  }

  public void setProperty(String name, String value)
    /* The name and value properties are not checked for validity. */

    throws com.ibm.vxi.srvc.ServiceException {
    if ( trc.active[compID] ) {
           trc.trace(1000622, compID|0x800|0x2000, launcher.callID, new Object[] {name, value} );
    }

    // Writes into the map obtained from launcher.getAudProps() in setSessionInfo.
    props.put(name, value);
    }

  public String toString() {
    return "com.ibm.wvr.vxml2.DTAudService:"+ hashCode();
  }

  //---------------------------------------------------------------------------
  //--------------- Below this are methods not in the interface ---------------
  //---------------------------------------------------------------------------

  public void setResourceResolver(ResourceResolver resolver) {
    this.resolver= resolver;
  }


  //------------- methods acting on the interface Service ----------------

  public void setServiceKey(Object serviceKey) {
    this.serviceKey = serviceKey;
  }

  public Object getServiceKey() {
    return this.serviceKey;
  }

  public void incUseCount() {
    useCount++;
  }

  public void decUseCount() {
    // At zero, the service drops its locale so the next setLocale call takes effect, and it closes
    // all tracked recordings.
    useCount--;
    if (useCount == 0) {
      locale = null;
      deleteRecordings();
    }
  }

  public int getUseCount() {
    return useCount;
  }

  public void setLocale (Locale locale) {
    // Ignored once a locale is set; only decUseCount reaching zero clears it.
    if (this.locale == null)
      this.locale = locale;
  }

  public void setSessionInfo(Object sessionInfo) {
    // The session info must be a VXML2BrowserLauncher, or this cast throws ClassCastException. The
    // play list and audio properties are fetched from it once, here.
    launcher = (VXML2BrowserLauncher) sessionInfo;
    playList = launcher.getPlayList();
    props = launcher.getAudProps();
  }


  //------------- ignore initProperties ----------------
  public static void initProperties(HashMap props) {
    /* Ignore */
  }

  /**
   * Deletes all stored recordings up until the point that this method is called.
   */
  protected void deleteRecordings() {

    // Iterates over a clone of recordings because close removes entries; removing from the live
    // map while iterating its key set would throw ConcurrentModificationException. The loop has no
    // end test and stops when next() throws NoSuchElementException on the exhausted clone.
    if ( trc.active[compID] ) {
           trc.trace(1000623, compID|0x1000|0x4000, launcher.callID  );
    }

    /* Delete recording files */
    Iterator iterator = ((HashMap)recordings.clone()).keySet().iterator();
    try {
      while (true) {
        // Keys are cast to String; getRecording and record store only String keys.
        String uri = (String)iterator.next();
        try {
          close(uri);
        }
        catch (Exception e) {
          /* Ignore, keep going ... */
        }
      }
    }
    catch (NoSuchElementException e) {
      /* Expected to get this when we run out of elements to iterate */
      if ( trc.active[compID] ) {
           trc.trace(1000624, compID|0x1000|0x8000, launcher.callID  );
      }
    }
  }

} /* class */
