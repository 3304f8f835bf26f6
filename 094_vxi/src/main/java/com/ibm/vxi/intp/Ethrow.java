/*
 * Turns a <throw> element into a CatchEvent at run time, which VXISession.runDialog passes to
 * handle so that a <catch> is chosen.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <throw>: throws its event.
 */
final class Ethrow extends Node {
    static final long serialVersionUID = 4200L;

    String event;
    String eventexpr;
    String message;
    String messageexpr;

    Ethrow() {
        super((short) 39, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        event = atts.getValue("event");
        eventexpr = atts.getValue("eventexpr");
        message = atts.getValue("message");
        messageexpr = atts.getValue("messageexpr");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("event", event), new Attr("eventexpr", eventexpr), new Attr("message", message), new Attr("messageexpr", messageexpr)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        VarScope s = ctxt.getScope();
        // Each expr form, when present, is evaluated in the current scope and wins over its
        // literal form: eventexpr "'my.ev'" throws my.ev.
        String m = messageexpr != null ? (String) s.eval(messageexpr) : message;
        throw new CatchEvent(eventexpr != null ? (String) s.eval(eventexpr) : event, m);
    }
}
