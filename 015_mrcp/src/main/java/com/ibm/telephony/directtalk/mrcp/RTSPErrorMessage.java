/*
 * Marks an RTSP response as an error by its own type, adding no state or behaviour beyond
 * RTSPResponseMessage, whose constructor receives the call ID. MessageFactory.putMessage picks a
 * pool by exact class name and has none for this type, so these messages are dropped rather than
 * reused.
 */
package com.ibm.telephony.directtalk.mrcp;

/**
 * This class uniquely identifies an RTSP Error Message.
 */
public class RTSPErrorMessage extends RTSPResponseMessage
{
   public static final String copyright =
      "Licensed Materials - Property of Example Vendor " +
      "5724-C35 " +
      "(C) Copyright Example Vendor 2005 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor.";

   public static final String sccsid = "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/RTSPErrorMessage.java, mrcp, Water, updtIY76967 SID=1.3 modified 05/05/09 16:35:06 extracted 05/10/10 11:20:50";

   /**
    * Construct an RTSP Error message.
    */
   public RTSPErrorMessage(long callID)
   {
      super(callID);
   }

}
