package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * This is the generic form of an RTSPMessage.
 */

public abstract class RTSPMessage extends Message {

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
			+ "mrcp/RTSPMessage.java, mrcp, Water, updtIY76967 SID=1.14 "
			+ "modified 05/05/09 16:07:28 extracted 05/10/10 11:20:43";

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");

	private HeaderClass theHeaderClasses[];
	protected String rtspVersion;
	/**
	 * One coder is shared by every message instance.
	 */
	protected final static RTSPCoder coder = new RTSPCoder();
	final static String RTSP = "RTSP/";
	public final static String DEFAULT_RTSP_VERSION = "1.0";

	protected RTSPMessage(long callID) {
		if (trc.active[compID])
			trc.trace(6101101, compID | 0x1000, callID);
		// One list per header class, indexed 0 to 3. Printing and index lookups walk the lists in
		// this order, so headers come out grouped by class.
		theHeaderClasses = new HeaderClass[4];
		for (int i = 0; i < theHeaderClasses.length; i++)
			theHeaderClasses[i] = new HeaderClass(callID);
		rtspVersion = DEFAULT_RTSP_VERSION;
		this.callID = callID;
	}

	/**
	 * Gets the version of the RTSP protocol used.
	 * 
	 * @return the version of the RTSP protocol used.
	 */
	public String getRTSPVersion() {
		return rtspVersion;
	}

	/**
	 * Sets the version of the RTSP protocol used in sending the message.
	 * 
	 * @param string the version of the RTSP protocol used.
	 */
	void setRTSPVersion(String string) {
		rtspVersion = string;
	}

	/**
	 * Clears the message such that it can be reused.
	 */
	public void clear() {
		// Restores the default rather than null, so a reused message prints RTSP/1.0 unless a
		// version is set again.
		rtspVersion = DEFAULT_RTSP_VERSION;
		for (int i = 0; i < theHeaderClasses.length; i++)
			theHeaderClasses[i].clear();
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
			trc.trace(6101102, compID | 0x1000, callID);
		// Subclasses queue their start line before calling this, so the header block lands after
		// it and ahead of anything the superclass adds.
		buffersToWrite.add(
			ByteBuffer.wrap(printMessage().getBytes("UTF-8")));
		super.turnToBytes();
	}

	/**
	 * Gets the number of header fields in the message.
	 * 
	 * @return the number of header fields in the message.
	 */
	public int getNumberOfHeaderFields() {
		int result = 0;
		for (int i = 0; i < theHeaderClasses.length; i++) {
			result += theHeaderClasses[i].size();
		}
		if (trc.active[compID])
			trc.trace(6101103, compID | 0x1000, callID, result);
		return result;
	}

	/**
	 * Gets the key of a header field at the specified index location.
	 * 
	 * @param index the index location of the required header field in the RTSP message.
	 * @return the name of the header field at that index.
	 * @throws com.ibm.telephony.directtalk.mrcp.RTSPException
	 */
	public String getHeaderFieldAtIndex(int index) throws RTSPException {
		int i = 0;
		// Kept for the error message, because the walk below reduces index.
		int myindex = index;
		try {
			// Subtracts each class's size until the index falls inside one class. E.g. with class
			// sizes 1, 2, 0, 1, index 2 maps to class 1, position 1. An index past the total runs
			// i off the array, and that becomes an RTSPException.
			while (index >= theHeaderClasses[i].size()) {
				index -= theHeaderClasses[i].size();
				i++;
			}
			if (trc.active[compID])
				trc.trace(
					6101104,
					compID | 0x1000,
					callID,
					new Object[] { new Integer(i), new Integer(index)});
			return coder.getFieldName(
				((HeaderLine) (theHeaderClasses[i].get(index))).getField(),
				callID);
		} catch (ArrayIndexOutOfBoundsException e) {
			if (trc.active[compID])
				trc.trace(
					6101105,
					compID | 0x1000,
					callID,
					myindex);
			throw new RTSPException(
				"No header field exists for the index specified, " + myindex);
		}
	}

	/**
	 * Gets the value of a header field at the specified index location.
	 * 
	 * @param index the index location of the required header field in the RTSP message.
	 * @return the value of the header field at that index.
	 * @throws com.ibm.telephony.directtalk.mrcp.RTSPException
	 */
	public String getHeaderFieldValueAtIndex(int index) throws RTSPException {
		int i = 0;
		int myindex = index;
		try {
			// Same class walk as getHeaderFieldAtIndex.
			while (index >= theHeaderClasses[i].size()) {
				index -= theHeaderClasses[i].size();
				i++;
			}
			if (trc.active[compID])
				trc.trace(
					6101106,
					compID | 0x1000,
					callID,
					new Object[] { new Integer(i), new Integer(index)});
			return ((HeaderLine) (theHeaderClasses[i].get(index))).getValue();
		} catch (ArrayIndexOutOfBoundsException e) {
			if (trc.active[compID])
				trc.trace(
					6101107,
					compID | 0x1000,
					callID,
					myindex);
			throw new RTSPException(
				"No header field exists for the index specified, " + myindex);
		}
	}

	/**
	 * Gets the value for a specific header field.
	 * 
	 * @param field the header field to get.
	 * @return the value of the first matching header field, or null if none.
	 * @throws com.ibm.telephony.directtalk.mrcp.RTSPException
	 */
	public String getValueOfHeaderField(int field) throws RTSPException {
		// Searches the classes in order and stops at the first match, so a repeated field yields
		// only its earliest value. Returns null when the field is absent.
		String result = null;
		Iterator iter = null;
		int i = 0;
		while (result == null && i < theHeaderClasses.length) {
			iter = theHeaderClasses[i].iterator();
			while (iter.hasNext() && result == null) {
				HeaderLine hl = ((HeaderLine) iter.next());
				if (hl.getField() == field)
					result = hl.getValue();
			}
			i++;
		}
		if (trc.active[compID])
			trc.trace(
				6101108,
				compID | 0x1000,
				callID,
				new Object[] { new Integer(field), result});
		return result;
	}

	/**
	 * Adds a field and value pair to the message in the correct position.
	 * 
	 * @param field the key of the field to add.
	 * @param value the value of the field to add.
	 * @throws com.ibm.telephony.directtalk.mrcp.RTSPException
	 */
	public void addHeaderField(int field, String value) throws RTSPException {
		// The field's class number picks the list, so output order is by class first and then by
		// insertion order within that class.
		HeaderClass hc =
			theHeaderClasses[coder.getHeaderClassNumber(field, callID)];
		if (hc != null)
			hc.addAtEnd(field, value);
		else {
			if (trc.active[compID])
				trc.trace(
					6101110,
					compID | 0x1000,
					callID);
			throw new RTSPException("Header class is null");
		}
	}

	/**
	 * Converts the object to a String (for trace).
	 * @return the object as a String.
	 */
	public String toString() {
		return printMessage() + super.toString();
	}

	/**
	 * Joins every header line in class order, then adds the blank line that ends the header block.
	 * If any line fails to format, the whole result is empty rather than partial.
	 */
	private String printMessage() {
		String str = "";
		if (theHeaderClasses != null) {
			for (int i = 0; i < theHeaderClasses.length; i++) {
				Iterator iter = theHeaderClasses[i].iterator();
				while (iter.hasNext()) {
					try {
						str = str + ((HeaderLine) iter.next()).getLine(coder);
					} catch (MRCPException e) {
						if (trc.active[compID])
							trc.trace(
								6101109,
								compID | 0x1000,
								callID,
								e.getMessage());
						return "";
					}
				}
			}
		}
		str = str + "\r\n";
		return str;
	}

	/**
	 * Returns the cseq header field of the message.
	 * 
	 * @return the cseq header field of the message.
	 * @throws com.ibm.telephony.directtalk.mrcp.RTSPException
	 */
	public String getCseq() throws RTSPException {
		return getValueOfHeaderField(RTSPHeaderFields.CSEQ);
	}

	/**
	 * Set the cseq of the message.
	 * 
	 * @param cseq the sequence number of the RTSP message.
	 * @throws com.ibm.telephony.directtalk.mrcp.RTSPException
	 */
	public void setCseq(String cseq) throws RTSPException {
		// Adds a header rather than replacing one: calling this twice leaves two cseq lines, and
		// getCseq returns the first.
		addHeaderField(RTSPHeaderFields.CSEQ, cseq);
	}

	/**
	 * Sets the call identifier (for trace).
	 * 
	 * @param id the call identifier.
	 */
	public void setCallID(long id) {
		// Passes the id on to every header class, so their trace matches this message.
		callID = id;
		for (int i = 0; i < theHeaderClasses.length; i++)
			theHeaderClasses[i].setCallID(id);
	}
}
