package com.ibm.speech.vxml;

/**
 * VoiceXML Clear element.
 */
class Clear implements Exec {
    /** Identification for diagnostic tools. **/
    public static final String sccsid =
	"@(#) com/ibm/speech/vxml/Clear.java, Browser, Park, updtIY51179 SID=1.3 modified 02/06/21 14:59:34 extracted 04/01/14 20:11:31";

    /**
     * Short license identification string.
     */
    public static final String SHORT_STRING =
    "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    private AddExec parent;
    private String namelist;
    private int lineNumber;

    /**
     * Create a Clear.
     * @param attrs holding optional "namelist" attribute.
     */
    Clear(AddExec parent, Parser.Attrs attrs) throws Event {
	this.parent = parent;
	if (attrs.getOptional("name", null) != null) {
	    // "name" is rejected at parse time so that only "namelist" is accepted.
	    throw Event.badFetch("use 'namelist' instead of 'name'");
	}
	// A missing namelist is passed to clear as null.
	namelist = attrs.getOptional("namelist", null);
	lineNumber = attrs.getLineNumber();
	// Registering during construction puts the Clear in its parent's exec list in document order.
	parent.addExec(this);
    }

    // Factory for this object, called by Document from the parser.
    static Parser.Factory factory = new Parser.Factory() {
	    // create one for this Document.

	    public Object make(Object parent, Parser.Attrs attrs) throws Event {
		return new Clear((AddExec)parent, attrs);
	    }
	};

    /**
     * Get this element's line number for diagnostics.
     */
    public int getLineNumber() {
	return lineNumber;
    }

    /**
     * Execute a Clear.
     * @return true or false if the Exec should be put aside or not
     * @throws Event if not successful
     */
    public boolean exec() throws Event {
	// The dialog is looked up when the Clear runs, not when it is parsed.
	parent.getDialog().clear(namelist);
	return true;
    }
}
