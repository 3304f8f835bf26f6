package com.ibm.telephony.callpath;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

// This is a base class.
abstract class TerminalRequest extends Request {
    public static final String copyright = "(c) Copyright Sample Vendor 1998.";
    Cypher CyphObj = null;
    long theTermId;
    long theAddrId;
    long theACDAddr;
    int AgentIdLen = 0;		
    int AgentPswLen = 0;	
    byte clrAgentId[];		
    String clrAgentPsw;		

    /**
     * Blocks until the response thread has read the reply, then turns any failure it recorded into
     * an exception. Returns normally when throwExcept is false.
     */
    synchronized void waitForResponse() throws InvalidArgumentException, InvalidStateException, PlatformException, ProviderUnavailableException {
	int loop=1;
	String ExTxt; // Local string for Exception Text
	Object invstate_obj; // Invalid State Object

	// ***Debug
	if (IsTrace) Trace.print_chr(" Request--> waitForResponse() entered ");
	// give up lock & wait for notification from the ReadResponseThread
	if (readRespRan){
	} else {
	    // The readRespRan check lets a reply that arrived before this call return at once instead
	    // of waiting.
	    while(loop == 1)
		try {
		    wait();
		    // The loop ends once readRespRan or throwExcept is set. An interrupt only restarts the wait, so
		    // interruption cannot cancel it.
		    loop = (!readRespRan && !throwExcept) ? 1 : 0;
		}
		catch(InterruptedException e){}
	}
	// ***Debug
	if (IsTrace) Trace.print_chr(" Request--> waitForResponse() wait loop ended");

	if (throwExcept){
	    ExDes = new ExceptionDescriptions();
	    DesText = ExDes.getExDes(ExDesId);
	    switch (ExType) {
	    case 1: // Invalid argument
		throw new InvalidArgumentException(DesText);
	    // This method declares only four exception types, so these codes are reported as
	    // PlatformException with the code appended, e.g. "...[UnSupported exception, type:6]".
	    case 2:
	    case 3: // Invalid party
	    case 5:
	    case 6: // Method not supported
	    case 8: // Privilege violation
	    case 10:// Resource unavailable
		// ***Debug
		if (IsTrace){
		    Trace.print_hex(" UnSupported exception, type", ExType);
		    Trace.print_chr(" Exception text = [", DesText, "]");
		}
		ExTxt = new StringBuffer(DesText + "[UnSupported exception, type:" + ExType + "]").toString();
		throw new PlatformException(ExTxt);
	    case 4: // Invalid state
		// ObjIds lists the object's own id first and the owning call's id last. For example, a
		// connection uses ObjIds[1] as the call and ObjIds[0] as the connection.
		switch (ObjType) {
		case 0: // Provider
		    invstate_obj = theProviderObj;
		    break;
		case 1: // Call
		    invstate_obj = theProviderObj.getCall(ObjIds[0]);
		    break;
		case 2: // Connection
		    invstate_obj = theProviderObj.getCall(ObjIds[1]).getConnection(ObjIds[0]);
		    break;
		case 3: // Terminal
		    invstate_obj = theProviderObj.getTerminal(ObjIds[0]);
		    break;
		case 4: // Address
		    invstate_obj = theProviderObj.getAddress(ObjIds[0]);
		    break;
		case 5: // TerminalConnection
		    invstate_obj = theProviderObj.getCall(ObjIds[2]).getTerminalConnection(ObjIds[1],ObjIds[0]);
		    break;

		// An unknown object type still throws InvalidStateException, with a null object and the
		// type added to the text.
		default:
		    ExTxt = new StringBuffer(DesText + " [Unknown object type:" + ObjType + "]").toString();
		    DesText = ExTxt;
		    invstate_obj = null;
		} // inner switch (ObjType)
		throw new InvalidStateException(invstate_obj, ObjType, ObjState, DesText);
	    case 7: // Platform
		throw new PlatformException(DesText);
	    case 9: // Provider unavailable
		throw new ProviderUnavailableException(ExCause, DesText);
		
	    default:
		// ***Debug
		if (IsTrace){
		    Trace.print_hex(" Unknown exception type", ExType);
		    Trace.print_chr(" Exception text = [", DesText, "]");
		}
		ExTxt = new StringBuffer(DesText + "[Unknown exception type:" + ExType + "]").toString();
		throw new PlatformException(ExTxt);
	    } // end switch ExType
	}
    } // end waitForResponse
} // end class TerminalRequest
