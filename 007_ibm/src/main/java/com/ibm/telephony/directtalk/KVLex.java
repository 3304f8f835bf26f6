/*
 * Splits a line of key=value pairs into tokens, one per getToken call. A word comes back as WORD
 * with its text in strVal, a bare '=' or ',' comes back as its own character code, and EOF ends
 * the stream. Quotes keep blanks and separators inside a word, a backslash makes the next
 * character literal, and a quote that opens in the middle of an unquoted word yields BADQUOTE. The
 * one-character pushback reader lets a separator that ends a word be returned again on the next
 * call.
 */
package com.ibm.telephony.directtalk;

import java.io.IOException;
import java.io.StringReader;

class KVLex
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/KVLex.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/11/15 15:13:55 extracted 04/01/14 20:10:43";
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final int EQUALS = (int) '=';
	public static final int COMMA = (int) ',';

	/**
	 * These are negative so they never collide with the positive codes returned for '=' and ','.
	 */
	public static final int WORD = -2;
	public static final int BADQUOTE = -3;
	public static final int EOF = -1;

	protected boolean inWord;
	protected boolean inQuotes;
	protected boolean inEscape;
	protected boolean done;
	protected boolean eof;

	protected StringBuffer sb;

	protected MyStringReader reader;

	public String strVal;

	public KVLex(String line)
	{
		reader= new MyStringReader(line);

		inWord= inQuotes= inEscape= done= eof= false;
		sb= new StringBuffer();
	}

	public int getToken() throws IOException
	{
		while(!eof)
		{
			int ch= reader.read();
			switch(ch)
			{
				case EOF:
					eof= true;
					if( inWord )
					{
						strVal= sb.toString();
						return WORD;
					}
					break;
				case ' ':
				case '\t':
					if( !inEscape && !inQuotes )
					{
						// Unquoted, unescaped blanks are dropped even inside a word, so a b reads
						// as the single word ab.
						continue;
					}
					else if( !inWord )
					{
						newWord();
					}
					break;
				case '\\':
					if( !inEscape )
					{
						inEscape= true;
						// The continue skips the flag reset below, so the escape flag survives
						// into the next character.
						continue;
					}
					else if( !inWord )
					{
						newWord();
					}
					break;
				case EQUALS:
				case COMMA:
					if( inEscape || inQuotes )
					{
						if( !inWord ) newWord();
						break;
					}
					else if( inWord )
					{
						// The separator is pushed back so the next call returns it as its own
						// token; for key=v the calls yield WORD key, '=' (61), WORD v, then EOF.
						reader.unread(ch);
						strVal= sb.toString();
						inWord= false;
						return WORD;
					}
					else
					{
						return ch;
					}
				case '\"':
					if( !inEscape )
					{
						if( inWord )
						{
							if( inQuotes )
							{
								inWord= inQuotes= false;
								strVal= sb.toString();
								return WORD;
							}
							else
							{
								// Setting eof makes every later call return EOF without reading
								// further.
								eof= true;
								return BADQUOTE;
							}
						}
						else
						{
							newWord();
							inQuotes= true;
							continue;
						}
					}
					else if( !inWord )
					{
						newWord();
					}
					break;
				default:
					if( !inWord )
					{
						newWord();
					}
					break;
			}

			inEscape= false;
			if(inWord)
			{
				sb.append((char) ch);
			}


		}

		return EOF;
	}

	private final void newWord()
	{
		inWord= true;
		sb.setLength(0);
	}



	static class MyStringReader extends StringReader
	{
		boolean pushedBack;
		int pushedBackChar;

		public MyStringReader(String s)
		{
			super(s);
			pushedBack= false;
		}

		public int read() throws IOException
		{
			if(pushedBack)
			{
				pushedBack= false;
				return pushedBackChar;
			}
			else
			{
				return super.read();
			}
		}

		public void unread( int ch )
		{
			pushedBack= true;
			pushedBackChar= ch;
		}

	}

}
