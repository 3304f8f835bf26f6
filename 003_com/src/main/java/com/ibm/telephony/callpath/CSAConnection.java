package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Vector;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.capabilities.ConnectionCapabilities;

/**
 * Defines a CSA Call Connection.<p>
 *
 * A CSA Connection is a combination of the connection in the
 * switch for this call and the local JTAPI mirror of the connection.
 */
class CSAConnection implements Connection
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";
    /**
     * Holds the local mirror code (80 to 90 in getState), not a JTAPI constant. getState
     * translates it. The starting value 80 reads as IDLE.
     */
    int         myState        = 80;   // local idle state
    private     CSACall     myCall;
    private     CSAAddress  myAddress;
    /**
     * The ID the switch assigned for this call. It differs from myAddress.getAddressID(), which is
     * what disconnect sends.
     */
    private     long        myAddressID;
    private     CSAProvider myProvider;
         /**
          * Must hold only CSATerminalConnection objects, because getTerminalConnection and
          * setState cast every element. The initial capacity is 4, growing by 2.
          */
         Vector      myTerminalConnections   = new Vector( 4, 2 );

    /**
     * Constructor for the local mirror Connection object
     * 
     * @param call        : The call this Connection is associated with
     * @param address     : The Address this connection terminates on for this call.
     * @param callSession : The Address ID assigned by the switch
     */
    CSAConnection(CSACall call, CSAAddress address, long callSession)
    {
        myCall      = call;
        myAddress   = address;
        myAddressID = callSession;
        // A null call throws NullPointerException here. A provider that is not a CSAProvider
        // throws ClassCastException.
        myProvider  = (CSAProvider)myCall.getProvider();
    }

    /**
     * Returns a string representation of this Connection.
     *
     *  @return The string representation of the connection object
     */
    public String toString()
    {
        String retval = "\n   +++++++++++++++ Connection +++++++++++++\n";
        String theState;

        // Uses the translated JTAPI state, so a raw code of 86 prints as CONNECTED.
        switch ( getState() )
        {
            case Connection.IDLE:
                theState = "IDLE";
                break;
            case Connection.INPROGRESS:
                theState = "INPROGRESS";
                break;
            case Connection.ALERTING:
                theState = "ALERTING";
                break;
            case Connection.CONNECTED:
                theState = "CONNECTED";
                break;
            case Connection.DISCONNECTED:
                theState = "DISCONNECTED";
                break;
            case Connection.FAILED:
                theState = "FAILED";
                break;
            case Connection.UNKNOWN:
                theState = "UNKNOWN";
                break;
            default:
                theState = "????";
        }

        retval = new StringBuffer().append(retval).append("   +  Core State: . . . . . . . ").append(theState).append("\n").toString();
        retval = new StringBuffer().append(retval).append("   +  Address:  . . . . . . . . ").append(((Address)myAddress).getName()).append("\n").toString();

        // Any failure while reading the provider name is swallowed, so toString still returns and
        // just leaves out the Provider line.
        try
        {
            retval = new StringBuffer().append(retval).append("   +  Provider: . . . . . . . . ").append(((Address)myAddress).getProvider().getName()).append("\n").toString();
        }
        catch ( Exception e ) {}

        // If we told the provider we wanted debug info, we'll tell the object.
        if ( ((CSAProvider)(myAddress.getProvider())).isDebugOn() )
        {
            // These internal values are printed only when debug is on for the address's provider.
            // IDs are shown in hex with a 0x prefix.
            retval = new StringBuffer().append(retval).append("   +  Address ID: . . . . . . . 0x").append(Long.toHexString( myAddressID )).append("\n").toString();
            retval = new StringBuffer().append(retval).append("   +  Call ID:  . . . . . . . . 0x").append(Long.toHexString( myCall.getCallID() )).append("\n").toString();
            retval = new StringBuffer().append(retval).append("   +  Number of TermConnects: . ").append(Integer.toString( myTerminalConnections.size() )).append("\n").toString();
        }

        retval = new StringBuffer().append(retval).append("   ++++++++++++++++++++++++++++++++++++++++").toString();

        return retval;
    }

    /**
     * Determines if this Connection contains a
     * TerminalConnection which is the same as the one
     * passed in as an argument
     *
     * @param terminalConnection  
     *
     * @return true if the Connection contains the TerminalConnection. 
     */
    boolean containsTerminalConnection( TerminalConnection terminalConnection )
    {
        return myTerminalConnections.contains( terminalConnection );
    }

    /**
     * Finds a specific TerminalConnection that has the TerminalID passed.
     *
     * @param terminalID  
     *
     * @return CSATerminalConnection if found, null if not
     */
    CSATerminalConnection getTerminalConnection( long terminalID )
    {
        // Linear search that returns the first match. It returns null when nothing matches or the
        // vector is empty.
        CSATerminalConnection theTC;
        // Loop through our vector of TermConnects checking the TerminalID
        // for each.
        Enumeration tcVector = myTerminalConnections.elements();

        while ( tcVector.hasMoreElements() )
        {
            theTC = (CSATerminalConnection)tcVector.nextElement();
            if ( theTC.getTerminalID() == terminalID )
            {
                return theTC;
            }
        }
        return null;
    } // End getTerminalConnection

    /**
     * Get the Address Object ID that was assigned
     * by the switch to this Connection
     *
     * @return the AddressID
     */
    long getAddressID()
    {
        return myAddressID;
    }

    /**
     * Sets the local CSA state of this Connection.
     * On disconnect the Connection is removed from its Call
     * and all of its TerminalConnections are dropped.
     *
     * @param newState  
     */
    void setState( int newState )
    {
        // The new code is stored before any side effect. Only 89 (DISCONNECTED in getState)
        // triggers cleanup, and other values are just stored.
        myState = newState;
        switch ( myState )
        {
            // The connection is removed from its call first. Each terminal connection is then set
            // to 68 while still listed, and only after that is the vector cleared.
            case 89:    // disconnected
                // Remove us as a Connection from our Call...
                myCall.deleteConnection( this );

                // If we have TermConnects, we remove them too
                if ( !myTerminalConnections.isEmpty() )
                {
                    // Setting 89 a second time calls deleteConnection again but skips this loop,
                    // because the vector is already empty.
                    Enumeration tcList = myTerminalConnections.elements();

                    while ( tcList.hasMoreElements() )
                    {
                        ((CSATerminalConnection)(tcList
                                .nextElement())).setState( 68 );
                    }
                    // Make an empty vector...
                    myTerminalConnections.removeAllElements();
                }
                break;
        }
    }

    /**
      * Add a CSATerminalObject to this Connection object.
      *
      * @param newTermConnect  
      */
    void addTerminalConnection( CSATerminalConnection newTermConnect )
    {
        // No duplicate check. Adding the same object twice leaves two entries, and
        // removeTerminalConnection removes only the first one.
        myTerminalConnections.addElement( newTermConnect );
    }

    /**
     * Removes a TerminalConnection from this Connection.
     *
     * @param termConn  
     */
    void removeTerminalConnection( CSATerminalConnection termConn )
    {
        // Has no effect if the object is not in the vector.
        myTerminalConnections.removeElement( termConn );
    }

    /**
     * Allows access to the provider that created this connection
     *
     * @return The Provider.
     */
    CSAProvider getProvider()
    {
        return myProvider;
    }

    /**
     * Returns the myState field.  This is the "local" mirror state.
     */
    private int getCCState()
    {
        // The raw local code, unlike getState, which maps it to a JTAPI constant.
        return myState;
    }

    /**
     * Returns the state of this javax.telephony.Connection
     *
     * @return The javax.telephony.Connection state.
     *
     * @see Connection#IDLE
     * @see Connection#INPROGRESS
     * @see Connection#ALERTING
     * @see Connection#CONNECTED
     * @see Connection#DISCONNECTED
     * @see Connection#FAILED
     * @see Connection#UNKNOWN
     */
    public int getState()
    {
        // Translate the local CSA state to a real JTAPI Connection state.
        switch ( myState )
        {
            // Several local codes share one JTAPI state: 81 and 82 are INPROGRESS, and 84 through
            // 88 are CONNECTED. Any unlisted code, including 68, reads as UNKNOWN.
            case 80:
                return javax.telephony.Connection.IDLE;
            case 81:
            case 82:
                return javax.telephony.Connection.INPROGRESS;
            case 83:
                return javax.telephony.Connection.ALERTING;
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
                return javax.telephony.Connection.CONNECTED;
            case 89:
                return javax.telephony.Connection.DISCONNECTED;
            case 90:
                return javax.telephony.Connection.FAILED;
            default:
                return javax.telephony.Connection.UNKNOWN;
        }
    }

    /**
     * Returns the Call that this connection is a member of.
     *
     * @return The javax.telephony.Call this is a part of. 
     */
    public Call getCall()
    {
        return (Call)myCall;
    }

    /**
     * Returns the Address from which this connection
     * was created.
     *
     * @return The javax.telephony.Address this is a part of. 
     */
    public Address getAddress()
    {
        return (Address)myAddress;
    }

    /**
     * Gets a snapshot of the TerminalConnections for this
     * Connection.
     *
     * @return array of all TerminalConnections for this Connection, or null if there are none
     */
    public synchronized TerminalConnection[] getTerminalConnections()
    {
        // If the provider is OOS, we can't even do this.
        if ( ((Connection) this).getCall().getProvider().getState() != javax.telephony.Provider.IN_SERVICE )
        {
            // Checked before anything else. Any provider state other than IN_SERVICE throws the
            // unchecked ProviderUnavailableException.
            throw new ProviderUnavailableException( 161 );
        }

        if ( myTerminalConnections.size() == 0 )
        {
            // Returns null rather than an empty array, so callers must check for null.
            return null;
        }
        // The array is copied from a clone, so later changes to the vector do not affect it. The
        // runtime type is CSATerminalConnection[], so storing any other TerminalConnection type in
        // it throws ArrayStoreException.
        Vector termConnCopy = (Vector)myTerminalConnections.clone();
        TerminalConnection[] rList = new CSATerminalConnection[termConnCopy.size()];

        termConnCopy.copyInto( rList );
        termConnCopy = null;
        return rList;
    }

    /**
     * Disconnects this Connection object from the telephone
     * call it represents.
     */
    public synchronized void disconnect()
                             throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException, InvalidStateException
    {
        // If the provider is OOS, we can't even do this.
        if ( ((Connection) this).getCall().getProvider().getState() != javax.telephony.Provider.IN_SERVICE )
        {
            // The provider must be IN_SERVICE before the connection state is even checked.
            throw new ProviderUnavailableException( 161 );
        }

        // Check the Core state of the Connection
        switch ( getState() )
        {
            // Disconnect is allowed only from INPROGRESS, ALERTING, CONNECTED or FAILED. IDLE,
            // DISCONNECTED and UNKNOWN throw InvalidStateException with the current JTAPI state.
            case javax.telephony.Connection.INPROGRESS:
            case javax.telephony.Connection.ALERTING:
            case javax.telephony.Connection.CONNECTED:
            case javax.telephony.Connection.FAILED:

                // Make the disconnect request, there's no data to send
                ConnectionRequest dcRequest = new DisconnectRequest( myProvider, myCall.getCallID(), myAddress.getAddressID() );

                // The request carries the call ID and the address's own ID, not myAddressID. This
                // object's lock is held while waiting for the response, so getTerminalConnections
                // on this connection blocks until it returns.
                myProvider.getCommLink().sendRequest( dcRequest );

                // Wait for the response...
                dcRequest.waitForResponse();
                break;
            default:
                // The operation isn't allowed in the current state of the Connection (2: connection object)
                throw new InvalidStateException( this, 2, getState() );
        }
    } // End Disconnect Connection

    /**
     * Returns the connection capabilities reported by the provider.
     *
     * @return the connection capabilities, or null if they can't be obtained.
     */
    public ConnectionCapabilities getCapabilities()
    {
        try
        {
            // Any exception from the provider gives null, so callers cannot tell a failure apart
            // from no capabilities.
            return myProvider.getConnectionCapabilities();
        }
        catch ( Exception e )
        {
            return null;
        }
    }

    /**
     * Returns the same capabilities as getCapabilities(),
     * regardless of the terminal and address passed.
     *
     * @param terminal  
     * @param address   
     *
     * @return The javax.telephony.capabilities.ConnectionCapabilities.
     */
    public ConnectionCapabilities getConnectionCapabilities( Terminal terminal, Address address )
                                  throws InvalidArgumentException
    {
        // terminal and address are ignored and never checked, so InvalidArgumentException is never
        // thrown here.
        return getCapabilities();
    }
} // End Connection class
