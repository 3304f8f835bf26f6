/*
 * Ends a subdialog run. exec evaluates each namelist name in the current scope and packs the
 * values, the event and the message into a RETURN result, which VXISession.subdialog unpacks in
 * the calling dialog.
 */
package com.ibm.vxi.intp;

import java.util.HashMap;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;

/**
 * A <return>: ends a subdialog, sending back the namelist variables or an event to throw in the
 * calling dialog. The result's data is {event, message, values}.
 */
final class Ereturn extends Node {
    static final long serialVersionUID = 4200L;

    String namelist;
    String event;
    String eventexpr;
    String message;

    Ereturn() {
        super((short) 35, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        namelist = atts.getValue("namelist");
        event = atts.getValue("event");
        eventexpr = atts.getValue("eventexpr");
        message = atts.getValue("message");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("namelist", namelist), new Attr("event", event),
                           new Attr("eventexpr", eventexpr), new Attr("message", message)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        VarScope s = ctxt.getScope();
        HashMap values = new HashMap();
        // Names are split on white space. No namelist gives an empty map, so the subdialog's
        // variable gets no properties; namelist "a b" maps a and b to their values.
        StringTokenizer st = new StringTokenizer(namelist == null ? "" : namelist);
        while (st.hasMoreTokens()) {
            String n = st.nextToken();
            values.put(n, s.evalAsObject(n));
        }
        // When eventexpr is set it is evaluated and wins over event; a null event means a normal
        // return.
        String ev = eventexpr != null ? (String) s.eval(eventexpr) : event;
        return new Result(this, Result.RETURN_RESULT, new Object[] {ev, message, values});
    }
}
