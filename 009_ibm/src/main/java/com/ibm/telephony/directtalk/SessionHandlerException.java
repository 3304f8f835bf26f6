package com.ibm.telephony.directtalk;

/**
 * An Exception thrown when there is an exception in SessionHandler.
 */
public class SessionHandlerException extends Exception
{
  public static final String copyright = "Licensed Materials - Property of IBM "
    + "5648-A79 "
    + "(C) Copyright IBM Corp. 1998, 2001 "
    + "All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SessionHandlerException.java, SessionHandler, Park, updtIY51179 SID=1.7 modified 00/01/27 17:09:47 extracted 04/01/14 20:02:04";

  /**
   * Stays 0 when the message-only constructor is used. That equals UNABLE_TO_LOAD_DLL, so a type
   * of 0 alone does not show which constructor built the exception.
   */
  private int exceptionType;

  /*========================================================================*/
  /* Exception Types and their Meaning                                      */
  /*========================================================================*/

  /* Failure to load dtjnm01.dll */
  public final static int UNABLE_TO_LOAD_DLL = 0;

  /* DirectTalk does not respond */
  public final static int UNABLE_TO_CONTACT_DT = 1;

  /* Cannot read the vsgbl.cfg file */
  public final static int UNABLE_TO_READ_VSGBL = 2;

  /* The default locale for a specific node as in Configuration is missing */
  public final static int NO_DEFAULT_LOCALE_SPECIFIED = 3;

  /*========================================================================*/
  /* Descriptions matching above values. Must have one for each above value! */
  /*========================================================================*/

  private static final String[] descriptorStrings = {
    "An error occurred loading dtjnm01.dll from the DirectTalk directory",
    "There was no response from DirectTalk",
    "The file vsgbl.cfg in the DirectTalk directory could not be read",
    "No default locale is specified for the node in configuration"};

  /*========================================================================*/
  /* Constructor                                                            */
  /*========================================================================*/

  /**
   * Constructor for the SessionHandlerException. Takes one of the above
   * exception numeric IDs as a parameter to identify the error.
   * 
   * @param errorCode One of the above exception type constants.
   */
  public SessionHandlerException(int errorCode)
  {
    // errorCode indexes descriptorStrings directly, so it must be from 0 to 3. Any other value
    // throws ArrayIndexOutOfBoundsException instead of constructing the exception. A new type
    // constant needs its text at the same index.
    super(descriptorStrings[errorCode]);
    this.exceptionType = errorCode;
  }

  /**
   * Constructor for the SessionHandlerException.
   * 
   * @param message The message to put on the stack.
   */
  public SessionHandlerException(String message)
  {
    // The type is not set here and keeps its default of 0.
    super(message);
  }

  /**
   * Method to get the exceptionType of this SessionHandlerException.
   * 
   * @return the exception type
   */
  public int getExceptionType()
  {
    return exceptionType;
  }

}
