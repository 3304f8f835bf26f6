/*
 * Asks the server to remove the call observer from one address and reads the status reply. The
 * constructor records the type, size, provider and address. readResponse reads only the response
 * type, leaves negative replies to negativeResponse, and records read failures for waitForResponse
 * to raise.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;

//------------------------------------------------------------------------------
// AddressRemoveCallObserverRequest
//------------------------------------------------------------------------------

class AddressRemoveCallObserverRequest extends ACDAddressObserverRequest 
{
    public static final String copyright =
	"(c) Copyright IBM Corporation 1998.";

    //------------------------------------------------------------------------
    // constructors
    //------------------------------------------------------------------------
	
    AddressRemoveCallObserverRequest (CSAProvider theProviderObj,
				      long theAddrId)
    {
	MyRequestType = 832;
	// 16 bytes are added, one long each for the provider id and the address id.
	MyReqSize += 8;		// For Provider Id
	MyReqSize += 8;		// For Address ID

	this.theProviderObj = theProviderObj;
	// The provider must be non-null, because its id and trace control are taken from it.
	theProviderId = this.theProviderObj.getProviderID();
	this.theAddrId = theAddrId;

	TrcCtl = this.theProviderObj.getTraceControl();
	// Trace output appears only when a trace control exists and enables this class name; IsTrace
	// then guards each trace call.
	if (null != TrcCtl) {
	    if (TrcCtl.isOn("AddressRemoveCallObserverRequest")) {
		debugFlag = true;
	    }
	}
	if (debugFlag) {
	    IsTrace = true;
	    Trace = new TraceRoutines ("AddressRemoveCallObserverRequest", TrcCtl);
	    Trace.print_chr(" Constructor entered ");
	    Trace.print_chr(" +-----------------------------------------------------+");
	    Trace.print_hex(" |   Request Type", MyRequestType);
	    Trace.print_hex(" |    Provider id", theProviderId);
	    Trace.print_hex(" |     Address id", theAddrId);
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
		RespType = theDataStream.readInt();
		// 0 passes the rest of the reply to negativeResponse, 1 needs no more data, and any other
		// value is traced and otherwise ignored.
		switch (RespType)
		    {
		    case 0:
			if (IsTrace) Trace.print_chr(" Response Type = NEGATIVE");
			super.negativeResponse(theDataStream);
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
		// Records a failed read as type 7 with description 101 instead of throwing here.
		throwExcept = true;
		ExType = 7;
		ExDesId = 101;
	    }
	// Set on all paths so the wait in waitForResponse can end.
	readRespRan = true;
    }

    //------------------------------------------------------------------------
    // toString
    //------------------------------------------------------------------------
    public String toString()
    {
	// Shows the address id in hex.
	String retStr = ("\n| AddressRemoveCallObserverRequest:") +
                        ("\n|        AddrID-" + Long.toHexString(theAddrId));
	return retStr;
    }

}
