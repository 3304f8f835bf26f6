package com.ibm.telephony.directtalk.mrcp;

/**
 * Queued by cancelGetEvent in place of a server event, to wake a thread waiting in getEvent.
 */
class CancelEvent extends MRCPEventMessage
{
   CancelEvent(long callID)
   {
      super(callID);
   }
}
