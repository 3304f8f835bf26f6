package com.ibm.vxi.cachemgr;

/**
 * This is a cache specific implementation of the <code>CacheException</code>
 * class.  This exception is raised when an operation cannot be performed
 * because the cache is not in the required open or closed state.
 *
 */
public class CacheStateException extends CacheException {

    /**
     * This is the constructor for this cache-specific exception.
     *
     * @param s the meaningful exception message
     */
    public CacheStateException(String s) {
        // Carries only a message, because a state error has no underlying cause to chain.
        super(s);
    }
}
