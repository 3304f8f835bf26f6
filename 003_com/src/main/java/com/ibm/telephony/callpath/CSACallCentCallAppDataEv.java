package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.callcenter.events.CallCentCallAppDataEv;

/**
 * CSACallCentCallAppDataEv  - Application Data change Call Center Call Ev
 */
class CSACallCentCallAppDataEv extends CSACallCentCallEv implements CallCentCallAppDataEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   private Object evApplicationData;

   /**
    * CSACallCentCallAppDataEv constructor
    */
   CSACallCentCallAppDataEv(Call call, int callCenterCause, int cause, Object meta)
   {
      super(call, callCenterCause, cause, meta);

      try {
         // The data is read once, when the event is built. Any exception from the lookup leaves it
         // null, so a failing call does not stop the event from being created.
         evApplicationData = ((CSACall)call).getApplicationData();
      }
      catch (Exception e) {
         evApplicationData = null;
      }
   }

   /**
    * gets the application object associated with the call
    */
   public Object getApplicationData()
   {
      return evApplicationData;
   }

   /**
    * Gets the ID type of this event
    */
   public int getID()
   {
      return 316;
   }


   /**
    * String of this event
    */
   public String toString()
   {
      // The ID is printed in hex, so 316 appears as "13c".
      String buf = "\nCallCentCallAppDataEv ID = " + Integer.toHexString(getID()) + "\n" +
                   super.toString();
      buf = buf + "ApplicationData = " + evApplicationData;
      return buf;
   }
}
