/*
 * Callback interface through which a DTPlatform hands telephony work to its host. DTPlatform
 * forwards transfers, state-table and Java-application calls and disconnects here, reports
 * exceptions that are not Events, and calls pageComplete from its exit.
 */
package com.ibm.speech.vxml;

import com.ibm.telephony.directtalk.JavaReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;


public interface DTPlatformOwner
{
   public final static String sccsid = "@(#) com/ibm/speech/vxml/DTPlatformOwner.java, Browser, Park, updtIY51179 SID=1.12 modified 02/11/21 11:05:26 extracted 04/01/14 20:12:06";
   public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * DTPlatform calls this and then exit, so pageComplete follows.
    */
   void setException(Exception ex);
   String transfer(String dest, boolean bridge, boolean caller);
   StateTableReturnData invokeStateTable(String backgroundStateTable, String stateTableEntry, String[] keys);
   JavaReturnData invokeJavaApplication(String className, boolean async, Object ref);
   void disconnect();
   /**
    * DTPlatform.exit passes its exitValue here, which is null unless setExitValue was called.
    */
   void pageComplete(String lastRecordedURL);

}
