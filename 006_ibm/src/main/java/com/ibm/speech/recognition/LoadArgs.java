/*
 * Holds the options for one grammar load: a URL, three flags and a Vector gs. noLoad is a shared
 * instance with all flags false and null references. toString leaves out gs.
 */
package com.ibm.speech.recognition;

import java.net.URL;
import java.util.Vector;

class LoadArgs {
    
    public static final String sccsid =
      "@(#) com/ibm/speech/recognition/LoadArgs.java, Browser, Park, updtIY51179 SID=1.3 modified 02/05/28 18:14:19 extracted 04/01/14 20:14:51";

    final static public String SHORT_STRING =
                 "Licensed Materials - Property of Acme " +
                 "5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. " +
                 "US Government Users Restricted Rights - "+
                 "Use, duplication or disclosure restricted by "+
                 "GSA ADP Schedule Contract with Acme Corp.";

    URL url;
    boolean load;
    boolean loadImports;
    boolean reload;
    Vector gs;

    LoadArgs(URL url, boolean load, boolean loadImports, boolean reload,
             Vector gs) {
        this.url = url;
        this.load = load;
        this.loadImports = loadImports;
        this.reload = reload;
        this.gs = gs;
    }
    
    /**
     * A single static instance whose fields are not final, so every user sees any change made to
     * it.
     */
    static LoadArgs noLoad = new LoadArgs(null, false, false, false, null);

    public String toString () {
        return "["
            + "url="         + url         + ","
            + "load="        + load        + ","
            + "loadImports=" + loadImports + ","
            + "reload="      + reload      + "]";
    }
}
