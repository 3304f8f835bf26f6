/*
 * Holds the catch handlers declared at one level of a chain of nested handler scopes, plus
 * per-event occurrence counters, and chooses which handler runs when an event is processed.
 * process increments the counter for the event in the current scope's own HScope. It then searches
 * this level and its parents for the best catch and executes it. reset must be called to start
 * fresh counters; otherwise counting still begins but a warning is logged.
 */
package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class HScope {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/HScope.java, Browser, Park, updtIY51179 SID=1.6 modified 02/08/01 20:06:08 extracted 04/01/14 20:11:39";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Null at the top of the chain, which ends the upward search.
     */
    HScope parent;
    private Vector catches = new Vector();
    /**
     * Maps an event name to its next occurrence number; null until reset is called.
     */
    private Hashtable counts;
    private String name; // for debugging

    public String toString() {
        String s = "HScope@" + this.hashCode();

        // Add scope name
        s += " name=" + name + " (";

        // Catch array
        for (Enumeration e = catches.elements() ; e.hasMoreElements() ;) {
            s += ((Catch) e.nextElement()) + " ";
        }

        s += ")";

        return s;
    }

    HScope(HScope parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    void addCatch(Catch c) {
        catches.addElement(c);
    }

    void reset() {
        counts = new Hashtable();
    }

    private int getAndIncrementCount(String event) {
        if (counts == null) {
            Log.log("!", "handler " + name + " was never reset");
            counts = new Hashtable();
        }

        Integer count = (Integer) counts.get(event);
        // The first occurrence returns 1 and stores 2, so the returned value is this occurrence's
        // number.
        int icount = (count == null) ? 1 : count.intValue();
        counts.put(event, new Integer(icount + 1));

        return icount;
    }

    boolean process(Scope scope, Event e) throws Event {
        // The counter belongs to the scope's HScope, while the search starts from this level and
        // climbs through its parents.
        int count = scope.getHScope().getAndIncrementCount(e.getEvent());
        Catch hndlr = findBestCatch(scope, e.getEvent(), count, null);

        if (hndlr == null) {
            if (Log.dbg) {
                Log.dbg("can't handle event " + e.getEvent() + " in " + name);
            }

            return false;
        }

        if (Log.dbg) {
            Log.dbg("handling event " + e.getEvent() + " in " + name + " using catch in " + hndlr.getHScope().name);
        }

        // A catch-all handler found at the top level still runs, but an error message is logged
        // first.
        if (hndlr.isCatchall() && hndlr.getHScope().parent == null) {
            Log.log("E", hndlr.getPlatform().messages.getString("6304") + e);
        }

        //Look at the parent and if not the same as the current scope then
        // set the parent.
        if (hndlr != scope) {
            hndlr.setParent(scope);
        }

        hndlr.exec();

        return true;
    }

    /**
     * Among catches that handle the event, have a count no higher than the occurrence, and whose
     * condition holds, the highest count wins. On a tie the first one found is kept, and a parent
     * only replaces it with a strictly higher count. On the third occurrence, a count-2 catch in
     * the parent beats a count-1 catch here.
     */
    private Catch findBestCatch(Scope scope, String eventName, int count, Catch hndlr) throws Event {
        for (int i = 0; i < catches.size(); i++) {
            Catch c = (Catch) catches.elementAt(i);

            if (!c.handles(eventName)) continue;
            if (c.getCount() > count) continue;

            if (!c.condSatisfied(scope)) continue;

            if (hndlr == null || c.getCount() > hndlr.getCount()) {
                hndlr = c;
            }
        }

        if (parent != null) {
            hndlr = parent.findBestCatch(scope, eventName, count, hndlr);
        }

        return hndlr;
    }
}
