package com.ibm.vxi.cachemgr;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// memory cache is LRU cache
final class MemoryCache extends LinkedHashMap implements Cache{

    /**
     * capacity and allocated are in the units of CacheObject.getSize(). close() sets capacity to
     * 0, so after that every put with a positive size is rejected.
     */
    long capacity = 0;
    long allocated = 0;
    /**
     * cache wraps this map and lru holds eviction candidates. Both are null until open() and again
     * after close(), so get, put, contains, remove and close need open() first.
     */
    Map cache = null;
    List lru = null;

    static Logger logger = SystemLogger.getLogger();

    MemoryCache(int max) {
    	// initial capacity of 20 entries, load factor 0.8,
    	// access order true for lru
        super(20, 0.8f, true);
        if( SystemLogger.isEnabled( 16 ) )
			logger.log(16, "MemoryCache::constructor("+max+")");

        capacity = max;
    }
    /**
     * With access order on, a hit moves the entry to the most recently used end. Returns null when
     * the key is absent.
     */
    public final CacheObject get(String key) throws Exception {

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(32, 20525, key);

        CacheObject Cacheobj = (CacheObject)cache.get(key);

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20525, key);
        return Cacheobj;
    }

    public final long put(CacheObject object) throws Exception {

        int hash = 0;
        String key = object.getKey();
        if( SystemLogger.isEnabled( 96 ) )
        {
        	hash = object.hashCode();
			logger.log(32, 20526, hash + ":" + key);
        } // logging hash / key and try to remove from index
        
        // This resolves to remove(String), which also subtracts the old size, so putting the same
        // key again does not count it twice. The old entry is gone even if the new one is then
        // rejected.
        this.remove(key);
        // get the size of cached file
        // see if we have room for this in our cache
        long len = object.getSize();
        // Example: with capacity 100, allocated 70 and len 50, free evicts until allocated is 50
        // or less, so the total stays within 100.
        if (len <= capacity) {
        	// free up space if need be
            // new allocated value - add size
            free(len);
            synchronized(this) {
            	allocated =  allocated + len;
            }
            cache.put(key,object);
            lru.add(key);
        } 
        
        else {
            
        	String msg = " put("+object.getKey()+") size="+len+" capacity="+capacity+" exceeds memory cache capacity";
            logger.log(2, "MemoryCache::"+msg);

        }
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20526, hash + ":" + key);

        // The size is returned even when the object was too large and was not stored.
        return object.getSize();
    }

    public void update(String key, String name, String value) throws Exception{
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(32, 20527, key );

        CacheObject obj = this.get(key);
        if (obj!=null) obj.setProperty(name, value);
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20527, key );
    }

    public void update(String key, Hashtable properties) throws Exception{
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(32, 20528, key );

        CacheObject obj = this.get(key);
        if (obj!=null){
            Hashtable table = obj.getProperties();
            if(table!=null)
                table.putAll(properties);
            else
                obj.setProperties(properties);
        }
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20528, key );
    }


    public final boolean contains(CacheObject object) throws Exception {

        String key = null;
        int hash = 0;
        if( SystemLogger.isEnabled( 96 ) )
        {
        	key = object.getKey();
			logger.log(32, 20529, hash + ":" + key);
        }
        
        // containsValue compares with equals and scans every entry.
        boolean get = this.cache.containsValue(object);
        
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20529, hash + ":" + key +":"+get);

        
        return get;
    }

    public final boolean contains(String key) throws Exception {
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(32, 20530, key);

        boolean get = this.cache.containsKey(key);
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20530, key);
        return get;
    }

    public final void remove(CacheObject object) throws Exception {
        this.remove(object.getKey());
    }

    public final void remove(String key) throws Exception {

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(32, 20531, key);

        // The wrapper reaches HashMap.remove(Object), which the String and CacheObject overloads
        // here do not override, so this call does not recurse.
        CacheObject obj = (CacheObject)cache.remove(key);
        if (obj != null) {
            lru.remove(key);
            // allocated is guarded by this object's monitor. The synchronized wrapper locks on
            // itself instead.
            synchronized(this) {
            	allocated = allocated - obj.getSize();
            }
        }
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20531, key);
    }

    public final long capacity(){
        return capacity;
    }

    public final long allocated(){
        if( SystemLogger.isEnabled( 96 ) )
			logger.log(32, 20532);

        long current;
        synchronized(this) {
            current = allocated;
        }
        if( SystemLogger.isEnabled( 96 ) )
 			logger.log(64, 20532);

        return current;
    }

    public final void open() throws Exception {

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(32, 20533);
        // Collections uses synchronization wrapper
        cache = Collections.synchronizedMap(this);
        lru   = Collections.synchronizedList(new ArrayList());

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20533);
    }

    public final void close() throws Exception {

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(32, 20534);
        cache.clear();
        lru.clear();
        cache = null;
        lru = null;
        allocated = 0;
        capacity = 0;

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20534);
    }

    final void free(long len) throws Exception {

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(32, 20535, String.valueOf(len));

        // first check whether required space is available or not
        // if required space is not available, remove the least used item
        // from the cache - LRU algorithm

        while ((allocated + len) > capacity) {
            // Each pass evicts the first key in lru until allocated plus len fits in capacity. A key
            // no longer cached frees nothing and only leaves lru; an empty lru ends the loop.
            String key = null;
            if(lru.size()>0)
                key = (String)lru.get(0);

            if (key == null) break;
            if (cache.containsKey(key)) this.remove(key); else lru.remove(key);
         }

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20535, String.valueOf(len));

    }

    /**
     * LinkedHashMap calls this after each insertion. It returns false, so the map never evicts by
     * itself: put() records each new key in lru and free() does the eviction.
     */
    protected final boolean removeEldestEntry(Map.Entry entry) {
        int hash = 0;
        String key = ((CacheObject)entry.getValue()).getKey();
        if( SystemLogger.isEnabled( 96 ) )
        {
        	hash = entry.getValue().hashCode();
			logger.log(32, 20536, hash + ":" + key);
        }

        if( SystemLogger.isEnabled( 96 ) )
			logger.log(64, 20536, hash + ":" + key);

        return false;
    }

}
