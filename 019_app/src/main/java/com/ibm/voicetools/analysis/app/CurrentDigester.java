package com.ibm.voicetools.analysis.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Reads a log line by line and returns only "INF " lines whose message starts with one of the
 * listed prefixes, each tagged as type 1.
 */
public class CurrentDigester extends Digester {
	InputStream stream = null;
	BufferedReader br = null;

	long timeOffset = 0;
	long lastOffset = 0;
	int counter = 0;
	LogSource dataSource = null;
	java.text.DateFormat df = null;
	java.util.Date nowDate = null;
	java.util.GregorianCalendar nowGc = null;

	/**
	 * CurrentDigester default constructor
	 */
	public CurrentDigester() {
		super();
		// The format has no year; parseDate takes the year from the construction date.
		df = new java.text.SimpleDateFormat("MM-dd HH:mm:ss.SSS"); //$NON-NLS-1$
		nowDate = new java.util.Date();
		nowGc = new java.util.GregorianCalendar();
		nowGc.setTime(nowDate);
		return;
	}

	/**
	 * Set the source for the Digester subclass
	 * 
	 * @param inStream
	 * @param ls
	 */
	public void setStream(InputStream inStream, LogSource ls) {
		stream = inStream;
		dataSource = ls;
		br = new BufferedReader(new InputStreamReader(inStream));
		return;
	}

	/**
	 * Set the source for the Digester subclass
	 * 
	 * @param isr
	 * @param ls
	 */
	public void setStream(InputStreamReader isr, LogSource ls) {
		dataSource = ls;
		br = new BufferedReader(isr);
		return;
	}

	/**
	 * Read a line from the current location in the source.
	 * 
	 * @return the log line, or null at the end of the source.
	 */
	public LogLine readLine() throws IOException {
		String s = null;
		LogLine ll = new LogLine();
		int i = 0;
		int msgStart = 0;

		// Without a reader this returns an empty LogLine, not null, because null means end of
		// source to callers.
		if (br == null)
			return ll;

		boolean validFound = false;
		while (!validFound) {
			s = br.readLine();
			if (s == null)
				return null;
			// Every physical line is counted, skipped ones included, so sourceLine matches the
			// line number in the file.
			counter++;
			if (s.startsWith("INF ")) {
				// The pre-increment starts the ')' search at index 24. The message starts two
				// characters after the ')', skipping the ')' and one more character.
				i = 24 - 1;
				// look for the closing ')' after the timestamp
				while (++i < s.length() && s.charAt(i) != ')')
					;
				if (i < s.length()) {
					msgStart = Math.min(i + 2, s.length());
					String strMsg = s.substring(msgStart);
					if (strMsg.startsWith("from tsm:  request recognize") || strMsg.startsWith("Words:") //$NON-NLS-1$ //$NON-NLS-2$
							|| strMsg.startsWith("Annos:") //$NON-NLS-1$
							|| strMsg.startsWith("Vocab:") //$NON-NLS-1$
							|| strMsg.startsWith("Score:") //$NON-NLS-1$
							|| strMsg.startsWith("sendFinalResult") //$NON-NLS-1$
							|| strMsg.startsWith("sendErrorResult") //$NON-NLS-1$
							|| strMsg.startsWith("UtteranceCompleteCB") //$NON-NLS-1$
							|| strMsg.startsWith("portAtServer")) { //$NON-NLS-1$
						validFound = true;
						ll.type = 1;
					}
				}
			}
		}

		ll.source = dataSource;
		ll.sourceLine = counter;
		ll.message = s.substring(msgStart);

		// pick out engine id, tid and tag information between the parentheses
		int left = s.indexOf('(');
		// Fields come from the text between the first '(' and first ')', split on commas. For an
		// id token "a.b.c", engineid is "b". For tid and tag, the text after '=' is kept. Missing
		// tokens leave those fields unset.
		int right = s.indexOf(')');
		if (left != -1 && right != -1) {
			String ids = s.substring(left + 1, right);
			StringTokenizer stk = new StringTokenizer(ids, ",");
			String engineID = null;
			String tid = null;
			String tag = null;
			try {
				engineID = stk.nextToken();
				tid = stk.nextToken();
				tag = stk.nextToken();
			} catch (NoSuchElementException nsee) {
			}
			if (engineID != null) {
				int first = engineID.indexOf(".");//$NON-NLS-1$
				int second = engineID.indexOf(".", first + 1);//$NON-NLS-1$
				if ( (first != -1) && (second != -1) )
					ll.engineid = engineID.substring(first+1,second);
			}
			if (tid != null && tid.indexOf('=') != -1)
				ll.tid = tid.substring(tid.indexOf('=') + 1);
			if (tag != null && tag.indexOf('=') != -1)
				ll.tag = tag.substring(tag.indexOf('=') + 1);
		}
		ll.time = parseDate(s);
		return ll;
	}

	/**
	 * Characters 4 to 21 hold the 18-character stamp. A stamp later than the construction time is
	 * moved back one year, so "12-31" read in January lands in the previous year. Any failure,
	 * including a short line, returns -1.
	 */
	private long parseDate(String dateString) {
		long ms = -1;
		try {
			String sub = dateString.substring(4, 22);
			java.util.Date ed = df.parse(sub, new ParsePosition(0));
			java.util.GregorianCalendar lgc = new java.util.GregorianCalendar();
			lgc.setTime(ed);
			lgc.set(java.util.Calendar.YEAR, nowGc.get(java.util.Calendar.YEAR));
			java.util.Date ndd = lgc.getTime();
			ms = ndd.getTime();
			// a date in the future belongs to the previous year
			if (ms > nowDate.getTime()) {
				lgc.set(java.util.Calendar.YEAR, nowGc.get(java.util.Calendar.YEAR) - 1);
				ndd = lgc.getTime();
				ms = ndd.getTime();
			}
			sub = null;
			ed = null;
			lgc = null;
			ndd = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ms;
	}
}
