/*
 * Agent-terminal event reporting an agent as not ready; construction is passed wholly to
 * CSAAgentTermEv, and toString adds this event's ID in hex before the shared description.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermNotReadyEv;

class CSAAgentTermNotReadyEv extends CSAAgentTermEv implements AgentTermNotReadyEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSAAgentTermNotReadyEv(Terminal term, Agent agent, int originator, int cause, Object metaCode)
   {
      super(term, agent, originator, cause, metaCode);
   }

   public int
   getID()
   {
      // toString prints this ID in hex, so 311 shows as 137.
      return 311;
   }

   public String
   toString()
   {
      String ret;

      ret = "\nAgentTermNotReadyEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString();
      return ret;
   }
}
