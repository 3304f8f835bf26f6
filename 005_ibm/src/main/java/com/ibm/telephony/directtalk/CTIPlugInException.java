/*
 * Exception carrying a numeric error type alongside an optional message. The codes are grouped by
 * hundreds: 1 for service failure, the 100s for the factory, the 200s for plug-ins and the 300s
 * for CTI. toString puts the code in parentheses.
 */
package com.ibm.telephony.directtalk;

public class CTIPlugInException extends Exception
{
	public static final String copyright = 
		"Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CTIPlugInException.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:14 extracted 04/02/11 23:10:24";
	// Error types
	public static final int CTISERVICE_FAIL = 1;
	//	FactoryRun Errors
	public static final int FRUN_EXCEPTION = 100;
	public static final int INVALID_INITSERVICESTRING = 101;
	public static final int MAX_SERVICES_LIMIT = 102;
	//	Plugin Errors
	public static final int PIRUN_EXCEPTION = 200;
	public static final int PIFINAL_EXCEPTION = 201;
	//	CTI Errors
	public static final int CTI_SYS_NOLINE = 300;
	public static final int CTI_SYS_NOCALL = 301;
	public static final int CTI_SYS_NOCONS = 302;
	public static final int CTI_APP_NO_SNAME = 303;
	public static final int CTI_APP_NO_PLUGIN = 304;
	public static final int CTI_SYS_VERSION = 305;
	public static final int CTI_SYS_REMOTE	= 306;	// not on the local node
	public static final int CTI_SYS_NOHASH = 307;  	// no hashtable passed
	public static final int CTI_SYS_BADSTATE = 308;	// wrong state for this function
	
	/**
	 * Holds whatever int the constructor received; nothing here ties it to the constants above.
	 */
	private int exceptionType;

	public CTIPlugInException(int exceptionID) {
		// There is no message, so getMessage returns null and toString uses its second layout.
		super();
		exceptionType = exceptionID;
	}

	public CTIPlugInException(int exceptionID, String s) {
		super(s);
		exceptionType = exceptionID;
	}

	public int getExceptionType() {
		return exceptionType;
	}

	/**
	 * The layout depends on the message: with code 304 and message "x" the result is the class
	 * name followed by ": (304) x", and with no message it is "(304) " followed by the class name.
	 */
	public String toString() {
		String msg = getMessage();
		if (msg!=null) {
			StringBuffer sb = new StringBuffer();
			sb.append(this.getClass().getName());
			sb.append(": (");
			sb.append(String.valueOf(exceptionType));
			sb.append(") ");
			sb.append(msg);
			msg = sb.toString();
		}
		else {
			StringBuffer sb = new StringBuffer();
			sb.append("(");
			sb.append(String.valueOf(exceptionType));
			sb.append(") ");
			sb.append(this.getClass().getName());
			msg = sb.toString();
		}
		return msg;
	}
}
