package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides a way to deserialize a tagged string
 * into Keyword/Value pairs
 */
public class DTATaggedString
{
	public static final String copyright =
		"Licensed Materials - Property of IBM 5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

	public final static String sccsid = "@(#) com/ibm/telephony/directtalk/DTATaggedString.java, SessionHandler, Free, updtIY51400 SID=1.3 modified 02/04/19 11:13:57 extracted 04/02/11 22:32:16";

	char[] sb = null;

	Hashtable h = new Hashtable();

	/* 
	 * A tagged string has the following format:
	 * <`keyword1`=`value1`[ `keyword2`=`value2`...]>[<...>][EOS]
	 *
	 * A doubled backquote inside a value stands for one backquote.
	 */

	/**
	 * Construct a tagged string and load it with
	 * the string passed.
	 */
	public DTATaggedString(String s) throws IllegalArgumentException
	{
		this();
		setString(s);
	}

	/**
	 * Default constructor */
	public DTATaggedString()
	{
	}

	/**
	 * Sets / Resets the string to be parsed
	 */
	public void setString(String s) throws IllegalArgumentException
	{
		// The table is cleared first, so if parsing throws it keeps only the pairs read before the
		// error. A null s throws NullPointerException.
		h.clear();
		sb = s.toCharArray();
		parse();
	}

	/**
	 * Return an enumeration of all keywords
	 */
	public Enumeration keys()
	{
		return h.keys();
	}

	/**
	 * Lookup a keyword and return its value
	 */
	public String getTag(String s)
	{
		return (String) h.get(s);
	}

	/**
	 * Parse the string and enter keywords and
	 * values into hash table
	 */
	protected void parse() throws IllegalArgumentException
	{
		StringBuffer k, v;
		k = new StringBuffer();
		v = new StringBuffer();
		int curPos = 0;

		// Check if an empty string has been passed
		if (sb.length == 0)
			return;

		// A NUL character ends parsing and the rest is ignored. Otherwise each tag must start with
		// '<'.
		while (curPos < sb.length)
		{
			// Check for end of string
			if (sb[curPos] == '\0')	// EOS
				return;
			// If we are not at the end, we must start with a <
			if (sb[curPos++] != '<')
				throw (new IllegalArgumentException(
					"Tag does not start with a <: " + new String(sb)));

			// Now parse keywords and values
			try	{
				// One tag may hold several pairs separated by blanks, and a repeated keyword
				// replaces its earlier value. Running off the end before '>' becomes
				// IllegalArgumentException below.
				curPos = getKV(sb, curPos, k, v);
				h.put(k.toString(), v.toString());
				while (sb[curPos] != '>')	{
					// another KV pair is on the way
					// skip blanks
					while (sb[curPos] == ' ')
						curPos++;
					curPos = getKV(sb, curPos, k, v);
					h.put(k.toString(), v.toString());
				}
				curPos++; // skip the >
			}
			catch (IndexOutOfBoundsException e)
			{
				/* Dump the offending string */
				throw (new IllegalArgumentException(
					"Premature ending of string: " + new String(sb)));
			}
		}
	}

	/**
	 * Reads one `keyword`=`value` pair at curPos and returns the index just past the value's
	 * closing backquote. In a value, a doubled backquote is kept once, so `v``1` gives v`1.
	 */
	protected int getKV(char[] sb, int curPos, StringBuffer k, StringBuffer v)
		throws IllegalArgumentException
	{
		char c;
		k.setLength(0);
		v.setLength(0);
		if (sb[curPos++] != '`')
		{
			System.out.println("Tagged string = " + new String(sb));
			throw (new IllegalArgumentException(
					"Keyword not inside backquotes at offset " + (curPos - 1)));
		}
		while (true)
		{
			if ((c = sb[curPos]) == '`' && sb[curPos + 1] != '`')
				break;
			k.append(c);
			if (c == '`')
				curPos++;
			curPos++;
		}
		curPos++;
		if (sb[curPos++] != '=')
			throw (new IllegalArgumentException(
					"Keyword/value not separated by = sign at offset "
					+ (curPos - 1)));
		if (sb[curPos++] != '`')
			throw (new IllegalArgumentException(
					"Value not inside backquotes at offset " + (curPos - 1)));
		while (true)
		{
			// Peeking at sb[curPos + 1] needs a character after the closing backquote. Input that
			// ends there raises IndexOutOfBoundsException, which parse reports as
			// IllegalArgumentException.
			if ((c = sb[curPos]) == '`' && sb[curPos + 1] != '`')
				break;
			v.append(c);
			if (c == '`')
				curPos++;
			curPos++;
		}
		curPos++;
		return (curPos);

	}

	public String toString()
	{
		return (h.toString());
	}


	public static void main(String[] args){
		try {
			DTATaggedString t = new DTATaggedString();
			// This yields k1=v`1, a1=xx, qq=qq and k2=v2, and the trailing NUL stops parsing.
			t.setString("<`k1`=`v``1` `a1`=`xx` `qq`=`qq`><`k2`=`v2`>\0");
			System.out.println(t);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
