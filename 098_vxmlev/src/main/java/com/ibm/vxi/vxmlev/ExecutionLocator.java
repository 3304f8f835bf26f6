/*
 * Adds the document uri to a Locator's uid, line and column, so each execution stack entry names
 * its document.
 */
package com.ibm.vxi.vxmlev;

/**
 * Execution locator
 * 
 * @see Locator
 */
public class ExecutionLocator extends Locator 
{
    public String uri;

    public ExecutionLocator(String uri,Locator l)
    {
	// Copies l's values here; a null l throws NullPointerException.
	super(l.getUid(),l.getLine(),l.getColumn());
	this.uri=uri;
    }

    /** Get document uri */
    public final String getURI() {
	return uri;
    }

    public String toString()
    {
    	return super.toString()+"(uri="+uri+")";
    }
}
