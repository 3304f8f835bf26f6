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
    long maxtime = 60000L;
    String type;

    Erecord() {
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
        case 10000:
            return name;
        case 10001:
            return expr;
        case 10007:
            return cond;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("name", name), new Attr("expr", expr), new Attr("cond", cond), new Attr("beep", beep), new Attr("maxtime", maxtime), new Attr("type", type)};
    }
}
