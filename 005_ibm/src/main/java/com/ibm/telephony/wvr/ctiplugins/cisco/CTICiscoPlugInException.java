/*
 * Exception for the Cisco plug-in that carries either a negative error code from -70 to -81 or a
 * text message; toString turns the code back into the name of its constant.
 */
package com.ibm.telephony.wvr.ctiplugins.cisco;

@SuppressWarnings("unused")
class CTICiscoPlugInException extends Exception {

	public static final String copyright =
		"Licensed Materials - Property of IBM 5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 "  +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with IBM Corp.";

	public static final String sccsid = 
		"@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoPlugInException.java, cti, Free, updtIY51400 SID=1.2 modified 03/04/23 15:26:52 extracted 04/02/11 23:10:27"; 


	/**
	 * Codes are negative and consecutive; toString matches them by literal value, so the two lists
	 * must stay in step.
	 */
	public static final int UNKNOWN_ERROR = -70;
	public static final int MISSING_KEY = -71;
	public static final int UNABLE_TO_GET_CALLID = -72;
	public static final int UNABLE_TO_GET_DIAGID = -73;
	public static final int SOCKET_WRITE_FAILURE = -74;
	public static final int REQUEST_TIMED_OUT =  -75;
	public static final int NO_SOCKET_CONNECTION = -76;
	public static final int WAIT_FOR_EVENT_TIMED_OUT = -77;
	public static final int UNABLE_TO_GET_OHSL = -78;
	public static final int UNABLE_TO_GET_CHSL = -79;
	public static final int INVALID_PARAMETER = -80;
	public static final int NO_CONNECTION_ITEM = -81;

	/**
	 * -1 matches no case in toString, so an exception built without a code shows an empty name.
	 */
	private int exception = -1;

	CTICiscoPlugInException(){
	}

	CTICiscoPlugInException(int exception)	{
		this.exception = exception;
	}
	
	/**
	 * Sets only the text, leaving the code at -1.
	 */
	CTICiscoPlugInException(String s) {
		super(s);
	}

	int getException(){
		return exception;
	}

	void setException(int exception)	{
		this.exception = exception;
	}

	/**
	 * Format is class name, ":", code name and, when a message exists, ":" plus the message; e.g.
	 * code -75 gives "...CTICiscoPlugInException:REQUEST_TIMED_OUT".
	 */
	public String toString() {
		String ret = getClass().getName();
		String prob = "";
		switch(exception)
		{
			case -71:	prob = "MISSING_KEY";
				break;
			case -72:	prob = "UNABLE_TO_GET_CALLID";
				break;
			case -73:	prob = "UNABLE_TO_GET_DIAGID";
				break;
			case -74:	prob = "SOCKET_WRITE_FAILURE";
				break;
			case -70:	prob = "UNKNOWN_ERROR";
				break;
			case -75:	prob = "REQUEST_TIMED_OUT";
				break;
			case -76:	prob = "NO_SOCKET_CONNECTION";
				break;
			case -77:	prob = "WAIT_FOR_EVENT_TIMED_OUT";
				break;
			case -78:	prob = "UNABLE_TO_GET_OHSL";
				break;
			case -79:	prob = "UNABLE_TO_GET_CHSL";
				break;
			case -80:	prob = "INVALID_PARAMETER";
				break;
			case -81:	prob = "NO_CONNECTION_ITEM";
				break;
			default:	break;
	    }
	    String msg = getMessage();
	    return ret + ":" + prob + (msg != null ? ":" + msg : "");
	}

}
