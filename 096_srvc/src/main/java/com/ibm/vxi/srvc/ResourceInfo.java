package com.ibm.vxi.srvc;

/**
 * Keys of the resource information tables handed to ResourceResolver.
 */
public interface ResourceInfo {

    public static final String CONTENT_TYPE = "Content-Type";
}
