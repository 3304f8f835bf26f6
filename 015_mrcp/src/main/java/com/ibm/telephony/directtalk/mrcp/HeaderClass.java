package com.ibm.telephony.directtalk.mrcp;

import java.util.LinkedList;

/**
 * The header lines of one header class of a message (general, request, response, entity for RTSP;
 * generic and resource-specific for MRCP), in the order they were added.
 */
class HeaderClass extends LinkedList
{
   private long callID;

   HeaderClass(long callID)
   {
      this.callID = callID;
   }

   void addAtEnd(int field, String value)
   {
      addLast(new HeaderLine(field, value));
   }

   void setCallID(long callID)
   {
      this.callID = callID;
   }
}
