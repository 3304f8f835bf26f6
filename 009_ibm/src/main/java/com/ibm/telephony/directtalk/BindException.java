package com.ibm.telephony.directtalk;

public class BindException extends Exception
{


  public static final String  copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "
    + "(C) Copyright Example Vendor 1998, 2001 "
    + "All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Vendor.";


  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/BindException.java, SystemCallRouter, Park, updtIY51179 SID=1.5 modified 98/06/22 10:54:20 extracted 04/01/14 20:01:39";

  // exception types
  public static final int TIMEOUT = 1;
  public static final int SYSTEM_SHUT_DOWN = 2;
  public static final int INVALID_CALL_TOKEN = 3;
  public static final int CANCELLED = 4;
  public static final int SYSTEM_FAILURE = 5;
  public static final int RMI_ERROR = 6;

  // exception type and its descriptions, indexed by type
  private int exceptionType;
  /**
   * Indexed by the type constants, so entry n must stay the text for constant n, and a new
   * constant needs a new entry at its index.
   */
  private static final String[] descriptorStrings = {
    "",
    "Timeout",
    "System shut down",
    "Invalid CallToken",
    "Cancelled",
    "System failure",
    "RMI error"};

  // constructors
  /**
   * This constructor creates a BindException object that describes
   * the specified message.
   * @param message The message describing the exception.
   */
  public BindException(String message)
  {
    super(message);
    // Type 0 is used by no constant and marks an exception built from a free-form message.
    exceptionType = 0;
  }

  /**
   * This constructor creates a BindException object of the specified
   * type.
   * @param type The type of exception.
   */
  public BindException(int type)
  {
    // Any type outside 0 to 6 throws ArrayIndexOutOfBoundsException here instead of creating the
    // exception.
    super(descriptorStrings[type]);
    exceptionType = type;
  }

  /**
   * Get exception type.
   *
   * @return A constant representing the exception type.
   */
  public int getExceptionType()
  {
    return exceptionType;
  }

}
