/*
 * Exception for voice manager failures that holds a numeric type from the constants below
 * alongside an optional message. The type is 0 (TYPE_UNKNOWN) unless a constructor or
 * setExceptionType sets it, and toString prints it next to the class name and message.
 */
package com.ibm.telephony.directtalk;

public class VoiceManagerException extends Exception {

	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceManagerException.java, SessionHandler, Free, updtIY51400 SID=1.6 modified 00/02/10 15:13:04 extracted 04/02/11 22:32:09";
	public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	/**
	 * Written with leading zeros, so these are octal literals, and each equals its decimal value
	 * because all are below 8.
	 */
	public static final int TYPE_UNKNOWN         = 00;
	public static final int VS_MAP_ALREADY_EXISTS = 01;
	public static final int VS_MAP_DOES_NOT_EXIST = 02;
	public static final int ERROR_DELETING_VS     = 03;
	public static final int ERROR_COPYING_VS      = 04;
        public static final int VS_DOES_NOT_EXIST     = 05;
        public static final int INVALID_VDME          = 06;

	/**
	 * This second group of types starts at 100.
	 */
	public static final int INVALID_OBJECT        = 100;
	public static final int INVALID_VERSION       = 101;
	public static final int ILLEGAL_ARGUMENT      = 102;
	public static final int OBJECT_IN_USE         = 103;
	public static final int NO_SUCH_OBJECT        = 104;
	public static final int IO_EXCEPTION          = 105;
	public static final int INTERNAL_ERROR        = 106;
	public static final int NOT_SUPPORTED         = 107;
	public static final int DBSERVER_ERROR        = 108;
	public static final int SSISERVER_ERROR       = 109;
	public static final int DATABASE_ERROR        = 110;
	public static final int BASE_ERROR            = 111;
	public static final int BAD_DRIVER            = 112;
	public static final int FIELD_TOO_LONG        = 113;

	private int exceptionType = 0;

	public VoiceManagerException(String s) {
		super(s);
	}

	// Constructor to take in an exception type.
	public VoiceManagerException(int exceptionType) {
		this.exceptionType = exceptionType;
	}

	// Constructor to take in an exception type.
	public VoiceManagerException(int exceptionType, String s) {
		super(s);
		this.exceptionType = exceptionType;
	}

	public int getExceptionType() {
		return exceptionType;
	}

	/**
	 * Lets a caller re-tag an exception after it was built, for example before passing it on.
	 */
	public void setExceptionType(int exceptionType) {
		this.exceptionType = exceptionType;
	}

	public String toString() {
		String name = getClass().getName();
		String message = getMessage();
		// For example, type 3 with no message gives "(3)
		// com.ibm.telephony.directtalk.VoiceManagerException", while type 3 with message "x" gives
		// "com.ibm.telephony.directtalk.VoiceManagerException: (3) x".
		if (message == null)
			return new StringBuffer().append("(").append(exceptionType).append(") ").append(name).toString();
		else
			return new StringBuffer().append(name).append(": (").append(exceptionType).append(") ").append(message).toString();
	}
}
