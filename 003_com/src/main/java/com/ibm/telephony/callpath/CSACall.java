/*
 * Models one telephony call for the javax.telephony (JTAPI) core, call-control and call-center
 * interfaces. It keeps a core state and a separate call-center state, the call's connections and
 * trunks, its calling, called and last-redirected addresses, and its registered observers. Public
 * methods check the provider and call state, send a request object over the provider's comm link
 * and block in waitForResponse. The resulting changes come back through package methods such as
 * createConnection, setState and putEvents. Events for observers are queued in vectors and handed
 * to the provider's ObserverHandler, and putEvents, under callLock, also applies delayed removals,
 * observer moves and deferred invalidation.
 */
package com.ibm.telephony.callpath;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.CallCenterCall;
import javax.telephony.callcenter.CallCenterTrunk;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.capabilities.CallCapabilities;

/**
 * Core JTAPI state and call-center state are tracked separately but move together: each branch of
 * the constructor and of setState writes both fields.
 */
class CSACall implements Call,
    CallControlCall,
    CallCenterCall {

    public static final String copyright = "(c) Copyright IBM Corporation 1998.";
    private CSAProvider myProvider;
    /**
     * Holds Call.IDLE, Call.ACTIVE or Call.INVALID. Call-center states 112 and 113 both pair with
     * IDLE, 114 with ACTIVE and 115 with INVALID.
     */
    private int myState;
    private int myCallCenterState;
    /**
     * Identifies this call to the provider: it is the key for removeCall and is carried by every
     * request this class sends.
     */
    private long myCallID;
    private ObserverHandler providerObserverHandler;
    /**
     * Calling, called and last-redirected addresses. For dynamic addresses each setter and the
     * INVALID teardown keep the address's matching usage counter balanced, one increment per
     * assignment and one decrement per release.
     */
    private CSAAddress _callingAddress = null;
    private CSAAddress _calledAddress = null;
    private CSAAddress _lastRedirectedAddress = null;
    /**
     * Cached flags for conference and transfer. They are updated only after the matching set
     * request's waitForResponse returns and are never read back from the server.
     */
    private boolean conferenceEnabled = false;
    private boolean transferEnabled = false;
    /**
     * Set by putEvents from its invalid_Event argument. When true, setState(INVALID) omits its own
     * CSACallInvalidEv and putEvents invalidates the call.
     */
    private boolean invalidEventSent = false;
    /**
     * Last application object accepted by setApplicationDataObject. It is compared with new values
     * so that unchanged data raises no event, and its presence adds an app-data event to
     * snapshots.
     */
    private Object applData = null;
    /**
     * Set to null when the call is invalidated, which is why addTrunk, removeTrunks, getTrunk and
     * getTrunks check for null before touching it.
     */
    private Vector myTrunks = new Vector(2, 2);
    private Vector myConnections = new Vector(4, 2);
    /**
     * Keyed by CallObserver. Each key's elements are the objects on whose behalf that observer was
     * added, with this call used as the element for direct registrations. A true result from
     * addElementToKey is what triggers a snapshot or a server request.
     */
    private HashVector myCallObservers = new HashVector(11, (float) 0.9, 4, 4);
    /**
     * Observers registered with snapshot=true. They receive the next non-null snapshotEvents
     * vector given to putEvents, after which the list is cleared.
     */
    private Vector snapshotObservers = new Vector(4, 2);
    /**
     * Removals requested with delayed=true, keyed by observer in the same way as myCallObservers.
     * They are applied in putEvents after that call's events are delivered.
     */
    private HashVector delayedObservers = new HashVector(11, (float) 0.9, 4, 4);
    /**
     * Raised by deleteConnection and consumed by putEvents, so that invalidation happens only
     * after the pending events have been sent.
     */
    boolean setStateInvalidDelayed = false;
    /**
     * Schedule and callback number recorded by enqueue. They are read back by getScheduledTime,
     * getRemainingScheduleTime and getDestinationNumber.
     */
    private Date scheduledTime = null;
    private String callBackDestination = "";
    private CSAACDAddress myACD;
    /**
     * Binary call key stored by setKey. getKey formats it as text, and addAgentProgressData sends
     * it unchanged, possibly null.
     */
    private byte[] myCeoCallId = null;
    /**
     * Separate monitor from the object lock used by the synchronized methods. putEvents holds it
     * while delivering, so getState waits for delivery in progress.
     */
    private CSACallLock callLock = new CSACallLock();

    // Call center states: 112 idle, 113 pending, 114 active, 115 invalid
    CSACall(CSAProvider in_myProvider, int in_State, long newCallID) {
        // Both the plain JTAPI value and the call-center value are accepted. For example, 113
        // yields IDLE with a pending call-center state, and an unlisted value leaves both fields
        // at their default of 0.
        myProvider = in_myProvider;
        switch (in_State) {
        case Call.IDLE:
        case 112:
            myState = Call.IDLE;
            myCallCenterState = 112;
            break;
        case Call.ACTIVE:
        case 114:
            myCallCenterState = 114;
            myState = Call.ACTIVE;
            break;
        case 113:
            myCallCenterState = 113;
            myState = Call.IDLE;
            break;
        }
        myCallID = newCallID;
        // The observer handler is fetched once here and reused for every event batch this call
        // sends.
        providerObserverHandler = myProvider.getObserverHandler();
    }

    long getCallID() {
        return myCallID;
    }

    /**
     * IDLE, ACTIVE, 112, 113 and 114 only rewrite the two state fields. INVALID or 115 also tears
     * the call down, but only on the first transition, because the teardown is skipped once
     * myState is already INVALID.
     */
    void setState(int newState) {
        switch (newState) {
        case Call.IDLE:
            myCallCenterState = 112;
            myState = newState;
            break;
        case Call.ACTIVE:
            myCallCenterState = 114;
            myState = newState;
            break;
        case Call.INVALID:
        case 115:  {
            // A single event vector is built and the same instance is sent to every observer.
            Vector events = new Vector(2);
            Enumeration keysCallObservers;
            // This guard makes a repeated invalidation harmless: a second call only rewrites the
            // state fields without decrementing counters or sending events again.
            if (myState != Call.INVALID) {
                // Drops the call from the provider's table of calls by ID before its parts are
                // released.
                myProvider.removeCall(myCallID);
                // Releases the usage taken by setCallingAddress and the other setters and clears
                // the field, so these counts are decremented at most once per assignment.
                if (_callingAddress != null && _callingAddress.isDynamic()) {
                    _callingAddress.decrementCallingAddressUsage();
                    _callingAddress = null;
                }
                if (_calledAddress != null && _calledAddress.isDynamic()) {
                    _calledAddress.decrementCalledAddressUsage();
                    _calledAddress = null;
                }
                if (_lastRedirectedAddress != null && _lastRedirectedAddress.isDynamic()) {
                    _lastRedirectedAddress.decrementLastRedirectedAddressUsage();
                    _lastRedirectedAddress = null;
                }
                // Connections are disconnected from an array copy rather than the live vector, so
                // any change made to myConnections while a connection disconnects cannot disturb
                // the loop.
                if (!myConnections.isEmpty()) {
                    Object[] connArray;
                    connArray = new Object[myConnections.size()];
                    myConnections.copyInto(connArray);
                    for (int i =0; i<connArray.length; i++) {
                        ((CSAConnection) connArray[i]).setState(Connection.DISCONNECTED);
                    }
                }
                // The vector is emptied even though each connection was told to disconnect, so the
                // invalid call holds no connections afterwards.
                myConnections.removeAllElements();
                // Trunks are set to state 1, the same value createSnapshot reports as a
                // trunk-invalid event, then released. Nulling the vector makes the later trunk
                // methods no-ops.
                if (myTrunks != null) {
                    Enumeration trunkElements = myTrunks.elements();
                    while (trunkElements.hasMoreElements()) {
                        ((CSACallCenterTrunk) trunkElements.nextElement()).setState(1);
                    }
                    myTrunks.removeAllElements();
                    myTrunks = null;
                }
                
                keysCallObservers = myCallObservers.keys();
                
                // The call-invalid event is skipped when putEvents was told one had already been
                // sent. The observation-ended event is always included.
                if (!invalidEventSent) {
                    events.addElement(new CSACallInvalidEv(this, 100, 16, this));
                }
                events.addElement(new CSACallObservationEndedEv(this, 100, 16, this, this));
                    
                // Each observer receives the batch and is then dropped completely, including every
                // object it had been added for.
                while (keysCallObservers.hasMoreElements()) {
                    CallObserver keyCallObserver = (CallObserver) keysCallObservers.nextElement();
                    providerObserverHandler.sendEvents(1, keyCallObserver, events);
                    // no longer an observer of this call
                    myCallObservers.removeKey(keyCallObserver);
                }
            }
            myCallCenterState = 115;
            myState = Call.INVALID;
            }
            break;
        case 112:
            myCallCenterState = 112;
            myState = Call.IDLE;
            break;
        case 113:
            myCallCenterState = 113;
            myState = Call.IDLE;
            break;
        case 114:
            myCallCenterState = newState;
            myState = Call.ACTIVE;
            break;
        }
    }

    /**
     * The old dynamic address is released before the new one is resolved. If the same ID is passed
     * again, its counter goes down and back up, for a net change of zero. A script for which
     * getAddressObj returns null (such as 153) clears the calling address.
     */
    void setCallingAddress(long addressID, int in_script, String address) {
        if (_callingAddress != null && _callingAddress.isDynamic()) {
            _callingAddress.decrementCallingAddressUsage();
        }
        _callingAddress = getAddressObj(addressID, in_script, address);
        if (_callingAddress != null && _callingAddress.isDynamic())
            _callingAddress.incrementCallingAddressUsage();
    }

    /**
     * Same release, resolve and retain sequence as setCallingAddress, applied to the called
     * address and its own usage counter.
     */
    void setCalledAddress(long addressID, int in_script, String address) {
        if (_calledAddress != null && _calledAddress.isDynamic()) {
            _calledAddress.decrementCalledAddressUsage();
        }
        _calledAddress = getAddressObj(addressID, in_script, address);
        if (_calledAddress != null && _calledAddress.isDynamic()) 
            _calledAddress.incrementCalledAddressUsage();
    }

    /**
     * Same sequence again for the last-redirected address and its counter.
     */
    void setLastRedirectedAddress(long addressID, int in_script, String address) {
        if (_lastRedirectedAddress != null && _lastRedirectedAddress.isDynamic()) {
            _lastRedirectedAddress.decrementLastRedirectedAddressUsage();
        }
        _lastRedirectedAddress = getAddressObj(addressID, in_script, address);
        if (_lastRedirectedAddress != null && _lastRedirectedAddress.isDynamic()) 
            _lastRedirectedAddress.incrementLastRedirectedAddressUsage();
    }

    /**
     * Linear scan of the call's connections that returns the address of the first connection whose
     * address ID matches, or null if none does.
     */
    CSAAddress isAddressInCall(long addressID) {
        CSAAddress _address;
        Enumeration address_enum = myConnections.elements();
        while (address_enum.hasMoreElements()) {
            _address = (CSAAddress) ((CSAConnection) address_enum.nextElement()).getAddress();
            if (_address.getAddressID() == addressID)
                return _address;
        }
        return null;
    }

    /**
     * Linear search by address ID. createConnection relies on it to keep at most one connection
     * per address on the call.
     */
    CSAConnection getConnection(long addressID) {
        CSAConnection _connection;
        Enumeration connection_enum = myConnections.elements();
        while (connection_enum.hasMoreElements()) {
            _connection = (CSAConnection) connection_enum.nextElement();
            if (_connection.getAddressID() == addressID)
                return _connection;
        }
        return null;
    }

    /**
     * Idempotent per address ID: an existing connection is returned unchanged. getAddressObj
     * returns non-null only for scripts 32 and 48, so when the address resolves, the switch below
     * always creates a call-control or ACD connection.
     */
    CSAConnection createConnection(long addressID, int in_script, String address) {
        CSAAddress _address = null;
        CSAConnection _connection = null;
        
        CSAConnection connection = getConnection(addressID);
        if (connection != null)
            return connection;
        _address = getAddressObj(addressID, in_script, address);
        if (_address == null)
            return null;
        switch (in_script) {
        case 32:
            _connection = new CSACallControlConnection(this, _address, addressID);
            break;
        case 48: 
            _connection = new CSAACDConnection(this, _address, addressID);
            break;
        }
        myConnections.addElement(_connection);
        // The connection is registered both in this call and in its address, so both sides can
        // find it.
        _address.addConnection(this, _connection);
        // The first connection added to an IDLE call makes it ACTIVE, which also sets call-center
        // state 114. A pending (113) call is IDLE too, so it also becomes 114 here.
        if (myState == Call.IDLE)
            setState(Call.ACTIVE);
        return _connection;
    }

    /**
     * Connections not on this call are ignored. The connection is detached from its address and
     * from the call, and the call may then be marked for deferred invalidation.
     */
    void deleteConnection(CSAConnection connection) {
        Enumeration address_enum;
        Enumeration callObservers;
        boolean dynamic = false;
        boolean addressObservers = false;
        CSAAddress address;

        if (!myConnections.contains(connection))
            return;

        address = (CSAAddress) connection.getAddress();
        if (address != null)
            address.deleteConnection(this, connection);
        myConnections.removeElement(connection);
        // With no connections left, invalidation is only flagged and putEvents performs it after
        // delivering its events.
        if (myConnections.isEmpty())
            // Remove Call
            setStateInvalidDelayed = true;
        else {
            // Despite its name, the flag is set when a remaining connection is on a non-dynamic
            // address, and such a connection keeps the call alive.
            address_enum = myConnections.elements();
            while (address_enum.hasMoreElements() && !dynamic) {
                CSAAddress myAddress = (CSAAddress) ((CSAConnection) address_enum.nextElement()).getAddress();
                if (!myAddress.isDynamic()) {
                    dynamic = true;
                }
            }
            // If only dynamic addresses remain, the call survives only when some observer key
            // lists this call among its elements, meaning the observer was added on the call
            // itself.
            if (!dynamic) {
                callObservers = myCallObservers.keys();
                while (callObservers.hasMoreElements() && !dynamic) {
                    if (myCallObservers.containsElementAtKey(callObservers.nextElement(), this))
                        addressObservers = true;
                }
            }
            if (!dynamic && !addressObservers)
                // Remove Call
                setStateInvalidDelayed = true;
        }
    }
    
    /**
     * Finds the connection for the address first, so an address that is not on the call yields
     * null before any terminal is looked up.
     */
    CSATerminalConnection getTerminalConnection(long terminalID, long addressID) {
        Enumeration tconn_enum;
        CSAConnection connection;
        
        tconn_enum = myConnections.elements();
        connection = getConnection(addressID);
        if (connection == null)
            return null;
        return connection.getTerminalConnection(terminalID);
    }
    
    /**
     * Script 409 returns null without creating anything. Otherwise the terminal is resolved as
     * provider terminal, then existing dynamic terminal, then a new dynamic terminal, and an
     * existing terminal connection is reused rather than duplicated.
     */
    CSATerminalConnection createTerminalConnection(long terminalID, long addressID, int in_script, String terminalName) {
        
        CSATerminal _terminal;
        CSATerminalConnection tConn = null;
        CSAAddress _tempAddress;
        CSAConnection conn = getConnection(addressID);
        if (conn == null)
            return null;
        switch (in_script) {
        case 409:
            break;
        default:
            _terminal = myProvider.getTerminal(terminalID);
            if (_terminal == null) {
                _terminal = myProvider.getDynamicTerminal(terminalID);
                if (_terminal == null) {
                    // A newly created dynamic terminal is linked in both directions to the
                    // provider's static address for this ID, if one exists. Dynamic addresses are
                    // not linked here.
                    _terminal = myProvider.createDynamicTerminal(terminalName, terminalID);
                    _tempAddress = myProvider.getAddress(addressID);
                    if (_tempAddress != null) {
                        _tempAddress.addTerminal(_terminal);
                        _terminal.addAddress(_tempAddress);
                    }
                }
            }
            tConn = conn.getTerminalConnection(terminalID);
            if (tConn == null) {
                // The new terminal connection is registered with its connection and with the
                // terminal, keyed by this call, so both sides can find it.
                tConn = new CSATerminalConnection(conn, _terminal, terminalID);
                conn.addTerminalConnection(tConn);    
                _terminal.addTerminalConnection(tConn, this);
            }
            break;
        }
        return tConn;
    }

    /**
     * Empties the trunk list but keeps the vector, so trunks can be added again. After
     * invalidation this does nothing.
     */
    void removeTrunks() {
        if (myTrunks != null)
            myTrunks.removeAllElements();
    }

    /**
     * Ignored after invalidation, when myTrunks is null.
     */
    void addTrunk(CSACallCenterTrunk trunk) {
        if (myTrunks != null)
            myTrunks.addElement(trunk);
    }

    /**
     * Lookup order for each script is provider address, then an existing dynamic address, then a
     * newly created dynamic address. Script 32 uses plain addresses and 48 uses ACD addresses; 153
     * and any other script give null.
     */
    CSAAddress getAddressObj(long addressID, int in_script, String address) {
        CSAAddress returnAddress = null;
        switch (in_script) {
        case 32:
            returnAddress = myProvider.getAddress(addressID);
            if (returnAddress == null) {
                returnAddress = myProvider.getDynamicAddress(addressID);
                if (returnAddress == null)
                    returnAddress = myProvider.createDynamicAddress(address, addressID);
            }
            break;
        case 48:
            returnAddress = myProvider.getACDAddress(addressID);
            if (returnAddress == null) {
                returnAddress = myProvider.getDynamicACDAddress(addressID);
                if (returnAddress == null)
                    returnAddress = myProvider.createDynamicACDAddress(address, addressID);
            }
            break;
        case 153:
            returnAddress = null;
            break;
        }
        return returnAddress;
    }

    /**
     * Builds, for one observer, the events that recreate the call's current state, and sends them
     * as one batch. A call that is IDLE with state 112 produces no events, so nothing is sent.
     */
    void createSnapshot(CallObserver observer) {
        Vector snapshotEvents = new Vector(7, 5);
        Connection[] arrayConnection = null;
        TerminalConnection[] arrayTerminalConnection = null;

        // State changes notifications created based on CallControl states
        int callstate = getState();
        int callCenterCallState = getCallCenterState();
        
        // Events are added in this order: call state, trunks, application data, then each
        // connection followed by its own terminal connections.
        switch (callstate) {
        case Call.IDLE:
            if (callCenterCallState == 113)
                (snapshotEvents).addElement(new CSACallCentCallPendingEv(this, 110, 48, observer));
            break;
        case Call.INVALID:
            (snapshotEvents).addElement(new CSACallInvalidEv(this, 110, 16, observer));
            if (callCenterCallState == 115)
                (snapshotEvents).addElement(new CSACallCentCallInvalidEv(this, 110, 48, observer));
            break;
        case Call.ACTIVE:
            (snapshotEvents).addElement(new CSACallActiveEv(this, 110, 16, observer));
            if (callCenterCallState == 114)
                (snapshotEvents).addElement(new CSACallCentCallActiveEv(this, 110, 16, observer));
            // No null check is needed here: myTrunks is only nulled during invalidation, which
            // also leaves the call INVALID rather than ACTIVE.
            if (!myTrunks.isEmpty()) {
                Enumeration trunkElements;
                trunkElements = myTrunks.elements();
                while (trunkElements.hasMoreElements()) {
                    CSACallCenterTrunk trunk;
                    trunk = (CSACallCenterTrunk) trunkElements.nextElement();
                    switch (trunk.getState()) {
                    case 1:
                        (snapshotEvents).addElement(new CSACallCentTrunkInvalidEv(this, trunk, 110, 16, observer));
                        break;
                    case 2:
                        (snapshotEvents).addElement(new CSACallCentTrunkValidEv(this, trunk, 110, 16, observer));
                        break;
                    }
                }
            }
            
            if (applData != null) {
                (snapshotEvents).addElement(new CSACallCentCallAppDataEv(this, 110, 16, observer));
            }

            // getConnections throws when the provider is not in service or when an ACTIVE call has
            // no connections. The exception is logged and arrayConnection stays null, so the loop
            // below is skipped.
            try {
                arrayConnection = getConnections();
            }
            catch (PlatformException ex) {
                System.out.println("createSnapshot: PlatformException Thrown" + ex);
                ex.printStackTrace();
            }
            catch (Exception ex) {
                System.out.println("createSnapshot: Exception Thrown" + ex);
                ex.printStackTrace();
            }
            for (int j=0; arrayConnection != null && j < arrayConnection.length; j++) {
                (snapshotEvents).addElement(new CSAConnCreatedEv(this, 110, 16, observer, arrayConnection[j]));
                // Call-control connections produce a core connection event plus a call-control
                // event for their state. For example, state 85 gives a connected event and a
                // dialing event that carries the called address name, or null.
                if (arrayConnection[j] instanceof CSACallControlConnection) {
                    switch (((CSACallControlConnection) arrayConnection[j]).getCallControlState()) {
                    case 83:
                        (snapshotEvents).addElement(new CSAConnAlertingEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnAlertingEv(arrayConnection[j], this, 110, 16, observer));
                        break;
                    case 84:
                        (snapshotEvents).addElement(new CSAConnConnectedEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnInitiatedEv(arrayConnection[j], this, 110, 16, observer));
                        break;
                    case 85:
                        (snapshotEvents).addElement(new CSAConnConnectedEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnDialingEv(_calledAddress != null ? _calledAddress.getName() : null, arrayConnection[j], this, 110, 16, observer));
                        break;
                    case 89:
                        (snapshotEvents).addElement(new CSAConnDisconnectedEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnDisconnectedEv(arrayConnection[j], this, 110, 16, observer));
                        break;
                    case 88:
                        (snapshotEvents).addElement(new CSAConnConnectedEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnEstablishedEv(arrayConnection[j], this, 110, 16, observer));
                        break;
                    case 90:
                        (snapshotEvents).addElement(new CSAConnFailedEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnFailedEv(arrayConnection[j], this, 110, 16, observer));
                        break;
                    case 81:
                        (snapshotEvents).addElement(new CSAConnInProgressEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnOfferedEv(arrayConnection[j], this, 110, 16, observer));
                        break;
                    case 82:
                        (snapshotEvents).addElement(new CSAConnInProgressEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnQueuedEv(0, arrayConnection[j], this, 110, 16, observer));
                        break;
                    // Case order does not matter in a Java switch: states 87 and 86 below are
                    // still matched even though they follow default.
                    default:
                        (snapshotEvents).addElement(new CSAConnUnknownEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnUnknownEv(arrayConnection[j], this, 110, 16, observer));
                        break;
                    case 87:
                        (snapshotEvents).addElement(new CSAConnConnectedEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnNetworkAlertingEv(arrayConnection[j], this, 110, 16, observer));
                        break;
                    case 86:
                        (snapshotEvents).addElement(new CSAConnConnectedEv(this, 110, 16, observer, arrayConnection[j]));
                        (snapshotEvents).addElement(new CSACallCtlConnNetworkReachedEv(arrayConnection[j], this, 110, 16, observer));
                        break;
                    // State 80 adds nothing beyond the connection-created event.
                    case 80:
                        break;
                    }
                    try { 
                        arrayTerminalConnection = arrayConnection[j].getTerminalConnections();
                    }
                    catch (PlatformException ex) {
                        System.out.println("createSnapshot: _tconn PlatformException Thrown" + ex);
                        ex.printStackTrace();
                    }
                    catch (Exception ex) {
                        System.out.println("createSnapshot: _tconn Exception Thrown" + ex);
                        ex.printStackTrace();
                    }
                    // Each terminal connection gets a created event, plus a pair of events when
                    // its call-control state is one of the six listed. Any other state adds only
                    // the created event.
                    for (int i = 0; arrayTerminalConnection != null && i < arrayTerminalConnection.length; i++) {
                        (snapshotEvents).addElement(new CSATermConnCreatedEv(this, 110, 16, observer, arrayTerminalConnection[i]));
                        try {
                            switch (((CSATerminalConnection) arrayTerminalConnection[i]).getCallControlState()) {
                            case 100:
                                (snapshotEvents).addElement(new CSATermConnPassiveEv(this, 110, 16, observer, arrayTerminalConnection[i]));
                                (snapshotEvents).addElement(new CSACallCtlTermConnBridgedEv(arrayTerminalConnection[i], this, 110, 16, observer));
                                break;
                            case 97:
                                (snapshotEvents).addElement(new CSATermConnRingingEv(this, 110, 16, observer, arrayTerminalConnection[i]));
                                (snapshotEvents).addElement(new CSACallCtlTermConnRingingEv(arrayTerminalConnection[i], this, 110, 16, observer));
                                break;
                            case 99:
                                (snapshotEvents).addElement(new CSATermConnActiveEv(this, 110, 16, observer, arrayTerminalConnection[i]));
                                (snapshotEvents).addElement(new CSACallCtlTermConnHeldEv(arrayTerminalConnection[i], this, 110, 16, observer));
                                break;
                            case 101:
                                (snapshotEvents).addElement(new CSATermConnPassiveEv(this, 110, 16, observer, arrayTerminalConnection[i]));
                                (snapshotEvents).addElement(new CSACallCtlTermConnInUseEv(arrayTerminalConnection[i], this, 110, 16, observer));
                                break;
                            case 98:
                                (snapshotEvents).addElement(new CSATermConnActiveEv(this, 110, 16, observer, arrayTerminalConnection[i]));
                                (snapshotEvents).addElement(new CSACallCtlTermConnTalkingEv(arrayTerminalConnection[i], this, 110, 16, observer));
                                break;
                            case 103:
                                (snapshotEvents).addElement(new CSATermConnUnknownEv(this, 110, 16, observer, arrayTerminalConnection[i]));
                                (snapshotEvents).addElement(new CSACallCtlTermConnUnknownEv(arrayTerminalConnection[i], this, 110, 16, observer));
                                break;
                            }
                        }
                        catch (Exception ex) {
                            System.out.println("createSnapshot: switch _tconn.callCtlState Exception Thrown" + ex);
                            ex.printStackTrace();
                        }
                    }
                } 
                else {
                    try {
                        // ACD connections add only a core connection event. State 48 adds nothing
                        // beyond the created event, and unlisted states produce an unknown event.
                        switch (((CSAACDConnection) arrayConnection[j]).getState()) {
                        case 50:
                            (snapshotEvents).addElement(new CSAConnAlertingEv(this, 110, 16, observer, arrayConnection[j]));
                            break;
                        case 51:
                            (snapshotEvents).addElement(new CSAConnConnectedEv(this, 110, 16, observer, arrayConnection[j]));
                            break;
                        case 52:
                            (snapshotEvents).addElement(new CSAConnDisconnectedEv(this, 110, 16, observer, arrayConnection[j]));
                            break;
                        case 53:
                            (snapshotEvents).addElement(new CSAConnFailedEv(this, 110, 16, observer, arrayConnection[j]));
                            break;
                        case 49:
                            (snapshotEvents).addElement(new CSAConnInProgressEv(this, 110, 16, observer, arrayConnection[j]));
                            break;
                        case 48:
                            break;
                        default:
                            (snapshotEvents).addElement(new CSAConnUnknownEv(this, 110, 16, observer, arrayConnection[j]));
                            break;
                        }
                    }
                    catch (Exception ex) {
                        System.out.println("createSnapshot: switch ACDConnection Exception Thrown" + ex);
                        ex.printStackTrace();
                    }
                }
            }
            break;
        }
        // An empty batch is not sent, so an idle call gives a new observer no events at all.
        if (!snapshotEvents.isEmpty()) {
            providerObserverHandler.sendEvents(1, observer, snapshotEvents);
        }
    }

    /**
     * Internal registration that sends no request to the server. It is ignored for an invalid
     * call, and a snapshot goes out only when the registration is new.
     */
    void addObserver(Object addObserver, CallObserver _observer) {
        if (myState == Call.INVALID)
            return;
        if (myCallObservers.addElementToKey(_observer, addObserver))
            createSnapshot(_observer);
    }

    // With snapshot set, the snapshot is delivered later by putEvents
    void addObserver(Object addObserver, CallObserver _observer, boolean snapshot) {
        // A server request is made only for a new registration added on this call itself with
        // snapshot false. A failed wait is logged and not thrown, and the snapshot is then sent
        // after the wait.
        boolean notifyServer = false;
        if (myState != Call.INVALID) {
            notifyServer = myCallObservers.addElementToKey(_observer, addObserver);
            if (notifyServer && addObserver.equals(this) && !snapshot) {
                AddObserverRequest req = new AddObserverRequest(myProvider, myCallID);
                myProvider.getCommLink().sendRequest(req);
                try {
                    req.waitForResponse();
                } catch (Exception ex) {
                    System.out.println("addObserver: exception notifying server");
                    ex.printStackTrace();
                }
            }
            if (snapshot && notifyServer) {
                // The contains check keeps an observer from receiving the same deferred snapshot
                // twice.
                if (!snapshotObservers.contains(_observer))
                    snapshotObservers.addElement(_observer);
            } else if (!snapshot && notifyServer)
                createSnapshot(_observer); 
        }
    }

    /**
     * With delayed set, nothing is removed yet: the pair is queued and putEvents removes it after
     * delivering the current events. Otherwise removal happens now through the two-argument
     * overload.
     */
    void removeObserver(Object removeObserver, CallObserver _observer, boolean delayed) {
        Vector observationEnded;
        if (!delayed) {
            removeObserver(removeObserver, _observer);
            if (myCallObservers.removeElementFromKey(_observer, removeObserver)) { 
                observationEnded = new Vector(1, 1);
                observationEnded.addElement(new CSACallObservationEndedEv(this, 100, 16, removeObserver, removeObserver));
                providerObserverHandler.sendEvents(1, _observer, observationEnded);
            }
        } else
            delayedObservers.addElementToKey(_observer, removeObserver);
    }

    // Remove Observer now
    void removeObserver(Object removeObserver, CallObserver _observer) {
        Vector observationEnded;
        // Only the element for this adding object is removed. An observation-ended event naming
        // that object is sent only when removal reports success.
        if (myCallObservers.removeElementFromKey(_observer, removeObserver)) { 
            observationEnded = new Vector(1, 1);
            observationEnded.addElement(new CSACallObservationEndedEv(this, 100, 16, removeObserver, removeObserver));
            providerObserverHandler.sendEvents(1, _observer, observationEnded);
        }
    }

    /**
     * Processing order matters: pending snapshots go out first, then, under callLock, the events,
     * delayed removals, observer moves to another call and finally any invalidation.
     * invalidEventSent is set first so that setState does not repeat an invalid event.
     */
    void putEvents(Vector events, Vector snapshotEvents, CSACall call, boolean invalid_Event) {
        Enumeration callObserverKeys;
        Enumeration delayedObserverKeys;
        invalidEventSent = invalid_Event;
        Object tempKey;
        CallObserver tmpObserver;
        Enumeration removeObservers;
        
        // Snapshot observers are served and cleared only when snapshotEvents is non-null.
        // Otherwise they wait for a later call that supplies one.
        if (!snapshotObservers.isEmpty() && snapshotEvents != null) {
            if (snapshotEvents != null) {
                Enumeration snapshotObserver = snapshotObservers.elements();
                while (snapshotObserver.hasMoreElements()) {
                    CallObserver snapshotObserverKey = (CallObserver) snapshotObserver.nextElement();
                    providerObserverHandler.sendEvents(1, snapshotObserverKey , snapshotEvents);
                }
            }
            snapshotObservers.removeAllElements();
        }
        synchronized(callLock) {
            if (events != null) {
                callObserverKeys = myCallObservers.keys();
                while (callObserverKeys.hasMoreElements()) {
                    CallObserver callObserverKey = (CallObserver) callObserverKeys.nextElement();
                    providerObserverHandler.sendEvents(1, callObserverKey, events);
                }
            }
            
            // Delayed removals run after delivery, so an observer removed with delayed=true still
            // receives this batch.
            delayedObserverKeys = delayedObservers.keys();
            while (delayedObserverKeys.hasMoreElements()) {
                tempKey = delayedObserverKeys.nextElement();
                removeObservers = delayedObservers.getElementsOfKey(tempKey).elements();
                while (removeObservers.hasMoreElements()) {
                    Object removeObserver = removeObservers.nextElement();
                    removeObserver(removeObserver, (CallObserver) tempKey);
                }
            }
            // All delayed entries are dropped once processed, so each is applied only once.
            delayedObservers.removeAllKeys();
            // Observers added directly on this call are detached and registered on the given call
            // with snapshot=true. They then receive that call's next snapshot through its own
            // putEvents, and failures there are ignored.
            if (call != null) {
                Enumeration donorObservers = myCallObservers.keys();
                while (donorObservers.hasMoreElements()) {
                    tmpObserver = (CallObserver) donorObservers.nextElement();
                    if (myCallObservers.containsElementAtKey(tmpObserver, this)) {
                        myCallObservers.removeElementFromKey(tmpObserver, this);
                        try {
                            call.addObserver(call, tmpObserver, true);
                        }
                        catch (Exception e) {}
                    }
                }
            }
            // Invalidation runs last, after every event and observer change, and clears the
            // deferred flag so it is not repeated.
            if (setStateInvalidDelayed || invalidEventSent) {
                // Invalidates the Call and removes its Connections and observers
                setState(Call.INVALID);
                setStateInvalidDelayed = false;
            }
        } // of synchronized
    }

    /**
     * No event is raised when the value is unchanged: both null, or equal by equals. For example,
     * setting "A" twice raises one event, and changing "A" to null raises another.
     */
    void setApplicationDataObject(ApplDataObject applicationData) {
        Enumeration callObserverKeys;
        Vector appEvent;
        Object userData = applicationData.getObject();
        if (applData == null && userData == null)
            return;
        if (applData != null && userData != null && applData.equals(userData))
            return;
        applData = userData;
        appEvent = new Vector(1);
        callObserverKeys = myCallObservers.keys();
        appEvent.addElement(new CSACallCentCallAppDataEv(this, 100, 16, this));
        while (callObserverKeys.hasMoreElements()) {
            CallObserver callObserverKey = (CallObserver) callObserverKeys.nextElement();
            providerObserverHandler.sendEvents(1, callObserverKey, appEvent);
        }
    }

    /**
     * Returns a fresh array copied from a clone of the vector, only while ACTIVE; IDLE and INVALID
     * calls return null. An ACTIVE call without connections is reported as a PlatformException.
     */
    public Connection[] getConnections() {
        if (myProvider.getState() != Provider.IN_SERVICE)
            throw new ProviderUnavailableException(161);
        
        switch (getState()) {
        case Call.ACTIVE:
            if (myConnections.size() == 0)
                throw new PlatformException("Call State ACTIVE without any Connections");
            Vector tmpClone = (Vector) myConnections.clone();
            CSAConnection[] connections = new CSAConnection[tmpClone.size()];
            tmpClone.copyInto(connections);
            tmpClone = null;
            return connections;
        }   
        return null;
    }

    public Provider getProvider() {
        return myProvider;
    }

    /**
     * Locking callLock makes this wait while putEvents is delivering or invalidating.
     */
    public int getState() {
        synchronized(callLock) {
            return myState;
        }
    }

    /**
     * Checks are made in order: provider in service, call IDLE, terminal and address known to the
     * provider, then the terminal associated with the address. The method blocks until the server
     * answers and returns the connections the request reports.
     */
    public synchronized Connection[] connect(Terminal terminal, Address address, String destination)
        throws ResourceUnavailableException, PrivilegeViolationException,
            InvalidPartyException, InvalidArgumentException,
            InvalidStateException, MethodNotSupportedException {
        if (myProvider.getState() != Provider.IN_SERVICE)
            throw new ProviderUnavailableException(161);
        if (myState != Call.IDLE)
            throw new InvalidStateException(this, 1, myState);
        if (!myProvider.isValidTerminal((CSATerminal) terminal))
            throw new MethodNotSupportedException(ExceptDesc.ExDes.getExDes(2000));
        if (!myProvider.isValidAddress((CSAAddress) address))
            throw new MethodNotSupportedException(ExceptDesc.ExDes.getExDes(2001));
        if (!((CSATerminal) terminal).isAddressAssociated((CSAAddress) address))
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(2005));
        ConnectRequest _conn = new ConnectRequest(myProvider, myCallID, ((CSAAddress) address).getAddressID(), ((CSATerminal) terminal).getTerminalID(), destination);
        myProvider.getCommLink().sendRequest(_conn);
        _conn.waitForResponse();
        return _conn.getConnections();
    }

    /**
     * Only SHUTDOWN is rejected, so an out-of-service provider still accepts observers. On an
     * invalid call the observer gets an immediate observation-ended event instead of a
     * registration. A repeat registration sends neither a snapshot nor a request.
     */
    public void addObserver(CallObserver observer)  throws ResourceUnavailableException {
        Vector addObserverStatus;
        if (myProvider.getState() == Provider.SHUTDOWN)
            throw new ProviderUnavailableException(161);
        if (observer == null)
            return;
        if (myState == Call.INVALID) {
            addObserverStatus = new Vector(1);
            addObserverStatus.addElement(new CSACallObservationEndedEv(this, 100, 16, this, this));
            providerObserverHandler.sendEvents(1, observer, addObserverStatus);
            return;
        }
        if (myCallObservers.addElementToKey(observer, this)) {
            createSnapshot(observer);
            AddObserverRequest req = new AddObserverRequest(myProvider, myCallID);
            myProvider.getCommLink().sendRequest(req);
            req.waitForResponse();
        }
    }

    /**
     * Returns null, not an empty array, both for an invalid call and for a call with no observers.
     */
    public CallObserver[] getObservers() {
        if (getState() == Call.INVALID)
            return null;
        if (myCallObservers.size() == 0)
            return null;
        Object[] tmpObservers = myCallObservers.getKeys();
        CallObserver[] returnValue = new CallObserver[tmpObservers.length];
        System.arraycopy(tmpObservers, 0, returnValue, 0, tmpObservers.length);
        return returnValue;
    }

    /**
     * Removes the observer outright, whatever objects it was added for, and sends the event only
     * if it was registered.
     */
    public void removeObserver(CallObserver observer) {
        Vector observationEndedEvent;
        if (myCallObservers.removeKey(observer) != null) {
            observationEndedEvent = new Vector(1, 1);
            observationEndedEvent.addElement(new CSACallObservationEndedEv(this, 100, 16, this, this));
            providerObserverHandler.sendEvents(1, observer, observationEndedEvent);
        }
    }

    /**
     * Both arguments are ignored and the provider's capabilities are returned. Any exception
     * becomes a null result.
     */
    public CallCapabilities getCapabilities(Terminal terminal, Address address)
    throws InvalidArgumentException {
        try {
            return myProvider.getCallCapabilities(null, null);
        }
        catch (Exception anyException) {
            return null;
        }
    }

    public CallCapabilities getCallCapabilities(Terminal terminal, Address address)
    throws InvalidArgumentException,PlatformException {
        return getCapabilities(terminal, address);
    }

    /**
     * These address getters return null once the call is INVALID, even for static addresses, which
     * the teardown does not clear.
     */
    public Address getCallingAddress() {
        if (myState == Call.INVALID)
            return null;
        return _callingAddress;
    }

    /**
     * No calling terminal is tracked, so this returns null in every state.
     */
    public Terminal getCallingTerminal() {
        return null;
    }

    public Address getCalledAddress() {
        if (myState == Call.INVALID)
            return null;
        return _calledAddress;
    }

    public Address getLastRedirectedAddress() {
        if (myState == Call.INVALID)
            return null;
        return _lastRedirectedAddress;
    }

    /**
     * Not supported by this call; it always throws MethodNotSupportedException.
     */
    public Connection addParty(String dialed)
        throws InvalidStateException, InvalidPartyException,  
            MethodNotSupportedException, PrivilegeViolationException, 
            ResourceUnavailableException {
        throw new MethodNotSupportedException();
    }

    public void drop()
        throws InvalidStateException,
            MethodNotSupportedException,
            PrivilegeViolationException,
            ResourceUnavailableException {
        throw new MethodNotSupportedException();
    }

    public Connection offHook(Address origin, Terminal terminal)
        throws InvalidStateException,
            MethodNotSupportedException,
            PrivilegeViolationException,
            ResourceUnavailableException {
        throw new MethodNotSupportedException();
    }

    // CallControlCall Actions
    public synchronized void conference(Call second)
        throws InvalidStateException, InvalidArgumentException,
            MethodNotSupportedException,
            PrivilegeViolationException, ResourceUnavailableException {
        // First indexes terminals talking (state 98) on this call, skipping dynamic addresses and
        // dynamic terminals. It then takes the first terminal held (state 99) on the second call
        // that appears in that index. Example: terminal 7 talking via address 100 here and held
        // via address 200 there yields a request for 7 with this call and 100, the second call and
        // 200.
        CSAConnection _conn = null;
        Enumeration _conns;
        CSATerminalConnection _tconn[];
        Hashtable _hTable = new Hashtable();
        boolean match = false;
        long thisTerminal = 0;
        long thisAddress = 0;
        long otherAddress = 0;
        
        if (myProvider.getState() != Provider.IN_SERVICE)
            throw new ProviderUnavailableException(161);
        // The cast requires second to be a CSACall, and the provider must also recognise it as one
        // of its calls.
        if (!myProvider.isValidCall((CSACall) second))
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(2006));
        if (myState != Call.ACTIVE)
            throw new InvalidStateException(this, 1, myState);
        if (second.getState() != Call.ACTIVE)
            throw new InvalidStateException(second, 1, second.getState());
        // Talking terminals on this call, keyed by terminal ID
        _conns = myConnections.elements();
        while(_conns.hasMoreElements()) 
        {
            _conn = (CSAConnection) _conns.nextElement();
            if (((CSAAddress) _conn.getAddress()).isDynamic())
                continue;
            _tconn = (CSATerminalConnection[]) _conn.getTerminalConnections();
            if (null == _tconn)
                continue;
            for (int j=0; j < _tconn.length; j++) 
            {
                // If one terminal talks on several connections, later put calls overwrite earlier
                // ones, so the last matching connection in myConnections provides thisAddress.
                if (_tconn[j].getCallControlState() == 98 && !((CSATerminal) _tconn[j].getTerminal()).isDynamic())
                    _hTable.put(new Long(_tconn[j].getTerminalID()), _conn);
            }
        }
        
        // Find a held terminal on the second call that talks on this call
        CSAConnection[] _otherConns = (CSAConnection[]) second.getConnections();
        // second was checked ACTIVE above, so getConnections returns an array here or throws,
        // rather than returning null. Unlike transfer, dynamic addresses on the second call are
        // not skipped.
        for (int k = 0; k < _otherConns.length && !match; k++) 
        {
            CSATerminalConnection[] _otherTconns = (CSATerminalConnection[]) _otherConns[k].getTerminalConnections();
            if (null == _otherTconns)
                continue;
            for (int j = 0; j < _otherTconns.length && !match; j++) 
            {
                if (_otherTconns[j].getCallControlState() == 99) {
                    Long terminalKey = new Long(_otherTconns[j].getTerminalID());
                    if (_hTable.containsKey(terminalKey)) {
                        match = true;
                        thisTerminal = _otherTconns[j].getTerminalID();
                        otherAddress = _otherConns[k].getAddressID();
                        thisAddress = ((CSAConnection) _hTable.get(terminalKey)).getAddressID();
                    }
                }
            }
        }
        // Without a shared terminal no request is sent and InvalidArgumentException is thrown.
        if (!match) 
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(2002));
        ConferenceRequest _conf = new ConferenceRequest(myProvider, thisTerminal, myCallID, thisAddress,
            ((CSACall) second).getCallID(),
            otherAddress);
        myProvider.getCommLink().sendRequest(_conf);
        _conf.waitForResponse();
    }

    /**
     * Differs from conference in three checks: the two calls must have different IDs, terminals
     * may be talking (98) or held (99) on either call in any combination, and dynamic addresses on
     * the second call are skipped too.
     */
    public synchronized void transfer(Call second)
        throws InvalidStateException,
            InvalidArgumentException,
            InvalidPartyException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            PrivilegeViolationException {
        CSAConnection _conn = null;
        Enumeration _conns;
        CSATerminalConnection[] _tconn;
        Hashtable _hTable = new Hashtable();
        boolean match = false;
        long thisTerminal = 0;
        long thisAddress = 0;
        long otherAddress = 0;
        
        if (myProvider.getState() != Provider.IN_SERVICE)
            throw new ProviderUnavailableException(161);
        if (!myProvider.isValidCall((CSACall) second))
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(2006));
        if (getCallID() == ((CSACall) second).getCallID())
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(2007));
        if (myState != Call.ACTIVE)
            throw new InvalidStateException(this, 1, myState);
        if (second.getState() != Call.ACTIVE)
            throw new InvalidStateException(second, 1, second.getState());
        // Talking or held terminals on this call, keyed by terminal ID
        _conns = myConnections.elements();
        while(_conns.hasMoreElements()) 
        {
            _conn = (CSAConnection) _conns.nextElement();
            if (((CSAAddress) _conn.getAddress()).isDynamic())
                continue;
            _tconn = (CSATerminalConnection[]) _conn.getTerminalConnections();
            if (null == _tconn)
                continue;
            for (int j=0; j < _tconn.length; j++) 
            {
                int callControlState = _tconn[j].getCallControlState();
                if ((callControlState == 98 || callControlState == 99)
                    && !((CSATerminal) _tconn[j].getTerminal()).isDynamic())
                    _hTable.put(new Long(_tconn[j].getTerminalID()), _conn);
            }
        }
        
        // Find a talking or held terminal on the second call that is also on this call
        CSAConnection[] _otherConns = (CSAConnection[]) second.getConnections();
        for (int k = 0; k < _otherConns.length && !match; k++) 
        {
            if (((CSAAddress) _otherConns[k].getAddress()).isDynamic())
                continue;
            CSATerminalConnection[] _otherTconns = (CSATerminalConnection[]) _otherConns[k].getTerminalConnections();
            if (null == _otherTconns)
                continue;
            for (int j = 0; j < _otherTconns.length && !match; j++) 
            {
                int callControlState = _otherTconns[j].getCallControlState();
                if (callControlState == 99 || callControlState == 98) {
                    Long terminalKey = new Long(_otherTconns[j].getTerminalID());
                    if (_hTable.containsKey(terminalKey)) {
                        match = true;
                        thisTerminal = _otherTconns[j].getTerminalID();
                        otherAddress = _otherConns[k].getAddressID();
                        thisAddress = ((CSAConnection) _hTable.get(terminalKey)).getAddressID();
                    }
                }
            }
        }
        if (!match) 
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(2002));
        // The request carries the shared terminal and, for each call, its ID and the address
        // through which that terminal takes part.
        TransferRequest _xfer = new TransferRequest(myProvider, thisTerminal, myCallID, thisAddress,
            ((CSACall) second).getCallID(),
            otherAddress);
        myProvider.getCommLink().sendRequest(_xfer);    
        _xfer.waitForResponse();
    }

    public Connection transfer(String dialed)
        throws MethodNotSupportedException,
            InvalidStateException,
            PrivilegeViolationException,
            ResourceUnavailableException {
        throw new MethodNotSupportedException();
    }

    public void setConferenceController(TerminalConnection connection)
        throws InvalidArgumentException,
            InvalidStateException,
            MethodNotSupportedException,
            ResourceUnavailableException {
        throw new MethodNotSupportedException();
    }

    public TerminalConnection getConferenceController()  {
        return null;
    }

    public void setTransferController(TerminalConnection connection)
        throws InvalidArgumentException,
            InvalidStateException,
            MethodNotSupportedException,
            ResourceUnavailableException {
        throw new MethodNotSupportedException();
    }

    public TerminalConnection getTransferController()  {
        return null;
    }

    /**
     * Allowed only while the call is IDLE. The cached flag changes only after the server's
     * response has been awaited.
     */
    public synchronized void setConferenceEnable(boolean flag)
        throws InvalidArgumentException, InvalidStateException,
            MethodNotSupportedException, PrivilegeViolationException {
        if (myProvider.getState() != Provider.IN_SERVICE)
            throw new ProviderUnavailableException(161);
        if (myState != Call.IDLE)
            throw new InvalidStateException(this, 1, myState);
        SetConferenceEnableRequest scer = new SetConferenceEnableRequest(myProvider,
            myCallID,
            flag);
        myProvider.getCommLink().sendRequest(scer);
        scer.waitForResponse();
        conferenceEnabled = flag;
    }

    /**
     * Returns the cached flag, false until setConferenceEnable succeeds.
     */
    public boolean getConferenceEnable() {
        return conferenceEnabled;
    }

    /**
     * Same rules as setConferenceEnable, applied to the transfer flag.
     */
    public synchronized void setTransferEnable(boolean flag)
        throws InvalidArgumentException, InvalidStateException,
            MethodNotSupportedException, PrivilegeViolationException {
        if (myProvider.getState() != Provider.IN_SERVICE)
            throw new ProviderUnavailableException(161);
        if (myState != Call.IDLE)
            throw new InvalidStateException(this, 1, myState);
        SetTransferEnableRequest stfer = new SetTransferEnableRequest(myProvider,
            myCallID,
            flag);
        myProvider.getCommLink().sendRequest(stfer);
        stfer.waitForResponse();
        transferEnabled = flag;
    }

    public boolean getTransferEnable() {
        return transferEnabled;
    }

    /**
     * This call must be IDLE, and born must belong to this provider and sit on an ACTIVE call. Its
     * terminal must be non-dynamic and in call-control state 98. The consult request names both
     * call IDs with born's address and terminal.
     */
    public synchronized Connection[] consult(TerminalConnection born, String dialed)
        throws InvalidStateException,
            InvalidArgumentException,
            InvalidPartyException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            PrivilegeViolationException {
        long otherCall = 0,
            thisAddress = 0,
            thisTerminal = 0;
        if (myProvider.getState() != Provider.IN_SERVICE)
            throw new ProviderUnavailableException(161);
        // A null or empty dialed string is rejected before any state is checked.
        if ((null == dialed) || ( dialed.length() <= 0 ))
            throw new InvalidPartyException(1, ExceptDesc.ExDes.getExDes(2010));
        if (myState != Call.IDLE)
            throw new InvalidStateException(this, 1, myState);
        if (born.getTerminal().getProvider() != myProvider||born.getConnection().getCall().getState() != Call.ACTIVE)
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(2003));
        otherCall = ((CSACall) born.getConnection().getCall()).getCallID();
        thisAddress = ((CSAAddress) born.getConnection().getAddress()).getAddressID();
        thisTerminal = ((CSATerminal) born.getTerminal()).getTerminalID();
        if (((CSATerminal) born.getTerminal()).isDynamic())
            throw new MethodNotSupportedException(ExceptDesc.ExDes.getExDes(2000));
        if (((CallControlTerminalConnection) born).getCallControlState() != 98)
            throw new InvalidStateException(born, 5, ((CallControlTerminalConnection) born).getCallControlState());
        ConsultRequest _cstReq = new ConsultRequest(myProvider, myCallID, otherCall, thisAddress, thisTerminal, dialed);
        myProvider.getCommLink().sendRequest(_cstReq);
        _cstReq.waitForResponse();
        return _cstReq.getConnections();
    }

    /**
     * The overload without a dialed string is not supported and always throws.
     */
    public Connection consult(TerminalConnection originTerminal)
        throws InvalidStateException,
            InvalidArgumentException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            PrivilegeViolationException {
        throw new MethodNotSupportedException();
    }

    /**
     * Predictive dialing is not supported; the method always throws.
     */
    public Connection[] connectPredictive(Terminal target, Address origin, String dialed, int hint, int min, int max, int idle)
        throws  InvalidStateException,
            InvalidArgumentException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            InvalidPartyException,
            PrivilegeViolationException {
        throw new MethodNotSupportedException();
    }

    /**
     * Send Object (CallPathDialResults) data describing result of
     * the last agent's progress cycle
     */
    public void addAgentProgressData(Object data)
        throws InvalidArgumentException, InvalidStateException,
            MethodNotSupportedException, ResourceUnavailableException {
        
        if (myProvider.getState() != Provider.IN_SERVICE )
            throw new ProviderUnavailableException(161);
        
        // Only CallPath CallPathDialResults objects are valid
        if (!(data instanceof CallPathDialResults))
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(2009));
        CallPathDialResults _data = (CallPathDialResults) data;
        // Only call-center states 113 to 115 are accepted, so a call still in state 112 is
        // rejected.
        switch (getCallCenterState()) {
        case 113:
        case 114:
        case 115:
            break;
        default:
            throw new InvalidStateException(this, 1, getCallCenterState(), ExceptDesc.ExDes.getExDes(2008));
        }
        
        // myCeoCallId is sent as stored, which is null if setKey was never given a key.
        AddAgentProgressDataRequest addPData = new AddAgentProgressDataRequest(myProvider, getCallID(),
            myCeoCallId,
            _data);
        myProvider.getCommLink().sendRequest(addPData);
        addPData.waitForResponse();
    }

    public synchronized void setApplicationData(Object data)
        throws InvalidStateException,
            InvalidArgumentException,
            MethodNotSupportedException,
            ResourceUnavailableException {
        // Only ACTIVE or IDLE calls accept data. A non-null argument whose wrapped object comes
        // out null is rejected before anything is sent.
        int testEvent = 0;
        if (myProvider.getState() != Provider.IN_SERVICE)
            throw new ProviderUnavailableException(161);
        if (myState != Call.ACTIVE && myState != Call.IDLE)
            throw new InvalidStateException(this, 1, myState);
        ApplDataObject appData = new ApplDataObject(data, myProvider.getTraceControl());
        if (data != null && appData.getObject() == null)
            throw new PlatformException(ExceptDesc.ExDes.getExDes(2004));
        SetApplicationDataRequest _req = new SetApplicationDataRequest(myProvider, myCallID, appData);
        myProvider.getCommLink().sendRequest(_req);
        _req.waitForResponse();
        // The local value and the observer event are updated only after the server's response has
        // been awaited.
        setApplicationDataObject(appData);
    }

    /**
     * Returns the cached object, or null when the provider is not in service or the call is
     * INVALID.
     */
    public Object getApplicationData() throws MethodNotSupportedException {
        if (myProvider.getState() != Provider.IN_SERVICE)
            return null;
        if ((myState != Call.ACTIVE) && (myState != Call.IDLE ))
            return null;
        return applData;
    }

    /**
     * Returns the first trunk whose name equals trunkName, or null when none matches or the trunks
     * were released at invalidation.
     */
    CSACallCenterTrunk getTrunk(String trunkName) throws MethodNotSupportedException {
        Enumeration trunkElements;
        CSACallCenterTrunk tmpTrunk;
        if (myTrunks == null)
            return null;
        trunkElements = myTrunks.elements();
        while (trunkElements.hasMoreElements()) {
            tmpTrunk = (CSACallCenterTrunk) trunkElements.nextElement();
            if (tmpTrunk.getName().equals(trunkName))
                return tmpTrunk;
        }
        return null;
    }

    /**
     * Returns a copy of the trunk list, or null when there are no trunks or the call is INVALID.
     */
    public CallCenterTrunk[] getTrunks() {
        if (myTrunks != null && myTrunks.size() != 0 && myState != Call.INVALID) {
            Vector tmpClone = (Vector) myTrunks.clone();
            CallCenterTrunk[] tmpTrunks = new CallCenterTrunk[tmpClone.size()];
            tmpClone.copyInto(tmpTrunks);
            tmpClone = null;    
            return tmpTrunks;
        }
        return null;
    }

    /**
     * Same as the three-argument form with no ACD address, which sends 0 as the ACD ID.
     */
    public void enqueue(String directoryNumber, Date schedule)
        throws InvalidStateException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            InvalidPartyException {
        enqueue(directoryNumber, schedule, null);
    }

    public void enqueue(String directoryNumber, Date schedule, ACDAddress acdAddress)
        throws InvalidStateException,
            MethodNotSupportedException,
            ResourceUnavailableException,
            InvalidPartyException {
        // Requires call-center state 112. The schedule and destination are stored before the
        // request is sent, so they stay set even if the request fails.
        int seconds;
        if (myCallCenterState != 112)
            throw new InvalidStateException(this, 1, getCallCenterState());
        scheduledTime = schedule;
        callBackDestination = directoryNumber;
        // The delay is whole seconds, truncated, and clamped at 0. For example, a schedule 90500
        // ms ahead gives 90, and a past time gives 0.
        long diff = scheduledTime.getTime() - new Date().getTime();
        if (diff <= 0) {
            seconds =  0;
        } else {
            seconds =  (int) (diff / 1000);
        }
        myACD = (CSAACDAddress) acdAddress;
        EnqueueRequest _enqueue;
        if (myACD != null)
            _enqueue = new EnqueueRequest(myProvider, directoryNumber, myCallID, seconds,  myACD.myAddressID);
        else
            _enqueue = new EnqueueRequest(myProvider, directoryNumber, myCallID, seconds, 0);
        myProvider.getCommLink().sendRequest(_enqueue);
        _enqueue.waitForResponse();
        return;
    }

    /**
     * Only a pending call (113) can be dequeued; any other state throws.
     */
    public void dequeue() throws InvalidStateException, MethodNotSupportedException {
        if (getCallCenterState() != 113)
            throw new InvalidStateException(this, 1, getCallCenterState());
        DequeueRequest _dequeue = new DequeueRequest(myProvider, myCallID);
        myProvider.getCommLink().sendRequest(_dequeue);
        _dequeue.waitForResponse();
        return;
    }

    /**
     * Sends a remove request only for a pending call. In any other state it returns without doing
     * anything or reporting an error.
     */
    public void remove() {
        if (getCallCenterState() == 113) {
            RemoveRequest _remove = new RemoveRequest(myProvider, myCallID);
            myProvider.getCommLink().sendRequest(_remove);
            _remove.waitForResponse();
            return;
        }
    }

    /**
     * Not guarded by callLock, unlike getState.
     */
    public int getCallCenterState() {
        return myCallCenterState;
    }

    public String getDestinationNumber() {
        return callBackDestination;
    }

    /**
     * Returns 0 unless the call is pending with a future schedule; otherwise gives the remaining
     * whole seconds. For example, 2500 ms left gives 2.
     */
    public long getRemainingScheduleTime() {
        Date tmpTime = new Date();
        if (getCallCenterState() != 113)
            return 0;
        if (scheduledTime != null) {
            long diff = scheduledTime.getTime() - tmpTime.getTime();
            if (diff <= 0)
                return 0;
            return diff / 1000;
        } 
        return 0;
    }

    public Date getScheduledTime() {
        return scheduledTime;
    }

    // Three ints from the binary key, each zero-padded to 10 digits
    public String getKey() {
        // DataInputStream reads three big-endian ints, so a key shorter than 12 bytes throws and
        // the method returns null.
        if ( null == myCeoCallId ) return null;
        String out = "";
        String _return="0";
        String _tmpc="0";
        ByteArrayInputStream bis = null;
        DataInputStream dis = null;
        try {
            bis = 
                new ByteArrayInputStream( myCeoCallId );
            dis = new DataInputStream( bis );
            int c = dis.readInt();
            int d = dis.readInt();
            int e = dis.readInt();
            _return = c + "";
            _tmpc = d  + "";
            // Padding is 10 minus the digit count, so 42 becomes "0000000042" and -5 becomes
            // "00000000-5". The value -2147483648 has 11 characters, gets no padding, and makes
            // the key 31 characters instead of 30.
            int slen = 10 - _return.length();
            int ix = 0;
            while ( ix < slen ) {
                out = out + "0";
                ix++;
            }
            out = out + _return;
            slen = 10 - _tmpc.length();
            ix = 0;
            while ( ix < slen ) {
                out = out + "0";
                ix++;
            }
            out = out + (String)( d+"" );
            _return = e + "";
            slen = 10 - _return.length();
            ix = 0;
            while ( ix < slen ) {
                out = out + "0";
                ix++;
            }
            out = out + _return;
        } catch ( Exception ex ) {
            System.out.println("getKey: exception processing callid.");
            ex.printStackTrace();
            return null;
        }
        return out;
    }

    /**
     * Returns the array last passed to setKey, or null if none was given.
     */
    public byte[] getBinaryKey() {
        return myCeoCallId;
    }

    /**
     * A null argument is ignored, so once a key is set it cannot be cleared through this method.
     */
    void setKey(byte[] key) {
        if ( null != key ) {
            myCeoCallId = key;
        }
    }

    /**
     * Produces a multi-line block with the call ID in hexadecimal. Unrecognised state values print
     * as "????" and missing addresses as "null".
     */
    public String toString() {
        final String NEWLINE = "\n";
        String _state = null;
        String calledName = null;
        String lastRedirectedName = null;
        String callingName = null;
        String _callCenterState = null;
        
        switch (getState()) {
        case Call.INVALID:
            _state = "INVALID";
            break;
        case Call.ACTIVE:
            _state = "ACTIVE";
            break;
        case Call.IDLE:
            _state = "IDLE";
            break;
        default: _state = "????";
            break;
        }
        switch (getCallCenterState()) {
        case 115:
            _callCenterState = "CALLCENTERCALLINVALID";
            break;
        case 114:
            _callCenterState = "CALLCENTERCALLACTIVE";
            break;
        case 112:
            _callCenterState = "CALLCENTERCALLIDLE";
            break;
        case 113:
            _callCenterState = "CALLCENTERCALLPENDING";
            break;
        default: _callCenterState = "????";
            break;
        }
        if (_callingAddress != null)
            callingName = _callingAddress.getName();
        else
            callingName = "null";
        if (_calledAddress != null)
            calledName = _calledAddress.getName();
        else
            calledName = "null";
        if (_lastRedirectedAddress != null)
            lastRedirectedName = _lastRedirectedAddress.getName();
        else
            lastRedirectedName = "null";
        String _sCall = NEWLINE + "   +++++++++++++++++ Call +++++++++++++++++" + NEWLINE
            + "   +  CALLID = 0x" + Long.toHexString(getCallID()) + NEWLINE
            + "   +  Call State = " + _state + NEWLINE
            + "   +  CallCenterState = " + _callCenterState + NEWLINE
            + "   +  Calling Address ==> " + callingName + NEWLINE
            + "   +  Called  Address ==> " + calledName + NEWLINE
            + "   +  LastRedirected Address ==> " + lastRedirectedName + NEWLINE
            + "   ++++++++++++++++++++++++++++++++++++++++";
        return _sCall;
    }
}
