package com.ibm.voicetools.analysis.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**Read a single line from the log file, and turn that into data for the tool.
 */
public class VXMLDigester extends Digester {
	public static final int VXML_LOG = 1;
	public static final int CURRENT_LOG = 2;
	
	InputStream stream = null;
	BufferedReader br = null;
	long timeOffset = 0;
	long lastOffset = 0;
	LogSource dataSource = null;
	int counter = 0;
	
	public void setStream(InputStream s, LogSource source) {
		stream = s;
		dataSource = source;
		br = new BufferedReader(new InputStreamReader(stream));
	}
	
	public void setStream(InputStreamReader isr, LogSource source) {
		dataSource = source;	
		br = new BufferedReader(isr);
	}
	
	/**
	 * Called for 'S' lines. It sets timeOffset to midnight of the date in that line, and readLine
	 * adds each line's time of day to it.
	 */
	private void extractDate(String curLine) throws IndexOutOfBoundsException {
		long newVal = 0L;
		java.util.TimeZone tz = null;
		DateFormat df = null;
		df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
		// Characters 36 to 63 hold the date. A shorter line throws IndexOutOfBoundsException, and
		// readLine treats that as an irrelevant line.
		curLine = curLine.substring(36, 64);
		try {
			newVal = df.parse(curLine,  new ParsePosition(0)).getTime();
			String sHour = curLine.substring(11, 13);
			String sMinutes = curLine.substring(14, 16);
			String sSeconds = curLine.substring(17, 19);
			// For example, a time of 14:30:05 subtracts 52,205,000 ms from the parsed instant,
			// which leaves midnight of that day.
			timeOffset = newVal - (              //Clear out the elements from today
				(Integer.parseInt(sHour) * 60 * 60 * 1000) + 
				(Integer.parseInt(sMinutes) * 60 * 1000) +
				(Integer.parseInt(sSeconds) * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**Read the next line from the file. Will read in lines until
	 * it finds an event it recognizes.
	 * @return A LogLine object representing the line read, or an empty
	 * LogLine if no stream has been set
	 */
	public LogLine readLine() throws IOException {
		LogLine returnValue = new LogLine();
		String line = null;
		boolean found = false;

		if (br != null) {
			returnValue.source = dataSource;
			while (!found) {
				line = br.readLine();
				if (line == null) {
					return null;
				}
				counter++;
				try {
					// Index 13 holds the one-letter line kind. 'K', '#', 'D' and 'X' are read
					// past, 'S' only updates the date, and unknown letters are printed and
					// skipped.
					switch(line.charAt(13)) {
						case 'S': 
							extractDate(line);
							break;
						case 'A': 
							found = true;
							returnValue.type = 'A';
							break;
						case 'T': 
							found = true;
							returnValue.type = 'T';
							break;
						case 'H': 
							found = true;
							returnValue.type = 'H';
							break;
						case 'W': 
							found = true;
							returnValue.type = 'W';
							break;
						case 'F': 
							found = true;
							returnValue.type = 'F';
							break;
						case 'V': 
							found = true;
							returnValue.type = 'V';
							break;
						case 'K': 
							break;
						case '#': 
							break;
						case 'C': 
							found = true;
							returnValue.type = 'C';
							break;
						case 'E': 
							found = true;
							returnValue.type = 'E';
							break;
						case 'D': 
							break;
						case 'X': 
							break;
						case '?':
							found = true;
							returnValue.type = '?';
							break;
						default: 
							System.out.println("Unknown Line: "+line);
							break;
					}
					if (found && line.length() < 16) {
						found = false;
					}
				} catch (IndexOutOfBoundsException ioobe) {
					//The line wasn't long enough, but to keep the code clean
					//we'll just assume it was an irrelevant line.
				}
			}
		}
		if (!found) {
			return returnValue;
		}
		
		// counter has already counted this line, so counter-1 is its 0-based index.
		// CurrentDigester records counter unchanged.
		returnValue.sourceLine = counter-1;
		returnValue.originalLine = line;
		returnValue.message = line.substring(16);
		//The line starts with the time of day; the date comes from the last server line
		long tempTime = 0;
		String sHours = null;
		String sMinutes = null;
		String sSeconds = null;
		String sMilliSeconds = null;
		// Characters 0 to 11 are "HH:mm:ss.SSS". For example, "14:30:05.250" adds 52,205,250 ms to
		// timeOffset.
		sHours   = line.substring(0,2);
		sMinutes = line.substring(3,5);
		sSeconds = line.substring(6,8);
		sMilliSeconds = line.substring(9,12);
		tempTime = timeOffset +
				   (Long.parseLong(sHours) * 60 * 60 * 1000) + 
				   (Long.parseLong(sMinutes) * 60 * 1000) +
				   (Long.parseLong(sSeconds) * 1000) +
				   Long.parseLong(sMilliSeconds);
		//If this line is more than 20 hours earlier than the last one,
		//then just assume we're at a new day.
		if ((lastOffset !=0) && (lastOffset > tempTime) && ((lastOffset - tempTime) > (1000*60*60*20))) { 
			//assume we're at midnight
			tempTime += (1000*60*60*24); //One Day
			// Moving timeOffset by the same day keeps later lines of the new day on it without
			// triggering this correction again. For example, 23:59:59.000 followed by 00:00:01.000
			// is 86,398,000 ms earlier, more than the 72,000,000 limit, so one day is added.
			timeOffset += (1000*60*60*24); //Same amount to change parser
		}
		lastOffset = tempTime;
		returnValue.time = tempTime;
		
		if ((returnValue.type == 'V') || (returnValue.type == 'F')) {
			// For 'V' and 'F' lines, data is the whole message when it starts with '#', and
			// otherwise its first space-delimited word.
			if (returnValue.message.charAt(0) == '#') {
					returnValue.data = new String(returnValue.message);
			} else {
				int space = returnValue.message.indexOf(" ");
				if (space != -1) {
					returnValue.data = returnValue.message.substring(0,space);
				} else {
					//Take everything
					returnValue.data = new String(returnValue.message);
				}
			}
		}
		return returnValue;
	}
}
