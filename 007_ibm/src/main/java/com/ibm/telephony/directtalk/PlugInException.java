package com.ibm.telephony.directtalk;

/**
 * PlugInException extends Exception to include an exception type identifying the failure.
 */
public class PlugInException extends Exception {

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlugInException.java, PlugIn, Park, updtIY51179 SID=1.9 modified 02/08/14 16:49:28 extracted 04/01/14 20:10:51";
  public static final String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Inc. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  /**
   * Cannot find the Plug-In class name.
   */
  public static final int CLASS_NOT_FOUND = 0;

  /**
   * Class is not of the required plug-in type.
   */
  public static final int CLASS_NOT_PLUGIN = 1;

  /**
   * Cannot construct class.
   */
  public static final int INSTANTIATION_FAILURE = 2;

  public static final int NO_DEFS = 3;

  public static final int NO_MATCH = 4;

  /**
   * Service name could not be found.
   */
  public static final int NO_SERVICE = 5;

  /**
   * A RuntimeException was generated in a plug-in method.
   */
  public static final int RUNTIME_EXCEPTION = 6;

  /**
   * The locale (language code and number characteristics) are not supported by the Plug-In.
   */
  public static final int LOCALE_NOT_SUPPORTED = 100;

  /**
   * One of the required resources was not available to perform the requested operation.
   */
  public static final int RESOURCE_NOT_AVAILABLE = 101;

  /**
   * The Plug-In request failed.
   */
  public static final int FAILED = 102;

  /**
   * The operation requires a listener (or speaker or connection).
   */
  public static final int CONTEXT_NOT_AVAILABLE = 103;

  /**
   * The caller disconnected during the operation.
   */
  public static final int HUNG_UP = 104;

  /**
   * The play was interrupted by the caller pressing a key.
   */
  public static final int PLAY_DTMF_INTERRUPT = 105;

  /**
   * The play was interrupted by speech from the caller.
   */
  public static final int PLAY_VOICE_INTERRUPT = 106;

  public static final int DYNAMIC_INCORRECT = 107;
  public static final int DYNAMIC_STORAGE = 108;
  public static final int NO_ACTIVE_CALL = 109;

  /**
   * The start-up parameters for the Recognition service are not compatible.
   */
  public static final int INVALID_RECO_SETUP = 110;

  /**
   * The init technology string for the Recognition service is not valid.
   */
  public static final int INVALID_INITTECHNOLOGYSTRING = 111;

  public static final int PLAY_HOST_INTERRUPT = 112;

  public static final int PRECOMPILED_RECO_GRAMMAR_NOT_FOUND = 113;
  public static final int PRECOMPILED_RECO_GRAMMAR_NOT_VALID = 114;

  /**
   * This holds one of the codes above, but any int is accepted and kept as given. Codes 0 to 6
   * concern finding and loading plug-ins, and codes from 100 report failed plug-in requests.
   */
  private int exceptionType;

  /**
   * With no message, toString uses the short "(type) name" form.
   */
  public PlugInException(int type) {
    super();
    exceptionType = type;
  }

  public PlugInException(int type, String message) {
    super(message);
    exceptionType = type;
  }

  public int getExceptionType() {
    return (exceptionType);
  }

  /**
   * With a message this gives "PlugInException: (102) Unknown keyword: x", and without one "(102)
   * PlugInException". A subclass shows its own class name.
   */
  public String toString() {
    String name = this.getClass().getName();
    String message = this.getMessage();

    if (message != null)
      return name + ": " + '(' + exceptionType + ')' + ' ' + message;
    else
      return "(" + exceptionType + ") " + name;
  }
}
