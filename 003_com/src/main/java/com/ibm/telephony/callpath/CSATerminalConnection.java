/*
 * Models one terminal's part in a call, linking a CSATerminal to a CSAConnection and holding the
 * call-control state, which getState folds into the coarser core JTAPI state. answer, hold and
 * unhold check that the provider is in service, that the terminal is not dynamic and that the
 * current state fits. They then build a request carrying the call, address and terminal IDs, send
 * it on the provider's comm link and block until the response arrives. None of them writes
 * myState; state moves only through setState, which on a drop also unlinks this object from its
 * connection and terminal. join and leave always throw MethodNotSupportedException.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

class CSATerminalConnection implements TerminalConnection, CallControlTerminalConnection {
	// member data
	static public final String copyright = "(c) Copyright Example Company 1998.";
	private CSATerminal myTerminal;
	private CSAConnection myConnection;
	/**
	 * Holds call-control constants, not core ones; a new object starts in call-control IDLE, which
	 * getState reports as core IDLE.
	 */
	private int myState = CallControlTerminalConnection.IDLE;
	/**
	 * Supplied by the creator; answer sends it in its request and toString shows it when debug is
	 * on.
	 */
	private long myTerminalID;

	// constructor
	CSATerminalConnection (CSAConnection connection, CSATerminal terminal, long terminalID) {
		myTerminal = terminal;
		myTerminalID = terminalID;
		myConnection = connection;
	}

	// setState
	void setState (int state) {
		myState = state;
		// Both DROPPED constants are accepted, so a caller may pass either the core or the
		// call-control value. On a drop this object is passed to removeTerminalConnection on its
		// connection and then on its terminal with the call, the call being read from the
		// connection after the first removal. Any other state is just stored.
		switch(myState){
			case CallControlTerminalConnection.DROPPED:
			case TerminalConnection.DROPPED:
				myConnection.removeTerminalConnection(this);
				CSACall call = (CSACall)myConnection.getCall();
				myTerminal.removeTerminalConnection(this,call);
			break;
		}
	}

	// getTerminalID
	long getTerminalID () {
		return myTerminalID;
	}

	// Terminal Connection methods:

	// getState
	// Implementation Note:  IDLE, RINGING and DROPPED map directly to the core states.
	// TALKING and HELD => ACTIVE.  BRIDGED and INUSE => PASSIVE.  Anything else => UNKNOWN.
	public int getState() {
		// Worked example: after setState(CallControlTerminalConnection.HELD), getState() returns
		// TerminalConnection.ACTIVE while getCallControlState() still returns HELD.
		switch (myState) {
			case (CallControlTerminalConnection.IDLE) :
				return TerminalConnection.IDLE;
			case (CallControlTerminalConnection.RINGING) :
				return TerminalConnection.RINGING;
			case (CallControlTerminalConnection.TALKING) :
			case (CallControlTerminalConnection.HELD) :
				return TerminalConnection.ACTIVE;
			case (CallControlTerminalConnection.BRIDGED) :
			case (CallControlTerminalConnection.INUSE) :
				return TerminalConnection.PASSIVE;
			case (CallControlTerminalConnection.DROPPED) :
				return TerminalConnection.DROPPED;
			case (CallControlTerminalConnection.UNKNOWN) :
			default :
				return TerminalConnection.UNKNOWN; 
		}
	}

	// getCCState
	private int getCCState(){
		// Raw stored value, used by toString for the call-control line.
		return myState; 
	}

	// getTerminal
	public Terminal getTerminal() {
		return myTerminal;
	}

	// getConnection
	public Connection getConnection() {
		return myConnection;
	}
	/**
	 * Synchronized, so a second answer, hold or unhold on the same object waits while this one is
	 * blocked in waitForResponse. The checks run in a fixed order, so a provider out of service is
	 * reported before a dynamic terminal or a wrong state.
	 */
	public synchronized void answer() 
			throws PrivilegeViolationException,
						 ResourceUnavailableException,
						 MethodNotSupportedException,
						 InvalidStateException {
		CSACall call = (CSACall)myConnection.getCall();
		CSAProvider provider = myConnection.getProvider();
		CSAAddress address = (CSAAddress)myConnection.getAddress();

		if (provider.getState() != Provider.IN_SERVICE) {
			// ProviderUnavailableException is unchecked in JTAPI, which is why it needs no entry
			// in the throws clause.
			throw new ProviderUnavailableException(161); // Provider not in service 
			}
		if (myTerminal.isDynamic()) {
			throw new MethodNotSupportedException(ExceptDesc.ExDes.getExDes(6000)); // Can't Answer Calls on Dynamic Terminal 
			}

		// The terminal connection must be ringing and its connection alerting; either mismatch
		// throws InvalidStateException carrying the offending object and its current state.
		if (getState() != TerminalConnection.RINGING) {
			throw new InvalidStateException(this, InvalidStateException.TERMINAL_CONNECTION_OBJECT, getState());
			}

		if (myConnection.getState() != Connection.ALERTING) {
			throw new InvalidStateException(myConnection, InvalidStateException.CONNECTION_OBJECT, myConnection.getState());
			}

		// Uses the terminal ID stored in this object, whereas hold and unhold ask the terminal for
		// its ID.
		TerminalConnectionRequest req = new AnswerRequest(provider,
																										 call.getCallID(),
																										 address.getAddressID(),
																										 myTerminalID);
	
		provider.getCommLink().sendRequest(req);
		// Blocks the calling thread until the reply arrives; myState is not changed here.
		req.waitForResponse();
	}

	public TerminalConnectionCapabilities getCapabilities(){
			// Any exception while reaching the provider or its capabilities turns into a null
			// result rather than a throw.
			try{
				return myTerminal.getProvider().getTerminalConnectionCapabilities();
			}catch(Exception e){ return null; }
	}
	public TerminalConnectionCapabilities getTerminalConnectionCapabilities( Terminal terminal, Address address ){
		// The terminal and address arguments are ignored; the answer is the same object
		// getCapabilities returns.
		return getCapabilities();
	}
 // CallControlTerminalConnection methods
	public int getCallControlState() { return myState; }

	public synchronized void hold() throws InvalidStateException,
						 MethodNotSupportedException,
						 PrivilegeViolationException,
						 ResourceUnavailableException {
		if (myTerminal.getProvider().getState()!=Provider.IN_SERVICE) {
			throw new ProviderUnavailableException(161);
		}

		if (myTerminal.isDynamic()) {
			throw new MethodNotSupportedException(ExceptDesc.ExDes.getExDes(6001));
		}

		// The check uses the call-control state: only TALKING may be held, so HELD, BRIDGED and
		// INUSE are rejected even though HELD is core ACTIVE.
		if (myState != CallControlTerminalConnection.TALKING) {
			throw new InvalidStateException(this, InvalidStateException.TERMINAL_CONNECTION_OBJECT, myState);
		}

		// get the call and address
		CSACall call = (CSACall)myConnection.getCall();
		CSAAddress address = (CSAAddress)myConnection.getAddress();
		CSAProvider provider = myConnection.getProvider();

		TerminalConnectionRequest holdReq = new HoldRequest(provider,
				call.getCallID(), address.getAddressID(), myTerminal.getTerminalID());

		provider.getCommLink().sendRequest(holdReq);
		holdReq.waitForResponse();
	}

	public synchronized void unhold() throws InvalidStateException,
																					 MethodNotSupportedException,
																					 PrivilegeViolationException,
																					 ResourceUnavailableException {
		// Same guard order as hold, with its own message ID, but the required state is HELD.
		if (myTerminal.getProvider().getState()!=Provider.IN_SERVICE) throw new ProviderUnavailableException(161);
		if (myTerminal.isDynamic()) throw new MethodNotSupportedException(ExceptDesc.ExDes.getExDes(6002));
		if (myState != CallControlTerminalConnection.HELD) { throw new InvalidStateException(this, InvalidStateException.TERMINAL_CONNECTION_OBJECT, myState); }
		// get the call and address
		CSACall call = (CSACall)myConnection.getCall();
		CSAAddress address = (CSAAddress)myConnection.getAddress();
		CSAProvider provider = myConnection.getProvider();

		TerminalConnectionRequest req = new UnholdRequest(provider,
																											call.getCallID(),
																																address.getAddressID(),
																																		 myTerminal.getTerminalID());
		provider.getCommLink().sendRequest(req);
		req.waitForResponse();
		}

	public void join() throws InvalidStateException,
																	MethodNotSupportedException,
																	PrivilegeViolationException,
																	ResourceUnavailableException {
		throw new MethodNotSupportedException();
	}

	public void leave() throws InvalidStateException,
																 MethodNotSupportedException,
																 PrivilegeViolationException,
																 ResourceUnavailableException {
		throw new MethodNotSupportedException();
	}
	// toString
	public String toString() {
		String tcState;
		String ccState;

		// The first block names the core state from getState, the second the raw call-control
		// state; a value that no case matches prints as ????.
		switch (getState()) {
			case TerminalConnection.ACTIVE:
				tcState = "ACTIVE";
				break;
			case TerminalConnection.DROPPED:
				tcState = "DROPPED";
				break;
			case TerminalConnection.IDLE:
				tcState = "IDLE";
				break;
			case TerminalConnection.PASSIVE:
				tcState = "PASSIVE";
				break;
			case TerminalConnection.RINGING:
				tcState = "RINGING";
				break;
			case TerminalConnection.UNKNOWN:
				tcState = "UNKNOWN";
				break;
			default:
				tcState = "????";
				break;
		}

		switch (getCCState()) {
			case CallControlTerminalConnection.BRIDGED:
				ccState = "BRIDGED";
				break;
			case CallControlTerminalConnection.DROPPED:
				ccState = "DROPPED";
				break;
			case CallControlTerminalConnection.HELD:
				ccState = "HELD";
				break;
			case CallControlTerminalConnection.IDLE:
				ccState = "IDLE";
				break;
			case CallControlTerminalConnection.INUSE:
				ccState = "INUSE";
				break;
			case CallControlTerminalConnection.RINGING:
				ccState = "RINGING";
				break;
			case CallControlTerminalConnection.TALKING:
				ccState = "TALKING";
				break;
			case CallControlTerminalConnection.UNKNOWN:
				ccState = "UNKNOWN";
				break;
			default:
				ccState = "????";
				break;
		}



		String result = "\n   +++++++++++++++ Terminal Connection +++++++++++++\n";

		result = result +
			"   +  Core State: . . . . . . . " + tcState + "\n";
		result = result +
			"   +  Call Control State: . . . " + ccState + "\n";
		result = result +
			"   +  Terminal: . . . . . . . . " + myTerminal.getName() + "\n";
		// Any exception while fetching the provider name just leaves the provider line out.
		try {
		result = result +
			"   +  Provider: . . . . . . . . " + myTerminal.getProvider().getName() + "\n";
		} catch (Exception e) {}

		// The terminal ID is printed in hex only when the provider's debug flag is on; the cast
		// expects the provider to be a CSAProvider.
		if (((CSAProvider) myTerminal.getProvider()).isDebugOn()) {
			result = result +
			"   +  Terminal ID: . . . . . .  0x" + Long.toHexString(myTerminalID) + "\n";
			}

		result = result +
			"   +++++++++++++++++++++++++++++++++++++++++++++++++";

		return result;
	}
}
