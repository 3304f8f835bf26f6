package com.ibm.vxi.srvc;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Handed to the services by the browser: fetches uri, relative to base, with the fetch
 * properties in info; the response headers of the fetch are put in childResInfo.
 */
public interface ResourceResolver {

    public InputStream resolveResource(String base, String uri, String type,
                                       Hashtable info, Hashtable childResInfo)
            throws ResourceException;
}
