package com.ibm.vxi.cachemgr;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.io.File;
import java.util.Hashtable;

/**
 * Public implementation of the <code>CacheManagerSPI</code> interface.
 *
 */
public final class CacheManager implements CacheManagerSPI {
    
    /**
     * Version number of this cache manager implementation.
     */
    public static final int VERSION = 1;

    /** handle to the file cache  */
    FileCache file = null;

    /** handle to the memory cache  */
    MemoryCache memory = null;

    /** the cache file path */
    String fileCachePath = null;

    /** the file cache size in number of bytes */
    int fileCacheSize = 0;

    /** the memory cache size in number of bytes */
    int memCacheSize = 0;

    /** percentage of overall file size reserved for small entries */
    int threshold = 80;

    /** maximum length in bytes of a small entry */
    int maxFileEntryLength = 255;

    /** indicates cache manager open state */
    boolean opened = false;

    /** centralized system logger */
    static Logger logger = SystemLogger.getLogger();

    /**
     * This is a default constructor for the CacheManager class.
     */
    public CacheManager(){
    }

     /**
     * This is a constructor for the CacheManager class.
     *
     * @param fileCachePath the path to the file cache
     */
    CacheManager(String fileCachePath)
    {
        // Package-private. The public no-argument constructor leaves the path null until
        // setFileCachePath is called.
        this.fileCachePath = fileCachePath;
    }

    /**
     * Make a cache object.
     *
     * @return CacheObject implementation class
     */
    public CacheObject makeCacheObject()
        throws CacheStateException, CacheException
    {
        // Entries handed to put must be CacheEntry instances, because put casts to that class;
        // this method is the way to get one.
        if (!opened) {

            String msg = "CacheManager is not open for fileCachePath=" + fileCachePath;

            logger.log(1, 25001, msg);

            throw new CacheStateException(msg);
        }

        return new CacheEntry();
    }

    /**
     * Retrieve a CacheObject associated with the specified key from the cache.
     * If the cache is a hybrid cache, a check will be performed on the two
     * cache levels to see if one cache contains a more recent copy of
     * the cache object and, if so, the more recent copy will be returned.
     *
     * @param key the CacheObject key
     *
     * @return CacheObject the cache object or null if it is not found
     */
    public final CacheObject get(String key)
        throws CacheStateException, CacheException
    {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20502, key);
        }

        if (!opened) {

            String msg = "CacheManager is not open for fileCachePath=" + fileCachePath;

            logger.log(1, 25001, msg);

            throw new CacheStateException(msg);
        }

        // Stays null when neither level is enabled or neither holds the key.
        CacheObject value = null;

        try {
            // -1 marks "no copy in memory", so any existing file wins the comparison below.
            long memtime = -1;

            if (memory != null) {
                value = memory.get(key);

                if (SystemLogger.isEnabled(96)) {
                    logger.log(96,
                               "CacheManager::get(" + key + ") " +
                               "memory cache value=" + value);
                }
            }

            if (value != null) {
                // The memory cache must hold CacheEntry instances; any other type fails this cast
                // and is rethrown as a CacheException.
                memtime = ((CacheEntry)value).getLastModified();
            }

            // -1 marks "no copy on file". When both times are -1 the comparison below fails and
            // null is returned.
            long filetime = -1;
            File fout = null;

            if (file != null) {
                fout = file.getFile(key, false);

                if (fout != null && fout.exists()) {
                    filetime = fout.lastModified();
                }
            }

            // if the file in the file cache is more recent than the copy in memory
            //
            if (filetime > memtime) {
                value = file.get(key);

                if (SystemLogger.isEnabled(96)) {
                    logger.log(96,
                               "CacheManager::get(" + key + ") " +
                               "file cache value=" + value);
                }

                if (memory != null) {
                    if (value != null) {
                        // The fresher file copy replaces the memory copy, so later gets can be
                        // served from memory.
                        memory.put(value);

                    } else {
                        // If the file copy could not be read back, fall back to the memory copy
                        // fetched earlier.
                        value = memory.get(key);
                    }
                }
            }

        } catch (Exception e) {

            // Any failure in either level is reported as a CacheException carrying the cause's
            // message.
            String msg = e.getMessage();

            logger.log(1, 25001, msg);

            throw new CacheException(msg, e);
        }

        if (SystemLogger.isEnabled(96)) {

            int value_hc = 0;

            if (value != null) {
                value_hc = value.hashCode();
            }

            logger.log(64, 20502,
                       key + " value=" + value_hc);
        }

        return value;
    }

    /**
     * Store the CacheObject in the cache.
     *
     * @param obj the CacheObject object to store
     */
    public final void put(CacheObject obj)
        throws CacheStateException, CacheException
    {
        int obj_hc = 0;

        if (SystemLogger.isEnabled(96)) {
            obj_hc = obj.hashCode();
            logger.log(32, 20503, String.valueOf(obj_hc));
        }

        if (!opened) {

            String msg = "CacheManager is not open for fileCachePath=" + fileCachePath;

            logger.log(1, 25004, msg);

            throw new CacheStateException(msg);
        }

        try {
            if (file != null) {

                // The file level is written first so the entry carries its stored size before it
                // is handed to the memory cache. If the file write throws, memory is not updated.
                long size = file.put(obj);

                // A size of 0 or less leaves the entry's current size unchanged.
                if (size > 0) {
                    ((CacheEntry)obj).setSize(size);
                }
            }
            if (memory != null) {
                memory.put(obj);
            }

        } catch (Exception e) {

            String msg = e.getMessage();

            logger.log(1, 25004, msg);

            throw new CacheException(msg, e);
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20503, String.valueOf(obj_hc));
        }
    }

    /**
     * Update a single cache entry property.
     */
    public void update(String key, String name, String value)
        throws CacheStateException, CacheException
    {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20504, key);
        }

        if (!opened) {

            String msg = "CacheManager is not open for fileCachePath=" + fileCachePath;

            logger.log(1, 25014, msg);

            throw new CacheStateException(msg);
        }

        try {
            // Memory is updated before the file; a failure in memory leaves the file copy
            // unchanged.
            if (memory != null) {
                memory.update(key, name, value);
            }
            if (file != null) {
                file.update(key, name, value);
            }

        } catch (Exception e) {

            String msg = e.getMessage();

            logger.log(1, 25014, msg);

            throw new CacheException(msg, e);
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20504, key);
        }
    }

    /**
     * Update all cache entry properties.
     */
    public void update(String key, Hashtable props)
        throws CacheStateException, CacheException
    {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20505, key);
        }

        if (!opened) {

            String msg = "CacheManager is not open for fileCachePath=" + fileCachePath;

            logger.log(1, 25014, msg);

            throw new CacheStateException(msg);
        }

        try {
            if (memory != null) {
                memory.update(key, props);
            }
            if (file != null) {
                file.update(key, props);
            }
        } catch (Exception e) {

            String msg = e.getMessage();

            logger.log(1, 25014, msg);

            throw new CacheException(msg, e);
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20505, key);
        }
    }

    /**
     * Test to determine if <code>CacheManager</code> is open.
     *
     * @return boolean whether CacheManager is open.
     */
    public boolean isOpen() {
        return opened;
    }

    /**
     * Initialize the cache manager.
     */
    public final synchronized void open()
        throws CacheStateException, CacheException
    {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20506,
                       "fileCachePath=" + fileCachePath +", fileCacheSize=" + fileCacheSize +
                       ", memCacheSize=" + memCacheSize +", maxFileEntryLength=" + maxFileEntryLength +
                       ", threshold=" + threshold);
       }

        if (opened) {
            String msg = "CacheManager already opened for fileCachePath=" + fileCachePath;

            logger.log(1, 25008, msg);

            throw new CacheStateException(msg);
        }

        try {
            synchronized (this) {
                // A size of 0 or less disables that level. With both disabled the manager still
                // opens; get then returns null and put stores nothing.
                if (fileCacheSize > 0) {
                    // The configured values are read only here, which is why the setters reject
                    // changes while the manager is open.
                    file = new FileCache(fileCachePath, fileCacheSize, threshold, maxFileEntryLength);
                    file.open();
                }

                if (memCacheSize > 0) {
                    memory = new MemoryCache(memCacheSize);
                    memory.open();
                }

                // Set only after both levels have opened, so a failure leaves the manager closed
                // and open can be called again.
                opened = true;
            }

        } catch (Exception e) {

            String msg = e.getMessage();

            logger.log(1, 25005, msg);

            throw new CacheException(msg, e);
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20506);
       }
    }

    /**
     * Close the cache manager and release all resources.
     */
    public final void close()
        throws CacheException
    {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20507);
        }

        // Closing a manager that is not open does nothing, so finalize can call close after an
        // explicit close.
        if (opened) {
            try {
                synchronized (this) {
                    // Cleared before the levels close, so the manager counts as closed even if a
                    // level fails to close. If the file level throws, the memory level is not
                    // closed.
                    opened = false;

                    if (file != null) {
                        file.close();
                    }
                    if (memory != null) {
                        memory.close();
                    }
                }

            } catch (Exception e) {

                String msg = e.getMessage();

                logger.log(1, 25006, msg);

                throw new CacheException(msg, e);
            }
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20507);
        }
    }

    /**
     * Set the cache file path of the cache.
     *
     * @param path the cache path
     */
    public void setFileCachePath(String path)
        throws CacheStateException
    {
        if (opened) {

            String msg =  "CacheManager already opened for fileCachePath=" + fileCachePath;

            logger.log(1, 25013, msg);

            throw new CacheStateException(msg);
        }

        fileCachePath = path;
    }

    /**
     * Set the file cache size in KB.
     *
     * @param size the cache size (in KB)
     */
    public void setFileCacheSize(int size)
        throws CacheStateException
    {
        if (opened) {

            String msg = "CacheManager already opened for fileCachePath=" + fileCachePath;

            logger.log(1, 25009, msg);

            throw new CacheStateException(msg);
        }

        // Stored in bytes: 4 KB becomes 4096. The result must fit in an int, which limits size to
        // 2,097,151 KB. A value of 0 or less disables the file cache.
        fileCacheSize = (size * 1024);
    }

    /**
     * Set the memory cache size in KB.
     *
     * @param size the cache size (in KB)
     */
    public void setMemoryCacheSize(int size)
        throws CacheStateException
    {
        if (opened) {

            String msg = "CacheManager already opened for fileCachePath=" + fileCachePath;

            logger.log(1, 25010, msg);

            throw new CacheStateException(msg);
        }

        // Stored in bytes, e.g. 512 KB becomes 524,288. The same int limit of 2,097,151 KB
        // applies, and 0 or less disables the memory cache.
        memCacheSize = (size * 1024);
    }

    /**
     * Set the maximum length of an entry in bytes.
     *
     * @param length the maximum length in bytes of an entry
     */
    public void setMaxFileEntryLength(int length)
        throws CacheStateException
    {
        if (opened) {

            String msg = "CacheManager already opened for fileCachePath=" + fileCachePath;

            logger.log(1, 25011, msg);

            throw new CacheStateException(msg);
        }

        maxFileEntryLength = length;
    }

    /**
     * Set the threshold at which large and small file entries will be separated.
     * Small entries will be allocated the percentage amount specified by the threshold.
     * Large entries will be allocated the remaining (100-threshold) amount.
     *
     * @param threshold the threshold percentage between large and small entries
     */
    public void setThreshold(int threshold)
        throws CacheStateException
    {
        if (opened) {

            String msg = "CacheManager already opened for fileCachePath=" + fileCachePath;

            logger.log(1, 25012, msg);

            throw new CacheStateException(msg);
        }

        // Not range-checked here; the value is passed as given to FileCache on open.
        this.threshold = threshold;
    }

    /**
     * Get the size of the file cache in bytes, or 0 if disabled.
     *
     * @return long size of the file cache
     */
    public long getFileCacheSize() {
        // Returns bytes, although the setter takes KB.
        return fileCacheSize;
    }

    /**
     * Return the size of the memory cache in number of bytes.
     *
     * @return long size of the memory cache
     */
    public long getMemoryCacheSize() {
        return memCacheSize;
    }

    /**
     * Return the maximum length in bytes of a small entry.
     *
     * @return int maximum size of a small entry
     */
    public int getMaxFileEntryLength() {
        return maxFileEntryLength;
    }

    /**
     * Return the percentage amount of the file cache the small entries occupy or are allocated.
     *
     * @return int percentage of the file cache occupied by small entries
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * This is the finalize method for the <code>CacheManager</code> class.  Its main job is to ensure
     * all resources are release before garbage collection.
     */
    protected void finalize()
        throws Throwable
    {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20508,
                       String.valueOf(this.hashCode()));
        }

        try {
            // Any failure while closing is logged and swallowed, so finalization always reaches
            // super.finalize.
            close();

         } catch (Exception e) {
            logger.log(2, e.getMessage(), e);
        }

        super.finalize();

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20508,
                       String.valueOf(this.hashCode()));
        }
    }
}
