/*
 * Handles the <assign> element: the constructor reads the required name and expr attributes,
 * records the source line and registers itself with its parent as executable content, and exec
 * later evaluates expr into the variable name through the current variable scope, always returning
 * true.
 */
package com.ibm.speech.vxml;

class Assign extends ParentScope implements Exec {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Assign.java, Browser, Park, updtIY51179 SID=1.3 modified 02/07/03 16:40:03 extracted 04/01/14 20:11:28";
    public static final String SHORT_STRING =
    "(c) Copyright Example Vendor 1998, 2000, 2001.";

    private String name;
    private String expr;
    private int lineNumber;

    Assign(AddExec parent, Parser.Attrs attrs) throws Event {
        super(parent);	
	name = attrs.getRequired("name");
	expr = attrs.getRequired("expr");
	// The four scope names themselves are rejected at parse time, so an assign cannot target a
	// whole scope.
	if (name.equals("application") || name.equals("document") ||
	    name.equals("session") || name.equals("dialog")) {
	    throw Event.executionError("Cannot assign to a scope name: "+name);
	}
	lineNumber = attrs.getLineNumber();
	parent.addExec(this);
    }

    public int getLineNumber() {
        return lineNumber;
    }
    
    //----- Parser interface
    
    static Parser.Factory factory = new Parser.Factory() {
	public Object make(Object parent, Parser.Attrs attrs) throws Event {
	    return new Assign((AddExec)parent, attrs);
	}
    };
 
    //----- Exec interface
    public boolean exec() throws Event {
        getVScope().setExpr(name, expr);
	return true;
    }
}
