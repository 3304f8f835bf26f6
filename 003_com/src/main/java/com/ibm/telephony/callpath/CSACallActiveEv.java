/*
 * Call event marking a call as active; it adds only the fixed ID 101 and a label to CSACallEv,
 * passing call, originator, cause and meta code straight to the superclass.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.events.CallActiveEv;

class CSACallActiveEv extends CSACallEv implements CallActiveEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSACallActiveEv(Call call, int originator, int cause, Object metaCode)
   {
      super(call, originator, cause, metaCode);
   }

   public int getID()
   {
      return 101;
   }

   public String toString()
   {
      String ret;

      // Unlike the agent-terminal events, this text carries no ID, only the label.
      ret = "\nCALL ACTIVE EV "+ super.toString();
      return ret;
   }
}
