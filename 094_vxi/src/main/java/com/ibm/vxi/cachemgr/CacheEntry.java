package com.ibm.vxi.cachemgr;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Simple implementation of the <code>CacheObject</code> interface.
 *
 */
final class CacheEntry implements CacheObject {

    /** the cache object key */
    private String key = null;
    /** the cache object expiration */
    private long expires = 0;
    /** the cache object last modified */
    private long lastmodified = 0;
    /** the cache object accessed count */
    private int accessed = 0;
    /** the cache object size */
    private long size = 0;
    /** the cache object properties */
    private Hashtable properties = null;
    /** the cache data object */
    private Object data = null;

    /** the raw format of the data object */
    private int flavor = CacheObject.FLAVOR_UNKNOWN;

    /** centralized system logger */
    static Logger logger = SystemLogger.getLogger();

    /**
     * This is the constructor for the CacheEntry class.
     *
     * @param key the cache object key
     * @param data the cache data object
     * @param flavor the format of the data object
     * @param exp the cache object expiration
     */
    public CacheEntry(String key,
                      Object data,
                      int flavor,
                      long exp)
    {
        // The creation time is stamped here; the five-argument constructor overwrites it
        // afterwards with the stored time.
        this.key = key;
        this.data = data;
        this.expires = exp;
        this.lastmodified = System.currentTimeMillis();

        this.flavor = flavor;
    }

    public CacheEntry(){
    }


    /**
     * This is the constructor for the CacheEntry class.
     *
     * @param key the cache object key
     * @param data the cache data object
     * @param flavor the format of the data object
     * @param props the encoded cache object properties
     * @param lastmod the cache object last modified time
     */
    CacheEntry(String key,
               Object data,
               int flavor,
               byte[] props,
               long lastmod)
    {
        // Expiration starts at 0 and is only set if the encoded properties carry an "Expires"
        // entry, so property processing must run after this call.
        this(key, data, flavor, 0);

        lastmodified = lastmod;

        // A null or empty encoding leaves properties null rather than an empty table.
        if (props != null && props.length > 0) {
            processProperties(props);
        }
    }

    /**
     * Retrieve the object key.
     *
     * @return String indicating the object key.
     */
    public final String getKey() {
        return key;
    }

    /**
     * Retrieve the data object.
     *
     * @return Object indicating the data.
     */
    public final Object getData() {

        // Every read of the data counts as an access, including reads made by the cache itself.
        accessed++;

        return data;
    }

    /**
     * Retrieve the object expiration time.
     *
     * @return long indicating the object expiration time.
     */
    public final long getExpiration() {
        return expires;
    }

    /**
     * Retrieve the object size.  Upon object creation, this returns 0, since
     * it is unknown until it is stored in the cache.  Once the object is
     * stored in the cache, the size is set to indicate the overall size,
     * including key, data, and properties.
     *
     * @return long indicating the object size in number of bytes.
     */
    public final long getSize() {
        return size;
    }

    /**
     * Retrieve the date and time the object was created.  If the object has
     * been stored in the cache and then retrieved, this date will represent
     * actual creation date and time.  Otherwise, the current date and time will
     * be returned.
     *
     * @return long indicating the object construction time (since January 1st, 1970 00:00:00).
     */
    public final long getCreationTime() {
        return lastmodified;
    }

    /**
     * Retrieve a property associated with the object.
     *
     * @param name a <code>String</code> representing the property name
     *
     * @return String the value of the named property associated with the object
     */
    public final String getProperty(String name) {

        Object value = null;

        if (properties != null) {
            value = properties.get(name);

            if (value != null) {
                return value.toString();
            }
        }

        return (value != null ? value.toString() : null);
    }

    /**
     * Add or update a property associated with the object.
     *
     * @param name a <code>String</code> representing the property name
     * @param value a <code>String</code> representing the property value
     */
    public final void setProperty(String name, String value) {

        if (properties == null) {
             properties = new Hashtable();
        }

        // Any name that contains "Expires" (case-sensitive, anywhere in the name) also sets the
        // expiration, so properties decoded from storage restore it. The name must not be null.
        if (name.indexOf("Expires") != -1) {

            // An unparsable value is logged and leaves the previous expiration in place, but the
            // raw value is still stored below.
            try {
                expires = Long.parseLong(value);

            } catch (Exception hsnfe) {
                if (SystemLogger.isEnabled(2)) {
                    logger.log(2, 20000);
                    logger.log(2,
                               "CacheEntry::setProperty(" + name + ", " + value + ") " +
                               "exception=" + hsnfe.getMessage(), hsnfe);
                }
            }
        }

        // A value replaces any earlier one under the same name. Hashtable rejects a null value, so
        // the value must not be null.
        properties.put(name, value);
    }

    /**
     * Get cache properties as a Hashtable object
     *
     * @return Hashtable containing cache object properties
     */
    public Hashtable getProperties() {
        return properties;
    }

    /**
     * Set cache properties
     *
     * @param properties Hashtable containing properties
     */
    public void setProperties(Hashtable properties) {
        // The table is kept as given, so later changes by the caller show through this entry.
        this.properties  = properties;
    }

    /**
     * Set the key for this cache object
     *
     * @param key the object key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Set the expiration for this object in number of milliseconds from January 1st, 1970 00:00:00.
     *
     * @param exp long indicating milliseconds from January 1st, 1970 00:00:00.
     */
    public void setExpiration(long exp) {
        this.expires = exp;
    }

    /**
     * Reset the state of the CacheObject
     */
    public final void reset() {

        // Clears every field so the instance can be refilled by its setters; flavor returns to
        // FLAVOR_UNKNOWN rather than 0, which is FLAVOR_SERIALIZABLE.
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20500,
                       String.valueOf(hashCode()));
        }

        key = null;
        expires = 0;
        flavor = CacheObject.FLAVOR_UNKNOWN;
        lastmodified = 0;
        accessed = 0;
        size = 0;
        properties = null;
        data = null;

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20500,
                       String.valueOf(hashCode()));
        }
    }

    /**
     * Sets data of the object;  method modifies lastmodified time as well.
     *
     * @param data the data object
     * @param flavor the format of the data object
     */
    public void setData(Object data, int flavor) {
        this.data = data;
        this.flavor = flavor;
        // Replacing the data counts as a modification. CacheManager.get compares this time against
        // the file copy to decide which one is newer.
        this.lastmodified = System.currentTimeMillis();
    }

    /**
     * Returns the flavor of the object's data.
     *
     * @return int indicating the flavor of the object data.
     */
    public int getDataFlavor() {
        return flavor;
    }

    /**
     * Sets the object size to the specified value.
     *
     * @param size long indicating the size.
     */
    void setSize(long size) {
        // Package-private; only CacheManager.put sets it, and only when the file cache reports a
        // positive stored size.
        this.size = size;
    }

    /**
     * Return a string representation of the cache object.
     *
     * @return String representation of the cache object.
     */
    public final String toString() {

        StringBuffer buffer = new StringBuffer();

        buffer.append("CacheEntry@" + hashCode() + "[");
        buffer.append("key=" + key);
        buffer.append(" expires=" + expires);
        buffer.append(" lastmodified=" + lastmodified);
        buffer.append(" accessed=" + accessed);
        buffer.append(" size=" + size);

        if (properties != null) {
            buffer.append(" properties=" + properties.toString());
        }
        buffer.append(']');

        return buffer.toString();
    }

    final int getAccessed() {
        return accessed;
    }

    final long getLastModified() {
        return lastmodified;
    }

    final void processProperties(byte[] bytes) {

        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20501,
                       "len=" + bytes.length);
        }

        String str = null;

        try {
            // Every Java platform is required to support UTF-8, so the default-charset fallback
            // exists only to satisfy the checked exception.
            str = new String(bytes, "UTF-8");

        } catch (UnsupportedEncodingException uee) {
            str = new String(bytes);
        }

        // properties are encoded as '$'-separated name/value pairs
        StringTokenizer toks = new StringTokenizer(str, "$");

        // Tokens are consumed in pairs, name then value, so the encoding must hold an even number
        // of tokens. StringTokenizer treats consecutive '$' as one separator, so an empty name or
        // value cannot be encoded.
        while (toks.hasMoreTokens()) {
            setProperty(toks.nextToken(), toks.nextToken());
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20501,
                       "len=" + bytes.length);
        }
    }
}
