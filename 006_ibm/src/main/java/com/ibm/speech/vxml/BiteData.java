package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A BiteData object is a vector that decouples adjacent strings.
 * That is, a Vector may contain any number of Strings, Objects, and
 * nested Vectors, however an invariant is always held that no two
 * adjacent Strings may remain in the BiteData. Only appendString
 * performs the string concatenation.
 */
class BiteData extends Vector {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/BiteData.java, Browser, Park, updtIY51179 SID=1.9 modified 03/01/07 11:45:26 extracted 04/01/14 20:11:53";
    public static final String copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "+
    "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication or "+
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private StringBuffer buffer;	// defined only if we have string data
    private boolean needSpace = false;
    private boolean capitalizeNext = false; // capitalize next word
    private boolean keepSpace = false;

    // Constructor
    BiteData(boolean keepSpace) {
	this.keepSpace = keepSpace;
    }

    // define "whitespace" for these purposes to be any Character.isWhitespace()
    private static boolean startsWithWhitespace(String s) {
	return (s.length()>0) && Character.isWhitespace(s.charAt(0));
    }

    private static boolean endsWithWhitespace(String s) {
	return (s.length()>0)
       && Character.isWhitespace(s.charAt(s.length()-1));
    }

    private static boolean startsWithPunctuation(String s) {
	return (s.length()>0) && "!?.,".indexOf(s.substring(0, 1)) >= 0;
    }

    //capitalize the first word for spoken acronyms
    void capitalizeNext(boolean bool) {
        this.capitalizeNext = bool;
        return;
    }
    // append a string to buffer, add intervening space if needed.
    // Invariant: every time we change whitespace, set needSpace correctly
    private void appendString (String s) {
	if (buffer == null) buffer = new StringBuffer();
	else if (buffer.length()!=0 && startsWithWhitespace(s)) {
	    needSpace = true;
	}

        String s2 = keepSpace? s: s.trim();
        if (startsWithPunctuation(s2) && !keepSpace) needSpace = false;
        //capitalize the first word for spoken acronyms
        if (s2.length() > 0 && capitalizeNext) { 
            s2 = new StringBuffer()
                      .append(Character.toUpperCase(s2.charAt(0)))
                      .append(s2.substring(1))
                      .toString();
            capitalizeNext = false;
        }
	if (needSpace && !keepSpace) buffer.append(" ");
	needSpace = endsWithWhitespace(s); // for next call
	buffer.append(s2);
    }

    // append a vector, flattening its elements into this BiteData
    private void appendVector(Vector vs) { // "vs" is for vector of strings
	Enumeration e = vs.elements();
	while (e.hasMoreElements()) {
	    Object next = e.nextElement();
	    if (next instanceof String) appendString((String)next);
	    else if (next instanceof Vector) appendVector((Vector)next);
	    else appendObject(next);
	}
    }

    // append an object, convert current buffer to a string in place first
    private void appendObject(Object o) {
	this.finish();		// serialize buffer, seed "add"
	add(o);
    }

    /** append an object onto the BiteData they know not the "rules"*/
    void append(Object o) {
	if (o instanceof String) appendString((String)o);
	else if (o instanceof Vector) appendVector((Vector)o);
	else appendObject(o);
    }

    /** if we have string data, convert it to a string in the Vector */
    void finish() {
	if (buffer != null && buffer.length()>0) {
	    add(buffer.toString());
	    buffer.setLength(0);
	}
	needSpace = false;
    }

    /**
     * Return true if buffer ends with a string. This is used to prevent
     * build up of multiple playlists.
     */
    boolean endsWithString() {
	return buffer != null && buffer.length() > 0;
    }
}
// end BiteData.java
