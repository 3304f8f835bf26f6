package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.directtalk.ReturnData;

/**
 * This is the interface that a browser needs to implement in
 * order to interpret an application on a connection.
 */

public interface Browser 
{

   public static final String sccsid 
           ="@(#) com/ibm/telephony/beans/directtalk/Browser.java, Browser, Free, updtIY51400 SID=1.2 modified 01/10/09 17:27:16 extracted 04/02/11 23:05:17";
   public static final String SHORT_STRING = 
              "Licensed Materials - Property of IBM " 
            + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   /**
    * Runs the application described by ap on the given connection and returns the outcome as
    * ReturnData.
    */
   public ReturnData interpret(
		   	      DTConnectionItem connectionToUse,
                  ApplicationProperties ap );

}
