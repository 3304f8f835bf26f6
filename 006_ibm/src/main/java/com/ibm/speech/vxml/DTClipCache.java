package com.ibm.speech.vxml;

import com.ibm.telephony.beans.media.DTVoiceSegment;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.ApplicationManager;
import com.ibm.telephony.directtalk.AudioConversionHint;
import com.ibm.telephony.directtalk.AudioData;
import com.ibm.telephony.directtalk.SMStatus;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;
import com.ibm.telephony.directtalk.VoiceImportExportEntry;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.rmi.Naming;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/* @(#) com/ibm/speech/vxml/DTClipCache.java, Browser, Park, updtIY51179 SID=1.31.1.27 modified 03/04/17 11:53:10 extracted 04/01/14 20:11:53 */
/**
 * An implementation of the 
 * {@link com.ibm.speech.vxml.DTCacheBase DTCacheBase}
 * cache to store VXML clips
 * on mounted DirectTalk nodes.
 * <p>
 * For general information on 
 * how the cache works, please refer to the
 * {@link com.ibm.speech.vxml.DTCacheBase DTCacheBase}
 * description.
 */

public class DTClipCache extends DTCacheBase implements Serializable, DTClipCacheControl
{
    /**
     * Current source file and version.
     */
    public static final String   sccsid = "@(#) com/ibm/speech/vxml/DTClipCache.java, Browser, Park, updtIY51179 SID=1.31.1.27 modified 03/04/17 11:53:10 extracted 04/01/14 20:11:53";
    public static final String   copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /*
     * Methods which are implementations of the DTClipCacheControl Interface.
     */

    /**
     * Import a clip into the cache (see {@link #importVS importVS}).
     */
    public void importClip(String URL, AudioData audioData, 
                           AudioConversionHint cvtHint, 
		           String mediaNode, long expirationDate)
	throws java.rmi.RemoteException, Event 
    {
        if ((tl != null ) && tl.enabled) 
            TraceSupport.e(2, this, "importClip", tl); 

        importVS(URL, audioData, cvtHint, mediaNode, expirationDate);

        if ((tl != null ) && tl.enabled) 
            TraceSupport.x(2, this, "importClip", tl); 
        return;
    } 

    /**
     * This call allows access to the audio cache.
     */
    public Hashtable getAudioCache() throws java.rmi.RemoteException 
    {
        if ((tl != null ) && tl.enabled) 
            TraceSupport.e(2, this, "getAudioCache", tl); 

        Hashtable result = getCache();

        if ((tl != null ) && tl.enabled) 
            TraceSupport.x(2, this, "getAudioCache", tl); 
        return result;
    } 

    /**
     * Get a free {@link VoiceSegment VoiceSegment}
     * that can be used to record a new audio clip.
     */
    public VoiceSegment getRecordableSegment()
        throws java.rmi.RemoteException
    {
        if ((tl != null ) && tl.enabled) 
            TraceSupport.e(2, this, "getRecordableSegment", tl); 

        // Ids start at 0 and the counter is transient. The separate RECORDING_CATEGORY keeps these
        // names apart from imported segments, whose names come from getUniqueKey().
        long id;
        synchronized (recordableIdLock) {
            id = nextRecordableId++;
        }
        VoiceSegment result = new VoiceSegment(RECORDING_CATEGORY, String.valueOf(id), Locale.US);
	
        if ((tl != null ) && tl.enabled) 
            TraceSupport.x(2, this, "getRecordableSegment", tl); 
	
        return result;
    }

    /**
     * Fetch a {@link DTVoiceSegment DTVoiceSegment} and return the audio data in it.
     * @param vxMedia the object containing the information needed to export the audio.
     * @return the exported audio.
     */
    public AudioData exportSegment(VoiceImportExportEntry vxMedia)
        throws java.rmi.RemoteException
    {
        if ((tl != null ) && tl.enabled) 
            TraceSupport.e(2, this, "exportSegment", tl); 

        AudioData result = null; 
        try {
            // On a RemoteException the failure is only logged and the caller receives null.
            result = applicationManager.exportVoice(vxMedia, plexManager); 
        } catch (java.rmi.RemoteException e) {
            if ((tl != null) && tl.enabled)
                TraceSupport.t(3, this, " unable to export segment. exception=" + e, tl);
            System.out.println("DTClipCache: Unable to export segment. exception=" + e);
            e.printStackTrace();
        } 

        if ((tl != null ) && tl.enabled) 
            TraceSupport.x(2, this, "exportSegment", tl); 

        return result; 
    }

    /**
     * Delete previously used recording segments.
     * @param segmentList a list of VoiceSegments to be deleted.
     */
    public void deleteSegments(Vector segmentList) throws java.rmi.RemoteException
    {
        if ((tl != null ) && tl.enabled) 
            TraceSupport.e(2, this, "deleteSegments", tl); 

        // A failed delete is logged and the loop moves on to the next segment. A null list throws
        // NullPointerException, and an element that is not a VoiceSegment throws
        // ClassCastException.
        for (Enumeration e = segmentList.elements(); e.hasMoreElements(); ) {
	    VoiceSegment vs = (VoiceSegment)e.nextElement(); 
            try {
                applicationManager.deleteVoiceSegment(vs); 
            } catch (java.rmi.RemoteException ex) {
                if ((tl != null) && tl.enabled)
                    TraceSupport.t(3, this, " unable to delete segment. vs=" + vs + " exception=" + ex, tl);
                System.out.println("DTClipCache: Unable to delete segment. vs=" + vs + " exception=" + ex);
                ex.printStackTrace();
	    } 
        }
        if ((tl != null ) && tl.enabled) 
	    TraceSupport.x(2, this, "deleteSegments", tl); 
        return; 
    }

    /**
     * Construct a new DTClipCache object.
     */
    public DTClipCache() throws java.rmi.RemoteException
    {
    }


    /*
     * Static variables in this class to manage the 
     * life cycle of a Media Cache.
     * These are initialized by the getClipCache method,
     * which is static and synchronized.
     */

    private static DTClipCache     cache = null;
    /**
     * Set before cacheShutDown clears anything and never set back to false in this class, so
     * shutdown runs at most once per JVM.
     */
    private static transient boolean inProgress = Boolean.FALSE;

    /**
     * Name for a DTClipCache instance 
     * (short for "DirectTalk Clip Cache")
     */
    static String CACHE_FILE_NAME = "DTCCache";

    private static String CACHE_FILE_EXTENSION = ".so";
    private static String DELTA_FILE_EXTENSION = ".do";
    private static String CACHE_TRACE_EXTENSION = ".out";

    private static String cacheFileName = null;


    /**
     * Any given DTecycle VXML browser instance will
     * only be associated with one particular
     * Directtalk node.
     * Here we expose that DT node name,
     * so that nodes object can get access to it.
     */
    protected static String nodeName;
    protected static String hostName;
    protected static String rmiPort;

    /**
     * The {@link DTClipCachePlexManager DTClipCachePlexManager}
     * for this cache.
     */
    protected transient DTClipCachePlexManager plexManager;

    /**
     * The {@link com.ibm.telephony.directtalk.ApplicationManager ApplicationManager}
     * for this cache.
     * Most of the interactions  with the Media Cache
     * are managed through this object.
     */
    protected transient ApplicationManager applicationManager;


    /**
     * The next ID number that can be assigned for use
     * in a {@link VoiceSegment VoiceSegment}.
     */
    protected transient long nextRecordableId = 0;

    /**
     * Guards updates of nextRecordableId.
     */
    private static final Object recordableIdLock = new Object();

    /** 
     * Categories used for VoiceSegments .
     * We use one category for normal VoiceSegments
     * and another for segments that can be recorded.
     */
    public static final String CATEGORY = "DTVXMLBrowser";
    public static final String RECORDING_CATEGORY = "DTVXMLBrowserR";


    /**
     * Read once at class initialization. A value that is not a number fails class initialization
     * with NumberFormatException.
     */
    static final int RETRIES = Integer.parseInt(
            System.getProperty("vxml.default.importretries", "9"));

    /**
     * In milliseconds. With the defaults, a busy node can add up to 9 x 3000 ms = 27 s to one
     * import, all while importVS holds this cache's lock.
     */
    final static long DELAY = Long.parseLong(
	    System.getProperty("vxml.default.importdelay", "3000"));

    /**
     * Object that represents the Class of the DTClipCache,
     * looked up once and then shared.
     */
    static Class dtClipCacheClass = null;

    /**
     * Compute the filename within the cache directory for
     * one of the cache-related files.
     */
    static String fileNameForInfo(String simpleName) {
	// For example, "DTCCache.so" becomes cacheDir + "/DTCCache.so".
	String result = DTCacheBase.cacheDir + "/" + simpleName; 
	return result;
    }


    /**
     * Make sure that all of our cache-related files have
     * a place to be stored.
     */
    static void makeDir() {
	// mkdir creates only the last path component, and its result is not checked.
	File directory = new File(cacheDir);
	if (!directory.exists()) 
	    directory.mkdir();
	return;
    }

    /**
     * Get a cache,  creating it if necessary.
     * For a cache created in this way,
     * the filenames are defaulted (rather than
     * passed as arguments), the trace uses
     * the default output stream (rather than a custom one).
     */
     public static synchronized DTClipCache getClipCache(String parmHostName, String parmNodeName, String parmRMIPort, TraceListener tl) {
	// Initialize the cache if necessary.
	if (cache == null) {
	    // Only the first call initializes anything. Later calls return the existing cache and
	    // ignore their host, node, port and listener arguments.
	    cacheFileName = fileNameForInfo(CACHE_FILE_NAME + CACHE_FILE_EXTENSION);
	    String deltaFileName = fileNameForInfo(CACHE_FILE_NAME + DELTA_FILE_EXTENSION);
	    String logFileName = fileNameForInfo(CACHE_FILE_NAME + CACHE_TRACE_EXTENSION);
	    makeDir();
	    try {
		cache =  (DTClipCache) DTCacheBase.createCache(dtClipCacheClass == null ? (dtClipCacheClass = classForName("com.ibm.speech.vxml.DTClipCache")) : dtClipCacheClass,  cacheFileName, deltaFileName, System.out, tl); 
		DTCacheBase.backUpCache(cache, cacheFileName, System.out);
		DTCacheBase.createDeltaStream(cache, deltaFileName, System.out);
		if (DTCacheBase.cacheTrace) {
		    DTCacheBase.createCacheLogStream(cache, logFileName, System.out);
		    DTCacheBase.printHashtableEntries(cache, true);
		} 
	        hostName = parmHostName; 
		nodeName = parmNodeName;
		rmiPort = parmRMIPort;
		// make sure the plex manager is created
	        cache.plexManager = new DTClipCachePlexManager(); 
	    } catch (java.rmi.RemoteException rex) {
		rex.printStackTrace();
	    } 

	    // Register the Cache with RMI.
	    // The host part of the name is left empty,
	    // so the host on which this process runs is used.
	    String rmiRegistryName = "//:" + rmiPort + "/" + nodeName + REGISTRATION_NAME; 
	    
	    // rebind replaces any earlier binding under the same name. For example, port "1099" and
	    // node "N1" give "//:1099/N1VXMLClipCache".
	    try {
                Naming.rebind(rmiRegistryName, cache);
            } catch (java.net.MalformedURLException mux) {
		mux.printStackTrace();
            } catch (java.rmi.RemoteException rex) {
                rex.printStackTrace();
            }
	}

	// get a handle to the Application Manager
	if (cache.applicationManager == null) {
	    String rmiRegistryName;
	    try {
		// For example, host "h" and node "N1" give "//:1099/DT_AM_hN1". If the lookup fails,
		// applicationManager stays null and the lookup is tried again on the next call.
		rmiRegistryName = "//:" + rmiPort + "/" + "DT_AM_" + hostName + nodeName; 
		cache.applicationManager = (ApplicationManager)Naming.lookup(rmiRegistryName);
	    } catch (java.rmi.NotBoundException ex) {
		ex.printStackTrace();
	    } catch (Exception exe) {
		exe.printStackTrace();
	    } 
	} 

	return cache;

    } 

    /**
    * This is called when a port (or all mounted cycles) are being closed. 
    * Need to flush out cache and log properly. 
    */ 
    public static synchronized void cacheShutDown ()
    { 
        // Requires that getClipCache has already created the cache, since cache is dereferenced
        // without a check.
        if (inProgress == false)  
	{ 
            if ((cache.tl != null ) && cache.tl.enabled) 
              TraceSupport.e(2, cache, "cacheShutDown", cache.tl); 
	    inProgress = true; 
	    try {
		cache.clearOut(); 
	    } catch (Exception ex) {
		ex.printStackTrace(); 
	    } 
	    // Taken after clearOut, so the backup holds only the entries that were not deleted.
	    DTCacheBase.backUpCache(cache, cacheFileName, System.out);
	    if (DTCacheBase.cacheTrace) 
		DTCacheBase.printHashtableEntries(cache, false);
            if ((cache.tl != null ) && cache.tl.enabled) 
              TraceSupport.x(2, cache, "cacheShutDown", cache.tl); 
	} 
        return;                                                                             
    } 

    /**
     * Retrieve a {@link DTVoiceSegment DTVoiceSegment} 
     * object based on the key string (such as a URL),
     * by calling the {@link java.util.Hashtable#get Hashtable.get()} 
     * method.
     * @return null if not in the cache
     */
    public DTVoiceSegment claimVS(String key) 
    {
        if ((tl != null ) && tl.enabled){
          TraceSupport.e(2, this, "claimVS", tl); 
          TraceSupport.t(3, this, " url=" + key, tl); 
	}

	// The use count is raised before waiting. This makes a concurrent importVS see the old segment
	// as in use, so it wakes the waiters here instead of deleting the segment. Every successful
	// claim must be paired with releaseVS.
	DTVoiceSegment result = (DTVoiceSegment)get(key); 
	if (result != null) {
	    // Software that retrieves this entry
	    // should wait for the import to finish
	    // if it is still pending.
	    synchronized (result) {
		result.bumpUseCount();
		// An interrupt does not end the wait; the loop exits only once the import is no longer
		// pending.
		while (result.importPending()) {
		    try {
			result.wait();
		    } catch (InterruptedException ie) {
		    } 
		} 
	    } 
	} 
        if ((tl != null ) && tl.enabled){
          TraceSupport.t(3, this, " vs=" + result, tl); 
          TraceSupport.x(2, this, "claimVS", tl); 
	}
	
	return result; 
    }

    /**
     * Import audioData into the Media Cache.
     * The Media Cache is both a cache
     * and a store of persistent data.
     * Therefore the main purpose of importing
     * is to pre-seed the cache and the persistent
     * store with data, so that claimVS can
     * find a persistent representation.
     * Such data make take the form of either
     * a file, an array of bytes, or a continuous stream
     * (to be converted to a file).
     * @param key  The string-- for example, a URL--
     * that will be used for the cache entry 
     * as the key to retrieve this data later.
     * @param audioData  the raw audio bits
     * @param cvtHint the conversion hint (for example,
     * the desired final audio format)
     * @param mediaNode the node onto which to import.
     * @param expirationDate the time at which this voice segment
     * can be deleted (except if it is in the process of
     * importing).
     * @return DTVoiceSegment containing the persistent 
     * representation.
     */
    public synchronized DTVoiceSegment importVS(String key, 
        AudioData audioData, AudioConversionHint cvtHint, String mediaNode, 
	long expirationDate) throws Event
    {

	// We create a new media segment that replaces any existing
	// entry; the old one is discarded after the new one has been
	// installed, unless somebody is still using it.

	DTVoiceSegment vs = null;
	// Holds the entry previously stored under this key, if there was one.
	DTVoiceSegment freth = null;
	// The expiration date the previous entry had before this import cleared it.
	long frethDeletePending = 0;
        if ((tl != null ) && tl.enabled){
           TraceSupport.e(2, this, "importVS", tl); 
           TraceSupport.t(3, this, " url=" + key, tl); 
        } 
	vs = (DTVoiceSegment)get(key); 
	if (vs != null)	{
	    synchronized(vs) {
		// Makes claimVS callers on the old segment block until this import has finished.
		vs.setImportPending(true);
		// Remove the old expiration date so that it
		// cannot be used for any purpose
		// (such as deletion of the old cached object)
		// until the new one has finished importing.
		frethDeletePending = vs.getDeletePending();
		vs.setDeletePending(0);
		freth = vs; 
	    } // end of sync 
	} 
	vs = new DTVoiceSegment(CATEGORY, getUniqueKey(), Locale.US);
	// Prevent the segment from being automatically deleted
	// if it goes onto a managed media node
	// or if somebody is still using the old object.
	if (((mediaNode != null) &&
	(!mediaNode.startsWith("NOT_MANAGED"))) ||
	((freth != null) && (!freth.isDeletable())))
	    vs.setKeep();
	try {
	    VoiceImportExportEntry vie = new VoiceImportExportEntry(audioData, vs, cvtHint);
            if ((tl != null) && tl.enabled)
                TraceSupport.t(5, this, "Loading voice segment " + vs, tl);
            SMStatus smstatus = applicationManager.importVoice(vie, plexManager); 
	    // Only a reason text containing "202" is retried; any other nonzero reason fails at once.
	    // With RETRIES = 9 there are at most 10 import attempts.
	    if (smstatus.getReason() != 0 ) {	
		int retries = RETRIES;
		// assume 202 indicates cycled is busy and retry if necessary
		while ((smstatus.getReasonText().indexOf("202") != -1) && 
			(retries-- > 0))
		{
		    Thread.sleep(DELAY);
		    if ((tl != null) && tl.enabled)
			TraceSupport.t(5, this, "Retry loading voice segment " + vs + " on node " + mediaNode,tl);
		    smstatus = applicationManager.importVoice(vie, plexManager); 
		}
		if (smstatus.getReason() != 0 ) {	
		    if ((tl != null) && tl.enabled)
		        TraceSupport.t(3,this, " import failed! SMStatus status=" + smstatus.getStatus() + " reason=" + smstatus.getReason() + " text=" + smstatus.getReasonText(), tl);
		    // The Event is thrown before put, so the key keeps its old entry.
		    throw new Event("error.import.failed",smstatus.getReasonText());
		}
            }
	    // The new expiration date is not compared
	    // with the one the old entry had.
	    if (vs.getDeletePending() < expirationDate) {
		vs.setDeletePending(expirationDate);
	    }
	    // From here on, claimVS for this key gets the new segment.
	    put(key, vs);
	} catch (Exception ex) {
            // The old entry stays in the cache, so it is made usable again. Any other exception
            // (for example an interrupted sleep or a RemoteException) is reported as an Event.
            if (freth != null)
                synchronized(freth) {
                    freth.setDeletePending(frethDeletePending);
                    freth.setImportPending(false);
                    freth.notifyAll();
                }
            if (ex instanceof Event) throw (Event) ex;
            if ((tl != null) && tl.enabled)
                TraceSupport.t(3, this, "Exception during import, exception=" + ex, tl);
            ex.printStackTrace();
            if (ex instanceof InterruptedException)
                Thread.currentThread().interrupt();
            throw new Event("error.import.failed", ex.toString());
	} // end of try-catch block 
	
	if (freth != null)
	    synchronized(freth){ 
		// At this point, the old object cannot continue to
		// be used (since the hashtable entry has been
		// atomically switched), so it is okay to decache it.
		// However, only do so if nobody else is going to want to use it! 
		    if (freth.getUseCount() < 1)
		    {
			if (get(freth.getName()) != null) {
			    try 
			    {
				delVS(freth.getName(), freth);
			    } catch (Exception ex) {
				ex.printStackTrace();
			    } 
			} 
		    } else {
			// Because its delete-pending time was cleared above, the old segment is deleted by
			// releaseVS once its last user releases it.
			freth.setImportPending(false);
			freth.notifyAll();
                } // end of else 
            } // end of sync 
	
        if ((tl != null ) && tl.enabled) 
	    TraceSupport.x(2, this, "importVS", tl);

	return vs;
    }

    /**
     * Release a {@link DTVoiceSegment DTVoiceSegment} retrieved earlier via
     * {@link #claimVS claimVS}.
     */
    public void releaseVS(DTVoiceSegment vs) 
    {
        if ((tl != null ) && tl.enabled){ 
          TraceSupport.e(2, this, "releaseVS", tl); 
          TraceSupport.t(3, this, " vs=" + vs, tl);
        }
	
	// Only segments with no expiration date, such as ones replaced by importVS, are deleted on the
	// last release. All others are left for clearOut.
	synchronized(vs) {
	    vs.cutUseCount();
	    // If this entry has no expiration date
	    // and nobody is using it, then go ahead and
	    // delete it (useCount cannot change while we're using it). 
	    if (vs.getDeletePending() == 0 && vs.getUseCount() < 1) {
		try {
		    delVS(vs.getName(), vs);
		} catch (Exception ex) { ex.printStackTrace(); }
	    }
	} 

        if ((tl != null ) && tl.enabled) 
	    TraceSupport.x(2, this, "releaseVS", tl); 

        return; 
    }

    private static void dumpInfo(String dash, String url, DTVoiceSegment vs) {
	System.out.println(dash);
	System.out.println(URLDecoder.decode(url));
	System.out.println("    Category " + vs.getCategory());
	System.out.println("    Name " + vs.getName());
	System.out.println("    Locale " + vs.getLocale().toString());
	System.out.println("    Expiration " + new Date(vs.getDeletePending()));
	return;
    }

    private static void dumpIndex(String cacheBaseName) {
	try {
	    // These are the same extensions as CACHE_FILE_EXTENSION and DELTA_FILE_EXTENSION. The
	    // delta file is read after the snapshot has been loaded.
	    String cacheName = fileNameForInfo(cacheBaseName + ".so");
	    String deltaName = fileNameForInfo(cacheBaseName + ".do");

	    DTCacheBase cacheInfo = DTCacheBase.reloadCache(cacheName, System.out, null);
	    DTCacheBase.recoverCache(cacheInfo, deltaName, null);

	    Enumeration pairs = cacheInfo.getCache().keys();
	    // The first entry is preceded by "====" and later ones by "----". A final "====" closes
	    // the listing.
	    String dash = "====";
	    String url;
	    DTVoiceSegment vs;
	    while (pairs.hasMoreElements()) {
		url = (String)pairs.nextElement();
		vs = (DTVoiceSegment) cacheInfo.getCache().get(url);
		dumpInfo(dash, url, vs);
		dash = "----";
	    }
	    System.out.println("====");

	} catch (Exception ex) {ex.printStackTrace();}

    } // end of dumpIndex() 

    /**
     * Run an audit dump of the specified names.
     * The first argument is the switch (-dump) to 
     * dump the index.<p>
     * The second argument is the base name 
     * (to be qualified by the cache directory)
     * to use in finding the cache to dump.
     *
     * @param args an argument list as described above. 
     */
    public static void main(String args[]) {
	// Any switch other than -dump does nothing. With no arguments, or with -dump and no base name,
	// this throws ArrayIndexOutOfBoundsException.
	if (args[0].equals("-dump")) {
	    dumpIndex(args[1]);
	} 
    } // end of main()

    /**
     * This function is called by the importVS, releaseVS and clearOut methods. 
     * This function will delete the passed in object from the cache. 
     * 
     **/
    private void delVS(String url, VoiceSegment vs) throws Exception
    { 
        if ((tl != null ) && tl.enabled){ 
          TraceSupport.e(2, this, "delVS", tl); 
          TraceSupport.t(3, this, " url=" + url + " vs=" + vs, tl);
	}

	SMStatus status = null; 
 
	try {
            if ((tl != null) && tl.enabled)
                TraceSupport.t(5, this, "Deleting voice segment " + vs, tl);
	    status = applicationManager.deleteVoiceSegment(vs); 
	    // A nonzero reason is turned into an exception so that the catch below handles it with
	    // status set.
	    if (status.getReason() != 0 ) {	
	        throw new Exception(status.getReasonText()); 
	    } 
	    // The map entry is removed only when the node reports success. For reasons 11, 12, 17 and
	    // 29 the entry stays in the cache, and no exception reaches the caller.
	    remove(url); 
	} catch (Exception ex) { 
	    // No status was returned, so there is no reason code to look at.
	    if (status == null)
		throw ex;
	    // Errors 11, 12, 17 and 29 are only traced.
	    // There is nothing to roll back here, so act as if it did not happen.  
    	    switch (status.getReason()) {
	    case 11 : // No Mapper exists  & no mapping exists
		if ((tl != null) && tl.enabled) 
		    TraceSupport.t(3, this, "DTClipCache: No mapping exists for voice segment! Exception=" + ex.getMessage(), tl);
		break;
	    case 17 : // caught an IO Exception 
		if ((tl != null) && tl.enabled) 
		    TraceSupport.t(3, this, "DTClipCache: Encountered an IOError! Exception=" + ex.getMessage(), tl);
		break;  
	    case 29 : // Field name too LONG 
		if ((tl != null) && tl.enabled) 
		    TraceSupport.t(3, this, "DTClipCache: Field name too long! Exception=" + ex.getMessage(), tl);
		break;
	    case 12 : // Error during delete 
		if ((tl != null) && tl.enabled) 
		    TraceSupport.t(3, this, "DTClipCache: Error during voice segment deletion! Exception=" + ex.getMessage(), tl);
		break;
	    default : // All other cases 
		if ((tl != null) && tl.enabled) 
		    TraceSupport.t(3, this, "DTClipCache: Delete failed! Exception=" + ex.getMessage(), tl);
		throw ex; 
	    } 
	} // end of try block 

        if ((tl != null ) && tl.enabled) 
	    TraceSupport.x(2, this, "delVS", tl); 
	return;
    }

    /**
     * This functions enumerates through the cache, and delete audio segments which 
     * are expired or deletable.  
     **/ 
    private void clearOut() throws Exception
    {
        if ((tl != null ) && tl.enabled) 
	    TraceSupport.e(2, this, "clearOut", tl);
         
	Enumeration keys = null; 
	String key; 
	DTVoiceSegment value;

	// Enumerate thru the cache & free all
	// expired or deletable audio segments
	for  (keys = getCache().keys(); keys.hasMoreElements();)
	{
	    key = (String)keys.nextElement();
	    value = (DTVoiceSegment)get(key);
	    synchronized (value) {
	        // A delete-pending time of 0 is always in the past, so entries without an expiration
	        // date are deleted here too. Hashtable key enumerations are not fail-fast, so removals
	        // made by delVS during this loop do not throw.
	        if (value.getDeletePending() < System.currentTimeMillis() || value.isDeletable())
	        { 
		    try  { 
		        delVS(key, value);
	            } catch (Exception ex) { 
	                ex.printStackTrace();
	            } 
	        } //end of if    
	    } //end of sync 
        } // end of for() 

        if ((tl != null ) && tl.enabled) 
            TraceSupport.x(2, this, "clearOut", tl);

	return; 
    } 

    public Object getCloneValue(Object obj)
    {
	// Throws ClassCastException for any value that is not a DTVoiceSegment.
	return (((DTVoiceSegment)obj).clone());
    }

    public String getNameFromCacheObject(Object obj)
    {
	return (((VoiceSegment)obj).getName());
    }


    /**
     * The checked ClassNotFoundException is rethrown as an Error, so callers need no catch block.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException cnf) {
	    throw new NoClassDefFoundError(cnf.getMessage());
	} 
    } 
} // end of DTClipCache class
