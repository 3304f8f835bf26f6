package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <field>: an input item filled from its grammars, its options or its builtin type.
 */
final class Efield extends Node {
    static final long serialVersionUID = 4200L;

    String name;
    String expr;
    String cond;
    String type;
    String slot;

    Efield() {
        super((short) 13, (short) (Node.CLAS_FORMITEM | Node.CLAS_INPUT | Node.CLAS_CONTAINER));
    }

    void setAttributes(Attributes atts) {
        name = atts.getValue("name");
        expr = atts.getValue("expr");
        cond = atts.getValue("cond");
        type = atts.getValue("type");
        slot = atts.getValue("slot");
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
        return new Attr[] {new Attr("name", name), new Attr("expr", expr), new Attr("cond", cond), new Attr("type", type), new Attr("slot", slot)};
    }
}
