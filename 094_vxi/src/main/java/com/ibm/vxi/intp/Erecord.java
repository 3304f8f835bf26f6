/*
 * Holds the parsed attributes of a <record> input item. VXISession's collect and record read name,
 * type, maxtime and beep to record the caller, then store the result in the item's variable and in
 * its name$ shadow object.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <record>: records the caller into its variable.
 */
final class Erecord extends Node {
    static final long serialVersionUID = 4200L;

    String name;
    String expr;
    String cond;
    boolean beep;
    /**
     * This is 60000 ms (60 s) when maxtime is absent. setAttributes parses a value such as "30s"
     * through Etransfer.time.
     */
    long maxtime = 60000L;
    String type;

    Erecord() {
        // Being a form item and an input item lets select pick it and lets runDialog stop before
        // it after a hangup.
        super((short) 33, (short) (Node.CLAS_FORMITEM | Node.CLAS_INPUT | Node.CLAS_CONTAINER));
    }

    void setAttributes(Attributes atts) {
        name = atts.getValue("name");
        expr = atts.getValue("expr");
        cond = atts.getValue("cond");
        beep = AttrType.getBoolean(atts.getValue("beep"), false);
        maxtime = Etransfer.time(atts.getValue("maxtime"), 60000L);
        type = atts.getValue("type");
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
        return new Attr[] {new Attr("name", name), new Attr("expr", expr), new Attr("cond", cond), new Attr("beep", beep), new Attr("maxtime", maxtime), new Attr("type", type)};
    }
}
