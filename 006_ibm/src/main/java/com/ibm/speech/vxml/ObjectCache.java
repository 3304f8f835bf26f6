/*
 * Extends Hashtable with URL-typed get and put overloads that add entry, info and exit tracing
 * around the normal table operations whenever an enabled TraceListener is present. A call made
 * with a key whose static type is not URL resolves to Hashtable's own method and is not traced.
 */
package com.ibm.speech.vxml;

import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.net.URL;
import java.util.Hashtable;

/**
 * ObjectCache is a simple object cache keyed by URL, with trace support.
 **/

class ObjectCache extends Hashtable
{
    public final static String sccsid = "@(#) com/ibm/speech/vxml/ObjectCache.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:14:38 extracted 04/01/14 20:12:00";
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    TraceListener  tl;

    /**
     * Entry and exit traces use kind 2 for MAJOR and 4 for MINOR; info traces use 3 and 5.
     */
    public final static int MAJOR = 0, MINOR = 1;
 
    ObjectCache(TraceListener tl)
    {
	super();
 	this.tl = tl;
    }

    Object get(URL key) throws Event
    {
	if (isTracing())
	    traceEntry(MAJOR, "get");
	Object rc = super.get(key);
	if (isTracing())
	    traceInfo(MINOR, " get url=" + key + " rc=" + rc);
	if (isTracing())
	    traceExit(MAJOR, "get");
	return rc;
    }

    void put(URL key, Object value)
    {
	if (isTracing())
	    traceEntry(MAJOR, "put");
	if (isTracing())
	    traceInfo(MINOR, " put url=" + key + " rc=" + value);
	super.put(key, value);
	if (isTracing())
	    traceExit(MAJOR, "put");
    }

/**
 * Debug support
 */
  
  	public final boolean isTracing()
	{
    	// A null listener turns all tracing off.
    	return tl != null && tl.enabled;
  	}

  	public final void traceEntry(int severity, String method)
	{
		int kind = (severity == MINOR)? 4 : 2;
		TraceSupport.e(kind, getClass(), method, tl);
	}

	public final void traceExit(int severity, String method)
	{
		int kind = (severity == MINOR)? 4 : 2;
		TraceSupport.x(kind, getClass(), method, tl);
	}

	public final void traceInfo(int severity, String message)
	{
		int kind = (severity == MINOR)? 5 : 3;
		TraceSupport.t(kind, getClass(), message, tl);
	}
}
