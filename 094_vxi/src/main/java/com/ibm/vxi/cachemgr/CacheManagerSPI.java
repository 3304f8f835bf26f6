package com.ibm.vxi.cachemgr;

import java.util.Hashtable;

/**
 * Contract for a two-level cache made of an optional file level and an optional memory level. All
 * setters must be called before open and throw CacheStateException once the manager is open. Sizes
 * are given in KB and reported in bytes. Operations on entries throw CacheStateException while the
 * manager is closed; any other failure in a cache level is wrapped in a CacheException.
 * CacheManager is the implementation.
 */
public interface CacheManagerSPI {
     /**
     * Make a cache object.
     *
     * @return CacheObject implementation class
     */
    CacheObject makeCacheObject()
        throws CacheStateException, CacheException;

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
    CacheObject get(String key)
        throws CacheStateException, CacheException;

    /**
     * Store the CacheObject in the cache.
     *
     * @param obj the CacheObject object to store
     */
    void put(CacheObject obj)
        throws CacheStateException, CacheException;

    /**
     * Update a single cache entry property.
     */
    void update(String key, String name, String value)
        throws CacheStateException, CacheException;

    /**
     * Update all cache entry properties.
     */
    void update(String key, Hashtable props)
        throws CacheStateException, CacheException;

    /**
     * Test to determine if <code>CacheManager</code> is open.
     *
     * @return boolean whether CacheManager is open.
     */
    boolean isOpen();

    /**
     * Initialize the cache manager.
     */
    void open()
        throws CacheStateException, CacheException;

    /**
     * Close the cache manager and release all resources.
     */
    void close()
        throws CacheException;

    /**
     * Set the cache file path of the cache.
     *
     * @param path the cache path
     */
    void setFileCachePath(String path)
        throws CacheStateException;

    /**
     * Set the file cache size in KB.
     *
     * @param size the cache size (in KB)
     */
    void setFileCacheSize(int size)
        throws CacheStateException;

    /**
     * Set the memory cache size in KB.
     *
     * @param size the cache size (in KB)
     */
    void setMemoryCacheSize(int size)
        throws CacheStateException;

    /**
     * Set the maximum length of an entry in bytes.
     *
     * @param length the maximum length in bytes of an entry
     */
    void setMaxFileEntryLength(int length)
        throws CacheStateException;

    /**
     * Set the threshold at which large and small file entries will be separated.
     * Small entries will be allocated the percentage amount specified by the threshold.
     * Large entries will be allocated the remaining (100-threshold) amount.
     *
     * @param threshold the threshold percentage between large and small entries
     */
    void setThreshold(int threshold)
        throws CacheStateException;

    /**
     * Get the size of the file cache in bytes, or 0 if disabled.
     *
     * @return long size of the file cache
     */
    long getFileCacheSize();

    /**
     * Return the size of the memory cache in number of bytes.
     *
     * @return long size of the memory cache
     */
    long getMemoryCacheSize();

    /**
     * Return the maximum length in bytes of a small entry.
     *
     * @return int maximum size of a small entry
     */
    int getMaxFileEntryLength();

    /**
     * Return the percentage amount of the file cache the small entries occupy or are allocated.
     *
     * @return int percentage of the file cache occupied by small entries
     */
    int getThreshold();



}
