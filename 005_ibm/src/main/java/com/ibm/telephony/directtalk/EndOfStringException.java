/*
 * Checked exception for string operations, with an optional message. It adds no fields, so callers
 * can tell cases apart only by its type and message text.
 */
package com.ibm.telephony.directtalk;

/**
 * Exception for String operations
 */
public class EndOfStringException extends Exception
{
	/**
	 * With no argument the message is null.
	 */
	public EndOfStringException() {}
	public EndOfStringException(String s) { super(s); }
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/EndOfStringException.java, MediaBeans, Free, updtIY51400 SID=1.1 modified 99/11/10 11:16:15 extracted 04/02/11 22:34:49";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
}
