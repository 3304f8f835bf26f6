/*
 * Declares a <var>'s variable from its expr in the context's current scope. runDialog and
 * initScope set that scope, and at dialog level runDialog gives a var the value of a same-named
 * subdialog param instead of running it.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <var>: declares its variable in the current scope.
 */
final class Evar extends Node {
    static final long serialVersionUID = 4200L;

    String name;
    String expr;

    Evar() {
        super((short) 42, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        name = atts.getValue("name");
        expr = atts.getValue("expr");
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        switch (id) {
        case AttrType.A_NAME:
            return name;
        case AttrType.A_EXPR:
            return expr;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("name", name), new Attr("expr", expr)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        ctxt.getScope().setVarExpr(name, expr);
        return null;
    }
}
