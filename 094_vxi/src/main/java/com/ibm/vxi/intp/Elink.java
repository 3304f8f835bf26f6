package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <link>: its grammars (and its dtmf key) are active in every input item of its element; a
 * match goes to next or throws event.
 */
final class Elink extends GotoImpl {
    static final long serialVersionUID = 4200L;

    String event;
    String eventexpr;
    String message;
    String dtmf;

    Elink() {
        super((short) 21, (short) 0);
    }

    void setAttributes(Attributes atts) {
        next = atts.getValue("next");
        expr = atts.getValue("expr");
        event = atts.getValue("event");
        eventexpr = atts.getValue("eventexpr");
        message = atts.getValue("message");
        dtmf = atts.getValue("dtmf");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("next", next), new Attr("expr", expr), new Attr("event", event),
                           new Attr("eventexpr", eventexpr), new Attr("message", message), new Attr("dtmf", dtmf)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        if (event != null || eventexpr != null)
            throw new CatchEvent(eventexpr != null ? (String) ctxt.getScope().eval(eventexpr) : event, message);
        return super.exec(ctxt);
    }
}
