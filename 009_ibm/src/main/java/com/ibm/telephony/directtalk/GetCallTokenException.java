package com.ibm.telephony.directtalk;

/**
 * Exception thrown when getting a call token fails.
 */
public class GetCallTokenException extends java.lang.Exception
{
  public final static String  copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  
  public final static String sccsid = "@(#) com/ibm/telephony/directtalk/GetCallTokenException.java, ApplicationManager, Park, updtIY51179 SID=1.6 modified 00/01/24 13:39:23 extracted 04/01/14 20:01:56";

  public static final int     SYSTEM_SHUT_DOWN = 1;
  public static final int     RMI_ERROR = 2;
  public static final int     NOT_A_MANAGED_APPLICATION = 3;
  public static final int     INVALID_APPLICATION_PROPERTIES = 4;
  public static final int     INVALID_HOST_NAME = 5;
  public static final int     INVALID_NODE_NAME = 6;
  public static final int     INVALID_PORT_ADDRESS = 7;

  private int exceptionType;

  /**
   * Indexed by type code, so the order must match the constants 1 to 7. Index 0 is empty and
   * stands for type 0.
   */
  private static final String[] descriptorStrings =
  {
    "",
    "System shut down",
    "RMI error",
    "Not a managed application",
    "Invalid ApplicationProperties",
    "Invalid IP name",
    "Invalid node name",
    "Invalid port address"
  };


  /**
   * Constructs a new GetCallTokenException object.
   * @param  exception    Exception message string
   */
  public GetCallTokenException(String exception) {
    super(exception);
    // Type 0 means no specific code was given.
    exceptionType = 0;
  }

  /**
   * Constructs a new GetCallTokenException object.
   * @param  exception    Type of exception as an int
   */
  public GetCallTokenException(int exception) {
    // The type must be 0 to 7, or array indexing throws before this exception exists. For example,
    // type 2 gives the message "RMI error".
    super(descriptorStrings[exception]);
    exceptionType = exception;
  }

  /**
   * Constructs a new GetCallTokenException object.
   * @param  exception    Type of exception as an int
   * @param  message      Exception message string
   */
  public GetCallTokenException(int exception, String message) {
    super(message);
    exceptionType = exception;
  }

  /**
   * Returns exception type.
   * @return exception type as an int
   */
  public int getExceptionType() {
    return exceptionType;
  }
}
