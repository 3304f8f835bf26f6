package com.ibm.wvr.vxml2;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Remote interface to the audio cache server, so every call can fail with RemoteException as well
 * as DTAudioManagerException. Each setting below is a group of four constants sharing a suffix.
 * prop_ is the parameter name, skey_ the system property key, dval_ the default held as a string,
 * and info_ the help text, whose first word gives the type the string is read as.
 */
public interface DTAudioManagerInt extends Remote {
 
  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or "
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) "
      +
      "com/ibm/wvr/vxml2/DTAudioManagerInt.java, vxml2, Free, updtIY51400 SID=1.12 modified 03/09/15 15:03:48 extracted 04/02/11 23:10:56";

  /*
   * This is used in display the properties - should only be changed to add new
   * property types.
   */
  public static final String display_props = "wvr.audiocache.help";

  // maxAge parameters
  public static final String prop_Expiry_MaxAge = "maximumAge";

  /**
   * The same four-part pattern follows for each setting; every time value in this interface is in
   * milliseconds.
   */
  public static final String skey_Expiry_MaxAge = "wvr.audiocache.maxAge";

  /**
   * 86400000 ms is 24 hours (1000 × 60 × 60 × 24).
   */
  public static final String dval_Expiry_MaxAge = "86400000";

  public static final String info_Expiry_MaxAge = "Long - time in milliseconds to override the maxAge used in the audioCache.";
  
  // maxStale parameters
  public static final String prop_Expiry_MaxStale = "maximumStale";

  public static final String skey_Expiry_MaxStale = "wvr.audiocache.maxStale";

  /**
   * 3600000 ms is one hour.
   */
  public static final String dval_Expiry_MaxStale = "3600000";

  public static final String info_Expiry_MaxStale = "Long - time in milliseconds to override the maxStale used in the audioCache.";
  
  /*
   * ExpiryOverride - this is a number of milliseconds to use in place of the
   * expiry time set by the browser. If null this is not used.
   */ 
  public static final String prop_Expiry_ExpiryOverride = "expiryOverrideValue";

  public static final String skey_Expiry_ExpiryOverride = "wvr.audiocache.expiry.override";

  /**
   * This is the only null default, and with it the browser's own expiry time stands. Anything
   * reading this value has to allow for null before treating it as a Long.
   */
  public static final String dval_Expiry_ExpiryOverride = null;

  public static final String info_Expiry_ExpiryOverride = "Long - time in millseconds to override the expiry time set by the browser.";

  /*
   * ExpiryStagger - this is number of milliseconds to use as the time delay
   * between each data object successive being expired for each new date object.
   * Default of zero turns it off.
   */
  public static final String prop_Expiry_stagger = "expiryStagger";

  public static final String skey_Expiry_stagger = "wvr.audiocache.expiry.stagger";

  /**
   * Zero turns staggering off, so the cycle multiplier below then multiplies zero.
   */
  public static final String dval_Expiry_stagger = "0";

  public static final String info_Expiry_stagger = "Long - time in milliseconds to use as the time between expiries if we stagger them.";

  /*
   * ExpiryStagger cycle - this is a number to multiply the stagger time for
   * ExpiryStagger by before the system resets to the lowest entry. i.e. if the
   * ExpairyStagger is 10 seconds and the stagger cycle is 5 we will expire five
   * files ten seconds apart then wait until the ExpiryStagger has passed again
   * to go back and expire one ten seconds after the first one.
   */
  public static final String prop_Expiry_stagger_cycle = "expiryStagger_cycle";

  public static final String skey_Expiry_stagger_cycle = "wvr.audiocache.expiry.stagger.cycle";

  /**
   * With the default of 25 and a stagger of 10000 ms, expiries spread over at most 25 × 10000 =
   * 250000 ms before returning to the lowest slot.
   */
  public static final String dval_Expiry_stagger_cycle = "25";

  public static final String info_Expiry_stagger_cycle = "Long - maximum multiple of the stagger time before it resets.";

  // ExpiryDisable
  /*
   * Don't expire resources, use when we know that the system is going to keep
   * all files.
   */
  public static final String prop_Expiry_Disable = "expiryDisable";

  public static final String skey_Expiry_Disable = "wvr.audiocache.no.expiry";

  /**
   * Booleans are held as the strings "true" and "false".
   */
  public static final String dval_Expiry_Disable = "false";

  public static final String info_Expiry_Disable = "boolean - prevents the audioCache from expiring resources.";

  // async active file removal thread
  /*
   * asyncActiveDisable - set if the audioCache should not delete active files
   * when they are updated.
   */
  public static final String prop_async_active_Disable = "asyncActiveDisable";

  public static final String skey_async_active_Disable = "wvr.audiocache.async.actfile.disable";

  /**
   * All three asynchronous removal threads are enabled by default.
   */
  public static final String dval_async_active_Disable = "false";

  public static final String info_async_active_Disable = "boolean - prevents the audiocache from aysnchronously removing old active files.";

  /*
   * asyncActiveStartDelay - time to wait after we start the audioCache before
   * we start to remove the old files.
   */
  public static final String prop_async_active_StartDelay = "asyncActiveStartDelay";

  public static final String skey_async_active_StartDelay = "wvr.audiocache.async.actfile.startDelay";

  /**
   * 900000 ms is 15 minutes after start-up.
   */
  public static final String dval_async_active_StartDelay = "900000";

  public static final String info_async_active_StartDelay = "Long - delay before starting the active file removal thread.";

  /*
   * asyncActiveFileLife - time that we should allow between updating the
   * active file and the time at which we start to remove the old file.
   */
  public static final String prop_async_active_fileLife = "asyncActiveFileLife";

  public static final String skey_async_active_fileLife = "wvr.audiocache.async.actfile.fileLife";

  /**
   * 300000 ms is five minutes between updating an active file and removing the old one.
   */
  public static final String dval_async_active_fileLife = "300000";

  public static final String info_async_active_fileLife = "Long - delay between updating the active file and removing the old file.";
  
  // async expired file removal thread
  /*
   * asyncExpiredDisable - set if the audioCache should not delete Expired files.
   */
  public static final String prop_async_expired_Disable = "asyncExpiredDisable";

  public static final String skey_async_expired_Disable = "wvr.audiocache.async.expfile.disable";

  public static final String dval_async_expired_Disable = "false";

  public static final String info_async_expired_Disable = "boolean - prevents the audioCache from asynchronously removing expired files.";

  /*
   * asyncExpiredStartDelay - time to wait after we start the audioCache before
   * we start to remove the expired files.
   */
  public static final String prop_async_expired_StartDelay = "asyncExpiredStartDelay";

  public static final String skey_async_expired_StartDelay = "wvr.audiocache.async.expfile.startDelay";

  /**
   * 1800000 ms is 30 minutes, twice the active-file start delay.
   */
  public static final String dval_async_expired_StartDelay = "1800000";

  public static final String info_async_expired_StartDelay = "Long - delay before starting the expired file removal thread.";

  /*
   * asyncExpiredScanDelay - time that we should allow between each scan of the
   * file system. Default is 30 minutes.
   */
  public static final String prop_async_expired_ScanDelay = "asyncExpiredScanDelay";

  public static final String skey_async_expired_ScanDelay = "wvr.audiocache.async.expfile.scanDelay";

  /**
   * This is also 1800000 ms, so at the defaults the first scan and each later gap are both 30
   * minutes.
   */
  public static final String dval_async_expired_ScanDelay = "1800000";

  public static final String info_async_expired_ScanDelay = "Long - delay between scans of the filesystem.";

  //
  // asynchrously seeking deleted / non valid fils and nodes.
  //
  // asyncInvalidDisable - set if the audioCache should not delete non-valid
  // files
  // and nodes.
  public static final String prop_async_invalid_Disable = "asyncInvalidDisable";

  public static final String skey_async_invalid_Disable = "wvr.audiocache.async.invfile.disable";

  public static final String dval_async_invalid_Disable = "false";

  public static final String info_async_invalid_Disable = "boolean - prevents the audioCache from asynchronously removing non-valid files and nodes.";

  /*
   * asyncInvalidStartDelay - time to wait after we start the audioCache before
   * we start to remove the non-valid files and nodes.
   */
  public static final String prop_async_invalid_StartDelay = "asyncInvalidStartDelay";

  public static final String skey_async_invalid_StartDelay = "wvr.audiocache.async.invfile.startDelay";

  public static final String dval_async_invalid_StartDelay = "1800000";

  public static final String info_async_invalid_StartDelay = "Long - delay before starting the non-valid files and nodes removal thread.";

  /*
   * asyncInvalidScanDelay - time that we should allow between each scan of the
   * file system / nodes.
   */
  public static final String prop_async_invalid_ScanDelay = "asyncInvalidScanDelay";

  /**
   * These strings differ from the start-delay ones, so the scan interval is set on its own. The
   * two defaults agree at 1800000.
   */
  public static final String skey_async_invalid_ScanDelay = "wvr.audiocache.async.invfile.scanDelay";

  public static final String dval_async_invalid_ScanDelay = "1800000";

  public static final String info_async_invalid_ScanDelay = "Long - delay between scans of the filesystem / nodes.";

  public static final String prop_Perf_SameImport = "allowSameImport";

  public static final String skey_Perf_SameImport = "wvr.audiocache.same.import";

  public static final String dval_Perf_SameImport = "false";

  public static final String info_Perf_SameImport = "boolean - forces the audioCache to allow the importing of the same segment - even if it has not altered.";

  public static final String prop_Perf_AudInMem = "audInMem";

  public static final String skey_Perf_AudInMem = "wvr.audiocache.audio.in.memory";

  public static final String dval_Perf_AudInMem = "false";

  public static final String info_Perf_AudInMem = "boolean - forces the audioCache to keep all segments in memory in each applicationNode.";

  public static final String prop_Perf_GetRealData = "cacheObjectgetRealData";

  public static final String skey_Perf_GetRealData = "wvr.audiocache.cacheobject.getRealData";

  /**
   * Unlike the other performance and debug flags, this one defaults to true.
   */
  public static final String dval_Perf_GetRealData = "true";

  public static final String info_Perf_GetRealData = "boolean - forces the audioCache to return the correct data on the CacheObject.getData() command.";

  public static final String prop_Debg_saveAudio = "saveAudio";

  public static final String skey_Debg_saveAudio = "wvr.audiocache.audio.save";

  public static final String dval_Debg_saveAudio = "false";

  public static final String info_Debg_saveAudio = "boolean - causes the audioCache to save all audio in its unconverted form.";
  
  public static final String prop_Debg_writeJournal = "writeVRJournal";

  public static final String skey_Debg_writeJournal = "wvr.audiocache.vr.write.journal";

  public static final String dval_Debg_writeJournal = "false";

  public static final String info_Debg_writeJournal = "boolean - causes the audioCache server to write a journal of all its significant low-level operations.";

  public static final String prop_Debg_writeAppJournal = "writeAppJournal";

  public static final String skey_Debg_writeAppJournal = "wvr.audiocache.app.write.journal";

  public static final String dval_Debg_writeAppJournal = "false";

  public static final String info_Debg_writeAppJournal = "boolean - causes the audioCache client to write a journal of its operations.";
  
  public static final String prop_Debg_keepPrivateCache = "keepPrivateCache";

  public static final String skey_Debg_keepPrivateCache = "wvr.audiocache.keep.private.cache";

  public static final String dval_Debg_keepPrivateCache = "false";

  public static final String info_Debg_keepPrivateCache = "boolean - prevents the audioCache from deleting the private caches when the call ends.";
  
  public static final String prop_Expiry_recentAccessLock = "recentAccessLock";

  public static final String skey_Expiry_recentAccessLock = "wvr.audiocache.expiry.window";

  /**
   * 900000 ms is 15 minutes since the last access.
   */
  public static final String dval_Expiry_recentAccessLock = "900000";

  public static final String info_Expiry_recentAccessLock = "Long - time in milliseconds to wait since the last time an audio resource was accessed before deleting it.";
  
  public Hashtable Export(String appName, String appNode, String userId,
      Hashtable set) throws RemoteException, DTAudioManagerException;

  public void Import(String appName, String nodeURI, Hashtable args)
      throws RemoteException, DTAudioManagerException;

  /**
   * The proxy's okToExpire lets the server ask this application before expiring a resource it
   * uses, and a false answer vetoes the expiry.
   */
  public String RegisterProxy(DTAudioProxyBT proxyBT) throws RemoteException,
      DTAudioManagerException;

  public boolean vetoChange(String appName) throws RemoteException,
      DTAudioManagerException;

  public void setParameters(Hashtable Params) throws RemoteException,
      DTAudioManagerException;

  /**
   * Values are strings, as the dval_ defaults are, so Long and boolean settings travel in text
   * form.
   */
  public void setParameter(String Name, String Val) throws RemoteException,
      DTAudioManagerException;

  public Hashtable getParameters() throws RemoteException,
      DTAudioManagerException;

  public String getParameter(String name) throws RemoteException,
      DTAudioManagerException;

  public String resolveURI(String appName, String URI) throws RemoteException,
      DTAudioManagerException;

  public void closePrivateCache(String app) throws RemoteException,
      DTAudioManagerException;

  public DTAudioFileAccessAbs getUsedFileSystem() throws RemoteException,
      DTAudioManagerException;

  /**
   * This sets up the filesystem with data that is of use to the manager. Data
   * set up this way is constant data / methods / properties needed by the
   * manager object to do its work.
   */
  public void init() throws RemoteException, DTAudioManagerException;

  /**
   * This assigns the given filesystem to be the one used by the manager object.
   * 
   * @param fileSystem
   *          The file access object to map the current filesystem.
   */
  public void setFileSystem(DTAudioFileAccessAbs fileSystem)
      throws RemoteException, DTAudioManagerException;

}
