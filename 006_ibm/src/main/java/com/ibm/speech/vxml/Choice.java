package com.ibm.speech.vxml;

import java.util.Vector;

import org.xml.sax.helpers.AttributeListImpl;

/**
 * Representation of the VoiceXML <choice>.
 * Only created when a part of a <menu>.
 * <p>
 * The <choice> contains a BiteList, which contains Bites.
 */
class Choice extends ParentScope implements Parser.Finish, Parser.AddString, AddBite {
    /** Identification for diagnostic tools. **/
    public static final String sccsid =
	"@(#) com/ibm/speech/vxml/Choice.java, Browser, Park, updtIY51179 SID=1.7 modified 03/03/14 10:20:01 extracted 04/01/14 20:11:31";

    /**
     * Short license identification string.
     */
    public static final String SHORT_STRING =
    "(c) Copyright IBM Corporation 1998, 2000.";

    /**
     * Name of this slot that can be set with <var>.
     */
    public static final String SLOT_NAME = "choice";

    /**
     * The next URL to go to after filling the dialog.
     */
    private String next;

    /**
     * Expression to get next URL to go to after filling the dialog.
     * Must be a URL (not an event).
     */
    private String expr;

    private BiteList biteList;
    private Scope scope;

    /**
     * The URL fetched when the choice is selected.
     */
    private Fetch fetch;

    /**
     * Line number for diagnostics.
     */
    private int lineNumber;

    /**
     * Internal name of this Choice.
     */
    private String name;

    // The Menu that this Choice is in.
    private Menu menu;

    private boolean exception = false;

    // audio played while fetching
    private String fetchaudio;

    /** Construct a new Choice.
     * @param parent the Menu that contains this Choice
     * @param attrs the Parser tag and attributes
     */
    Choice(Menu parent, Parser.Attrs attrs) throws Event {
	super(parent);
	menu = parent;
	scope = parent;
	String event = attrs.getOptional("event", null);
	if (event != null) {
	    // An event choice is stored as "event:name". choose strips the 6-character prefix.
	    next = "event:"+event; // local convention
	} else {
	    expr = attrs.getOptional("expr", null);
	    next = attrs.getOptional("next", null);
	    // Without event, either expr or next is required. expr wins in choose when both are given.
	    if (next == null && expr == null) {
		throw Event.parseError("missing required 'next', 'expr', or 'event' attribute");
	    }
	}

	// Set the fetchaudio value.
	fetchaudio = this.parent.getPScope().getProperty("fetchaudio");
	// The element's fetchaudio overrides the property only when non-empty.
	if ((attrs.getOptional("fetchaudio", null)) != null && (attrs.getOptional("fetchaudio", null)).length()>0)
	    fetchaudio = attrs.getOptional("fetchaudio", null);
	
	lineNumber = attrs.getLineNumber();

	// The counter is per document, so names run choice0, choice1 and so on.
	name = SLOT_NAME+this.parent.getDialog().getDocument().choiceno++;

	String dtmf = attrs.getOptional("dtmf", null);

	fetch = new DocumentFetch(parent, attrs);
	// false keeps the list from registering with this Choice. Text reaches it through addString
	// and addBite here.
	biteList = new BiteList(this, false);
	// Registration comes last, after fetch and biteList exist.
	parent.addChoice(name, this, dtmf);
    }

    // Factory for this object, called by Document from the parser.
    static Parser.Factory factory = new Parser.Factory() {
	    // create one for this Document.
	    public Object make(Object menuObj, Parser.Attrs attrs) throws Event {
		Menu menu = (Menu) menuObj;
		return new Choice(menu, attrs);
	    }
	};

    /**
     * Add String to biteList.
     * @param the String
     */
    public void addString(String s) {
	biteList.addString(s);
    }

    /**
     * Add Bite to biteList.
     * @param the Bite
     */
    public void addBite(Bite b) {
	biteList.addBite(b);
    }

    public void finish() throws Event {
	try {
	    Vector v = (Vector) biteList.getBiteData(true);
	    // The first display item becomes the choice's match text. The spoken form is added to the
	    // menu prompt.
	    if (v.size() > 0) menu.addChoiceString((String) v.elementAt(0), name);
	    menu.addSpokenPrompt(biteList.getBiteData(false));
	} catch (Exception e) { exception = true; }	

        if(fetchaudio!=null && fetchaudio.length()>0) {	
	// A synthetic <audio src=...> element is built to fetch the fetchaudio.
	Parser.Attrs attrs = new Parser().new Attrs("audio", new AttributeListImpl());
	attrs.add("src",fetchaudio);
	new Audio(menu,attrs,false).fetchaudioFetch();
	}
    }

    /**
     * The name of this Choice.
     */
    String getName() {
	return name;
    }

    /**
     * The Menu this Choice is in.
     */
    public Menu getMenu() {
	return menu;
    }

    /**
     * The Choice has been chosen.
     * Fetch the URL defined for this Choice and push the result to the inter.
     * @param scope the scope in which an event choice is processed
     */
    void choose(Scope scope) throws Event {
	Interpreter inter = getInterpreter();
        getDocument().getBase();
	if (expr != null) {
	    // expr is evaluated anew on every selection.
	    String next = getVScope().eval(expr).toString();
	    inter.next(fetch, next, null);
	} else if (next != null) {
	    if (next.startsWith("event:")) { // local convention
		// An event choice throws the event in the given scope instead of navigating.
		new Event(next.substring(6), "link").process(scope, inter);
	    } else {
		inter.next(fetch, next, null);
	    }
	}
    }

    public boolean exec() throws Event {
	// This is the retry of the menu registration that failed in finish. Any Event now propagates.
	if (exception) {
	    Vector v = (Vector) biteList.getBiteData(true);
	    if (v.size() > 0) menu.addChoiceString((String) v.elementAt(0), name);
	    menu.addSpokenPrompt(biteList.getBiteData(false));
	    exception = false;
	}
	return true;
    }
}
