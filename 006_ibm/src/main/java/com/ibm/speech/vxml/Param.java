/*
 * Builds a <param> node from its attributes and registers it with the parent under its name. It
 * later yields its value on demand: the literal string, or the expression evaluated in the
 * parent's variable scope.
 */
package com.ibm.speech.vxml;

/** The <param> element: a name with either a literal value or an
 *  expression that is evaluated in the enclosing variable scope.
 **/
class Param {
    public static final String sccsid =
        "@(#) com/ibm/speech/vxml/Param.java, Browser, Park, updtIY51179 SID=1.4 modified 02/08/05 18:55:07 extracted 04/01/14 20:12:34";

  public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001." ; 

    private String value;
    private String expr;
    private VScope vScope;
    String name;

    Param(AddParam parent, Parser.Attrs attrs) throws Event {
	this.name = attrs.getRequired ("name");
	this.value = attrs.getOptional ("value", null);
	this.expr = attrs.getOptional ("expr", null);
	// TODO: check 'type'
	this.vScope = parent.getVScope ();
	// The two checks together require exactly one of 'value' or 'expr'.
	if (value==null && expr==null)
	    throw Event.badFetch ("<param> must specify 'value' or 'expr'");
	if (value!=null && expr!=null)
	    throw Event.badFetch ("<param> must not contain both 'value' and 'expr'");
	// Registration happens only after both checks pass, so the parent is never handed a param that
	// has neither or both.
	parent.addParam (name, this);
    }

    /**
     * Returns the literal unchanged, otherwise evaluates expr in the scope taken from the parent
     * at construction.
     */
    Object eval () throws Event {
	if (value != null) return value;
	else if (expr != null) return vScope.eval (expr);
	else return null;
    }

    static Parser.Factory factory = new Parser.Factory() {
      public Object make (Object parent, Parser.Attrs attrs) throws Event {
	  return new Param ((AddParam) parent, attrs);
      }
    };
}
