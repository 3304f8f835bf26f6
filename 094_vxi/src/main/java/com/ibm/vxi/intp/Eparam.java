package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <param> of a subdialog: the value of expr (or value) for the dialog's variable name.
 */
final class Eparam extends Node {
    static final long serialVersionUID = 4200L;

    String name;
    String expr;
    String value;

    Eparam() {
        super((short) 30, (short) 0);
    }

    void setAttributes(Attributes atts) {
        name = atts.getValue("name");
        expr = atts.getValue("expr");
        value = atts.getValue("value");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("name", name), new Attr("expr", expr), new Attr("value", value)};
    }

    Object exec(IContext ctxt) {
        return null;
    }
}
