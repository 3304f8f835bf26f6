package com.ibm.telephony.directtalk.mrcp;

/**
 * This interface represents part of a RTSPEventMessage that is required to deal
 * with MRCP events received from the server.
 */

public interface RTSPEventQuerier extends ResponseQuerier {

	/**
	 * Interface fields are implicitly public, static and final, so every implementing class
	 * carries this string.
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
	 * Also an implicit constant; the methods below give read-only access to an event.
	 */
	static final String sccsid =
		"@(#) plugins/mrcp/com/ibm/telephony/directtalk/"
			+ "mrcp/RTSPEventQuerier.java, mrcp, Water, updtIY76967 SID=1.2 "
			+ "modified 05/05/09 16:03:40 extracted 05/10/10 11:20:41";

	/**
	 * Gets the method of the RTSP message.
	 * 
	 * @return the method of the RTSP message.
	 */
	public String getMethod();

	/**
	 * Gets the version of the RTSP protocol.
	 * 
	 * @return the version of the RTSP protocol.
	 */
	public String getRTSPVersion();

	/**
	 * Gets the event URI specified.
	 * 
	 * @return the event URI specified.
	 */
	public String getEventURI();

	/**
	 * Gets the MRCP event message encapsulated within.
	 * 
	 * @return the MRCP event message encapsulated within.
	 */
	public MRCPEventMessage getMessage();
}
