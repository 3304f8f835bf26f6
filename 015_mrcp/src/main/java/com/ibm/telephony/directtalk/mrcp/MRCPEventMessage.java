package com.ibm.telephony.directtalk.mrcp;

/**
 * An MRCP event from the server: event name, request ID, request state and MRCP version, then
 * the header fields and content of MRCPMessage.
 */
public class MRCPEventMessage extends MRCPMessage
{
   private int eventName = -1;

   private int requestState = -1;

   MRCPEventMessage(long callID)
   {
      super(callID);
   }

   /**
    * @return the ordinal of the event in MRCPMethodEventNames.
    */
   public int getEventName()
   {
      return eventName;
   }

   void setEventName(int name)
   {
      eventName = name;
   }

   /**
    * @return the ordinal of the request state in MRCPRequestStates.
    */
   public int getRequestState()
   {
      return requestState;
   }

   void setRequestState(int state)
   {
      requestState = state;
   }

   public void clear()
   {
      eventName = -1;
      requestState = -1;
      super.clear();
   }

   public String toString()
   {
      String line = "";
      if (eventName >= 0 && requestState >= 0)
         line = MRCPMethodEventNames.strings[eventName] + " " + requestID + " "
               + MRCPRequestStates.strings[requestState] + " " + MRCP + mrcpVersion + "\r\n";
      return line + super.toString();
   }
}
