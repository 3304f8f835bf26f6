package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

/**
 * AcceptRequest class.
 */
class AcceptRequest extends com.ibm.telephony.callpath.Request
{

	 public static final String copyright =
    "(c) Copyright IBM Corporation 1998.";

	//The member variables.
	long theCallID;
	long theAddrID;

	//Constructor.
	AcceptRequest(CSAProvider theProviderObj, long theCallID, long theAddrID) {

		//Call Request constructor.
		super();

		// Adds 16 bytes for the two longs written after the request type in writeReqMessage.
		MyRequestType = 1024;
		MyReqSize += 8;		// Call Id
		MyReqSize += 8;		// Address Id

		//Assign parameters to member variables.
		this.theProviderObj = theProviderObj;
		this.theCallID = theCallID;
		this.theAddrID = theAddrID;

		
		// Tracing turns on only when a trace control exists and has "AcceptRequest" on. Trace is
		// created only then, so every use of Trace is guarded by IsTrace.
		TrcCtl = this.theProviderObj.getTraceControl();

		if(null != TrcCtl) { 

				if(TrcCtl.isOn("AcceptRequest")) {

						debugFlag = true;

				}
		}

		if(debugFlag) {
				IsTrace = true;
				Trace = new TraceRoutines("AcceptRequest", TrcCtl);
				Trace.print_chr(" Constructor entered ");
				Trace.print_chr(
				" +-----------------------------------------------------+");
				Trace.print_hex(" |         Call Id", theCallID);
				Trace.print_hex(" |      Address Id", theAddrID);
				Trace.print_chr(
				" +-----------------------------------------------------+");
		}

	}


	//Write the request message.
	boolean writeReqMessage(DataOutputStream dataOut) {

		// The order is type int, call ID, address ID. Keep it in step with the sizes added in the
		// constructor.
		try {
			//Write request type.
			dataOut.writeInt(MyRequestType);

			//Write the call ID.
			dataOut.writeLong(theCallID);

			//Write the address ID.
			dataOut.writeLong(theAddrID);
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
	  throws PrivilegeViolationException, 
	   ResourceUnavailableException,
	   PlatformException,
	   ProviderUnavailableException 
	{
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
				// Unlike ACDAddressRequest, the description is looked up whatever the value of
				// ExDesId.
				ExDes = new ExceptionDescriptions();
				DesText = ExDes.getExDes(ExDesId);
				// Process the exception based on exception type
				switch(ExType) 
				{
					// Exception types not declared by this request
					case 1:
					// These types are not declared here and become PlatformException. The text
					// comes first and the type is appended.
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					{
						if(IsTrace){
							Trace.print_hex(" UnSupported exception, type", ExType);
							Trace.print_chr(" Exception text = [", DesText, "]");
						}
						throw new PlatformException(new StringBuffer(
							DesText).append("[UnSupported exception, type:").append(
							ExType).append("]").toString());
					}
					case 7: {
						throw new PlatformException(DesText);
					}
					// Types 8 and 10 are declared by this request. They map to the privilege
					// exception with VioType and to the resource exception with ResType.
					case 8: {// For accept Request 
						throw new PrivilegeViolationException(VioType);
					}
					case 9: {
						throw new ProviderUnavailableException(ExCause, DesText);
					}
					case 10: {//For Accept Request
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
	void readResponse(DataInputStream dataIn)
	{

		if (IsTrace) Trace.print_chr(" readResponse method entered");

		try { 

			// Type 0 hands the stream to negativeResponse. Type 1 carries nothing more. Any other
			// value is only traced and raises no exception.
			RespType = dataIn.readInt();
			switch(RespType) 
			{
				case 0:
						if (IsTrace) Trace.print_chr(" Response Type = NEGATIVE");
						super.negativeResponse(dataIn);
					break;

				case 1:
						if (IsTrace) Trace.print_chr(" Response Type = POSITIVE");
					break;

				default:
						if (IsTrace) Trace.print_hex(" Unknown response type",RespType);
					break;
			}
		} catch (IOException e) {

			if (IsTrace) {
				Trace.print_chr(" ReadResponse() -- IOException");
				Trace.print_chr(new String(" Exception is: "+e));
			}
			// A read failure becomes ExType 7 with description 101, which waitForResponse turns
			// into PlatformException.
			e.printStackTrace ();
			throwExcept = true;
			ExType = 7;
			ExDesId = 101;
			
		}
		// Set on every path, including failure, so a later waitForResponse skips the wait.
		readRespRan = true;
	}

	//The toString method.
	public String toString() {

		// IDs are shown in hex.
		String tmpBuf = new String("\n| AcceptRequest:");
		String tmpHead = new String("\n|          call ID-");
		tmpBuf = tmpBuf + tmpHead;
		tmpBuf = tmpBuf + Long.toHexString(theCallID);
		tmpHead = new String("\n|       address ID-");
		tmpBuf = tmpBuf + tmpHead;
		tmpBuf = tmpBuf + Long.toHexString(theAddrID);
		return tmpBuf;
	}
}
