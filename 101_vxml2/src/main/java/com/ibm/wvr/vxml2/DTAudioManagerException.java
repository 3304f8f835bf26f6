package com.ibm.wvr.vxml2;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Audio manager exception.
 * One exception class that supports all of the needed error types.
 */
public class DTAudioManagerException extends Exception{

  //Used to generate SCCS IDs.
  public static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2003 " + "All Rights Reserved. US Government Users Restricted Rights "
      + "- Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";
  public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTAudioManagerException.java, vxml2, Free, updtIY51400 SID=1.4 modified " + "03/05/28 14:12:47 extracted 04/02/11 23:10:56";
  
  //Store the types of errors we can give.
  public static final int eType_UNKNOWN_OTHER                   = 1;
  public static final int eType_INVALID_PATH                    = 2; 
  public static final int eType_ILLEGAL_ARGUEMENT               = 3;
  public static final int eType_IO_STREAM_CLOSE_ERROR           = 4;
  public static final int eType_IO_READ_ERROR                   = 5;
  public static final int eType_IO_WRITE_ERROR                  = 6;
  public static final int eType_INVALID_OBJECT                  = 7;
  public static final int eType_OBJECT_NOT_FOUND                = 8;
  public static final int eType_UNSUPPORTED_TYPE                = 9;
  public static final int eType_OBJECT_ALREADY_EXISTS           = 10;
  public static final int eType_DELETE_FAIL_DELETE_ON_EXIT      = 11;
  public static final int eType_DELETE_FAIL_DELETE_ABANDONED    = 12;
  public static final int eType_INVALID_CHARACTER               = 13;
  public static final int eType_CANNOT_COMPLETE_OPERATION       = 14;
  public static final int eType_FATAL_ERROR                     = 15;
  /**
   * eStr below is indexed by type - 1, so types must stay contiguous from 1 and each new type
   * needs its string at the matching position; a type outside 1 to 16 makes getMessage throw
   * ArrayIndexOutOfBoundsException.
   */
  public static final int eType_MISSING_ITEM                    = 16;

  //This is the set of strings that correspond to the above ints.
  private static final String eStr[]         =
  {
    "Unknown / Undefined Error",
    "Invalid Path",
    "Illegal Arguement",
    "Exception during Stream IO close.",
    "Exception during IO Read",
    "Exception during IO Write",
    "Invalid object",
    "Object not found",
    "Unsupported type",
    "Object already exists",
    "Delete failed - setting to delete on JVM exit",
    "Delete failed - delete abandoned",
    "Invalid character found",
    "Unable to complete operation",
    "Fatal unrecoverable error",
    "Item missing"
  };  

  //Variable to store the message from this expcetion, and the type of error
  //we have caused.
  private String message = null;
  /**
   * The default of 1 selects eStr[0] when a constructor sets no type.
   */
  private int type       = eType_UNKNOWN_OTHER;

  //Variable used to store a previous exceptions that this new exception may
  //rise from.  Otherwise it is ignored.  This is used a lot when another
  //exception is caught, and then a subsequent error is caused.
  private Throwable previousException = null;


  /*
   * Constructor
   */
  public DTAudioManagerException(int typeIn) {
    // No message is given to Throwable; getMessage builds all the text from type, message and
    // previousException.
    super();
    type = typeIn;
  }

  /*
   * Constructor
   */
  public DTAudioManagerException(String messageIn) {
    super();
    message = messageIn;
  }

  /*
   * Constructor
   */
  public DTAudioManagerException(int typeIn, String messageIn) {
    super();
    type = typeIn;
    message = messageIn;
  }
  
  /*
   * Constructor
   */
  public DTAudioManagerException(Throwable t) {
    super();
    // Kept in its own field and not set as the Throwable cause, so the printStackTrace overrides
    // print it themselves.
    previousException = t;
  }

  /*
   * Constructor
   */
  public DTAudioManagerException(int typeIn, Throwable t) {
    super();
    previousException = t;
    type              = typeIn;
  }

  /*
   * Constructor
   */
  public DTAudioManagerException(String messageIn, Throwable t) {
    super();
    previousException = t;
    message           = messageIn;
  }
  
  /*
   * Constructor
   */
  public DTAudioManagerException(int typeIn, String messageIn, Throwable t) {
    super();
    previousException = t;
    type              = typeIn;
    message           = messageIn;
  }

  /*
   * Gets localized message. (From Parent)
   */
  public String getLocalizedMessage() {
    // For now this just calls getMessage!
    return getMessage();
  } /*getLocalizedMessage*/
  
  /*
   * Gets non-localized message. (From Parent)
   */
  public String getMessage() {
    // Example: type 8 with message "x" gives "Object not found x"; with no message it gives
    // "Object not found No further explanation available". Any nested message is appended directly
    // after that text.
    return eStr[type-1] + ((message != null) ?
                                 (" " + message) : " No further explanation " +
                                 "available") +
                       (previousException != null ? 
                          ("PreviousException=" + 
                            previousException.getMessage()) : "");
  } /*getMessage*/

  /**
   * Prints my message.
   */
  public String toString() {
    return getMessage();
  } /*toString*/

  /*
   * @return - the type of exception that was caused.
   */
  public int getType() {
    return type;
  } /*getType*/


  /**
   * Need to overrid this to nest the stack trace of any "internal" 
   * exception that may be present.
   */
  public void printStackTrace() {
    // No cause is set, so the parent prints only this exception; the nested trace follows it.
    super.printStackTrace();

    // If we have another excption - we need to print that out as well.
    if (previousException != null) {
      previousException.printStackTrace();
    } //if
  } /*printStackTrace*/

  /**Method from parent
   */
  public void printStackTrace(PrintStream thrower) {

    super.printStackTrace(thrower);
    
    if (previousException != null) {
      previousException.printStackTrace(thrower);
    } // if
    } /*printStackTrace*/

  /**
   * Method from parent
   */
  public void printStackTrace(PrintWriter thrower) {

    super.printStackTrace(thrower);
    
    if (previousException != null) {
      previousException.printStackTrace(thrower);
    } // if

  } /*printStackTrace*/
  

} /*DTAudioManagerException*/
