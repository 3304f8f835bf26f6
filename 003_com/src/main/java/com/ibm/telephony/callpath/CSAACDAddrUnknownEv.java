/*
 * Event reporting that an agent at an ACD address is in an unknown state. It adds only the event
 * ID 305 and a toString header to the data kept by CSAACDAddrEv.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.ACDAddrUnknownEv;

class CSAACDAddrUnknownEv extends CSAACDAddrEv
                          implements ACDAddrUnknownEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAACDAddrUnknownEv(Address anAddress,
                  Agent theAgent,
                  int    anEvent,
                  int    aCause,
                  Object source)
  {
    super(anAddress, theAgent, anEvent, aCause, source);
  }

  public int getID()
  { return (305); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\nACDAddrUnknownEv ID = ");
    // Hex output turns 305 into 131.
    result.append(Integer.toHexString(getID()));
    result.append("\n");

    result.append(super.toString());

    return(result.toString());
  }

}
