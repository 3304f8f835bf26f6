/*
 * Abstract base for the agent-terminal events: the constructor keeps the terminal and agent and
 * copies the agent's ACD address, ID, state and agent address at that moment. The getters then
 * report those copied values even if the agent changes later. Subclasses supply only getID and
 * usually prefix toString with their own label.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.AgentTermEv;
import javax.telephony.events.TermEv;

abstract class CSAAgentTermEv extends CSACallCentEv implements AgentTermEv, TermEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   Agent       evAgent;
   Terminal    evTerminal;
   ACDAddress  evAgentACDAddress;
   String      evAgentID;
   int         evAgentState;
   Address     evAgentAddress;

   CSAAgentTermEv(Terminal term, Agent agent, int originator, int cause, Object metaCode)
   {
      super(originator, cause, metaCode);

      evAgent = agent;
      evTerminal = term;

      // The agent must be non-null, since each line here calls it; copying now rather than reading
      // through evAgent later keeps the event fixed to the state that caused it.
      evAgentACDAddress = agent.getACDAddress();
      evAgentID = agent.getAgentID();
      evAgentState = agent.getState();
      evAgentAddress = agent.getAgentAddress();
   }

   public Terminal
   getTerminal()
   {
      return evTerminal;
   }

   public Agent
   getAgent()
   {
      return evAgent;
   }

   public ACDAddress
   getACDAddress()
   {
      return evAgentACDAddress;
   }

   public String
   getAgentID()
   {
      return evAgentID;
   }

   public int
   getState()
   {
      return evAgentState;
   }

   public Address
   getAgentAddress()
   {
      return evAgentAddress;
   }

   public abstract int
   getID();

   public String
   toString()
   {
      String ret;

      // The agent prints through its own toString, which for CSAAgent is a multi-line box.
      ret = "\nTerminal = " + evTerminal       + "\n"
          + "Agent = "    + evAgent          + "\n"
          + super.toString();
      return ret;
   }
}
