/*
 * Models an outgoing RTSP request: it adds a method and request URI to the headers and version
 * kept by RTSPMessage. On serialization it writes the request line first, then lets RTSPMessage
 * append the header lines and the blank CRLF line. Callers must set the method and URI before
 * turnToBytes, or the text "null" is written in their place.
 */
package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class RTSPRequestMessage extends RTSPMessage {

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
			+ "mrcp/RTSPRequestMessage.java, mrcp, Water, updtIY76967 SID=1.7 "
			+ "modified 05/05/09 16:08:30 extracted 05/10/10 11:20:43";

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");

	private String method;
	private String requestURI;

	// constructors

	RTSPRequestMessage(long callID) {
		super(callID);
		if (trc.active[compID])
			trc.trace(6101201, compID | 0x1000, callID);
		this.callID = callID;
	}

	// internal getters/setters:

	String getMethod() {
		return method;
	}

	String getRequestURI() {
		return requestURI;
	}

	void setMethod(String string) {
		method = string;
	}

	void setRequestURI(String string) {
		requestURI = string;
	}

	 /**
	 * Clears the message such that it can be reused.
	 */
	public void clear() {
		// Only the request line parts are reset here; super.clear restores the default version
		// "1.0" and empties every header class, so a reused message starts blank.
		method = null;
		requestURI = null;
		super.clear();
	}

	/**
	 * Turn the message into bytes, ready to transmission over an RTSP socket.
	 * 
	 * @throws java.io.UnsupportedEncodingException
	 * @throws com.ibm.telephony.directtalk.mrcp.MRCPException
	 */
	protected void turnToBytes()
		throws UnsupportedEncodingException, MRCPException {
		if (trc.active[compID])
			trc.trace(6101202, compID | 0x1000, callID);
		// Any buffers from an earlier send are dropped, so the request line is always the first
		// buffer and the headers follow it.
		buffersToWrite.removeAllElements();
		buffersToWrite.add(
			ByteBuffer.wrap(printMessage().getBytes("UTF-8")));
		super.turnToBytes();
	}

	/**
	 * With method "SETUP", URI "synthesizer" and version "1.0", this yields "SETUP synthesizer
	 * RTSP/1.0\r\n".
	 */
	private String printMessage() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(method);
		strbuf.append(" ");
		strbuf.append(requestURI);
		strbuf.append(" ");
		strbuf.append(RTSP + rtspVersion);
		strbuf.append("\r\n");
		return strbuf.toString();
	}

    public String toString() {
		return printMessage()
			+ super.toString();
	}
}
