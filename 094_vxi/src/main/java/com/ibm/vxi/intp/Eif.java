package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * An <if>: runs the content up to the first <elseif> or <else> whose condition holds.
 */
final class Eif extends Node {
    static final long serialVersionUID = 4200L;

    String cond;

    Eif() {
        super((short) 19, (short) (Node.CLAS_EXEC | Node.CLAS_CONTAINER));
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

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        VarScope s = ctxt.getScope();
        boolean on = s.toBoolean(s.evalAsObject(cond));
        boolean done = on;
        for (int i = 0; c != null && i < c.length; i++) {
            if (c[i] instanceof Eelseif) {
                on = !done && s.toBoolean(s.evalAsObject(((Eelseif) c[i]).cond));
                done |= on;
            } else if (c[i].type == 8) {
                on = !done;
                done = true;
            } else if (on) {
                Object r = c[i].exec(ctxt);
                if (r instanceof Result)
                    return r;
                if (r != null)
                    ctxt.queuePrompt(this, r.toString());
            }
        }
        return null;
    }
}
