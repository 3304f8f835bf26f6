/*
 * Builds one cancel-forwarding request for an address ID, sends it to the server, and turns the
 * server's reply into either a normal return or an exception. The constructor fixes the request
 * type, adds up the message size and encodes the destination string into bytes. writeReqMessage
 * then writes the fields in that order. readResponse parses the reply and records the outcome in
 * the readRespRan, throwExcept and exception fields. waitForResponse blocks until those fields
 * show a result, then throws whatever failure was recorded.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

///////////////////////////////////////////////////////////////////////////
/////////////////           Cancel Forwarding Request       ///////////////
///////////////////////////////////////////////////////////////////////////

class CancelForwardingRequest extends Request {
// Cancels call forwarding for the specified address.


public   static final String copyright = "(c) Copyright IBM Corporation 1998.";

/**
 * Address whose forwarding is cancelled; it is sent as an 8-byte long.
 */
long _addressID;

String destAddr;

/**
 * Character count of destAddr, which also equals the byte count of _destAddr and is sent as the
 * length prefix.
 */
int _destAdrLen = 0;
byte [] _destAddr;


/**********************************************************************/
/*  CancelForwardingRequest constructor                               */
/**********************************************************************/


CancelForwardingRequest (CSAProvider TheProviderObj,
                long  addressID,
                String destinationAddress){

    // writeReqMessage writes this request type code first on the wire.
    MyRequestType  = 624;

    // Long (address ID) + Int length of address string
    MyReqSize     += (Long.SIZE >> 3);
    // Adds 8 bytes for the long address ID and 4 bytes for the int length prefix, so 12 bytes
    // before the destination bytes.
    MyReqSize     += (Integer.SIZE >> 3);

    this.theProviderObj = TheProviderObj;

    // Save the request parameters set by caller
    _addressID = addressID;
    destAddr = destinationAddress;
    // A null destinationAddress throws NullPointerException here.
    _destAdrLen = destAddr.length();
    // For a 7-character destination, MyReqSize grows by 12 + 7 = 19 over its starting value.
    MyReqSize += _destAdrLen;

    _destAddr = new byte[_destAdrLen];
    // The deprecated getBytes(int,int,byte[],int) keeps only the low 8 bits of each char, so the
    // byte count matches the char count (for example, "abc" gives 3 bytes).
    destAddr.getBytes (0,_destAdrLen,_destAddr,0);
   
    TrcCtl = theProviderObj.getTraceControl();
    // Tracing starts only when a TraceControl exists and has "CancelForwardingRequest" switched
    // on.
    if (null != TrcCtl) {
        if (TrcCtl.isOn ("CancelForwardingRequest")) debugFlag = true;
    }

    if (debugFlag == true) {
        IsTrace = true;
        Trace = new TraceRoutines("CancelForwardingRequest",TrcCtl);

        Trace.print_chr (" Constructor entered ");
        Trace.print_chr (" +-----------------------------------------------------+"); 
        Trace.print_chr (" |    Address  ID" + _addressID );
        Trace.print_chr (" |  Destination [",destinationAddress,"]");
        Trace.print_chr (" +-----------------------------------------------------+"); 
    }
}    // End of CancelForwardingRequest constructor



/**********************************************************************/
/*  Write out the request type and parms                              */
/**********************************************************************/


boolean writeReqMessage (DataOutputStream MessageToServer) {
    // Writes an int type, a long ID, an int length n and then n bytes, 16 + n bytes in all. Any
    // IOException makes the method return false instead of throwing.
    try {
        MessageToServer.writeInt (MyRequestType);        // Code Type for the Request
        MessageToServer.writeLong (_addressID);          // Write addressID
        MessageToServer.writeInt (_destAdrLen);          // Write length of destination address
        MessageToServer.write (_destAddr,0,_destAdrLen); // Write out destination address 
    }
    catch (IOException error) { return false; }
    return true;
}     // End of writeReqMessage method



/********************************************************************
/*         Wait for response to request                              *
/********************************************************************/


synchronized void waitForResponse () throws PlatformException, ProviderUnavailableException {

   boolean notVoid = true;               //  Do until response for this request
 
    if (IsTrace) Trace.print_chr (" Request--> waitForResponse() entered ");

    // If readResponse has already finished, the wait is skipped entirely.
    if (!readRespRan) {
        while (notVoid == true)  {
            try {
                // The loop ends once readRespRan or throwExcept is set; an interrupt makes it wait again.
                wait();
                notVoid = !readRespRan && !throwExcept;
            }
            catch (InterruptedException e) {}
        }
    }

    if (IsTrace) Trace.print_chr (" Request--> waitForResponse() wait loop ended");
     // ExDesId selects the description text. Type 7 throws a plain PlatformException, type 9
     // throws ProviderUnavailableException with ExCause, and any other type throws a
     // PlatformException with the type appended.
     if (throwExcept) {
		ExDes = new ExceptionDescriptions();
		DesText = ExDes.getExDes(ExDesId);

	        switch (ExType) {
	 	      case 7 :

        	        throw new PlatformException (DesText);


		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 8 :
                case 10:
			if (IsTrace) {
                    		Trace.print_hex (" UnSupported exception, type",ExType);
                    		Trace.print_chr(" Exception text = [", DesText, "]");
                      }
	                      throw new PlatformException(DesText +
     	                                    "[UnSupported exception, type:"+ExType+"]");


	 case 9 :
    		      throw new ProviderUnavailableException(ExCause, DesText);


	      default :
        	      if (IsTrace) {
                	    Trace.print_hex (" Unknown exception type", ExType);
                	    Trace.print_chr (" Exception text = [", DesText, "]");
                	}
        	        throw new PlatformException(DesText +
            	                                "[Unknown exception type:" + ExType + "]");
            }
      }
}    // End of waitForResponse



/********************************************************************/
/*   readResponse -- Read back response to cancel forwarding request */
/********************************************************************/


void readResponse (DataInputStream fromServer) {

    if (IsTrace) Trace.print_chr (" readResponse method entered");

    // Read in response data from server
    try {

        RespType = fromServer.readInt();  // Read in the response type
        // Type 0 hands the rest of the stream to the superclass's negativeResponse to read the
        // failure details. Type 1 carries no further data. Any other value is only traced, so no
        // exception is recorded for it.
        switch (RespType) {
            case 0:  // Negative response
                if (IsTrace) Trace.print_chr (" Response Type = NEGATIVE");
                super.negativeResponse (fromServer);
                break;

            case 1:  // Positive response
                if (IsTrace) Trace.print_chr (" Response Type = POSITIVE");
                break;

            default:                     // If any other response, trace it
                if (IsTrace) Trace.print_hex (" Unknown response type", RespType);
        }

    }
    catch (IOException  e) {
        if (IsTrace) {
            Trace.print_chr (" ReadResponse() -- IOException");
            Trace.print_chr (new String(" Exception is: "+e));
        }
        e.printStackTrace();

        // A read failure is recorded as type 7 with description 101, so waitForResponse throws a
        // PlatformException.
        throwExcept = true;
        ExType = 7;
        ExDesId = 101;
    }

    // Set on every path, including after an IOException, so a waiter is not left looping on an
    // unfinished read.
    readRespRan = true;
}   // End of readResponse (CancelForwardingRequest class)


/**
 * Returns three lines, each starting with a newline and '|': the class name, the address ID and
 * the bracketed destination.
 */
public String toString() {
 
	String CancelForwardingRequest_text = "";	
	int INDIVIDUAL_LINE_END = '|';


	CancelForwardingRequest_text = CancelForwardingRequest_text + "\n" + (char) INDIVIDUAL_LINE_END + " CancelForwardingRequest:";
	CancelForwardingRequest_text = CancelForwardingRequest_text + "\n" + (char) INDIVIDUAL_LINE_END + "     AddressID-" + _addressID ; 
	CancelForwardingRequest_text = CancelForwardingRequest_text + "\n" + (char) INDIVIDUAL_LINE_END + "     Destination -[" + destAddr + "]"; 		

        return CancelForwardingRequest_text;
}



}   // End CancelForwardingRequest class
