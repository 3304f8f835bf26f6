/*
 * Event reporting that an agent has logged off an ACD address. Beyond the agent and address data
 * held by CSAACDAddrEv, it adds only the event ID 301 and its own toString header.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.ACDAddrLoggedOffEv;

class CSAACDAddrLoggedOffEv extends CSAACDAddrEv
                            implements ACDAddrLoggedOffEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAACDAddrLoggedOffEv(Address anAddress,
                  Agent theAgent,
                  int    anEvent,
                  int    aCause,
                  Object source)
  {
    super(anAddress, theAgent, anEvent, aCause, source);
  }

  public int getID()
  { return (301); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\nACDAddrLoggedOffEv ID = ");
    // In hex, 301 prints as 12d.
    result.append(Integer.toHexString(getID()));
    result.append("\n");

    result.append(super.toString());

    return(result.toString());
  }

}
