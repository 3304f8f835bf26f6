package com.ibm.vxi.cachemgr;

import java.util.Hashtable;

/**
 * Interface for a wrapper class for objects to be stored in the cache store.
 *
 */
public interface CacheObject {

    /** when data value is a serializable object */
    public static final int FLAVOR_SERIALIZABLE = 0;

    /** when data value is a byte array */
    public static final int FLAVOR_BYTES = 1;

    /** buffered input stream as the data value */
    public static final int FLAVOR_STREAM = 2;

    /** unknown data value */
    public static final int FLAVOR_UNKNOWN = 3;

    /**
     * Retrieve the object key.
     *
     * @return String indicating the object key.
     */
    String getKey();

    /**
     * Retrieve the data object.
     *
     * @return Object indicating the data.
     */
    Object getData();

    /**
     * Retrieve the object expiration time.
     *
     * @return long indicating the object expiration time.
     */
    long getExpiration();

    /**
     * Retrieve the object size.  Upon object creation, this returns 0, since
     * it is unknown until it is stored in the cache.  Once the object is
     * stored in the cache, the size is set to indicate the overall size,
     * including key, data, and properties.
     *
     * @return long indicating the object size in number of bytes.
     */
    long getSize();

    /**
     * Retrieve the date and time the object was created.  If the object has
     * been stored in the cache and then retrieved, this date will represent
     * actual creation date and time.  Otherwise, the current date and time will
     * be returned.
     *
     * @return long indicating the object construction time (since January 1st, 1970 00:00:00).
     */
    long getCreationTime();

    /**
     * Retrieve a property associated with the object.
     *
     * @param name a <code>String</code> representing the property name
     *
     * @return String the value of the named property associated with the object
     */
    String getProperty(String name);

    /**
     * Get cache properties as a Hashtable object
     *
     * @return Hashtable containing cache object properties
     */
    public Hashtable getProperties();

    /**
     * Sets cache properties as a Hashtable object
     *
     * @param properties Hashtable containing properties
     */
    public void setProperties(Hashtable properties);

    /**
     * Sets cache property
     *
     * @param name the property name
     * @param value the property value
     */
    public void setProperty(String name, String value);

    /**
     * Sets the key for this cache object
     *
     * @param key the object key
     */
    public void setKey(String key);

    /**
     * Set the expiration for this object in number of milliseconds from January 1st, 1970 00:00:00.
     *
     * @param exp long indicating milliseconds from January 1st, 1970 00:00:00.
     */
    public void setExpiration(long exp);

    /**
     * Reset the state of the cache object.  This is used for disposal of a cache object when it is
     * to be reused.  In its simplest form, this may do nothing, simply allowing it to
     * initialized using its existing constructor.
     */
    public void reset();

    /**
     * Sets data of the object;  method modifies lastmodified time as well.
     *
     * @param data the data object
     * @param flavor the format of the data object
     */
    public void setData(Object data, int flavor);

    /**
     * Returns the flavor of the object's data.
     *
     * @return int indicating the flavor of the object data.
     */
    public int getDataFlavor();
}
