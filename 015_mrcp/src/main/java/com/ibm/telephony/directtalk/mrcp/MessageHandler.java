package com.ibm.telephony.directtalk.mrcp;

import java.io.UnsupportedEncodingException;

/**
 * <p>This Interface services client and server channels for MRCP Requests,
 * responses and events.</p>
 */
public interface MessageHandler {

   public static final java.lang.String copyright =
      "Licensed Materials - Property of Example Vendor " +
      "5724-C35 " +
      "(C) Copyright Example Vendor 2005 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor.";

   public static final java.lang.String sccsid =
      "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MessageHandler.java, mrcp, Water, updtIY76967 SID=1.6 modified 05/05/09 15:18:08 extracted 05/10/10 11:20:31";


   /**
    * Sets the time out period for waiting for a response to a request message.
    *
    * @param timeout The time in milliseconds to wait for a response.
    */
   public void setRequestTimeout(int timeout);

   /**
    * Sets the time out period for waiting for an event message.
    *
    * @param timeout The time in milliseconds to wait for an event.
    */
   public void setEventTimeout(int timeout);

   /**
    * Removes all messages from Event queue.
    */
   public void clearEventQueue();

   /**
    * Removes all messages from Response queue.
    */
   public void clearResponseQueue();

   /**
   * Send an MRCP message to the Speech Server
   *
   * @param request The MRCP request message to send.
   * @return The MRCP response message.
   * @see #getEvent() getEvent
   */
   public MRCPResponseMessage send(MRCPRequestMessage request) throws UnsupportedEncodingException, MRCPException;

   /**
    * Listens for an asynchronous MRCP event message.
    *
    * @return The MRCP event message.
    */
   public MRCPEventMessage getEvent() throws MRCPException;


   /**
    * Stops threads waiting on the event queue from waiting on it.
    */
   public void cancelGetEvent();

   /**
    * Returns the MRCPMessageParser associated with the MRCPMessageHandler.
    */
   public MessageParser getMessageParser();

}
