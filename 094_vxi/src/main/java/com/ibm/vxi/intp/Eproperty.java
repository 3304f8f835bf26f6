/*
 * Holds the name and value of one <property> setting. VXISession.getProperty finds it by name
 * among an element's children, and exec returns null, so running the parent's children neither
 * queues a prompt for it nor ends the run.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <property>: a platform setting for the element that holds it.
 */
final class Eproperty extends Node {
    static final long serialVersionUID = 4200L;

    String name;
    String value;

    Eproperty() {
        super((short) 32, (short) 0);
    }

    void setAttributes(Attributes atts) {
        name = atts.getValue("name");
        value = atts.getValue("value");
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        switch (id) {
        case AttrType.A_NAME:
            return name;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("name", name), new Attr("value", value)};
    }

    Object exec(IContext ctxt) {
        return null;
    }
}
