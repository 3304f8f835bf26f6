package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * This is a representation of an RTSP response message.
 */

public class RTSPResponseMessage
	extends RTSPMessage
	implements RTSPResponseQuerier {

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
			+ "mrcp/RTSPResponseMessage.java, mrcp, Water, updtIY76967 "
			+ "SID=1.6 modified 05/05/09 16:15:19 extracted 05/10/10 11:20:44";

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");

	private int statusCode;
	private String reasonPhrase;
	private MRCPResponseMessage message;

	/**
	 * Token positions in a status line: version, code and reason, the order printMessage writes
	 * them.
	 */
	final static int VERSION = 0;
	final static int CODE = 1;
	final static int REASON = 2;

	RTSPResponseMessage(long callID) {
		super(callID);
		if (trc.active[compID])
			trc.trace(6101301, compID | 0x1000, callID);
		this.callID = callID;
	}

	/**
	 * Gets the RTSP status code of the response.
	 * 
	 * @return the RTSP status code of the response.
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Gets the reason phrase of the RTSP response.
	 * 
	 * @return the reason phrase of the RTSP response.
	 */
	public String getReasonPhrase() {
		return reasonPhrase;
	}

	/**
	 * Sets the status code of an RTSP response.
	 * 
	 * @param i the status code of an RTSP response.
	 */
	void setStatusCode(int i) {
		statusCode = i;
	}

	/**
	 * Sets the reason phrase of an RTSP response.
	 * 
	 * @param string the reason phrase of an RTSP response.
	 */
	void setReasonPhrase(String string) {
		reasonPhrase = string;
	}

	/**
	 * Clears the message such that it can be reused.
	 */
	public void clear() {
		reasonPhrase = null;
		// Zero stands for no status code; a reused message prints 0 until a new code is set.
		statusCode = 0;
		message = null;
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
			trc.trace(6101302, compID | 0x1000, callID);
		// Empties the queue so the status line is the first buffer and bytes from an earlier use
		// are not sent again.
		buffersToWrite.removeAllElements();
		buffersToWrite.add(
			ByteBuffer.wrap(printMessage().getBytes("UTF-8")));
		super.turnToBytes();
	}

	/**
	 * Gets the MRCP response message.
	 * 
	 * @return the MRCP response message.
	 */
	public MRCPResponseMessage getMessage() {
		return message;
	}

	/**
	 * Sets the MRCP response message.
	 * 
	 * @param message the MRCP response message.
	 */
	public void setMessage(MRCPResponseMessage message) {
		this.message = message;
	}

	/**
	 * Converts the object to a String (for trace).
	 * 
	 * @return the object as a String.
	 */
	public String toString() {
		// The MRCP body follows the headers after a newline; with no body only the status line and
		// headers are shown.
		if (message != null)
			return printMessage()
				+ super.toString()
				+ "\n"
				+ message.toString();
		else
			return printMessage() + super.toString();
	}

	/**
	 * Builds the status line, e.g. version "1.0", code 200 and reason "OK" give "RTSP/1.0 200
	 * OK\r\n". An unset reason prints as "null".
	 */
	private String printMessage() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(RTSP + rtspVersion);
		strbuf.append(" ");
		strbuf.append(statusCode);
		strbuf.append(" ");
		strbuf.append(reasonPhrase);
		strbuf.append("\r\n");
		return strbuf.toString();
	}
}
