/*
 * Signals an installer failure by an int type code plus a detail message. PluginInstall throws it,
 * and its handler picks a localized message from the type and may append the detail, such as a
 * missing property name. getExceptionType reads the code back.
 */
package com.ibm.telephony.directtalk;

/**
 * Thrown by {@link PluginInstall}
 *
 */
public class PluginInstallException extends Exception
{
   public static final String copyright = "Licensed Materials - Property of Examplesoft 5648-A79" +
                                   " (C) Copyright Examplesoft 1998, 2001 All Rights Reserved." +
                                   " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                                   " GSA ADP Schedule Contract with Examplesoft";

   public final static String sccsid = "@(#) com/ibm/telephony/directtalk/PluginInstallException.java, Install, Park, updtIY51179 SID=1.3 modified 00/02/21 19:42:20 extracted 04/01/14 20:05:45";

   /**
    * Each code also becomes the installer's process exit status, so values must stay unique and
    * clear of main's own codes 0 and 2 to 5.
    */
   public final static int UNSUPPORTED_OS = 10;
   public final static int INVALID_INST_FILE = 11;
   public final static int MISSING_PACKAGE_PROPERTIES =  12;
   public final static int UNSUPPORTED_INSTALL_TYPE = 13;
   public final static int ERROR_STARTING_INSTALLCMD = 14;
   public final static int ERROR_RUNNING_INSTALLCMD = 15;
   public final static int ERROR_READING_DTJ_INI = 16;
   public final static int ERROR_COPYING_FILE = 17;
   public final static int JAR_READ_ERROR = 18;
   public final static int ERROR_WRITING_DTJ_INI = 19;
   public final static int ERROR_WRITING_UNINSTALL_FILE = 20;
   public final static int ERROR_WRITING_RUN_ONCE = 21;

   private int exceptionType;

   public PluginInstallException(int exceptionType, String msg)
   {
      super(msg);

      this.exceptionType = exceptionType;
   }

   /**
    * Uses an empty detail, so handlers that append getMessage() add nothing after their separating
    * space.
    */
   public PluginInstallException(int exceptionType)
   {
      this(exceptionType, "");
   }

   public int getExceptionType()
   {
      return exceptionType;
   }
}
