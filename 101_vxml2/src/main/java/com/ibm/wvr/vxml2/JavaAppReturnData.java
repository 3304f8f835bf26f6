package com.ibm.wvr.vxml2;

import com.ibm.telephony.directtalk.JavaReturnData;

/**
 * JavaAppReturnData defines an instance of data returned
 * from a call to a <vxml> object. This data is returned from the
 * blocking call used to invoke the <VoiceXML> object.
 */

public class JavaAppReturnData
{
   /**
   * sccsid
   */
  public static final String sccsid =
      "@(#) com/ibm/wvr/vxml2/JavaAppReturnData.java, vxml2, Free, updtIY51400 SID=1.2 modified 03/09/12 16:26:56 extracted 04/02/11 23:12:52";

   /**
   * Copyright information.
   */
  static final String copyright =
      "Licensed Materials - Property of Example Vendor " +
      "5648-A79 " +
      "(C) Copyright Example Vendor Co. " +
      "1998, 2003 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor Co.";

   // Field descriptions

    /**
    * application data
    */
   Object		applicationData;

   /**
    * completion code text
    */
   String		completionCodeText;

   /**
    * completion code
    */
   int			completionCode;

   // Method descriptions

   /**
    *  Constructor for JavaAppReturnData
    *
    * @param  data	the return data	to convert into a suitable format
    *          for acceptance by <vxml> java applications.
    */
   public JavaAppReturnData(JavaReturnData data)
   {
      // The three values are read once, here, and data must not be null. The fields are
      // package-visible, so code in this package can still change them after construction.
      applicationData = data.getAppReturnData();
      completionCodeText = data.getCompletionCodeText();
      completionCode = data.getCompletionCode();
   }

   /**
    * Gets the application data returned from the VoiceXML object invoked during this call.
    *
    * @return    Object
    */
   public Object getApplicationData()
   {
      return applicationData;
   }

   /**
    * Gets the completion code text returned from the vxml object invoked during this call.
    *
    * @return    String
    */
   public String getCompletionCodeText()
   {
      return completionCodeText;
   }

   /**
    * Gets the completion code returned from the <vxml> object invoked during this call.
    *
    * @return    int
    */
   public int getCompletionCode()
   {
      return completionCode;
   }

}
