package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <form>: its form items run by the form interpretation algorithm of VXISession.
 */
final class Eform extends Node {
    static final long serialVersionUID = 4200L;

    String id;
    String scope;

    Eform() {
        super((short) 15, (short) (Node.CLAS_DIALOG | Node.CLAS_CONTAINER));
    }

    void setAttributes(Attributes atts) {
        id = atts.getValue("id");
        scope = atts.getValue("scope");
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        switch (id) {
        case AttrType.A_ID:
            return this.id;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("id", id), new Attr("scope", scope)};
    }

    /** The variable name of a form item: its name, or one made from its position. */
    static String itemName(Node n) {
        String name = n.getAttributeAsString(AttrType.A_NAME);
        return name != null ? name : "_fi" + n.uid;
    }
}
