/*
 * Holds static helpers used across the browser. They split and join whitespace-separated words,
 * convert "s" and "ms" durations to milliseconds, and resolve URLs against a base with an optional
 * namelist query. Other helpers parse and encode query parameters, write url-encoded or multipart
 * form bodies, and read typed system properties with defaults. The working directory is turned
 * into a file URL once, when the class loads.
 */
package com.ibm.speech.vxml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

class Util
{
	public static final String sccsid = "@(#) com/ibm/speech/vxml/Util.java, Browser, Park, updtIY51179 SID=1.12 modified 02/11/25 17:41:05 extracted 04/01/14 20:11:47";
	public static final String copyright = "Licensed Materials - Property of Northwind Ltd. 5648-A79 (C) Copyright Northwind Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
	public static final String CRLF = "\r\n"; // line separator

	/**
	 * Set from user.dir with backslashes turned into slashes and a trailing slash added, so
	 * relative names resolve inside that directory; stays null if the URL cannot be built.
	 */
	static URL pwdURL; // present working directory
	static {
		try {
			String pwd = System.getProperty("user.dir");
			// convert all '\' characters to '/' characters
			pwd = pwd.replace('\\', '/') + "/";
			if (Log.dbg) Log.dbg("pwd is " +pwd);
			pwdURL = new URL("file", null, pwd);
		} catch (MalformedURLException e) { Log.log(e, true); }
	}

	/**
	 * Uses the tokenizer's default whitespace delimiters, so runs of blanks collapse: "a  b" gives
	 * {"a","b"}, and a blank string gives an empty array.
	 */
	static String[] split(String s)
	{
		StringTokenizer t = new StringTokenizer(s);
		int n = t.countTokens();
		String strings[] = new String[n];
		for (int i = 0; i < n; i++) {
			strings[i] = t.nextToken();
		}
		return strings;
	}

	/**
	 * An empty array gives ""; {"a","b","c"} with "," gives "a,b,c".
	 */
	static String join(String s[], String separator)
	{
		String result = "";
		if (s.length > 0) {
			result = s[0];
			for (int i = 1; i < s.length; i++) {
				result += separator + s[i];
			}
		}
		return result;
	}

	static long parseTime(String d) throws Event
	{
		try {
			// "ms" must be tested before "s" because "250ms" also ends in s. "250ms" gives 250 and
			// "1.5s" gives 1500; a fractional millisecond count such as "1.5ms" fails and raises
			// the format error.
			if (d.endsWith("ms")) {
				return Long.parseLong(d.substring(0, d.length() - 2));
			} else if (d.endsWith("s")) {
				return (long)(1000.0f * Float.parseFloat(d.substring(0, d.length() - 1)));
			} else {
				throw Event.executionError("time must end with 's' or 'ms'");
			}
		} catch (NumberFormatException e) {
			throw Event.executionError("Invalid time format specified \"" + d +
						   "\"");
		}
	}


	static URL fullURL(URL base, String src, Dictionary namelist, String client_charset) throws Event
	{
		try 
		{
			if (namelist != null) {
				String tail = null;
				// preserve the reference portion in src (url#reference)
				// for appending the same to the full url
				int pos = src.indexOf("#");
				// The fragment is set aside so the query lands before it: "next.vxml#f2" with
				// namelist {a=1} becomes "next.vxml?a=1#f2". A src starting with "#" has pos 0 and
				// keeps its fragment in front.
				if (pos > 0) {
					tail = src.substring(pos);
					src = src.substring(0, pos);
				}
				// append the namelist to src as a query
				// NOTE: namelist URL must NOT
				// already have a query portion
				src += "?" +
					Util.urlEncoded(namelist, client_charset);
				if (tail != null) {
					// re-append the reference portion of src
					src += tail;
				}
			}
			if (src == null || src.equals("")) {
				throw Event.parseError("src is an empty URL");
			}
			URL url = null;
			// A fragment-only src is appended to the base's file part, keeping the base's
			// protocol, host, port, path and query.
			if (src.startsWith("#")) { // reference only change (no protocol:// etc)
				url = new URL(base.getProtocol(), base.getHost(), base.getPort(),
						base.getFile() + src);
			} else {
				url = new URL(base, src);
			}

			// For file URLs everything from the first "?" is cut, including any namelist query
			// added above and a fragment after it: "file:/a/b.vxml?x=1#r" becomes
			// "file:/a/b.vxml".
			if (url.getProtocol().startsWith("file")) {
			    // we need to strip off the query
				URL tmp = null;
				String urlStr = url.toString();
				int endIndex;
				if ( (endIndex =urlStr.indexOf("?") ) != -1) {
					String parmLess = urlStr.substring(0,endIndex);
					tmp = new URL(parmLess);
					url = tmp;
				}
			}
			return url;
		}
		catch (MalformedURLException e) 
		{
			Log.log(e);
			throw Event.parseError(e.toString());
		}
	}


	// returns the URL without its reference, or null if it cannot be built
	static URL removeRef(URL url)
	{
		// The file part still carries the query, so only the fragment is dropped; a build failure
		// is logged and null returned.
		URL returnURL = null;
		try {
			returnURL = new URL(url.getProtocol(), url.getHost(), url.getPort(), 
				url.getFile());
		}
		catch (MalformedURLException e) { 
			Log.log(e, true); 
		}

		return (returnURL);
	}


	/**
	 * Everything after the first "?" is split on ?, &, ; and = and read as key/value pairs, so
	 * "x?a=1&b=2" gives {a=1, b=2}. A trailing key without a value is stored with an empty
	 * value. A value that fails to decode is stored undecoded.
	 */
	static Hashtable parseParameters(String s)
	{
		Hashtable params = new Hashtable();
		if (s != null) {
			int i = s.indexOf('?');
			if (i >= 0) {
				String p = s.substring(i+1);
				// Since all four characters are delimiters, keys and values are just alternating
				// tokens and empty pairs vanish. A value holding "=" shifts the pairing: "x?a=b=c"
				// gives {a=b, c=""}.
				StringTokenizer t = new StringTokenizer(p, "?&;=");
				while (t.hasMoreTokens()) {
					String key = t.nextToken();
					String value = t.hasMoreTokens() ? t.nextToken() : "";
					try {
						value = URLDecoder.decode(value);
					} catch (Exception e) {
						Log.log(e, true);
					}
					params.put(key, value);
				}

			}
		}
		return params;
	}

	static String stripQuery(String s)
	{
		int i = s.indexOf('?');
		if (i >= 0) {
			s = s.substring(0,i);
		}
		return s;
	}

	static String urlEncoded(Dictionary dict, String client_charset)
	{
		String separator = "";
		String result = "";
		// Pairs appear in the dictionary's key order, and FormData values are skipped. The
		// separator becomes "&" only after a pair is written, so there is no leading "&".
		for (Enumeration keys = dict.keys(); keys.hasMoreElements(); ) {
			String key = (String)keys.nextElement();
			Object value = dict.get(key);
			if (value instanceof FormData) {
				continue;
			} else {
				String valueStr = value.toString();
				String temp_charset = client_charset;
				if (Main.utf8uri)
					temp_charset = "UTF8"; /* charset for URI */
				try {
				result += separator +
					  DTURLEncoder.encode(key, temp_charset) +
					  "=" + 
					  DTURLEncoder.encode(valueStr, temp_charset);
				} catch (UnsupportedEncodingException e) {
					// If the chosen charset is not supported, the pair is still written, encoded
					// with the platform default encoding.
					System.out.println("Error: Util.urlEncoded: JVM has no support for the "+temp_charset+" encoding");
					result += separator +
					  		URLEncoder.encode(key) +
					  		"=" + 
					  		URLEncoder.encode(valueStr);
				}
				separator = "&";
			}
		}
		return result;
	}

	static void postUrlEncoded(OutputStream stream, Dictionary dict, String client_charset)
		throws IOException
	{
		stream.write(urlEncoded(dict, client_charset).getBytes());
	}

	static void postFormData(OutputStream stream, Dictionary dict, String boundary)
	    throws IOException
	{
		if (Log.dbg) Log.dbg("sendFormData");
		// Each entry becomes a part opened by "--boundary". FormData parts carry a filename and a
		// Content-Type and then their raw bytes; other values follow a blank line as text. The
		// body ends with "--boundary--".
		PrintWriter out = new PrintWriter(new OutputStreamWriter(stream));

		for (Enumeration keys = dict.keys(); keys.hasMoreElements(); ) {
			String key = (String)keys.nextElement();
			Object value = dict.get(key);

			out.print("--" + boundary + CRLF);
			out.print("Content-Disposition: form-data; name=\"" + key + "\"");
			if (value instanceof FormData) {
				out.print("; filename=\"" + key + "\"" + CRLF);
				String type = ((FormData)value).getType();
				if (Log.dbg) Log.dbg("name=" + key + " value=" + type);
				out.print("Content-Type: " + type + CRLF);
				out.print(CRLF);
				// The writer must be flushed before FormData writes straight to the stream, or the
				// buffered headers would land after the data.
				out.flush();
				((FormData)value).write(stream);
				out.print(CRLF);
			} else {
				if (Log.dbg) Log.dbg("name=" + key + " value=" + value.toString());
				out.print(CRLF);
				out.print(CRLF);
				out.print(value.toString());
				out.print(CRLF);
			}
		}
		out.print("--" + boundary + "--" + CRLF);
		// Closing the PrintWriter also closes the caller's stream.
		out.close();
		stream.flush();
	}

	static String getString(String name, String def)
	{
		String value = System.getProperty(name);
		if (value == null) {
			value = def;
		}
		return value;
	}

	static String getString(String name)
	{
		return getString(name, null);
	}

	static boolean getBoolean(String name, boolean def)
	{
		String value = System.getProperty(name);
		// A present value is judged by Boolean.getBoolean, true only for "true" in any case, so
		// "yes" gives false even when def is true.
		return value != null ? Boolean.getBoolean(name) : def;
	}

	static boolean getBoolean(String name)
	{
		return getBoolean(name, false);
	}

	static boolean getBoolean(String name, String value)
	{
		String propValue = getString(name);
		if (value == null) {
			// want to know if the property is present or not
			return (propValue != null);
		} else {
			// want to know if the property has a certain value,
			// not if it is present or not
			return value.equals(propValue);
		}
	}

	static int getInt(String name, int def)
	{
		String value = System.getProperty(name);
		// A non-numeric value throws NumberFormatException to the caller, unlike getTime, which
		// falls back to def.
		return value != null ? Integer.parseInt(value) : def;
	}

	static int getInt(String name)
	{
		return getInt(name, 0);
	}

	static long getTime(String name, long def)
	{
		String value = System.getProperty(name);
		try {
			// Any parse failure returns def: "2s" gives 2000, while "2" gives def.
			return value != null ? parseTime(value) : def;
		} catch (Exception e) {
			return def;
		}
	}

	static String getString(Dictionary dict, String key, String def)
	{
		String value = (String)dict.get(key);
		if (value == null) value = def;
		return value;
	}

	static int getInt(Dictionary dict, String key, int def)
	{

		String value = (String)dict.get(key);
		if (value != null) {
			return Integer.parseInt(value);
		} else {
			return def;
		}
	}

	static void sleep(long time)
	{
		try {
			// Interruption is swallowed, so the method may return early.
			Thread.sleep(time);
		} catch (Exception e) {
		}
	}
}
