package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * An <elseif> of an <if>.
 */
final class Eelseif extends Node {
    static final long serialVersionUID = 4200L;

    String cond;

    Eelseif() {
        super((short) 9, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        cond = atts.getValue("cond");
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        switch (id) {
        case AttrType.A_COND:
            return cond;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("cond", cond)};
    }
}
