package com.ibm.telephony.directtalk.mrcp;

/**
 * The base of the errors the MRCP plug-ins raise while coding, sending and parsing MRCP and RTSP
 * messages.
 */
public class MRCPException extends Exception {

	/**
	 * @param string message describing the error.
	 */
	public MRCPException(String string) {
		super(string);
	}
}
