/*
 * Reads a VoiceXML trace line by line, classifying each by the character at index 13 and returning
 * only the wanted kinds as LogLines whose type is that character's code ('?' 63, 'A' 65, 'V' 86
 * and so on). Lines marked 'S' carry a full date stamp, from which extractDate sets a midnight
 * base that readLine adds to each line's time of day, so absolute times hold only after such a
 * line has been read. readLine also moves times forward a day when the trace crosses midnight, and
 * pulls a data field out of 'V' and 'F' lines.
 */
package com.ibm.voicetools.analysis.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VXMLDigester extends Digester {
	
	public static final int VXML_LOG = 1;
	public static final int CURRENT_LOG = 2;
	
	InputStream stream = null; // the source data stream
	BufferedReader br = null; // the buffered reader, which pulls data from the stream
	long timeOffset = 0; // the base time offset
	long lastOffset = 0; // the last time result seen (used for multiple-day systems)
	LogSource dataSource = null; // the source of the data
	int counter = 0; // the line counter (for reference)
	
	/**
	 * @see com.ibm.voicetools.analysis.app.Digester#setStream(java.io.InputStream, com.ibm.voicetools.analysis.app.LogSource)
	 */
	public void setStream(InputStream stream, LogSource source ) {
		this.stream = stream;
		dataSource = source;
		br = new BufferedReader( new InputStreamReader( stream ) );
	}
	
	// grab the date from date stamp line
	private void extractDate( String line)  throws IndexOutOfBoundsException  {
		long millisMidnight = 0;
		String hours = null;
		String minutes = null;
		String seconds = null;
		DateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
		String sub = line.substring( 36, 64 );
		try {
			Date processDate = df.parse(sub, new ParsePosition(0));
			millisMidnight = processDate.getTime();	
			hours = sub.substring(11,13);
			minutes = sub.substring(14,16);
			seconds = sub.substring(17,19);
			timeOffset = millisMidnight - (((Integer.parseInt(hours) * 60 * 60) +
				(Integer.parseInt( minutes ) * 60) + Integer.parseInt(seconds)) * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * @see com.ibm.voicetools.analysis.app.Digester#readLine()
	 */
	public LogLine readLine() throws IOException {
		// Returns an empty LogLine of type -1 when no stream is set, and null at end of input.
		LogLine currentLine = new LogLine();
		boolean done = false;
		String line = null;
		boolean goodLine = false;
		if (br == null) {
			return currentLine;
		}
		currentLine.source = dataSource;
		while (!done) {
			line = br.readLine();
			if (line == null) {
				return null;
			}
			counter++;
			goodLine = false;
			try {
				// A line shorter than 14 characters throws here and is skipped, like the '#', 'D',
				// 'K', 'X' and 'S' kinds; unknown markers are printed and skipped too.
				switch (line.charAt(13)) {
				case '#':
					break;
				case '?':
					goodLine = true;
					currentLine.type = 63;
					break;
				case 'A':
					goodLine = true;
					currentLine.type = 65;
					break;
				case 'C':
					goodLine = true;
					currentLine.type = 67;
					break;
				case 'D':
					break;
				case 'E':
					goodLine = true;
					currentLine.type = 69;
					break;
				case 'F':
					goodLine = true;
					currentLine.type = 70;
					break;
				case 'H':
					goodLine = true;
					currentLine.type = 72;
					break;
				case 'K':
					break;
				case 'S':
					extractDate( line );
					break;
				case 'T':
					goodLine = true;
					currentLine.type = 84;
					break;
				case 'V':
					goodLine = true;
					currentLine.type = 86;
					break;
				case 'W':
					goodLine = true;
					currentLine.type = 87;
					break;
				case 'X':
					break;
				default:
					System.out.println( "Unknown Line: " + line );
				}
				
			} catch (IndexOutOfBoundsException e) {
				goodLine = false;
			}
			// The length check keeps substring(16) below in range.
			if (goodLine && line.length() >= 16) {
				done = true;
			}
		}
		// counter was already incremented for this line, so sourceLine is its 0-based index.
		currentLine.sourceLine = counter-1;
		currentLine.originalLine = line;
		currentLine.message = line.substring(16);
		
		// we have a line so lets 
		String hour = line.substring(0,2);
		String minute = line.substring(3,5);
		String second = line.substring(6,8);
		String millis = line.substring(9,12);
		// The time of day comes from "HH:MM:SS.mmm" at the line start, so 09:15:02.250 gives
		// 33,302,250 ms before the offset is added; non-digits there make parseLong throw out of
		// readLine.
		currentLine.time = Long.parseLong(hour) * 60 * 60 * 1000;
		currentLine.time += Long.parseLong(minute)*60 * 1000;
		currentLine.time += Long.parseLong(second) * 1000;
		currentLine.time += Long.parseLong(millis);
		currentLine.time += timeOffset;
		
		// special handling in case a trace spans midnight.
		long millisPerDay = 24 * 60 * 60 * 1000;
		// A drop of more than 20 hours from the previous line means the trace passed midnight;
		// 23:59:50 followed by 00:00:05 differ by 86,385,000 ms, so a day is added here and to
		// timeOffset for later lines. A lastOffset of 0 means there is no earlier line.
		if ((lastOffset != 0) && lastOffset > currentLine.time &&
				(lastOffset - currentLine.time > (millisPerDay -
						(4 * 60 * 60 * 1000))))
		{
			// this is a new day.
			currentLine.time += millisPerDay;
			timeOffset += millisPerDay;
		}
		
		lastOffset = currentLine.time;
		
		// get important item out of the trace.
		if (currentLine.type == 86 || currentLine.type == 70) {
			// data message.
			if (currentLine.message.charAt(0) == '#') {
				// Messages starting with '#' are kept whole; others keep only their first
				// space-delimited word.
				currentLine.data = new String(currentLine.message);
			}
			else {
				int firstSpace = currentLine.message.indexOf(" ");
				if (firstSpace != -1)
					currentLine.data = currentLine.message.substring(0, firstSpace);
				else 
					currentLine.data = new String(currentLine.message);
			}
		}
		return currentLine;
	}
}
