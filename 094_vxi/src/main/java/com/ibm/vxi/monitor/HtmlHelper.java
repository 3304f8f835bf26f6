/*
 * Builds HTML text for the monitor pages into a caller's StringBuffer. It holds fixed page
 * fragments, a key/value table made from a Hashtable, and tables of Monitored objects. In those
 * tables, header arrays become a title row and a column-name row, and each object's data becomes
 * one row, optionally linking the row's first cell. It also has an elapsed-time formatter.
 */
package com.ibm.vxi.monitor;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

public class HtmlHelper {
	static final String TABLE_START = "<TABLE border=\"1\">";
	static final String TABLE_END = "</TABLE>\n";
	
	/**
	 * Ends at the Content-Length label, so the body length, and the blank line HTTP requires, must
	 * follow this prefix.
	 */
	static final String HTTP_HEADER =
			"HTTP/1.1 200 OK\n" +
			"Server: VXIMonitor 1.0\n" +
			"Content-type: text/html\n" +
			"Content-Length: ";

	static final String HTML_START =
		"<HTML>\n" +
        "<HEAD><TITLE>VXIMonitor 1.0</TITLE>\n" +
        "<STYLE type=\"text/css\">\n" +
		"body {background-color: white}\n" +
		"h2 {color: blue}\n" +
		"h3 {color: blue}\n" +
		"tr {font-size: 75%}\n" +
		"th {background-color: yellow}\n" +
        "</STYLE>\n</HEAD>\n<BODY>\n";
	
	static final String HTML_END =
        "</BODY>\n</HTML>\n\r";
	
	static final String HTML_NEWLINE = "<BR>\n";
	
	static final String LINKS =
        "<hr>\n<H3>More information</H3>\n" +
		"View <A HREF=\"/view?sysproperties\">System Properties</A>\n" +
		"<BR>View <A HREF=\"/view?rm\">Resource Manager</A>\n" +
	    "<BR>View <A HREF=\"/view?loginfo\">Log information</A>";
	
    static final String VB_PAGE_HEADER = "<H3>Browser Detail<H3><H>\n";
	static final String RESMGR_PAGE_HEADER = "<H3>Resource Manager</H3>";

	/**
	 * Writes one row per entry in the order the Hashtable's key enumeration yields, printing keys
	 * and values through their toString.
	 */
	static void newTable(Hashtable ht, StringBuffer sb) {
		sb.append(TABLE_START);
		sb.append("<TR><TH>Key</TH><TH ALIGN=\"LEFT\">Value</TH></TR>\n");

		Enumeration e = ht.keys();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			sb.append("<TR><TD>");
			sb.append(o);
			sb.append("</TD><TD>");
			sb.append(ht.get(o));
			sb.append("</TD></TR>");
		}

		sb.append(TABLE_END);
	}

	/**
	 * Writes the time since startMillis as hours:minutes:seconds.millis. Minutes and seconds are
	 * padded to two digits and millis to three; hours are neither padded nor wrapped. For
	 * 3,723,045 ms this gives 45 ms, then 3 s, then 2 min, then 1 h, written as 1:02:03.045.
	 */
	public static void getTimeDiff(long startMillis, StringBuffer sb) {

		// Get elapsed time in milliseconds
		long elapsedTotal = System.currentTimeMillis() - startMillis;
		int thousands = (int) (elapsedTotal % 1000);
		long totalSeconds = elapsedTotal / 1000;
		int seconds = (int) (totalSeconds % 60);
		long totalMinutes = totalSeconds / 60;
		int minutes = (int) (totalMinutes % 60);
		int hours = (int) (totalMinutes / 60);

		sb.append(hours).append(':');
		if (minutes < 10) {
			sb.append('0');
		}
		sb.append(minutes).append(':');
		if (seconds < 10) {
			sb.append('0');
		}
		sb.append(seconds).append('.');
		if (thousands < 10) {
			sb.append("00");
		} else if (thousands < 100) {
			sb.append('0');
		}
		sb.append(thousands);
	}

	/**
	 * Every row uses the first object's header, so all Monitored values should report the same
	 * columns. An empty table still gets its title row.
	 */
	static void newTable(StringBuffer sb, String title, Hashtable ht, String linkPrefix) {
		Collection c = ht.values();
		Monitored[] m =
			(Monitored[]) c.toArray(new Monitored[c.size()]);

		sb.append("\n").append(TABLE_START);

		if (m == null || m.length == 0) {
			// create header even if no logs
			buildHeader(sb, title, null);
		} else {
			// create header from 1st monitor's info
			buildHeader(sb, title, m[0].getHeader());

			if (linkPrefix == null) {
				for (int i = 0; i < m.length; i++) {
					buildRow(sb, m[i].getData());
				}
			} else {
				Set keys = ht.keySet();
				// Row i links to linkPrefix plus the i-th key, relying on keySet and values
				// listing entries in the same order. A key that is not an Integer makes toArray
				// throw ArrayStoreException.
				Integer[] intKeys =
					(Integer[]) keys.toArray(new Integer[keys.size()]);
				for (int i = 0; i < m.length; i++) {
					buildRow(
						sb,
						m[i].getData(),
						new StringBuffer().append(linkPrefix).append(intKeys[i]).toString());
				}
			}
		}

		sb.append(TABLE_END);
	}

	static void newTable(StringBuffer sb, String title, Monitored m) {
		sb.append("\n").append(TABLE_START).append('\n');

		buildHeader(sb, title, m.getHeader());
		buildRow(sb, m.getData());

		sb.append(TABLE_END);
	}

	// Builds a two-column table of the detailed header/data pairs
	static void newTableDetailed(StringBuffer sb, String title, Monitored m) {
		// Pairs header[i] with data[i], so data needs at least as many entries as header, or the
		// loop throws ArrayIndexOutOfBoundsException.
		String[] header = m.getDetailedHeader();
		String[] data = m.getDetailedData();

		sb.append("\n").append(TABLE_START).append('\n');

		sb.append("<TR><TH ALIGN=\"LEFT\" COLSPAN=\"2\">").append(title);
		sb.append("</TH></TR>\n");

		for (int i = 0; i < header.length; i++) {
			sb.append("<TR>");
			sb.append("<TD>").append(header[i]).append("</TD>");
			sb.append("<TD>").append(data[i]).append("</TD>");
			sb.append("</TR>\n");
		}

		sb.append(TABLE_END);
	}

	// Constructs table header information 
	private static void buildHeader(StringBuffer sb, String title, String[] str) {
		// first row; put title on one row
		sb.append("<TR><TH ALIGN=\"LEFT\" COLSPAN=\"").append(
			str != null ? str.length : 20).append("\">");
		// The title cell spans one column per header field, or 20 when no fields are given.
		sb.append(title).append("</TH></TR>\n");

		// second row; put header fields, if available
		if (str != null) {
			sb.append("<TR>");

			for (int i = 0; i < str.length; i++) {
				sb.append("<TH>").append(str[i]).append("</TH>");
			}

			sb.append("</TR>\n");
		}

	}

	// Construct a table row from string array
	private static void buildRow(StringBuffer sb, String[] str) {
		sb.append("<TR>");

		for (int i = 0; i < str.length; i++) {
			sb.append("<TD>").append(str[i]).append("</TD>");
		}

		sb.append("</TR>\n");
	}

	private static void buildRow(
		StringBuffer sb,
		String[] str,
		String linkURL) {
		sb.append("<TR>");

		// Only the first cell carries the link, so str must hold at least one element.
		sb.append("<TD><A HREF=\"").append(linkURL).append("\">").append(
			str[0]);
		sb.append("</A></TD>");

		for (int i = 1; i < str.length; i++) {
			sb.append("<TD>").append(str[i]).append("</TD>");
		}

		sb.append("</TR>");
	}
}
