/*
 * Routes browser log calls to a trace handler and a log handler. Each log method that takes a
 * severity turns its flags into a bit pattern with convertToBitPattern. It traces only when
 * bitmaskCheckBrowser finds that pattern in this component's inclusive mask and not in its
 * exclusive mask. It also writes to the log whenever the error (1), warning (2) or info (4) flag
 * is set. The constructor registers the instance with the trace handler, and setTraceLevel turns
 * the handler's masks back into SystemLogger priority flags.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.LogHandler;
import com.ibm.hursley.trace.MajorTraceComponent;
import com.ibm.hursley.trace.TraceHandler;
import com.ibm.hursley.trace.TraceLevel;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class VXML2BrowserLogger implements Logger, MajorTraceComponent {

	private TraceHandler trace;
	private LogHandler log;

	public static final String copyright = Copyright.copyright;

	public static final String sccsid = "@(#) com/ibm/wvr/vxml2/VXML2BrowserLogger.java, Trace, Free, Free_L030908 SID=1.26 modified 03/08/20 11:22:31 extracted 03/09/10 23:19:43";

	/**
	 * Added to every log id, so id 13 is sent as 2000013, and the overloads without an id send
	 * 2000000.
	 */
	public static final int browserOffset = 2000000;
	static int getBrowserComponentID(){
		return TraceLevel.getComponentID("VXML20intp");
	}
	/**
	 * Resolved once when the class loads; it indexes the handler's inclusive and exclusive mask
	 * arrays and is ORed into every bit pattern.
	 */
	public static final int browserComponentID = getBrowserComponentID();

	public VXML2BrowserLogger() {
		trace = TraceHandler.getInstance();
		log = LogHandler.getInstance();
		trace.registerMajorComponent(this);
		// Passing component 0 takes setTraceLevel's first branch, so the priority mask reflects
		// the handler's current masks from construction onward.
		setTraceLevel(0, TraceHandler.inclusiveBitmask[browserComponentID], TraceHandler.exclusiveBitmask[browserComponentID]);		
	}

	public void log(String value) {
		// 0x1000 is the bit convertToBitPattern sets for flag 8; this overload traces without
		// checking any mask and never writes to the log.
		int pattern = 0x1000;
		trace.trace(browserOffset, pattern | browserComponentID, 0, trace.getThreadID(), value);
	}

	// Severity flags: 1 error, 2 warning, 4 info; only these are also written to the log
	public void log(int severity, String message) {

		int logid = 0;
		int bpattern = convertToBitPattern(severity);
		
		// Trace output depends on the masks, while the log decision below depends only on the raw
		// severity, so each can happen without the other.
		if (bitmaskCheckBrowser(bpattern))
			trace.trace(browserOffset + logid, bpattern, 0, trace.getThreadID(), message);
		
		// Severity 96 (entry plus exit) gives a pattern that may be traced but is never logged;
		// severity 4 is always logged.
		if ((((severity & 2) == 2)
				|  (severity & 1) == 1 
				|  (severity & 4) == 4 )) {
			log.log(browserOffset + logid, bpattern, 0, trace.getThreadID(), message);
		}
	}

	public void log(int severity, int logid, String message) {

		int bpattern = convertToBitPattern(severity);
		
		if (bitmaskCheckBrowser(bpattern))
			trace.trace(browserOffset + logid, bpattern, 0, trace.getThreadID(), message);
		
		if ((((severity & 2) == 2)
				|  (severity & 1) == 1 
				|  (severity & 4) == 4 )) {
			log.log(browserOffset + logid, bpattern, 0, trace.getThreadID(), message);
		}
	}

	public void log(int severity, int logid) {

		int bpattern = convertToBitPattern(severity);
		
		if (bitmaskCheckBrowser(bpattern))
			trace.trace(browserOffset + logid, bpattern, 0, trace.getThreadID());
		
		if ((((severity & 2) == 2)
										|  (severity & 1) == 1 
										|  (severity & 4) == 4 )) {
			log.log(browserOffset + logid, bpattern, 0, trace.getThreadID());
		}
	}
	

	/**
	 * The throwable must be non-null; the stack trace is rendered into a string, and the trace
	 * receives the message and trace as a two-element array.
	 */
	public void log(int severity, String message, Throwable throwable) {

		int logid = 0;
		int bpattern = convertToBitPattern(severity);
		
		// Stack trace
		if (bitmaskCheckBrowser(bpattern)) {
			StringWriter bufferWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(bufferWriter);
			throwable.printStackTrace(printWriter);
			printWriter.flush();
			String stacktrace = bufferWriter.toString();
			printWriter.close();
			Object parms[] = { message, stacktrace };
			trace.trace(browserOffset + logid, bpattern, 0, trace.getThreadID(), parms);
		}
		// The stack trace is rendered again here because the first rendering exists only when the
		// trace branch ran.
		if ((((severity & 2) == 2)
							|  (severity & 1) == 1 
							|  (severity & 4) == 4 )) {
			StringWriter bufferWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(bufferWriter);			
			throwable.printStackTrace(printWriter);
			printWriter.flush();
			String stacktrace = bufferWriter.toString();
			printWriter.close();
			Object parms[] = { message, stacktrace };
			log.log(browserOffset + logid, bpattern, 0, trace.getThreadID(), parms);
		}	
	}

	public void log(int severity, int logid, Throwable throwable) {

		int bpattern = convertToBitPattern(severity);
		
		// Stack trace
		if (bitmaskCheckBrowser(bpattern)) {
			StringWriter bufferWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(bufferWriter);
			throwable.printStackTrace(printWriter);
			printWriter.flush();
			String stacktrace = bufferWriter.toString();
			printWriter.close();
			trace.trace(browserOffset + logid, bpattern, 0, trace.getThreadID(), stacktrace);
		}
		if ((((severity & 2) == 2)
							|  (severity & 1) == 1 
							|  (severity & 4) == 4 )) {
			StringWriter bufferWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(bufferWriter);			
			throwable.printStackTrace(printWriter);
			printWriter.flush();
			String stacktrace = bufferWriter.toString();
			printWriter.close();
			log.log(browserOffset + logid, bpattern, 0, trace.getThreadID(), stacktrace);
		}	
	}
	
	/**
	 * Always returns null, so callers get no writer from this logger.
	 */
	public PrintWriter getLogWriter() {
		return null;
	}

	/**
	 * @see com.ibm.vxi.utils.Logger#setLocale(Locale)
	 */
	public void setLocale(Locale locale) {
	}
	
	/**
	 * Clears the low ten bits (0x3ff) so that only flag bits from 0x400 upward are compared; e.g.
	 * severity 2 leaves 0x80000, which must be inclusive and not exclusive.
	 */
	private boolean bitmaskCheckBrowser(int severity) {

		severity &= 0xfffffc00;
		if (((severity & trace.inclusiveBitmask[browserComponentID]) != 0) 
				& ((severity & trace.exclusiveBitmask[browserComponentID]) == 0) ) {
			return true;
		} else {
			return false;
		}	
	}

	/*
	 * Maps browser priority flags to the trace bit pattern of the
	 * interpreter component.
	 */
	public static int convertToBitPattern (int priority) {

		// Flag 1 maps to 0x40000, 2 to 0x80000, 4 to 0x800, 8 to 0x1000, 0x10 to 0x400, 0x20 to
		// 0x4000, 0x40 to 0x8000 and 0x80 to 0x10000. For priority 0x60 the single-bit tests match
		// too, so the result is id|0xE000.
		int result = 0 | browserComponentID;
		if ((priority & 2) == 2) {
			result |= 0x80000;
		}
		if ((priority & 1) == 1) {
			result |= 0x40000;
		}
		if ((priority & 0x60) == 0x60) {
			result |= 0x2000;
		}
		if ((priority & 0x20) == 0x20) {
			result |= 0x4000;
		}
		if ((priority & 0x40) == 0x40) {
			result |= 0x8000;
		}
		if ((priority & 0x80) == 0x80) {
			result |= 0x10000;
		}
		if ((priority & 8) == 8) {
			result |= 0x1000;
		}
		if ((priority & 0x10) == 0x10) {
			result |= 0x400;
		}
		if ((priority & 4) == 4) {
			result |= 0x800;
		}
		return result;

	}

	/*
	 * Maps the interpreter component's trace bit pattern, less the excluded
	 * bits, back to browser priority flags.
	 */
	public static int convertToPriority(int bpattern, int severity) {
		
		int priority = 0;
		// Excluded bits are dropped first; e.g. inclusive 0xC0000 with exclusive 0x40000 yields
		// priority 2, not 3.
		bpattern &= (~severity);
		if ((bpattern & 0x40000) == 0x40000) {
			priority |= 1;
		}
		if ((bpattern & 0x80000) == 0x80000) {
			priority |= 2;
		}
		// Because 0x2000 maps to 0x60, the pattern 0x2000 alone comes back as both entry and exit.
		if ((bpattern & 0x2000) == 0x2000) {
			priority |= 0x60;
		}
		if ((bpattern & 0x4000) == 0x4000) {
			priority |= 0x20;
		}
		if ((bpattern & 0x8000) == 0x8000) {
			priority |= 0x40;
		}
		if ((bpattern & 0x10000) == 0x10000) {
			priority |= 0x80;
		}
		if ((bpattern & 0x400) == 0x400) {
			priority |= 0x10;
		}
		if ((bpattern & 0x800) == 0x800) {
			priority |= 4;
		}
		if ((bpattern & 0x1000) == 0x1000) {
			priority |= 8;
		}					
		return priority;
		
	}
		
	/**
	 * Gives an empty string when no listed flag is set, and a leading space when 0x60 is absent;
	 * e.g. 0x60 gives "Trace Entry Exit" and 3 gives " Warning Error".
	 */
	private static String bitPatternToString(int priority) {
		String result = new String();
		if ((priority & 0x60) == 0x60) {
			result = "Trace";
		}
		if ((priority & 0x20) == 0x20) {
			result += " Entry";
		}
		if ((priority & 0x40) == 0x40) {
			result += " Exit";
		}
		if ((priority & 2) == 2) {
			result += " Warning";
		}
		if ((priority & 1) == 1) {
			result += " Error";
		}
		return result;
	}

		/**
		 * Sends every severity flag 1000 times, including a throwable case, and prints progress
		 * every hundredth pass.
		 */
		public static void main(String[] args) {

		VXML2BrowserLogger browserLogger = new VXML2BrowserLogger();

		for (int i = 0; i < 1000; i++) {
			browserLogger.log(4, 13, "info");
			browserLogger.log(4, 23, new NullPointerException("info"));
			browserLogger.log(1, 33, "failure");
			browserLogger.log(2, 43, "warning");
			browserLogger.log(96, 53, "trace");
			browserLogger.log(32, 63, "traceentry");
			browserLogger.log(64, 73, "traceexit");
			browserLogger.log(128, 83, "cpuint");
			browserLogger.log(16, 93, "config");
			browserLogger.log(4, 103, "info");
			browserLogger.log(8, 113, "perf");
			if ((i%100) == 0) {
				System.out.println("done " + i);
			}
		}

		System.out.println("browser logger test complete");

	}
	
	public void setTraceLevel(int componentID, int inclusiveBits, int exclusiveBits) {
		// Only component 0 or this component's id changes the mask, and in both cases error,
		// warning and info are always added back on.
		if (componentID == 0) {
			int pattern = convertToPriority(inclusiveBits, exclusiveBits) 
							| 1 | 2 | 4;	
			SystemLogger.setPriorityMask(pattern);
		} else if (componentID == browserComponentID) {
			int pattern = convertToPriority(inclusiveBits, exclusiveBits) 
								| 1 | 2 | 4;
			SystemLogger.setPriorityMask(pattern);
		}
	}

}
