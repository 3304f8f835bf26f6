/*
 * Holds the parsed attributes of a <transfer> input item, which VXISession.transfer reads to place
 * the call. It also supplies time, the parser for time strings that Erecord uses too.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <transfer>: a blind or bridged transfer of the call to dest.
 */
final class Etransfer extends Node {
    static final long serialVersionUID = 4200L;

    String name;
    String expr;
    String cond;
    String dest;
    String destexpr;
    boolean bridge;
    /**
     * When the attributes are absent, connecttimeout defaults to 30000 ms and maxtime to 0.
     */
    long connecttimeout = 30000L;
    long maxtime = 0L;

    Etransfer() {
        super((short) 40, (short) (Node.CLAS_FORMITEM | Node.CLAS_INPUT | Node.CLAS_CONTAINER));
    }

    void setAttributes(Attributes atts) {
        name = atts.getValue("name");
        expr = atts.getValue("expr");
        cond = atts.getValue("cond");
        dest = atts.getValue("dest");
        destexpr = atts.getValue("destexpr");
        bridge = AttrType.getBoolean(atts.getValue("bridge"), false);
        connecttimeout = Etransfer.time(atts.getValue("connecttimeout"), 30000L);
        maxtime = Etransfer.time(atts.getValue("maxtime"), 0L);
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        switch (id) {
        case AttrType.A_NAME:
            return name;
        case AttrType.A_EXPR:
            return expr;
        case AttrType.A_COND:
            return cond;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("name", name), new Attr("expr", expr), new Attr("cond", cond), new Attr("dest", dest), new Attr("destexpr", destexpr), new Attr("bridge", bridge), new Attr("connecttimeout", connecttimeout), new Attr("maxtime", maxtime)};
    }

    /** A CSS2 time ("10s", "500ms") in ms, or def. */
    static long time(String s, long def) {
        if (s == null)
            return def;
        // The "ms" test must come first because "500ms" also ends in "s". Otherwise the last
        // character is dropped and the number is taken as seconds: "10s" gives 10 * 1000 = 10000,
        // and "500ms" gives 500.
        return s.endsWith("ms") ? Long.parseLong(s.substring(0, s.length() - 2)) : Long.parseLong(s.substring(0, s.length() - 1)) * 1000L;
    }
}
