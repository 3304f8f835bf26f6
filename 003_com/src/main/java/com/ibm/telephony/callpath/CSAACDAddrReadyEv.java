/*
 * Event reporting that an agent at an ACD address is ready. It contributes only the event ID 304
 * and a header line over the agent and address data held by CSAACDAddrEv.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.ACDAddrReadyEv;

class CSAACDAddrReadyEv extends CSAACDAddrEv
                        implements ACDAddrReadyEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAACDAddrReadyEv(Address anAddress,
                  Agent theAgent,
                  int    anEvent,
                  int    aCause,
                  Object source)
  {
    super(anAddress, theAgent, anEvent, aCause, source);
  }

  public int getID()
  { return (304); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\nACDAddrReadyEv ID = ");
    // 304 is printed in hex as 130.
    result.append(Integer.toHexString(getID()));
    result.append("\n");

    result.append(super.toString());

    return(result.toString());
  }

}
