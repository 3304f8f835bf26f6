package com.ibm.speech.vxml;

import java.io.IOException;
import java.net.URL;
import java.util.Dictionary;

/**
 * Subtype of this class will be loaded by the ServiceURL protocol at
 * runtime. Service methods take a Dictionary of parameters and return
 * a String or an InputStream.
 */
public class Service {
    public static final String copyright = "Licensed Materials - Property of ExampleCo 5648-A79 (C) Copyright ExampleCo 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo.";
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Service.java, Browser, Park, updtIY51179 SID=1.4 modified 03/09/15 15:10:34 extracted 04/01/14 20:11:25";

    /**
     * Set by ServiceURL when the instance is first created.
     */
    Interpreter interpreter;
    /**
     * Overwritten by each ServiceURL connection just before a method is invoked on this instance.
     */
    URL referrer;

    /**
     * @arg  next - the name of the URL document to be fetched
     * @arg  namelist - a dictionary containing name/value pairs to be submitted
     * @arg  enctype - the method used for the fetch
     */
    public void visit(URL next, Dictionary namelist, String enctype) throws IOException, Event {
        // The fetch has no scope or attributes of its own. The method, parameters and referrer are
        // set explicitly.
        Fetch fetch = new DocumentFetch(null, null);
        fetch.setReferrer(referrer);
        fetch.setMethod(enctype);
        fetch.setParameters(namelist);

        // The fetch is queued with the interpreter first, and collect then runs using that same
        // interpreter.
        interpreter.next(fetch, next.toString(), null);
        interpreter.collect();
    }

    /**
     * Return the URL that referred to this service.
     */
    public URL getReferrer() {
        return referrer;
    }
}
