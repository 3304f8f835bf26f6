package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.util.HashMap;
import java.util.Stack;

/**
 * This class manages a cache of MRCP messages (and other Outbound messages)
 */
public class MessageFactory implements MRCPMessagePool
{
   public static final String copyright =
      "Licensed Materials - Property of Example Vendor " +
      "5724-C35 " +
      "(C) Copyright Example Vendor 2005 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor.";

   public static final String sccsid = "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MessageFactory.java, mrcp, Water, updtIY76967 SID=1.10 modified 05/05/09 15:17:07 extracted 05/10/10 11:20:31";


   /**
    * Pointer to Tracing services.
    */
   private static VRBETrace trc = VRBETrace.getInstance();

   /**
    * Component ID for tracing.
    */
   private static int compID = TraceLevel.getComponentID("MRCPPlugin");

   /**
    * The number of MRCP messages to hold in each pool of messages
    */
   private final int stackSize = 2000;

   /**
    * The stack of MRCP Request messages
    */
   private Stack mrcpRequestMessageStack;

   /**
    * The stack of MRCP Response messages
    */
   private Stack mrcpResponseMessageStack;

   /**
    * The stack of MRCP Event messages
    */
   private Stack mrcpEventMessageStack;

   /**
    * The stack of RTSP Request messages
    */
   private Stack rtspRequestMessageStack;

   /**
    * The stack of RTSP Response messages
    */
   private Stack rtspResponseMessageStack;

   /**
    * The stack of RTSP Event messages
    */
   private Stack rtspEventMessageStack;

   /**
    * The stack of SendableMessage objects
    */
   private Stack sendableMessageStack;


   /**
    * Used to find appropriate stack with which to store incoming messages (should
    * one be available)
    */
   private HashMap stackMap;


   /**
    * Pointer to "the only MessageFactory"
    */
   static private MessageFactory theOnlyFactory = null;

   /**
    * Private constructor to hide it.
    */
   private MessageFactory(long callID)
   {
      // Only reachable through getTheFactory, so one set of pools exists.
      if(trc.active[compID])
         trc.trace(6100201, compID|0x1000, callID);

      this.mrcpRequestMessageStack  = new Stack();
      this.mrcpResponseMessageStack = new Stack();
      this.mrcpEventMessageStack    = new Stack();
      this.rtspRequestMessageStack  = new Stack();
      this.rtspResponseMessageStack = new Stack();
      this.rtspEventMessageStack    = new Stack();
      this.sendableMessageStack     = new Stack();

      // Keys must equal getClass().getName() exactly. A subclass such as RTSPErrorMessage has its
      // own name and is never pooled, and renaming a class or package stops its pooling without
      // any error.
      this.stackMap      = new HashMap();
      this.stackMap.put("com.ibm.telephony.directtalk.mrcp.MRCPRequestMessage", mrcpRequestMessageStack);
      this.stackMap.put("com.ibm.telephony.directtalk.mrcp.MRCPResponseMessage", mrcpResponseMessageStack);
      this.stackMap.put("com.ibm.telephony.directtalk.mrcp.MRCPEventMessage", mrcpEventMessageStack);
      this.stackMap.put("com.ibm.telephony.directtalk.mrcp.RTSPRequestMessage", rtspRequestMessageStack);
      this.stackMap.put("com.ibm.telephony.directtalk.mrcp.RTSPResponseMessage", rtspResponseMessageStack);
      this.stackMap.put("com.ibm.telephony.directtalk.mrcp.RTSPEventMessage", rtspEventMessageStack);
      this.stackMap.put("com.ibm.telephony.directtalk.mrcp.SendableMessage", sendableMessageStack);
   }


   /**
    * Get an MRCP Event message from the pool or create a new one
    */
   MRCPEventMessage getMRCPEventMessage(long callID)
   {
      // Re-use any previous MRCPEventMessage...
      MRCPEventMessage message;

      // Each pool locks on its own stack, so different message types do not block each other. The
      // isEmpty check and the pop must stay in one lock, or two threads could both pop the last
      // entry.
      synchronized (mrcpEventMessageStack) {
         if (mrcpEventMessageStack.isEmpty()) {
            if(trc.active[compID])
               trc.trace(6100202, compID|0x1000, callID);
            // ...create a new one
            message = new MRCPEventMessage(callID);
         }
         else {
            if(trc.active[compID])
               trc.trace(6100203, compID|0x1000, callID);
            message = (MRCPEventMessage)mrcpEventMessageStack.pop();
            // A reused message keeps its previous user's call ID until it is reset here.
            message.setCallID(callID);
         }
      }

      return message;
   }

   /**
    * Get an RTSP Request message from the pool or create a new one
    */
   RTSPRequestMessage getRTSPRequestMessage(long callID)
   {
      // Re-use any previous RTSPRequestMessage...
      RTSPRequestMessage message;

      // Same lock, check, pop and reset steps as getMRCPEventMessage.
      synchronized (rtspRequestMessageStack) {
         if (rtspRequestMessageStack.isEmpty()) {
            if(trc.active[compID])
               trc.trace(6100204, compID|0x1000, callID);
            // ...create a new one
            message = new RTSPRequestMessage(callID);
         }
         else {
            if(trc.active[compID])
               trc.trace(6100205, compID|0x1000, callID);
            message = (RTSPRequestMessage)rtspRequestMessageStack.pop();
            message.setCallID(callID);
         }
      }

      return message;
   }

   /**
    * Get an RTSP Response message from the pool or create a new one
    */
   RTSPResponseMessage getRTSPResponseMessage(long callID)
   {
      // Re-use any previous RTSPResponseMessage...
      RTSPResponseMessage message;

      // Same lock, check, pop and reset steps as getMRCPEventMessage.
      synchronized (rtspResponseMessageStack) {
         if (rtspResponseMessageStack.isEmpty()) {
            if(trc.active[compID])
               trc.trace(6100206, compID|0x1000, callID);
            // ...create a new one
            message = new RTSPResponseMessage(callID);
         }
         else {
            if(trc.active[compID])
               trc.trace(6100207, compID|0x1000, callID);
            message = (RTSPResponseMessage)rtspResponseMessageStack.pop();
            message.setCallID(callID);
         }
      }

      return message;
   }


   /**
    * Get an RTSP Event message from the pool or create a new one
    */
   RTSPEventMessage getRTSPEventMessage(long callID)
   {
      // Re-use any previous RTSPEventMessage...
      RTSPEventMessage message;

      // Same lock, check, pop and reset steps as getMRCPEventMessage.
      synchronized (rtspEventMessageStack) {
         if (rtspEventMessageStack.isEmpty()) {
            if(trc.active[compID])
               trc.trace(6100208, compID|0x1000, callID);
            // ...create a new one
            message = new RTSPEventMessage(callID);
         }
         else {
            if(trc.active[compID])
               trc.trace(6100209, compID|0x1000, callID);
            message = (RTSPEventMessage)rtspEventMessageStack.pop();
            message.setCallID(callID);
         }
      }

      return message;
   }


   /**
    * Get an MRCP Request message from the pool or create a new one
    */
   public MRCPRequestMessage getMRCPRequestMessage(long callID)
   {
      // Re-use any previous MRCPRequestMessage...
      MRCPRequestMessage message;

      // Same lock, check, pop and reset steps as getMRCPEventMessage.
      synchronized (this.mrcpRequestMessageStack) {
         if (this.mrcpRequestMessageStack.isEmpty()) {
            if(trc.active[compID])
               trc.trace(6100210, compID|0x1000, callID);
            // ...create a new one
            message = new MRCPRequestMessage(callID);
         }
         else {
            if(trc.active[compID])
               trc.trace(6100211, compID|0x1000, callID);
            message = (MRCPRequestMessage)this.mrcpRequestMessageStack.pop();
            message.setCallID(callID);
         }
      }

      return message;
   }


   /**
    * Get an MRCP Response message from the pool or create a new one
    */
   public MRCPResponseMessage getMRCPResponseMessage(long callID)
   {
      // Re-use any previous MRCPResponseMessage...
      MRCPResponseMessage message;

      synchronized (this.mrcpResponseMessageStack) {
         if (this.mrcpResponseMessageStack.isEmpty()) {
            if(trc.active[compID])
               trc.trace(6100212, compID|0x1000, callID);
            // ...create a new one
            message = new MRCPResponseMessage(callID);
         }
         else {
            if(trc.active[compID])
               trc.trace(6100213, compID|0x1000, callID);
            message = (MRCPResponseMessage)this.mrcpResponseMessageStack.pop();
            message.setCallID(callID);
         }
      }

      return message;
   }

   /**
    * @param callID The callID being serviced (only used for tracing)
    * @return      Pointer to an instance of MessageFactory.
    */
   static public synchronized MessageFactory getTheFactory(long callID)
   {
      // This is traced on every call, before the instance check.
      if(trc.active[compID])
         trc.trace(6100214, compID|0x1000, callID);

      // The static synchronized method lets only the first caller create the factory, and only
      // that caller's call ID is traced by the constructor.
      if (theOnlyFactory == null) {
         theOnlyFactory = new MessageFactory(callID);
      }
      return theOnlyFactory;
   }

   /**
    * Put an incoming message into a pool - whichever pool can hold the message
    * i.e. the pool of a given message type up to a maximum held by each pool.
    * If the pool already holds maximum messages then the message is just
    * garbage collected
    */
   public void putMessage(PoolableMessage message, long callID)
   {
      // Quick exit if no message to handle
      if (message == null) return;

      // Any class without its own pool will cause this to return null
      Stack messageStack = (Stack)this.stackMap.get(message.getClass().getName());

      // If message not valid for storage in any stack, don't bother storing it
      if (messageStack == null) {
         // An unmapped class uses the same trace code as a full pool.
         if(trc.active[compID])
            trc.trace(6100216, compID|0x1000, callID);
         return;
      }

      // The size check and the push share one lock, so a pool never holds more than stackSize
      // (2000) messages. With seven pools that is at most 14000 idle messages.
      synchronized(messageStack) {
         // If stack already at maximum...
         if (messageStack.size() >= stackSize) {
            // ...don't bother storing and make sure message is garbage collected.
            if(trc.active[compID])
               trc.trace(6100216, compID|0x1000, callID);
            messageStack = null;
            return;
         }

         // The message is cleared before the push, inside the lock, so a later pop never returns
         // old content. Nothing checks for a message already in the pool, so putting one twice
         // would hand the same object to two callers.
         if(trc.active[compID])
            trc.trace(6100215, compID|0x1000, callID);
         // ...but if there is space left then store.
         message.clear();
         messageStack.push(message);
      }
   }

   /**
    * Get a SendableMessage from the pool or create a new one
    */
   SendableMessage getSendableMessage(long callID)
   {
      // Re-use any previous SendableMessage...
      SendableMessage message;

      // Same lock, check, pop and reset steps as getMRCPEventMessage.
      synchronized (this.sendableMessageStack) {
         if (this.sendableMessageStack.isEmpty()) {
            if(trc.active[compID])
               trc.trace(6100217, compID|0x1000, callID);
            // ...create a new one
            message = new SendableMessage(callID);
         }
         else {
            if(trc.active[compID])
               trc.trace(6100218, compID|0x1000, callID);
            message = (SendableMessage)this.sendableMessageStack.pop();
            message.setCallID(callID);
         }
      }

      return message;
   }


}
