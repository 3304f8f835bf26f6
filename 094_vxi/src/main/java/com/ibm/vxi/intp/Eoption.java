package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * An <option> of a field: its dtmf key or its text gives its value.
 */
final class Eoption extends Node {
    static final long serialVersionUID = 4200L;

    String dtmf;
    String value;

    Eoption() {
        super((short) 29, (short) 0);
    }

    void setAttributes(Attributes atts) {
        dtmf = atts.getValue("dtmf");
        value = atts.getValue("value");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("dtmf", dtmf), new Attr("value", value)};
    }

    Object exec(IContext ctxt) {
        return null;
    }
}
