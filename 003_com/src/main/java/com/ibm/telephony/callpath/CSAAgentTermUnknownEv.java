/*
 * Agent-terminal event reporting an agent's state as unknown; construction is passed wholly to
 * CSAAgentTermEv, and toString adds this event's ID in hex before the shared description.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermUnknownEv;

class CSAAgentTermUnknownEv extends CSAAgentTermEv implements AgentTermUnknownEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSAAgentTermUnknownEv(Terminal term, Agent agent, int originator, int cause, Object metaCode)
   {
      super(term, agent, originator, cause, metaCode);
   }

   public int
   getID()
   {
      // toString prints this ID in hex, so 313 shows as 139.
      return 313;
   }

   public String
   toString()
   {
      String ret;

      ret = "\nAgentTermUnknownEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString();
      return ret;
   }
}
