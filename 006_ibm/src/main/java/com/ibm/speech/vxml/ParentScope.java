/*
 * Answers every Scope lookup by forwarding it to a parent scope. A subclass overrides only the
 * lookups it answers itself and lets the rest go up the chain. setParent can replace that parent
 * after construction, and later lookups then follow the new chain.
 */
package com.ibm.speech.vxml;

class ParentScope implements Scope {
    public static final String sccsid =
        "@(#) com/ibm/speech/vxml/ParentScope.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:55 extracted 04/01/14 20:11:43";

  public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001." ; 

    protected Scope parent;
    ParentScope (Scope parent) {
	this.parent = parent;
    }
    /**
     * Declared to throw Event although this body throws nothing, so overriding versions may throw
     * it.
     */
    void setParent (Scope parent) throws Event {
	this.parent = parent;
    }
    public GScope getGScope () {
	return parent.getGScope ();
    }
    public HScope getHScope () {
	return parent.getHScope ();
    }
    public VScope getVScope () {
	return parent.getVScope ();
    }
    public PScope getPScope () {
	return parent.getPScope ();
    }
    public Dialog getDialog () {
	return parent.getDialog ();
    }
    public Enumerator getEnumerator () {
	return parent.getEnumerator ();
    }
    public Document getDocument () {
	return parent.getDocument ();
    }
    public Document getApplication () {
	return parent.getApplication ();
    }
    public Interpreter getInterpreter () {
	return parent.getInterpreter ();
    }
    public Platform getPlatform () {
	return parent.getPlatform ();
    }
    /**
     * Goes through the platform rather than asking the parent for media, so media always comes
     * from whatever platform the chain reports.
     */
    public Media getMedia () {
	return parent.getPlatform ().getMedia ();
    }
}
