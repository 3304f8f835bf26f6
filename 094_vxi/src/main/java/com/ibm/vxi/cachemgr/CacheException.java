package com.ibm.vxi.cachemgr;

/**
 * A failure of a cache manager operation.
 */
public class CacheException extends Exception {

    public CacheException(String s) {
        super(s);
    }

    public CacheException(String s, Throwable cause) {
        super(s, cause);
    }
}
