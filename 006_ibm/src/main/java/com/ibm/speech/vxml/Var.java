/*
 * Holds a declared variable name and an optional initializing expression, and registers itself
 * with the enclosing container only after the name passes validation. Executing it defines the
 * variable in the current VScope. The dictionary form lets a matching parameter supply the value
 * in place of the expression.
 */
package com.ibm.speech.vxml;

import java.util.Dictionary;

class Var extends ParentScope implements Exec
{
    public final static String sccsid = "@(#) com/ibm/speech/vxml/Var.java, Browser, Park, updtIY51179 SID=1.4 modified 02/08/05 18:55:13 extracted 04/01/14 20:11:47";
    public final static String SHORT_STRING = "(c) Copyright Example Corporation 1998, 2000, 2001.";

    String name;	//name
    private String expr;	//expression to resolve

    private int lineNumber;
    public int getLineNumber() { return lineNumber; }

    Var (AddVar avd, Parser.Attrs A) throws Event
    {
        super (avd);

        name = A.getRequired ("name");
        expr = A.getOptional ("expr", null);

        // The four scope names are rejected before addVar runs, so a failing declaration is never
        // registered with its parent.
        if (name.equals ("application") || name.equals ("document") || name.equals ("session") || name.equals("dialog"))
        {
            throw Event.executionError("Cannot define a scope name as a variable: " + name);
        }

        lineNumber = A.getLineNumber();
        avd.addVar(this);
    }

    static Parser.Factory factory = new Parser.Factory() {
        public Object make(Object P, Parser.Attrs A) throws Event {
            return new Var((AddVar)P, A);
        }
    };

    public boolean exec() throws Event
    {
	VScope V = getVScope();

	V.varExpr(name, expr);
	return(true);
    }

    void exec(Dictionary pmap) throws Event   //Param map
    {
	Param P = null;
	if (pmap != null)
            P = (Param)pmap.get(name);

	// A parameter stored under this variable's name takes precedence, but only when no expr was
	// given. With no dictionary or no match, the expression path runs, and a null expr is passed
	// through as is.
	if (P != null)
	{
            // Value comes from matching <param> name
            if (expr != null)
            {
                throw Event.executionError("<param> may only set uninitialized <var>");
            }
            getVScope().varValue(name, P.eval());
	}
	else
	{
            getVScope().varExpr(name, expr);
	}
    }
}
