package com.ibm.vxi.intp;

import java.util.StringTokenizer;

import org.xml.sax.Attributes;

/**
 * A <clear>: makes the namelist variables (or all form items) undefined and resets their counters.
 */
final class Eclear extends Node {
    static final long serialVersionUID = 4200L;

    String namelist;

    Eclear() {
        super((short) 6, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        namelist = atts.getValue("namelist");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("namelist", namelist)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        Node d = this;
        while ((d.clas & Node.CLAS_DIALOG) == 0)
            d = d.p;
        StringBuffer names = new StringBuffer(namelist == null ? "" : namelist);
        for (int i = 0; namelist == null && i < d.c.length; i++)
            if ((d.c[i].clas & Node.CLAS_FORMITEM) != 0)
                names.append(' ').append(Eform.itemName(d.c[i]));
        StringTokenizer st = new StringTokenizer(names.toString());
        while (st.hasMoreTokens()) {
            String n = st.nextToken();
            ctxt.getScope().setExpr(n, VarScope.UNDEFINED_S);
            ((VXISession) ctxt).counters.remove(n);
        }
        return null;
    }
}
