/*
 * Evaluates a <value> element's expression. exec returns the value rather than queuing it, and a
 * parent running its children through Node.exec queues the value's toString as a prompt, so a null
 * value speaks nothing.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <value>: its expression, spoken as text.
 */
final class Evalue extends Node {
    static final long serialVersionUID = 4200L;

    String expr;

    Evalue() {
        super((short) 41, (short) (Node.CLAS_EXEC | Node.CLAS_PROMPT));
    }

    void setAttributes(Attributes atts) {
        expr = atts.getValue("expr");
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        switch (id) {
        case AttrType.A_EXPR:
            return expr;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("expr", expr)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        return ctxt.getScope().eval(expr);
    }
}
