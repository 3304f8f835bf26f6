package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

/**
 * Represents a MRCPEvent wrapped up inside RTSP.
 */

public class RTSPEventMessage extends RTSPMessage implements RTSPEventQuerier {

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
			+ "mrcp/RTSPEventMessage.java, mrcp, Water, updtIY76967 SID=1.7 "
			+ "modified 05/05/09 16:02:03 extracted 05/10/10 11:20:41";

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");

	private String method;
	private String eventURI;
	private MRCPEventMessage message;

	/**
	 * Token positions in an event start line, in the order printMessage writes them: method, URI,
	 * then version.
	 */
	final static int METHOD = 0;
	final static int URI = 1;
	final static int VERSION = 2;

	/**
	 * Initialize.
	 * 
	 * @param callID the call identifier (for trace).
	 */
	public RTSPEventMessage(long callID) {
		super(callID);
		if (trc.active[compID])
			trc.trace(6101001, compID | 0x1000, callID);
		this.callID = callID;
	}

	/**
	 * Gets the RTSP method.
	 * 
	 * @return the RTSP method.
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * Gets the RTSP event URI.
	 * 
	 * @return the RTSP event URI.
	 */
	public String getEventURI() {
		return eventURI;
	}

	/**
	 * Sets the event URI.
	 * 
	 * @param string the event URI.
	 */
	public void setEventURI(String string) {
		eventURI = string;
	}

	/**
	 * Sets the RTSP method.
	 * 
	 * @param string the RTSP method.
	 */
	public void setMethod(String string) {
		method = string;
	}

	/**
	 * Clears the message such that it can be reused.
	 */
	public void clear() {
		// Drops this message's own fields before the superclass clears the headers, so a reused
		// message keeps no method, URI or MRCP body from its last use.
		method = null;
		eventURI = null;
		message = null;
		super.clear();
	}

	/**
	 * Gets the MRCP event message.
	 * 
	 * @return the MRCP event message.
	 */
	public MRCPEventMessage getMessage() {
		return message;
	}

	/**
	 * Sets the MRCP event message.
	 * 
	 * @param message the MRCP event message.
	 */
	public void setMessage(MRCPEventMessage message) {
		this.message = message;
	}

	/**
	 * Turn the message into a String (for trace).
	 * 
	 * @return the message in a String.
	 */
	public String toString() {
		// The MRCP body is printed after the RTSP headers, separated by a newline; with no body
		// only the start line and headers are shown.
		if (message != null)
			return printMessage()
				+ super.toString()
				+ "\n"
				+ message.toString();
		else
			return printMessage() + super.toString();
	}

	/**
	 * Builds the start line, e.g. method "ANNOUNCE", URI "x" and version "1.0" give "ANNOUNCE x
	 * RTSP/1.0\r\n". A null method or URI prints as "null".
	 */
	private String printMessage() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(method);
		strbuf.append(" ");
		strbuf.append(eventURI);
		strbuf.append(" ");
		strbuf.append(RTSP + rtspVersion);
		strbuf.append("\r\n");
		return strbuf.toString();
	}
}
