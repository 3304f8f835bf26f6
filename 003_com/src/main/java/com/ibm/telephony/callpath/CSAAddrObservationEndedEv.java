/*
 * Event telling address observers that observation of an address has ended. It carries ID 100 and
 * a header line over the address name printed by CSAAddrEv.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.events.AddrObservationEndedEv;

class CSAAddrObservationEndedEv extends CSAAddrEv
                                implements AddrObservationEndedEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAAddrObservationEndedEv(Address anAddress,
                            int     anEvent,
                            int     aCause,
                            Object  source)
  {
    super(anAddress,anEvent,aCause,source);
  }

  public int getID()
  { return (100); }

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\nAddrObservationEndedEv ID = ");
    // The ID is printed in hex, so 100 shows as 64.
    result.append(Integer.toHexString(getID()));
    result.append("\n");

    result.append(super.toString());

    return(result.toString());
  }

}
