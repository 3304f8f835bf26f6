package com.ibm.speech.vxml;

import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.beans.directtalk.Browser;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * <p>
 * <b>VoiceXML browser for DirectTalk.</b> Interprets the VoiceXML application
 * named in the application properties on a given connection.
 * </p>
 * 
 */

public class DTVoiceXMLBrowser implements Browser {
    // "what string" identifier
    public static final String sccsid="@(#) com/ibm/speech/vxml/DTVoiceXMLBrowser.java, Browser, Park, updtIY51179 SID=1.7 modified 02/07/16 17:02:38 extracted 04/01/14 20:15:00";
    public static final String copyright="Licensed Materials - Property of IBM 5648-A79 "
			+"(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
			+"US Government Users Restricted Rights - Use, duplication or "
			+"disclosure restricted by GSA ADP Schedule Contract with "
			+"IBM Corp.";

    // The Trace listener, and the trace class we are using
    protected TraceListener tl1 = null;
    protected final static String traceClass = "DTVoiceXMLBrowser";

    // The connection to DirectTalk, and the parms we were called with.
    protected ConnectionItem ci;
    protected Hashtable parms;

    // our actual browser implementation
    protected VXMLBrowserLauncher browser = new VXMLBrowserLauncher();

    /**
     * Tracing is on when newDebug is true or trace.option is set. Only trace.option sets a level:
     * "5" gives level 5, and a non-numeric value gives 2. Debug alone leaves the level at 0.
     */
    protected void traceSetup(boolean newDebug) {
	try {
	    try {
		tl1 = TraceListener.create(traceClass);
	    } catch (IllegalArgumentException iae) {
		// DirectTalk throws this if the traceClass is already registered
		// so we just swallow it here
		tl1 = TraceListener.getByName(traceClass);
	    }
	    boolean debug = newDebug;
	    int traceLevel = 0;
	    // If the trace.option system variable is set then force trace on
	    if (System.getProperty("trace.option") != null) {
		debug = true;
		traceLevel = Integer.getInteger("trace.option", 2).intValue();
	    }
	    tl1.setEnabled(debug);
	    tl1.setTraceLevel(traceLevel);
	} catch (UnknownHostException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Interprets the VoiceXML application named in the properties on the
     * given connection.
     * 
     * @param ci
     *            the connection to interpret the application on
     * @param args
     *            value of the various parameters
     */

    public ReturnData interpret(DTConnectionItem ci, ApplicationProperties args) {
	// The result stays 0 unless an exception reaches the handler below.
	ReturnData retVal = new ReturnData(0);
	String strDebug = (String) args.getParameters().get("DEBUG");
	// Only the exact lowercase "true" enables debug.
	boolean debug = (strDebug != null) && strDebug.equals("true");
	traceSetup(debug);
	if (tl1 != null && tl1.enabled)
	    TraceSupport.e(2, this, "interpret", tl1);

	try {
	    // setDebug is only called with true, so DEBUG=false leaves the launcher's own setting in
	    // place.
	    if (debug)
		browser.setDebug(debug);
	    browser.setConnectionItem(ci);
	    browser.setUp();
	    browser.preload(args);
	    browser.interpret();
	} catch (Exception e) {
	    if (tl1 != null && tl1.enabled)
		TraceSupport.t(
		    3,
		    this,
		    "caught an exception...." + e.toString(),
		    tl1);
	    // Event and VoiceServerException messages are logged on their own. Other exceptions also
	    // get a stack trace. Either way the caller gets 547 with the text.
	    if (e instanceof Event || e instanceof VoiceServerException) {
		Log.log("E", e.getMessage());
		retVal = new ReturnData(547, e.getMessage());
	    } else {
		Log.log(
		    "E",
		    "DTVoicelet.run() caught an exception...." + e.toString());
		Log.log("E", e.toString());
		e.printStackTrace();
		retVal = new ReturnData(547, e.toString());
	    }
	}

	// Because exceptions are caught above, teardown runs after both success and failure. An Error,
	// which is not an Exception, skips it.
	browser.tearDown();
	if (tl1 != null && tl1.enabled)
	    TraceSupport.x(2, this, "interpret", tl1);
	return retVal;
    }
}
