/*
 * Holds one call center trunk's name, type, state and associated call. Name and type are fixed at
 * construction, while state and call can be changed later through package-private setters.
 * toString renders a boxed, labelled multi-line block.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.callcenter.CallCenterTrunk;

class CSACallCenterTrunk implements CallCenterTrunk 
{
  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  private String name;
  private int type;
  private int state;
  private CSACall call;

  public CSACallCenterTrunk(String name)
  {
    this.name = name;
    // unknown trunk type, valid state
    this.type = 3;
    this.state = 2;
  }

  /**
   * The state defaults to 2 (valid), and the call stays null until setCall is used.
   */
  public CSACallCenterTrunk(String name, int type)
  {
    this.name = name;
    this.type = type;
    this.state = 2;
  }
  
  /**
   * State and type are stored without a range check; values outside the known codes still print,
   * labelled "????".
   */
  public CSACallCenterTrunk(String name, int type, int state, CSACall call)
  {
    this.name = name;
    this.type = type;
    this.state = state;
    this.call = call;
  }

  public String toString() 
  {
    String state_str, type_str;

    // As labelled here, state 1 means invalid and 2 means valid; for example, a state of 5 prints
    // "????".
    switch(state) 
    {
      case 1 :
        state_str = "INVALID_TRUNK";
        break;
      case 2 :
        state_str = "VALID_TRUNK";
        break;
      default :
        state_str = "????";
        break;
    }

    // Type codes are 1 incoming, 2 outgoing and 3 unknown, the last being the default used by the
    // name-only constructor.
    switch(type) 
    {
      case 1 :
        type_str = "INCOMING_TRUNK";
        break;
      case 2 :
        type_str = "OUTGOING_TRUNK";
        break;
      case 3 :
        type_str = "UNKNOWN_TRUNK";
        break;
      default :
        type_str = "????";
        break;
    }

    String buf = "";
    buf = buf + "\n   +++++++++++++++++ Trunk +++++++++++++++++\n";
    buf = buf + "   +  Trunk Name: . . . . . . . " + name + "\n";
    buf = buf + "   +  State:  . . . . . . . . . " + state_str + "\n";;
    buf = buf + "   +  Trunk type: . . . . . . . " + type_str + "\n";;
    buf = buf + "   +++++++++++++++++++++++++++++++++++++++++\n";
    return buf;
  }

  void setCall(CSACall call)
  {
    this.call = call;
  }

  void setState(int state)
  {
    this.state = state;
  }

  public String getName() 
  {
    return name;
  }

  public int getState() 
  {
    return state;
  }

  public int getType() 
  {
    return type;
  }

  public Call getCall() 
  {
    return call;
  }
}
