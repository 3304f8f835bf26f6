package com.ibm.telephony.directtalk.mrcp;

/**
 * A header field name, number or class that MRCP does not define.
 */
public class InvalidHeaderException extends MRCPException {

	public InvalidHeaderException(String string) {
		super(string);
	}
}
