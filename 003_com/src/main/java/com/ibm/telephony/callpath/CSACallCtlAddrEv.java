package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.callcontrol.events.CallCtlAddrEv;

/**
 * <BR>CSACallCtlAddrEv - Base class for CallControl Address Events
 */
abstract class CSACallCtlAddrEv extends CSAAddrEv implements CallCtlAddrEv
{
  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  /**
   * <BR>CSACallCtlAddrEv  contructor
   */
  CSACallCtlAddrEv(Address address, int ccCause, int cause, Object meta)
  {
    // Both causes go to CSAAddrEv unchanged. Each subclass keeps its own copy of ccCause to answer
    // getCallControlCause.
    super(address, ccCause, cause, meta);
  }
  
 /**
  * Gets the ID type of this event.
  */
  public abstract  int getID();
  
  /**
   * Gets the reason/cause for this Call Control address transition event.
   */
  public abstract int getCallControlCause();
  
    
  

}
