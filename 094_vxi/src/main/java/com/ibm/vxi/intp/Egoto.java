package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <goto>: to another form item (nextitem), dialog or document (next).
 */
final class Egoto extends GotoImpl {
    static final long serialVersionUID = 4200L;

    String nextitem;
    String expritem;

    Egoto() {
        super((short) 16, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        next = atts.getValue("next");
        expr = atts.getValue("expr");
        nextitem = atts.getValue("nextitem");
        expritem = atts.getValue("expritem");
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        switch (id) {
        case AttrType.A_EXPR:
            return expr;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("next", next), new Attr("expr", expr), new Attr("nextitem", nextitem), new Attr("expritem", expritem)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        String item = expritem != null ? (String) ctxt.getScope().eval(expritem) : nextitem;
        if (item == null)
            return super.exec(ctxt);
        Node d = this;
        while ((d.clas & Node.CLAS_DIALOG) == 0)
            d = d.p;
        for (int i = 0; i < d.c.length; i++)
            if ((d.c[i].clas & Node.CLAS_FORMITEM) != 0 && item.equals(Eform.itemName(d.c[i])))
                return new GotoResult(this, d.c[i], true);
        throw new CatchEvent(CatchEvent.ERROR_BADFETCH, "no form item " + item);
    }
}
