/*
 * Converts one address event message into a state change and one event on the matching address
 * object, all inside the constructor. The message's event data type picks the path: 1 updates an
 * agent on an ACD address, 2 replaces forwarding on a call-control address, 3 sets the
 * do-not-disturb flag; any other value does nothing. Each path builds a one-element vector and
 * passes it to the address's putEvents, unless the three-argument constructor was given false, in
 * which case only the state is changed. getAgent exposes the agent touched by the agent path.
 */
package com.ibm.telephony.callpath;

import java.util.Vector;

import javax.telephony.callcenter.Agent;
import javax.telephony.callcontrol.CallControlForwarding;

/**
 *	Turns CallPath address event messages into agent, forwarding and
 *	do-not-disturb events
 */
class ProcessAddressEvent extends ProcessEvents {
	public static final String copyright = 	"(c) Copyright IBM Corporation 1998.";

	/**
	 * Filled in by the update methods for the single message this instance handles.
	 */
	CSAProvider _myProvider =null;
	private CSATerminal _curTerminal = null;
	private AddressEventMsg _curAddressEvtMsg = null;
	CSAACDAddress _curACDAddress = null;
	CSAAddress _curAddress =null;
	CSAAgent _agent = null;
	
	// This is for trace controlling
	private boolean _debug = false;

	// Send events
	private boolean _sendEvents = true;
	private TraceControl _TrcCtl;
	
	/**
	 * Passing false for b still updates terminal, agent and address state, but sends no event.
	 */
	ProcessAddressEvent (CSAProvider theProv, AddressEventMsg	evt, boolean b) {
		_sendEvents = b;
		processAddressEvent(theProv, evt);
	}
		
	ProcessAddressEvent (CSAProvider theProv, AddressEventMsg	evt) {
		processAddressEvent(theProv, evt);
	}
	
	private void processAddressEvent(CSAProvider theProv, AddressEventMsg	evt) {
		// Tracing is set up before the switch so that the update methods can log; _trace is
		// inherited from ProcessEvents.
		_TrcCtl = theProv.getTraceControl();
		if (_TrcCtl != null && _TrcCtl.isOn("ProcessAddressEvent")) {
			_debug = true;
		}
			
		if (_debug) {
			_trace = new TraceRoutines("ProcessAddressEvent", _TrcCtl);
			_trace.print_chr("ProcessAddressEvent: Instantiated");
		}	
		_myProvider = theProv;
		_curAddressEvtMsg = evt;
		
		// event data type: 1 = agent, 2 = forwarding, 3 = do not disturb
		switch (evt.getEventDataType()) {	
			case 1:
				this.updateAgentInAddress();
				break;

			case 2:
				this.updateForwardingInAddress();
				break;

			case 3:
				this.updateDNDInAddress();
				break;
		}
	}

	private void updateAgentInAddress() {				
		Vector myEvent = new Vector(1,1);

		if (_debug)
			_trace.print_chr("updateAgentInAddress method entered");
			
		_curTerminal = _myProvider.getTerminal(_curAddressEvtMsg.getTerminalID());
		
		// An agent event for an unknown terminal ID still gets a terminal, created from the
		// message's terminal name and ID.
		if (_curTerminal == null) {
			//Create a dynamic terminal
			_curTerminal = _myProvider.createDynamicTerminal(_curAddressEvtMsg.getTerminalName(),
															_curAddressEvtMsg.getTerminalID());
		}
		_curACDAddress = _myProvider.getACDAddress(_curAddressEvtMsg.getACDAddressID());
		_curAddress = _myProvider.getAddressObj(_curAddressEvtMsg.getAgentAddressID(),
												32,
												_curAddressEvtMsg.getAgentName());
		// The agent is reached through the terminal, keyed by agent ID, agent address ID and ACD
		// address ID.
		_agent = _curTerminal.getAgent(	_curAddressEvtMsg.getAgentID(),
										_curAddressEvtMsg.getAgentAddressID(),
										_curAddressEvtMsg.getACDAddressID());

		// Set the agent state
		_agent.setAgentState(_curAddressEvtMsg.getAgentState());
		// Set the agent data
		_agent.setAgentData(_curAddressEvtMsg.getAgentData());
		
		// On LOGGED_OFF the agent is removed from the ACD address before the event is built, yet
		// the event below still carries it.
		if (Agent.LOGGED_OFF == _curAddressEvtMsg.getAgentState()) {
			//Remove this agent from the ACD Address
			_curACDAddress.removeAgent(_agent);
		}

		// One event for each listed agent state; for any other state value nothing is added and
		// the vector stays empty.
		switch (_curAddressEvtMsg.getAgentState()) {
			case Agent.UNKNOWN:
				// Every case passes the ACD address both as the event source and as the last
				// argument, with cause and cause type taken from the message.
				myEvent.addElement(new CSAACDAddrUnknownEv(_curACDAddress,
														_agent,
			 											_curAddressEvtMsg.getCause(),
			 											_curAddressEvtMsg.getCauseType(),
														_curACDAddress));
				break;
			case Agent.LOGGED_ON:
				myEvent.addElement(new CSAACDAddrLoggedOnEv(_curACDAddress,
														_agent,
														_curAddressEvtMsg.getCause(),
														_curAddressEvtMsg.getCauseType(),
														_curACDAddress));
				break;
			case Agent.LOGGED_OFF:
				myEvent.addElement(new CSAACDAddrLoggedOffEv(_curACDAddress,
														_agent,
														_curAddressEvtMsg.getCause(),
														_curAddressEvtMsg.getCauseType(),
														_curACDAddress));
				break;
			case Agent.NOT_READY:
				myEvent.addElement(new CSAACDAddrNotReadyEv(_curACDAddress,
														_agent,
														_curAddressEvtMsg.getCause(),
														_curAddressEvtMsg.getCauseType(),
														_curACDAddress));
				break;
			case Agent.READY:
				myEvent.addElement(new CSAACDAddrReadyEv(_curACDAddress,
														_agent,
														_curAddressEvtMsg.getCause(),
														_curAddressEvtMsg.getCauseType(),
														_curACDAddress));
				break;
			case Agent.WORK_NOT_READY:
				myEvent.addElement(new CSAACDAddrWorkNotReadyEv(_curACDAddress,
														_agent,
														_curAddressEvtMsg.getCause(),
														_curAddressEvtMsg.getCauseType(),
														_curACDAddress));
				break;
			case Agent.WORK_READY:
				myEvent.addElement(new CSAACDAddrWorkReadyEv(_curACDAddress,
														_agent,
														_curAddressEvtMsg.getCause(),
														_curAddressEvtMsg.getCauseType(),
														_curACDAddress));
				break;
			case Agent.BUSY:
				myEvent.addElement(new CSAACDAddrBusyEv(_curACDAddress,
														_agent,
														_curAddressEvtMsg.getCause(),
														_curAddressEvtMsg.getCauseType(),
														_curACDAddress));
				break;
		}
		
		if (_sendEvents) {
			if (_debug)
				_trace.print_chr("sendAgentEvent: \n" + myEvent.lastElement());
			_curACDAddress.putEvents(myEvent);
		}
	}

	private void updateForwardingInAddress() {
		CallControlForwarding[] forwardings = null;
		Vector myEvent = new Vector(1,1);

		if (_debug)
			_trace.print_chr("updateForwardingInAddress method entered");
		
		try {
			// Only the agent path sets _curAddress, so if this lookup or cast throws, _curAddress
			// stays null and the method returns below.
			_curAddress = (CSACallControlAddress)
			 							_myProvider.getAddress( _curAddressEvtMsg.getACDAddressID() );
		} catch (Exception e) {
			if (_debug) { 
				System.err.println("Getting Source Address"); 
				e.printStackTrace(); 
			}
		}
		
		if (null == _curAddress)
			return;

		// When forward mode is false, forwardings stays null, so the address's forwarding array is
		// set to null and the event carries null.
		if (!_curAddressEvtMsg.getForwardMode()) {
				((CSACallControlAddress)_curAddress).setForwardingArray(forwardings);
		}
		else {
			forwardings = _curAddressEvtMsg.getForwardingObject();
			((CSACallControlAddress)_curAddress).setForwardingArray(forwardings);
		}
				
		myEvent.addElement(new CSACallCtlAddrForwardEv(_curAddress,
													forwardings,
													_curAddressEvtMsg.getCause(),
													_curAddressEvtMsg.getCauseType(),
													_curAddress));

		if (_sendEvents) {
			if (_debug)
				_trace.print_chr("sendForwardingEvent: \n" + myEvent.lastElement());
			_curAddress.putEvents(myEvent);
		}
	}

	private void updateDNDInAddress() {
		Vector myEvent = new Vector(1,1);

		if (_debug)
			_trace.print_chr("updateDNDInAddress method entered");
		
		// Unlike the forwarding path, there is no try here, so a failed cast or lookup exception
		// propagates out of the constructor.
		CSACallControlAddress _curCallCntAddress = (CSACallControlAddress) 
						_myProvider.getAddress(_curAddressEvtMsg.getACDAddressID());
		
		if (null == _curCallCntAddress)
			return;
		
		boolean dndState = _curAddressEvtMsg.getDNDState();
		_curCallCntAddress.setDoNotDisturbFlag(dndState);
		
		myEvent.addElement(new CSACallCtlAddrDoNotDisturbEv(_curCallCntAddress,
														dndState,
														_curAddressEvtMsg.getCause(),
														_curAddressEvtMsg.getCauseType(),
														_curCallCntAddress));

		if (_sendEvents) {
			if (_debug)
				_trace.print_chr("sendDNDEvent: \n" + myEvent.lastElement());
			_curCallCntAddress.putEvents(myEvent);
		}
	}

	/**
	 * Null unless the message's event data type was 1.
	 */
	Agent getAgent() {
		return(_agent);
	}	
}
