package com.ibm.vxi.cachemgr;

import java.util.Hashtable;

/**
 * CacheObject API
 *
 */
interface Cache {

    /**
     * Retrieve a CacheObject associated with the specified key.
     *
     * @param key CacheObject key
     *
     * @return CacheObject if the lookup was successful, null otherwise
     */
    CacheObject get(String key)
        throws Exception;

    /**
     * Store or add a CacheObject.
     *
     * @param entry CacheObject to add/store
     *
     * @return long the stored size in bytes, used as the entry size when positive
     */
    long put(CacheObject entry)
        throws Exception;

    /**
     * Update a single cache entry property.
     *
     * @param key the cache entry key
     * @param name the property name
     * @param value the property value
     */
    void update(String key, String name, String value)
        throws Exception;

    /**
     * Update cache entry properties.
     *
     * @param key the cache entry key
     * @param properties the properties to replace
     */
    void update(String key, Hashtable properties)
        throws Exception;

    /**
     * Test for the existence of a key
     *
     * @param entry CacheObject to check for
     *
     * @return true if a CacheObject with a matching key is found
     */
    boolean contains(CacheObject entry)
        throws Exception;

    /**
     * Test for the existence of a CacheObject
     *
     * @param key Key to check for
     *
     * @return true if a CacheObject with a matching key is found
     */
    boolean contains(String key)
        throws Exception;

    /**
     * Remove a CacheObject
     *
     * @param entry CacheObject to remove
     */
    void remove(CacheObject entry)
        throws Exception;

    /**
     * Remove a CacheObject
     *
     * @param key Key to remove
     */
    void remove(String key)
        throws Exception;

    /**
     * Return capacity of the cache.
     *
     * @return long indicating size in number of bytes
     */
    long capacity();

    /**
     * Return the amount currently allocated by all cache objects.
     *
     * @return long indicating currently allocated size in number of bytes
     */
    long allocated()
        throws Exception;

    /**
     * Open and initialize the cache.
     */
    void open()
        throws Exception;

    /**
     * Close the cache and flush/release all resources.
     */
    void close()
        throws Exception;
}
