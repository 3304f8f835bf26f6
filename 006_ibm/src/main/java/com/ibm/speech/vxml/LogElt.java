package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The <log> element: an optional label, body text and an optional expr, written as one end-of-call
 * log entry.
 */
class LogElt extends ParentScope implements Exec, Parser.AddString, AddBite {

	public static final String sccsid =
		"@(#) com/ibm/speech/vxml/LogElt.java, Browser, Park, updtIY51179 SID=1.3 modified 02/08/16 16:01:17 extracted 04/01/14 20:16:01";
		
	public static final String SHORT_STRING = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	
	private BiteList biteList = new BiteList(this, false);
	
	/** the expression named in the expr attribute. */	
	String expr;
	
	String label;


	LogElt(AddExec parent, Parser.Attrs attrs) throws Event {	
		super(parent);
		label = attrs.getOptional("label", null);
		expr = attrs.getOptional("expr", null);
		parent.addExec(this);
	}
	
	/** Adds the string to the bite list.
	 *
	 * @param str the string to add.
	 */
	public void addString(String str) {
		biteList.addString(str);
	}

	/** Adds the bite, which must be a Value, to the bite list.
	 *
	 * @param bite The bite to add.
	 */
	public void addBite(Bite bite) {
		// Any bite other than a Value fails this cast.
		Value value = (Value) bite;
		biteList.addBite(bite);
	}

	static final Parser.Factory factory =
		new Parser.Factory() {
		
			public Object make(Object parent, Parser.Attrs attrs)	throws Event {
				return new LogElt((AddExec) parent, attrs);
			}
	};


	// Implement interface Exec


	public int getLineNumber() {
		return 0;
	}


	/**
	 * The message is "label: " + body + " " + value. For example, label "a", body "x" and an expr
	 * giving 3 produce "a: x 3". Always returns true.
	 */
	public boolean exec() throws Event {
		StringBuffer b = new StringBuffer();
		if (label!= null)
		{
			b.append (label).append (": ");
		}
	
	
		Vector bd = (Vector) biteList.getBiteData(true);
		Enumeration e = bd.elements();
		while (e.hasMoreElements())
		{
			b.append ((String) e.nextElement());
		}
		
		if (expr != null)
		{
			b.append (" ").append (getVScope().eval(expr).toString());
		}
		
		Log.loglog(b.toString());
	 	return true;
	}

}
