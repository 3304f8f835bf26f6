package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

/**
 * ACDAddressRequest abstract class.
 */

abstract class ACDAddressRequest extends AddressRequest {
	 public static final String copyright =
	    "(c) Copyright IBM Corporation 1998.";

	/**
	 * Write request message.
	 * 
	 * @param dataOut The data stream used to write the request.
	 */
	abstract boolean writeReqMessage(DataOutputStream dataOut);

	/**
	 * Read response.
	 * 
	 * @param dataIn The data stream used to read the response.
	 */
	abstract void readResponse(DataInputStream dataIn);

	
	/**
	 * Wait for request to finish.
	 */
	synchronized void waitForResponse()
		throws PlatformException, ProviderUnavailableException {
			
			int logVariable = 1;

			if(IsTrace)Trace.print_chr(" Request--> waitForResponse() entered ");

			// Wait for a response.
			if(!readRespRan) {
				// Waits only while readRespRan is still false. The loop ends once readRespRan or
				// throwExcept is set. An interrupt is ignored and the wait repeats.
				while(logVariable == 1){
					try {
						wait();
						logVariable = (!readRespRan && !throwExcept) ? 1 : 0;
					} catch (InterruptedException e) { }
				}
			}

			if(IsTrace)Trace.print_chr(" Request--> waitForResponse() wait loop ended");

			// Exception occured during processing
			if(throwExcept) {
				// The description is looked up only for a positive ID. Otherwise DesText keeps
				// whatever value it already had.
				if(ExDesId > 0) {
					ExDes = new ExceptionDescriptions();
					DesText = ExDes.getExDes(ExDesId);
				}
				// Process the exception based on exception type
				switch(ExType) 
				{
					// Exception types not declared by this request
					case 1: 
					// None of these types is declared by this method, so each one surfaces as a
					// PlatformException carrying the type and the text.
					case 2: 
					case 3: 
					case 4: 
					case 5:		
					case 6: 
					case 8: 
					case 10:
					{
						if(IsTrace){
							Trace.print_hex(" UnSupported exception, type", ExType);
							Trace.print_chr(" Exception text = [", DesText, "]");
						}
						throw new PlatformException((new StringBuffer(
							" UnSupported exception, type:")).append(ExType).append(
							" Exception text = [").append(DesText).append("]").toString());
					}
					case 7: {
						throw new PlatformException(DesText);
					}
					// Type 9 is the only one that maps to ProviderUnavailableException, and it
					// passes ExCause through.
					case 9: {
						throw new ProviderUnavailableException(ExCause, DesText);
					}
					// Types outside 1-10 also end as PlatformException, worded the same way as the
					// undeclared ones.
					default: {
						if(IsTrace)Trace.print_hex(" UnSupported exception, type", ExType);
						if(IsTrace)Trace.print_chr(" Exception text = [", DesText, "]");
						throw new PlatformException(new StringBuffer(
							" UnSupported exception, type:").append(ExType).append(
							" Exception text = [").append(DesText).append("]").toString());
					}
				}// Switch
			}// Throw Exception

		}// Wait For Response

} // End of class ACDAddressRequest
