package com.ibm.speech.vxml;

/**
 * VoiceXML Block element.
 */
class Block extends Item implements Parser.Finish, AddExec {
    /** Identification for diagnostic tools. **/
    public static final String sccsid =
	"@(#) com/ibm/speech/vxml/Block.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:35 extracted 04/01/14 20:11:29";

    /**
     * Short license identification string.
     */
    public static final String SHORT_STRING =
    "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    // The contents of the <block> are processed by an ExecList.
    private ExecList execList;

    /**
     * Create a Block.
     */
    public Block(Form form, Parser.Attrs attrs) throws Event {
	super(form, attrs, "block", false);
        // The ExecList has the form as its parent scope. All content and the variable and prompt
        // scopes are delegated to it.
        execList = new ExecList(form);
    }

    // Factory for this object, called by Document from the parser.
    static Parser.Factory factory = new Parser.Factory() {
	    // create one for this Document.
	    public Object make(Object parent, Parser.Attrs attrs) throws Event {
		return new Block((Form)parent, attrs);
	    }
	};

    // Delegate methods.

    public void addBite(Bite b) throws Event {
	execList.addBite(b);
    }

    public void addString(String s) throws Event {
	execList.addString(s);
    }

    public void finish() {
	// This closes any pending prompt text when the element ends.
	execList.finishPrompt();
    }

    public void addExec(Exec e) {
	execList.addExec(e);
    }

    public void addVar(Var v) {
	execList.addVar(v);
    }

    public void addScript(Script s) {
	execList.addScript(s);
    }

    public void addPrompt(Prompt p) {
	execList.addPrompt(p);
    }

    public void addProperty(Property p) {
	execList.addProperty(p);
    }

    public VScope getVScope() {
	return execList.getVScope();
    }

    public PScope getPScope() {
	return execList.getPScope();
    }

    boolean collecting() {
	// A block never collects user input.
	return false;
    }

    /**
     * Execute a Block.
     * Blocks are always visited.
     * @throws Event if an unrecoverable error occurred
     */
    public void visit() throws Event {
	// The block's item variable is set before its content runs, so it counts as visited even if
	// execution throws an Event.
	form.getVScope().setValue(name, Boolean.TRUE);
	execList.exec();
    }

    void reset(boolean clearFilled) throws Event {
	super.reset(clearFilled);
    }

}
