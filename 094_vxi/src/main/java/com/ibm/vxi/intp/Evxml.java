package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * The <vxml> root element: its application root document and its dialogs.
 */
final class Evxml extends Node {
    static final long serialVersionUID = 4200L;

    String version;
    String application;
    String base;

    Evxml() {
        super((short) 43, (short) 0);
    }

    void setAttributes(Attributes atts) {
        version = atts.getValue("version");
        application = atts.getValue("application");
        base = atts.getValue("xml:base");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("version", version), new Attr("application", application), new Attr("xml:base", base)};
    }

    /** The dialog named id, or the first dialog when id is null. */
    static Node dialog(Evxml v, String id) {
        for (int i = 0; v.c != null && i < v.c.length; i++)
            if ((v.c[i].clas & Node.CLAS_DIALOG) != 0 && (id == null || id.equals(v.c[i].getAttributeAsString(AttrType.A_ID))))
                return v.c[i];
        return null;
    }
}
