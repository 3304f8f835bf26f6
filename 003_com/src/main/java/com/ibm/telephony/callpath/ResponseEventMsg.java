/*
 * Event message that carries a Request for a consumer to retrieve with getRequest, and reports the
 * fixed event type 96.
 */
package com.ibm.telephony.callpath;

/**
 *  This is the EventMessage class that carries a "Response" for a Request.
 */
class ResponseEventMsg extends EventMessage
{
    public static final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    private Request _request;
    private boolean debugFlag = false;

    ResponseEventMsg(Request request, TraceControl TrcCtl)
    {
        debugFlag = false;

        // Tracing is enabled only when a TraceControl is given and reports "ResponseEventMsg" as
        // on; otherwise _trace is not created here.
        if(TrcCtl != null)
        {
            if(TrcCtl.isOn("ResponseEventMsg"))
                debugFlag = true;
        }
        if(debugFlag)
        {
            _trace = new TraceRoutines("ResponseEventMsg", TrcCtl);
            _trace.print_chr(" Constructor entered");
        }

        if(debugFlag) _trace.print_chr(" Saving Request Object");
        _request = request;
    }

   /**
    * getEventType
    */
    int getEventType()
    {
        return 96;
    }

   /**
    * getRequest
    */
    Request getRequest()
    {
        return _request;
    }
}
