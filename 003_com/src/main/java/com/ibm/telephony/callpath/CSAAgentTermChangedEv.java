/*
 * Agent-terminal change event that, besides the agent snapshot taken by CSAAgentTermEv, carries a
 * count of potential calls and a count of ACD addresses given by its creator; the two getters
 * return those counts as passed.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermChangedEv;

class CSAAgentTermChangedEv extends CSAAgentTermEv implements AgentTermChangedEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   /**
    * Both counts start at zero, but the constructor always overwrites them; no range check happens
    * here, unlike CSAAgent's setters, which ignore negatives.
    */
   int               totalCalls = 0;
   int               totalACDAddresses = 0;

   CSAAgentTermChangedEv(Terminal term,
                         Agent agent,
                         int originator,
                         int cause,
                         int totalCalls,
                         int totalACDAddresses,
                         Object metaCode)
   {
      super(term, agent, originator, cause, metaCode);
      this.totalCalls = totalCalls;
      this.totalACDAddresses = totalACDAddresses;
   }

   public int
   getID()
   {
      return 324;
   }

   public int
   getNumberOfPotentialCalls()
   {
      return totalCalls;
   }

   public int
   getNumberOfACDAddresses()
   {
      return totalACDAddresses;
   }

   public String
   toString()
   {
      String ret;

      // Unlike the other agent-terminal events, this one prints no hex ID, only a label and the
      // two counts before the base description.
      ret =  "CSAAgentTermChangedEv: ";
      ret += "\n        Total Calls: " + totalCalls;
      ret += "\nTotal ACD Addresses: " + totalACDAddresses;
      ret += "\n" + super.toString();
      return ret;
   }
}
