package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.telephony.AddressObserver;
import javax.telephony.Call;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.ACDManagerAddress;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.CallCenterAddress;

/**
 * An ACD address keeps two kinds of call observers: the regular ones from the superclass and
 * myACDCallObservers. Call observation is requested from the server when the combined count goes
 * from 0 to 1. It is withdrawn when the count drops back to 0.
 */
class CSAACDAddress extends CSAAddress implements CallCenterAddress,
                                                  ACDAddress
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  //------------------------------------

  /* These are call observers that receive ALL calls, including ACD calls */
  Vector              myACDCallObservers = new Vector(2, 2);

  CSAACDAddress(CSAProvider prov, String name, long id)
  {
    super(prov, name, id, false, true);
    myAgents = new Vector(50,50); // start at 50 - save on vector component copy
  }
  CSAACDAddress(CSAProvider prov, String name, long id, boolean isdynamic)
  {
    super(prov, name, id, isdynamic, true);
    myAgents = new Vector(50,50); // start at 50 - save on vector component copy
  }

  /**
   * Replaces the first line of the superclass output with an ACD banner and keeps the other lines.
   * For example, "A\nB\nC" becomes the banner, then "\nB\nC". StringTokenizer skips empty lines,
   * so blank lines in the superclass text are dropped.
   */
  public String toString()
  {
    StringTokenizer st = new StringTokenizer(super.toString(), "\n");
    Vector holdVector = new Vector( );
    // notFirst starts as true and marks the first token, the one that is replaced.
    boolean notFirst = true;
    String retString = "";

    while( st.hasMoreTokens( ) )
      {
        if( !notFirst )
           retString += "\n" + st.nextToken( );
        else
          {
           st.nextToken();
           /* Use this opportunity to construct a variable line in the
              toString output. */
           retString += "   ++++++++++++++ ACD Address +++++++++++++";
           notFirst = false;
          }
      }

     // return the converted String
     return( retString );
  }

  //------------------------------------

  void addAgent(CSAAgent ag)
  {
    // Duplicates are not filtered, so the same agent can be added more than once.
    myAgents.addElement(ag);
  }

  //------------------------------------

  void removeAgent(CSAAgent ag)
  {
    // Vector.removeElement removes only the first matching entry.
    myAgents.removeElement(ag);
  }

  //------------------------------------

  public synchronized void addObserver(AddressObserver ao)
          throws ResourceUnavailableException
  {
    if (myAddressObservers.size() == 0 && myProvider.getState() != Provider.IN_SERVICE)
      throw new ProviderUnavailableException(161);
    super.addObserver(ao);
    // Only the first address observer registers with the server. The first observer is not added
    // when the provider is not in service.
    if (myAddressObservers.size() == 1)
    {
      if (myProvider.getState() != Provider.IN_SERVICE)
        throw new ProviderUnavailableException(161);
      AddressAddObserverRequest req =
                 new AddressAddObserverRequest(myProvider, getAddressID());

      myProvider.getCommLink().sendRequest(req);
      req.waitForResponse();
      // The reply lists the agents now logged on. Cached agents missing from it are dropped.
      // Agents in the reply are not added to the cache here.
      cleanAgents(req.getAgents());
    }
  }

    /** Remove an AddressObserver from the Address.
     *
     */
  public void removeObserver(AddressObserver ao)
  {
    // Server registration is withdrawn only when the last observer is removed. If the provider is
    // not in service, the observer is still removed locally but no request is sent.
    if (0 < myAddressObservers.size())
    {
      super.removeObserver(ao);
      if (myAddressObservers.size() == 0)
      {
        if(myProvider.getState() !=  Provider.IN_SERVICE)
            return;
        ACDAddressRequest req =
            new AddressRemoveObserverRequest(myProvider, getAddressID());

        myProvider.getCommLink().sendRequest(req);
        req.waitForResponse();

      }
    }
  }

  //------------------------------------

  public synchronized void addCallObserver(CallObserver co)
          throws ResourceUnavailableException
  {
    if (0 == myACDCallObservers.size() + myCallObservers.size() &&
            myProvider.getState() != Provider.IN_SERVICE)
      throw new ProviderUnavailableException(161);
    super.addCallObserver(co);
    // The ACD call observers use the same request message as
    // regular call observers, so the request is sent when this is
    // the first observer of either kind.
    if (1 == myACDCallObservers.size() + myCallObservers.size())
    {
      // The state was checked before super.addCallObserver, so the first observer is not kept
      // when the provider is not in service.
      if (myProvider.getState() != Provider.IN_SERVICE)
        throw new ProviderUnavailableException(161);
      ACDAddressRequest req =
           new AddressAddCallObserverRequest(myProvider, getAddressID());

      myProvider.getCommLink().sendRequest(req);
      req.waitForResponse();
    }

  }

    /** Add a CallObserver to this Address.
     */
  public void addCallObserver(CallObserver co, boolean deliverACDCalls)
                        throws ResourceUnavailableException,
                               MethodNotSupportedException,
                               PrivilegeViolationException
  {
    // With deliverACDCalls true, the observer also gets ACD calls and is attached to every call
    // already at this address. A null or already-added observer returns quietly and sends no
    // request. This branch rejects only OUT_OF_SERVICE. Other non-in-service states pass this
    // check.
    if (deliverACDCalls)
    {
      if (myProvider.getState() == Provider.OUT_OF_SERVICE)
        throw new ProviderUnavailableException(161);
      // Dynamic Addresses not supported.
      if (isDynamic())
        throw new PlatformException(
             ExceptDesc.ExDes.getExDes(3000));
      if (co == null)
        return;
      if (myACDCallObservers.contains(co))
        return; // Do nothing if already added!
      myACDCallObservers.addElement(co);
      // Attaches to calls already present. Calls that arrive later pick up the observer in
      // addConnection.
      for(int i = 0; i < myCalls.size(); i++)
      {
        ((CSACall)myCalls.elementAt(i)).addObserver(
                (CSACall)myCalls.elementAt(i),co, false);
      }
    }
    else
    {
      super.addCallObserver(co);
    }
    // This check is also reached on the regular path, where no provider-state check is made before
    // the request is sent.
    if (1 == myACDCallObservers.size() + myCallObservers.size())
    {
      ACDAddressRequest req =
           new AddressAddCallObserverRequest(myProvider, getAddressID());

      myProvider.getCommLink().sendRequest(req);
      req.waitForResponse();
    }
  }

    /** Remove a CallObserver from the Address.
     *
     */
  public void removeCallObserver(CallObserver co)
  {
    // The count is taken before removal, so removing an unknown observer when none are registered
    // sends no remove request. The observer is removed from both lists because the caller does not
    // say which kind it is.
    int startingNum = myACDCallObservers.size() + myCallObservers.size();
    super.removeCallObserver(co);
    myACDCallObservers.removeElement(co);
    if (0 == myACDCallObservers.size() + myCallObservers.size() &&
            0 != startingNum)
    {
      // If the provider is not in service, the local removal stands but no request is sent.
      if(myProvider.getState() !=  Provider.IN_SERVICE)
          return;
      // Were now at zero call observers
      ACDAddressRequest req =
           new AddressRemoveCallObserverRequest(myProvider, getAddressID());

      myProvider.getCommLink().sendRequest(req);
      req.waitForResponse();
    }
  }

  //------------------------------------

  void addConnection(CSACall call, CSAConnection conn)
  {
    super.addConnection(call,conn);
    // Every ACD call observer is attached to the call of each new connection at this address.
    Enumeration observerEnum = myACDCallObservers.elements();
    while (observerEnum.hasMoreElements())
      call.addObserver(call,(CallObserver)observerEnum.nextElement(),true);
  }

    /** Retrieve the array of Connections at this Address.
     */
  public Connection[] getConnections()
  {
    // When any call observer exists, the superclass's cached connections are returned as they are.
    // Otherwise the server is asked, and stale cached entries are cleaned up.
    if (myACDCallObservers.size() + myCallObservers.size() == 0) // no
    // more call observers
    {
      if(myProvider.getState() !=  Provider.IN_SERVICE)
          throw new ProviderUnavailableException(161);
      // Without call observers we don't listen to all events on the
      // address, so we might have CSAConnection or CSATerminalConnection
      // objects that no longer have a mapping to an underlying PBX
      // object. Here is how we handle it:
      // Make a copy of our current connection vector
      // Retrieve all connections off of address queue AS ALWAYS
      // go over all connections ourselves, see if any of the CSAConnection
      // AND/OR  termCons are no longer within the set of active connections
      // if so remove them anywhere they're in the lists of caching mechs.
      Vector oldConnections = (Vector)myConnections.clone();
      GetConnectionsRequest myRequest =
                  new GetConnectionsRequest(myProvider, getAddressID());
      myProvider.getCommLink().sendRequest(myRequest);
      myRequest.waitForResponse();

      synchronized(this)
      {
        Vector connectionVector = myRequest.getConnections();
        // The returned array comes from the server reply, not from myConnections.
        Connection[] conns = new Connection[connectionVector.size()];
        connectionVector.copyInto(conns);

        // Now, we want to see if there are any of the old connections
        // that are no longer within the active set
        Vector toRemove = new Vector(2, 2);
        Enumeration connEnum = oldConnections.elements();
        while (connEnum.hasMoreElements())
        {
          Connection oldConn = (Connection)(connEnum.nextElement());
          if (!connectionVector.contains(oldConn))
            toRemove.addElement(oldConn);
        }

        Enumeration removeEnum = toRemove.elements();
        while (removeEnum.hasMoreElements())
        {
          // Every cached connection is assumed to be a CSAConnection. Any other type would throw
          // ClassCastException.
          CSAConnection remConn = (CSAConnection)(removeEnum.nextElement());
          CSATerminalConnection myTerms[] =
                 (CSATerminalConnection[])remConn.getTerminalConnections();
          CSACall call = (CSACall)remConn.getCall();
          // remove the terminal connections
          if (myTerms != null)
          {
            for (int i = 0; i < myTerms.length; i++)
            {
              ((CSATerminal)myTerms[i].getTerminal())
                                  .removeTerminalConnection(myTerms[i],call);
            }
          }
          // remove the connection from the address and take care of deletion
          // events and remove the call object if there are no more
          // connections on it.
          call.deleteConnection(remConn);
          // Now check to see if this deletion destroyed the call, and
          // also queue the events for delivery.
          call.putEvents(null, null, null, false);
        }
        // NOW WE RETURN
        return conns;
      }
    }
    else
    {
      return super.getConnections();
    }
  }

  //------------------------------------

    /** Retrieve the array of Agents logged onto this ACDAddress.
      */
  public synchronized Agent[] getLoggedOnAgents() throws
        MethodNotSupportedException
  {
    // Without address observers the agent cache is not kept current, so the server is asked and
    // the cache is pruned. That path returns the reply array even when it is empty. The cached
    // path returns null when there are no agents.
    Agent[] logged = null;
    Vector loggedori = null;
    if(myProvider.getState() !=  Provider.IN_SERVICE)
      throw new ProviderUnavailableException(161);
    if (isDynamic())
      throw new MethodNotSupportedException(
         ExceptDesc.ExDes.getExDes(3100));
    else if (myAddressObservers.size() == 0)
    {
      GetLoggedOnAgentsRequest req =
        new GetLoggedOnAgentsRequest(myProvider, myAddressID);

      myProvider.getCommLink().sendRequest(req);
      req.waitForResponse();

      logged = req.getAgents();
      cleanAgents(logged);
      return(logged);
    }
    else if (0 == myAgents.size())
      return null;
    else
    {
      loggedori = (Vector)myAgents.clone();
      logged = new Agent[loggedori.size()];
      loggedori.copyInto(logged);
      return(logged);
    }
  }

    /** Returns the number of calls that are currently queued at the
      * given ACDAddress. If this method is called on a dynamic address,
      * a MethodNotSupportedException will be thrown.
      */
  public synchronized int getNumberQueued() throws
          MethodNotSupportedException
  {
    // Currently do not allow for dynamic addresses, even though
    // we support them (which is a little weird when you look at it).
    if (isDynamic())
      throw new MethodNotSupportedException(
         ExceptDesc.ExDes.getExDes(3100));

    // Unlike getLoggedOnAgents, this method makes no provider-state check before sending.
    GetNumberQueuedRequest req =
      new GetNumberQueuedRequest(myProvider, myAddressID);

    myProvider.getCommLink().sendRequest(req);
    req.waitForResponse();

    return(req.getNumberQueued());
  }

    /** Returns the oldest call that is currently queued at the given
      * ACDAddress. If this method is called on a dynamic address, a
      * MethodNotSupportedException will be thrown.
      */
  public synchronized Call getOldestCallQueued() throws
            MethodNotSupportedException
  {
    if (isDynamic())
      throw new MethodNotSupportedException(
         ExceptDesc.ExDes.getExDes(3100));
     GetOldestCallQueuedRequest req =
       new GetOldestCallQueuedRequest(myProvider, myAddressID);

     myProvider.getCommLink().sendRequest(req);
     req.waitForResponse();

     // The server returns a raw call ID, and the provider maps it to its Call object.
     long rawCallId = req.getCallId();
     return(myProvider.getCall(rawCallId));
  }

    /**
         * Returns a load value which is intended to reflect how heavily
         * loaded the given queue is.
         * @return the load value reported for this queue.
         * @exception MethodNotSupportedException if the address is dynamic.
    */
  public int getRelativeQueueLoad() throws MethodNotSupportedException
  {
    if (isDynamic())
      throw new MethodNotSupportedException(
         ExceptDesc.ExDes.getExDes(3100));
     GetRelativeQueueLoadRequest req =
       new GetRelativeQueueLoadRequest(myProvider, myAddressID);

     myProvider.getCommLink().sendRequest(req);
     req.waitForResponse();

     int loadVal = req.getLoadValue();
     return(loadVal);
  }

    /**
     * Returns the wait time reported for callers queued at this ACDAddress.
     * @return an integer reflecting the time callers have been waiting.
     * @exception MethodNotSupportedException if the address is dynamic.
     */
  public int getQueueWaitTime() throws MethodNotSupportedException
  {
    if (isDynamic())
      throw new MethodNotSupportedException(
         ExceptDesc.ExDes.getExDes(3100));
     GetQueueWaitingTimeRequest req =
       new GetQueueWaitingTimeRequest(myProvider, myAddressID);

     myProvider.getCommLink().sendRequest(req);
     req.waitForResponse();

     int maxWaitTime = req.getWaitTime();
     return(maxWaitTime);
  }

    /**
         * Not supported.
     * @exception MethodNotSupportedException always.
         */
  public ACDManagerAddress getACDManagerAddress()
    throws MethodNotSupportedException
  {
    // This always throws, because no ACD manager address is offered.
    throw new MethodNotSupportedException();
  }

    /**
     * Returns the next available Agent at the given ACDAddress.
     * @exception MethodNotSupportedException
     * @exception ResourceUnavailableException
     */
  public Agent getNextAvailableAgent( ) throws MethodNotSupportedException,
                                               ResourceUnavailableException
  {
    GetNextAvAgentRequest req;
    if(myProvider.getState() !=  Provider.IN_SERVICE)
      throw new ProviderUnavailableException(161);
    req = new GetNextAvAgentRequest(myProvider, myAddressID);
    myProvider.getCommLink().sendRequest(req);
    req.waitForResponse();
    // The reply's agent must be a CSAAgent, or this cast throws ClassCastException.
    return((CSAAgent)req.getAgent());
  }
  //--------------------------- private methods -----------------------------

  private void cleanAgents(Agent [] agents)
  {
    Vector foundAgents = new Vector(agents.length);
    Vector toRemove = new Vector(2, 2);
    for (int i = 0; i < agents.length; i++)
       foundAgents.addElement(agents[i]);
    Enumeration agentEnum = myAgents.elements();
    while (agentEnum.hasMoreElements())
    {
      Agent myAgent = (Agent)agentEnum.nextElement();
      if (!foundAgents.contains(myAgent)) // Agent backed off address
      {
        CSAAddress cAddr = (CSAAddress)myAgent.getAgentAddress();
        CSATerminal cTerm = (CSATerminal)myAgent.getAgentTerminal();
        // Only if both the address and the terminal are dynamic is each checked and dropped when
        // it has no connections left. If just one is dynamic, neither is removed.
        if (cAddr.isDynamic() && cTerm.isDynamic())
        {
          Connection conn[] = cAddr.getConnections();
          TerminalConnection tCon[] = cTerm.getTerminalConnections();
          if (conn == null || conn.length == 0)
            myProvider.removeDynamicAddress(cAddr);
          if (tCon == null || tCon.length == 0)
            myProvider.removeDynamicTerminal(cTerm);
        }
        toRemove.addElement(myAgent);
      }
    }
    Enumeration enum2 = toRemove.elements();
    while (enum2.hasMoreElements())
      removeAgent((CSAAgent)enum2.nextElement());
  }
}
