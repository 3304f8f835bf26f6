/*
 * Builds, sends and completes a request that asks the server to add a call observer for one call
 * on one provider. The constructor fixes the request type and size and captures the provider and
 * call ids. writeReqMessage puts the type and both ids on the stream, and readResponse decodes the
 * server's answer on the reading side. readResponse records the outcome in readRespRan,
 * throwExcept and the exception fields. waitForResponse reads those fields after it wakes and
 * turns a recorded failure into a javax.telephony exception.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

/**
 *   Request to add a call observer.
 */

class AddObserverRequest extends CallRequest 
{
    public static final String copyright =
	"(c) Copyright IBM Corporation 1998.";

    /**
     * Provider id, read once in the constructor and written as the second field of the request.
     */
    private long theProvId;

    //------------------------------------------------------------------------
    // constructors
    //------------------------------------------------------------------------

    AddObserverRequest ( CSAProvider theProviderObj,
			 long theCallId
			)
    {
	MyRequestType = 528;
	// The two adds grow the size by 16 bytes, one long each for the ids that writeReqMessage
	// writes after the int request type.
	MyReqSize += 8;		// For Provider Id
	MyReqSize += 8;		// For Call Id
	this.theProviderObj = theProviderObj;
	this.theCallId = theCallId;

	// theProviderObj must be non-null here, because the provider supplies both the id and the
	// trace control used below.
	theProvId = (this.theProviderObj.getProviderID());
	TrcCtl = this.theProviderObj.getTraceControl();
	// Tracing turns on only when the provider has a trace control and that control enables this
	// class name; otherwise IsTrace stays false and no Trace is created here, which is why every
	// trace call below is guarded by IsTrace.
	if (null != TrcCtl) {
	    if (TrcCtl.isOn("AddObserverRequest")) {
		debugFlag = true;
	    }
	}
	if (debugFlag) {
	    IsTrace = true;
	    Trace = new TraceRoutines ("AddObserverRequest", TrcCtl);
	    Trace.print_chr(" Constructor entered ");
	    Trace.print_chr(" +-----------------------------------------------------+");
	    Trace.print_hex(" |   Request Type", MyRequestType);
	    Trace.print_hex(" |        Call id", this.theCallId);
	    Trace.print_hex(" |    Provider id", theProvId);
	    Trace.print_chr(" +-----------------------------------------------------+");
	}
    }
    

    
    //------------------------------------------------------------------------
    // writeReqMessage
    //------------------------------------------------------------------------

    boolean writeReqMessage (DataOutputStream theDataStream)
    {
	// Writes 20 bytes in order: the int request type, then the provider id and the call id as
	// longs. An IOException is reported only as a false return and is not rethrown, so the caller
	// must check the result.
	try 
	    {
		theDataStream.writeInt (MyRequestType);
		theDataStream.writeLong(theProvId);
		theDataStream.writeLong (theCallId);
		return true;
	    }
	catch (java.io.IOException e)
	    {
		return false;
	    }
    }

    // override default method from Request
    synchronized void waitForResponse()
	throws  javax.telephony.PlatformException,
		javax.telephony.ProviderUnavailableException,
		javax.telephony.ResourceUnavailableException
    {
        // If readResponse already ran, no wait happens; otherwise the wait relies on a notify on
        // this object's monitor to wake it.
        boolean justcycle = true;
	if (IsTrace)  Trace.print_chr(" Request--> waitForResponse() entered ");
	if (readRespRan)
	    {
		// Do nothing, success
	    }
	else
	    {
		while (justcycle)
		    {
			try
			    {
			        // The loop ends only once readRespRan or a failure is set after a return from wait. An
			        // interrupt is swallowed and the wait resumes.
			        wait();
				justcycle = !readRespRan && !throwExcept;
			    }
			catch (InterruptedException e)
			    {
			       // interrupted: keep waiting
			    }
		    }
	    }
	if (IsTrace)  Trace.print_chr(" Request--> waitForResponse() wait loop ended");
	// The exception fields are set when readResponse fails, and ExDesId selects the description
	// text that each thrown exception carries.
	if (throwExcept)
	    {
		ExDes = new ExceptionDescriptions();
		DesText = ExDes.getExDes (ExDesId);
		// Types 1 to 6 and 8 share one PlatformException with the type appended, so type 4 gives
		// DesText followed by "[UnSupported exception, type:4]". Types 7, 9 and 10 map to specific
		// exceptions, and any other value is reported as unknown.
		switch (ExType)
		    {
		    case 1:
		    case 2:
		    case 3:
		    case 4:
		    case 5:
		    case 6:
		    case 8:
			if (IsTrace)
			    {
				Trace.print_hex(" UnSupported exception, type", ExType);
				Trace.print_chr (" Exception text = [", DesText, "]");
			    }
			throw new PlatformException ((DesText + "[UnSupported exception, type:" + ExType + "]"));
		    case 7:
			throw new PlatformException (DesText);
		    case 9:
			throw new ProviderUnavailableException (ExCause, DesText);
		    
		    case 10:
			throw new ResourceUnavailableException (ResType, DesText);
		    default:
			if (IsTrace)
			    {
				Trace.print_hex(" Unknown exception type", ExType);
				Trace.print_chr (" Exception text = [", DesText, "]");
			    }
			throw new PlatformException ((DesText + "[Unknown exception type:" + ExType + "]"));
		    }
	    }
    }

    //------------------------------------------------------------------------
    // readResponse
    //------------------------------------------------------------------------

    void readResponse (DataInputStream theDataStream)
    {
	// Reads the int response type: 0 hands the rest of the stream to negativeResponse, 1 needs no
	// further data, and other values are only traced.
	if (IsTrace)  Trace.print_chr(" readResponse method entered");
	try
	    {
		RespType = theDataStream.readInt();
		switch (RespType)
		    {
		    case 0:
			if (IsTrace)  Trace.print_chr(" Response Type = NEGATIVE");
			super.negativeResponse (theDataStream);
			break;
		    case 1:
			if (IsTrace)  Trace.print_chr (" Response Type = POSITIVE");
			break;
		    default:
			if (IsTrace)  Trace.print_hex(" Unknown response type", RespType);
		    }
	    }
	catch (java.io.IOException e)
	    {
		if (IsTrace)
		    {
			Trace.print_chr(" ReadResponse() -- IOException");
			Trace.print_chr(new String (" Exception is: " + e));
		    }
		// A failed read is recorded as type 7 with description 101, which waitForResponse turns
		// into a plain PlatformException.
		e.printStackTrace();
		throwExcept = true;
		ExType = 7;
		ExDesId = 101;
	    }
	// Set on every path, including unknown types and the IOException case, so the loop in
	// waitForResponse can end whatever arrived.
	readRespRan = true;
    }

    //------------------------------------------------------------------------
    // toString
    //------------------------------------------------------------------------
    public String toString()
    {
	// Ids are shown in hex with no prefix.
	String retStr = ("\n| AddObserverRequest:") +
                        ("\n|         CallID-" + Long.toHexString(theCallId));
	retStr = retStr + ("\n|     ProviderID-" + Long.toHexString(theProvId));
	return retStr;
    }

}
