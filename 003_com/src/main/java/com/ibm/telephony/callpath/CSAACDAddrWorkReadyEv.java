/*
 * Event reporting that an agent at an ACD address is in work-ready state. It supplies only the
 * event ID 307 and a header line on top of the agent and address data kept by CSAACDAddrEv.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.ACDAddrWorkReadyEv;

class CSAACDAddrWorkReadyEv extends CSAACDAddrEv
                            implements ACDAddrWorkReadyEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAACDAddrWorkReadyEv(Address anAddress,
                  Agent theAgent,
                  int    anEvent,
                  int    aCause,
                  Object source)
  {
    super(anAddress, theAgent, anEvent, aCause, source);
  }

  public int getID()
  { return (307); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\nACDAddrWorkReadyEv ID = ");
    // 307 is rendered in hex as 133.
    result.append(Integer.toHexString(getID()));
    result.append("\n");

    result.append(super.toString());

    return(result.toString());
  }

}
