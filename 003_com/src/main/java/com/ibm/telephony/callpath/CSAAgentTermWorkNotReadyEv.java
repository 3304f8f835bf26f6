/*
 * Agent-terminal event reporting an agent in work-not-ready state; construction is passed wholly
 * to CSAAgentTermEv, and toString adds this event's ID in hex before the shared description.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermWorkNotReadyEv;

class CSAAgentTermWorkNotReadyEv extends CSAAgentTermEv implements AgentTermWorkNotReadyEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSAAgentTermWorkNotReadyEv(Terminal term, Agent agent, int originator, int cause, Object metaCode)
   {
      super(term, agent, originator, cause, metaCode);
   }

   public int
   getID()
   {
      // toString prints this ID in hex in lower case, so 314 shows as 13a.
      return 314;
   }

   public String
   toString()
   {
      String ret;

      ret = "\nAgentTermWorkNotReadyEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString();
      return ret;
   }
}
