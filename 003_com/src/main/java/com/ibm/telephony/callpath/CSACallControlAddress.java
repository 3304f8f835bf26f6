package com.ibm.telephony.callpath;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlForwarding;

/**
 * Object that represent an address tupple - see javax.telephony.callcontrol.CallControlAddress
 */
class CSACallControlAddress extends CSAAddress implements CallControlAddress
{
  static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  // Fields
  private CallControlForwarding[] currentForwarding = null;
  private boolean doNotDisturbState = false;
 /**
  * CSACallControlAddress contructor
  * @param provider The provider
  * @param addressName The number of the address
  * @param addressID The lineID
  */
  public CSACallControlAddress(CSAProvider provider, String addressName, long addressID)
  {
    // Addresses built this way are never predefined. The last flag passed up is always false.
    super(provider, addressName, addressID,false,false);
  }

 /**
  * Call Manager persistent or temporary predefined address constructor
  * @param provider The provider
  * @param addressName The name of the address
  * @param addressID The AddressID
  * @param predefined true if its a call manager predefined address
  */
  public CSACallControlAddress(CSAProvider provider, String addressName, long addressID,
                               boolean predefined)
  {
    // The last flag passed to CSAAddress is always false here as well.
    super(provider, addressName, addressID,predefined,false);
  }

  /**
   * Set the current forwarding array
   * @param forwardingArray the array of CallControlForwarding objects 
   */
  public void setForwardingArray(CallControlForwarding[] forwardingArray)
  {
    // This setter is the only place the forwarding array changes; setForwarding does not update
    // it. cancelForwarding does nothing while it is null. Otherwise it uses only the first
    // element's destination, and an empty array makes it throw ArrayIndexOutOfBoundsException.
    currentForwarding = forwardingArray;
  }
  
  /**
   * Sets the type of call forwarding and the destination address for the provider
   * @param forwardings An array of CSAForwarding objects to forward to
   * @exception InvalidStateException Address is not in a valid state
   * @exception InvalidArgumentException Invalid Methon Argument
   */
  public synchronized void setForwarding(CallControlForwarding[] forwardings)
    throws InvalidStateException, InvalidArgumentException
  {
    // Check the state of the provider (16 = in service)
    if (myProvider.getState() != 16)
      throw new ProviderUnavailableException(161);
    
    // Forwarding array should only equal one
    if (forwardings.length > 1)
      throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(3001));
    // The length check only rejects more than one entry. A null array throws NullPointerException
    // here, and an empty one throws ArrayIndexOutOfBoundsException. Only type 1 and filter 1 are
    // accepted. The method then blocks in waitForResponse while holding this address's lock, so
    // the other synchronized methods here wait until it finishes.
    if (forwardings[0].getType() != 1)
      throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(3002));
    if (forwardings[0].getFilter() != 1)
          throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(3003));

    // Create a request to set forwarding for an address
    SetForwardingRequest setForwardingRequest = new SetForwardingRequest(
      myProvider, myAddressID, forwardings[0].getType(), 
      forwardings[0].getDestinationAddress(), forwardings[0].getFilter() );
    
    // Send the request
    myProvider.getCommLink().sendRequest(setForwardingRequest);
    
    // Wait for the response
    setForwardingRequest.waitForResponse();

  }

  /**
   * Gets the type of call forwarding and the destination for all calls to this address
   * @returns If specified, an array containing the current forwarding instructions
   */
  public synchronized CallControlForwarding[] getForwarding() throws MethodNotSupportedException
  {
    // Returns the stored array itself, or null before setForwardingArray is called. Unlike
    // getDoNotDisturb, it does not check the provider state.
    return currentForwarding;
  }

  /**
   * Cancel the forwarding on this address
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception InvalidStateException Address is not in a valid state
   */
  public synchronized void cancelForwarding() throws MethodNotSupportedException,
    InvalidStateException
  {

    // If the forwarding array has not been created then return
    if (currentForwarding == null)
      return;

    // Create a cancel forwarding request
    CancelForwardingRequest cancelForwardingRequest = 
      new CancelForwardingRequest(myProvider, myAddressID,
				  currentForwarding[0].getDestinationAddress());

    // Send the cancel forwarding request
    myProvider.getCommLink().sendRequest(cancelForwardingRequest);

    // Wait for the response
    cancelForwardingRequest.waitForResponse();
    
  }
  
  /**
   * Set the DND flag on this CALL_CONTROL address
   * @param doNotDisturb true if DND on, else false
   */
  public void setDoNotDisturbFlag(boolean doNotDisturb)
  {
    // This only changes the local flag and sends nothing to the switch. setDoNotDisturb does not
    // assign it directly; it passes this address along with its request.
    doNotDisturbState = doNotDisturb;
  }
  
  /**
   * Indicates whether Do Not Disturb is active on this address
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception InvalidStateException Address is not in a valid state
   */
  public synchronized boolean getDoNotDisturb() throws
    MethodNotSupportedException, InvalidStateException
  {
    // Check the state of the provider (16 = in service)
    if (myProvider.getState() != 16)
      throw new ProviderUnavailableException(161);
    
    // Returns the cached flag and does not query the switch. It still throws the unchecked
    // ProviderUnavailableException when the provider state is not 16.
    return doNotDisturbState;
  }

  /**
   * Changes the Do Not Disturb state
   * @param doNotDisturb true to turn Do Not Disturb on, false to turn it off
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception InvalidStateException Address is not in a valid state
   */
  public void setDoNotDisturb(boolean doNotDisturb) throws
    MethodNotSupportedException, InvalidStateException
  {
    // Check the state of the provider (16 = in service)
    if (myProvider.getState() != 16)
      throw new ProviderUnavailableException(161);
    
    // Create a request to set do not disturb for an address
    SetDoNotDisturbRequest setDoNotDisturbRequest = new SetDoNotDisturbRequest(
      myProvider, myAddressID, doNotDisturb, this);
    
    // Send the request
    myProvider.getCommLink().sendRequest(setDoNotDisturbRequest);
    
    // Wait for the response
    setDoNotDisturbRequest.waitForResponse();
  }
  
  /**
   * Not supported - indicates whether messages are waiting for this address
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception InvalidStateException Address is not in a valid state
   */
  public boolean getMessageWaiting() throws MethodNotSupportedException,
    InvalidStateException   
  {
      // Always throws; message waiting cannot be read.
      throw new MethodNotSupportedException();
  }

  /**
   * Not supported - Sets a message waiting indication for this address
   * @param messageWaiting - set/clear message waiting
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception InvalidStateException Address is not in a valid state
   */
  public void setMessageWaiting(boolean messageWaiting) 
    throws MethodNotSupportedException, InvalidStateException
  {
      // Always throws; no request is sent.
      throw new MethodNotSupportedException();
  }

  /**
   * Returns a string of this address
   */
  public String toString()
  {
    // Adds nothing to the CSAAddress text.
    String buf = super.toString();
    
    return buf;
  }
}
