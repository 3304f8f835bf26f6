/*
 * Event reporting that an agent has logged on to an ACD address. It adds only the event ID 302 and
 * a header line to the agent and address data recorded by CSAACDAddrEv.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.ACDAddrLoggedOnEv;

class CSAACDAddrLoggedOnEv extends CSAACDAddrEv
                           implements ACDAddrLoggedOnEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAACDAddrLoggedOnEv(Address anAddress,
                  Agent theAgent,
                  int    anEvent,
                  int    aCause,
                  Object source)
  {
    super(anAddress, theAgent, anEvent, aCause, source);
  }

  public int getID()
  { return (302); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\nACDAddrLoggedOnEv ID = ");
    // The hex form of 302 is 12e, which is what the header shows.
    result.append(Integer.toHexString(getID()));
    result.append("\n");

    result.append(super.toString());

    return(result.toString());
  }

}
