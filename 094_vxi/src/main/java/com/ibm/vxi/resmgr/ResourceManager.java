package com.ibm.vxi.resmgr;

import com.ibm.vxi.cachemgr.CacheException;
import com.ibm.vxi.cachemgr.CacheManagerSPI;
import com.ibm.vxi.cachemgr.CacheObject;
import com.ibm.vxi.utils.BlockingQueue;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

   /**
    * ResourceManager manages the caching and fetching of resources
    * (e.g. VoiceXML document, VoiceXML Applications, grammar files, audio files, etc.).
    * It uses the following design patterns:
    * <UL>
    * <LI>Facade - A FetchSession acts as a facade to the ResourceManager so a
    * 		caller will only interact with a FetchSession.</LI>
    * <LI>Command - A FetchInfo is a command to fetch a single resource from
    * 		a fetch target.</LI>
    * </UL>
    * <P>
    * Fetch sessions are created with createSession() and released with
    * releaseSession().
    * <P>
    * The ResourceManager is controlled using the open()/close() methods.
    * When open() is called, the ResourceManager starts the Fetcher threads.
    * No fetches can occur until open() completes.
    * When close() is called, every Fetcher thread is sent an end marker
    * through the blocking queue; there is no guarantee that the Fetcher
    * threads will be stopped within any period of time.
    */
   public final class ResourceManager {

	   // The system logger
	private static final Logger logger = SystemLogger.getLogger();

    // ResourceManager Thread Group name
private static final String THREAD_GROUP_NAME = "Resource Manager Thread Group";

    // User  agent for this client.
static final String CLIENT_NAME = "IBM VoiceXML Browser 2.0.1";

    // Date/time placeholder for HTTP requests
static final TimeZone GMT_TIMEZONE = TimeZone.getTimeZone("GMT");

static final String DATE_TIME_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

/**
 * Shared with simpleDateFormat by getDateTimeString(). Both objects are mutable, so every use goes
 * through that synchronized method.
 */
static final Date date = new Date();

/**
 * SimpleDateFormat is not thread-safe. Locale.US keeps day and month names in English whatever the
 * default locale is.
 */
static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US);

/**
 * Non-daemon, so its background thread keeps the JVM running until close() cancels it. It is
 * created once per instance, and a cancelled java.util.Timer accepts no further tasks.
 */
Timer timer = new Timer(false);    // not a daemon thread

    // Blocking Queue attributes
private static final int blockingQueueSize = 7;

private static final int blockingQueueFactor = 1;

    // ResourceManager's attributes
String builtinURL = null;    // URL which causes a VXML platform builtin to execute (e.g. VXML local viewer)
CacheManagerSPI cmSPI = null;    // cache manager SPI
BlockingQueue blockingQueue = null;
private ThreadGroup threadGroup = null;    // ResourceManager's thread group
private boolean isOpened = false;
/**
 * Live Fetcher count. It starts as the configured pool size, CapacityListener moves it up and
 * down, and close() sends this many end markers.
 */
private int fetchPoolSize = 11;    // number of threads in fetch pool
private int fetchPool_maxSize = 500;    // maximum number of threads in the fetch pool
/**
 * Initialized from fetchPoolSize's default of 11 before any setter runs. setFetchPoolSize() keeps
 * the two equal, so dynamic shrinking never goes below the starting size.
 */
private int fetchPool_minSize = fetchPoolSize;    // minimum number of threads in the fetch pool
/**
 * Pre-incremented before each start, so the first Fetcher gets 1. IDs keep growing as threads are
 * added and are never reused.
 */
private int fetchID = 0;    // unique ID assigned to each thread in the fetch pool
boolean ifModifiedSinceEnabled = false;
/**
 * 60 * 60 * 24 * 1000 = 86,400,000 ms, one day.
 */
long defaultExpireTime = (60 * 60 * 24 * 1000);    // time in milliseconds for which to cache a resource

private static final String ERROR_ALREADY_INITIALIZED = "The Resource Manager has already been initialized.";

private static final String ERROR_NOT_INITIALIZED = "The Resource Manager is not initialized.";

      /**
       * Creates a ResourceManager.  It must be opened before calling any
       * other methods.
       * @param cmSPI The cacheManagerSPI to use with Resource Manager.
       */
      public ResourceManager(CacheManagerSPI cmSPI)
      {
          // No queue or threads exist yet. The setters accept values only until open().
          this.cmSPI = cmSPI;
      }    // end-method


      /**
       * Opens ResourceManager with all the parameters already set.
       * @throws ResmgrStateException if the Resource Manager is already open.
       */
      public void open() throws ResmgrStateException
      {
          // Debug prolog
          if (SystemLogger.isEnabled(32))
              logger.log(32, 30503,"[ResourceManager_"+hashCode()+"]");

          // Every setter refuses changes once open, because open() reads those values to build the
          // pool.
          if (isOpen())    // check if ResourceManager is already open
              throw new ResmgrStateException("ResourceManager::open - "
                      + ERROR_ALREADY_INITIALIZED);

          Monitor.update(5, this);

          // The queue is created before any Fetcher starts, since each Fetcher is handed this
          // manager.
          synchronized (this)
          {
              // Initialize blocking queue
			blockingQueue = new BlockingQueue(blockingQueueSize);
			blockingQueue.setCapacityFactor(blockingQueueFactor);

              // Create Fetchers in separate thread group
              threadGroup = new ThreadGroup(THREAD_GROUP_NAME);
              // A daemon ThreadGroup is destroyed when its last thread ends. Keeping it non-daemon
              // lets capIncreased() add Fetchers to this group even after every earlier one has
              // stopped.
              threadGroup.setDaemon(false);

              // A size of zero or less starts no Fetchers. Names combine this manager's hash code
              // and the ID, for example "Rm_<hash>_Fetcher1" for the first thread.
              for (int ndx = 0; ndx < fetchPoolSize; ndx++)
                new Fetcher(this, threadGroup, "Rm_" + hashCode() + "_" + "Fetcher"+ (++fetchID), fetchID).start();

              // Set up capacity listener for blocking queue
              blockingQueue.setCapacityListener(new CapacityListener());

              // The capacity listener is attached only after the initial threads exist, and the
              // flag is set last. As a result, isOpen() turns true only once the pool is in place.
              isOpened = true;
          }

          if (SystemLogger.isEnabled(16))
              logger.log(16, 30503, "[ResourceManager_" + hashCode() + "(fetchPoolSize="+fetchPoolSize+")"+
                                     "(ifModifiedSinceEnabled="+ifModifiedSinceEnabled+")"+
                                     "(defaultExpireTime="+defaultExpireTime+")]");

          // Debug epilog
          if (SystemLogger.isEnabled(64))
              logger.log(64, 30503,"[ResourceManager_"+hashCode()+"]");

      }    // end-open


      /**
       * Closes this ResourceManager.
       * @throws ResmgrStateException if the Resource Manager is not open.
       */
      public void close() throws ResmgrStateException
      {
          // Debug prolog
          if (SystemLogger.isEnabled(32))
              logger.log(32, 30504,"[ResourceManager_"+hashCode()+"]");

          // Closing a manager that is not open throws, so the teardown below runs at most once per
          // open().
          if (!isOpen())    // check if ResourceManager has NOT been opened
              throw new ResmgrStateException("ResourceManager::close - "
                                             + ERROR_NOT_INITIALIZED);

          synchronized (this)
          {
              // Cleared first, so createSession() rejects new sessions from here on.
              isOpened = false;
              // Pending fetches are dropped, so the end markers added below are the only remaining
              // elements.
              blockingQueue.clear();    // clear any pending elements
              // Detached before the markers go in, so no later queue change reaches a listener
              // that would start threads or alter fetchPoolSize.
              blockingQueue.setCapacityListener(null);

              // fetchPoolSize matches the running Fetchers here, because the listener adjusts it
              // for every thread it starts or stops. One marker is sent per thread.
              if (SystemLogger.isEnabled(96))
              logger.log(96, 30504," - total fetcher threads being stopped="+fetchPoolSize+"[ResourceManager_" + hashCode() + "]");

              // Put a "null" Fetcher in queue for every Fetcher thread we have
              // so that they will all terminate
              for (int ndx = 0; ndx < fetchPoolSize; ndx++)
                  blockingQueue.addElement(Fetcher.FETCHER_END);

              // Tell timer to stop and release timer thread
              timer.cancel();
          }

          Monitor.update(6, this);

          // Debug epilog
          if (SystemLogger.isEnabled(64))
              logger.log(64, 30504,"[ResourceManager_"+hashCode()+"]");
      }    // end-close


      /**
       * Sets the "if-modified-since" property.  When this is enabled,
       * a cache entry that has expired (according to the HTTP expires header)
       * will be refetched with an "if-modified-since" header.  This header
       * will cause the fetch target to only send the resource if the
       * modified-time of the resource is newer than "if-modified-since" time.
       * The HTTP protocol specifies how this will work.
       * @throws ResmgrStateException if the Resource Manager is already open.
       */
      public void setIfModifiedSinceEnabled(boolean ifModifiedSinceEnabled)
      throws ResmgrStateException
      {
          if (isOpen())
              throw new ResmgrStateException("ResourceManager::setIfModifiedSinceEnabled - "
                                             + ERROR_ALREADY_INITIALIZED);
          this.ifModifiedSinceEnabled = ifModifiedSinceEnabled;
      }    // end-setIfModifiedSinceEnabled


      /**
       * Sets the initial and minimum number of Fetcher threads for the
       * Resource Manager.  Setting this value too low will cause an increasing
       * number of VXML documents to wait in the blocking queue for a Fetcher
       * thread to become available.  Fetcher threads are started or stopped
       * dynamically depending on the capacity of the blocking queue.
       * @throws ResmgrStateException if ResourceManager is already opened.
       */
      public void setFetchPoolSize(int fetchPoolSize)
      throws ResmgrStateException
      {
          if (isOpen())    // check if ResourceManager has already been opened
              throw new ResmgrStateException("ResourceManager::setFetchPoolSize - "
                                             + ERROR_ALREADY_INITIALIZED);

          // Also read by close() to decide how many end markers to send.
          this.fetchPoolSize = fetchPoolSize;
          fetchPool_minSize = fetchPoolSize;    // set the minimum value
      }    // end-setFetchPoolSize


      /**
       * Sets the default expiration time to use with all resources
       * loaded from HTTP fetch targets.  The expiration time specifies
       * how long a cached resource is valid after it has been fetched
       * from a fetch target.
       * @param defaultExpireTime time in milliseconds to
       *             expire a resource after it has been fetched.
       * @throws ResmgrStateException if Resource Manager is already open.
       */
      public void setDefaultExpirationTime(long defaultExpireTime)
      throws ResmgrStateException
      {
          if (isOpen())
              throw new ResmgrStateException("ResourceManager::setDefaultExpirationTime - "
                                             + ERROR_ALREADY_INITIALIZED);

          this.defaultExpireTime = defaultExpireTime;
      }    // end-setDefaultExpirationTime


      /**
       * Sets the built-in URL.  This will be recognized by ResourceManager
       * and when this URL is returned from the VoiceXML Interpreter, the
       * browser will call the platform's built-in resource.
       * @throws ResmgrStateException if the Resource Manager is already open.
       */
      public void setBuiltinURL(String builtinURL) throws ResmgrStateException
      {
          if (isOpen())
              throw new ResmgrStateException("ResourceManager::setBuiltinURL - "
                                             + ERROR_ALREADY_INITIALIZED);
          this.builtinURL = builtinURL;
      }    // end-setBuiltinURL


      /**
       * Returns true if Resource Manager is open, false otherwise.
       */
      public boolean isOpen() {return isOpened; }


      /**
       * Returns the cache manager.
       */
      public CacheManagerSPI getCacheManager() { return cmSPI; }


      /**
       * Creates a fetch session.  A session is a facade to the
       * Resource Manager that hides the ability to set properties
       * of a fetch.  Once a fetch session is created, it must
       * be released by the releaseSession() method.
       * @throws ResmgrStateException if this method is called before
       *                        the Resource Manager is opened.
       */
      public FetchSession createSession(String sessionName)
      throws ResmgrStateException
      {
          // Sessions can be created only while open. After close() this throws again.
          if (!isOpen())
              throw new ResmgrStateException("ResourceManager::createSession - "
                                             + ERROR_NOT_INITIALIZED);

          return new FetchSession(sessionName, this);
      }    // end-createSession


      /**
       * Method to notify ResourceManager that a FetchSession is closed.
       */
      public void releaseSession(FetchSession session)
      {
          // Only clears the session's flag and logs. It neither requires the manager to be open
          // nor takes a lock, and a null session throws NullPointerException.
          session.sessionIsActive = false;

          if (SystemLogger.isEnabled(8))
              logger.log(8, "ResourceManager_"+ hashCode() +
                          "::releaseSession - "+
                          "FetchSession_" + session.sessionName  +" has been released.");

          // DEBUG
          if (SystemLogger.isEnabled(96))
              logger.log(96, "ResourceManager_"+ hashCode() +
                          "::releaseSession - "+
                          "FetchSession_" + session.sessionName + " has been released.");
      }    // end-releaseSession


      /**
       * Listens for the need to re-calculate the number of Fetcher threads
       * to deploy.
       */
      class CapacityListener implements BlockingQueue.CapacityListener
      {
          public void capacityChanged(BlockingQueue.CapacityEvent e)
          {
              // Id 1 means the queue grew and 2 means it shrank. Any other id is ignored.
              switch (e.getId())
              {
                    case 1:    // capacity increased
                      capIncreased(e.getOldCapacity(), e.getNewCapacity());
                      break;

                    case 2:    // capacity decreased
                      capDecreased(e.getOldCapacity(), e.getNewCapacity());
                      break;
              }
          }    // end-capacityChanged


          /**
           * This allows us to check under and over limits of the
           * blocking queue for resources created higher than fetchPool_max
           * or under fetchPool_min.
           */
          private void capIncreased(int oldCap, int newCap)
          {
              // Locks the ResourceManager, so it serialises the two capacity handlers with each
              // other and with close().
              synchronized (ResourceManager.this)
              {
                  if (!isOpened)
                      return;
                  // underLimits and overLimits damp oscillation. A change that could not be acted
                  // on at a bound is remembered and cancels the next change in the opposite
                  // direction. Example: at the minimum, two decreases give underLimits 2; the next
                  // two increases only count it down, and the third starts a thread.
                  if (underLimits > 0)
                  {
                      // We had POSITIVE hits underneath the routing threshold
                      // BEFORE any going over so we assume that these were
                      // extra threads calculated that actually had no
                      // real purpose so flush 1 extra hit from underLimits
                      // to balance it out.
                      underLimits--;
                  }
                  else if (fetchPoolSize >= fetchPool_maxSize)
                  {
                      // We've hit the roof!
                      // Increase count of hits that represent
                      // that we are over the capacity we need
                      overLimits++;
                  }
                  else    // We are in NORMAL boundaries
                  {
                      // increase number of threads we must have
                      fetchPoolSize++;
                      // fetchPoolSize is already raised, so close() will count this thread. It
                      // joins the same non-daemon group as the initial Fetchers.
                      new Fetcher(ResourceManager.this, threadGroup, "Rm_" + ResourceManager.this.hashCode() + "_" + "Fetcher" + (++fetchID), fetchID).start();
                  }
              }
          } // end-increase


          /**
           * This allows us to check under and over limits of the
           * blocking queue for resources created higher than fetchPool_max
           * or under fetchPool_min.
           */
          private void capDecreased(int oldCap, int newCap)
          {
              synchronized (ResourceManager.this)
              {
                  // Mirror of capIncreased(). Hits recorded at fetchPool_maxSize (500) are paid
                  // back one per decrease before any thread is stopped.
                  if (overLimits > 0)
                  {
                      // will let 1 over limits calculation go to balance out
                      overLimits--;
                  }
                  else if (fetchPool_minSize < fetchPoolSize)
                  {
                      // more threads than the minimum are running,
                      // so stop one of them
                      fetchPoolSize--;
                      // The count drops now, but the thread ends only when it takes this marker,
                      // which sits behind any work already queued.
                      blockingQueue.addElement(Fetcher.FETCHER_END);
                  }
                  else
                  {    // we are in our LOWEST boundary of fetchPoolSize
                      // meaning that we had a possible REAL positive hit
                      // for an underage but we cannot stop any more
                      // threads so store the hit under underLimits
                      underLimits++;
                  }
              }    // end-sync
          }    // end-decrease

          /**
           * Increases seen while at fetchPool_maxSize. Only capDecreased() consumes them.
           */
          private int overLimits = 0;
          /**
           * Decreases seen while at fetchPool_minSize. Only capIncreased() consumes them.
           */
          private int underLimits = 0;

      }    // end-inner-class


      /**
       * Drops references before chaining to Object.finalize(). It neither stops Fetchers nor
       * cancels the timer.
       */
      protected void finalize() throws Throwable
      {
          builtinURL = null;
          cmSPI = null;
          threadGroup = null;
          blockingQueue = null;
          super.finalize();
      }    // end-finalize


      /***************************  Package Methods  *******************************/


      /**
       * This method is package access to Fetchers.
       * Puts the FetchInfo object in cache entry to cache manager.
       * This method will cache the data, data flavor, and headers of the
       * FetchInfo object.
       * @param fetchInfo the FetchInfo object to cache
       * @return true if FetchInfo was cached, else false
       */
      boolean putInCache(String sessionName, FetchInfo fetchInfo)
      throws ResmgrException
      {
          if (SystemLogger.isEnabled(32))
              logger.log(32, 30505,"[ResourceManager_"+hashCode()+"_"+sessionName+"]");

          CacheObject co = null;
          String cacheKey = null;
          String cacheControl = null;
          String expires = null;
          long expireVal = 0;

          boolean putInCache = false;
          Hashtable headers = fetchInfo.getProperties();
          // The cast requires fetchInfo to be a FetchProperties.FetchEvent; any other FetchInfo
          // throws ClassCastException. An explicit cacheKey wins, and without one the URI becomes
          // the key.
          cacheKey = ((FetchProperties.FetchEvent)fetchInfo).cacheKey;

          if (cacheKey == null)
              cacheKey = fetchInfo.getURI();

          // Make sure this document is cacheable
          Object obj = headers.get(HttpHeaders.CACHE_CONTROL);

          // A missing Cache-Control header counts as empty, which leaves the decision to Expires
          // alone.
          if (obj != null)
          cacheControl = (String) obj;
          else cacheControl = "";

          expires = (String) headers.get(HttpHeaders.EXPIRES);

          // Expires must be present and hold a plain decimal number. A null or non-numeric value
          // makes parseLong throw NumberFormatException, which is not wrapped in ResmgrException.
          expireVal = Long.parseLong(expires);

          // The resource is cached unless
          // 1- the cache-control has no-cache or private, or
          // 2- the Expires value is not greater than "0".
          boolean shouldBeInCache = !hasPrivateOrNoCache(cacheControl) && (expireVal > 0);

          // The result is false only when this test fails. Every cache failure below throws
          // instead.
          if (shouldBeInCache)
          {
              try
              {
                  co = cmSPI.makeCacheObject();
              } catch (CacheException cce)
              {
                  throw new ResmgrException(cce.getMessage(), cce);
              }

                co.setKey(cacheKey);
                co.setData(fetchInfo.getData(), fetchInfo.getDataFlavor());
                co.setExpiration(expireVal);
                // The same headers table read above is stored as the entry's properties.
                co.setProperties(headers);

                try
                {
                    cmSPI.put(co);  // commit the cache object into CM
                    // Set only after put() returns, so true means the entry was committed.
                    putInCache = true;
                } catch (CacheException cce)
                {
                    throw new ResmgrException(cce.getMessage(), cce);
                }

          }
          else
          {
              // DEBUG
              if (SystemLogger.isEnabled(96))
              logger.log(96, "ResourceManager_"+ hashCode() + "_FetchSession_"+
                              sessionName + "::putInCache -"+
                              "Fetch Info object not put in cache");
          }

          // Debug epilog
          if (SystemLogger.isEnabled(64))
              logger.log(64, 30505,"[ResourceManager_"+hashCode()+"_"+sessionName+"]");

          return putInCache;
      }    // end-putInCache


      /**
       * This method is package access to Fetchers and FetchSession.
       * Gets a cached FetchInfo from cache manager.
       * @param cacheKey the cachekey/URI of the FetchInfo object
       * @return The FetchInfo object retrieved from cache manager,
       *              else null is returned if the object could not be found
       * @throws ResmgrException if an internal error occurred in this method.
       */
      FetchInfo getFromCache(String sessionName, String cacheKey)
      throws ResmgrException
      {
          if (SystemLogger.isEnabled(32))
              logger.log(32, 30506,"[ResourceManager_"+hashCode()+"_"+sessionName+"]");

          CacheObject co = null;
          FetchInfo fetchInfo = null;

          try
          {
              // A CacheException becomes a ResmgrException with the original as its cause. A miss
              // returns null rather than throwing.
              co = cmSPI.get(cacheKey);
          } catch (CacheException cce)
          {
              throw new ResmgrException(cce.getMessage(), cce);
          }

          if (co != null)
          {
              // Each hit builds a fresh FetchProperties, so callers never share one event object.
              fetchInfo = (new FetchProperties()).fetchEvent;
              FetchProperties.FetchEvent fe = (FetchProperties.FetchEvent)fetchInfo;
              fe.setURI(co.getKey());
              fe.setData(co.getData(), co.getDataFlavor());
              fe.setProperties(co.getProperties());
              // Lets consumers tell a cached copy from a fetched one.
              fe.isFromCache = true;
              fe.setState(1);        // must set the state of this fetch event
                                            // otherwise it will not get released by the FetchListeners
          }
          else
          {
              // DEBUG
              if (SystemLogger.isEnabled(96))
              logger.log(96, "ResourceManager_"+ hashCode() + "_FetchSession_"+
                              sessionName + "::getFromCache - "+
                              "("+cacheKey+") cache entry is null");
          }

          // Debug epilog
          if (SystemLogger.isEnabled(64))
              logger.log(64, 30506,"[ResourceManager_"+hashCode()+"_"+sessionName+"]");

          return fetchInfo;
      }    // end-getFromCache


      /**
       * This method is package access to Fetchers only.
       * Updates an existing cache entry.
       * @param uri the URI of the cache object to update
       * @param key the key of the header to update
       * @param value the new value to add in the key field
       * @throws ResmgrException if a cache exception occured during this operation.
       */
      void update(String uri, String key, String value)
      throws ResmgrException
      {
          try
          {
              // Pure delegation. Only CacheException is translated.
              cmSPI.update(uri, key, value);
          } catch (CacheException cce)
          {
              throw new ResmgrException(cce.getMessage(), cce);
          }
      }    // end-update


      /**
       * This method is package access to Fetchers only.
       * Replaces the properties of an existing cache entry with a new
       * set of properties.  This overrides original set of properties
       * of the entry.
       * @param uri the URI of the cache object to update
       * @param headers the new set of properties of the entry.
       * @throws ResmgrException if a cache exception occured during this operation.
       */
      void update(String uri, Hashtable headers)
      throws ResmgrException
      {
          try
          {
              cmSPI.update(uri, headers);
          } catch (CacheException cce)
          {
              throw new ResmgrException(cce.getMessage(), cce);
          }
      }    // end-update


      /*****************************  Static Methods  *******************************/


      /**
      * Helper method to find if the URL specified contains a query portion
      *
      * @param url URL string to search
      * @return boolean indicating if the URL contained a query portion
      */
     static boolean hasQuery(String url)
     {
         boolean hasQ = false;

         // Null counts as empty, giving false.
         if( url == null)
            url = "";

         // Any '?' counts wherever it appears, so both "a?b" and "?" give true.
         if ( (url.indexOf("?")) != -1 )
            hasQ = true;

         return(hasQ);

     }    // end-hasQuery


     /**
      * Helper method to find if a cache control string has the  'no cache' or
      * 'private' cache control directives.
      *
      * @param cc cache-control string to check
      * @return boolean indicating if the NO-CACHE or PRIVATE directives
      *         are contained in the cache-control string
      */
     static boolean hasPrivateOrNoCache(String cc)
     {
         boolean hasPNC = false;

         if( cc == null)
             cc = "";

         StringBuffer ccBuffer = new StringBuffer(cc);

         // Plain case-sensitive substring tests. Either directive matches anywhere in the header,
         // including inside another token or a quoted value.
         if (ccBuffer.indexOf(HttpHeaders.CC_PRIVATE) != -1 ||
             ccBuffer.indexOf(HttpHeaders.CC_NOCACHE) != -1)
            hasPNC = true;

         return(hasPNC);

     }    // end-hasPrivateOrNoCache


     /**
      * Helper method to find if a cache control string has the 'must-revalidate'
      *
      * @param cc cache-control string to check
      * @return boolean indicating if the must-revalidate directive
      *         is contained in the cache-control string
      */
     static boolean hasMustReValidate(String cc)
     {
         boolean hasMRV = false;

         if( cc == null)
             cc = "";

         StringBuffer ccBuffer = new StringBuffer(cc);

         // Same case-sensitive substring test as hasPrivateOrNoCache().
         if (ccBuffer.indexOf(HttpHeaders.CC_MUSTREVALIDATE) != -1)
            hasMRV = true;

         return(hasMRV);

     }    // end-hasMustReValidate


     /**
      * Helper method to find the cache-control: max-age value
      *
      * @param cc the String that represents the Cache-Control header
      * @return  the max age of the object in milliseconds IF a
      *         max-age directive was found in the cache control,
      *         otherwise an explicit zero (0).
      */
     static long getMaxAge(String cc)
     {
         long maxage = 0 ;
         String ccStr = null;

         // Null is treated as an empty header, giving 0.
         if (cc == null)
             ccStr = "";
         else
             ccStr = cc;

         StringBuffer ccBuffer = new StringBuffer(ccStr);

         int maxAgeSubstrIdx = ccBuffer.indexOf(HttpHeaders.CC_MAXAGE);

         if (maxAgeSubstrIdx != -1)
         {
             // Everything after the directive name is kept, including any directives that follow
             // it.
             StringBuffer maxAgeStr = new StringBuffer( ccBuffer.substring(maxAgeSubstrIdx + HttpHeaders.CC_MAXAGE.length()) );

             int maxAgeValIdx = maxAgeStr.indexOf("=");

             if (maxAgeValIdx != -1)
             {
                 // Text after the first '=' up to the next ',' is parsed. "=60" and
                 // "=60, private" both give 60.
                 String numval = maxAgeStr.substring(maxAgeValIdx + 1);                //skip past '=' sign
                 int commaIdx = numval.indexOf(',');
                 if (commaIdx != -1)
                     numval = numval.substring(0, commaIdx);
                 StringBuffer sb = new StringBuffer(numval);
                 // Quotes become spaces and are trimmed, so a quoted "60" also parses to 60.
                 String trimmed = sb.toString().trim().replace('"',' ').trim();    //back to str & trim quotes
                                                                                 //in case they exist
                 maxage = (Long.parseLong(trimmed));
             }
         }    // end-if-substring indexof -1

         // Seconds to milliseconds: 60 becomes 60000. A missing directive stays 0.
         return(maxage * 1000);    // don't forget to convert seconds to milliseconds
     }    // end-getMaxAge


     /**
      * Returns the given date and time formatted in the GMT time zone.
      * Synchronized as this method is based on shared class variables.
      */
     static synchronized String getDateTimeString(long dateInMillisecs)
     {
         // The class-level lock guards the shared date and formatter across threads.
         date.setTime( dateInMillisecs );
         // The zone is reset on every call, so output is always GMT. For example, 0 formats as
         // "Thu, 01 Jan 1970 00:00:00 GMT".
         simpleDateFormat.setTimeZone( GMT_TIMEZONE );
         return simpleDateFormat.format( date );
     }    // end-getDateTime

  }    // end-class ResourceManager
