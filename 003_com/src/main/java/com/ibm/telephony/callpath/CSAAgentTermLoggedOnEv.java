/*
 * Agent-terminal event reporting an agent as logged on; construction is passed wholly to
 * CSAAgentTermEv, and toString adds this event's ID in hex before the shared description.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermLoggedOnEv;

class CSAAgentTermLoggedOnEv extends CSAAgentTermEv implements AgentTermLoggedOnEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSAAgentTermLoggedOnEv(Terminal term, Agent agent, int originator, int cause, Object metaCode)
   {
      super(term, agent, originator, cause, metaCode);
   }

   public int
   getID()
   {
      // toString prints this ID in hex, so 310 shows as 136.
      return 310;
   }

   public String
   toString()
   {
      String ret;

      ret = "\nAgentTermLoggedOnEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString();
      return ret;
   }
}
