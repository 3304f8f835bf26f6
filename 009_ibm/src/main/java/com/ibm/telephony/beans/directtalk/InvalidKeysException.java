package com.ibm.telephony.beans.directtalk;

/**
 * This exception is thrown when an instance of KeyString is constructed with a character other than the valid keys (A-D, a-d, 0-9, *, or #)
 * <p>
   Class:        InvalidKeysException
 **/
public class InvalidKeysException extends RuntimeException {
  public static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/InvalidKeysException.java, Beans, Park, updtIY51179 SID=1.6 modified 98/06/19 15:09:08 extracted 04/01/14 20:02:39";
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * This is unchecked, so callers of KeyString(String) need not catch it. The field stays null
   * when the no-argument constructor is used.
   */
  private String invalidKeys = null;

/**
 * Construct an InvalidKeysException without a specified detail message
 */
	public InvalidKeysException() {
    super();
  }

/**
 * Construct an InvalidKeysException with a specified detail message
 * @param s the invalid key(s) which prompted the exception
 */
 	public InvalidKeysException(String s) {
    super(s);
    // KeyString passes the bad characters in input order with duplicates kept, e.g. "1x2yx" gives
    // "xyx". The same text is also the message.
    invalidKeys = s;
  }

/**
 * Get the invalid key(s) which prompted the InvalidKeysException
 *
 * @return String invalid key(s)
 */
  public String getInvalidKeys() {
      return invalidKeys;
  }
} // InvalidKeysException class
