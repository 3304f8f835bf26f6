/*
 * Carries one agent's data as a record that does not change: every field is private, set once in a
 * constructor and only read afterward through getters. The short constructor fills the address
 * name, terminal name and agent data with empty strings.
 */
package com.ibm.telephony.callpath;

class AgentDataObject
//-------------------
{
  public static final String copyright = "(c) Copyright IBM Corporation 1998.";

  private long AddressId;
  private String AddressName;
  private long TerminalId;
  private String TerminalName;
  private String AgentId;
  private int State;
  private String AgentData;
  

  AgentDataObject(long address, long terminal, int state, String agentID)
  //---------------------------------------------------------------------
  {
		// Empty strings rather than null, so name and agent-data getters on an object built this
		// way return "".
		this(address, "", terminal, "", "", state, agentID);
  }

  AgentDataObject( long address, String addressName, long terminal, String terminalName, 
						String agentData, int state, String agentID)
  //--------------------------------------------------------------------------------
  {
    this.AddressId = address;
		this.AddressName = addressName;
    this.TerminalId = terminal;
		this.TerminalName = terminalName;
		this.AgentData = agentData;
    this.State = state;
    this.AgentId = agentID;
  }

  /**
   * Returns the numeric address ID, not a name; getTerminal and getAgent likewise return the
   * terminal ID and agent ID.
   */
  long getAddress()
  //---------------
  {
    return(AddressId);
  }

  String getAddressName()
  //---------------
  {
    return(AddressName);
  }

	
  long getTerminal()
  //----------------
  {
    return(TerminalId);
  }

  String getTerminalName()
  //----------------
  {
    return(TerminalName);
  }

  String getAgentData()
  //----------------
  {
    return(AgentData);
  }


  int getState()
  //------------
  {
    return(State);
  }

  String getAgent()
  //--------------
  {
    return(AgentId);
  }

}
