/*
 * Describes a telephone line: its hook and call state, dialling, the local number and a linked
 * remote line and number, listeners and event getters for LineEvents, and the wave device that
 * carries its audio.
 */
package com.ibm.telephony.directtalk;

public interface Line {
	String sccsid    = "@(#) dtsim/com/ibm/telephony/directtalk/Line.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:06 extracted 04/01/14 20:09:04";
	String copyright = "Licensed Materials - Property of Example Corp " +
			"5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Example Corp.";

	// State definitions
	public static final int NA = 0;
	public static final int ONHOOK = 1;
	public static final int OFFHOOK = 2;
	public static final int RINGING = 3;
	public static final int DIAL_TONE = 4;
	public static final int CONNECTED = 5;

	/**
	 * Indexed by the state constants above, NA (0) through CONNECTED (5), so lineStates[RINGING]
	 * is "Ringing"; a new state needs a matching text at the same position.
	 */
	public static final String[] lineStates = {
			"Unavailable",
			"On hook",
			"Off hook",
			"Ringing",
			"Got dial tone",
			"Connected"
	};

	public void offhook();

	public void onhook();

	public void dial(char c);

	public String getNumber();

	public void addLineListener(LineListener l);

	public void removeLineListener(LineListener l);

	public void addLineEventGetter(Object o);

	public void removeLineEventGetter(Object o);

	/**
	 * The Object argument identifies a getter added with addLineEventGetter; the method declares
	 * InterruptedException, so implementations may wait for an event.
	 */
	public LineEvent getEvent(Object o) throws InterruptedException;

	public void fireEvent(LineEvent le);

	public void setState(int state);

	public int getState();

	public com.ibm.telephony.directtalk.Line getRemoteLine();

	public String getRemoteNumber();

	public void setRemoteNumber(String s);

	public void setRemoteLine(com.ibm.telephony.directtalk.Line l);

	public void close();

	public Win32Wave getMediaDevice();

}
