package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <subdialog>: runs the dialog at src in a new execution context with its <param>s; its
 * variable gets the values the dialog's <return> sends back.
 */
final class Esubdialog extends Node {
    static final long serialVersionUID = 4200L;

    String name;
    String expr;
    String cond;
    String src;
    String srcexpr;

    Esubdialog() {
        super((short) 37, (short) (Node.CLAS_FORMITEM | Node.CLAS_INPUT | Node.CLAS_CONTAINER));
    }

    void setAttributes(Attributes atts) {
        name = atts.getValue("name");
        expr = atts.getValue("expr");
        cond = atts.getValue("cond");
        src = atts.getValue("src");
        srcexpr = atts.getValue("srcexpr");
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        switch (id) {
        case AttrType.A_NAME:
            return name;
        case AttrType.A_EXPR:
            return expr;
        case AttrType.A_COND:
            return cond;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("name", name), new Attr("expr", expr), new Attr("cond", cond),
                           new Attr("src", src), new Attr("srcexpr", srcexpr)};
    }
}
