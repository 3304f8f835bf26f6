package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <choice> of a menu: its dtmf key and its text select it; it goes to next or throws event.
 */
final class Echoice extends GotoImpl {
    static final long serialVersionUID = 4200L;

    String event;
    String dtmf;

    Echoice() {
        super((short) 5, (short) 0);
    }

    void setAttributes(Attributes atts) {
        next = atts.getValue("next");
        expr = atts.getValue("expr");
        event = atts.getValue("event");
        dtmf = atts.getValue("dtmf");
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
        return new Attr[] {new Attr("next", next), new Attr("expr", expr), new Attr("event", event), new Attr("dtmf", dtmf)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        if (event != null)
            throw new CatchEvent(event);
        return super.exec(ctxt);
    }
}
