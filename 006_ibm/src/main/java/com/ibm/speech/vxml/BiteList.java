package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A list of bites.
 * This takes part as both a scope for declaring local variables and as a Bite for contributing
 * output data.
 */
class BiteList extends ParentScope implements Bite, AddBite, Parser.AddString {
    /** Identification for diagnostic tools. **/
    public static final String sccsid =
	"@(#) com/ibm/speech/vxml/BiteList.java, Browser, Park, updtIY51179 SID=1.3 modified 02/07/01 17:12:28 extracted 04/01/14 20:11:29";

    /**
     * Short license identification string.
     */
    public static final String SHORT_STRING =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Bites in this bitelist.
     */
    protected Vector bites = new Vector();

    protected String start = null;
    protected String finish = null;

    /**
     * Is this list empty?
     * @return <code>true</code> if this list has no data to return from getBiteData
     */
    protected boolean empty() {
	return bites.size() == 0;
    }

    private void appendVector(BiteData b, Vector v, boolean forDisplay) throws Event {
	Enumeration e = v.elements();
	while (e.hasMoreElements()) {
	    Object o = e.nextElement();
	    if (o instanceof Bite) {
		o = ((Bite) o).getBiteData(forDisplay);
	    }
	    // When both markers are set, a clip is written as finish, clip, start, so it sits outside
	    // the start/finish wrapping that getBiteData adds. Display output gets the clip alone.
	    if ((o instanceof Media.Clip) && start != null && finish != null) {
		if (!forDisplay && finish != null) {
		    b.append(finish);
		}
		b.append(o);
		if (!forDisplay && start != null) {
		    b.append(start);
		}
	    } else if (o instanceof Vector) {
		// Nested Vectors, including bite data returned as a Vector, are flattened recursively in
		// their original order.
		appendVector(b, (Vector) o, forDisplay);
	    } else {
		b.append(o);
	    }
	}
    }

    /**
     * BiteList from a document.
     */
    BiteList(Object parent, boolean isPrompt) throws Event {
	super((Scope) parent);
	// Only prompt lists register with the parent, and that parent must then implement AddBite.
	if (isPrompt) {
	    ((AddBite) parent).addBite(this);
	}
    }

    /**
     * Add a String to this BiteList.
     */
    public void addString(String s) {
	// Text is stored with <, > and & already escaped. Bites added through addBite are stored as
	// given.
	s = encodeCharRef(s);
	bites.addElement(s);
    }

    /**
     * Add a Bite to this BiteList.
     */
    public void addBite(Bite b) {
	bites.addElement(b);
    }

    public Object getBiteData(boolean forDisplay) throws Event {
	// This is read on every call. Only the value "true", in any case, keeps spaces.
	boolean keepSpace = "true".equalsIgnoreCase(getPlatform().getResourceString("keepspace", null));
	BiteData b = new BiteData(keepSpace);
	if (start != null && !forDisplay) {
	    b.append(start);
	}
	appendVector(b, bites, forDisplay);
	if (finish != null && !forDisplay) {
	    b.append(finish);
	}
	b.finish();
	return b;
    }
    /**
     * Encodes String to replace any angle bracket < or > and any ampersand &
     * with the corresponding ISO-8859-1 character references
     * &#60;, &#62; and &#38;.
     *
     * @param  in  input String to convert
     * @return      String with <, > and & replaced with references
     */
    public static String encodeCharRef(String in) {
	// Delimiters are returned as tokens so each can be replaced. Empty input yields no tokens and
	// returns "".
	StringTokenizer st = new StringTokenizer(in, "<>&", true);
	// This is a capacity estimate only. For "a<b" there are 3 tokens, so cnt is 1 and capacity is
	// 3+10=13. The output "a&#60;b" is 7 characters.
	int cnt = st.countTokens() / 2;
	StringBuffer out = new StringBuffer(in.length() + (cnt + 1) * 5);

	while (st.hasMoreElements()) {
	    String token = st.nextToken();
	    if (token.equals("<")) {
		out.append("&#60;");
	    } else if (token.equals(">")) {
		out.append("&#62;");
	    } else if (token.equals("&")) {
		out.append("&#38;");
	    } else {
		out.append(token);
	    }
	}
	return out.toString();
    }
}
