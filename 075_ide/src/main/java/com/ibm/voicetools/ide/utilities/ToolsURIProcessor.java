package com.ibm.voicetools.ide.utilities;

import java.io.File;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class processes URIs (Uniform Resource locators) to be well formed. For file:/// URLS,
 * it will take a system specific path (/mydir/mypath on *nix, C:\mydir\mypath on Windows) and
 * return a URL (file:///mydir/mypath). For HTTP and FTP URLs, it removes redundant "/" characters
 * in path names.
 *
 */
public class ToolsURIProcessor {
	/** 
	 * This method encodes a segment of a URI as a well-formed URI. Characters
	 * other than letters, digits and URI punctuation are percent-encoded.
	 *
	 * @param uriString The URI segment to encode
	 * @return String The URI segment
	 */
	public static String encodeURISegment(String uriString) {
		// Upper-case hex digits for percent-encoding.
		char digits[] =
			{
				'0',
				'1',
				'2',
				'3',
				'4',
				'5',
				'6',
				'7',
				'8',
				'9',
				'A',
				'B',
				'C',
				'D',
				'E',
				'F' };
		if (uriString == null)
			return null;
		StringBuffer segment = new StringBuffer();
		for (int i = 0; i < uriString.length(); ++i) {
			char ch = uriString.charAt(i);
			boolean isSafe = false;
			// Character.isLetterOrDigit also accepts non-ASCII letters and digits, so they pass
			// through unencoded.
			if (Character.isLetterOrDigit(ch)) {
				isSafe = true;
			} else {
				switch (ch) {
					case '!' :
					case '$' :
					case '&' :
					case '(' :
					case ')' :
					case '*' :
					case '+' :
					case ',' :
					case '-' :
					case '.' :
					case '/' :
					case ':' :
					case ';' :
					case '=' :
					case '?' :
					case '@' :
					case '_' :
					case '~' :
					case '\'' :
						// characters that are safe within a URI
						isSafe = true;
				}
			}
			if (!isSafe) {
				int end = i + 1;
				if (Character.isHighSurrogate(ch) && end < uriString.length()
					&& Character.isLowSurrogate(uriString.charAt(end)))
					end++;
				byte[] bytes;
				try {
					bytes = uriString.substring(i, end).getBytes("UTF-8");
				} catch (java.io.UnsupportedEncodingException e) {
					bytes = new byte[] {(byte) ch };
				}
				i = end - 1;
				// Each UTF-8 byte of the character is written. For example, ' ' (0x20) gives
				// high 2 and low 0, producing "%20".
				for (int b = 0; b < bytes.length; ++b) {
					segment.append('%');
					int highpart = (bytes[b] & 0xf0) >> 4;
					int lowpart = bytes[b] & 0x0f;
					segment.append(digits[highpart]);
					segment.append(digits[lowpart]);
				}
			} else {
				segment.append(ch);
			}
		}
		return segment.toString();
	}
	/**
	 * This method ensures that a URI is well formed.  It removes redundant "/" characters and
	 * encodes special characters that are causing malformed URLS as well.  It is not case sensitive.
	 *
	 * @param uriString The URI to encode
	 * @return String The encoded URI
	 */
	public static String encodeURI(String uriString) {
		String uri = null;
		if (uriString == null || uriString.trim().length() == 0)
			return null;
		uriString = uriString.trim();
		StringTokenizer st = new StringTokenizer(uriString, "/", true) {
			protected boolean lastWasDelim = true;
			public String nextToken() {
				String returnString = null;
				try {
					returnString = super.nextToken();
				} catch (NoSuchElementException e) {
					// Running out of tokens after a trailing "/" yields "" instead of an
					// exception, so the trailing slash is rebuilt.
					return "";
				}
				boolean isDelim = returnString.length() > 0 && returnString.charAt(0) == '/';
				if (isDelim) {
					returnString = (lastWasDelim) ? "" : null;
				}
				lastWasDelim = isDelim;
				if (returnString == null) {
					return nextToken();
				}
				return returnString;
			}
		};
		StringBuffer segment = new StringBuffer();
		// The scheme and host tokens are appended without segment encoding.
		if (uriString.startsWith("http:") || uriString.startsWith("ftp:")) {
			String token = st.nextToken();
			if (token != null)
				segment.append(token); //append http: or ftp:
			if (st.hasMoreTokens()) { // empty token for the double "//"
				segment.append("/");
				token = st.nextToken();
				if (token != null)
					segment.append(token);
			}
			if (st.hasMoreTokens()) {
				segment.append("/");
				token = st.nextToken();
				if (token != null)
					segment.append(token);
			}
		}
		String token = null;
		while (st.hasMoreTokens()) {
			String rawSegment = st.nextToken();
			// A "/" is inserted before every token after the first, including empty ones. This
			// rebuilds the original slashes.
			if (segment.length() > 0)
				segment.append("/");
			if (rawSegment != null) {
				token = encodeURISegment(rawSegment);
				segment.append(token);
			}
		}
		uri = segment.toString();
		return uri;
	}
	/**
	 * This method converts a filename to a URI.  The filename should be in the format relative
	 * to the system upon which this method is run (ie. /mydir/mypath on *nix systems,
	 * C:\mydir\mypath on Windows).  It will return a URI with slashes ("/").  The URI will be encoded
	 * so that it is well formed.
	 *
	 * @param filename The filename to covert
	 * @return String The encoded URI
	 */
	public static String encodeURIFromFilename(String filename) {
		File xxFile = new File(filename);
		URL myURL;
		try {
			// File.toURL does not escape characters, so encodeURI does that. For example, "C:\my
			// dir" becomes "file:/C:/my%20dir".
			myURL = xxFile.toURL();
		} catch (Exception ex) {
			// Any conversion failure returns null.
			return null;
		}
		return encodeURI(myURL.toString());
	}
}
