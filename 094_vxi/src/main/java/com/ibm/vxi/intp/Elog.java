package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <log>: writes its content to the console.
 */
final class Elog extends Node {
    static final long serialVersionUID = 4200L;

    String label;
    String expr;

    Elog() {
        super((short) 22, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        label = atts.getValue("label");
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
        return new Attr[] {new Attr("label", label), new Attr("expr", expr)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        StringBuffer sb = new StringBuffer(expr != null ? ctxt.getScope().eval(expr).toString() : "");
        for (int i = 0; c != null && i < c.length; i++)
            sb.append(c[i] instanceof Evalue ? c[i].exec(ctxt) : c[i].toString());
        System.out.println("LOG" + (label != null ? "[" + label + "]" : "") + ": " + sb.toString().trim());
        return null;
    }
}
