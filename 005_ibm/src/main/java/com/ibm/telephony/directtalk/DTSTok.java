package com.ibm.telephony.directtalk;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class overcomes a limitation in java.util.StringTokenizer in that it allows
 * quoted strings to be supplied and for the returned elements to be the whole quoted string.
 * Looks at each string that java.util.StringTokenizer returns - if it starts with a 
 * double quote will stick on each string that it returns until it finds another double quote.
 * Works with the below two examples:
 * 
 * "one"  "four score"
 * and
 * "four score"  "one"
 *  
 */
public class DTSTok  extends java.util.StringTokenizer {
	
	private String[] tokenised = null;
	private int pointer = 0;
	
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTSTok.java, SystemManagement, Free, updtIY51400 SID=1.2 modified 03/09/15 15:03:58 extracted 04/02/11 22:34:04";
    /**
     * The superclass is still given the raw string, because every method falls back to it when
     * quote processing finds no tokens.
     */
    public DTSTok(String toTok) {
    	super(toTok);
    	processStringInternally(toTok);
    }
	
	/**
	 * Splits on whitespace, then joins the words from an opening quote up to the next word that
	 * ends in a quote into one token. The outer quotes are stripped and the words are joined with
	 * single spaces. For example, '"four   score" one' gives "four score" and "one".
	 */
	private void processStringInternally(String toTok) {
		StringTokenizer fisto = new StringTokenizer(toTok);
		Vector vector = new Vector();
		String token = null;
		String partToken = null;
		while (fisto.hasMoreTokens()) {
			token = fisto.nextToken();
			if (partToken == null) {
				// A single word that both starts and ends with a quote is kept whole, quotes
				// included.
				if (token != null && (token.charAt(0) != '"' || (token.charAt(0) == '"' && token.charAt(token.length()-1) == '"'))) {
					vector.addElement(token);
				} else {
					partToken = token.substring(1);
				}
			} else {
				if (token != null && token.charAt(token.length()-1) == '"') {
					partToken = partToken + " " + token.substring(0,token.length()-1);
					vector.addElement(partToken);
					partToken = null;
				} else {
					partToken = partToken + " " + token;
				}
			}
		}
		if (partToken != null) {
			vector.addElement(partToken);
		}
		tokenised = new String[vector.size()];
		for (int i = 0;i<vector.size();i++) {
			tokenised[i] = (String)vector.elementAt(i);
		}
		// An empty result sets tokenised to null, which sends all later calls to StringTokenizer.
		if (tokenised.length == 0) {
			tokenised = null;
		}
		pointer = 0;
	}
	/**
	 * While quoted tokens are in use, this is the full token count and does not fall as tokens are
	 * read.
	 */
	public int countTokens() {
		if (tokenised == null) {
			return super.countTokens();
		} else {
			return tokenised.length;
		}
	}
	public boolean hasMoreElements() {
		if (tokenised == null) {
			return super.hasMoreElements();
		} else {
			return pointer < tokenised.length;
		}
	}

	public boolean hasMoreTokens() {
		if (tokenised == null) {
			return super.hasMoreTokens();
		} else {
			return pointer < tokenised.length;
		}
	}
	public Object nextElement() {
		if (tokenised == null) {
			return super.nextElement();
		} else {
			// Past the end this returns null rather than throwing.
			if (pointer >= tokenised.length) {
				return null;
			} else {
				return tokenised[pointer++];
			}
		}
	}

	public String nextToken() {
		if (tokenised == null) {
			return super.nextToken();
		} else {
			// Past the end this returns null rather than throwing.
			if (pointer >= tokenised.length) {
				return null;
			} else {
				return tokenised[pointer++];
			}
		}
	}
}
