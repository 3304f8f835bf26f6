/*
 * Exception that keeps a VoiceXML event name in thrown, separate from its message, so catch
 * handling can match on the name. When level 128 is enabled, each constructor logs the name and
 * message. makeEvent turns a fetch result into an event. Fetch error state -1 gives
 * error.unsupported.builtin for a scheme starting with "builtin", error.badfetch.<scheme>.<code>
 * when an error code is known, or plain error.badfetch otherwise. State 2, a timeout, gives
 * error.badfetch, and any other state returns normally.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.resmgr.FetchProperties;
import com.ibm.vxi.resmgr.FetchStateException;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

/**
 * Catch Event Exception
 * A Catch Event Exception is thrown whenever an event occurs 
 * for an executing node in the VoiceXML document. 
 * The Catch Event processing looks for a catch node with 
 * an event attribute that models the thrown event.
 *
 */

class CatchEvent extends Exception
{
    CatchEvent(String e, String msg, Throwable t)
    {
        super(msg, t);
        thrown = e;

        if(SystemLogger.isEnabled(128))
        {
            Logger l = SystemLogger.getLogger();
            StringBuffer s = new StringBuffer("CatchEvent::<init>:");
            s.append(e).append(':').append(msg).append(':');
            l.log(128, s.toString(), t);
        }
    }

    CatchEvent(String e, String msg)
    {
        super(msg);
        thrown = e;

        if(SystemLogger.isEnabled(128))
        {
            Logger l = SystemLogger.getLogger();
            StringBuffer s = new StringBuffer("CatchEvent::<init>:");
            s.append(e).append(':').append(msg).append(':');
            l.log(128, s.toString());
        }
    }

    CatchEvent(String e)
    {
        // The event name also serves as the message.
        super(e);
        thrown = e;

        if(SystemLogger.isEnabled(128))
        {
            Logger l = SystemLogger.getLogger();
            StringBuffer s = new StringBuffer("CatchEvent::<init>:");
            s.append(e);
            l.log(128, s.toString());
        }
    }

    final String getThrown()
    {
        return thrown;
    }

    public String toString()
    {
        // For example, a name of "nomatch" gives "nomatch:" followed by Exception's own text.
        return new StringBuffer().append(thrown).append(":").append(super.toString()).toString();
    }

    /**
     * For states -1 and 2 this method always throws, never returns; any other state returns
     * without effect.
     */
    static void makeEvent(FetchProperties.FetchEvent fe) throws CatchEvent
    {
        String uri = fe.getURI();
        String event;
        // -1 means no error code; it keeps that value if getErrorCode throws FetchStateException.
        int err = -1;

        switch(fe.getState())
        {
            case -1: // fetch error
                try
                {
                    err = fe.getErrorCode();
                } catch(FetchStateException ex)
                {
                    // ignored, the error code stays -1
                }

                // throw the correct error detail based on scheme
                String type = uri.substring(0, uri.indexOf(':'));
                // The scheme is the text before the first colon, so uri must contain one. The
                // builtin check comes before the error code is looked at, so it wins even when a
                // code is known.
                if(type.startsWith("builtin".intern()))
                {
                    StringBuffer sb = new StringBuffer(uri);
                    sb.append(":fetch error:").append(err);
                    event = ERROR_UNSUPPORTED_BUILTIN;
                    throw new CatchEvent(event, sb.toString());
                }
                
                if(err != -1)
                {
                    // Example: uri "http:doc" with err 404 throws event "error.badfetch.http.404"
                    // with message "http:doc:fetch error:404".
                    StringBuffer msg = new StringBuffer(ERROR_BADFETCH);
                    msg.append('.').append(type);  // scheme handler
                    msg.append('.').append(err);  // error code
                    StringBuffer et = new StringBuffer(uri);
                    et.append(":fetch error:").append(err);
                    throw new CatchEvent(msg.toString(), et.toString());
                }
                else
                {
                    // With no code the message ends in ":fetch error:-1".
                    event = ERROR_BADFETCH;
                    StringBuffer et = new StringBuffer(uri);
                    et.append(":fetch error:").append(err);
                    throw new CatchEvent(event, et.toString());
                }

            case 2: // fetch timeout
                event = ERROR_BADFETCH;
                StringBuffer et = new StringBuffer(uri);
                et.append(":fetch timeout");
                throw new CatchEvent(event, et.toString());
        }
    }

    static final String EVENT_CANCEL = "cancel";
    static final String EVENT_HANGUP = "connection.disconnect.hangup".intern();
    static final String EVENT_TRANSFER = "connection.disconnect.transfer".intern();
    static final String EVENT_EXIT = "exit";
    static final String EVENT_HELP = "help";
    static final String EVENT_NOINPUT = "noinput";
    static final String EVENT_NOMATCH = "nomatch";
    static final String EVENT_SPEECHTO = "maxspeechtimeout";

    static final String ERROR_BADFETCH = "error.badfetch";
    static final String ERROR_BADFECTH_HTTP = "error.badfetch.http";
    static final String ERROR_BADFETCH_PROTOCOL = "error.badfetch.protocol";

    static final String ERROR_SEMANTIC = "error.semantic";
    static final String ERROR_NOAUTHORIZATION = "error.noauthorization";
    static final String ERROR_NORESOURCE = "error.noresource";

    static final String ERROR_UNSUPPORTED_BUILTIN = "error.unsupported.builtin";
    static final String ERROR_UNSUPPORTED_FORMAT = "error.unsupported.format";
    static final String ERROR_UNSUPPORTED_LANGUAGE = "error.unsupported.language";

    static final String ERROR_UNSUPPORTED_ELEMENT = "error.unsupported.element";
    static final String ERROR_UNSUPPORTED_OBJECTNAME = "error.unsupported.objectname";
    static final String ERROR_UNSUPPORTED_OBJECTNAME_METHOD = "error.unsupported.objectname.method";

    static final String ERROR_INTERNAL = "error.internal";

    static final String ERROR_GENERAL = "error";

    /**
     * Event name used for catch matching; getThrown returns it and toString puts it first.
     */
    private String thrown;
}
