/*
 * Event reporting that an agent at an ACD address is busy. It adds only the fixed event ID 300 and
 * its own toString header on top of the address and agent data that CSAACDAddrEv stores.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.ACDAddrBusyEv;

class CSAACDAddrBusyEv extends CSAACDAddrEv
                       implements ACDAddrBusyEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAACDAddrBusyEv(Address anAddress,
                   Agent theAgent,
                   int    anEvent,
                   int    aCause,
                   Object source)
  {
    super(anAddress, theAgent, anEvent, aCause, source);
  }

  public int getID()
  { return (300); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\nACDAddrBusyEv ID = ");
    // The ID is written in hex, so 300 appears as 12c.
    result.append(Integer.toHexString(getID()));
    result.append("\n");

    // The subclass header comes first, followed by the address, agent and base-event lines from
    // the parent.
    result.append(super.toString());

    return(result.toString());
  }

}
