/*
 * Holds named properties in a chain of nested scopes, where a lookup falls back from a scope to
 * its parent until it reaches a shared root. The root is built once on first request, holding
 * default values for the recognition, fetch and timeout properties. Callers create child scopes
 * that point at a parent and store values that shadow the parent's. Reads return strings, with
 * helpers that turn them into a time or a boolean.
 */
package com.ibm.speech.vxml;

import java.util.Hashtable;

class PScope {

    public final static String sccsid =  "@(#) com/ibm/speech/vxml/PScope.java, Browser, Free SID=1.7 modified 03/10/30 14:16:57 extracted 03/11/10 13:47:23";
    public final static String copyright =  "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
 
    /**
     * Link toward the root for lookups; null only at the top of a chain.
     */
    PScope      parent;
    private String name;
    /**
     * Holds only this scope's own values; parent values are never copied here.
     */
    private Hashtable   properties = new Hashtable(10); 

    /**
     * A stored ABSENT marker ends a lookup with null instead of consulting the parent.
     */
    static Object ABSENT = new Object();

    static PScope topPScope = null;
    /**
     * Builds the root lazily under the class lock, so concurrent first calls share one instance;
     * the Main values are read at that first call and later changes to them are not seen.
     */
    static synchronized PScope topPScope() {

        if (topPScope == null) {
            String PROPERTY_NAMES[] = {"confidencelevel",
                                       "sensitivity",
                                       "speedvsaccuracy",
                                       "termchar",
                                       "bargein",
                                       "caching",
                                       "audiofetchhint",
                                       "documentfetchhint",
                                       "grammarfetchhint",
                                       "objectfetchhint",
                                       "scriptfetchhint",
                                       "fetchaudio",
                                       "inputmodes",
                                       "termtimeout",
                                       "maxnbest",
                                       "timeout",
                                       "completetimeout",
                                       "incompletetimeout",
                                       "fetchtimeout",
                                       "interdigittimeout" };
                                        
            // Must match PROPERTY_NAMES entry for entry and in order, and no entry may be null,
            // since Hashtable rejects null values.
            String PROPERTY_VALUES[] = {"0.5",      // confidencelevel - default 0.5
                                        "0.5",      // sensitivity - default 0.5
                                        "0.5",      // speedvsaccuracy - default 0.5
                                        "#",        // termchar - default #
                                        "true",     // bargein - default true
                                        "fast",     // caching - default fast cache policy
                                        "prefetch", // audiofetchhint default prefetch
                                        "safe",     // documentfetchhint default safe
                                        "prefetch", // grammarfetchhint default prefetch
                                        "prefetch", // objectfetchhint default prefetch
                                        "prefetch", // scriptfetchhint default prefetch
                                        "",         // fetchaudio - default ""
                                        "dtmf voice",         // inputmodes - default "dtmf voice"
                                        "1ms",      // termtimeout - default 1ms
                                        Main.maxnbest, // maxnbest - default from command line 
                                        Main.timeout, // timeout - default from command line
                                        Main.completetimeout, // completetimeout - default from command line
                                        Main.incompletetimeout, // incompletetimeout - default from command line
                                        "0s",       // fetchtimeout - default 0s
                                        "3s"        // interdigittimeout - default 3s
                                      };
            
            // Passing a null parent makes this the end of every fallback chain.
            topPScope           = new PScope(null, "default");

            for (int i = 0; i < PROPERTY_NAMES.length; i++) 
                topPScope.setProperty(PROPERTY_NAMES[i], PROPERTY_VALUES[i]);
        }

        return topPScope;
    }

    PScope(PScope parent, String name) { this.parent = parent; this.name = name; }

    // addProperty overwrites an existing property of the same name
    void addProperty(Property prop) {
        // The value lands in this scope only, shadowing any parent value of that name.
        properties.put(prop.getName(), prop.getValue());
    }
    void setProperty(String name, String value) {
        properties.put(name, value);
    }
    String getProperty(String name) {
        Object prop = properties.get(name);
        if (prop == ABSENT) return null;
        if (prop != null) return (String)prop;
        // For example, a child with no "timeout" entry returns the root's Main.timeout value,
        // while a child that sets "bargein" to "false" returns its own value.
        if (parent != null) return parent.getProperty(name);
        return null;
    }
    long getTime(String name) throws Event { return Util.parseTime(getProperty(name)); }
    boolean getBoolean(String name) {
        String str = getProperty(name);
        // A missing property gives null here and so false; "TRUE" counts as true because case is
        // ignored.
        boolean result = "true".equalsIgnoreCase(str);
        return result;
    }
}
