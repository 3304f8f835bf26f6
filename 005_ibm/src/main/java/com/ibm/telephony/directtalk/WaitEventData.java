package com.ibm.telephony.directtalk;

/**
 * Holds data characterising some event for which a task was waiting
 *
 **/

public class WaitEventData {
   public static final String copyright = 
      "Licensed Materials - Property of IBM " +
      "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication " +
      "or disclosure restricted by GSA ADP Schedule Contract " +
      "with IBM Corp.";
      
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/WaitEventData.java, SessionHandler, Free, updtIY51400 SID=1.2 modified 03/04/24 18:41:31 extracted 04/02/11 22:32:18";

   /**
    * has something handled the event yet?
    */

   public boolean handled;

   /**
    * "Type" of the event
    */

   public int type;

   public String trcMsg;

   /**
    * type stays 0, and trcMsg starts empty so toString shows no "null" for a default instance.
    */
   public WaitEventData() {
      handled = false;
      trcMsg = "";
   }

   /**
    * trcMsg is stored as given, null included.
    */
   public WaitEventData(boolean handled, int type, String trcMsg) {
      this.handled = handled;
      this.type = type;
      this.trcMsg = trcMsg;
   }

   public String toString() {
      return "(handled=" + handled + "," + "type="
             + type + "," + "trcMsg=" + trcMsg + ")";
   }

   /**
    * Returns the event data to use for this event; this
    * implementation returns itself. Subclasses may override
    * this to provide additional filtering.
    */

   public WaitEventData filterEvent() {
      // Callers should use the returned object, which subclasses may replace.
      return this;
   }
}
