/*
 * Agent-terminal event reporting an agent as ready; construction is passed wholly to
 * CSAAgentTermEv, and toString adds this event's ID in hex before the shared description.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermReadyEv;

class CSAAgentTermReadyEv extends CSAAgentTermEv implements AgentTermReadyEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSAAgentTermReadyEv(Terminal term, Agent agent, int originator, int cause, Object metaCode)
   {
      super(term, agent, originator, cause, metaCode);
   }
   
   public int
   getID()
   {
      // toString prints this ID in hex, so 312 shows as 138.
      return 312;
   }

   public String
   toString()
   {
      String ret;

      ret = "\nAgentTermReadyEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString();
      return ret;
   }
}
