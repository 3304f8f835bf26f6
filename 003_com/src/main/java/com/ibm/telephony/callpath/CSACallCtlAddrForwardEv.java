package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.events.CallCtlAddrForwardEv;

/**
 * CSACallCtlAddrForwardEv - Call forwarding has become active (or inactive)
 */


class CSACallCtlAddrForwardEv extends CSACallCtlAddrEv implements CallCtlAddrForwardEv
{
  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  //fields
  CallControlForwarding [] forwardingObject = new CallControlForwarding[1];
  private int _theCause;
  

 /**
  * CSACallCtlAddrForwardEv contructor
  */
  CSACallCtlAddrForwardEv(Address address, CallControlForwarding [] forwarding,
    int ccCause, int cause, Object meta)
  {
    super(address, ccCause, cause, meta); 

    // A null argument makes the stored array null. getForwarding then returns null and toString
    // reports a cancel. Only element 0 is copied, so an empty non-null array throws
    // ArrayIndexOutOfBoundsException.
    if (null != forwarding)
      forwardingObject[0] = forwarding[0]; //only the first forwarding is kept
    else
      forwardingObject = null;

    _theCause = ccCause;

  }
  
 /**
  * Gets the ID type of this event.
  * This is applied to Call Control objects
  */
  public int getID()
  {
     return 201;
  }
  
 /**
  * Gets the forwarding information
  */
  public CallControlForwarding [] getForwarding()
  {
  	// Returns the internal one-slot array itself, or null.
  	return forwardingObject;
  }
  
  /**
   * Gets the reason/cause for this Call Control address transition event.
   */
  public int getCallControlCause()
  {
    return _theCause;
  }
  
 /**
  * Returns a string of this event
  */
  public String toString()
  {
    String buf;
    //get the super string
    buf = "\nCallCtlAddrForwardEv = " + super.toString();
    
    // The array is either null or exactly one slot long, so only the null case takes the cancel
    // branch. A cancel also requires the address to be a CSAAddress for the cast.
    if ((null == forwardingObject) || (forwardingObject.length < 1))
      buf = buf + "\n CancelForwarding on Address: "+((CSAAddress)getAddress()).getName();
    else {
      //print my info
      buf = buf + "\n      SetForwardingEv: ";
      // If the caller's first element was null, this line throws NullPointerException.
      buf = buf + "\n         Destination = "+forwardingObject[0].getDestinationAddress();
      buf = buf + "\n                Type = "+forwardingObject[0].getType();
      buf = buf + "\n              Filter = "+forwardingObject[0].getFilter();
      buf = buf + "\n              Caller = "+forwardingObject[0].getSpecificCaller();
    }
    return buf;
  }
}
