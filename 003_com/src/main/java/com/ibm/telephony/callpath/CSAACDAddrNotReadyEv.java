/*
 * Event reporting that an agent at an ACD address is not ready. Beyond the agent and address data
 * kept by CSAACDAddrEv, it supplies only the event ID 303 and its own toString header.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.ACDAddrNotReadyEv;

class CSAACDAddrNotReadyEv extends CSAACDAddrEv
                           implements ACDAddrNotReadyEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAACDAddrNotReadyEv(Address anAddress,
                  Agent theAgent,
                  int    anEvent,
                  int    aCause,
                  Object source)
  {
    super(anAddress, theAgent, anEvent, aCause, source);
  }

  public int getID()
  { return (303); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\nACDAddrNotReadyEv ID = ");
    // Written in hex, 303 becomes 12f.
    result.append(Integer.toHexString(getID()));
    result.append("\n");

    result.append(super.toString());

    return(result.toString());
  }

}
