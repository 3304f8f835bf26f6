/*
 * Event reporting that an agent at an ACD address is in work-not-ready state. Beyond the agent and
 * address data from CSAACDAddrEv, it adds only the event ID 306 and its own toString header.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.ACDAddrWorkNotReadyEv;

class CSAACDAddrWorkNotReadyEv extends CSAACDAddrEv
                               implements ACDAddrWorkNotReadyEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAACDAddrWorkNotReadyEv(Address anAddress,
                  Agent theAgent,
                  int    anEvent,
                  int    aCause,
                  Object source)
  {
    super(anAddress, theAgent, anEvent, aCause, source);
  }

  public int getID()
  { return (306); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\nACDAddrWorkNotReadyEv ID = ");
    // In hex, 306 shows as 132.
    result.append(Integer.toHexString(getID()));
    result.append("\n");

    result.append(super.toString());

    return(result.toString());
  }

}
