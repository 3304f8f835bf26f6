package com.ibm.telephony.directtalk;

import java.io.IOException;
import java.io.StringReader;

/** 
    A lexical analyser splitting key=value lists into tokens: words,
    '=' and ','. Words may be quoted, and backslash escapes the next character.
*/

class KVLex {


    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/KVLex.java, DTSim, Free, updtIY51400 SID=1.2 modified 01/11/15 15:13:55 extracted 04/02/11 23:03:44";
    public static final String copyright = "Licensed Materials - Property of IBM " +
	"5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
	"All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
	"Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.";

  // Token list - = or , => character
  public static final int EQUALS    =  '=';
  public static final int COMMA     =  ',';

  // Token list - character assigned if otherwise undefined
  public static final int WORD      = -2;
  /**
   * Word, bad-quote and end codes are negative so they cannot clash with '=' and ',', which are
   * returned as their own character values.
   */
  public static final int BADQUOTE  = -3;

  public static final int EOF       = -1;

  // Token value - set when WORD is returned
  public String strVal;    
   
    protected MyStringReader reader;
    protected boolean inWord;
    protected boolean inQuotes;
    protected boolean inEscape;
    protected boolean done, eof;

    // Text of the word being built
    protected StringBuffer sb;

    public KVLex(String s) {
	reader = new MyStringReader(s);
	inWord = false;
	inQuotes = false;
	inEscape = false;
	done = false;
	eof = false;
	sb = new StringBuffer();
    }

    /**
     * After end of input or BADQUOTE, eof stays set and every later call returns -1.
     */
    public int getToken() throws IOException {
	int c1;  // Current character

	while(!eof) {
	    c1 = reader.read();

	    switch(c1) {
	    case -1:        // EOF
		eof = true; 
		// An unclosed quoted word is still returned as WORD: a quote followed by abc at the end
		// gives abc.
		if (inWord) {
		    strVal = sb.toString();
		    return WORD;
		} else
		    return -1;
	    case '\\':
		// A backslash makes the next character literal; one at the very end of input is dropped.
		if (!inEscape) {
		    inEscape = true;
		    continue;
		} else {
		    if (!inWord)
			newWord();
		}
		break;
	    case ' ':
	    case '\t':
		// Only escaped spaces or tabs OR those in strings
		// are kept; otherwise skip them
		if (!inEscape && !inQuotes) {
		    continue;
		} else { 
		    if (!inWord)
			newWord();
		}
		break;
	    case '=':
	    case ',':
		if (inEscape || inQuotes) {
		    if (!inWord) 
			newWord();
		    break;
		} else {
		    if (inWord) {
			// The separator is pushed back so the next call returns it as its own token.
			reader.unread(c1);
			strVal = sb.toString();
			inWord = false;
			return WORD;
		    } else 
			return c1;
		}
	    case '\"':
		if (!inEscape) {
		    // Two quotes in a row give a WORD with an empty strVal.
		    if (inWord && inQuotes) {
			// Got ending quote
			inWord = false;
			inQuotes = false;
			strVal = sb.toString();
			return WORD;
		    } else if (!inWord) {
			// New word - treat quotes as string defn and ignore 
			newWord();
			inQuotes = true;
			continue;      
		    } else {
			// Got internal quote
			eof = true;
			return BADQUOTE;
		    }
		} else {
		    // Escaped - keep going
		    if (!inWord)
			newWord();
		    break;
		}
	    default: 
		// Everything else ...
		if (!inWord)
		    newWord();
		break;
	    }
	    inEscape = false;
	    if (inWord) 
		sb.append( (char) c1); 
	} // while(!eof)
	return -1;
    } // getToken

    // Start a new word in the buffer
    private final void newWord() {
	inWord = true;
	sb.setLength(0);
    }

    //  StringReader with single-character push-back
    class MyStringReader extends StringReader {

	boolean pushedBack = false;
	int pushedBackChar;

	public MyStringReader(String str) {
	    super(str);
	}

	public int read() throws IOException {
	    if (pushedBack) {
		pushedBack = false;
		return pushedBackChar;
	    } else 
		return super.read();
	}

	public void unread(int c) {
	    pushedBack = true;
	    pushedBackChar = c;
	}
    } // class MyStringReader

} // class KVLex
