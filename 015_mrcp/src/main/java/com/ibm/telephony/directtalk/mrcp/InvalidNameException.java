package com.ibm.telephony.directtalk.mrcp;

/**
 * A method or event name, or number, that MRCP does not define.
 */
public class InvalidNameException extends MRCPException {

	public InvalidNameException(String string) {
		super(string);
	}
}
