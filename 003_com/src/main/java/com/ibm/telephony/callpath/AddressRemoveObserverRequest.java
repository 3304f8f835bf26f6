/*
 * Asks the server to remove the observer from an ACD address and handles the reply, which carries
 * only a status. The constructor fixes the type, request size, provider and address ids.
 * readResponse decodes the response type and leaves the result in the shared fields that
 * waitForResponse checks.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;

//------------------------------------------------------------------------------
// AddressRemoveObserverRequest
//------------------------------------------------------------------------------

class AddressRemoveObserverRequest extends ACDAddressObserverRequest 
{
    public static final String copyright =
	"(c) Copyright IBM Corporation 1998.";

    //------------------------------------------------------------------------
    // constructors
    //------------------------------------------------------------------------
	
    AddressRemoveObserverRequest (CSAProvider theProviderObj,
				  long theAddrId)
    {
	MyRequestType = 816;
	// Grows the size by 16 bytes for the two long ids.
	MyReqSize += 8;		// For Provider Id
	MyReqSize += 8;		// For ACD Address ID

	this.theProviderObj = theProviderObj;
	// Needs a non-null provider, which supplies both the id and the trace control.
	theProviderId = (this.theProviderObj.getProviderID());
	this.theAddrId = theAddrId;

	TrcCtl = this.theProviderObj.getTraceControl();
	// Tracing is off unless the trace control exists and enables this class name.
	if (null != TrcCtl) {
	    if (TrcCtl.isOn("AddressRemoveObserverRequest")) {
		debugFlag = true;
	    }
	}
	if (debugFlag) {
	    IsTrace = true;
	    Trace = new TraceRoutines ("AddressRemoveObserverRequest", TrcCtl);
	    Trace.print_chr(" Constructor entered ");
	    Trace.print_chr(" +-----------------------------------------------------+");
	    Trace.print_hex(" |   Request Type", MyRequestType);
	    Trace.print_hex(" |    Provider id", theProviderId);
	    Trace.print_hex(" | ACD Address id", theAddrId);
	    Trace.print_chr(" +-----------------------------------------------------+");
	}
    }


    
    //------------------------------------------------------------------------
    // readResponse
    //------------------------------------------------------------------------

    void readResponse (DataInputStream theDataStream)
    {
	if (IsTrace) Trace.print_chr(" readResponse method entered");
	try
	    {
		// The reply starts with an int type. 0 is negative, and its detail is read by
		// negativeResponse; 1 is positive with nothing after it; anything else is only traced.
		RespType = theDataStream.readInt();
		switch (RespType)
		    {
		    case 0:
			if (IsTrace) Trace.print_chr(" Response Type = NEGATIVE");
			super.negativeResponse (theDataStream);
			break;
		    case 1:
			if (IsTrace) Trace.print_chr(" Response Type = POSITIVE");
			break;
		    default:
			if (IsTrace) Trace.print_hex(" Unknown response type", RespType);
		    }
	    }
	catch (java.io.IOException e)
	    {
		if (IsTrace)
		    {
			Trace.print_chr(" ReadResponse() -- IOException");
			Trace.print_chr(new String (" Exception is: " + e));
		    }
		e.printStackTrace();
		// An IOException is kept as failure type 7 with description 101, rather than thrown here.
		throwExcept = true;
		ExType = 7;
		ExDesId = 101;
	    }
	// Marks the response as read on every path, including unknown types.
	readRespRan = true;
    }

    //------------------------------------------------------------------------
    // toString
    //------------------------------------------------------------------------
    public String toString()
    {
	// Prints the ACD address id in hex without a prefix.
	String retStr = ("\n| AddressRemoveObserverRequest:") +
                        ("\n|     ACDAddrID-" + Long.toHexString(theAddrId));
	return retStr;
    }

}
