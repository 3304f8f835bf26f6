package com.ibm.speech.vxml;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.hursley.devtools.PrintStreamLogServiceProvider;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.beans.directtalk.Voicelet;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.BindException;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;
import com.ibm.telephony.directtalk.VoiceResponseLocale;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * <b>Voicelet running the VoiceXML browser under DirectTalk.</b> The first
 * page is taken from the URI parameter. The optional parameters are DEBUG,
 * PRELOAD (preload the pages named by the URI... parameters) and PRI (the
 * preload retry interval in seconds, -1 for no retry).
 * </p>
 * <p>
 * The voicelet can also be run from the command line through
 * {@link #main(String[])}.
 * </p>
 */

public class DTVoicelet extends Voicelet {
	// "what string" identifier
	public static final String sccsid =
		"@(#) com/ibm/speech/vxml/DTVoicelet.java, Browser, Park, updtIY51179 SID=1.65 modified 03/01/09 09:40:16 extracted 04/01/14 20:11:56";
	public static final String copyright =
		"Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 "+
		"All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "+
		"disclosure restricted by GSA ADP Schedule Contract with "+
		"IBM Corp.";

	// command line option keys
	static final String DEBUG = "-debug";
	static final String IPADDR = "-ipaddr";
	static final String NODENAME = "-nodename";
	static final String HOSTNAME = "-hostname";
	static final String RMIPORT = "-rmiport";
	static final String APPNAME = "-appname";
	static final String LOOP = "-loop";
	static final String LOCALE = "-locale";

	/**
	 * Converted to milliseconds in run.
	 */
	static final long DEFAULT_RETRY_INTERVAL = 10; // seconds if unspecified

	// counts the voicelets run, used to name their threads
	static int voiceletCounter = 0;
	static final String THREAD_NAME = "DTVoicelet-";

	// cleared to stop taking calls
	boolean keepRunning = true;
	// when set, only one call is taken
	boolean oneShot = false;
	// time between preload attempts, may be set by the PRI parameter
	long retryInterval = DEFAULT_RETRY_INTERVAL;

	// The Trace listener, and the trace class we are using
	protected TraceListener tl1 = null;
	protected static final String traceClass = "DTVoicelet";

	// our actual browser implementation
	protected VXMLBrowserLauncher browser = new VXMLBrowserLauncher();

	/**
	 * Default Constructor
	 */
	public DTVoicelet() {

		traceSetup(false);

		if (tl1.enabled)
			TraceSupport.e(2, this, "ctor", tl1);
		if (tl1.enabled)
			TraceSupport.x(2, this, "ctor", tl1);
	}

	/**
	 * Enables tracing based on the newDebug variable. Debug tracing uses
	 * trace level 9; the trace.option system property forces tracing on
	 * at the level it gives.
	 * 
	 * @param newDebug
	 *            true for debug, false for standard tracing.
	 */

	public void traceSetup(boolean newDebug) {
		try {
			try {
				tl1 = TraceListener.create(traceClass);
			} catch (IllegalArgumentException iae) {
				// DirectTalk throws this if the traceClass is already
				// registered
				// so we just swallow it here
				tl1 = TraceListener.getByName(traceClass);
			}
			boolean debug = newDebug;
			int traceLevel = 0;
			// If the trace.option system variable is set then force trace on
			if (System.getProperty("trace.option") != null) {
				debug = true;
				traceLevel = Integer.getInteger("trace.option", 2).intValue();
			} else if (debug)
				traceLevel = 9;

			tl1.setEnabled(debug);
			tl1.setTraceLevel(traceLevel);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Takes calls and interprets the VoiceXML application for each of them
	 * until stopped, or after one call in one-shot mode.
	 * 
	 * @see com.ibm.telephony.beans.directtalk.Voicelet#run()
	 */

	public void run() {
		ApplicationProperties args = this.getApplicationProperties();
		boolean debug = false;
		boolean preload = false;

		// With no parameter table, DEBUG and PRELOAD stay false and PRI is not read.
		if (args.getParameters() != null) {
			String strDebug = (String) args.getParameters().get("DEBUG");
			debug = (strDebug != null) && strDebug.equals("true");
			// Unlike DEBUG, PRELOAD ignores case.
			String strPreload = (String) args.getParameters().get("PRELOAD");
			preload =
				(strPreload != null)
					&& strPreload.equalsIgnoreCase("true");
		}
		traceSetup(debug);
		if (tl1.enabled)
			TraceSupport.e(2, this, "run", tl1);
		if (tl1.enabled)
			TraceSupport.t(
				5,
				this,
				"debug=" + debug + " preload=" + preload,
				tl1);

		// give each voicelet thread a unique name
		int thread;
		synchronized (DTVoicelet.class) {
			thread = ++voiceletCounter;
		}
		if (tl1.enabled)
			TraceSupport.t(
				3,
				this,
				"changing thread name from "
					+ Thread.currentThread().getName()
					+ " to "
					+ THREAD_NAME
					+ String.valueOf(thread),
				tl1);
		Thread.currentThread().setName(
			THREAD_NAME + String.valueOf(thread));

		PrintStream callLog = null;
		DateFormat format = null;
		String p = null, uri = null;
		p = System.getProperty("vxml.call.log");
		// The call log is only opened when vxml.call.log is non-empty. For node N1 on the third
		// voicelet the file is N1-DTVoicelet-3.txt. If the open fails, callLog stays null and no
		// records are written.
		if (p != null && !p.equals("")) {
			String node = ApplicationManagerImpl.getNodeName();
			String host = ApplicationManagerImpl.getHostName();
			String logDir = System.getProperty("log.directory");
			String logFile =
				logDir
					+ File.separator
					+ node
					+ "-"
					+ THREAD_NAME
					+ String.valueOf(thread)
					+ ".txt";
			try {
				callLog = new PrintStream(new FileOutputStream(logFile));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (args.getParameters() != null)
			{
				 uri = (String) args.getParameters().get("URI");
				 // "?" marks a missing URI in the records. With no parameters at all, uri stays
				 // null.
				 if (uri==null)
					 uri="?";
			}
			format = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss z");

		}

		Object ch = null;

		if (args.getParameters() != null) {

			// see if configuration specifies a preload attempt retry interval
			String strpri = (String) args.getParameters().get("PRI");
			if (strpri != null) {
				if (tl1.enabled)
					TraceSupport.t(
						5,
						this,
						"Configuration specifies preload retry interval of "
							+ strpri
							+ "(s)",
						tl1);
				try {
					// PRI accepts -1 for no retry or a positive number of seconds. 0 or anything
					// below -1 is logged and replaced by 10. A non-number keeps the current
					// interval.
					retryInterval = Long.valueOf(strpri).longValue();
					// restrict input specification to {-1, 1-n}
					if (retryInterval < -1 || retryInterval == 0) {
						Log.log(
							"E",
							"Invalid PRI parameter value ("
								+ strpri
								+ ") specified in default.cff! Defaulting to "
								+ DEFAULT_RETRY_INTERVAL
								+ "secs");
						retryInterval = DEFAULT_RETRY_INTERVAL;
					}
				} catch (NumberFormatException nfe) { /* keeps the current retry interval */
				}
			}
		}

		// set the time in ms between preload attempts
		// special case: -1: Don't retry
		if (retryInterval > 0) // -1=NORETRY, 1=1s, etc.
			retryInterval *= 1000; // s --> ms
		if (tl1.enabled)
			TraceSupport.t(
				5,
				this,
				"Browser preload retry interval set to "
					+ retryInterval
					+ "(ms)",
				tl1);

		try {
			if (debug)
				browser.setDebug(true);
			// doPreload always clears keepRunning. With PRELOAD=true the call loop never starts,
			// and run only warms the cache before tearing down.
			if (preload)
				doPreload(args);
			long et, rt;
			et = rt = 0;
			String cli = null;
			String did = null;

			while (keepRunning == true) {
				// Preload is retried without limit while the interval is positive. Only Event and
				// VoiceServerException are retried. Anything else is rethrown and ends run.
				for (int i = 0;; i++) {	// i is for logging preload retry attempts
				    try {
				    // preload the browser before the call starts
					browser.setUp();					
					browser.preload(args);
				    } catch (Exception e) {
				      // an exception has occured during preload!
						if (e instanceof Event
							|| e instanceof VoiceServerException) {
							// If 'one shot' mode specified or retry disabled, an exception
						    // causes VoiceXML processing to terminate. Otherwise, log the
						    // exception, wait for the retry interval and re-attempt preload.
							if (oneShot == true || retryInterval == -1) {
								// In one-shot mode, or when retry is off, the first preload
								// failure goes to the outer handler, which logs it and tears down.
								throw e;
							}
							if (tl1.enabled)
								TraceSupport.t(
									3,
									this,
									"Browser preload failed! " + e,
									tl1);
							// don't clutter the log file with details, for
							// failed preload attempts after the first
							if (i == 0)
								Log.log("E", "Browser preload failed! " + e);
							// insert a sleep interval between preload attempts
							try {
								if (tl1.enabled)
										TraceSupport.t(
											3,
											this,
											"About to sleep before retrying Browser preload in "
												+ retryInterval
												+ "(ms)",
											tl1);
								// An interrupt only cuts the wait short. The retry still happens.
								Thread.currentThread().sleep(retryInterval);
							} catch (InterruptedException ie) { /*ignored*/
							}
							// reset the browser and re-attempt the preload
							continue;
						} else {
							throw e;
						 }
				    }
				    // Leaves the retry loop once setUp and preload both succeed.
				    break;
				}
				try {
					// A call's record is written on the next pass, after the preload for the
					// following call, or once the loop ends. rt != 0 skips the first pass. CLD is the seconds from answer
					// to return, so et=1000 and rt=61000 give 60. BRT is the milliseconds since
					// the return, which covers the re-preload.
					if (callLog != null && rt != 0) {
						logCall(callLog, format, uri, did, cli, et, rt);
						rt = 0;
					}
					browser.waitForCall();
					if (callLog != null) {

						// The call start is taken once waitForCall returns. ANI and DNIS are only
						// read when logging.
						et = System.currentTimeMillis();
						cli = browser.ci.getANI();
						did = browser.ci.getDNIS();
					}
					browser.interpret();
					browser.returnCall();
					if (callLog != null) {
						rt = System.currentTimeMillis();
					}
				} catch (BindException bin) {
					// Every BindException stops the loop. Types 4 and 2 stop it without the error
					// message.
					if (bin.getExceptionType()
						!= 4
						&& bin.getExceptionType()
							!= 2) {
						Log.log(
							"E",
							"DTVoicelet.run() Unable to get inbound call, terminating!");
					}
					keepRunning = false;
				}
				// main sets oneShot unless -loop is given. The field itself defaults to false.
				if (oneShot == true)
					keepRunning = false;
			}
			if (callLog != null && rt != 0)
				logCall(callLog, format, uri, did, cli, et, rt);

		} catch (Exception e) {
			if (tl1.enabled)
				TraceSupport.t(
					3,
					this,
					"caught an exception...." + e.toString(),
					tl1);
			if (e instanceof Event) {
				Log.log("E", e.toString());
			} else if (e instanceof VoiceServerException) {
				Log.log("E", e.getMessage());
			} else {
				Log.log(
					"E",
					"DTVoicelet.run() caught an exception...." + e.toString());
				Log.log("E", e.toString());
				e.printStackTrace();
			}
		}
		// Runs after the loop ends or an exception is logged.
		browser.tearDown();
		if (callLog != null)
			callLog.close();
		if (tl1.enabled)
			TraceSupport.x(2, this, "run", tl1);
	}

	/**
	 * Writes one call's record. CLD is the seconds from answer (et) to return (rt); BRT is the
	 * milliseconds since the return.
	 */
	private static void logCall(PrintStream callLog, DateFormat format, String uri, String did,
			String cli, long et, long rt) {
		callLog.println(
			"DAT="
				+ format.format(new Date(et))
				+ " APP="
				+ uri
				+ " CDN="
				+ did
				+ " CGN="
				+ cli
				+ " CLD="
				+ ((rt - et) / 1000)
				+ " BRT="
				+ (System.currentTimeMillis() - rt));
	}

	/**
	 * @see com.ibm.telephony.beans.directtalk.Voicelet#voiceAppStop()
	 */
	public void voiceAppStop() {
		if (tl1.enabled)
			TraceSupport.e(
				2,
				this,
				"voiceAppStop",
				tl1);
		// The loop checks this flag only at the top of each pass, so the current call and preload
		// finish first.
		keepRunning = false;
		if (tl1.enabled)
			TraceSupport.x(
				2,
				this,
				"voiceAppStop",
				tl1);
	}

	/**
	 * Preloads, once and without retry, every parameter whose key starts with URI, in Hashtable
	 * order. The first failure stops the rest. keepRunning is always cleared.
	 */
	void doPreload(ApplicationProperties parmSet) {
		if (tl1.enabled)
			TraceSupport.e(2, this, "doPreload", tl1);

		try {
			// preload the browser before the call starts
			browser.setUp();
			ApplicationProperties appProps = (ApplicationProperties) parmSet.clone();
			Vector listURI = new Vector();
			Hashtable props = parmSet.getParameters();
			if (props != null) {
				Enumeration e = props.keys();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					if (key.startsWith("URI")) {
						listURI.add(props.get(key));
					}
				}

			} else {
				// With no parameter table the list stays empty, so nothing is preloaded.
				Log.log("E", "Cache preload failed, no URI... parameters specified!");
			}
			Enumeration uris = listURI.elements();
			while (uris.hasMoreElements()) {
				String uri = (String) uris.nextElement();
				Log.log("I", "Cache preloading " + uri);
				// Each URI in turn is put under the URI key and passed to the browser.
				props.put("URI", uri);
				appProps.setParameters(props);
				browser.preload(appProps);
			}
		} catch (Exception e) {
			Log.log(
				"E",
				"Cache preload caught an exception...." + e.toString());
			if (e instanceof Event) {
				Log.log("E", e.toString());
			} else if (e instanceof VoiceServerException) {
				Log.log("E", e.getMessage());
			} else {
				Log.log("E", e.toString());
				e.printStackTrace();
			}
		}
		keepRunning = false;
		if (tl1.enabled)
			TraceSupport.x(2, this, "doPreload", tl1);
	}

	/**
	 * Options taking a value need one after them. Any unrecognized argument sets the URI to the
	 * last argument, so the URI must come last.
	 */
	public static void main(String[] parms) {

		String platformClass = "com.ibm.speech.vxml.DTPlatform";
		String mediaClass = "com.ibm.speech.vxml.DTMedia";
		String iChannelClass = "com.ibm.speech.vxml.DTInChannel";
		String oChannelClass = "com.ibm.speech.vxml.DTOutChannel";

		// optional parms, to be populated by looking for
		// recognized keys in the incoming parm list.
		String uri = null;
		String appName = null;
		String node = null;
		String host = null;
		String ipaddr = null;
		String rmiport = null;
		String locale = null;

		// flags set by recognized keys
		boolean debug = false;
		boolean oneShot = true;

		// loop thru the optional parm list...
		for (int i = 0; i < parms.length; i++) {

			// first look for explicit key/value pairs...

			if (parms[i].equalsIgnoreCase(DEBUG)) {
				debug = true;
				continue;
			}

			if (parms[i].equalsIgnoreCase(LOOP)) {
				oneShot = false;
				continue;
			}

			if (parms[i].equalsIgnoreCase(APPNAME) && (parms.length > i + 1)) {
				i++;
				appName = parms[i];
				continue;
			}
			if (parms[i].equalsIgnoreCase(NODENAME) && (parms.length > i + 1)) {
				i++;
				node = parms[i];
				continue;
			}
			if (parms[i].equalsIgnoreCase(HOSTNAME) && (parms.length > i + 1)) {
				i++;
				host = parms[i];
				continue;
			}
			if (parms[i].equalsIgnoreCase(RMIPORT) && (parms.length > i + 1)) {
				i++;
				rmiport = parms[i];
				continue;
			}
			if (parms[i].equalsIgnoreCase(IPADDR) && (parms.length > i + 1)) {
				i++;
				ipaddr = parms[i];
				continue;
			}
			if (parms[i].equalsIgnoreCase(LOCALE) && (parms.length > i + 1)) {
				i++;
				locale = parms[i];
				continue;
			}

			// if you get here, then you're not a recognized key, so the
			// URI is taken from the last parm ...

			uri = parms[parms.length - 1];
		}

		// if no URI can be found, show usage and terminate...
		if (uri == null) {
			System.out.println("Error. No target URI specified!");
			System.out.println(" ");
			System.out.println(" ");
			System.out.println("  Command format is:");
			System.out.println(
				"     vxml [-appname appName] [-nodename nodeName] [-ipaddr ipaddr]");
			System.out.println(
				"          [-rmiport portNumber] [-locale locale] [-loop] [-debug]  uri");
			System.out.println(" ");
			System.out.println("  where:");
			System.out.println(
				"     uri       is the first page of VoiceXML to be loaded.");
			System.out.println("  and optionally:");
			System.out.println(
				"     -appname  is the name to use when conecting to voice response node.");
			System.out.println(
				"     -nodename is the name of the voice response node to use.");
			System.out.println(
				"     -ipaddr   is the TCP/IP address of the voice response node machine.");
			System.out.println(
				"     -rmiport  is the TCP/IP port number to be used for RMI communication.");
			System.out.println(
				"     -locale   is the initial locale of the vxml application.");
			System.out.println(
				"     -loop     requests the application take multiple calls, one after another.");
			System.out.println(
				"     -debug    requests output of basic debugging information.");
			System.out.println(" ");
			System.exit(0);
		}

		// set up the logging engine...
		try {
			// A LogException here is ignored, and messages then lack the console provider.
			Logger.addLogServiceProvider(
				"Print message",
				new PrintStreamLogServiceProvider(
					"Print message",
					new PrintWriter(
						new OutputStreamWriter(System.out),
						true)));
		} catch (LogException e1) {
		}

		Logger.addLogCatalogue(
			NLSServices.getMessageCatalogue(
				"com.ibm.telephony.directtalk.DTJMessages"));

		// stash the parms we were passed in a properties obj so we can
		// continue with the same logic path as is used when running
		// under DirectTalk.

		ApplicationProperties props = new ApplicationProperties();

		if (appName != null) {
			props.setApplicationName(appName);
		}
		if (node != null) {
			props.setNodeName(node);
		}
		if (ipaddr != null) {
			props.setIPAddress(ipaddr);
		} else if (host != null) {
			props.setIPAddress(host);
		}
		if (rmiport != null)
			props.setRMIPortNumber(rmiport);
		if (locale != null) {
			props.setLocale(VoiceResponseLocale.makeLocale(locale, true));
		}

		// load the parameters that the voicelet will look
		// for when we run it in a moment...

		Hashtable pp = new Hashtable();

		// These mirror the parameters DirectTalk would supply. Without PRELOAD or PRI, run skips
		// the cache preload and uses the default retry interval.
		pp.put("URI", uri);

		if (debug)
			pp.put("DEBUG", "true");
		else
			pp.put("DEBUG", "false");

		props.setParameters(pp);

		// we're now ready to run the voicelet

		DTVoicelet vxml = new DTVoicelet();

		vxml.setApplicationProperties(props);
		vxml.oneShot = oneShot;
		vxml.run();
		// Exits once run returns, whatever the outcome.
		System.exit(0);
	}
}
