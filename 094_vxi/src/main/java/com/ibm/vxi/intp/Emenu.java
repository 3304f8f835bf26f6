package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <menu>: its prompts, then the <choice> that the input selects.
 */
final class Emenu extends Node {
    static final long serialVersionUID = 4200L;

    String id;
    boolean dtmf;

    Emenu() {
        super((short) 23, (short) (Node.CLAS_DIALOG | Node.CLAS_CONTAINER));
    }

    void setAttributes(Attributes atts) {
        id = atts.getValue("id");
        dtmf = AttrType.getBoolean(atts.getValue("dtmf"), false);
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("id", id), new Attr("dtmf", dtmf)};
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        return id == AttrType.A_NAME ? "_menu" + uid : id == AttrType.A_EXPR || id == AttrType.A_COND ? null : id == AttrType.A_ID ? this.id : super.getAttributeAsString(id);
    }

    /** The choice with the index (from 1) the grammar match gave. */
    static Echoice choice(Emenu m, String index) {
        int n = 0;
        for (int i = 0; m.c != null && i < m.c.length; i++)
            if (m.c[i] instanceof Echoice && String.valueOf(++n).equals(index))
                return (Echoice) m.c[i];
        return null;
    }
}
