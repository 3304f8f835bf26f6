package com.ibm.telephony.directtalk.mrcp;

/**
 * A request state that MRCP does not define.
 */
public class InvalidStateException extends MRCPException {

	public InvalidStateException(String string) {
		super(string);
	}
}
