package com.ibm.telephony.directtalk;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Copies bytes from input to output until end of input, for running on its own thread. tl1 must be
 * non-null.
 */
public class LogWriter implements Runnable{
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/LogWriter.java, SystemManagement, Park, updtIY51179 SID=1.10 modified 02/06/20 15:00:14 extracted 04/01/14 20:03:41";

	private OutputStream output;
	private BufferedInputStream input;
	private TraceListener tl1;
	private boolean autoCloseOutput;

	/**
	 * With autoCloseOutput false the output stays open for the caller. The input is never closed
	 * here.
	 */
	public LogWriter(OutputStream output, BufferedInputStream input, boolean autoCloseOutput, TraceListener tl1){
		super();

		this.output = output;
		this.input = input;
		this.tl1 = tl1;
		this.autoCloseOutput = autoCloseOutput;
	}

	public LogWriter(OutputStream output, BufferedInputStream input, TraceListener tl1)
	{ this(output, input, true, tl1); }

	/**
	 * With no output, bytes are read and thrown away until end of input.
	 */
	public LogWriter(BufferedInputStream input, TraceListener tl1)
	{ this(null, input, tl1); }

	public void run(){
		int c;
		String traceMethod = "run";
		String traceClass = "LogWriter";

		if(tl1.enabled) TraceSupport.e(2, traceClass, traceMethod + "() entry", tl1);

		// keep copying until the input is exhausted or fails, carrying on after output errors
		while(true){
			try{
				while((c = input.read()) != -1){
					try{
						output.write(c);
					}catch(IOException e){
						// After an output IOException the copy resumes with the next read.
						if(tl1.enabled) TraceSupport.t(3, traceClass, "IO error " + e.getMessage(), tl1);
					}
				}
			}catch(IOException e){
				// a read failure ends the copy
				if(tl1.enabled) TraceSupport.t(3, traceClass, "IO error " + e.getMessage(), tl1);
			}catch(NullPointerException e){
				// no output stream: the byte is discarded and the input keeps draining
				continue;
			}

			try{
				if(output != null && autoCloseOutput)
					output.close();
			}catch(IOException e){
				// do nothing
			}

			if(tl1.enabled) TraceSupport.x(2, traceClass, traceMethod, tl1);
			return;
		}
	}
}
