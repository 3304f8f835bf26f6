package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.InvalidArgumentException;
import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

/**
 SetForwardingRequest (608) sets call forwarding for an address.
 */
class SetForwardingRequest extends Request {
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";
	long _addressID;
	int _theType;
	int _destAdrLen = 0;
	byte _destAddr[];
	int _whichCalls;
	int _callerLen = 0;
	byte _caller[];
	String destAddr;

	/**
	 * Short form: no caller is given, so the request goes out with an empty caller field.
	 */
	SetForwardingRequest (CSAProvider theProviderObj,long addressID,int theType,String destAddr,int whichCalls) {
		this (theProviderObj,addressID,theType,destAddr,whichCalls,"");
	}
	SetForwardingRequest (CSAProvider theProviderObj,long addressID,int theType,String destAddr,int whichCalls,String caller) {
		// The fixed part counted here is 24 bytes, and the destination and caller bytes are added below.
		// "5551234" gives 24 + 7 = 31.
		MyRequestType = 608;
		MyReqSize += 8; // address ID
		MyReqSize += 4; // the type of call forwarding
		MyReqSize += 4; // destination address LENGTH
		MyReqSize += 4; // which call types
		MyReqSize += 4; // caller LENGTH
		this.theProviderObj = theProviderObj;
		this._addressID = addressID;
		this._theType = theType;
		this._whichCalls = whichCalls;
		this.destAddr = destAddr;
		// A null destAddr throws NullPointerException here. The deprecated getBytes keeps only the
		// low 8 bits of each char, so the byte count equals length().
		_destAdrLen = destAddr.length ();
		MyReqSize += _destAdrLen;
		_destAddr = new byte [_destAdrLen];
		destAddr.getBytes (0, _destAdrLen, _destAddr, 0);
		_callerLen = caller.length ();
		MyReqSize += _callerLen;
		_caller = new byte [_callerLen];
		caller.getBytes (0, _callerLen, _caller, 0);
// ++ TRACE
     TrcCtl = theProviderObj.getTraceControl ();
     if (null != TrcCtl) {
			if (TrcCtl.isOn ("SetForwardingRequest")) {
			   debugFlag = true;
			}
     }
     if (debugFlag) {
    	 IsTrace = true;
	 	 Trace = new TraceRoutines ("SetForwardingRequest",TrcCtl);
	 	 Trace.print_chr (" Constructor entered ");
	 	 Trace.print_chr (" +-----------------------------------------------------+");
	 	 Trace.print_hex (" |   Request Type",MyRequestType);
	 	 Trace.print_hex (" |    Address  ID",_addressID);
	 	 Trace.print_hex (" |Forwarding Type",_theType);
	 	 Trace.print_chr (" |  Destination [",destAddr,"]");
	 	 Trace.print_hex (" |    Which Calls",_whichCalls);
	 	 Trace.print_chr (" +-----------------------------------------------------+");
      }
// -- TRACE
	}
	/**
	 * Field order must match the sizes summed in the constructor. Returns false on any
	 * IOException, and by then part of the message may already be on the stream.
	 */
	boolean writeReqMessage (DataOutputStream dataOutStrm) {
		try {
			dataOutStrm.writeInt (MyRequestType);    // Request Type
			dataOutStrm.writeLong (_addressID);      // Logical Address Id
			dataOutStrm.writeInt (_theType);         // type of call forwarding
			dataOutStrm.writeInt (_destAdrLen);      // Destination Address LENGTH
			dataOutStrm.write (_destAddr,0,_destAdrLen);
			dataOutStrm.writeInt (_whichCalls);      // Which call types
			// The caller bytes follow this length; an empty caller sends none.
			dataOutStrm.writeInt (_callerLen);       // length of optional field caller
			dataOutStrm.write (_caller,0,_callerLen);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Blocks until readResponse has run, unless it already has. It then turns a recorded failure
	 * into the matching javax.telephony exception.
	 */
	synchronized void waitForResponse ()throws InvalidArgumentException, PlatformException, ProviderUnavailableException {
		boolean LoopAgain = true;
// ++ TRACE
		if (IsTrace) {
			Trace.print_chr (" Request--> waitForResponse() entered ");
		}
// -- TRACE
		if (!readRespRan) {
			while (LoopAgain) {
				try {
					// An interrupt is swallowed and the wait resumes; the loop ends once
					// readRespRan or throwExcept is set.
					this.wait();
					LoopAgain = !readRespRan && !throwExcept;
					} catch(java.lang.InterruptedException IntExcept) {
					}
			}
		} // if
// ++ TRACE
		if (IsTrace) {
			Trace.print_chr (" Request--> waitForResponse() wait loop ended");
		}
// -- TRACE
		if (throwExcept) {
			ExDes = new ExceptionDescriptions ();
			DesText = ExDes.getExDes (ExDesId);
      		// Types 1, 7 and 9 map to their own exceptions. Types 2 to 6, 8 and 10 become a
      		// PlatformException with the type added to the text.
      		switch (ExType) {
      			case 1:
      				throw new InvalidArgumentException (DesText);
      			case 2:
      			case 3:
      			case 4:
      			case 5:
      			case 6:
      			case 8:
      			case 10:
// ++ TRACE
				if (IsTrace) {
					Trace.print_hex (" UnSupported exception, type",ExType);
					Trace.print_chr (" Exception text = [",DesText,"]");
				}
// -- TRACE
      				throw new PlatformException (DesText+"[UnSupported exception, type:"+ExType+"]");
      			case 7:
      				throw new PlatformException (DesText);
      			case 9:
      				throw new ProviderUnavailableException (ExCause,DesText);
      			default:
// ++ TRACE
				if (IsTrace) {
					Trace.print_hex (" Unknown exception type",ExType);
					Trace.print_chr (" Exception text = [",DesText,"]");
				}
// -- TRACE
      				throw new PlatformException (DesText+"[Unknown exception type:"+ExType+"]");
	      	}
		}
	}
	/**
	 * Reads the response type. A negative response leaves the rest of the stream to the base
	 * class.
	 */
	void readResponse (DataInputStream dataInStrm) {
// ++ TRACE
		if (IsTrace) {
			Trace.print_chr (" readResponse method entered");
		}
// -- TRACE
		try {
			RespType = dataInStrm.readInt ();
			switch (RespType) {
			case 0 : {
				// Negative Response
// ++ TRACE
				if (IsTrace) {
					Trace.print_chr (" Response Type = NEGATIVE");
				}
// -- TRACE
				super.negativeResponse (dataInStrm);
				break;
			} // negative response
			case 1 : {
				// Nothing more to do in SetForwardingRequest.
// ++ TRACE
				if (IsTrace) {
					Trace.print_chr (" Response Type = POSITIVE");
				}
// -- TRACE
				break;
			} // positive response
			// An unknown type is only traced and is otherwise treated like a positive response.
			default:{
// ++ TRACE
				if (IsTrace) {
					Trace.print_hex (" Unknown response type",RespType);
				}
// -- TRACE
				break;
			}
		} // switch
		}
		catch (IOException e) {
// ++ TRACE
			if (IsTrace) {
				Trace.print_chr (" ReadResponse() -- IOException");
				Trace.print_chr (new String (" Exception is: " + e));
			}
// -- TRACE
			e.printStackTrace ();
			// A read failure is raised later by waitForResponse as a PlatformException (type 7,
			// description 101).
			throwExcept = true;
			ExType = 7;
			ExDesId = 101;
		}
		// Set on every path, including after an IOException.
		readRespRan = true;
	}
	public String toString () {
		String rs_eol = "\n|";
 		String rs = rs_eol + " SetForwardingRequest:";
 		rs += rs_eol + "       AddressID -" + _addressID;
 		rs += rs_eol + " Forwarding Type -" + _theType;
 		rs += rs_eol + "     Destination -[" + destAddr + "]";
 		rs += rs_eol + "     Which Calls -" + _whichCalls;
 		return (rs);
	}
} // class SetForwardingRequest
