package com.ibm.telephony.beans.directtalk;

/**
 * Indicates that an application level exception has been detected in the validate method.
 */

public class ValidateException extends java.lang.Exception
{
	//SCCS ids
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/ValidateException.java, Beans, Free, updtIY51400 SID=1.5 modified 98/06/19 15:10:18 extracted 04/02/11 22:32:58";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Leaves the message null. Use the String constructor when the validation failure should carry
     * a readable reason.
     */
    public ValidateException() {}
/**
 * Constructor takes in a message describing the validation failure.
 */
public ValidateException(String s) {
    super(s);
}
}
