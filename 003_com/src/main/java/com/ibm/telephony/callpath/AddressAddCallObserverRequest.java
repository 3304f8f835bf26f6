/*
 * Asks the server to add a call observer on one address and, on success, feeds the call events it
 * returns into the provider. The constructor records the type, size, provider and address.
 * readResponse reads the reply and builds call event objects from the same stream, so it must
 * consume exactly what the server sent after the response type.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;

//------------------------------------------------------------------------------
// AddressAddCallObserverRequest
//------------------------------------------------------------------------------

class AddressAddCallObserverRequest extends ACDAddressObserverRequest 
{
    public static final String copyright =
	"(c) Copyright IBM Corporation 1998.";

    //------------------------------------------------------------------------
    // constructors
    //------------------------------------------------------------------------
	
    AddressAddCallObserverRequest (CSAProvider theProviderObj,
				   long theAddrId)
    {
	MyRequestType = 800;
	// Adds 16 bytes for the provider id and address id longs.
	MyReqSize += 8;		// For Provider Id
	MyReqSize += 8;		// For Address ID

	this.theProviderObj = theProviderObj;
	// The provider must be non-null; its id is taken now and kept in the inherited theProviderId.
	theProviderId = this.theProviderObj.getProviderID();
	this.theAddrId = theAddrId;

	TrcCtl = this.theProviderObj.getTraceControl();
	// Tracing needs a trace control that exists and enables this class name; otherwise IsTrace
	// stays false and each trace call is skipped.
	if (null != TrcCtl) {
	    if (TrcCtl.isOn("AddressAddCallObserverRequest")) {
		debugFlag = true;
	    }
	}
	if (debugFlag) {
	    IsTrace = true;
	    Trace = new TraceRoutines ("AddressAddCallObserverRequest", TrcCtl);
	    Trace.print_chr(" Constructor entered ");
	    Trace.print_chr(" +-----------------------------------------------------+");
	    Trace.print_hex(" |   Request Type", MyRequestType);
	    Trace.print_hex(" |    Provider id", theProviderId);
	    Trace.print_hex(" |     Address id", this.theAddrId);
	    Trace.print_chr(" +-----------------------------------------------------+");
	}
    }


    
    //------------------------------------------------------------------------
    // readResponse
    //------------------------------------------------------------------------

    void readResponse (DataInputStream theDataStream)
    {
	int nodeEvents = 0;;
	CallEventMsg nodeMsg = null;;
	ProcessCallEvent nodeEvent = null;
	if (IsTrace)  Trace.print_chr(" readResponse method entered");
	try
	    {
		RespType = theDataStream.readInt();
		switch (RespType)
		    {
		    case 0:
			if (IsTrace)  Trace.print_chr(" Response Type = NEGATIVE");
			super.negativeResponse(theDataStream);
			break;
		    case 1:
			if (IsTrace)  Trace.print_chr(" Response Type = POSITIVE");
			// A positive reply carries an int count of call events followed by their data, and the
			// count is read here before anything else.
			nodeEvents = theDataStream.readInt();
			if (IsTrace) Trace.print_chr(new String (" Number of Call Events = " + nodeEvents));
			// With a count of zero or less nothing more is read, so no CallEventMsg is built.
			if (nodeEvents > 0)
			    {
				// CallEventMsg reads the nodeEvents events from the stream, and ProcessCallEvent
				// is then constructed with the provider and that message; constructing it is the
				// only step taken on the events here.
				nodeMsg = new CallEventMsg (theDataStream, nodeEvents, TrcCtl);
				// Process the node events
				nodeEvent = new ProcessCallEvent(theProviderObj, nodeMsg);
				nodeMsg = null;
				nodeEvent = null;
			    }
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
		e.printStackTrace();
		// The IOException path flags a failure of type 7 with description 101, for waitForResponse
		// to raise.
		throwExcept = true;
		ExType = 7;
		ExDesId = 101;
	    }
	readRespRan = true;
    }
	//------------------------------------------------------------------------
	// toString
	//------------------------------------------------------------------------
    public String toString()
    {
	// Only the address id is printed, not the provider id.
	String retStr = ("\n| AddressAddCallObserverRequest:") +
                        ("\n|        AddrID-" + Long.toHexString(theAddrId));
	return retStr;
    }

}
