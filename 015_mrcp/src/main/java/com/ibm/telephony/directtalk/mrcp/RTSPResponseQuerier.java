package com.ibm.telephony.directtalk.mrcp;

/**
 * This is an interface used internally in the implementation of the plug-in to get parts of an RTSP response message.
 */

public interface RTSPResponseQuerier extends ResponseQuerier {

	/**
	 * As an interface field this is implicitly public, static and final, and visible through
	 * RTSPResponseMessage.
	 */
	static final String copyright =
		"Licensed Materials - Property of Acme Inc. "
			+ "5724-C35 "
			+ "(C) Copyright Acme Inc. 2005 "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme "
			+ "Inc.";

	/**
	 * Also an implicit constant; the methods below give read-only access to a response.
	 */
	static final String sccsid =
		"@(#) plugins/mrcp/com/ibm/telephony/directtalk/"
			+ "mrcp/RTSPResponseQuerier.java, mrcp, Water, updtIY76967 "
			+ "SID=1.2 modified 05/05/09 16:17:43 extracted 05/10/10 11:20:45";

	/**
	 * Gets the version of the RTSP protocol used in the response.
	 * 
	 * @return version of the RTSP protocol used in the response.
	 */
	public String getRTSPVersion();

	/**
	 * Gets the status code of the RTSP response.
	 * 
	 * @return the status code of the RTSP response.
	 */
	public int getStatusCode();

	/**
	 * Gets the reason phrase for the RTSP response.
	 * 
	 * @return the reason phrase for the RTSP response.
	 */
	public String getReasonPhrase();

	/**
	 * Gets the MRCP response message encapsulated within.
	 * 
	 * @return the MRCP response message encapsulated within.
	 */
	public MRCPResponseMessage getMessage();
}
