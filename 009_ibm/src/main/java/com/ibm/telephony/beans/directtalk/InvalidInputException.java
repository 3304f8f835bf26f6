package com.ibm.telephony.beans.directtalk;

/**
 * This exception is thrown when an input does not match any valid selection.<br>
 *
 * <p>
   Class:        InvalidInputException
 **/
public class InvalidInputException extends Exception {
  public static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/InvalidInputException.java, Beans, Park, updtIY51179 SID=1.5 modified 98/06/19 15:08:57 extracted 04/01/14 20:02:45";
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

/**
 * Construct an InvalidInputException without a detail message
 */
	public InvalidInputException() {
    // Menu.validate throws this form when no enabled MenuItem matches. It carries no message, so
    // getMessage() gives nothing useful there.
    super();
  } // Constructor
/**
 * Construct an InvalidInputException with a specific detail message
 * @param s a String - specific detail message
 */
	public InvalidInputException(String s) {
    super(s);
  } // Constructor
} // InvalidInputException class
