package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcontrol.events.CallCtlAddrDoNotDisturbEv;

/**
 * CSACallCtlAddrDoNotDisturbEv - when do not disturb state changes
 */
class CSACallCtlAddrDoNotDisturbEv extends CSACallCtlAddrEv implements CallCtlAddrDoNotDisturbEv
{
  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  // fields
  boolean _theDNDState=false;
  int _theCause;

 /**
  * CSACallCtlAddrDoNotDisturbEv contructor
  */
  CSACallCtlAddrDoNotDisturbEv(Address address, boolean theDNDState,
    int ccCause, int cause ,Object meta)
  {
    // The base class receives both causes unchanged. This class also keeps ccCause for
    // getCallControlCause.
    super(address, ccCause, cause, meta);
    //save do not disturb state
    _theDNDState = theDNDState;
    //save cause
    _theCause = ccCause;
  } 
  
 /**
  * Gets the ID type of this event.
  * This is applied to Call Control objects
  */
  public int getID()
  {
     return 200;
  }
  
  /**
   * Gets the new state of the Do Not Disturb Flag for this address.
   */
  public boolean getDoNotDisturbState()
  {
    return _theDNDState;
  }
  
  /**
   * Gets the reason/cause for this Call Control address transition event.
   */
  public int getCallControlCause()
  {
    // Returns the ccCause exactly as passed to the constructor.
    return _theCause;
  }
  
 /**
  * Returns a string of this event
  */
  public String toString()
  {
    //super string
    String buf = "\nCallCtlAddrDoNotDisturbEv = " + super.toString();
    //add my info
    buf = buf + "\n        DoNotDisturbState = " + _theDNDState;
    // The DND state is appended after the base address event text.
    return buf;
  }
}
