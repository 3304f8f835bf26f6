package com.ibm.telephony.directtalk;

/**
 * Exception raised when a bind request fails.
 */
public class BindException extends Exception {
	public static final String copyright = 
		"Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/BindException.java, SystemCallRouter, Free, updtIY51400 SID=1.5 modified 98/06/22 10:54:20 extracted 04/02/11 22:31:41";


	/**
	 * The TIMEOUT constant indicates a timeout.
	 */
	public static final int TIMEOUT = 1;
	public static final int SYSTEM_SHUT_DOWN = 2;
	public static final int INVALID_CALL_TOKEN = 3;
	public static final int CANCELLED = 4;
	public static final int SYSTEM_FAILURE = 5;
	public static final int RMI_ERROR = 6;

	private int exceptionType;
	/**
	 * Indexed by exception type, so the order must match TIMEOUT (1) through RMI_ERROR (6); index
	 * 0 holds the empty message.
	 */
	private static final String descriptorStrings[] = {	"",
														"Timeout",
														"System shut down",
														"Invalid CallToken",
														"Cancelled",
														"System failure",
														"RMI error"};

	/**
	 * Constructs a BindException with the specified detail message.
	 * @param s - the detail message.
	 */
	public BindException(String s)	{
		super(s);
		// Type 0 marks an exception built from a message only.
		exceptionType = 0;
	}

	/**
	 * Constructs a BindException with the specified exception type.
	 * @param exceptionID - the exception type. TIMEOUT , SYSTEM_SHUT_DOWN, INVALID_CALL_TOKEN, CANCELLED, SYSTEM_FAILURE, or RMI_ERROR
	 */
	public BindException(int exceptionID) {
		// exceptionID must lie in 0 to 6; any other value throws ArrayIndexOutOfBoundsException
		// before this exception exists.
		super(descriptorStrings[exceptionID]);
		exceptionType = exceptionID;
	}

	/**
	 * Returns the exception type. TIMEOUT , SYSTEM_SHUT_DOWN, INVALID_CALL_TOKEN, CANCELLED, SYSTEM_FAILURE, or RMI_ERROR
	 * or 0 if explicitly defined exception type does not exist
	 *
	 */
	public int getExceptionType() {
		return exceptionType;
	}
}
