package com.ibm.voicetools.analysis.app;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a log stream into LogLine records. getDigester picks the implementation.
 */
public abstract class Digester {
	
	public static final int VXML_LOG = 1;
	public static final int CURRENT_LOG = 2;
	
	/*
	 * Get a particular digester implementation
	 */
	static public Digester getDigester( int type ) {
		// Returns null for any type other than VXML_LOG or CURRENT_LOG, so callers must check the
		// result.
		if (type == VXML_LOG)
			return new VXMLDigester();
		if (type == CURRENT_LOG)
			return new CurrentDigester();
		return null;
	}
	
	/*
	 * Set the data stream to use as input
	 * @param stream The input stream to use.
	 * @param source The metadata corresponding to this stream.
	 */
	public abstract void setStream( InputStream stream, LogSource source );
	
	/*
	 * Pull a line of data from the input stream
	 * @return LogLine with one log entry
	 */
	public abstract LogLine readLine() throws IOException;
	
}
