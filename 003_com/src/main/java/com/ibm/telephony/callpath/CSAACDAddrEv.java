/*
 * Base for ACD address events. It pairs an address with an agent and reads the agent's state, ID,
 * terminal and address once, in the constructor. Later reads of those values go through the
 * getters and return what was captured then, not a fresh query. Subclasses supply only getID and a
 * header line, which they put before this class's toString output.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.AgentTerminal;
import javax.telephony.callcenter.CallCenterTrunk;
import javax.telephony.callcenter.events.ACDAddrEv;
import javax.telephony.events.AddrEv;

abstract class CSAACDAddrEv extends CSACallCentEv implements ACDAddrEv, AddrEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  Agent        evAgent;
  Address      evAddress;
  int          evAgentState;
  String       evAgentID;
  AgentTerminal evAgentTerminal;
  Address      evAgentAddress;

  CSAACDAddrEv(Address anAddress, Agent theAgent, int newDevState,int aCause,
                  Object source)
  {
    super(newDevState, aCause, source);

    evAgent         = theAgent;
    evAddress       = anAddress;
    // theAgent must not be null, because its getters are called right away. The int state is
    // copied here, so later changes to the agent do not alter this event.
    evAgentState    = evAgent.getState();
    evAgentID       = evAgent.getAgentID();
    evAgentTerminal = evAgent.getAgentTerminal();
    evAgentAddress  = evAgent.getAgentAddress();
  }

  public Address getAddress()
  { return (evAddress); }

  public Agent getAgent()
  { return (evAgent); }

  public AgentTerminal getAgentTerminal()
  { return (evAgentTerminal); }

  public String getAgentID()
  { return (evAgentID); }

  public int getState()
  { return (evAgentState); }

  public Address getAgentAddress()
  { return (evAgentAddress); }

  /**
   * No trunk data is carried, so callers get null rather than an empty array.
   */
  public CallCenterTrunk[] getTrunks()
  { return (null); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\n");
    result.append("Address = ");
    result.append(evAddress);
    result.append("\n");
    result.append("Agent = ");
    result.append(evAgent);
    result.append("\n");

    // Address and agent are printed through their own toString before the generic event fields.
    result.append(super.toString());

    return(result.toString());
  }

  abstract public int getID();
}
