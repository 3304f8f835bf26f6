/*
 * Call-center form of the call-active event: fixed ID 322 and the same label as CSACallActiveEv,
 * with the call details supplied by CSACallCentCallEv.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.callcenter.events.CallCentCallActiveEv;

class CSACallCentCallActiveEv extends CSACallCentCallEv implements CallCentCallActiveEv
{
   CSACallCentCallActiveEv(Call call, int originator, int cause, Object metaCode)
   {
      super(call, originator, cause, metaCode);
   }

   public int getID()
   {
      return 322;
   }

   public String
   toString()
   {
      String ret;

      ret = "\nCALL ACTIVE EV "+ super.toString();
      return ret;
   }
}
