/*
 * Base for plain address events. It stores the address, puts the address name before the text
 * produced by CSAEv, and leaves getID to each subclass.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.events.AddrEv;

abstract class CSAAddrEv extends CSAEv implements AddrEv
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  private Address evAddress;

  CSAAddrEv(Address anAddress, int newDevState,int aCause, Object source)
  {
    super(newDevState, aCause, source);
    evAddress = anAddress;
  }

  public Address getAddress()
  { return (evAddress); }

  //------------------------------------

  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("\n");
    result.append("Address = ");
    // getName is called on the stored address, so the address must be non-null by the time
    // toString runs.
    result.append(evAddress.getName());
    result.append("\n");

    result.append(super.toString());

    return(result.toString());
  }

  abstract public int getID();
}
