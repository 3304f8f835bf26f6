package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Vector;

import javax.telephony.Address;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.TerminalObserver;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.AgentTerminal;
import javax.telephony.callcenter.AgentTerminalObserver;
import javax.telephony.callcontrol.CallControlTerminal;
import javax.telephony.callcontrol.CallControlTerminalObserver;
import javax.telephony.capabilities.TerminalCapabilities;

// class CSATerminal 
// 
// This class implements the Terminal, CallControlTerminal and
// AgentTerminal interfaces.
// The Terminal interface represents a device at a telephone switch.
// A terminal keeps track of its addresses, terminal connections,
// calls, observers and agents.


class CSATerminal implements Terminal, CallControlTerminal, AgentTerminal {
    public static final String copyright =
            "(c) Copyright Sample Vendor 1998.";

    // Private member variables
    private String   myName;
    /**
     * Sent with every request and used in agent matching. toString shows it in hex only while
     * tracing is on.
     */
    private long     myTerminalID;
    /**
     * Dynamic terminals cannot be observed and cannot add or remove agents. The provider drops one
     * once it has no connections and no agents left.
     */
    private boolean  _isDynamic = false;
    /**
     * This flag is kept locally. setDoNotDisturb only sends the request; the flag changes through
     * setDoNotDisturbFlag.
     */
    private boolean  doNotDisturbState = false;
    /**
     * Stays false unless trace control exists and has CSATerminal tracing on. Trace is created
     * only then and is null otherwise.
     */
    private boolean  debugOn;
                  // Active addresses of this terminal
    private Vector myAddresses = new Vector(1,1);
                  // TerminalConnections for this terminal
                  // Start with capacity of 2 !
    private Vector myTerminalConnections = new Vector(2,2);
                  // Active TerminalObservers for this Terminal
                  // Start with capacity of 2
    private Vector myTerminalObservers = new Vector(2,2);
                  // Active CallObservers for this Terminal
                  // Start with capacity of 2
    private Vector myCallObservers = new Vector(2,2);
                  // the vector of calls this terminal is associated with
    private Vector myCalls = new Vector(2,2);
                 // the vector of agents for this terminal & its addresses
                 // start with capacity of 2
    private Vector myAgents = new Vector(2,2);
                 // vector of removed agents
    private Vector myRemovedAgents = new Vector(2,2);
                 // Handle to the provider we're borne from
    private CSAProvider myProvider;    // our provider    
                 // Trace handle
    private TraceRoutines Trace;
    private TraceControl TrcCtl;

//---------------------------------------------------------------------------
// CSATerminal( CSAProvider, String name, long terminalID );
//---------------------------------------------------------------------------
CSATerminal( CSAProvider  provider,
             String       name,
             long         terminalID )
{
    myName       = name;
    myTerminalID = terminalID;
    myProvider   = provider;
    // A provider without trace control leaves debugOn false.
    TrcCtl = myProvider.getTraceControl();
    if( TrcCtl != null )
        if( TrcCtl.isOn( "CSATerminal" ) ) debugOn = true;
    if( debugOn ) Trace = new TraceRoutines( "CSATerminal", TrcCtl );

     // A terminal built by this constructor is never dynamic.
     _isDynamic = false;
}

//--------------------------------------------------------------------------
// CSATerminal( CSAProvider, String, long, boolean );
//--------------------------------------------------------------------------
CSATerminal( CSAProvider provider,
             String      name,
             long        terminalID,
             boolean     isDynamic )
{
    myName       = name;
    myTerminalID = terminalID;
    myProvider   = provider;
    TrcCtl = myProvider.getTraceControl();
    if( TrcCtl != null )
        if( TrcCtl.isOn( "CSATerminal" ) ) debugOn = true;
    if( debugOn ) Trace = new TraceRoutines( "CSATerminal", TrcCtl );
    // Only this constructor can make a dynamic terminal.
    _isDynamic = isDynamic;
  
}

//---------------------------------------------------------------------------
// toString()
//---------------------------------------------------------------------------
public String toString()
{
    String S = "";
    S = "\n   ++++++++++++++++ Terminal +++++++++++++++\n";
    S = S + "   +  Name: . . . . . . . . . . "+myName +"\n";
    S = S + "   +  Provider: . . . . . . . . " + myProvider.getName() + "\n";
    // The ID and the list counts appear only while tracing is on for this class.
    if( debugOn )
    {
    S = S + "   +  ID: . . . . . . . . . . . "+Long.toHexString( myTerminalID )+"\n";
    S = S + "   +  Number of Addresses:  . . " +Integer.toString( myAddresses.size() ) + "\n";
    S = S + "   +  Number of CallObservers:  " + Integer.toString( myCallObservers.size()) + "\n";
    S = S + "   +  Number of AddrObservers:  " + Integer.toString( myTerminalObservers.size()) + "\n";
    S = S + "   +  Number of TermConnections:" + Integer.toString( myTerminalConnections.size()) + "\n";
    S = S + "   +  Number of Calls:  . . . . " + Integer.toString( myCalls.size()) + "\n";
    }
    S = S + "   +++++++++++++++++++++++++++++++++++++++++";
    return(S);
}




//---------------------------------------------------------------------------
// long getTerminalID()
//---------------------------------------------------------------------------
long getTerminalID()
{
    return( myTerminalID );
}

//---------------------------------------------------------------------------
// boolean isDynamic: 
//  returns true if this is a dynamic terminal
//---------------------------------------------------------------------------
boolean isDynamic()
{
    return _isDynamic;
}

 
//---------------------------------------------------------------------------
// addAddress( CSAAddress )
//  bind an address to this terminal
//---------------------------------------------------------------------------
void addAddress( CSAAddress address)
{
    // There is no duplicate check, so an address added twice is listed twice by getAddresses.
    myAddresses.addElement( address );
}


//---------------------------------------------------------------------------
// addTerminalConnection( CSATerminalConnection, CSACall )
//  Add a terminalConnection to this terminal's list & call to list
//---------------------------------------------------------------------------
void addTerminalConnection( CSATerminalConnection terminalConnection,
                            CSACall call )
{
    // A call is added once for each terminal connection, so a call with two connections on this
    // terminal is listed twice. removeElement in removeTerminalConnection drops only one entry at
    // a time.
    myTerminalConnections.addElement( terminalConnection );
    myCalls.addElement( call );
    // Each current call observer is attached to the new call. This way an observer added earlier
    // also sees calls that arrive later.
    Enumeration eCallObservers = myCallObservers.elements();
    while( eCallObservers.hasMoreElements() )
        call.addObserver( this, (CallObserver)(eCallObservers.nextElement()),
                               true);
}
   
//---------------------------------------------------------------------------
// removeTerminalConnection( CSATerminalConnection, CSACall )
//  Remove a terminalConnection and its call from this terminal's lists
//---------------------------------------------------------------------------
void removeTerminalConnection( CSATerminalConnection terminalConnection,
                               CSACall               call )
{
    myTerminalConnections.removeElement( terminalConnection );
    myCalls.removeElement( call );
    // Observers are detached from the call the same way they were attached.
    Enumeration eCallObservers = myCallObservers.elements();
    while( eCallObservers.hasMoreElements() )
        call.removeObserver( this, (CallObserver)(eCallObservers.nextElement()),
                               true);
    // If this terminal is dynamic & there are no more connections
    // or agents then remove this terminal
    if( myTerminalConnections.isEmpty() && _isDynamic && myAgents.isEmpty() &&
        myRemovedAgents.isEmpty() )
        myProvider.removeDynamicTerminal( this );
}
//
//---------------------------------------------------------------------------
// isAddressAssociated( CSAAddress )
// return true if this address is associated with this terminal
//---------------------------------------------------------------------------
boolean isAddressAssociated( CSAAddress address )
{
    if( myAddresses.contains( address ) )
        return( true );
    else
        return( false );
}

//---------------------------------------------------------------------------
// CSAAgent getAgent( agentName, addressID, acdAddressID [, agentRole] )
// Get the known agent (in the terminalAgents list) or the removedAgents list
// create a new agent if needed and add it to the known agents list.
//---------------------------------------------------------------------------
CSAAgent getAgent( String agentName, long addressID, long acdAddressID )
{
    // Role 0 is used when the caller gives no role.
    return this.getAgent( agentName, addressID, acdAddressID, 0 );
}
CSAAgent getAgent( String agentName, long addressID, long acdAddressID, int agentRole )
{
    Enumeration agents = myAgents.elements();   
    CSAAgent    agent;
    try {
        // Names are compared in upper case. A null name makes toUpperCase throw, and the catch
        // leaves it null, so the lookup goes on with null.
        agentName = agentName.toUpperCase(); // case insensitive agentName
    } catch (Exception e) {}
    while( agents.hasMoreElements() )
    {
        agent = (CSAAgent)agents.nextElement();
        if( agent.equalsAgent( agentName, myTerminalID, addressID, acdAddressID) )
            return( agent );  // Found it !
    }
    // Not in the known agents list, try the removedAgents list.
    agents = myRemovedAgents.elements();
    // An agent found on the removed list is returned as is and is not moved back to myAgents.
    while( agents.hasMoreElements() )
    {
        agent = (CSAAgent)agents.nextElement();
        if( agent.equalsAgent( agentName, myTerminalID, addressID, acdAddressID) )
        {
            return( agent );  // Found it !
        }
    }
    // A new agent is built only when neither list holds a match, and it always starts on the known
    // list.
    agent = new CSAAgent( myProvider, 
                          this, 
                          myProvider.getAddress( addressID ), 
                          myProvider.getACDAddress( acdAddressID ), 
                          agentRole,
                          agentName,
                          null );
    // Add the created agent to the known agent list.
    myAgents.addElement( agent );
    // An ACD address id of 0 means the agent has no ACD address, so only a nonzero id registers
    // the new agent with its ACD address.
    if( 0 != acdAddressID )
        myProvider.getACDAddress( acdAddressID ).addAgent( agent );
    return( agent );
}
 

    //---------------------------------------------------------------------------
    // putEvents( Vector )
    // Send these events to each terminal observer of this terminal
    //---------------------------------------------------------------------------
    void putEvents( Vector events )
    {
        // Every terminal observer is handed the same events vector.
        Enumeration obs = myTerminalObservers.elements();
        ObserverHandler eventMachine = myProvider.getObserverHandler();
        while( obs.hasMoreElements() )
            eventMachine.sendEvents( 4,
                                     (TerminalObserver)(obs.nextElement()),
                                     events );
    }
    //---------------------------------------------------------------------------
    // snapshot( TerminalObserver )
    // Send the current do not disturb and agent states to a new observer
    //---------------------------------------------------------------------------
    void snapshot( TerminalObserver obs )
    {
        // Events are built only for the observer interfaces the observer implements, so a plain
        // TerminalObserver gets nothing.
        Vector events = new Vector();
        if( obs instanceof CallControlTerminalObserver )
            events.addElement( new CSACallCtlTermDoNotDisturbEv( this, doNotDisturbState, 110, 16, this ));
        if( obs instanceof AgentTerminalObserver )
        {
            Enumeration e = myAgents.elements();
            while( e.hasMoreElements() )
                {
                    CSAAgent agent = (CSAAgent)e.nextElement();
                    // An agent state outside 0 to 7 produces no event.
                    switch( agent.getState() )
                    {
                    case 0:
                        events.addElement( new CSAAgentTermUnknownEv( this, agent, 110, 16, this ) );
                        break;
                    case 1:
                        events.addElement( new CSAAgentTermLoggedOnEv( this, agent, 110, 16, this ) );
                        break;
                    case 2:
                        events.addElement( new CSAAgentTermLoggedOffEv( this, agent, 110, 16, this ) );
                        break;
                    case 3:
                        events.addElement( new CSAAgentTermNotReadyEv( this, agent, 110, 16, this )  );
                        break;
                    case 4:
                        events.addElement( new CSAAgentTermReadyEv( this, agent, 110, 16, this) );
                        break;
                    case 5:
                        events.addElement( new CSAAgentTermWorkNotReadyEv( this, agent, 110, 16, this ) );
                        break;
                    case 6:
                        events.addElement( new CSAAgentTermWorkReadyEv( this, agent, 110, 16, this ) );
                        break;
                    case 7:
                        events.addElement( new CSAAgentTermBusyEv( this, agent, 110, 16, this ) );
                        break;
                    }
                }
        }
        // An observer with nothing to report is not sent an empty batch.
        if( !events.isEmpty() )
           myProvider.getObserverHandler().sendEvents( 4, obs, events );
    }
// 
//---------------------------------------------------------------------------
// logoffAgents
//   Log off all agents of this terminal; if offline, also end the
//   observation of this terminal.
//---------------------------------------------------------------------------
void logoffAgents( boolean offline)
{
    // The extra slot is for the observation ended event added when offline.
    Vector events = new Vector( myAgents.size() + 1);
    Enumeration agents = myAgents.elements();
    while( agents.hasMoreElements() )
    {
        CSAAgent agent = (CSAAgent)agents.nextElement();
        // Agents already in state 2, the state reported by CSAAgentTermLoggedOffEv, produce no
        // event and are left as they are.
        if( agent.getState() != 2 )
        {
          // Log off every agent that is not already logged off
          events.addElement( new CSAAgentTermLoggedOffEv( this, agent, 101, 16, this ) );
          CSAACDAddress acdAddress = (CSAACDAddress)(agent.getACDAddress());
          if( null != acdAddress )
          {
              // The ACD address gets its own event vector, separate from the one sent to this
              // terminal's observers.
              Vector events2 = new Vector( 1 );
              events2.addElement( new CSAACDAddrLoggedOffEv( acdAddress, agent, 101, 16, acdAddress) );
              // The agent leaves the ACD address before that address delivers the logged off
              // event.
              acdAddress.removeAgent( agent );
              acdAddress.putEvents( events2 );
          }
          // The state is set only after the events for this agent have been queued.
          agent.setAgentState( 2, true );
        }
    }
    // Okay, the agents are now logged off the address,
    // next take the terminal out of observation 
    if( offline )
        events.addElement( new CSATermObservationEndedEv( this, 101, 16, this ) );
    // When there is nothing to log off and the terminal stays online, observers are sent nothing.
    if( !events.isEmpty() )
    {
        ObserverHandler eventMachine = myProvider.getObserverHandler();
        Enumeration obs = myTerminalObservers.elements();
        while( obs.hasMoreElements() )
            eventMachine.sendEvents( 4, (TerminalObserver)(obs.nextElement()), events );
    }
    // Every agent is dropped, including those already logged off. None are moved to
    // myRemovedAgents, and unlike removeAgent this never asks the provider to remove a dynamic
    // terminal.
    myAgents.removeAllElements();
}
//---------------------------------------------------------------------------
// removeAgent( agent, removeAll )
// Remove the agent from this terminal's agent list and, unless removeAll,
// keep it on the removed list. With removeAll an agent that is only on
// the removed list is dropped from there.
// A dynamic terminal without connections or agents is removed.
//---------------------------------------------------------------------------
void removeAgent( CSAAgent agent, boolean removeAll )
{
    // removeElement returns false when the agent is not on the known list.
    if( !myAgents.removeElement( agent ) )
    {
        // Agent not found in our terminal list
        if( removeAll )
           myRemovedAgents.removeElement( agent ); // Find it in our removed list
    }
    else
    {
        // With removeAll the agent is not put on the removed list, but an agent that is already
        // there stays there.
        if( !myRemovedAgents.contains( agent ) && !removeAll ) 
              myRemovedAgents.addElement( agent );
    }
    // Same test as in removeTerminalConnection: a dynamic terminal is kept while it has any
    // connection or any agent on either list.
    if( myTerminalConnections.isEmpty() && _isDynamic &&
        myAgents.isEmpty() && myRemovedAgents.isEmpty() )
          myProvider.removeDynamicTerminal( this );
}
//---------------------------------------------------------------------------
// shutdown
//  Log off the agents and clear all observers, connections and calls
//---------------------------------------------------------------------------
void shutdown()
{
    // Agents are logged off first, while the terminal observers are still registered, so they
    // receive the logoff and observation ended events before the lists are emptied.
    logoffAgents( true );
    myTerminalObservers.removeAllElements();
    myCallObservers.removeAllElements();
    // Clearing the connections and calls here does not go through removeTerminalConnection, so
    // call observers are not detached from those calls and the provider is not asked to drop a
    // dynamic terminal.
    myTerminalConnections.removeAllElements();
    myCalls.removeAllElements();
}
	
    
//////////////////////////////////////////////////////////////////////#
///           T E R M I N A L   I N T E R F A C E                  ///
//////////////////////////////////////////////////////////////////////
//---------------------------------------------------------------------------
// getName()
//---------------------------------------------------------------------------
public String getName()
{
    return( myName );
}

//---------------------------------------------------------------------------
// getProvider()
//---------------------------------------------------------------------------
public Provider getProvider()
{
    return( (Provider)myProvider );
}

//---------------------------------------------------------------------------
// getAddresses()
//---------------------------------------------------------------------------
public synchronized Address[] getAddresses()
{
    if( myProvider.getState() != Provider.IN_SERVICE )
    {
      ProviderUnavailableException error = 
                 new ProviderUnavailableException(161);
          throw( error );
    }

    // An empty address list throws, whereas getTerminalConnections and the observer getters return
    // null when empty.
    if( myAddresses.size() == 0 )
    {
      PlatformException error =
                  new PlatformException(ExceptDesc.ExDes.getExDes(4000));
            throw (error);
    }
    // The returned array is separate from the terminal's vector, so the caller may change it
    // freely.
    Vector cloned = (Vector)myAddresses.clone();
    CSAAddress addrCopy[] = new CSAAddress[ cloned.size() ];
    cloned.copyInto( addrCopy );
    cloned = null;
    return( addrCopy );
}

//---------------------------------------------------------------------------
// getTerminalConnections()
//---------------------------------------------------------------------------
public synchronized  TerminalConnection [] getTerminalConnections ()
{
    if( myProvider.getState() != Provider.IN_SERVICE )
       throw( new ProviderUnavailableException(161) );
    // Null rather than an empty array is returned; callers such as alternate check for null.
    if( myTerminalConnections.size() == 0 )
        return(null);
    CSATerminalConnection tcArray[] = new CSATerminalConnection[myTerminalConnections.size()];
    myTerminalConnections.copyInto( tcArray );
    Vector cloned = (Vector)myTerminalConnections.clone();
    CSATerminalConnection tcCopy[] = new CSATerminalConnection[ cloned.size() ];
    cloned.copyInto( tcCopy );
    cloned = null;
    return( tcCopy );
}

//---------------------------------------------------------------------------
//  addObserver ..this adds this observer to the terminal itself and
//  sends it a snapshot of the current state.
//---------------------------------------------------------------------------
public synchronized void addObserver( TerminalObserver observer )
                                      throws ResourceUnavailableException
{
    // Only SHUTDOWN is refused here, whereas the query methods require IN_SERVICE.
    if( myProvider.getState() == Provider.SHUTDOWN )
       throw( new ProviderUnavailableException( 161 ) );
    // The dynamic check comes before the null check, so even a null observer is refused on a
    // dynamic terminal.
    if( _isDynamic ) // dynamic terminals cannot be observed
         throw (new PlatformException(ExceptDesc.ExDes.getExDes(4005)));
    if( observer == null )
       return;
    // A repeated add is ignored, so the snapshot goes out only on the first add.
    if( myTerminalObservers.contains( observer ) )
        return;
    // The observer is registered before the snapshot is sent, so it is also on the list for later
    // putEvents calls.
    myTerminalObservers.addElement( observer );
 
    // now we must snapshot any event status conditions.
    snapshot( observer );
}

//---------------------------------------------------------------------------
// getObservers()
//---------------------------------------------------------------------------
public synchronized TerminalObserver[] getObservers()
{
    if( myTerminalObservers.size() == 0 )
       return(null);
    Vector cloned = (Vector)myTerminalObservers.clone();
    TerminalObserver obsCopy[] = new TerminalObserver[ cloned.size() ];
    cloned.copyInto( obsCopy );
    cloned = null;
    return( obsCopy );
}

//---------------------------------------------------------------------------
// removeObserver(..) 
// Remove the observer and send it an observation ended event
//---------------------------------------------------------------------------
public void removeObserver( TerminalObserver observer )
{
    // Only an observer that was registered gets the observation ended event.
    if( myTerminalObservers.removeElement( observer ) )
    {
        Vector events = new Vector(1,1);
        events.addElement( new CSATermObservationEndedEv( this, 101, 16, this ));
        ObserverHandler eventMachine = myProvider.getObserverHandler();
        eventMachine.sendEvents( 4, observer, events );
    }
}

//---------------------------------------------------------------------------
// addCallObserver( CallObserver )
//---------------------------------------------------------------------------
public synchronized void addCallObserver( CallObserver observer )
                             throws ResourceUnavailableException
{
    // The same rules as addObserver apply: SHUTDOWN is refused, dynamic terminals are refused, and
    // null or repeated observers are ignored.
    if( myProvider.getState() == Provider.SHUTDOWN )
       throw( new ProviderUnavailableException( 161 ) );
    if( _isDynamic ) // dynamic terminals cannot be observed
         throw (new PlatformException(ExceptDesc.ExDes.getExDes(4005)));
    if( observer == null )
       return;
    if( myCallObservers.contains( observer ) )
        return;
    myCallObservers.addElement( observer );
    // Now associate this CallObserver with all the calls attached to
    // this terminal
    for( int i=0; i < myCalls.size(); i++ )
         ((CSACall)(myCalls.elementAt( i ))).addObserver( this, observer );
}

//---------------------------------------------------------------------------
// getCallObservers()
//---------------------------------------------------------------------------
public synchronized CallObserver[] getCallObservers()
{
    if( myCallObservers.size() == 0 )
       return(null);
    Vector cloned = (Vector)myCallObservers.clone();
    CallObserver obsCopy[] = new CallObserver[ cloned.size() ];
    cloned.copyInto( obsCopy );
    cloned = null;
    return( obsCopy );
}

//---------------------------------------------------------------------------
// removeCallObserver(..)
//---------------------------------------------------------------------------
public void removeCallObserver( CallObserver observer )
{
     // Only the terminal's own list changes here; the calls are not touched.
     myCallObservers.removeElement( observer );
}

//---------------------------------------------------------------------------
// getTerminalCapabilities(..)
//  The capabilities do not depend on the given terminal or address,
//  so the parameters are ignored.
//---------------------------------------------------------------------------
    public TerminalCapabilities
                      getTerminalCapabilities( Terminal t1,
                                               Address  a1 )
    {
          return( this.getCapabilities() );
    }

//---------------------------------------------------------------------------
// getCapabilities()
//---------------------------------------------------------------------------
    public TerminalCapabilities getCapabilities()
    {
        // Any exception from the provider yields null capabilities.
        try
        {
            return( myProvider.getTerminalCapabilities()
                          );
        }
        catch( Exception e ){}
        return( null );
    }

    //---------------------------------------------------------------------------
    // setDoNotDisturbFlag( boolean )
    // update the value of the do not disturb flag
    //---------------------------------------------------------------------------
    public void setDoNotDisturbFlag( boolean doNotDisturb )
    {
        // No request is sent here; only the local flag changes.
        doNotDisturbState = doNotDisturb;
    }

//////////////////////////////////////////////////////////////////////#
///    C A L L   C O N T R O L     T E R M I N A L     A P I        ///
//////////////////////////////////////////////////////////////////////


    //-------------------------------------------------------------------------
    // getDoNotDisturb()   
    // Returns the locally kept do not disturb flag
    //-------------------------------------------------------------------------
    public synchronized boolean getDoNotDisturb()
      throws MethodNotSupportedException,
             InvalidStateException
    {
        // There is no provider state check, so the local flag is returned even when the provider
        // is out of service.
        return( doNotDisturbState );
    }
    
    //-------------------------------------------------------------------------
    // setDoNotDisturb( boolean)
    // Causes the PBX to operate on the do not disturb mode
    //-------------------------------------------------------------------------
    public synchronized void setDoNotDisturb( boolean doNotDisturb )
      throws MethodNotSupportedException,
             InvalidStateException  
    {
         if( myProvider.getState() != Provider.IN_SERVICE )
            throw( new ProviderUnavailableException(161) );

        // Send our do not disturb command to CSA
        SetDoNotDisturbRequest cmdSetDND = 
            new SetDoNotDisturbRequest(myProvider, myTerminalID,doNotDisturb,this);
        // This blocks until the response arrives. The local flag is not changed here.
        myProvider.getCommLink().sendRequest( cmdSetDND ) ;
        cmdSetDND.waitForResponse();
        return;
    }

    //-------------------------------------------------------------------------
    // alternate()
    // Find the terminal connections to alternate and alternate them
    //-------------------------------------------------------------------------
    public synchronized TerminalConnection alternate()
                                                     throws InvalidStateException,
                                                            MethodNotSupportedException,
                                                            PrivilegeViolationException,
                                                            ResourceUnavailableException
    {

        // State 98 qualifies a connection as the held one, and 99 or 97 as the other one. The
        // first match of each is taken.
        CSATerminalConnection allTC[] = (CSATerminalConnection[])this.getTerminalConnections();  // Possibly up to 2 tc's, maybe more
        CSATerminalConnection held=null, other=null;
        // Just find the first one of each kind
        int ccState;
        if( allTC != null )
        for( int i = 0; i < allTC.length; i++ )
        {
            ccState = allTC[i].getCallControlState();
            if( held == null && ccState == 98 )
                held = allTC[i];
            if( other == null && ((ccState == 99) || (ccState == 97)))
                other = allTC[i];
        }
        
        // The held connection is checked first, so with neither found the held error is reported.
        if( held == null )
            throw( new InvalidStateException( this, 5, 69, ExceptDesc.ExDes.getExDes(4008) ) );
        if( other == null )
            throw( new InvalidStateException( this, 5, 69, ExceptDesc.ExDes.getExDes(4009) ) );
	else
        try{ return( this.alternate( (TerminalConnection)held, (TerminalConnection)other)); }
        catch( InvalidArgumentException e ){}
        
        // Reached only when the two-argument form rejects the pair with InvalidArgumentException;
        // null is returned then.
        return( null );
        
    }
    //-------------------------------------------------------------------------
    // alternate(..)
    // Both terminal connections must belong to this terminal and be in
    // the states required for alternating.
    //-------------------------------------------------------------------------
    public synchronized TerminalConnection alternate(TerminalConnection   held,
                                                     TerminalConnection   active)
                                                    throws InvalidArgumentException,
                                                           InvalidStateException,
                                                           MethodNotSupportedException,
                                                           PrivilegeViolationException,
                                                           ResourceUnavailableException
    {
        // Null arguments throw InvalidStateException, while connections that do not belong to this
        // terminal throw InvalidArgumentException.
        if( myProvider.getState() != Provider.IN_SERVICE )
           throw( new ProviderUnavailableException( 161 ) );
	if( held == null )
            throw( new InvalidStateException( this, 5, 69, ExceptDesc.ExDes.getExDes(4010) ) );
        if( active == null )
            throw( new InvalidStateException( this, 5, 69, ExceptDesc.ExDes.getExDes(4011) ) );

        // check that the term connections given us are associated with this
        // terminal and meet the criteria indicated in the API

        CSATerminalConnection myTC[] = (CSATerminalConnection[])this.getTerminalConnections();
        boolean foundHeld = false;
        boolean foundActive = false;
        if( myTC != null )
        for( int i = 0; i < myTC.length; i++ )
        {
            // Each argument must equal one of this terminal's current connections.
            if( held.equals( myTC[i] ))
                foundHeld = true;
            if( active.equals( myTC[i] ) )
                foundActive = true;
        }
        if( foundHeld == false )
            throw( new InvalidArgumentException( ExceptDesc.ExDes.getExDes(4012) ) );
        if( foundActive == false )
            throw( new InvalidArgumentException( ExceptDesc.ExDes.getExDes(4012) ) );
        // for both held and active get the call from term connections for calls
        CSATerminalConnection heldTC = (CSATerminalConnection)held;
        CSATerminalConnection activeTC = (CSATerminalConnection)active;
        // States are checked only after membership, so a connection from another terminal always
        // gets InvalidArgumentException.
        if( heldTC.getCallControlState() != 98 )
            throw( new InvalidStateException( this, 5, heldTC.getCallControlState(), ExceptDesc.ExDes.getExDes(4008) ) );
        if( activeTC.getCallControlState() != 99 && activeTC.getCallControlState() != 97 )
            throw( new InvalidStateException( this, 5, activeTC.getCallControlState(), ExceptDesc.ExDes.getExDes(4009) ) );
        CSACall callOne = (CSACall)held.getConnection().getCall();
        CSACall callTwo = (CSACall)active.getConnection().getCall();
        // Each call is sent together with the address it appears on.
        CSAAddress myAddr = (CSAAddress)held.getConnection().getAddress();   // the address of the held call
        CSAAddress addrTwo = (CSAAddress)active.getConnection().getAddress(); // the address that the other call is on
        // Send the alternate request with both call and address ids
        AlternateRequest  altCall = new AlternateRequest( myProvider,
                                                          myTerminalID,
                                                          callOne.getCallID(),
                                                          myAddr.getAddressID(),
                                                          callTwo.getCallID(),
                                                          addrTwo.getAddressID() );
         myProvider.getCommLink().sendRequest( altCall );
         // This blocks until the response arrives, and the active connection passed in is
         // returned.
         altCall.waitForResponse();

        return( active );
    }

    /**
     * None of the pickup forms is supported; each one always throws.
     */
    public TerminalConnection pickup( Connection c, Address a )
        throws InvalidArgumentException,
               InvalidStateException,
               MethodNotSupportedException,
               PrivilegeViolationException,
               ResourceUnavailableException{
    throw new MethodNotSupportedException();
    }

    public TerminalConnection pickup( TerminalConnection tc, Address a )
        throws InvalidArgumentException,
               InvalidStateException,
               MethodNotSupportedException,
               PrivilegeViolationException,
               ResourceUnavailableException{
    throw new MethodNotSupportedException();
    }

    public TerminalConnection pickup( Address a1, Address a2 )
        throws InvalidArgumentException,
               InvalidStateException,
               MethodNotSupportedException,
               PrivilegeViolationException,
               ResourceUnavailableException{
    throw new MethodNotSupportedException();
    }

    public TerminalConnection pickupFromGroup( String group, Address a )
        throws InvalidArgumentException,
               InvalidStateException,
               MethodNotSupportedException,
               PrivilegeViolationException,
               ResourceUnavailableException{
    throw new MethodNotSupportedException();
    }
    public TerminalConnection pickupFromGroup( Address a )
        throws InvalidArgumentException,
               InvalidStateException,
               MethodNotSupportedException,
               PrivilegeViolationException,
               ResourceUnavailableException{
    throw new MethodNotSupportedException();
    }

//////////////////////////////////////////////////////////////////////
///             A G E N T    T E R M I N A L    A P I            ///
//////////////////////////////////////////////////////////////////////

    //---------------------------------------------------------------------------------------------
    // addAgent(Address agentAddr, ACDAddress acdAddr, int role, String agentID, String agentPassword)
    //  Returns an existing matching agent, otherwise asks CSA to add the agent.
    //---------------------------------------------------------------------------------------------
        public synchronized Agent addAgent( Address agentAddr,
	                                    ACDAddress acdAddr,
	                                    int role,
	                                    String agentID,
	                                    String agentPassword )
					  throws ResourceUnavailableException,
					         InvalidStateException,InvalidArgumentException
        {
            long  addressID, acdAddressID;
            if( myProvider.getState() != Provider.IN_SERVICE )
               throw( new ProviderUnavailableException( 161 ) );
            // At least one of acdAddr and agentID is required. With agentID null and acdAddr
            // given, the method goes on with a null id.
            if( null == acdAddr && null == agentID )
               throw( new InvalidArgumentException( ExceptDesc.ExDes.getExDes(4013) ) );
            try {
                // Upper case keeps matching in line with getAgent.
                agentID = agentID.toUpperCase(); // case insensitive agentID
            } catch (Exception e) {}
            // first  make sure that we are not configured for dynamic terminal
            if( _isDynamic )
               throw( new InvalidArgumentException( ExceptDesc.ExDes.getExDes(4006) ) );

            // Now find out a valid agent address...
            if( !myProvider.isValidAddress( (CSAAddress)agentAddr ) )
                throw( new InvalidArgumentException( ExceptDesc.ExDes.getExDes(4001) ) );              
            // The casts require CSAAddress instances; any other Address implementation throws
            // ClassCastException before the validity check.
            addressID = ((CSAAddress)agentAddr).getAddressID();
            // Without an ACD address the id is 0, the same convention getAgent uses.
            if( null != acdAddr )
            {
               if( !((CSAAddress)acdAddr).isACDAddress() || 
                   !myProvider.isValidAddress( (CSAAddress)acdAddr ) )
                    throw( new InvalidArgumentException( ExceptDesc.ExDes.getExDes(4002) ) );
               acdAddressID = ((CSAAddress)acdAddr).getAddressID();
            }
            else
                acdAddressID = 0;

            // An agent that already exists on this terminal is returned as is
            Enumeration agents = myAgents.elements();
	    CSAAgent    agent;
            
		// An agent that already matches is returned before the role is checked, so an invalid role
		// is not rejected in that case.
		while( agents.hasMoreElements() )
                {
                    agent = (CSAAgent)agents.nextElement();
                    if( agent.equalsAgent( agentID, myTerminalID, addressID, acdAddressID) )
                    {
			return( agent );
                    }
                }
            
            // Only roles 1, 3 and 4 are accepted. Any other role throws without sending a request.
            switch( role )
            {
	        case 1:
	        case 3:
	        case 4:
                TerminalRequest cmdAddTerminal = 
                    new AddAgentRequest( myProvider, myTerminalID,
                                         addressID, acdAddressID, agentID, agentPassword, role);
	        myProvider.getCommLink().sendRequest( cmdAddTerminal );
                // This blocks until CSA answers.
                cmdAddTerminal.waitForResponse();
	            break;
	        default:
	          throw( new InvalidArgumentException( ExceptDesc.ExDes.getExDes(4003) ) );
	      }
              // Returns the matching agent from either list, or builds and registers one with the
              // given role.
              return( getAgent( agentID, addressID, acdAddressID, role ) );
        }


    //---------------------------------------------------------------------------
    // removeAgent  ...remove an agent associated with this terminal
    //---------------------------------------------------------------------------
    public synchronized void removeAgent( Agent agent )
	    throws InvalidStateException,
	           InvalidArgumentException
    {
            if( myProvider.getState() != Provider.IN_SERVICE )
               throw( new ProviderUnavailableException( 161 ) );            
            // first  make sure that we are not configured for dynamic terminal
            if( _isDynamic )
               throw( new InvalidArgumentException( ExceptDesc.ExDes.getExDes(4007) ) );
	    // Only agents on the known list are accepted; an agent found only on the removed list is
	    // rejected.
	    if( myAgents.contains( agent ) == false )
		throw( new InvalidArgumentException( ExceptDesc.ExDes.getExDes(4004) ) );

            // Stays 0 when the agent has no ACD address, matching addAgent.
            long acdAddrID=0;
            CSAAddress acdAddr = ((CSAAddress)(agent.getACDAddress()));

            // the ACD address id stays 0 when the agent has no ACD address
            if( null != acdAddr )
                acdAddrID = acdAddr.getAddressID();
            TerminalRequest cmdRemoveTerminal =
                       new RemoveAgentRequest( myProvider, myTerminalID,
                                               ((CSAAddress)(agent.getAgentAddress())).getAddressID(),
                                                acdAddrID,
                                                agent.getAgentID());

            myProvider.getCommLink().sendRequest(cmdRemoveTerminal);
            // This blocks until the response arrives. Only then is the agent set to state 2; it is
            // not taken off myAgents here.
            cmdRemoveTerminal.waitForResponse();
            ((CSAAgent)agent).setAgentState( 2, false );
     
    }
 

    //---------------------------------------------------------------------------  
    // getAgents() ....  
    //   Get the agents associated with this terminal
    //---------------------------------------------------------------------------  
    public Agent[] getAgents()
    {
        // Returns null rather than an empty array when there are no agents.
        if( 0 == myAgents.size() )
            return( null );
        Vector cloned = (Vector)myAgents.clone();
        Agent agentCopy[] = new Agent[ cloned.size() ];
        cloned.copyInto( agentCopy );
        cloned = null;
        return( agentCopy );
    }
    
    //---------------------------------------------------------------------------  
    // setAgents() ....  
    //   Not supported.
    //---------------------------------------------------------------------------  
    public void setAgents( Agent agents[] )
	 throws MethodNotSupportedException
    {
        throw( new MethodNotSupportedException() );
    }

} // end class
