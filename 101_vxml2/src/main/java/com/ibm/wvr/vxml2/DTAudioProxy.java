package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.cachemgr.CacheException;
import com.ibm.vxi.cachemgr.CacheManagerSPI;
import com.ibm.vxi.cachemgr.CacheObject;
import com.ibm.vxi.cachemgr.CacheStateException;
import com.ibm.vxi.resmgr.HttpHeaders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>DTAudioProxy</code> is an Audio CacheManager that acts as a proxy to a RMI
 * located element on the VRNode, this object consults the VRNode audio manager (DTAudioManagerInt)
 *
 * @see DTAudioManagerInt
 * @see DTAudioCacheObject
 */

public class DTAudioProxy implements CacheManagerSPI, Runnable
{
    /*
     * Class variables
     */
    public static final String copyright =
        "Licensed Materials - Property of Acme Systems "
            + "5648-A79 "
            + "(C) Copyright Acme Systems 1998, 2003 All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Systems.";

    public static final String sccsid =
        "@(#) com/ibm/wvr/vxml2/DTAudioProxy.java, "
            + "vxml2, "
            + "Free, updtIY51400 "
            + "SID=1.30 modified "
            + "03/09/03 18:14:22 "
            + "extracted 04/02/11 23:10:56";

    /*
     * Instance variables
     */
   
    /**
     * The public local cache: holds the raw property tables of cached entries keyed by
     * their encoded key, as well as the lock objects handed out by getLock().
     */
    private Hashtable proxyCache = new Hashtable();
    /*
     * Private cache substructure - private for each session, enable segment search in close to constant time
     *
     * Contents: private caches, keyed by session id. Each private cache is another Hashtable, keyed by URI.
     *
     * CPC queue - Close Private Cache Queue, if a session ends, the session id is added to this queue, and a thread
     * runs to ensure that the DTAudioManager (VRNode) private cache for the nominated session is
     * closed. The thread is started only as required.
     *
     * If the queue grows beyond privateCacheQueueLimit, the main thread starts helper threads;
     * a helper thread exits once it has found the queue empty several times in a row.
     *
     * CPCthread - used for working on the CPC Queue.
     *
     */
    private Hashtable privateProxyCaches = new Hashtable();

    /**
     * <code>innerProperties</code> used by the CacheManagerSPI.Property methods, does
     * nothing internally but act as a storage for the properties.
     */
    private Hashtable innerProperties = new Hashtable();

    /**
     * <code>cacheIsOpen</code> used to state whether the CacheManagerSPI is open
     * User: {@link #isOpen()}, {@link #open()}, {@link #close()}
     */
    private boolean cacheIsOpen = false;

    /**
     * <code>audioManager</code> is the internal connection to the audio proxy on the VRNode,
     * the RMI finds this object using the Naming.Lookup call.
     */
    private DTAudioManagerInt audioManager = null;

    private boolean threadIsRunning = false;

    /**
     * The queue length above which the main close-private-cache thread starts an extra helper
     * thread.
     */
    private static final int privateCacheQueueLimit = 20;

    private int privateCacheThreadCount = 0;

    private static VRBETrace trc = VRBETrace.getInstance();
    private static int compID = TraceLevel.getComponentID("VRBEvxml2");
    private static long callID = 0;

    /**
     * FIFO queue of session ids whose private caches are to be closed. It is also the monitor for
     * the worker threads and privateCacheThreadCount.
     */
    private Vector CPCQueue = new Vector();

    /**
     * The first worker thread, started by the first closePrivateCache call. It waits on the queue
     * and never exits.
     */
    private Thread CPCThread = null;


    /**
     * Rm Config parameters
     *
     * rm_maxAge: measured in [ms] the time between import (entry
     * into the vxml2.DTAudioProxy) and expiry
     * for the cache to be 'triggered' on any given object.
     *
     * rm_maxStale: measured in [ms], the grace period passed together
     * with rm_maxAge to the expiry test of a cached object.
     *
     * @value - Long
     *
     */
    private static Long rm_maxAge = new Long(1000 * 60 * 60 * 24);
    /**
     * Defaults: rm_maxAge is 1000*60*60*24 = 86,400,000 ms (24 hours), and rm_maxStale is
     * 3,600,000 ms (1 hour). Both products fit in an int.
     */
    private static Long rm_maxStale = new Long(1000 * 60 * 60 * 1);

    private static boolean rm_keepAudInMem = false;
    private static boolean rm_disableExpiry = false;
    /**
     * Null means no override; otherwise the value is milliseconds from now.
     */
    private static Long rm_expiryOverride = null;
    private static boolean rm_AllowSame = false;
    private static boolean rm_journal = false;
    private static boolean rm_keepPrivateCache = false;
    /**
     * Staggering needs both rm_stagger and rm_staggerCycle to be non-null.
     */
    private static Long rm_stagger = null;
    private static Integer rm_staggerCycle = null;
    /**
     * Position within the current stagger cycle, always 0 up to rm_staggerCycle - 1 after a wrap.
     * It is guarded by the rm_staggerCycle monitor.
     */
    private static int rm_staggerCount = 0;

    private static DTAudioProxy audioProxyInstance = null;

    /**
     * DTAudioProxy - constructor
     */

    public DTAudioProxy()
    {

        // Set the singleton instance
        if (trc.active[compID])
            trc.trace(1003201, compID | 0x800 | 0x4000, callID);
        // Each construction replaces the instance returned by getInstance(), so the most recently
        // constructed proxy wins.
        audioProxyInstance = this;
        if (trc.active[compID])
            trc.trace(1003202, compID | 0x800 | 0x8000, callID);

    }

    /**
     * DTAudioProxy - returns the most recently constructed DTAudioProxy to the caller,
     * or null if none has been constructed yet.
     */

    public static DTAudioProxy getInstance()
    {
        // Returns null until the first DTAudioProxy has been constructed.
        return audioProxyInstance;
    }

    /*
     * DTAudioProxy.confirmAudioManager
     * 
     * Confirms that the audioManager RMI proxy is connected to the RMI server.
     * If not connected, it makes the Naming.lookup() call to get the RMI pipe
     * and reads the configuration parameters from the audio manager.
     *
     */
    private synchronized void confirmAudioManager() throws CacheException
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003203, compID | 0x800 | 0x4000, callID);

        // Cache connect code
        if (audioManager == null)
            {

                // RmiPort and RmiIPAddress must be set as Strings through setProperty or
                // setProperties before the first cache call. Without them, every get, put and
                // update fails with "Invalid parameters".
                String rmiPort = (String) innerProperties.get("RmiPort");
                String rmiAddy = (String) innerProperties.get("RmiIPAddress");

                if (rmiPort == null || rmiAddy == null)
                    {
                        throw new CacheException("Invalid parameters");
                    }

                // The connection is made only while audioManager is null. After a successful
                // lookup and registration the configuration below is not read again.
                try
                    {
                        
                        DTAudioManagerInt lookedUpManager =
                            (DTAudioManagerInt) Naming.lookup(
                                "//" + rmiAddy + ":" + rmiPort + "/DTAudioManager_VRNode");

                        // Construct the BT instance based on this object and 
                        // register with the cache
                        lookedUpManager.RegisterProxy(new DTAudioProxyBTImpl(this));
                        audioManager = lookedUpManager;

                        // determine the appJournal status
                        String journalState = audioManager.getParameter("writeAppJournal");

                        // check if the journaly was 'true'
                        if (journalState != null)
                        {
                            // writeAppJournal is read first, so that every later parameter read
                            // can be journalled when it is enabled.
                            if (journalState.equalsIgnoreCase("true"))
                            {
                                rm_journal = true;
                            }
                            else
                            {
                                rm_journal = false;
                            }
                        }

                        // get maxAge
                        String maxAge = audioManager.getParameter("maximumAge");
                        
                        if (rm_journal)
                        {
                            System.out.println("maxAge = "+maxAge);
                        }
                        
                        //convert it
                        if (maxAge != null)
                        {
                            try
                            {
                                // An unparsable number leaves the previous value in place. These
                                // rm_ fields are static, so every DTAudioProxy in the JVM shares
                                // them.
                                rm_maxAge = new Long(maxAge);
                            }
                            catch( Throwable throwable )
                            {
                                // do nothing
                            }
                        }

                        // get maxAge
                        maxAge = audioManager.getParameter("maximumAge");
                        if (rm_journal)
                        {
                            System.out.println("maxAge = "+maxAge);
                        }
                        //convert it
                        if (maxAge != null)
                        {
                            try
                            {
                                rm_maxAge = new Long(maxAge);
                            }
                            catch( Throwable throwable )
                            {
                                // do nothing
                            }
                        }

                        // pass the cacheObjectgetRealData setting on as a system property

                        String getDataState = audioManager.getParameter("cacheObjectgetRealData");

                        if (rm_journal)
                        {
                            System.out.println("getData()=duff = "+getDataState);
                        }
                        if (getDataState != null)
                        {
                            try
                            {
                                // This becomes a JVM-wide system property, visible to every class
                                // in the process and not only to this proxy.
                                System.setProperty("cacheObjectgetRealData",getDataState);
                            }
                            catch( Throwable throwable )
                            {
                                // do nothing
                            }
                        }

                        // get maxAge
                        maxAge = audioManager.getParameter("maximumAge");

                        if (rm_journal)
                        {
                            System.out.println("maxAge = "+maxAge);
                        }
                        //convert it
                        if (maxAge != null)
                        {
                            try
                            {
                                rm_maxAge = new Long(maxAge);
                            }
                            catch( Throwable throwable )
                            {
                                // do nothing
                            }
                        }

                        // Expiry Stagger
                        String ptnStagger =
                        audioManager.getParameter("expiryStagger");

                        if (rm_journal)
                        {
                            System.out.println("stagger = "+ptnStagger);
                        }

                        //convert it
                        if (ptnStagger != null)
                        {
                            try
                            {
                                // Staggering applies only when both expiryStagger and
                                // expiryStagger_cycle parse successfully.
                                rm_stagger = new Long(ptnStagger);
                            }
                            catch( Throwable throwable )
                            {
                                // do nothing
                            }
                        }

                        // Expiry cycle
                        ptnStagger =
                        audioManager.getParameter("expiryStagger_cycle");

                        if (rm_journal)
                        {
                            System.out.println("stagger_cycle = "+ptnStagger);
                        }

                        //convert it
                        if (ptnStagger != null)
                        {
                            try
                            {
                                rm_staggerCycle = new Integer(ptnStagger);
                            }
                            catch( Throwable throwable )
                            {
                                // do nothing
                            }
                        }

                        // Expiry value override
                        String expiryOverride =
                            audioManager.getParameter("expiryOverrideValue");

                        if (rm_journal)
                        {
                            System.out.println("expiryOverrideValue = "+expiryOverride);
                        }
                        
                        if (expiryOverride != null)
                        {
                            try
                            {
                                // Milliseconds added to the current time whenever put or update
                                // sets an expiration.
                                rm_expiryOverride = new Long(expiryOverride);
                            }
                            catch( Throwable throwable )
                            {
                                // do nothing
                            }
                        }

                        // Expiry disable

                        String disableExpiry =
                        audioManager.getParameter("expiryDisable");

                        if (rm_journal)
                        {
                            System.out.println("expiryDisabled = "+disableExpiry);
                        }
                        
                        // determine if expiration has been disabled.
                        if (disableExpiry != null)
                        {
                            // Any value other than "true", in any case, switches the flag off. A
                            // missing parameter leaves the current value unchanged.
                            if (disableExpiry.equalsIgnoreCase("true"))
                            {
                                rm_disableExpiry = true;
                            }
                            else
                            {
                                rm_disableExpiry = false;
                            }
                        }
                        
                        // getDataObject() allowed to be the same
                        
                        String allowSame =
                        audioManager.getParameter("allowSameImport");

                        if (rm_journal)
                        {
                            System.out.println("allowSameImport = "+allowSame);
                        }

                        // determine if importing unchanged audio is allowed.
                        if (allowSame != null)
                        {
                            if (allowSame.equalsIgnoreCase("true"))
                            {
                                rm_AllowSame = true;
                            }
                            else
                            {
                                rm_AllowSame = false;
                            }
                        }

                        // keep the private cache on the audioManager if true
                        
                        String kpPrivate =
                        audioManager.getParameter("keepPrivateCache");

                        if (rm_journal)
                        {
                            System.out.println("keepPrivateCache = "+kpPrivate);
                        }

                        // determine if private caches are kept.
                        if (kpPrivate != null)
                        {
                            // When true, closePrivateCache queues nothing, so private caches are
                            // kept both here and on the VRNode.
                            if (kpPrivate.equalsIgnoreCase("true"))
                            {
                                rm_keepPrivateCache = true;
                            }
                            else
                            {
                                rm_keepPrivateCache = false;
                            }
                        }

                        // recent access delay : how long to require servicing of a cache access to renew
                        // the lock period.

                        String recentAccessDelay =
                        audioManager.getParameter("recentAccessLock");

                        if (rm_journal)
                        {
                            System.out.println("recentAccessDelay = "+recentAccessDelay);
                        }

                        // set the recent access delay if given.
                        if (recentAccessDelay != null)
                        {
                            try
                            {
                                // set the property in this object
                                setProperty("recent.delay", new Long(recentAccessDelay));
                            }
                            catch( Throwable throwable )
                            {
                                // do nothing
                            }
                        }

                    }
                catch (MalformedURLException mfuE)
                    {
                        // A malformed host or port reaches the caller as a CacheException that
                        // includes both values.
                        throw new CacheException(
                            "Parameters are invalid rmiAddy["
                                + rmiAddy
                                + "] rmiPort["
                                + rmiPort
                                + "] mfuE["
                                + mfuE.getMessage()
                                + "]");

                    }
                catch (NotBoundException bE)
                    {
                        throw new CacheException("VRNode AudioManager not found, fatal exception [" + bE.getMessage() + "]");
                    }

                catch (RemoteException rE) 
                    {
                        throw new CacheException("Network failure. [" + rE.getMessage() + "]");
                    }
                catch (DTAudioManagerException dtE)
                    {
                        // Thrown when the lookup succeeds but RegisterProxy fails.
                        throw new CacheException("AudioManager found, unable to register.. [" + dtE.toString() + "]");
                    }
            }

        // Exit
        if (trc.active[compID])
            trc.trace(1003204, compID | 0x800 | 0x8000, callID);
    }

    /**
     * <code>makeCacheObject</code> creates a CacheObject instance for either the get() or
     * put() call on the interface into the CacheManagerSPI,
     *
     * the CacheObject is a DTAudioCacheObject instance
     * 
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is not open at time point of call.
     * @exception com.ibm.vxi.cachemgr.CacheException if an internal cache manager problem occurs.
     */
    public CacheObject makeCacheObject() throws CacheStateException, CacheException
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003209, compID | 0x800 | 0x4000, callID);

        // Objects can only be made while the cache is open.
        if (!cacheIsOpen)
            throw new CacheStateException("CacheState is [closed]. Illegal method call.");

        // Return a DTAudioCacheObject
        if (trc.active[compID])
            trc.trace(1003210, compID | 0x800 | 0x8000, callID);

        // put accepts only DTAudioCacheObject instances, so callers must obtain objects here.
        return (CacheObject) new DTAudioCacheObject();
    }

    /**
     * <code>get</code> Attempts to get a CacheObject from the
     * CacheStore, if the Object is not found then null is returned.
     *
     * @param uri The URI key of the item to be fetched from cache.
     *
     * @return CacheObject or null
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is not open at time point of call.
     * @exception com.ibm.vxi.cachemgr.CacheException if an internal cache manager problem occurs.
     */

    public CacheObject get(String uri) throws CacheStateException, CacheException
    {
        // With no session id, the lookup goes to the public cache.
        return get(uri, null, null);
    }

    /**
     * <code>get</code> Attempts to get a CacheObject from the
     * CacheStore, if the Object is not found then null is returned.
     *
     * @param uri The URI key of the item to be fetched from cache.
     * @param sessionID The sessionID on which the Cache call should be resolved - null is valid.
     *
     * @return CacheObject or null
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is not open at time point of call.
     * @exception com.ibm.vxi.cachemgr.CacheException if an internal cache manager problem occurs.
     */
    public CacheObject get(String uri, String sessionID) throws CacheStateException, CacheException
    {
        return get(uri, sessionID, null);
    }

    /**
     * <code>get</code> Attempts to get a CacheObject from the
     * CacheStore, if the Object is not found then null is returned.
     *
     * @param uri The URI key of the item to be fetched from cache.
     * @param sessionID The sessionID on which the Cache call should be resolved - null is valid.
     * @param externalProperties The external properties - null is valid - these are stored with the
     *        entry and passed on to the audio manager.
     *
     * @return CacheObject or null
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is not open at time point of call.
     * @exception com.ibm.vxi.cachemgr.CacheException if an internal cache manager problem occurs.
     */

    public CacheObject get(String uri, String sessionID, Hashtable externalProperties) throws CacheStateException, CacheException
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003211, compID | 0x800 | 0x4000, callID, new Object[] { uri, sessionID, externalProperties });

        if (!cacheIsOpen)
            throw new CacheStateException("CacheState is [closed]. Illegal method call.");

        /*
         * The Following CriticalSection locks down a lock
         * object and ensures that all accsess to this DTAudioCacheObject
         * instance are serialized.
         *
         * The lock name is "G" followed by the encoded key, which includes the session id.
         *
         * This method will return a complete DTAudioCacheObject, from the local cache or
         * from the VRNode, and update its LastAccessTime.
         *
         */
        synchronized (getLock("G" + encodeKey(uri, sessionID)))
            {

                // get either public or private cache as directed.
                Object audioCacheCopy = null;
                Hashtable rawTable = null;
                // A call that carries a session id reads only that session's private table. It
                // never falls back to the public cache.
                if (sessionID != null)
                    {
                        rawTable = (Hashtable) privateProxyCaches.get(sessionID);
                        if (rawTable != null)
                            {
                                rawTable = (Hashtable) rawTable.get(uri);
                            }
                    }
                else
                    {
                        // encodeKey is passed a null session here, so this is the public key.
                        rawTable = (Hashtable) proxyCache.get(encodeKey(uri, sessionID));
                    }

                if (rawTable != null)
                    {
                        //dialog exceution : if an externalProperty has been set, as this is the same DTAudioCacheObject
                        // within the form item session, then this should replace anything existing.
                        if (externalProperties != null)
                            {
                                // New external properties overwrite the stored "extProps" before
                                // the expiry test. The stored table keeps them even if the entry
                                // is then refetched.
                                rawTable.put("extProps", externalProperties);
                            }
                    
                        /*
                         * If not expired / recently accessed, return that cache object
                         */
                        DTAudioCacheObject localProxyTest = new DTAudioCacheObject(rawTable, this);
                    
                        // If this is private, pull the entry without worrying about expiry, expiry does not exist in private caches.
                        if ( (sessionID != null) || (!localProxyTest.expired(rm_maxAge, rm_maxStale)) || recentlyAccessed(rawTable) || rm_disableExpiry)
                    
                            // The cacheObject is found in the localProxyCache, and is not expired.
                            {
                                // An entry is served locally when any of these holds: it is
                                // private, it has not expired against rm_maxAge and rm_maxStale,
                                // it was recently accessed, or expiry is disabled. Private entries
                                // are never checked for expiry.
                                if (trc.active[compID])
                                    trc.trace(
                                        1003212,
                                        compID | 0x800 | 0x8000,
                                        callID,
                                        localProxyTest);
                            
                                // Update the time when this CacheObject was last accessed
                                try
                                    {
                                        // okToExpire removes entries under the "expiry_" lock, not
                                        // this "G" lock. The entry can therefore disappear between
                                        // the lookup above and this update. In that case the
                                        // caller gets null, not a stale object.
                                        updateAccessTime(uri, sessionID);
                                    }
                                catch (DTAudioManagerException dA)
                                    {
                                        // The entry is no longer in the local cache
                                        return null;
                                    }
                            
                                if (rm_journal)
                                {
                                    journalEntry(uri,"returnFromMemoryCache",null);
                                }

                                // The returned object wraps the cached raw table.
                                return localProxyTest;
                            }
                    
                        // At this point the expiry limit has been hit, so fetch the entry again from the
                        // VRNode; the fetched entry replaces the one in the local cache.
                        if (rm_journal)
                        {
                            journalEntry(uri,"segmentExpired",null);
                        }
                    }


                // Confirm that the audioManager is available
                confirmAudioManager();

                // Reaching here means either nothing was cached or the public entry had expired.
                // Either way the entry is exported again from the VRNode, and the result replaces
                // the cached one.
                Hashtable rawProperties = null;

                try
                    {
                        // from the file system as directed by the flavor
                        rawProperties = audioManager.Export("ALL$$DataObject$$DataFlavour", uri, sessionID, externalProperties);

                        if (rm_journal)
                        {
                            journalEntry(uri,"exportCompleted",null);
                        }
                    }
                catch (DTAudioManagerException readException)
                    {
                        /*
                         * We get here if the file was not found or not readable on the local disk
                         * if that is the case then we wish to return null, indiating that the data is not
                         * in the local cache, if we return null then the code will use the 
                         * default content fetcher, most likely the contentManager.
                         * 
                         * But - this may not properly be a file not found exception, it may nest a file not found 
                         * exception.
                         */
                        
                        if (rm_journal)
                        {
                            journalEntry(uri,"exception","NotFatal, DTAudioManagerException = "+readException.toString());
                        }

                        // A DTAudioManagerException here means the VRNode has no readable entry.
                        // Returning null lets the caller fetch the content by other means.
                        rawProperties = null;

                    }

                catch (RemoteException rE)
                    {
                        if (rm_journal)
                        {
                            journalEntry(uri,"exception","RemoteException = "+rE.toString());
                        }

                        // Only a lost connection is treated as fatal for the caller.
                        throw new CacheException("Lost Connection to the VRNode, reason [" + rE.getMessage() + "]", rE);
                    }

                if (rawProperties != null)
                    {
                        //Enter exceution : if an externalProperty has been set, as this is the same DTAudioCacheObject
                        // within the form item session, then this should replace anything existing.
                        if (externalProperties != null)
                            {
                                rawProperties.put("extProps", externalProperties);
                            }

                        DTAudioCacheObject myValue;

                        if (sessionID != null)
                            {
                                // If our private cache has no rawTable entry for this session, then make one
                                Hashtable privateRawTable = privateRawTable(sessionID);

                                // Store the raw properties into the rawTable
                                privateRawTable.put(uri, rawProperties);

                                // put it in the cache, and use it.
                                myValue = new DTAudioCacheObject(rawProperties, this);

                                if (rm_journal)
                                {
                                    journalEntry(uri,"cached","private cache = ["+sessionID+"] size = "+ privateRawTable.size());
                                }

                            }
                        else
                            {
                                // put it in the cache, and use it.
                                proxyCache.put(encodeKey(uri, sessionID), rawProperties);

                                // The exported table is stored first and then wrapped, so
                                // updateAccessTime below finds it in the cache.
                                myValue = new DTAudioCacheObject(rawProperties, this);

                                if (rm_journal)
                                {
                                    journalEntry(uri,"cached","public cache, size = "+ proxyCache.size());
                                }
                            }

                        if (trc.active[compID])
                            trc.trace(1003213, compID | 0x800 | 0x8000, callID, myValue);

                        // Update the time when this CacheObject was last accessed
                        try
                            {
                                // If okToExpire removes the freshly stored entry before this runs,
                                // null is returned even though the export succeeded.
                                updateAccessTime(uri, sessionID);
                            }
                        catch (DTAudioManagerException dA)
                            {
                                // Audio has expired to late during the cycle, then return null
                                return null;
                            }

                        if (rm_journal)
                        {
                            journalEntry(uri,"returnedFromFileCache",null);
                        }

                        return myValue;
                    }

                if (rm_journal)
                {
                    journalEntry(uri,"fileNotFoundInAnyCache",null);
                }

                // Null means the entry is in neither the local cache nor the VRNode cache.
                return null;
            }
    }

    /*
     * DTAudioProxy.convertData
     * 
     * @param data The data to be converted
     * @param dataFlavor either
     *        0 : the data is a Serializable object
     *        1 : the data is a byte[]
     *        2 : the data is an InputStream
     * 
     * @return a [byte] from any of these flavor types, or NULL if the stream
     *         could not be read or the flavor specified was invalid.
     */
    private byte[] convertData(Object data, int dataFlavor)
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003215, compID | 0x800 | 0x4000, callID, dataFlavor);

        if (trc.active[compID])
            trc.trace(1003216, compID | 0x1000 | 0x2000, callID, data);

        // Converts the supplied data to a byte[] according to dataFlavor. A flavor that does not
        // match the runtime type of data throws ClassCastException.
        switch (dataFlavor)
            {
                // Flavor 0: the object is serialized with Java serialization. put also uses this
                // flavor to hash property tables.
                case 0 :
                    {
                        // Serialize into a byte array
                        ByteArrayOutputStream rawStream = new ByteArrayOutputStream();

                        Serializable value = (Serializable) data;

                        try 
                            {
                                // construct an objectOutputStream hooked to the rawStream
                                ObjectOutputStream oBjO = new ObjectOutputStream(rawStream);
                                // extract the object
                                oBjO.writeObject(value);
                                // An IOException during serialization gives null, so partly
                                // written bytes are never returned.
                                oBjO.flush();
                            }
                        catch (IOException convertException)
                            {
                                // The object could not be serialized - null is returned.
                                return null;
                            }

                        byte[] convertedData = rawStream.toByteArray();

                        try
                            {
                                rawStream.close();
                            }
                        catch (IOException closeException)
                            {
                                // do nothing - the byte[] has been extracted.
                            }
                        if (trc.active[compID])
                            trc.trace(1003220, compID | 0x800 | 0x8000, callID, convertedData.length);

                        return convertedData;
                    }

                case 1:
                    {
                        if (trc.active[compID])
                            trc.trace(1003220, compID | 0x800 | 0x8000, callID, ((byte[]) data).length);
                        // Flavor 1 returns the caller's array itself, not a copy.
                        return (byte[]) data;
                    }

                case 2:
                    {
                        // Cast to a input stream
                        InputStream rawStream = (InputStream) data;

                        // Flavor 2 reads the stream to its end and returns an empty array for an
                        // empty stream. The stream is not closed here.
                        byte[] convertedData = new byte[0];
                        int readCount = 0;

                        byte[] tempArray = new byte[4096];

                        try
                            {
                                // read to the end of the stream, appending into the output 
                                // array (just grow it)
                                while ((readCount = rawStream.read(tempArray)) != -1)
                                    {
                                        // The result grows by one read at a time. For example, a
                                        // 10,000-byte stream read as 4096, 4096 and 1808 bytes
                                        // produces arrays of 4096, 8192 and then 10,000 bytes.
                                        byte[] temp = new byte[convertedData.length + readCount];

                                        // copy the old array back into the grown one
                                        for (int l = 0; l < convertedData.length; l++)
                                            temp[l] = convertedData[l];

                                        // copy the rest of the data just read into the 
                                        // buffer as well.
                                        for (int l = convertedData.length; l < temp.length; l++)
                                            temp[l] = tempArray[l - convertedData.length];

                                        // point back to the grown array, and continue
                                        convertedData = temp;
                                    }

                                if (trc.active[compID])
                                    trc.trace(1003220, compID | 0x800 | 0x8000, callID, convertedData.length);

                                return convertedData;
                            }
                        catch (IOException convertException)
                            {
                                if (trc.activeCE[compID])
                                    trc.trace(1003219, compID | 0x800 | 0x40000, callID, convertException);
                                // A read failure discards any bytes already read and returns null.
                                return null;
                            }

                    }

                default:
                    {
                        if (trc.active[compID])
                            trc.trace(1003221, compID | 0x800 | 0x8000, callID);
                        // Any flavor other than 0, 1 or 2 gives null.
                        return null;
                    }
            }
    }

    /**
     * <code>put</code> Can only handle DTAudioCacheObjects that have been created by the makeCacheObject() ctor.
     *
     * If the CacheObject is not a DTAudioCacheObject instance then a CacheException will be fired
     * outlining the reason why this is a no.
     * 
     * This method is designed to use the proxy and RMI mechanism into the VRNodes FileSystem cache, 
     * Object must be persisted to file, then a point value is stored in the LocalCache, from this point on
     * the CacheObject will be resolved from file.
     * If the same audio is put again with changed properties, the [data] is removed from the Hashtable
     * prior to sending it; if both audio and properties are unchanged the put is skipped.
     *
     * The entry is then cached locally, in the session's private cache if the object carries a
     * SessionID, otherwise in the public cache.
     *
     * We 'set' the data location, and the dataFlavour - default [byte][] at this time.
     * 
     * @param object - the object is a DTAudioCacheObject that will be put into the store.
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is not open at time point of call.
     * @exception com.ibm.vxi.cachemgr.CacheException if an internal cache manager problem occurs.
     */
    public void put(CacheObject object) throws CacheStateException, CacheException
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003222, compID | 0x800 | 0x4000, callID);

        if (trc.active[compID])
            trc.trace(1003223, compID | 0x1000 | 0x2000, callID, object);

        // The session id must be read before the lock is taken, because it is part of the lock
        // name. A put and a get for the same key and session then contend for the same "G" lock.
        if (!cacheIsOpen)
            throw new CacheStateException("CacheState is [closed]. Illegal method call.");

        // determine if this is a private put operation, if it is, then the sessionID
        // must be used for the file system private cache.

        String sessionID = object.getProperty("SessionID");

        /*
         * The Following CriticalSection locks down a lock
         * object and ensures that all accsess to this DTAudioCacheObject
         * instance are serialized.
         *
         * The lock name is "G" followed by the encoded key, which includes the session id.
         *
         * This method will update the raw table of the nominated key and it's equivelent
         * cacheObject, these must be kept in sync.
         */

        synchronized (getLock("G" + encodeKey(object.getKey(), sessionID)))
            {

                // Confirm that the audioManager is available
                confirmAudioManager();

                // confirmAudioManager runs inside the per-key lock. The first put or get on any
                // key may therefore block every caller on that key while the RMI lookup runs.
                DTAudioCacheObject dTCacheObject = null;

                // Check to see that this cacheObject is of type DTaudioCacheObject
                // as it may be illegal to cache other CacheObjects in here.
                if (object instanceof DTAudioCacheObject)
                    {
                        // The object's own SessionID property decides whether it goes to a private
                        // cache or the public one.
                        dTCacheObject = (DTAudioCacheObject) object;

                        // After this call the data is always a byte[] with flavour 1. This matters
                        // because the hash below casts getRealData() to byte[]. If convertData
                        // returns null, the put fails with a CacheException.
                        byte[] convertedData = convertData(dTCacheObject.getRealData(), dTCacheObject.getDataFlavor());
                        if (convertedData == null)
                        {
                            throw new CacheException("Unable to convert data for [" + dTCacheObject.getKey() + "]");
                        }
                        dTCacheObject.setData(convertedData, 1);

                        //Expiry Override
                        if (rm_expiryOverride != null)
                        {
                            // The override replaces whatever expiration the object carried with
                            // now + rm_expiryOverride milliseconds. Staggering below is then added
                            // on top of the overridden value.
                            dTCacheObject.setExpiration(System.currentTimeMillis()+rm_expiryOverride);

                            if (rm_journal)
                            {
                                journalEntry(dTCacheObject.getKey(),"expiryOverridden","NewVal = "+dTCacheObject.getExpiration());
                            }
                        }
                   
                        // Expiry staggering
                        if (rm_stagger != null && rm_staggerCycle != null)
                        {
                            long staggerAdjustment = 0;

                            // The stagger counter is static and shared by put and both update
                            // methods. The read, increment and wrap therefore happen under one
                            // monitor, so each caller gets its own step.
                            synchronized (rm_staggerCycle)
                            {
                                // The adjustment grows by rm_stagger for each successive expiry
                                // set, then wraps. For example, with rm_stagger 60000 and
                                // rm_staggerCycle 3, successive puts add 0, 60000, 120000, 0,
                                // 60000, and so on. A cycle of 1 or less resets the counter every
                                // time, so the adjustment stays 0.
                                staggerAdjustment = rm_stagger * rm_staggerCount;
                                rm_staggerCount++;
                                if (rm_staggerCount >= rm_staggerCycle.intValue())
                                {
                                    rm_staggerCount = 0;
                                }
                            }

                            // The first step of each cycle has an adjustment of 0 and leaves the
                            // expiration unchanged.
                            if (staggerAdjustment > 0)
                            {
                                dTCacheObject.setExpiration(dTCacheObject.getExpiration()+staggerAdjustment);
                            }
                        }

                        // Calculate the hash code of the outgoing audio data.
                        String hashCode = genHash((byte[]) dTCacheObject.getRealData());

                        if (rm_journal)
                        {
                            journalEntry(dTCacheObject.getKey(),"convertedToByteArray","Array size="+((byte[])dTCacheObject.getData()).length);
                        }

                        // This table is what Import receives, and the branch above may have
                        // removed DataObject and DataFlavour from it.
                        Hashtable rawProperties = dTCacheObject.getInnerHash();

                        // Null value means not found, or not found in the nominated private cache.
                        Hashtable dtTestCacheObject = null;

                        // dtTestCacheObject is the raw table cached earlier for this key, taken
                        // from the session's private cache or the public cache. The import below
                        // is skipped only when all of these hold: it exists, its
                        // DataObjectHashcode equals the new audio hash, rm_AllowSame is false, and
                        // the properties hash also matches.
                        if (sessionID != null)
                            {
                                // get private cache
                                dtTestCacheObject = (Hashtable) privateProxyCaches.get(sessionID);
                                if (dtTestCacheObject != null)
                                    dtTestCacheObject = (Hashtable) dtTestCacheObject.get(dTCacheObject.getKey());
                            }
                        else
                            {
                                // get public cache
                                dtTestCacheObject = (Hashtable) proxyCache.get(encodeKey(dTCacheObject.getKey(), sessionID));
                            }

                        if (rm_journal)
                        {
                            // When nothing is cached for this key, dtTestCacheObject is null. The
                            // catch below then logs the missing hash instead of letting the
                            // journal line fail the put.
                            try {
                                journalEntry(dTCacheObject.getKey(),"Segment hash.",(String)dtTestCacheObject.get("DataObjectHashcode"));
                            }
                            catch( Throwable throwable )
                            {
                                journalEntry(dTCacheObject.getKey(),"Can't get segment hash.",""+throwable.getMessage());
                            }
                        }


                        // If different - export
                        if (dtTestCacheObject == null ||
                            !hashCode.equals((String) dtTestCacheObject.get("DataObjectHashcode")) ||
                            rm_AllowSame)
                        /* Different or no itemt in the cache */
                            {
                                // Dont check the hashTables - just send it up one way (in to VRNode)
                            }
                        else
                        /* Same segment have also checked the Same HashTable */
                            {

                                // Determine if the HashtableObject is the same, clone the current data table.

                                Hashtable testClone = (Hashtable)dTCacheObject.getProperties().clone();
                                
                                // This clone recipe must match the one used to store
                                // HashtableObjectHashcode further down, with the same four keys
                                // and the same value types. Otherwise the two hashes never compare
                                // equal and unchanged entries are always re-imported.
                                testClone.put("CreationTime",new Long(dTCacheObject.getCreationTime()));                                
                                testClone.put("Expiration", new Long(dTCacheObject.getExpiration()));                                
                                testClone.put("Size", new Long(dTCacheObject.getSize()));                                
                                testClone.put("Key", dTCacheObject.getKey());

                                // Calculate has of the testClone version[byte[]]

                                String hashCodeOfClone = genHash(convertData(testClone, 0));
                                String hashCodeOfLocal;

                                hashCodeOfLocal =
                                (String) dtTestCacheObject.get("HashtableObjectHashcode");
                                
                                if (rm_journal)
                                {
                                    journalEntry(dTCacheObject.getKey(),"HTable hash - new",hashCodeOfClone); 
                                    journalEntry(dTCacheObject.getKey(),"HTable hash - previous",""+hashCodeOfLocal);
                                }
                                // compare to the hash code stored in the dTTestCacheObject[OldContent].
                                // if they are the same, then abort the put.
                                if (hashCodeOfClone.equalsIgnoreCase(hashCodeOfLocal))
                                    {
                                        // The audio and the properties are both unchanged, so
                                        // nothing is imported and the local cache entry is left as
                                        // it was.
                                        if (rm_journal)
                                        {
                                            journalEntry(dTCacheObject.getKey(),"hashBasedReject","Audio unchanged - not completing put");
                                        }

                                        // return - the file is the same as already in the file cache
                                        return;
                                    }

                                // Clean the output HashTable prior to send to the VRNode

                                rawProperties.remove("DataFlavour");
                                // The audio on the VRNode is already current, so only the changed
                                // properties are sent. The data and its flavour are removed from
                                // the outgoing table.
                                rawProperties.remove("DataObject");

                            }

                        // Import the cache entry into the filesystem cache
                        try
                            {
                                // export to the filesystem
                                audioManager.Import(dTCacheObject.getKey(), sessionID, rawProperties);

                                if (rm_journal)
                                {
                                    journalEntry(dTCacheObject.getKey(),"importCompleted",null);
                                }

                            }
                        catch (RemoteException rE)
                            {
                                // A failed import leaves the local cache untouched, so a later get
                                // still sees the previous entry.
                                if (rm_journal)
                                {
                                    journalEntry(dTCacheObject.getKey(),"importFailed",rE.toString());
                                }

                                // we couldnt export the cacheObject to the VRNode
                                throw new CacheException("Lost Connection to the VRNode, reason [" + rE.getMessage() + "]", rE);
                            }
                        catch (Exception eE)
                            {
                                // Any other failure, including a DTAudioManagerException from
                                // Import, is rethrown as a CacheException with the original as
                                // cause.
                                if (rm_journal)
                                {
                                    journalEntry(dTCacheObject.getKey(),"importFailed",eE.toString());
                                }

                                throw new CacheException("Unable to cache Object for [" + dTCacheObject.getKey() + "] reason [" + eE.getMessage() + "]", eE);
                            }

                        // No exceptions
                        // Cache the raw properties of this DTAudioCacheObject locally.

                        Hashtable newRawProperties = dTCacheObject.getInnerHash();

                        // enter the DataObjectHashcode into the table - this is the hash of the DataObject data, 
                        // and provides a differenciation between 
                        // Tables with the same description of getDataObject() content but markedly different 
                        // getDataObject() data.

                        newRawProperties.put("DataObjectHashcode", hashCode);


                        // Hash of the properties, computed only if not already present
                        if (newRawProperties.get("HashtableObjectHashcode") == null)
                            {

                                // The properties hash is computed only when the table does not
                                // already carry one. It uses the same recipe as the comparison
                                // above.
                                Hashtable testClone = (Hashtable)dTCacheObject.getProperties().clone();

                                testClone.put("CreationTime",new Long(dTCacheObject.getCreationTime()));

                                testClone.put("Expiration", new Long(dTCacheObject.getExpiration()));

                                testClone.put("Size", new Long(dTCacheObject.getSize()));

                                testClone.put("Key", dTCacheObject.getKey());

                                // put the hash code of this item, for use in the recaching and local informantion
                                newRawProperties.put("HashtableObjectHashcode", genHash(convertData(testClone, 0)));

                            }

                        // if we dont keep the audio in memory then strip it out.

                        if (!rm_keepAudInMem)
                            {
                                // remove the data and datatype
                                newRawProperties.remove("DataFlavour");
                                // rm_keepAudInMem is never set to true in this class. Local
                                // entries therefore hold properties and hashes but no audio bytes,
                                // so the proxy cache stays small.
                                newRawProperties.remove("DataObject");     

                                if (rm_journal)
                                {
                                    journalEntry(dTCacheObject.getKey(),"strippedData",null);
                                }
                            }

                        //Cache the entry in its place - if it has a session ID, put in private, else put
                        // global
                        if (sessionID != null)
                        {
                            // If our private cache has no rawTable entry for this session, then make one
                            Hashtable privateRawTable = privateRawTable(sessionID);

                            // Store the raw properties into the rawTable
                            privateRawTable.put(dTCacheObject.getKey(), newRawProperties);

                            if (rm_journal)
                            {
                                journalEntry(dTCacheObject.getKey(),"cachingComplete","PrivateCacheSize="+privateRawTable.size());
                            }
                        }
                        else
                        {
                            // Public entries go under the encoded key with a null session, the
                            // same key that get, update and okToExpire look up.
                            proxyCache.put(encodeKey(dTCacheObject.getKey(), sessionID), newRawProperties);

                            if (rm_journal)
                            {
                                journalEntry(dTCacheObject.getKey(),"cachingComplete","CacheSize="+proxyCache.size());
                            }
                        }

                    }
                else
                    // object is not instance of proper cacheObject [DTAudioCacheObject]
                    {
                        if (rm_journal)
                        {
                            journalEntry(object.getKey(),"incorrectUsage", "Can only import DTAudioCacheObjects");
                        }
                        // Only objects from makeCacheObject() are accepted, because the
                        // conversion, hashing and inner-hash handling above depend on
                        // DTAudioCacheObject.
                        throw new CacheException("Illegal usage of CacheManagerSPI. CacheObject was not retrieved from " + "DTAudioProxy.makeCacheObject().");
                    }
            }

        if (trc.active[compID])
            trc.trace(1003224, compID | 0x800 | 0x8000, callID);
    }

    /**
     * <code>update</code> Used to Update the Expires HTTP Header or another property
     * of an imported entry.
     *
     * @param uri the URI key of the entry to be updated.
     *
     * @param name this is the exact name of the parameter to be updated with the supplied value;
     *             if it is the HttpHeaders constant EXPIRES, the expiration is updated.
     *
     * @param value this is the value to be stored under the name "name"
     *
     * if the attempt is made to update any other property other than EXPIRES, then it is an arbitrary entry
     * into the stored table.
     */
    public void update(String uri, String name, String value) throws CacheStateException, CacheException
    {
        // Set up our TRC values
        if (trc.active[compID])
            trc.trace(1003225, compID | 0x800 | 0x4000, callID);
        if (trc.active[compID])
            trc.trace(1003226, compID | 0x1000 | 0x2000, callID, new Object[] { uri, name, value });

        // ensure the cache is open
        if (!cacheIsOpen)
            throw new CacheStateException("CacheState is [closed]. Illegal method call.");

        // update always works on the public entry, because both Export and Import below receive a
        // null session id and private caches are not touched.
        confirmAudioManager();

        // The whole entry, data included, is exported, changed and imported again. A
        // DTAudioManagerException from Export means the uri was never imported or has been
        // deleted.
        try
            {

                // get the properties [Hashtable cache]
                Hashtable rawProperties = audioManager.Export("ALL$$DataObject$$DataFlavour", uri, null, null);

                // determine if the paramter is EXPIRES

                if (HttpHeaders.EXPIRES.equals(name))
                    {
                        //enter the new value of the EXPIRES entry. exchanging a Long instance.

                        String updateValue = value;

                        //Expiry Override
                        if (rm_expiryOverride != null)
                        {                           
                            // With an override set, the caller's value is ignored and the
                            // expiration becomes now + rm_expiryOverride.
                            updateValue = ""+(System.currentTimeMillis()+ (long)rm_expiryOverride);

                            if (rm_journal)
                            {
                                journalEntry(uri,"expiryOverridden","NewVal = "+updateValue);
                            }
                        }

                        // Expiry staggering
                        if (rm_stagger != null && rm_staggerCycle != null)
                        {
                            long staggerAdjustment = 0;

                            synchronized (rm_staggerCycle)
                            {
                                staggerAdjustment = rm_stagger * rm_staggerCount;
                                rm_staggerCount++;
                                if (rm_staggerCount >= rm_staggerCycle.intValue())
                                {
                                    rm_staggerCount = 0;
                                }
                            }

                            if (staggerAdjustment > 0)
                            {
                                // The value must parse as a long. A NumberFormatException here is
                                // caught by the generic handler and reported as a CacheException.
                                updateValue = ""+(new Long(updateValue).longValue() + staggerAdjustment);
                            }
                        }


                        // Expiration is stored as a Long, matching the type put uses when hashing.
                        rawProperties.put("Expiration",new Long(updateValue));
                    }
                else if (rawProperties.get("CacheObjectProperties") != null)
                    {
                        // Names other than EXPIRES go into the CacheObjectProperties sub-table. An
                        // existing value under the same name is replaced.
                        Hashtable props = (Hashtable) rawProperties.get("CacheObjectProperties");

                        props.put(name,value);

                        rawProperties.put("CacheObjectProperties",props);
                    }
                else
                    // no cacheObjectProperties, we must at least add one
                    {
                        Hashtable props = new Hashtable();

                        props.put(name,value);

                        rawProperties.put("CacheObjectProperties",props);
                    }

                // resave the entry
                audioManager.Import(uri, null, rawProperties);

                // save the entry back into the local cache [Map]
                proxyCache.put(encodeKey(uri, null), rawProperties);

            }
        catch (DTAudioManagerException uE)
            {
                throw new CacheException(
                    "Cannot update audioItem at URI ["
                        + uri
                        + "] because it has not been imported / has been deleted.");

            }
        catch (RemoteException rE)
            {
                throw new CacheException("Lost Connection to the VRNode, reason [" + rE.getMessage() + "]");
            }
        catch (Exception eE)
            {
                // This generic handler also covers parse failures and class-cast failures on the
                // exported table.
                throw new CacheException("Unable to cache Object for [" + uri + "] reason [" + eE.getMessage() + "]");
            }

        if (trc.active[compID])
            trc.trace(1003227, compID | 0x800 | 0x8000, callID);

    }

    /**
     * Applies a whole table of properties to the public entry for uri, using the same export,
     * change and import cycle as the single-value update.
     */
    public void update(String uri, Hashtable properties) throws CacheStateException, CacheException
    {
        // work on a copy so the caller's table is left untouched
        Hashtable propertiesCopy = properties == null ? null : (Hashtable) properties.clone();

        // Set up our TRC values
        if (trc.active[compID])
            trc.trace(1003228, compID | 0x800 | 0x4000, callID);
        if (trc.active[compID])
            trc.trace(1003229, compID | 0x1000 | 0x2000, callID, new Object[] { uri, properties });

        // ensure the cache is open
        if (!cacheIsOpen)
            throw new CacheStateException("CacheState is [closed]. Illegal method call.");

        confirmAudioManager();

        try
            {

                // get the properties [Hashtable cache]
                Hashtable rawProperties = audioManager.Export("ALL$$DataObject$$DataFlavour", uri, null, null);

                // determine if the paramter is EXPIRES
                // only go into EXPIRES detection if not null

                if (propertiesCopy != null && propertiesCopy.get(HttpHeaders.EXPIRES) != null)
                    {
                        //enter the new value of the EXPIRES entry. exchanging a Long instance.

                        String updateValue = (String) propertiesCopy.get(HttpHeaders.EXPIRES);

                        //Expiry Override
                        if (rm_expiryOverride != null)
                        {                           
                            // The EXPIRES value in properties must be a String. A value of another
                            // type fails the cast and is reported as a CacheException.
                            updateValue = ""+(System.currentTimeMillis()+ (long)rm_expiryOverride);

                            if (rm_journal)
                            {
                                journalEntry(uri,"expiryOverridden","NewVal = "+updateValue);
                            }
                        }

                        // Expiry staggering
                        if (rm_stagger != null && rm_staggerCycle != null)
                        {
                            long staggerAdjustment = 0;

                            synchronized (rm_staggerCycle)
                            {
                                staggerAdjustment = rm_stagger * rm_staggerCount;
                                rm_staggerCount++;
                                if (rm_staggerCount >= rm_staggerCycle.intValue())
                                {
                                    rm_staggerCount = 0;
                                }
                            }

                            if (staggerAdjustment > 0)
                            {
                                updateValue = ""+(new Long(updateValue).longValue() + staggerAdjustment);
                            }
                        }


                        // Removing EXPIRES from the copy keeps it from also being stored as an
                        // ordinary property in the merge below.
                        rawProperties.put("Expiration",new Long(updateValue));

                        // remove that value from the property hash
                        propertiesCopy.remove(HttpHeaders.EXPIRES);

                    }
                 
                // if properties is null, skip the merge, but still perform the put
                // else : - properties not null
                //        - rawPropertoes contains the "CacheObjectProperties" key
                // perform a merge - rawPropertoes & properties
                if (rawProperties.get("CacheObjectProperties") != null
                    && propertiesCopy != null)
                    {
                        // if the properties under the tag exist, they have to be removed and replaced
                        // by the new ones... merged.. etc.
                        Hashtable props = (Hashtable) rawProperties.get("CacheObjectProperties");

                        // Merge rule: incoming keys overwrite stored ones, and stored keys that
                        // are absent from properties are kept.
                        Enumeration propsEnum = propertiesCopy.keys();

                        while (propsEnum.hasMoreElements())
                            {
                                String nextKey = (String) propsEnum.nextElement();

                                // When the stored entry has no CacheObjectProperties, the copy
                                // itself becomes the table. When properties is null, any stored
                                // CacheObjectProperties is replaced by an empty table.
                                props.put(nextKey, propertiesCopy.get(nextKey));
                            }

                    }
                else
                {
                    // at this point, 
                    // 1 - the properties could be null,
                    // 2 - the cacheObjectProperties tag may not exist under the 
                    //     rawProperties properties hash, so create it.
                    rawProperties.put("CacheObjectProperties", 
                                      propertiesCopy==null?new Hashtable():propertiesCopy);
                }

                // resave the entry
                audioManager.Import(uri, null, rawProperties);

                // save the entry back into the local cache 
                proxyCache.put(encodeKey(uri, null), rawProperties);

            }
        catch (DTAudioManagerException uE)
            {
                // The uri must already have been imported, because update cannot create an entry.
                throw new CacheException(
                    "Cannot update audioItem at URI ["
                        + uri
                        + "] because it has not been imported / has been deleted.");
            }
        catch (RemoteException rE)
            {
                throw new CacheException("Lost Connection to the VRNode, reason [" + rE.getMessage() + "]");
            }
        catch (Exception eE)
            {
                throw new CacheException("Unable to cache Object for [" + uri + "] reason [" + eE.getMessage() + "]");
            }

        if (trc.active[compID])
            trc.trace(1003230, compID | 0x800 | 0x8000, callID);

    }



    /**
     * <code>isOpen</code> returns the open state of this DTAudioProxy,
     * if set to false, then the cache has either not been opened or has been closed.
     *
     * @return state of the cacheManager
     *
     */
    public boolean isOpen()
    {
        return cacheIsOpen;
    }

    /**
     * <code>open</code> called by the control CacheManager object upon initialisation (at indeterminate time)
     * This method enables the use of the CacheManager for read and write, as well as changing the value
     * of <code>cacheIsOpen</code> to true.
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is already open.
     * @exception com.ibm.vxi.cachemgr.CacheException      if an internal cache manager problem occurs.
     */
    public void open() throws CacheStateException, CacheException
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003231, compID | 0x1000 | 0x4000, callID);

        // open may be called only once per close. The RMI connection is not made here but on the
        // first cache call.
        if (cacheIsOpen)
            throw new CacheStateException("CacheState is already [open]. Illegal method call.");

        cacheIsOpen = true;

        // Exit
        if (trc.active[compID])
            trc.trace(1003232, compID | 0x1000 | 0x8000, callID);
    }

    /**
     * <code>close</code> called by the cacheManager object upon termination.
     *
     * The method sets the vriable <code>cacheIsOpen</code> to false, indicating the closed state.
     *
     * @exception com.ibm.vxi.cachemgr.CacheException      if an internal cache manager problem occurs.
     */
    public void close() throws CacheException
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003233, compID | 0x1000 | 0x4000, callID);

        // Closing only clears the flag. The audio manager connection, the cached entries and the
        // worker threads stay as they are.
        cacheIsOpen = false;

        // Exit
        if (trc.active[compID])
            trc.trace(1003234, compID | 0x1000 | 0x8000, callID);
    }

    /**
     * <code>setFileCachePath</code> is required by the CacheManagerSPI interface.
     *
     * This method does nothing, and the input value is only a text value and will be ignored.
     *
     * the internal exception thrown is if the cache is open, an exception is thrown
     * 
     * @param path Not used, but must take a valid string
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is open at time point of call.
     */
    public void setFileCachePath(String path) throws CacheStateException
    {

        if (trc.active[compID])
            trc.trace(1003235, compID | 0x1000 | 0x4000, callID);
        if (trc.active[compID])
            trc.trace(1003236, compID | 0x1000 | 0x2000, callID, path);

        // These setters are accepted only while the cache is closed, and their values are ignored.
        if (cacheIsOpen)
            throw new CacheStateException("CacheState is [open]. Illegal method call.");

        if (trc.active[compID])
            trc.trace(1003237, compID | 0x1000 | 0x8000, callID);
    }

    /**
     * <code>setFileCacheSize</code> is required by the CacheManagerSPI interface; the value is ignored.
     *
     * the internal exception thrown is if the cache is open, an exception is thrown
     *
     * @param size Not used, but must take a valid integer
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is open at time point of call.
     */
    public void setFileCacheSize(int size) throws CacheStateException
    {
        if (trc.active[compID])
            trc.trace(1003238, compID | 0x1000 | 0x4000, callID, size);
        if (cacheIsOpen)
            throw new CacheStateException("CacheState is [open]. Illegal method call.");
        if (trc.active[compID])
            trc.trace(1003239, compID | 0x1000 | 0x8000, callID);
    }

    /**
     * <code>setMemoryCacheSize</code> is required by the CacheManagerSPI interface; the value is ignored.
     *
     * @param size Not used, but must take a valid integer
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is open at time point of call.
     */
    public void setMemoryCacheSize(int size) throws CacheStateException
    {
        if (trc.active[compID])
            trc.trace(1003240, compID | 0x1000 | 0x4000, callID, size);
        if (cacheIsOpen)
            throw new CacheStateException("CacheState is [open]. Illegal method call.");
        if (trc.active[compID])
            trc.trace(1003241, compID | 0x1000 | 0x8000, callID, size);
    }

    /**
     * <code>setMaxFileEntryLength</code> is required by the CacheManagerSPI interface; the value is ignored.
     *
     * the internal exception thrown is if the cache is open, an exception is thrown.
     *
     * @param length Not used, but must take a valid integer
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is open at time point of call.
     */
    public void setMaxFileEntryLength(int length) throws CacheStateException
    {
        if (trc.active[compID])
            trc.trace(1003242, compID | 0x1000 | 0x4000, callID, length);
        if (cacheIsOpen)
            throw new CacheStateException("CacheState is [open]. Illegal method call.");
        if (trc.active[compID])
            trc.trace(1003243, compID | 0x1000 | 0x8000, callID);
    }

    /**
     * <code>setThreshold</code> is required by the CacheManagerSPI interface; the value is ignored.
     *
     * the internal exception thrown is if the cache is open, an exception is thrown
     * 
     * @param threshold Not used, but must take a valid integer
     *
     * @exception com.ibm.vxi.cachemgr.CacheStateException if the cache is open at time point of call.
     */
    public void setThreshold(int threshold) throws CacheStateException
    {
        if (trc.active[compID])
            trc.trace(1003244, compID | 0x1000 | 0x4000, callID, threshold);
        if (cacheIsOpen)
            throw new CacheStateException("CacheState is [open]. Illegal method call.");
        if (trc.active[compID])
            trc.trace(1003245, compID | 0x1000 | 0x8000, callID, threshold);
    }

    /**
     * <code>getFileCacheSize</code> is required by the CacheManagerSPI interface.
     *
     * @return long constant 0
     */
    public long getFileCacheSize()
    {
        // This method and the three size getters below always return 0.
        return 0;
    }

    public long getMemoryCacheSize()
    {
        return 0;
    }

    public int getMaxFileEntryLength()
    {
        return 0;
    }

    public int getThreshold()
    {
        return 0;
    }

    /*
     * DTAudioProxy.proxyFetch
     * fetches the entry for the key from the VRNode audio manager in the given flavour
     *
     * @return a Hashtable containing the properties stored on the VRNode,
     *         or null if the audio manager is unavailable or the entry could not be exported.
     */
    public Hashtable proxyFetch(
        String key,
        String sessionID,
        String flavour,
        Hashtable externalProperties)
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003246, compID | 0x800 | 0x4000, callID);
        if (trc.active[compID])
            trc.trace(
                1003247,
                compID | 0x1000 | 0x2000,
                callID,
                new Object[] { key, sessionID, flavour, externalProperties });

        // Confirm that the AudioManager is still here, should fire excepion if its not
        try
            {
                // Unlike get, every failure here, whether a missing connection, a missing entry or
                // a network error, gives null rather than an exception.
                confirmAudioManager();
            }
        catch (CacheException cE)
            {
                return null;
            }

        Hashtable localData = null;

        try
            {
                // The flavour string is passed through to the audio manager unchanged.
                localData = audioManager.Export(flavour, key, sessionID, externalProperties);
            }
        catch (DTAudioManagerException dE)
            {
                return null;
            }
        catch (RemoteException rE)
            {
                return null;
            }

        if (trc.active[compID])
            trc.trace(1003248, compID | 0x800 | 0x8000, callID, localData);
        return localData;
    }

    /**
     * Queues the session's private cache to be closed. A worker thread makes the RMI call, so the
     * caller never waits on the network.
     */
    public void closePrivateCache(String sessionID) throws CacheException
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003249, compID | 0x800 | 0x4000, callID);

        // With keepPrivateCache true, the request is dropped and both the local and the remote
        // private caches remain.
        if (!rm_keepPrivateCache)
            {
                synchronized (CPCQueue)
                    {
                        // A null session id is ignored.
                        if (sessionID != null)
                            {
                                CPCQueue.addElement(sessionID);
                                // CPCThread is assigned once and never cleared. Later calls only
                                // add to the queue and wake the waiting threads.
                                if (CPCThread == null)
                                    {
                                        CPCThread = new Thread(this);
                                        privateCacheThreadCount++;
                                        CPCThread.start();
                                    }
                                // notifyAll wakes both the main thread, which waits without a
                                // timeout, and any helper in its timed wait.
                                CPCQueue.notifyAll();
                            }
                    }
            }
        // exit method
        if (trc.active[compID])
            trc.trace(1003250, compID | 0x800 | 0x8000, callID);
    }

    public void setProperty(String propertyName, Object propertyValue)
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003251, compID | 0x1000 | 0x4000, callID);
        if (trc.active[compID])
            trc.trace(1003252, compID | 0x1000 | 0x2000, callID, new Object[] { propertyName, propertyValue });

        // Add to innerproperties Hashtable, using the put() operator on HashTable
        innerProperties.put(propertyName, propertyValue);

        // Exit
        if (trc.active[compID])
            trc.trace(1003253, compID | 0x1000 | 0x8000, callID);
    }

    /**
     * The caller's table itself becomes the property store, so later setProperty calls write into
     * it. Anything set earlier, such as recent.delay or the RMI address, is lost unless the new
     * table contains it.
     */
    public void setProperties(Hashtable properties)
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003254, compID | 0x1000 | 0x4000, callID);
        if (trc.active[compID])
            trc.trace(1003255, compID | 0x1000 | 0x2000, callID, properties);

        innerProperties = properties;

        // Exit
        if (trc.active[compID])
            trc.trace(1003256, compID | 0x1000 | 0x8000, callID);
    }

    public Object getProperty(String key)
    {
        // Enter
        if (trc.active[compID])
            trc.trace(1003257, compID | 0x1000 | 0x4000, callID, key);
        // Get the property as an Object
        Object retObject = innerProperties.get(key);

        // Exit
        if (trc.active[compID])
            trc.trace(1003258, compID | 0x1000 | 0x8000, callID, retObject);

        return retObject;
    }

    public Hashtable getProperties()
    {
        // Enter / Exit
        if (trc.active[compID])
            trc.trace(1003259, compID | 0x1000 | 0x2000, callID, innerProperties);
        // The live table is returned, so changes made by the caller apply to this proxy directly.
        return innerProperties;
    }

    /**
     * Builds the key under which a public entry sits in proxyCache. The session id is part of the
     * key, and a null session id becomes the text "null" through string concatenation. For
     * example, key "a.wav" with no session gives "URLnullEOSID-URI//a.wav", and with session "S1"
     * gives "URLS1EOSID-URI//a.wav".
     */
    private String encodeKey(String key, String eosid)
    {
        //For private caching
        if (key == null)
            {
                // A null key gives a null encoded key. Callers that prepend a prefix then get
                // names like "Gnull" or "expiry_null", so every null-key call shares one lock.
                return null;
            }
        // Entry keys always start with "URL", and getLock stores its lock objects under names
        // starting with "L". Because of these prefixes, lock objects and cached raw tables can
        // share proxyCache without a key clash.
        return "URL" + eosid + "EOSID-URI//" + key;
    }

    /**
     * Returns the monitor used to serialize work on one name. Lock objects live in proxyCache
     * under "L" + name, so "G..." names give get/put locks and "expiry_..." names give access-time
     * locks. Once created, a lock object stays in proxyCache, and no shown code removes "L" keys.
     */
    private Object getLock(String name)
    {
        // Function added for objectLocker methodology.
        //
        // no locks applied on the object - the lock not found, makeit so.
        //
        synchronized (proxyCache)
            {
                Object syncObject = proxyCache.get("L" + name);
                // The first request for a name creates its lock object. Later requests return that same
                // instance for as long as it stays in the table.
                if (syncObject == null)
                    {
                        syncObject = new Object();
                        proxyCache.put("L" + name, syncObject);
                    }
                return syncObject;
            }
    }

    /**
     * Produces a comparable text form of the MD5 digest of input. put stores this text as
     * DataObjectHashcode and HashtableObjectHashcode, and later puts compare against it.
     */
    private String genHash(byte[] input)
    {
        MessageDigest hashCode = null;
        String cMarker = null;

        try
            {
                hashCode = MessageDigest.getInstance("MD5");
            }
        catch (NoSuchAlgorithmException nsA)
            {
                // When MD5 is unavailable the marker includes the current time. Markers made in
                // different milliseconds then never compare equal, so put sees every such entry as
                // changed and imports it.
                return "MD5-notavailable-" + System.currentTimeMillis() + "-MD5";
            }

        hashCode.update(input);

        byte[] digest = hashCode.digest();
        //create string from byte array - for compare.
        cMarker = "";

        for (int l = 0; l < digest.length; l++)
            {
                // Each digest byte is written as a signed decimal followed by '#'. For example,
                // bytes {-1, 16} give "MD5#-1#16#MD5" after wrapping. Two inputs match only when
                // all 16 digest bytes match.
                cMarker = cMarker + digest[l] + "#";

            }

        // returns "MD5#" |array as #'d string| "MD5"
        return ("MD5#" + cMarker + "MD5").intern();
    }

    /** Sets the last access time of the locally cached entry to the current time;
        throws if the entry is no longer in the local cache.
    */

    private void updateAccessTime(String uriKey, String sessionID) throws DTAudioManagerException
    {
        // Lock logic
        synchronized (getLock("expiry_" + encodeKey(uriKey, sessionID)))
            {
                //do the update with the synchronized block
                Hashtable dTAC = null;

                // Sets lastAccessTime on the locally cached entry under the "expiry_" lock, which
                // okToExpire also holds. Stamping and removal therefore cannot interleave.
                if (sessionID != null)
                    {
                        // get private cache
                        dTAC = (Hashtable) privateProxyCaches.get(sessionID);
                        if (dTAC != null)
                            {
                                dTAC = (Hashtable) dTAC.get(uriKey);
                            }
                    }
                else
                    {
                        dTAC = (Hashtable) proxyCache.get((Object) encodeKey(uriKey, sessionID));
                    }

                if (dTAC == null)
                    {
                        // Error code 8 tells get that the entry was removed between its lookup and
                        // this update.
                        throw new DTAudioManagerException(8, "URIKey not found, expiry must have occured in this window.");
                    }

                //stuff as long as there is no reason to fail
                dTAC.put("lastAccessTime", new Long(System.currentTimeMillis()));

                // Will only be added to the private session if that is set.

                if (sessionID != null)
                    {
                        privateRawTable(sessionID).put(uriKey, dTAC);
                    }
                else
                    {
                        // public cache
                        proxyCache.put(encodeKey(uriKey, sessionID), dTAC);
                    }
            }
    }
    /**
     * An entry counts as recently accessed when its lastAccessTime lies within recent.delay
     * milliseconds of now. get uses this to keep serving a public entry past its expiry, and
     * okToExpire uses it to refuse removal.
     */
    private boolean recentlyAccessed(Hashtable rawTable)
    {
        long current = System.currentTimeMillis();

        // recent.delay comes from the "recentAccessLock" parameter read in confirmAudioManager. It
        // must be a Long, because any other type stored under this name makes the cast throw.
        Long recentDelay = (Long) innerProperties.get("recent.delay");

        // if null then 15 mins
        if (recentDelay == null)
            recentDelay = new Long(900000L);

        Long accessTime = (Long) rawTable.get("lastAccessTime");

        //null means else can never have been accessed
        if (accessTime == null)
            return false;

        // For example, with the 900000 ms default, an entry last accessed at 1,000,000 counts as
        // recent until the clock reaches 1,900,000.
        if ((recentDelay + accessTime) > current)
            {
                // current access time is within the delay period
                return true;
            }
        else
            // not within the delay limit
            {
                return false;
            }

    }

    //
    // okToExpire
    // Checks if the asset represented by the key has been recently accessed
    // according to the information maintained by the DTAudioProxy, these details are recorded internally.
    //

    //
    // only allow the pruner to prune the local cache if it is ok with us i.e. we havent used the asset recently
    //

    public boolean okToExpire(String URLKey)
    {
        // ensure no other thread or operation is accessing the cache for this same operation.

        synchronized (getLock("expiry_" + encodeKey(URLKey, null)))
            {
                // A null key, or a key with no public entry, may be expired. Private entries are
                // never checked here.
                if (URLKey == null)
                    return true;

                // get public cache
                Hashtable dTAC = (Hashtable) proxyCache.get(encodeKey(URLKey, null));

                if (dTAC == null)
                    {
                        // not in the local cache, ok to remove again.
                        return true;
                    }

                // An entry used within recent.delay is kept. Otherwise it is removed from the
                // local cache before true is returned, so the next get exports it again.
                if (recentlyAccessed(dTAC))
                    {
                        // if entry present & has been accessed recently, we cant be removed yet.
                        return false;
                    }

                // the entry exists, but has not been accessed within the delay period
                // remove from the table and set the response to true
                proxyCache.remove(encodeKey(URLKey, null));

                // ok to expire, entry has been removed from the local cache
                return true;
            }
    }

    /**
     * Worker loop for CPCQueue. Each pass takes at most one session id under the queue lock, then
     * makes the RMI call outside it, so closePrivateCache callers are not blocked by the network.
     */
    public void run()
    {
        boolean working = true;
        int emptyCounter = 0;

        while (working)
            {
                String sessID = null;
                synchronized (CPCQueue)
                    {
                        if (CPCQueue.size() > 0)
                            {
                                // Fire another thread for this execution sequence
                                if (CPCQueue.size() > privateCacheQueueLimit && Thread.currentThread() == CPCThread)
                                    {
                                        // Only the main thread starts helpers, and only once the
                                        // queue holds more than 20 ids. Each further pass with
                                        // more than 20 ids queued starts another helper.
                                        privateCacheThreadCount++;
                                        new Thread(this).start();
                                    }

                                // Ids are processed in the order they were queued.
                                sessID = (String) CPCQueue.elementAt(0);

                                CPCQueue.removeElementAt(0);

                                emptyCounter = 0;
                            }
                        else
                            {
                                try
                                    {
                                        // Helpers count consecutive empty checks. With three
                                        // 10-second waits before the fourth check ends the loop, a
                                        // helper leaves after roughly 30 seconds without work.
                                        if (Thread.currentThread() != CPCThread)
                                            {
                                                // helper thread, exits after several consecutive waits on an empty queue
                                                emptyCounter++;
                                                // Any dequeued id resets emptyCounter to 0, so only
                                                // an unbroken run of empty checks ends a helper.
                                                if (emptyCounter > 3)
                                                    {
                                                        working = false;
                                                    }
                                                else
                                                    {
                                                        CPCQueue.wait(10000L);
                                                    }
                                            }
                                        else
                                            {
                                                // main queue thread - stays alive and waits for work
                                                CPCQueue.wait();
                                            }
                                    }
                                catch (InterruptedException iE)
                                    {
                                        // ignored - the loop continues
                                    }
                            }
                    }

                // Only a thread that actually dequeued an id makes the RMI call.
                try
                    {
                        // If we have not emptied the pipe then dont make an RMI call,
                        // may look messy, and might be it, but safeguard neccessary.
                        if (sessID != null)
                            {
                                confirmAudioManager();

                                audioManager.closePrivateCache(sessID);

                                // The local private cache is dropped only after the remote close
                                // succeeds. On any failure the id is not retried and the local
                                // table is kept.
                                privateProxyCaches.remove(sessID);
                            }
                    }
                catch (CacheException cE)
                    {
                        // do nothing
                    }
                catch (DTAudioManagerException mE)
                    {
                        // do nothing
                    }
                catch (RemoteException rE)
                    {
                        // do nothing
                    }
            }

        // Only helper threads reach this point, because the main thread's loop never ends.
        synchronized (CPCQueue)
            {
                privateCacheThreadCount--;
            }
    }

    /**
     * Asks the VRNode to create the session's private cache. Failures are ignored, and the local
     * private table is still created lazily by the first get or put.
     */
    public void createPrivateCache(String sessionID)
    {
        //Force an import to create the private cache

        try
            {
                confirmAudioManager();
                // An Import with a null key and null properties is the request that creates the
                // remote private cache.
                audioManager.Import(null, sessionID, null);
            }
        catch (Exception dA)
            {
                // do nothing, the behaviour if this is a failure is ok.
            }

    }

    /**
     * Journal lines go to standard output as "millis - type - key - detail", and a null detail
     * prints as "null".
     */
    private void journalEntry(String key, String type, String detail)
    {   
        System.out.println(""+System.currentTimeMillis()+" - "+type+" - "+key+" - "+detail);
    }

    /**
     * The session's private raw table, made and put in the private structure on its first use.
     * A session's private table is created lazily on its first put or get.
     */
    private Hashtable privateRawTable(String sessionID)
    {
        synchronized (privateProxyCaches)
        {
            Hashtable privateRawTable = (Hashtable) privateProxyCaches.get(sessionID);
            if (privateRawTable == null)
            {
                privateRawTable = new Hashtable();
                privateProxyCaches.put(sessionID, privateRawTable);
            }
            return privateRawTable;
        }
    }
}
