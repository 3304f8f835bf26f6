/*
 * Agent-terminal event reporting an agent as logged off; construction is passed wholly to
 * CSAAgentTermEv, and toString adds this event's ID in hex before the shared agent and terminal
 * description.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermLoggedOffEv;

class CSAAgentTermLoggedOffEv extends CSAAgentTermEv implements AgentTermLoggedOffEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSAAgentTermLoggedOffEv(Terminal term, Agent agent, int originator, int cause, Object metaCode)
   {
      super(term, agent, originator, cause, metaCode);
   }

   public int
   getID()
   {
      // toString prints this ID in hex, so 309 shows as 135.
      return 309;
   }

   public String
   toString()
   {
      String ret;

      ret = "\nAgentTermLoggedOffEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString();
      return ret;
   }
}
