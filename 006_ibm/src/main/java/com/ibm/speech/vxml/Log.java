/*
 * Static logging facade. Class loading obtains the trace listener, optionally enables tracing from
 * system properties and creates the trace manager. log and loglog split text into lines and trace
 * each line when the listener is enabled; they also send a line to Logger for errors, for loglog,
 * or when debug is on. The Throwable and URL variants trace exceptions and whole documents.
 */
package com.ibm.speech.vxml;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;
import com.ibm.telephony.directtalk.tracemanager.TraceManagerImpl;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

class Log {
	
	public static final String copyright =
		"Licensed Materials - Property of Acme "
			+ "5648-A79 (C) Copyright Acme Corp. 1998, 2001 "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Corp.";
			
	public static final String sccsid =
		"@(#) com/ibm/speech/vxml/Log.java, Browser, Park, updtIY51179 SID=1.18 modified 02/08/16 09:30:07 extracted 04/01/14 20:11:42";
		
	private static TraceListener tl1 = null;

	private static String traceClass = "VXML Log";

	/**
	 * debug, set only by setTraceLevel, routes every message to Logger; dbg, set from vxml.debug
	 * or trace level 9, gates dbg().
	 */
	private static boolean debug = false;
	
	private static final String categoryError = "E";
	private static final String categoryWarn = "W";
	
	static boolean dbg = Util.getBoolean("vxml.debug", false);
	
	static {
		// On IllegalArgumentException the listener is looked up by name instead. On
		// UnknownHostException it stays null, which every later use checks.
		try {
			tl1 = TraceListener.create("VoiceServer");
		} catch (IllegalArgumentException e) {
			tl1 = TraceListener.getByName("VoiceServer");
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		
		// Default port used when rmi.port is not set.
		String rmiPort = System.getProperty("rmi.port");
		if (rmiPort == null)
			rmiPort = "26924";

		if (System.getProperty("trace.option") != null && tl1 != null) {
			tl1.setEnabled(true);
			// When trace.option is set, tracing is enabled at its integer value, or at 2 if the
			// value does not parse; level 9 also turns on dbg.
			Integer defTraceLevel = Integer.getInteger("trace.option", 2);
			tl1.setTraceLevel(defTraceLevel.intValue());
			
			if (defTraceLevel.intValue() == 9)
				dbg = true;
		}
		// Initialize the RMI server connections
		try {
			// The instance is not kept; a RemoteException is printed and class loading continues.
			new TraceManagerImpl(
				"//:"
					+ rmiPort
					+ "/"
					+ "VoiceServer");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	static void exit() {
	}
	static void log(String category, String text) {
		logInternal(category, text, "6300", false);
	}
	static void loglog(String text) {
		logInternal("L", text, "6399", true);
	}

	/**
	 * which starts at -1, meaning trace only, and becomes 0 for the error category, when debug is
	 * on, or for end-of-call text. Both "\r" and "\n" split lines, and empty lines are skipped:
	 * log("W","a\nb") with debug off traces "W a" and "W b" and sends nothing to Logger. Logger
	 * failures are ignored.
	 */
	static void logInternal(
		String category,
		String text,
		String msgCode,
		boolean endofCall) {
		Object[] parms = null;
		int which = -1;
		if (categoryError.equals(category)
			|| Log.debug
			|| endofCall == true) {
			which = 0;
		}
		if ((tl1 != null && tl1.enabled) || which != -1) {
			StringTokenizer st = new StringTokenizer(text, "\r\n");
			while (st.hasMoreTokens()) {
				String m = st.nextToken();
				if (tl1 != null && tl1.enabled) {
					TraceSupport.t(
						1,
						traceClass,
						category + " " + m,
						tl1);
				}
				if (which != -1) {
					parms = new Object[2];
					parms[0] = category;
					parms[1] = m;
					// message level: 2 for errors, 1 for warnings, 0 otherwise
					if (Log.categoryError.equals(category)) {
						which = 2;
					} else if (Log.categoryWarn.equals(category)) {
						which = 1;
					} else {
						which = 0;
					}
					try {
						Logger.log(
							new LogMessage(which, msgCode, parms));
					} catch (LogException le) {
					}
				}
			}
		}
	}
	/**
	 * The exception text goes to trace when the listener is enabled and to Logger at level 2 when
	 * debug is on; the stack trace is printed only if showTrace is set.
	 */
	static void log(Throwable ex, boolean showTrace) {
		String msgOut = ex.toString();
		if (tl1 != null && tl1.enabled) {
			TraceSupport.t(
				1,
				traceClass,
				msgOut,
				tl1);
		}
		if (Log.debug) {
			Object parms[] = { msgOut };
			try {
				Logger.log(
					new LogMessage(
						2,
						"6300",
						parms));
			} catch (LogException le) {
			}
		}
		if (showTrace)
			ex.printStackTrace();
	}
	static void log(Throwable ex) {
		log(ex, false);
	}
	/**
	 * Does nothing unless Main.logURLs or force is set. The URL is read in chunks of up to 10000
	 * chars, each traced when enabled, and the stream is closed even if reading fails; any
	 * exception is logged with its stack trace and not thrown.
	 */
	static void log(URL url, boolean force) {
		try {
			if (!Main.logURLs && !force)
				return;
			if (tl1 != null && tl1.enabled) {
				TraceSupport.t(
					1,
					traceClass,
					"-- start url" + url,
					tl1);
			}

			// Read the whole file
			InputStream urlStream = url.openStream();
			try {
			Reader inputStreamReader = new InputStreamReader(urlStream);
			char[] buffer = new char[10000];
			int count;
			while ((count = inputStreamReader.read(buffer)) > 0) {
				if (tl1 != null && tl1.enabled) {
					TraceSupport.t(
						1,
						traceClass,
						new String(buffer, 0, count),
						tl1);
				}
			}
			} finally {
				urlStream.close();
			}
			if (tl1 != null && tl1.enabled) {
				TraceSupport.t(
					1,
					traceClass,
					"-- end " + url,
					tl1);
			}
		} catch (Exception ex) {
			log(ex, true);
		}
	}
	static void dbg(String str) {
		if (Log.dbg)
			Log.log("D", str);
	}
	static void prt(String str) {
	}
	/**
	 * Turns on Logger output for every later message, and enables the listener at the given level
	 * when one exists.
	 */
	static void setTraceLevel(int level) {
		Log.debug = true;
		if (tl1 != null) {
			tl1.setTraceLevel(level);
			tl1.setEnabled(true);
		}
	}
}
