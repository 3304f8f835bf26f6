package com.ibm.voicetools.analysis.app;

/*
 * The LogLine class represents a single log entry, usually one line of text.
 */

public class LogLine {

	public LogSource source;
	public long sourceLine;
	public long time;
	public int type;
	public int subtype;
	public String message = null;
	public String originalLine = null;
	
	public String engineid = null;
	public String tid = null;
	public String tag = null;
	public String data = null;
	
	public LogLine() {
		source = null;
		// type stays -1 unless a digester matches a line.
		type = -1;
	}
	
}
