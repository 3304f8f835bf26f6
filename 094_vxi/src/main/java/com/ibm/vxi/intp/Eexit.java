package com.ibm.vxi.intp;

import java.util.HashMap;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;

/**
 * An <exit>: ends the application with the value of expr (or of the namelist variables).
 */
final class Eexit extends Node {
    static final long serialVersionUID = 4200L;

    String expr;
    String namelist;

    Eexit() {
        super((short) 12, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        expr = atts.getValue("expr");
        namelist = atts.getValue("namelist");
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
        return new Attr[] {new Attr("expr", expr), new Attr("namelist", namelist)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        Object v = null;
        if (expr != null) {
            v = ctxt.getScope().eval(expr);
        } else if (namelist != null) {
            HashMap vals = new HashMap();
            for (StringTokenizer st = new StringTokenizer(namelist); st.hasMoreTokens();) {
                String name = st.nextToken();
                vals.put(name, ctxt.getScope().eval(name));
            }
            v = vals;
        }
        return new Result(this, Result.EXIT_RESULT, v);
    }
}
