package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.telephony.Connection;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcontrol.CallControlConnection;

/**
 * Implemetation of Connection - see javax.telephony.Connection
 */
class CSACallControlConnection extends CSAConnection implements CallControlConnection
{
    static public final String copyright = "(c) Copyright IBM Corporation 1998.";

  /**
   * CSACallControlConnection contructor
   */
  CSACallControlConnection(CSACall call, CSAAddress addr, long CMConnID)
  {
    super(call, addr, CMConnID);
  }

  /**
   * Special methods for Connection - CallControlConnection
   */
  public String toString()
  {
    // The parent's multi-line text is rebuilt line by line. Its first line is swapped for a
    // CallControlConnection header, and a call-control state line is added.
    String CSAConnString = super.toString();

    // Split up the strings
    StringTokenizer tokenizer = new StringTokenizer (CSAConnString, "\n");

    Vector   linesToPrint = new Vector();
    boolean  firstLine = true;

    // StringTokenizer skips empty tokens, so blank lines and a leading newline disappear. A line
    // containing "State:" is followed by the call-control state in hex; for example state 81
    // prints "0x51". The added line is never checked again, so it cannot repeat.
    while (tokenizer.hasMoreTokens()) {
      if (firstLine) {
        firstLine = false;
        // The parent's first non-blank line, its header, is dropped here.
        tokenizer.nextToken();
        linesToPrint.addElement(new
          String("   +++++++++ CallControlConnection ++++++++"));
        continue;
      }

      // Add the next element
      linesToPrint.addElement(tokenizer.nextToken());
      
      // If this next element is the state add callcontrol state
      if (((String) linesToPrint.lastElement()).indexOf("State:") != -1) 
        linesToPrint.addElement(new String(
          "   +  CallControl State:  . . . 0x" +
          Integer.toHexString(getCallControlState())));
    }

    // Reset the connection string
    CSAConnString = "";

    // Create the connection string
    for (Enumeration e = linesToPrint.elements();
         e.hasMoreElements();) 
    {
      // Every kept line gets a leading newline, so the result starts with "\n". An empty parent
      // string gives "".
      CSAConnString = CSAConnString + "\n" + (String)e.nextElement();
    }
    
    // Return the connection information
    return CSAConnString;
  }
    
  // Implementation of javax.telephony.callcontrol.CallControlConnection 
  
  /**
   * Gets the state of this CallControlConnection object
   */
  public int getCallControlState()
  {
      // This is the inherited myState, returned as is. accept() throws InvalidStateException
      // unless it is 81. Like setForwarding, accept() then blocks in waitForResponse.
      return myState;
  }

  /**
   * Tells the switch the destination party is willing to complete the call.
   * @exception ResourceUnavailableException This method failed due to resources not available
   * @exception InvalidStateException Connection is not in a valid state.
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception PrivilegeViolationException This method cannot be invoked by the Privilege Manager
   */
  public void accept()
    throws InvalidStateException, MethodNotSupportedException,
    PrivilegeViolationException, ResourceUnavailableException
  {

    // grab my provider
    CSAProvider myProvider = getProvider();
    
    // Check the state of the provider (16 = in service)
    if (myProvider.getState() != 16)
      throw new ProviderUnavailableException(161);
    
    // Check the state of the connection
    if (getCallControlState() != 81)
      throw new InvalidStateException
        (this, 2, getCallControlState(),
	 ExceptDesc.ExDes.getExDes(8000));

    // Create the accept request
    AcceptRequest request = new AcceptRequest(myProvider, 
      ((CSACall)getCall()).getCallID(), getAddressID());

    // Send the request
    myProvider.getCommLink().sendRequest(request);

    // Now wait for the response
    request.waitForResponse();
  }

  /**
   * Tells the switch to reject the call
   * @exception ResourceUnavailableException This method failed due to resources not available
   * @exception InvalidStateException Connection is not in a valid state.
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception PrivilegeViolationException This method cannot be invoked by the Privilege Manager
   */
  public void reject()
    throws InvalidStateException, MethodNotSupportedException,
    PrivilegeViolationException, ResourceUnavailableException
  {
    // Always throws; no request is sent to the switch.
    throw new MethodNotSupportedException();
  }

  /**
   * Tells the switch to redirect the call
   * @param address The destination address
   * @exception InvalidPartyException The connection has an invalid party
   * @exception ResourceUnavailableException This method failed due to resources not available
   * @exception InvalidStateException Connection is not in a valid state.
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception PrivilegeViolationException This method cannot be invoked by the Privilege Manager
   */
  public Connection redirect(String address)
    throws InvalidStateException, MethodNotSupportedException,
    PrivilegeViolationException, ResourceUnavailableException,
    InvalidPartyException
  {
    // Always throws, so no new Connection is ever returned.
    throw new MethodNotSupportedException();
  }

  /**
   * Tells the switch to add this address to the call
   * @param address The address to be added to the call.
   * @exception ResourceUnavailableException This method failed due to resources not available
   * @exception InvalidStateException Connection is not in a valid state.
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception PrivilegeViolationException This method cannot be invoked by the Privilege Manager
   */
  public void addToAddress(String address)
    throws InvalidStateException, MethodNotSupportedException,
    PrivilegeViolationException, ResourceUnavailableException
  {
    // Always throws; the address argument is ignored.
    throw new MethodNotSupportedException();
  }

  /**
   * Tells the switch to park the call
   * @param address Address to add to the call to park.
   * @exception InvalidPartyException The address used to park the call is not on this connection's Call
   * @exception ResourceUnavailableException This method failed due to resources not available
   * @exception InvalidStateException Connection is not in a valid state.
   * @exception MethodNotSupportedException This method is not supported by the implementation
   * @exception PrivilegeViolationException This method cannot be invoked by the Privilege Manager
   */
  public Connection park(String address)
    throws InvalidStateException, MethodNotSupportedException,
    PrivilegeViolationException, ResourceUnavailableException,
    InvalidPartyException
  {
    // Always throws; the park address is not checked.
    throw new MethodNotSupportedException();
  }
}
