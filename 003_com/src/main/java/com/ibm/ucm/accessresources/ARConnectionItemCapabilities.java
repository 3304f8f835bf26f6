package com.ibm.ucm.accessresources;

/**
 *  This interface represents a set of capabilities for an AccessResource connection item.
  * 
 */
public interface ARConnectionItemCapabilities 
{
/**
 *  Determines if an ARConnection object supports ARConnectionItem.blindConference
 *  @return  boolean true if this AR Connection object supports blindconference, else false
 */
public boolean isBlindConference();
/** 
 *  Determines if an ARConnection object supports ARConnectionItem.blindTransfer
 *  @return  boolean true if this AR Connection object supports blindtransfer, else false
 */
public boolean isBlindTransfer(); 
/**
 *  Determines if an ARConnection object supports ARConnectionItem.cancelConsult
 *  @return  boolean true if this AR Connection object supports cancelConsult, else false
 */
public boolean isCancelConsult(); 
/**
 *  Determines if an ARConnection object supports ARConnectionItem.conference
 *  @return  boolean true if this AR Connection object supports conference, else false
 */
public boolean isConference(); 
/**
 *  Determines if an ARConnection object supports ARConnectionItem.consult
 *  @return  boolean true if this AR Connection object supports consult, else false
 */
public boolean isConsult(); 
/**
 *  Determines if an ARConnection object supports ARConnectionItem.disconnect
 *  @return  boolean true if this AR Connection object supports disconnect, else false
 */
public boolean isDisconnect(); 
/**
 *  Determines if an ARConnection object supports ARConnectionItem.pushContact
 *  @return  boolean true if this AR Connection object supports pushContact, else false
 */
public boolean isPushContact(); 
/**
 *  Determines if an ARConnection object supports ARConnectionItem.resume
 *  @return  boolean true if this AR Connection object supports resume, else false
 */
public boolean isResume(); 
/**
 *  Determines if an ARConnection object supports ARConnectionItem.startWork
 *  @return  boolean true if this AR Connection object supports startWork, else false
 */
public boolean isStartWork(); 
/**
 *  Determines if an ARConnection object supports ARConnectionItem.suspend
 *  @return  boolean true if this AR Connection object supports suspend, else false
 */
public boolean isSuspend(); 
/**
 *  Determines if an ARConnection object supports ARConnectionItem.transfer
 *  @return  boolean true if this AR Connection object supports transfer, else false
 */
public boolean isTransfer(); 
}
