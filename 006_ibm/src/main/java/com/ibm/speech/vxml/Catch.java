/*
 * Holds a VoiceXML event handler, whose body runs as an ExecList. Each Catch registers with its
 * parent on creation. Callers test handles, condSatisfied and getCount to choose a handler, then
 * call exec. A flag on the instance stops a handler from running again while it is already
 * running.
 */
package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * VoiceXML Catch element.
 */
class Catch extends ExecList {
    /** Identification for diagnostic tools. **/
    public static final String sccsid =
	"@(#) com/ibm/speech/vxml/Catch.java, Browser, Park, updtIY51179 SID=1.12 modified 02/11/25 15:37:34 extracted 04/01/14 20:11:31";

    /**
     * Short license identification string.
     */
    public static final String SHORT_STRING =
    "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    private String cond;
    private int count;
    /**
     * The event names as written, and the same names with a trailing dot for prefix matching.
     */
    private Vector events = new Vector();
    private Vector prefixes = new Vector();
    private boolean catchall = false;
    private String source = "";

    public String toString() {
	return "Catch@"+hashCode()+" cond="+cond;
    }

    /**
     * Create a Catch.
     * @param event space separated list of event names handled
     */
    Catch(Object parent, String event, String cond, int count) throws Event {
	super((Scope) parent);
	// The event attribute is split on spaces, so one Catch can handle several names; a * entry
	// also marks it as a catch-all.
	StringTokenizer st = new StringTokenizer(event, " ");
	while (st.hasMoreTokens()) {
	    String f = st.nextToken();
	    if (f.equals("*")) catchall = true;
	    events.addElement(f);
	    prefixes.addElement(f+".");
	}
	this.cond = cond;
	this.count = count;
	((AddCatch)parent).addCatch(this);
	// The source document's text is kept for the diagnostic messages logged in exec.
	source = getDocument().source.toString();
    }

    // Factory for this object, called by Document from the parser.
    static Parser.Factory factory = new Parser.Factory() {
	    // create one for this Document.
	    public Object make(Object parent, Parser.Attrs attrs) throws Event {
		String event = attrs.getRequired("event");
		String cond = attrs.getOptional("cond", null);
		// A count that is not a number makes Integer.parseInt throw NumberFormatException.
		int count = Integer.parseInt(attrs.getOptional("count", "1"));
		return new Catch(parent, event, cond, count);
	    }
	};

    static Parser.Factory abbreviation = new Parser.Factory() {
	    public Object make(Object parent, Parser.Attrs attrs) throws Event {
		attrs.getOptional("type", null);
		// The element's own name serves as the event list.
		String event = attrs.getName();
		String cond = attrs.getOptional("cond", null);
		int count = Integer.parseInt(attrs.getOptional("count", "1"));
		return new Catch(parent, event, cond, count);
	    }
	};

    /**
     * Matches an exact name, any name for *, or a dotted descendant: a handler for error matches
     * error.badfetch but not errorx.
     */
    boolean handles(String ename) {
	Enumeration e = events.elements();
        String e1;
	while (e.hasMoreElements()) {
            e1 = (String) e.nextElement();
	    if (e1.equals("*") || ename.equals(e1)) return true;
	}

        e = prefixes.elements();
	while (e.hasMoreElements()) {
            e1 = (String)e.nextElement();
            if (ename.startsWith(e1)) return true;
        }
	return false;
    }

    int getCount() {
	return count;
    }

    boolean isCatchall() {
	return catchall;
    }

    boolean condSatisfied(Scope env) throws Event {
	if (cond == null) {
	    return true;
	}
	// The condition must evaluate to a Boolean, or the cast throws ClassCastException.
	return ((Boolean) env.getVScope().eval(cond)).booleanValue();
    }

    /**
     * Is this Catch in execution?
     * A Catch cannot be executed within itself.
     */
    boolean active = false;

    /**
     * Execute this Catch.
     * @throws Event if an event occurred
     */
    public boolean exec() throws Event {
	if (Log.dbg) { String e=""; Enumeration en=events.elements(); while (en.hasMoreElements()) e += " "+en.nextElement(); Log.dbg("Catch.exec -"+e+" (active="+active+") "+source); }
	// A re-entered handler logs its event names and ends with the exit event; active is cleared
	// first so the handler can run again later.
	if (active) {
	    String e = "";
	    Enumeration en = events.elements();
	    while (en.hasMoreElements()) e += " "+en.nextElement();
	    Log.log("E", Platform.messages.getString("6302")+e+" ("+source+")");
	    active = false;
	    throw Event.exitEvent;
	}
	active = true;
	boolean rc = false;
	try {
	    rc = super.exec();
	} catch (Event e) {
	    active = false;
	    throw e;
	}
	active = false;
	return rc;
    }
}
