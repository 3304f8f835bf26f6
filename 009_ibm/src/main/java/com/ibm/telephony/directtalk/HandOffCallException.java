package com.ibm.telephony.directtalk;

/**
 * Exception thrown when a System Call Router error occurs.
 */
public class HandOffCallException extends java.lang.Exception
{
  public final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  public final static String  sccsid = "@(#) com/ibm/telephony/directtalk/HandOffCallException.java, SystemCallRouter, Park, updtIY51179 SID=1.2 modified 98/06/22 10:54:34 extracted 04/01/14 20:01:40";

  /**
   * Constructs a new HandOffCallException object.
   *
   * @param exception The exception message
   */
  public HandOffCallException(String exception) {
    // Carries only a message and no type code, so callers can tell causes apart only by the text.
    super(exception);
  }
}
