/*
 * Checked exception that carries only a message string, so callers must either catch it or declare
 * it.
 */
package com.ibm.telephony.directtalk;

public class HandOffCallException extends Exception
{
  public static final String copyright = "Licensed Materials - Property of IBM " +
                                         "5648-A79 " +
                                         "(C) Copyright IBM Corp. 1998, 2001 " +
                                         "All Rights Reserved. " +
                                         "US Government Users Restricted Rights - " +
                                         "Use, duplication or disclosure " +
                                         "restricted by GSA ADP Schedule " +
                                         "Contract with IBM Corp.";

   public static final String sccsid ="@(#) com/ibm/telephony/directtalk/HandOffCallException.java, SystemCallRouter, Free, updtIY51400 SID=1.2 modified 98/06/22 10:54:34 extracted 04/02/11 22:31:43";

   /**
    * The text is handed to Exception and read back through getMessage(). No cause or other data is
    * kept.
    */
   public HandOffCallException(String s)
   {
     super(s);
   }
}
