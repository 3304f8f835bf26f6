package com.ibm.telephony.directtalk.mrcp;

/**
 * This extends the MRCPException class for MRCP specific errors pertinent to RTSP.
 */

public class RTSPException extends MRCPException {

	public static final String copyright =
		"Licensed Materials - Property of Acme Inc. "
			+ "5724-C35 "
			+ "(C) Copyright Acme Inc. 2005 "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme "
			+ "Inc.";

	public static final String sccsid =
		"@(#) plugins/mrcp/com/ibm/telephony/directtalk/"
			+ "mrcp/RTSPException.java, mrcp, Water, updtIY76967 SID=1.2 "
			+ "modified 05/05/09 16:05:07 extracted 05/10/10 11:20:42";

	/**
	 * Initialize.
	 * 
	 * @param string message describing the RTSP error.
	 */
	public RTSPException(String string) {
		// The text goes straight to MRCPException, so callers catching MRCPException also receive
		// RTSP errors.
		super(string);
	}
}
