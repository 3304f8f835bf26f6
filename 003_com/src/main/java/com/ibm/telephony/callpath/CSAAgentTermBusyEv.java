/*
 * Agent-terminal event reporting an agent as busy; the constructor hands everything to
 * CSAAgentTermEv, which snapshots the agent, and toString puts this event's ID in hex before that
 * shared description.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermBusyEv;

class CSAAgentTermBusyEv extends CSAAgentTermEv implements AgentTermBusyEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSAAgentTermBusyEv(Terminal term, Agent agent, int originator, int cause, Object metaCode)
   {
      super(term, agent, originator, cause, metaCode);
   }

   public int
   getID()
   {
      // toString prints this ID in hex, so 308 shows as 134.
      return 308;
   }

   public String
   toString()
   {
      String ret;

      ret = "\nAgentTermBusyEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString();
      return ret;
   }
}
