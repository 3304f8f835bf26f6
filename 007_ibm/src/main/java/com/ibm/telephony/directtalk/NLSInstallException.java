package com.ibm.telephony.directtalk;

/**
 * Exception thrown by NLSInstall class.
 *
 */
public class NLSInstallException extends Exception
{
   public static final String copyright =
      "Licensed Materials - Property of Acme 5648-A79 " +
      "(C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP " +
      "Schedule Contract with Acme Corp.";

	/** The Source Code Control System ID for this class */
    public  static final String sccsid = "@(#) com/ibm/telephony/directtalk/NLSInstallException.java, Install, Park, updtIY51179 SID=1.6 modified 00/02/04 14:48:46 extracted 04/01/14 20:05:43";

   /**
    * Type codes. main exits with the type, so these must stay distinct from its own codes 0 to 5.
    * RESTART_NEEDED is turned into 0 there.
    */
   public static final int UNSUPPORTED_OS = 10;
   public static final int INVALID_INST_FILE = 11;
   public static final int MISSING_PACKAGE_PROPERTIES = 12;
   public static final int UNSUPPORTED_INSTALL_TYPE = 13;
   public static final int ERROR_STARTING_PLEXMAN = 14;
   public static final int ERROR_RUNNING_PLEXMAN = 15;
   public static final int MISSING_NLSDIR = 16;
   public static final int ERROR_COPYING_FILE = 17;
   public static final int JAR_READ_ERROR = 18;
   public static final int ERROR_WRITING_UNINSTALL_FILE = 19;
   public static final int MISSING_MAPPER_JAR = 20;
   public static final int ERROR_READING_DTJ_INI = 21;
   public static final int ERROR_WRITING_DTJ_INI = 22;
   public static final int RESTART_NEEDED = 23;
   public static final int FILE_NOT_FOUND = 24;

   /**
    * This is fixed at construction and has no setter.
    */
   private int exceptionType;

   /**
    * Constructs a new NLSInstallException with the specified type and detail message
    */
   public NLSInstallException(int exceptionType, String message)
   {
      super(message);
      this.exceptionType = exceptionType;
   }

   /**
    * Constructs a new NLSInstallException with an empty detail message
    */
   public NLSInstallException(int exceptionType)
   {
      // An empty message keeps the handlers that append getMessage from printing extra text.
      this(exceptionType, "");
   }

   /**
    * Obtains the exception type for this exception
    */
   public int getExceptionType()
   {
      return exceptionType;
   }

}
