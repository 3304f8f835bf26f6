package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

/**
 * AddAgentProgressDataRequest class. Sends agent progress data (the dial
 * results) for a call.
 */
class AddAgentProgressDataRequest extends Request
{
	 public static final String copyright =
    "(c) Copyright IBM Corporation 1998.";

	//The call ID.
	long theCallID;
	//The result type, always agent results
	int theResultType=1;
	//The CEO call Id.
	int CEOCallIdLen;
	/**
	 * These bytes are sent as-is after their length. CEOCallIdLen always equals the array length.
	 */
	byte[] theCEOCallId;

	// Add agent progress data.
	int theResult;

	//A formating class.
	PrintByteArray myFormater;

	//AddAgentProgressDataRequest Constructor.
	AddAgentProgressDataRequest(CSAProvider theProviderObj, long callId,
		byte[] theCEOCallId,CallPathDialResults results)
	{
		//Call Request constructor.
		super();

		// Covers call ID (8), CEO length (4), result type (4) and results (4). The CEO bytes are
		// added below. A 4-byte CEO ID gives 24 bytes beyond the base size.
		MyRequestType = 912;
		MyReqSize += 8;		// Call ID
		MyReqSize += 4;		// Result Type
		MyReqSize += 4;     // CEO Call Id Len
		MyReqSize += 4;		// Callpath dial results

		//Assign the passed parameters to our member variables.
		this.theProviderObj = theProviderObj;
		this.theCallID = callId;

		// results and theCEOCallId must not be null. Either one throws NullPointerException here
		// or on the length read below.
		theResult = results.getResults();

		//Set CEO callId from result
		this.theCEOCallId = theCEOCallId;
		CEOCallIdLen = theCEOCallId.length;
		MyReqSize += CEOCallIdLen;

		TrcCtl = this.theProviderObj.getTraceControl();

		if(null != TrcCtl) { 

				if(TrcCtl.isOn("AddAgentProgressDataRequest")) {

						debugFlag = true;
				}
				// Created whenever a trace control exists, even when this request's tracing is
				// off.
				myFormater = new PrintByteArray();
		}

		if(debugFlag) { 
			IsTrace = true;
			Trace = new TraceRoutines("AddAgentProgressDataRequest", TrcCtl);
				Trace.print_chr(" Constructor entered ");
				Trace.print_chr(
				" +-----------------------------------------------------+");
				Trace.print_hex(" |        Call Id", theCallID);
				Trace.print_chr(new StringBuffer(" |    CEO Call Id =").append(
					myFormater.formatBytes(CEOCallIdLen,this.theCEOCallId,
						"\n |     CEO CallId =")).toString());
	            Trace.print_hex(" |    Result Type", theResultType);
				Trace.print_hex(" |        Results", theResult);
				Trace.print_chr(
				" +-----------------------------------------------------+");
		}

	}

	//Write the request message.
	boolean  writeReqMessage(DataOutputStream dataOut) {

		// The wire order differs from the order of the size additions: type, call ID, CEO length,
		// CEO bytes, result type, results.
		try {
			//Write request type.
			dataOut.writeInt(MyRequestType);

			//Write the call ID.
			dataOut.writeLong(theCallID);

			// Write the length of the CEO Call id
			dataOut.writeInt(CEOCallIdLen);

			// Write the CEO Call Id
			dataOut.write(theCEOCallId, 0, CEOCallIdLen);

			//Write result type.
			dataOut.writeInt(theResultType);

			//Write results.
			dataOut.writeInt(theResult);

		}
		//Exception has occurred.
		catch(IOException e) {  
			return false;
		}

		//End of method.
		return true;

	}

	//Wait for a response.
	synchronized void waitForResponse()
	    throws ResourceUnavailableException, PlatformException,
		ProviderUnavailableException {

	    int logVariable = 1;
	    if(IsTrace)Trace.print_chr(" Request--> waitForResponse() entered ");

	    // Wait for a response.
	    if(!readRespRan) {
	        // The loop ends once readRespRan or throwExcept is set. An interrupt is swallowed and the wait
	        // repeats.
	        while(logVariable == 1){
	            try {
	            wait();
	            logVariable = (!readRespRan && !throwExcept) ? 1 : 0;
	            } catch (InterruptedException e) { }
	        }
	    }

	    if(IsTrace)Trace.print_chr(" Request--> waitForResponse() wait loop " +
		"ended");


		// Exception occured during processing
		if(throwExcept) {
			ExDes = new ExceptionDescriptions();
			DesText = ExDes.getExDes(ExDesId);
			// Process the exception based on exception type
			switch(ExType) 
			{
				// Exception types not declared by this request
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				// Unlike AcceptRequest, type 8 is undeclared here and becomes PlatformException.
				// Type 10 stays declared.
				case 8: {
					if(IsTrace){
						Trace.print_hex(" UnSupported exception, type", ExType);
						Trace.print_chr(" Exception text = [", DesText, "]");
					}
					throw new PlatformException((new StringBuffer(
						DesText).append("[UnSupported exception, type:").append(
						ExType).append("]")).toString());
				}
				case 7: {
					throw new PlatformException(DesText);
				}
				case 9: {
					throw new ProviderUnavailableException(ExCause, DesText);
				}
				case 10: {
					throw new ResourceUnavailableException(ResType, DesText);
				}
				default: {
					if(IsTrace)Trace.print_hex(" Unknown exception type", ExType);
					if(IsTrace)Trace.print_chr(" Exception text = [", DesText, "]");
					throw new PlatformException(new StringBuffer(
					DesText).append("[Unknown exception type:").append(
					ExType).append("]").toString());
				}
			}// Switch
		}// Throw Exception

			
	}// Wait For Response

	//Read a response.
	void readResponse(DataInputStream dataIn) {

		if (IsTrace) { Trace.print_chr(" readResponse method entered"); }

		try { 

			// Type 0 passes the stream to negativeResponse. Types 1 and unknown leave no exception
			// set.
			RespType = dataIn.readInt();
			switch(RespType) 
			{
				case 0:
					if (IsTrace) { Trace.print_chr(" Response Type = NEGATIVE"); }
						super.negativeResponse(dataIn);
					break;

				case 1:
					if (IsTrace) { Trace.print_chr(" Response Type = POSITIVE"); }
					break;
				default:
					if (IsTrace) { Trace.print_hex(" Unknown response type",RespType); }
					break;
			}
		} catch (IOException e) {

			if (IsTrace) { 
				Trace.print_chr(" ReadResponse() -- IOException");
				Trace.print_chr(new String(" Exception is: "+e));
			}
			// A read failure is reported later by waitForResponse as PlatformException, type 7
			// with description 101.
			e.printStackTrace ();
			throwExcept = true;
			ExType = 7;
			ExDesId = 101;
			
		}
		// Set on every path so that waitForResponse does not block after this returns.
		readRespRan = true;
	}

	//The toString method.
	public String toString() {
		String tmpBuf = new String("\n| AddAgentProgressDataRequest:");
		String tmpHead = new String("\n|          call ID-"); 
		tmpBuf = tmpBuf + tmpHead;
		tmpBuf = tmpBuf + Long.toHexString(theCallID);

		//Display CEO Call Id value and length.
		tmpHead = new String("\n|       CEO CallId-");
		tmpBuf = tmpBuf + tmpHead;
		if (myFormater == null) {
			myFormater = new PrintByteArray();
		}
		tmpBuf = tmpBuf + myFormater.formatBytes(CEOCallIdLen, theCEOCallId, 
			"\n|      CEO CallId - ");

		tmpHead = new String("\n|      Result Type-"); 
		tmpBuf = tmpBuf + tmpHead;
		tmpBuf = tmpBuf + theResultType;
		tmpHead = new String("\n|          Results-"); 
		tmpBuf = tmpBuf + tmpHead;
		tmpBuf = tmpBuf + theResult;
		
		return tmpBuf;
	}

}
