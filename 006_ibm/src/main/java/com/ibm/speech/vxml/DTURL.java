package com.ibm.speech.vxml;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandlerFactory;

/** Allows URL creation with the stream handlers supplied by a URLFactory
  * as URLStreamHandlerFactory.
  */

public class DTURL {

    public static final String copyright =
        "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String sccsid =
        "@(#) com/ibm/speech/vxml/DTURL.java, Browser, Free, updtIY51400 SID=1.1 modified 03/08/19 13:11:48 extracted 04/02/11 23:09:10";

    /** The URLStreamHandlerFactory that supplies the handlers for the URLs created here. */
    private static URLStreamHandlerFactory urlFactory = new URLFactory();

    /**
     * Create a URL with no context URL. 
     * @param spec the string spec.
     * @exception MalformedURLException unknown protocol
     * @see java.net.URL
     */
    public static URL newURL(String spec) throws MalformedURLException {
	return newURL((URL)null, spec);
    }
      
    /**
     * Create a URL with a given context URL. 
     * @param context the context URL to interpret spec against, can be null.
     * @param spec the string spec.
     * @exception MalformedURLException unknown protocol
     * @see java.net.URL
     */
    public static URL newURL(URL context, String spec) throws MalformedURLException {
	// The handler is chosen from the derived protocol before URL parses spec. A spec without a
	// protocol therefore gets the context's handler.
	return new URL(context, spec, urlFactory.createURLStreamHandler(getProtocol(context,spec)));
    }

    /**
     * Create a URL with a host but no port or context URL. 
     * @param protocol the protocol.
     * @param host the remote host to interpret spec against.
     * @param spec the string spec.
     * @exception MalformedURLException unknown protocol
     * @see java.net.URL
     */
    public static URL newURL(String protocol, String host, String spec) 
	throws MalformedURLException {
	// A port of -1 makes URL use the protocol's default port.
	return newURL(protocol, host, -1, spec);
    }   

    /**
     * Create a URL with a host and port but no context URL. 
     * @param protocol the protocol.
     * @param host the remote host to interpret spec against.
     * @param port the port on the remote host.
     * @param spec the string spec.
     * @exception MalformedURLException unknown protocol
     * @see java.net.URL
     */
    public static URL newURL(String protocol, String host, int port, String spec) 
	throws MalformedURLException {
	return new URL(protocol, host, port, spec, urlFactory.createURLStreamHandler(protocol));
    }   
 
    
    /** 
     * Utility method to derive a protocol from a spec and an optional context URL. This does
     * not check if the protocol exists.
     * @param context the context URL, can be null.
     * @param spec a valid specification for a URL.
     * @exception MalformedURLException spec did not contain a protocol and context is null or 
     *            does not have a protocol neither. 
     */
    static String getProtocol(URL context, String spec) throws MalformedURLException {
	String protocol = null;
	int pIndex;
	// The index must be above 0, so a leading colon does not count. The first colon anywhere ends
	// the protocol: "file:/var/dirTalk?xxx" gives "file", and "digits" with a file context gives
	// "file".
	if ((pIndex=spec.indexOf(':')) > 0) {
	    // Protocol spec overrides context URL.
	    protocol = spec.substring(0, pIndex);
	} else if (context != null) { 
	    // The spec did not contain a protocol, use context.
	    protocol = context.getProtocol();
	} 
	// Null only when spec has no colon past index 0 and context is null.
	if (protocol == null) {
	    throw new MalformedURLException("No protocol can be derived from context="+context+
	                                    ", spec="+spec);
	}
	return protocol;
    }
    
    /** 
     * Main routine for unit testing. 
     */
    public static void main(String[] args) {
	try {
	    // Protocol names are only derived here, never checked against known handlers.
	    URL url = DTURL.newURL("file:builtin23boolean?y=7");
	    System.out.println(url);
	    // Unknown protocol but not malformed.
	    System.out.println(getProtocol(url,"buildtin:digits"));
	    // Well formed but weird URL.
	    System.out.println(getProtocol(null,"file:/var/dirTalk?xxx"));
	} catch (MalformedURLException e) { 
	    e.printStackTrace();
	}
    }

}
