/*
 * Agent-terminal event reporting an agent in work-ready state; construction is passed wholly to
 * CSAAgentTermEv, and toString adds this event's ID in hex before the shared description.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermWorkReadyEv;

class CSAAgentTermWorkReadyEv extends CSAAgentTermEv implements AgentTermWorkReadyEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSAAgentTermWorkReadyEv(Terminal term, Agent agent, int originator, int cause, Object metaCode)
   {
      super(term, agent, originator, cause, metaCode);
   }

   public int
   getID()
   {
      // toString prints this ID in hex in lower case, so 315 shows as 13b.
      return 315;
   }

   public String
   toString()
   {
      String ret;

      ret = "\nAgentTermWorkReadyEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString();
      return ret;
   }
}
