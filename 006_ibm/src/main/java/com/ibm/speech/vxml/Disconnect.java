/*
 * Runs the VoiceXML disconnect element: the parser's factory builds one per element, and it
 * registers itself with its parent at once. When executed, it logs a message, hangs up through the
 * platform and then throws the shared disconnect event, so the enclosing interpretation unwinds
 * instead of continuing.
 */
package com.ibm.speech.vxml;

/***************************************************************************
 * <code>
 * <enumeration Class="ExecElement" type="element">
 * 
 * <e name="disconnect" class="Disconnect">
 *   <!ELEMENT disconnect EMPTY>
 * </e>
 * 
 * </enumeration>
 * </code>
 */

class Disconnect extends ParentScope implements Exec {
	
	public static final String sccsid =
		"@(#) com/ibm/speech/vxml/Disconnect.java, Browser, Park, updtIY51179 SID=1.4 modified 02/08/06 17:03:09 extracted 04/01/14 20:12:20";
	public static final String SHORT_STRING =
		"Licensed Materials - Property of IBM 5648-A79 "
			+ "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with "
			+ "IBM Corp.";

	private int lineNumber;

	/**
	 * Adding itself to the parent here is what puts the element in the parent's run order.
	 */
	Disconnect(AddExec parent, Parser.Attrs attrs) {
		super(parent);
		lineNumber = attrs.getLineNumber();
		parent.addExec(this);
	}

    static final Parser.Factory factory = new Parser.Factory() {
		public Object make(Object parent, Parser.Attrs attrs) throws Event {
			return new Disconnect((AddExec)parent, attrs);
		}
	};

	public int getLineNumber() {
		return lineNumber;
	}
	
	/**
	 * Never returns normally. The platform must be a DTPlatform, or the cast fails before the
	 * hang-up.
	 */
	public boolean exec() throws Event {
		getPlatform();
		Log.log("I", Platform.messages.getString("6307"));
		((DTPlatform)getPlatform()).disconnect();
		throw Event.disconnectEvent;
	}
}
