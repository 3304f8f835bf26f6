package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * ACDAddressObserverRequest abstract class.
 */
abstract class ACDAddressObserverRequest extends ACDAddressRequest
{
	public static final String copyright =
	"(c) Copyright IBM Corporation 1998.";
	long theProviderId=0;

	//Write request message.
	boolean writeReqMessage(DataOutputStream dataOut) {

		// Fields go out in fixed order: request type, provider ID, address ID. A failed write
		// returns false and does not throw.
		try {
			// Write request type.
			dataOut.writeInt(MyRequestType);
			// Write provider's ID.
			dataOut.writeLong(theProviderId);
			// Write the address ID.
			dataOut.writeLong(theAddrId);

		} //Exception has occurred.
		catch(IOException e) {
			return false;
		}

		//End of method.
		return true;

	}

	//Read response.
	abstract void readResponse(DataInputStream dataIn);
}
