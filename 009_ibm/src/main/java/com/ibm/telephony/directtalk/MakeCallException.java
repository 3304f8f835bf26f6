package com.ibm.telephony.directtalk;

/**
 * Exception thrown as a result of the <code>Application.makeCall()</code> method call.
 *
 * @see Application#makeCall
 */
public class MakeCallException extends Exception
{
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/MakeCallException.java, SystemCallRouter, Park, updtIY51179 SID=1.8 modified 99/05/24 11:36:06 extracted 04/01/14 20:01:40";
  /* WARNING: this serialVersionUID will need to be changed if the class
   * is modified in an incompatible way, so that old and new versions cannot
   * interoperate with each other.
   */
  static final long serialVersionUID = 4710001607629005545L;
  
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int TIMEOUT             = 1;
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int SYSTEM_SHUT_DOWN    = 2;
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int INVALID_CALL_TOKEN  = 3;
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int CANCELLED           = 4;
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int NO_ANSWER           = 5;
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int BUSY                = 6;
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int SYSTEM_FAILURE      = 7;
  /**
   * A constant for a MakeCallException exception.
   */ 
  public static final int RMI_ERROR           = 8;
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int HUNG_UP             = 9;
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int FAX_OR_MODEM        = 10;
  /**
   * A constant for a MakeCallException exception.
   */
  public static final int ANSWERING_MACHINE   = 11;

  /**
   * This is 0 for the free-text constructor, and otherwise one of the constants 1 to 11.
   */
  private int exceptionType;
  
  /**
   * The table is indexed by exception type, so its order must match the constants. Index 0 is the
   * empty text for the untyped case. A new constant needs a matching entry here.
   */
  private static final String descriptorStrings[] =
  {
    "",
    "Timeout",
    "System shut down",
    "Invalid CallToken",
    "Cancelled",
    "No answer",
    "Called number busy",
    "System failure",
    "RMI error",
    "Hung up",
    "Call answered by fax or modem",
    "Call answered by answering machine"
  };

  public MakeCallException(String string)
  {
    super(string);
    // Type 0 matches no constant, which marks an exception built from free text.
    exceptionType = 0;
  }

  public MakeCallException(int exceptionType)
  {
    // A type outside 0 to 11 throws ArrayIndexOutOfBoundsException here, before the exception
    // object can be built.
    super(descriptorStrings[exceptionType]);
    this.exceptionType = exceptionType;
  }

  /**
   * Return the type of makecall exception
   */
  public int getExceptionType()
  {
    return exceptionType;
  }
}
