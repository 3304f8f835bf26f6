/*
 * Sends a call-transfer request and completes it. The constructor records a terminal, call and
 * address ID plus a second call and address ID, and grows the request size to match.
 * writeReqMessage serializes those fields. readResponse parses the reply and sets the shared flags
 * readRespRan and throwExcept. waitForResponse blocks on this object until those flags change,
 * then turns any recorded failure into a JTAPI exception.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

class TransferRequest extends CallRequest
{
    public static final String copyright = "(c) Copyright Sample Vendor 1998.";
    /**
     * The second call and address IDs, written after theAddrId in the request message.
     */
    long the2ndCallId;  // 64 bits
    long the2ndAddrId;  // 64 bits
    //*******************************************************************
    // TransferRequest
    //*******************************************************************

    TransferRequest(CSAProvider theParent,
		    // CallID, TermID, AddrID directly from the terminal connection
		    long terminalID, long CallID, long AddrID,
		    // The 2nd CallID and AddrID are from a specific terminal
		    // connection of the same call and a specific address that is
		    // involved in that specific call.
		    long the2ndtermCallID,
		    long the2ndtermAddrID)
    {
	// Each of the five 8-byte IDs written by writeReqMessage adds 8, so the size grows by 40
	// bytes. A new field needs both an increment here and a matching write there.
	MyRequestType = 320;  // 0x140
	MyReqSize += 8;
	MyReqSize += 8;
	MyReqSize += 8;
	MyReqSize += 8;
	MyReqSize += 8;

	theProviderObj = theParent;
	theTermId  = terminalID;
	theCallId  = CallID;
	theAddrId  = AddrID;

	the2ndCallId = the2ndtermCallID;
	the2ndAddrId = the2ndtermAddrID;

	//***DEBUG   (Re-check toString for new fields when changed)
	int temp = 0;
	// Tracing is enabled only when the provider has a TraceControl and its "TransferRequest" entry
	// is on. Otherwise IsTrace and Trace are not changed here.
	TrcCtl = theProviderObj.getTraceControl();
	if (null!= TrcCtl){
	    if (TrcCtl.isOn("TransferRequest")){
		temp = 1;
	    }
	}
	if (temp != 0){
	    IsTrace = true;
	    Trace = new TraceRoutines("TransferRequest", TrcCtl);
	    Trace.print_chr(" Constructor entered ");
	    Trace.print_chr(" +----------------------------------------------------+");
	    Trace.print_hex(" |   Request Type", MyRequestType);
	    Trace.print_hex(" |    Terminal id", theTermId);
	    Trace.print_hex(" |        Call id", theCallId);
	    Trace.print_hex(" |     Address id", theAddrId);
	    Trace.print_hex(" |    2nd Call id", the2ndCallId);
	    Trace.print_hex(" | 2nd Address id", the2ndAddrId);
	    Trace.print_chr(" +----------------------------------------------------+");
	}
    }
    //*******************************************************************
    boolean writeReqMessage(DataOutputStream output)
    {
	try{
	    // This order is the wire layout: the int request type, then the terminal, call, address,
	    // second call and second address IDs. An IOException is reported as false instead of being
	    // thrown.
	    output.writeInt(MyRequestType); output.writeLong(theTermId);
	    output.writeLong(theCallId);    output.writeLong(theAddrId);
	    output.writeLong(the2ndCallId); output.writeLong(the2ndAddrId);

	    return true;
	}
	catch(IOException e){
	    return false;
	}
    }
    //*******************************************************************
    synchronized void waitForResponse() throws InvalidArgumentException, InvalidPartyException, InvalidStateException, MethodNotSupportedException, PlatformException, PrivilegeViolationException, ProviderUnavailableException, ResourceUnavailableException {
	// If readRespRan is already set, the wait is skipped, so a reply processed before this call
	// does not leave the caller blocked.
	int loop=1;
	String ExTxt; // Local string for Exception Text
	Object invstate_obj; // Invalid State Object

	// ***Debug
	if (IsTrace) Trace.print_chr(" Request--> waitForResponse() entered ");
	// give up lock & wait for notification from the ReadResponseThread
	if (readRespRan){
	} else {
	    while(loop == 1)
		try {
		    wait();
		    // Each wakeup rechecks the flags, so an early notify keeps the caller waiting. A
		    // swallowed InterruptedException leaves loop at 1 and the caller waits again.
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
	    // Types 2 and 5 have no dedicated exception here. For example, ExType 5 with text "D"
	    // throws a PlatformException reading "D[UnSupported exception, type:5]".
	    case 2:
		// ***Debug
		if (IsTrace){
		    Trace.print_hex(" UnSupported exception, type", ExType);
		    Trace.print_chr(" Exception text = [", DesText, "]");
		}
		ExTxt = new StringBuffer(DesText + "[UnSupported exception, type:" + ExType + "]").toString();
		throw new PlatformException(ExTxt);
	    case 3: // Invalid party
		throw new InvalidPartyException(ParType, DesText);
	    case 4: // Invalid state
		// For nested objects the containing call ID comes last. A Connection uses ObjIds[1] as its
		// call, and a TerminalConnection uses ObjIds[2] as its call, with ObjIds[1] and ObjIds[0]
		// passed on.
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

		// An unrecognised object type still throws InvalidStateException, with a null object and
		// the type appended to the text.
		default:
		    ExTxt = new StringBuffer(DesText + " [Unknown object type:" + ObjType + "]").toString();
		    DesText = ExTxt;
		    invstate_obj = null;
		} // inner switch (ObjType)
		throw new InvalidStateException(invstate_obj, ObjType, ObjState, DesText);
	    case 5:
		// ***Debug
		if (IsTrace){
		    Trace.print_hex(" UnSupported exception, type", ExType);
		    Trace.print_chr(" Exception text = [", DesText, "]");
		}
		ExTxt = new StringBuffer(DesText + "[UnSupported exception, type:" + ExType + "]").toString();
		throw new PlatformException(ExTxt);
	    case 6: // MethodNotSupported
		throw new MethodNotSupportedException(DesText);
	    case 7: // Platform
		throw new PlatformException(DesText);
	    case 8: // Privilege violation
		throw new PrivilegeViolationException(VioType, DesText);
	    case 9: // Provider unavailable
		throw new ProviderUnavailableException(ExCause, DesText);
	    case 10:// Resource unavailable
		throw new ResourceUnavailableException(ResType, DesText);
	    // Any ExType outside 1 to 10 falls back to a PlatformException tagged with that type.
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

    //*******************************************************************
    void readResponse(DataInputStream input)
    {
	if (IsTrace) Trace.print_chr(" readResponse method entered");
	// Only the leading int is read here; the rest of a negative reply is handed to the base
	// class's negativeResponse.
	try{
	    RespType = input.readInt();

	    switch( RespType ){
	    case 0: //Response_NegativeResponse
		if (IsTrace) Trace.print_chr(" Response Type = NEGATIVE");
		super.negativeResponse(input);
		break;
	    case 1: //Response_PositiveResponse
		if (IsTrace) Trace.print_chr(" Response Type = POSITIVE");
		// Nothing to read  (Exception is processed by waitForResponse)
		break;

	    // An unknown type is only traced and records no failure, so waitForResponse can return
	    // normally.
	    default:
		if (IsTrace) Trace.print_hex(" Unknown response type", RespType);
	    }
	} // end try

	catch(IOException e){
	    if (IsTrace){
		Trace.print_chr(" ReadResponse() -- IOException");
		Trace.print_chr(new String(" Exception is: " + e));
	    }
	    e.printStackTrace();
	    // The read failure is recorded instead of thrown, so waitForResponse raises it to the
	    // caller as a PlatformException.
	    throwExcept = true;
	    ExType = 7;     // Platform exception
	    ExDesId = 101;
	}
	// Set on every path, including after an IOException, so the wait loop can exit once this
	// method has run.
	readRespRan = true;
    }

    //*******************************************************************
    public String toString() {
	// optional for debugging purposes
	String result = "\n| TransferRequest:";
	// IDs are shown in hex, matching the constructor's trace output.
	result += "\n|         CallID-" + Long.toHexString(theCallId);
	result += "\n|         AddrID-" + Long.toHexString(theAddrId);
	result += "\n|         TermID-" + Long.toHexString(theTermId);
	result += "\n|     2nd CallID-" + Long.toHexString(the2ndCallId);
	result += "\n|     2nd AddrID-" + Long.toHexString(the2ndAddrId);
	return result;
    }
}
