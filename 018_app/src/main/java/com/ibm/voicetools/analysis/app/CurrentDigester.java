/*
 * Reads a recognition log and returns, one at a time, only the lines that mark recognition
 * activity, each as a LogLine of type 1. setStream must be called first to wrap the input in a
 * reader. readLine skips non-matching lines, then fills in the message, the engine id, tid and tag
 * from the first parenthesized group, and an absolute time. Because the log stamps carry only
 * month and day, parseDate takes the year from the moment the digester was constructed.
 */
package com.ibm.voicetools.analysis.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class CurrentDigester extends Digester {
	InputStream stream = null;
	BufferedReader br = null;
	long timeOffset = 0;
	long lastOffset = 0;
	int counter = 0;
	LogSource dataSource = null;
	
	/**
	 * Formatter for the month-day-time stamp; nowDate and nowGc fix the reference moment and year
	 * once, at construction.
	 */
	DateFormat df = null;
	Date nowDate = null;
	
	GregorianCalendar nowGc = null;
	
	public CurrentDigester() {
		df = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
		nowDate = new Date();
		nowGc = new GregorianCalendar();
		nowGc.setTime(nowDate);
	}
	
	/**
	 * @see com.ibm.voicetools.analysis.app.Digester#setStream(InputStream, LogSource)
	 */
	public void setStream(InputStream stream, LogSource source ) {
		this.stream = stream;
		dataSource = source;
		br = new BufferedReader( new InputStreamReader( stream ) );
	}
	
	/**
	 * Returns null at end of input, and an empty LogLine of type -1 if no stream has been set.
	 */
	public LogLine readLine() throws IOException {
		LogLine currentLine = new LogLine();
		boolean done = false;
		String line = null;
		int recognition = 0;
		int islash = 0;
		if (br == null) {
			return currentLine;
		}

		while (!done) {
			line = br.readLine();
			if (line == null) {
				return null;
			}
			// Counts every physical line, skipped ones included, so sourceLine is the 1-based line
			// number of the returned line.
			counter++;
			
			recognition = 0;
			if (line.startsWith( "INF " )) { // an recognition event
				// The closing parenthesis is searched for from index 24 onward.
				int isearchspot = 24;
				boolean innerDone = false;
				int ifoundrparen = -1;
				for (int i = isearchspot;!innerDone && i < line.length();i++) {
					if (line.charAt( i ) == ')') {
						innerDone = true;
						ifoundrparen = i;
					}
				}
				if (ifoundrparen != -1) {
					// the message text follows the closing parenthesis and a separator
					islash = Math.min(ifoundrparen + 2, line.length());
					String tail = line.substring( islash );
					if (tail.startsWith( "from tsm:  request recognize" ) ||
							tail.startsWith( "Words:" ) ||
							tail.startsWith( "Annos:" ) ||
							tail.startsWith( "Vocab:" ) ||
							tail.startsWith( "Score:" ) ||
							tail.startsWith( "sendFinalResult" ) ||
							tail.startsWith( "sendErrorResult" ) ||
							tail.startsWith( "UtteranceCompleteCB" ) ||
							tail.startsWith( "portAtServer" )) {
						recognition = 1;
						currentLine.type = 1;
					}
				}
			}
			
			if (recognition == 1) {
				done = true;
			}
		}
		
		currentLine.source = dataSource;
		currentLine.sourceLine = counter;
		currentLine.message = line.substring( islash );
		// now lets look for the matching parameters within the parentheses.
		int i1 = line.indexOf( '(' );
		int i2 = line.indexOf( ')' );
		// The group between the first '(' and first ')' is split on commas, so
		// "x.E1.y,tid=7,tag=z" gives engineid "E1", tid "7" and tag "z". Missing tokens stay null
		// and leave their fields unset.
		if (i1 != -1 && i2 != -1) {
			String saveparms = line.substring(i1 + 1, i2);
			
			StringTokenizer st = new StringTokenizer( saveparms, "," );
			String engstr = null;
			String tidstr = null;
			String tagstr = null;
			try {
				engstr = st.nextToken();
				tidstr = st.nextToken();
				tagstr = st.nextToken();
			} catch (NoSuchElementException e) {
				
			}
			if (engstr != null) {
				int iengstr = engstr.indexOf(".");
				int iengstr2 = engstr.indexOf(".",iengstr+1);
				if (iengstr != -1 && iengstr2 != -1)
					currentLine.engineid = engstr.substring(iengstr + 1, iengstr2);
			}
			if (tidstr != null && tidstr.indexOf('=') != -1)
				currentLine.tid = tidstr.substring(tidstr.indexOf('=')+1);
			if (tagstr != null && tagstr.indexOf('=') != -1)
				currentLine.tag = tagstr.substring(tagstr.indexOf('=')+1);
		}
		currentLine.time = parseDate( line );
		return currentLine;
	}
	
	/**
	 * Reads characters 4 to 21 as month, day and time and applies the year of construction; a
	 * result later than the construction moment is moved back one year, so a December stamp read
	 * in January lands in the previous year. Any exception, such as a line shorter than 22
	 * characters, prints a trace and yields -1.
	 */
	private long parseDate( String input ) {
		long ret = -1;
		try {
			String sub1 = input.substring(4, 22);
			Date processDate = df.parse(sub1, new ParsePosition(0));
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(processDate);
			gc.set(Calendar.YEAR, nowGc.get(Calendar.YEAR));
			ret = gc.getTime().getTime();
			if (ret > nowDate.getTime()+0){
				// we assume this is in last year (since time parsed for this year is in the future)
				gc.set(Calendar.YEAR, nowGc.get(Calendar.YEAR)-1);
				ret = gc.getTime().getTime();
			}
			processDate = null;
			gc = null;
			sub1 = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
