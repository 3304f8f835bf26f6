/*
 * Turns one call event message from the protocol layer into updates to the provider's call model
 * and into the events that the call delivers. All the work happens in the constructors. runIt
 * first merges the changed terminal connections of every detail into one list and notes the call
 * of the second detail. It then handles each detail in turn. updateCallInProvider finds or builds
 * the call and its connections. setUpCallEvents, through mapConnection and mapTerminalConnection,
 * fills a new/old vector and a snapshot vector with events. updateStates copies the reported
 * states onto the model, and sendEvents hands both vectors to the call. Events are built before
 * states are updated, because many events are skipped when the model already holds the reported
 * state.
 */
package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Vector;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.callcontrol.CallControlConnection;

/**
 * An instance handles one message, inside its constructor. _localChgTconns, _collectedConns and
 * _collectedTermConns gather entries from every detail of that message and are never cleared, so
 * each message needs a new instance.
 */
class ProcessCallEvent extends ProcessEvents {
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";
	/** 
	 * The Provider that owns the calls.
	 */
	private CSAProvider _myProvider = null;

	/** 
	 * The call associated with this instance.
	 */

	private CSACall _call = null;
	/** 
	 * The call of the second call event detail, if there is one.
	 */
	private CSACall _newCall = null;

	/** 
	 * This will be filled in by the incoming call event message.
	 */
	private CallEventMsg _curCallEvtMsg = null;
	/** 
	 * This will be generated if the protocol message is an OLD/NEW event.
	 */
	private Vector _newOldCallCtl = null;
	/** 
	 * This will be generated if the protocol message is tagged as a Snapshot.
	 */
	private Vector _snapShotCallCtl = null;
	/** 
	 * Indicates if the current call event detail is tagged as a Snapshot.
	 */
	private boolean _snapShot = false;
	/** 
	 * Turn on debugging statements (true = ON)
	 */
	private boolean _debug = false;
	/** 
	 * Indicates if the CallInvalid Event has been sent.
	 */
	private boolean _callInvalidEvSent = false;
	/** 
	 * If false, DO NOT send the events.
	 */
	private boolean _sendEvents = true;

	/**
	 * Changed terminal connections of all call event details.
	 */
	private Vector _localChgTconns = new Vector(4,4);
	/**
	 * Contains all trackable connections.
	 */
	private Vector _collectedConns = new Vector(4, 4);
	/**
	 * Contains all trackable terminal connections.
	 */
	private Vector _collectedTermConns = new Vector(4, 4);

	/**
	 * Processes the whole message during construction. With sendit false the model is still
	 * updated and putEvents is still called, but it gets nulls and false instead of the built
	 * vectors.
	 */
	ProcessCallEvent(CSAProvider prov, CallEventMsg cevt, boolean sendit) {
		_sendEvents = sendit;
                // Tracing is turned on only when the provider's trace control exists and reports
                // ProcessCallEvent as on. _trace is created only in that case, which is why every
                // print below sits behind a _debug check.
                TrcCtl  = prov.getTraceControl();
                if (TrcCtl != null && TrcCtl.isOn("ProcessCallEvent"))
                    _debug = true;
		if (_debug) {
			_trace = new TraceRoutines("ProcessCallEvent",TrcCtl);
			_trace.print_chr(" Constructor entered");
		}
		// runIt runs after the trace setup, so its own trace calls find _trace already built
		// whenever _debug is true.
		runIt(prov, cevt);
	}

	/**
	 * Behaves like the three-argument form with sendit true, because _sendEvents keeps its default
	 * of true and the built events are always handed to the call.
	 */
	ProcessCallEvent(CSAProvider prov, CallEventMsg cevt) {
                TrcCtl  = prov.getTraceControl();
                if (TrcCtl != null && TrcCtl.isOn("ProcessCallEvent"))
                    _debug = true;
		if (_debug) {
			_trace = new TraceRoutines("ProcessCallEvent",TrcCtl);
			_trace.print_chr(" Constructor entered");
		}
		runIt(prov, cevt);
	}

	/**
	 * Returns the call of the last detail processed, because updateCallInProvider overwrites _call
	 * for each detail. It stays null when the message has no details.
	 */
	CSACall getCall() {
		return _call;
	}

	/**
	 * The first loop prepares state shared by all details: the merged terminal connection list and
	 * the second detail's call. The second loop then runs the four steps for each detail, in
	 * message order.
	 */
	void runIt(CSAProvider prov, CallEventMsg cevt) {
		_myProvider = prov;
		int count = 0;
		_curCallEvtMsg = cevt;
		Vector detail = _curCallEvtMsg.getCallEventDetails();
		if (_debug) {
			_trace.print_chr("ProcessCallEvent: Loop through CallEventDetail");
		}
		// count comes from the message itself, not from detail.size(). The first loop reads that
		// many entries while the second walks the whole vector, so count must not exceed the
		// vector's size.
		count = _curCallEvtMsg.getCountOfCallEvents();
		

		for (int i = 0; i < count; i++) {
			CallEventDetail ced;
			ced = ((CallEventDetail) detail.elementAt(i));
			// Only the second detail's call is remembered, as _newCall. It must already be in the
			// provider; if it is missing, this is only traced and _newCall stays null.
			if (i == 1) {
				_newCall = _myProvider.getCall(ced.getCallID());
				if (_newCall == null) {
					if (_debug) {
						_trace.print_chr("ProcessCallEvent: ERROR Expecting to know CSACALL in database.");
					}
				}
			}
			// Example: with details A and B, _localChgTconns becomes a copy of A's changed
			// terminal connections followed by B's. The first detail's vector is cloned rather
			// than used directly, so later appends and the removals in mapConnection leave A's own
			// vector alone. Vector.clone is shallow, so the elements themselves are shared.
			if (i != 0) {
				Enumeration iCount = ced.getChgdTermConnections().elements();
				while (iCount.hasMoreElements()) {
					_localChgTconns.addElement(iCount.nextElement());
				}
			} else
				_localChgTconns = (Vector)((ced.getChgdTermConnections()).
										   clone());
		}
		if (_debug) {
			_trace.print_chr("ProcessCallEvent: Before calling updateCallInProvider");
		}
		// Each detail gets fresh event vectors, which sendEvents hands over whole and which are
		// then dropped here.
		for (int i = 0; i < detail.size(); i++) {
			CallEventDetail curCallDetail;
			_newOldCallCtl = new Vector(9, 5);
			_snapShotCallCtl = new Vector(9, 5);
			curCallDetail = ((CallEventDetail) detail.elementAt(i));
			// The order is required. updateCallInProvider must run first so the call and its
			// connections exist for the lookups in setUpCallEvents. updateStates must come after
			// setUpCallEvents, because the event guards compare the model's old states with the
			// reported ones.
			updateCallInProvider(curCallDetail);
			if (_debug) {
				_trace.print_chr("ProcessCallEvent: Before calling setUpCallEvents");
			}
			setUpCallEvents(curCallDetail);
			updateStates(curCallDetail);
			// _newCall is cleared after this send. With two details, only the first detail's
			// putEvents receives the second detail's call, and every later send gets null.
			sendEvents(_call);
			_newOldCallCtl = null;
			_snapShotCallCtl = null;
			_newCall = null;
		}
	}

	/**
	 * updateCallInProvider() looks up the call in the Provider, builds
	 * and adds it if it is new, and brings its connections, terminal
	 * connections, addresses, application data and trunks up to date.
	 * @param ced A CallEventDetail object that has been passed in from
	 * 		the protocol layer.
	 */
	private void updateCallInProvider(CallEventDetail ced) {
		// Besides updating the call, each pass adds one entry per changed connection and terminal
		// connection to _collectedConns and _collectedTermConns, so those vectors cover all
		// details of the message.
		CSAConnection _curCSAConn = null;
		CSATerminalConnection _curCSATConn = null;
		if (_debug) {
			_trace.print_chr("UpdateCallInProvider(): Start");
		}
		// A call the provider does not know is built from the detail's call state and id. It is
		// populated and added before the update loops below run, so those loops find the
		// connections created here.
		_call = _myProvider.getCall(ced.getCallID());
		/*	There is no call, therefore process the NEW call.
		 */
		if (_call == null) {
			if (_debug) {
				_trace.print_chr("UpdateCallInProvider(): New Call -- Build call internally");
			}
			// Only the call state and id come from the detail at this point. Addresses, key, data
			// and trunks are filled in further down, for new and known calls alike.
			_call = new CSACall(_myProvider,
								ced.getCallState(),
								ced.getCallID()
								);
			if (_debug) {
				_trace.print_chr("UpdateCallInProvider(): New Call -- Build Connections internally");
			}
			/* Build the Connections.
			 */
			Vector ccon = ced.getChgdConnections();
			for (int j = 0; j < ccon.size(); j++) {
				ProtocolConnection c = (ProtocolConnection) ccon.
					   	elementAt(j);
				// For a new call this pass builds only connections with condition 544 or 560.
				// Entries with condition 528 are created by the update loop that follows, and all
				// other conditions are ignored.
				switch (c.getCondition()) {
				case 544:
				case 560:	
					_call.createConnection(c.getAddressID(),
										   c.getType(),
										   c.getName()
										   );
					break;
				default:
					break;
				}
			}
			/* Build the Terminal Connections
			 */
			if (_debug) {
				_trace.print_chr("UpdateCallInProvider(): New Call -- Build Terminal Connections internally");
			}
			// Terminal connections of a new call follow the same rule as the connections above.
			// They are built after the connections, so each one's associated address can already
			// have its connection.
			Vector tcc = ced.getChgdTermConnections();
			for (int i = 0; i < tcc.size(); i++) {
				ProtocolTerminalConnection ptconn;
				ptconn = (ProtocolTerminalConnection) tcc.elementAt(i);
				switch (ptconn.getCondition()) {
				case 544:
				case 560:
					_call.createTerminalConnection(
												   ptconn.getTerminalID(),
												   ptconn.
												   getAssociatedAddressID(),
												   ptconn.getType(),
												   ptconn.getName()
												   );
					break;
				default:
					break;
				}
			}
			/* Add the call to the generic Provider.
			 */
			if (_debug) {
				_trace.print_chr("UpdateCallInProvider(): New Call -- Update Provider");
			}
			// The call is added to the provider before any events are built, so setUpCallEvents
			// can look it up again by id.
			_myProvider.addCall(_call);
		}
		//
		// update the connections.
		//
		Vector ccon = ced.getChgdConnections();
		for (int j = 0; j < ccon.size(); j++) {
			ProtocolConnection c = (ProtocolConnection) ccon.elementAt(j);
			_curCSAConn = null;
			// Condition 528 always creates the connection. Conditions 544 and 560 expect the
			// connection to exist already; a miss creates it and marks the protocol entry out of
			// sync. For a new call these were built just above, so they are found and not marked.
			switch (c.getCondition()) {
			case 528:
				_curCSAConn = _call.createConnection(
													 c.getAddressID(),
													 c.getType(),
													 c.getName()
													 );
				break;
			case 544:
			case 560:
				_curCSAConn = _call.getConnection(c.getAddressID());
				if (_curCSAConn == null) {
					_curCSAConn = _call.createConnection(
														 c.getAddressID(),
														 c.getType(),
														 c.getName()
														 );
					// The out-of-sync mark later stops mapConnection from reporting a disconnect
					// for a connection the model had not known before this message.
					c.setOutOfSync(true);
				}
				break;
			default:
				break;
			}
			// For any other condition _curCSAConn stays null and null is still added. The
			// collected vector therefore keeps one entry per changed connection, in message order.
			_collectedConns.addElement(_curCSAConn);
		}
		/* Update the Terminal Connections, if there is missing info.
		 * ADD the informtion to the call.
		 */
		Vector tcc = ced.getChgdTermConnections();
		for (int i = 0; i < tcc.size(); i++) {
			ProtocolTerminalConnection ptconn;
			ptconn = (ProtocolTerminalConnection) tcc.elementAt(i);
			_curCSATConn = null;
			// Follows the connection rules. Condition 528 creates the terminal connection.
			// Conditions 544 and 560 look it up by terminal and address and create it on a miss.
			switch (ptconn.getCondition()) {
			case 528:
				_curCSATConn = _call.createTerminalConnection(
															  ptconn.
															  getTerminalID(),
															  ptconn.
															  getAssociatedAddressID(),
															  ptconn.getType(),
															  ptconn.getName()
															  );
				break;
			case 544:
			case 560:
				_curCSATConn = _call.getTerminalConnection(
														   ptconn.getTerminalID(),
														   ptconn.
														   getAssociatedAddressID()
														   );
				if (_curCSATConn == null) {
					_curCSATConn = _call.createTerminalConnection(
																  ptconn.getTerminalID(),
																  ptconn.
																  getAssociatedAddressID(),
																  ptconn.getType(),
																  ptconn.
																  getName()
																  );
					// This mark makes mapTerminalConnection skip the dropped events for a terminal
					// connection that only now entered the model.
					ptconn.setOutOfSync(true);
				}
				break;
			default:
				break;
			}
			//
			//Save for later.
			//
			_collectedTermConns.addElement(_curCSATConn);
		}
		// A non-null call reference from the call information replaces the call's key. A null one
		// leaves the existing key in place.
		CallInformation callInfo = ced.getCallInformation();
		byte[] callreference = callInfo.getceoCallid();
		if (callreference != null) {
			_call.setKey(callreference);
		}
		// Each of the three address fields is copied to the call only when its type is not 153. An
		// address of type 153 leaves the call's current value for that field unchanged.
		if (153 != callInfo._callingAddress.getType()) {
			if (_debug) {
				_trace.print_chr("UpdateCallInProvider(): Update calling field.");
			}
			_call.setCallingAddress(
									callInfo._callingAddress.getAddressID(),
									callInfo._callingAddress.getType(),
									callInfo._callingAddress.getName()
									);
		}
		if (153 != callInfo._calledAddress.getType()) {
			if (_debug) {
				_trace.print_chr("UpdateCallInProvider(): Update called field.");
			}
			_call.setCalledAddress(
								   callInfo._calledAddress.getAddressID(),
								   callInfo._calledAddress.getType(),
								   callInfo._calledAddress.getName()
								   );
		}
		if (153 != callInfo._lastRedirectedAddress.getType()) {
			if (_debug) {
				_trace.print_chr("UpdateCallInProvider(): Update lastredirected field.");
			}
			_call.setLastRedirectedAddress(
										   callInfo._lastRedirectedAddress.
										   getAddressID(),
										   callInfo._lastRedirectedAddress.
										   getType(),
										   callInfo._lastRedirectedAddress.
										   getName()
										   );
		}
		/* Application data of length 0 only replaces the call's data
		 * when no connections or terminal connections have changed.
		 */
		if (callInfo._callData != null
			&& ((ccon.size() == 0 && tcc.size() == 0)
				|| ((ccon.size() != 0 || tcc.size() != 0)
					&& callInfo._callData.getLength() != 0)))
			_call.setApplicationDataObject(callInfo._callData);
		/* Update all of the trunks from the current call control event
		 * to the call.
		 */
		_call.removeTrunks();
		// removeTrunks runs first, so the call's trunks are replaced rather than merged. The call
		// ends up with only the trunks listed in this detail, and with none when _numTrunks is 0.
		if (callInfo._numTrunks != 0) {
			Enumeration enm1 = callInfo._trunks.elements();
			while (enm1.hasMoreElements()) {
				// Each trunk is rebuilt as a new CSACallCenterTrunk from the protocol trunk's
				// name, type and state and is tied to this call. setUpCallEvents later finds these
				// objects by name.
				ProtocolTrunk t = ((ProtocolTrunk) enm1.nextElement());
				_call.addTrunk(new CSACallCenterTrunk(t.getName(),
													  t.getType(),
													  t.getState(),
													  _call)
							   );
			}
		}
	}

	/**
	 * setUpCallEvents() will process all of the happenings of a
	 *		  CallEventDetail object. This method will add the JTAPI
	 *		  events to the appropriate Vectors (_newOldCallCtl, etc).
	 * @param ced A CallEventDetail object that has been processed in
     *		the method updateCallInProvider().
	 */
	private void setUpCallEvents(CallEventDetail ced) {

		//
		// the main job here is to build events per protocol message 
		// and add them to the appropriate vectors. for example, if the 
		// incoming protocol message was a "snapshot" we will add the jtapi
		// events to the snapshotevent vector.
		//

		if (_debug) {
			_trace.print_chr("setUpCallEvents(): Build JTAPI events based on protocol.");
		}
		// The call is looked up again by id, so it is the one updateCallInProvider found or added.
		// _snapShot is reset for every detail and is also read by mapConnection and
		// mapTerminalConnection.
		CSACall call = _myProvider.getCall(ced.getCallID());
		_snapShot = ced.getSnapShot();

		// Call-level snapshot events are built only when the detail is a snapshot and its call
		// condition is 560.
		if ((_snapShot == true)
			&& (560 == ced.getCallCondition())) {
			if (_debug) {
				_trace.print_chr("setUpCallEvents(): SnapShot _curCallDetail State = " +
								 ced.getCallState());
			}

			// State 112 only sets the call state. State 113 sets it and queues a pending event.
			// State 114 queues an active event and a call-center active event without changing the
			// state. Snapshot events carry the fixed cause 110 and cause type 16, not the detail's
			// own cause.
			switch (ced.getCallState()) {
			case 112:
				//change call state internally.
				call.setState(112);
				break;
			case 113:
				//change call state internally.
				call.setState(113);
				_snapShotCallCtl.addElement(new CSACallCentCallPendingEv(call,
																	  110,
																	  16,
																	  call)
											);
				break;
			case 114:
				_snapShotCallCtl.addElement(new CSACallActiveEv(call,
																110,
																16,
																call));
				_snapShotCallCtl.addElement(new CSACallCentCallActiveEv(call, 110,
																		16,
																		call));
				break;
			default:
				break;
			}
		}
		if (_debug) {
			_trace.print_chr("setUpCallEvents(): Call Condition = " +
							 ced.getCallCondition()
							 );
		}
		// Put appropriate events in NewOld Vector.
		if ((528 == ced.getCallCondition() ||
			 544 == ced.getCallCondition())) {
			if (_debug) {
				_trace.print_chr("setUpCallEvents(): New/Old _curCallDetail State = " +
								 		ced.getCallState());
			}
			// Reached for call conditions 528 and 544. State 112 gives an idle event only with
			// condition 544. State 113 sets the state and reports pending. State 114 reports
			// active twice, once as a core event and once as a call-center event. All of these use
			// the detail's cause and cause type.
			switch (ced.getCallState()) {
			case 112:
				//change call state internally.
				if (544 == ced.getCallCondition()) {
					_call.setState(112);
					_newOldCallCtl.addElement(new CSACallCentCallIdleEv(call,
																		ced.getCause(),
																		ced.getCauseType(),
																		call
																		)
											  );
				}
				break;
				case 113:
				//change call state internally.
				_call.setState(113);
				_newOldCallCtl.addElement(new CSACallCentCallPendingEv(call,
																	   ced.getCause(),
																	   ced.getCauseType(),
																	   call
																	   )
										  );
				break;
				case 114:
				_newOldCallCtl.addElement(new CSACallActiveEv(call,
															  ced.getCause(),
															  ced.getCauseType(),
															  call));
				_newOldCallCtl.addElement(new CSACallCentCallActiveEv(call,
																	  ced.getCause(),
																	  ced.getCauseType(),
																	  call
																	  )
										  );
				break;
			default:
				break;
			}
		}
		// Only trunks with condition 528 or 544 produce events. The trunks were just rebuilt by
		// updateCallInProvider, so getTrunk finds the new objects by name.
		Enumeration enm1 = ced.
									getCallInformation()._trunks.elements();
		while (enm1.hasMoreElements()) {
			ProtocolTrunk t = (ProtocolTrunk) enm1.nextElement();
			if (528 != t.getCondition() &&
				544 != t.getCondition())
				continue;
			CSACallCenterTrunk tr = null;
			try {
                // If getTrunk throws MethodNotSupportedException, tr stays null and the valid or
                // invalid event below is still queued, carrying a null trunk.
                tr = call.getTrunk(t.getName());

			} catch (MethodNotSupportedException e) {
				tr = null;
			}
			// Trunk state 2 gives a valid event; every other state gives an invalid one.
			if (2 == t.getState()) {
				_newOldCallCtl.addElement(new CSACallCentTrunkValidEv(call, tr,
																	  ced.getCause(),
																	  ced.getCauseType(),
																	  call));
			} else {
				_newOldCallCtl.addElement(new CSACallCentTrunkInvalidEv(call, tr,
																		ced.getCause(),
																		ced.getCauseType(),
																		call));
			}
		}
		
		Object appData = null;
		try {
			// Reads the data set by updateCallInProvider. A MethodNotSupportedException is treated
			// as having no data.
			appData = call.getApplicationData();
		} catch (MethodNotSupportedException e) {
			appData = null;
		}
		// An application data event is queued only for snapshot details that hold data. New/old
		// details get no data event from this method.
		if (appData != null) {
			if (_snapShot) {
				_snapShotCallCtl.addElement(new CSACallCentCallAppDataEv(call,
																		 110,
																		 16,
																		 call)
											);
			}
		}
		// Loop through the vector of Protocol Connection objects.
		// Create the appropriate Jtapi events.
		Vector ccon = ced.getChgdConnections();
		// Connections are mapped before terminal connections. A disconnect in mapConnection
		// removes the matching entry from _localChgTconns, so that terminal connection is not
		// mapped a second time below.
		for (int j = 0; j < ccon.size(); j++) {
			ProtocolConnection c = (ProtocolConnection) ccon.elementAt(j);
			mapConnection(call, ced, c);
		}

		// Loop through the vector of Protocol Terminal Connection objects.
		// Create the appropriate Jtapi events.
		for (int j = 0; j < _localChgTconns.size(); j++) {
			ProtocolTerminalConnection ptconn;
			ptconn = (ProtocolTerminalConnection) (_localChgTconns.elementAt(
					j));
			if (call.getTerminalConnection(
					 ptconn.getTerminalID(),
					 ptconn.
					 getAssociatedAddressID()) != null
				//Now ensure the Terminal Connection corresponds to this call.
				&& (ced.getCallID() == ptconn.getCallID())) {
				mapTerminalConnection(call, ced, ptconn);
			}
		}

		// A call state of 115 adds a core invalid event and a call-center invalid event and sets
		// _callInvalidEvSent, which sendEvents passes on. Any other state clears the flag, so it
		// reflects only the current detail.
		if ((ced.getCallState()) == 115) {
			_newOldCallCtl.addElement(new CSACallInvalidEv(call,
														   ced.getCause(),
														   ced.getCauseType(),
														   call));
			_newOldCallCtl.addElement(new CSACallCentCallInvalidEv(call,
																   ced.getCause(),
																   ced.getCauseType(),
																   call));
			_callInvalidEvSent = true;
		} else
			_callInvalidEvSent = false;
	}

	/**
	 * Builds the events for one protocol connection. Condition 528 adds a created event to the
	 * new/old vector; otherwise a snapshot detail adds a created event to the snapshot vector.
	 * Then, for each state, the snapshot branch (snapshot and condition not 528) lists the full
	 * current state. The new/old branch (condition not 560) adds only the events whose state the
	 * model does not hold yet.
	 */
	private void mapConnection(CSACall call, CallEventDetail cedl,
							   ProtocolConnection pconn) {
		if (_debug) {
			_trace.print_chr("mapConnection(): Put JTAPI events into CORE and CALL CONTROL Event Vectors.");
		}
		boolean scallControl = false;
		if ((528 == pconn.getCondition())) {
			_newOldCallCtl.addElement(new CSAConnCreatedEv(call,
														   cedl.getCause(),
														   cedl.getCauseType(),
														   call,
														   call.
														   getConnection(pconn.
						   getAddressID())));
		} else if ((_snapShot)) {
			_snapShotCallCtl.addElement(new CSAConnCreatedEv(call,
															 110,
															 16,
														   call,
														   call.
														   getConnection(pconn.
						   getAddressID())));

		}
		// Only type 48 connections get call-center in-progress events. In the snapshot branch of
		// states 81 and 82, other types get a call-control offered or queued event instead.
		if (pconn.getType() == 48) {
			scallControl = true;
		}
		// Case values 81 to 91 are compared unchanged with getCallControlState, so here the
		// protocol states and the call-control states share the same numbers. The core-state
		// guards use other values: 49, 50, 51, 53 and 54.
		switch (pconn.getState()) {
		case 81:
			/* Snapshot!
			 */
			if ((_snapShot) && (528 != pconn.getCondition())) {
				// Snapshot events list the connection's current state even when the model already
				// holds it. The fixed cause 110 and cause type 16 replace the detail's cause.
				_snapShotCallCtl.addElement(new CSAConnInProgressEv(call,
																	110,
																	16,
																	call,
																	call.
																	getConnection(pconn.
						   getAddressID())));
				if (scallControl == true)
					_snapShotCallCtl.addElement(new CSACallCentConnInProgressEv(call.
																			 getConnection(pconn.getAddressID()), call,
																				110,
																				16,
																				call));
				else
					_snapShotCallCtl.addElement(new CSACallCtlConnOfferedEv(call.
																			getConnection
																			(pconn.
																			 getAddressID()),
																			call,
																			110,
																			16,
																			call));


			}
			// Condition 560 produces no new/old events. Example: a repeated report of state 81 for
			// a connection already at core state 49 and call-control state 81 adds nothing,
			// because both guards fail.
			if (560 != pconn.getCondition()) {
				if (call.getConnection(pconn.getAddressID()).getState()
					!= 49) {
					_newOldCallCtl.addElement(new CSAConnInProgressEv(call,
																	  cedl.getCause(),
																	  cedl.
																	  getCauseType(),
																	  call,
																	  call.
																	  getConnection(pconn.
						   getAddressID())));
					// The call-center in-progress event shares the core guard, so it appears only
					// alongside the core in-progress event.
					if (scallControl)
						_newOldCallCtl.addElement(new CSACallCentConnInProgressEv(call.getConnection(pconn.getAddressID()), call, cedl.getCause(),
						cedl.getCauseType(), call));
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if ((call.getConnection(pconn.getAddressID()) instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
							getAddressID()))
					.getCallControlState()
					!= 81) {
					_newOldCallCtl.addElement(new CSACallCtlConnOfferedEv(call.
							  getConnection(pconn.
							  getAddressID()), call,
							  cedl.getCause(),
							  cedl.getCauseType(), call));
				}
			}
			break;
		// Handled like state 81, except the call-control event is queued instead of offered. The
		// queued events are built with 0 as their first argument.
		case 82:
			/* Snapshot!
			 */
			if ((_snapShot) && (528 != pconn.getCondition())) {
				_snapShotCallCtl.addElement(new CSAConnInProgressEv(call,
																	110,
																	16,
																	call,
																	call.
																	getConnection(pconn.
						   getAddressID())));
				if (scallControl == true)
					_snapShotCallCtl.addElement( new CSACallCentConnInProgressEv(
							 call.getConnection(pconn.getAddressID()), call,
							 110, 16, call));
				else
					_snapShotCallCtl.addElement(
							new CSACallCtlConnQueuedEv(0,
													   call.getConnection(pconn.
							getAddressID()),
													   call,
													   110,
													   16,
													   call));
			}
			if (560 != pconn.getCondition()) {
				if (call.getConnection(pconn.getAddressID()).getState()
					!= 49) {
					_newOldCallCtl.addElement( new CSAConnInProgressEv(call,
															 cedl.getCause(),
															 cedl.getCauseType(),
															 call,
															 call.
															 getConnection(pconn.
						 getAddressID())));
					if (scallControl)
						_newOldCallCtl.addElement(new CSACallCentConnInProgressEv(call.getConnection(pconn.getAddressID()), call, cedl.getCause(),
						cedl.getCauseType(), call));
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */

				if ((call.getConnection(pconn.getAddressID()) instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
							getAddressID()))
					.getCallControlState()
					!= 82) {
					// Skipped when the call-control state is already 82, even if the core
					// in-progress event above was added.
					_newOldCallCtl.addElement(new CSACallCtlConnQueuedEv(0,
							call.getConnection(pconn.getAddressID()),
																		 call,
																		 cedl.
																		 getCause(),
																		 cedl.
																		 getCauseType(),
																		 call));
				}
			}
			break;
		// Alerting. The core event is skipped at core state 50. The call-control alerting event is
		// added only for CallControlConnection instances, in both branches.
		case 83:
			/* Snapshot!
			 */
			if ((_snapShot)
				&& (528 != pconn.getCondition())) {
                _snapShotCallCtl.addElement(new CSAConnAlertingEv(call,
                                                                  110,
                                                                  16,
                                                                  call,
                                                                  call.getConnection(pconn.getAddressID())
                                                                  )
                                            );
				if (call.getConnection(pconn.getAddressID())
					instanceof
					CallControlConnection) {
					_snapShotCallCtl.addElement(
												new CSACallCtlConnAlertingEv(
														call.getConnection(pconn.
						   getAddressID()),
														call,
														110,
														16,
														call));
				}

			}
			if (560 != pconn.getCondition()) {
				if (call.getConnection(pconn.getAddressID()).getState() !=
					50) {
					_newOldCallCtl.addElement(new CSAConnAlertingEv(call,
																	cedl.getCause(),
																	cedl.
																	getCauseType(),
																	call,
																	call.
																	getConnection(pconn.
						   getAddressID())));
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if ((call.getConnection(pconn.getAddressID())
					 instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
							getAddressID()))
					.getCallControlState()
					!= 83) {
					_newOldCallCtl.addElement(new CSACallCtlConnAlertingEv(call.
							  getConnection(pconn.
							  getAddressID()),
							  call,
							  cedl.getCause(),
							  cedl.getCauseType(),
							  call));

				}
			}
			break;
		// States 84 to 88 share one core event, connected, which is guarded by core state 51. They
		// differ only in the call-control event: initiated, dialing, network reached, network
		// alerting and established.
		case 84:
			/* Snapshot!
			 */
			if ((_snapShot)
				&& (528 != pconn.getCondition())) {
				_snapShotCallCtl.addElement(new CSAConnConnectedEv(call,
				  110,
				  16,
				  call,
				  call.getConnection(pconn.getAddressID())));
				if (call.getConnection(pconn.getAddressID())
					instanceof
					CallControlConnection) {
					_snapShotCallCtl.addElement(
				   new CSACallCtlConnInitiatedEv(call.getConnection(pconn.
																		getAddressID()),
												   call,
												   110,
												   16,
												   call));
				}
			}


			// Example: a connection already connected in the core model that reports state 84 gets
			// only the initiated event, provided its call-control state is not already 84.
			if (560 != pconn.getCondition()) {
				if (call.getConnection(pconn.getAddressID()).getState() !=
					51) {
					/*  Push out a Connection Connected event
					 */
					_newOldCallCtl.addElement(new CSAConnConnectedEv(call,
																	 cedl.getCause(),
																	 cedl.
																	 getCauseType(),
																	 call,
																	 call.
																  getConnection(
								pconn.getAddressID())));
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if ((call.getConnection(pconn.getAddressID())
					 instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
											   getAddressID()))
					.getCallControlState()
					!= 84) {
					_newOldCallCtl.addElement(new CSACallCtlConnInitiatedEv(
							call.getConnection(pconn.
											   getAddressID()),
																			call,
																			cedl.
																			getCause(),
																			cedl.
																			getCauseType(),
																			call));

				}
			}
			break;
		case 85:
			/* Snapshot!
			 */
			if ((_snapShot) && (528 != pconn.getCondition())) {
				_snapShotCallCtl.addElement(new CSAConnConnectedEv(call,
				  110,
				  16,
				  call,
				  call.getConnection(pconn.getAddressID())));
				if (call.getConnection(pconn.getAddressID())
					instanceof
					CallControlConnection) {
					// The dialing events are built with null as their first argument, in both the
					// snapshot and the new/old branch.
					_snapShotCallCtl.addElement(new
				 CSACallCtlConnDialingEv(null,
										 call.getConnection(pconn.
								  getAddressID()),
										 call,
										 110,
										 16,
										 call));
				}
			}

			// Same guard pattern as state 84. The core connected event is dropped at core state
			// 51, and the dialing event at call-control state 85.
			if (560 != pconn.getCondition()) {
				if (call.getConnection(pconn.getAddressID()).getState() !=
					51) {
					/*  Push out a Connection Connected event
					 */
					_newOldCallCtl.addElement(new CSAConnConnectedEv(call,
							 cedl.getCause(),
							 cedl.
							 getCauseType(),
							 call,
							 call.
						   getConnection(pconn.
										 getAddressID())));
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if ((call.getConnection(pconn.getAddressID())
					 instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
											   getAddressID()))
					.getCallControlState()
					!= 85) {
					_newOldCallCtl.addElement(new CSACallCtlConnDialingEv(null,
							call.getConnection(pconn.
											   getAddressID()),
																		 call,
																		 cedl.
																		 getCause(),
																		 cedl.
																		 getCauseType(),
																		 call));

				}
			}

			break;

		case 86:
			/* Snapshot!
			 */
			if ((_snapShot) && (528 != pconn.getCondition())) {
				_snapShotCallCtl.addElement(new CSAConnConnectedEv(call,
					  110,
					  16,
					  call,
					  call.getConnection(pconn.getAddressID())));
				if (call.getConnection(pconn.getAddressID())
					instanceof
					CallControlConnection) {
					_snapShotCallCtl.addElement(
						new CSACallCtlConnNetworkReachedEv(call.getConnection(
							pconn.
							getAddressID()),
														   call,
														   110,
														   16,
														   call));
				}
			}

			// Network reached follows the same pattern, with the call-control guard at 86.
			if (560 != pconn.getCondition()) {
				if (call.getConnection(pconn.getAddressID()).getState() !=
					51) {
					/*  Push out a Connection Connected event
					 */
					_newOldCallCtl.addElement(new CSAConnConnectedEv(call,
							 cedl.getCause(),
							 cedl.
							 getCauseType(),
							 call,
							 call.
						   getConnection(pconn.
										 getAddressID())));
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if ((call.getConnection(pconn.getAddressID())
					 instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
											   getAddressID()))
					.getCallControlState()
					!= 86) {
					_newOldCallCtl.addElement(new
				  CSACallCtlConnNetworkReachedEv(call.getConnection(pconn.
								getAddressID()),
													 call,
													 cedl.getCause(),
													 cedl.getCauseType(),
													 call));

				}
			}

			break;

		case 87:
			/* Snapshot!
			 */
			if ((_snapShot) && (528 != pconn.getCondition())) {
				_snapShotCallCtl.addElement(new CSAConnConnectedEv(call,
					  110,
					  16,
					  call,
					  call.getConnection(pconn.getAddressID())));
				if (call.getConnection(pconn.getAddressID())
					instanceof
					CallControlConnection) {
					_snapShotCallCtl.addElement(
						new CSACallCtlConnNetworkAlertingEv(call.getConnection(
							pconn.
							getAddressID()),
															call,
															110,
															16,
															call));
				}
			}

			// Network alerting follows the same pattern, with the call-control guard at 87.
			if (560 != pconn.getCondition()) {
				if (call.getConnection(pconn.getAddressID()).getState() !=
					51) {
					/*  Push out a Connection Connected event
					 */
					_newOldCallCtl.addElement(new CSAConnConnectedEv(call,
							 cedl.getCause(),
							 cedl.
							 getCauseType(),
							 call,
							 call.
						   getConnection(pconn.
										 getAddressID())));
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if ((call.getConnection(pconn.getAddressID())
					 instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
											   getAddressID()))
					.getCallControlState()
					!= 87) {
					_newOldCallCtl.addElement(new
				  CSACallCtlConnNetworkAlertingEv(call.getConnection(pconn.
								getAddressID()),
													  call,
													  cedl.getCause(),
													  cedl.
													  getCauseType(),
													  call));

				}
			}

			break;

		case 88:
			/* Snapshot!
			 */
			if ((_snapShot) && (528 != pconn.getCondition())) {
				_snapShotCallCtl.addElement(new CSAConnConnectedEv(call,
					  110,
					  16,
					  call,
					  call.getConnection(pconn.getAddressID())));
				if (call.getConnection(pconn.getAddressID())
					instanceof
					CallControlConnection) {
					_snapShotCallCtl.addElement(
						new CSACallCtlConnEstablishedEv(call.getConnection(
							pconn.
							getAddressID()),
														call,
														110,
														 16,
														call));
				}
			}

			// Example: a connection that is already connected (core 51) and moves to state 88 gets
			// only the established call-control event.
			if (560 != pconn.getCondition()) {
				if (call.getConnection(pconn.getAddressID()).getState() !=
					51) {
					/*  Push out a Connection Connected event
					 */
					_newOldCallCtl.addElement(new CSAConnConnectedEv(call,
							 cedl.getCause(),
							 cedl.
							 getCauseType(),
							 call,
							 call.
						   getConnection(pconn.
										 getAddressID())));

				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if ((call.getConnection(pconn.getAddressID())
					 instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
											   getAddressID()))
					.getCallControlState()
					!= 88) {
					_newOldCallCtl.addElement(new
				  CSACallCtlConnEstablishedEv(call.getConnection(pconn.
								getAddressID()),
													call,
													cedl.getCause(),
													cedl.getCauseType(),
													call));
				}
			}

			break;
		// Disconnect has no snapshot branch and no state guard. It is skipped entirely when
		// updateCallInProvider marked the connection out of sync.
		case 89:
			/* Disconnected: drop the first matching terminal connection
			 * of this call, then report the disconnect.
			 */
			boolean fromTerm = true;
			if (false == pconn.getOutOfSync()) {
				Enumeration tconns = _localChgTconns.elements();
				// At most one terminal connection is dropped: the loop stops at the first entry of
				// _localChgTconns with the same address and call id.
				while (tconns.hasMoreElements() == true && fromTerm == true) {
					ProtocolTerminalConnection ptconn;
					ptconn
						= (ProtocolTerminalConnection) tconns.nextElement();
					if ((pconn.getAddressID() == ptconn.getAssociatedAddressID
						 ()) && (cedl.getCallID() == ptconn.getCallID())) {
						/* pop an event if the connections are from the terminal side.
						 * in other words this is a state disconnect from the terminal side.
						 */
						_newOldCallCtl.addElement(new CSATermConnDroppedEv(call,
								cedl.getCause(),
								cedl.getCauseType(),
								call,
								call.getTerminalConnection(ptconn.getTerminalID(), pconn.
								getAddressID())));
						_newOldCallCtl.addElement(new CSACallCtlTermConnDroppedEv(call.
								getTerminalConnection(ptconn.getTerminalID(), pconn.
								getAddressID()),
								call,
								cedl.getCause(),
								cedl.getCauseType(),
								call));
						// Removing the entry keeps mapTerminalConnection, which runs after
						// mapConnection in setUpCallEvents, from mapping this terminal connection
						// again. The enumeration is not read after the removal, because fromTerm
						// ends the loop.
						_localChgTconns.removeElement(ptconn);
						fromTerm = false;
					}
				}
				// The connection disconnect events are added after any terminal drop, so the drop
				// comes first in the vector.
				_newOldCallCtl.addElement(new CSAConnDisconnectedEv(call,
						cedl.getCause(),
						cedl.getCauseType(),
						call,
						call.getConnection(pconn.
										   getAddressID())));
				if (call.getConnection(pconn.getAddressID())
					instanceof
					CallControlConnection) {
					_newOldCallCtl.addElement(new
				  CSACallCtlConnDisconnectedEv(call.getConnection(pconn.
								getAddressID()), call, cedl.getCause(),
									cedl.getCauseType(), call));
				}
			}
			break;
		// Failed. The core event is guarded by core state 53 and the call-control event by
		// call-control state 90.
		case 90:
			/* Snapshot!
			 */
			if ((_snapShot) && (528 != pconn.getCondition())) {
				_snapShotCallCtl.addElement(new CSAConnFailedEv(call,
					110,
																16,
																call,
																call.
																getConnection(pconn.
						   getAddressID())));
				if (call.getConnection(pconn.getAddressID())
					instanceof
					CallControlConnection) {
					_snapShotCallCtl.addElement(new CSACallCtlConnFailedEv(call.
				   getConnection(pconn.
								 getAddressID()), call, 110,
									16, call));
				}
			}
			if (560 != pconn.getCondition()) {
				/* Only report the failure if the connection is not
				 * failed already.
				 */
				if (call.getConnection(pconn.getAddressID()).getState()
					!= 53) {
					_newOldCallCtl.addElement(new CSAConnFailedEv(call,
																  cedl.getCause(),
																  cedl.
																  getCauseType(),
																  call,
																  call.
																  getConnection(pconn.
						   getAddressID())));
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if ((call.getConnection(pconn.getAddressID())
					 instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
														   getAddressID()))
					.getCallControlState()
					!= 90) {
					_newOldCallCtl.addElement(new CSACallCtlConnFailedEv(call.
							  getConnection(pconn.
											getAddressID()), call,
							  cedl.getCause(),
							  cedl.getCauseType(), call));

				}
			}
			break;

		// Unknown. The core guard is 54 and the call-control guard is 91.
		case 91:
			/* Snapshot!
			 */

			if ((_snapShot) && (528 != pconn.getCondition())) {
				_snapShotCallCtl.addElement(new
				  CSAConnUnknownEv(call,
				  					110,
									16,
									call,
									call.getConnection(pconn.
						   getAddressID())));
				if (call.getConnection(pconn.getAddressID())
					instanceof
					CallControlConnection) {
					_snapShotCallCtl.addElement(
						new CSACallCtlConnUnknownEv(call.getConnection(pconn.
							getAddressID()),
													call,
													110,
													 16,
													call));
				}
			}

			if (560 != pconn.getCondition()) {
				/* Only report the unknown state if the connection is not
				 * in it already.
				 */
				if (call.getConnection(pconn.getAddressID()).getState()
					!= 54) {
					_newOldCallCtl.addElement(new CSAConnUnknownEv(call,
							  cedl.getCause(),
							  cedl.getCauseType(),
							  call,
							  call.getConnection(pconn.getAddressID())));

				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if ((call.getConnection(pconn.getAddressID()) instanceof
					 CallControlConnection)
					&& ((CallControlConnection) call.getConnection(pconn.
														   getAddressID()))
					.getCallControlState()
					!= 91) {
					_newOldCallCtl.addElement(new CSACallCtlConnUnknownEv(call.
							  getConnection(pconn.
											getAddressID()), call,
							  cedl.getCause(),
							  cedl.getCauseType(), call));

				}
			}
			break;
		// Any other state adds nothing beyond the created event, if one was added above.
		default:
			break;
		}
	}

	/**
	 * Builds the events for one terminal connection, split the same way as mapConnection. There is
	 * a created event for condition 528 or a snapshot one otherwise, a snapshot branch for
	 * snapshot details not of condition 528, and a new/old branch for conditions other than 560
	 * that is guarded by the model's current states. getCallControlState is called directly on the
	 * terminal connection, with no instanceof check. DTMF digits are added last, whatever the
	 * state.
	 */
	private void mapTerminalConnection(CSACall call, CallEventDetail cedl,
									   ProtocolTerminalConnection ptcon) {
		if (_debug) {
			_trace.print_chr("mapTerminalConnection(): Put JTAPI events into CORE and CALL CONTROL Event Vectors.");
		}
		if ((528 == ptcon.getCondition())) {
			_newOldCallCtl.addElement(new CSATermConnCreatedEv(call,
															   cedl.getCause(),
															   cedl.
															   getCauseType(),
															   call,
															   call.
														   getTerminalConnection(
						   ptcon.getTerminalID(),
						   ptcon.getAssociatedAddressID())));

		}

		// For condition 528 only the new/old created event is built. The snapshot one is reserved
		// for terminal connections that already existed.
		if ((_snapShot) && (528 != ptcon.getCondition())) {
			_snapShotCallCtl.addElement(new CSATermConnCreatedEv(call,
																 110,
																 16,
																 call,
																 call.
														   getTerminalConnection(
						ptcon.getTerminalID(),
						ptcon.getAssociatedAddressID())));

		}

		// Core guards: state 97 ringing checks core state 65, states 98 and 99 (active) check 67,
		// states 100 and 101 (passive) check 66, and state 103 (unknown) checks 69. Each
		// call-control guard checks the case value itself.
		switch (ptcon.getState()) {
		case 97:
			/* Snapshot!
			 */
			if ((_snapShot)
				&& (528 != ptcon.getCondition())) {
				_snapShotCallCtl.addElement(new
					CSATermConnRingingEv
					(call,
					 110,
					 16,
					 call,
					 call.getTerminalConnection(
											 ptcon.getTerminalID(),
											 ptcon.
											 getAssociatedAddressID()))
					);

				_snapShotCallCtl.addElement(
										new CSACallCtlTermConnRingingEv(call.
											getTerminalConnection(
												ptcon.getTerminalID(),
												ptcon.
												getAssociatedAddressID()),
																		call,
																		110,
																		16,
																		call)
										);
			}
			// Example: a terminal connection whose core state is already 65 but whose call-control
			// state is not 97 gets only the call-control ringing event.
			if (560 != ptcon.getCondition()) {
				if (call.getTerminalConnection(
											   ptcon.getTerminalID(),
						ptcon.getAssociatedAddressID()).
					getState()
					!= 65) {
					_newOldCallCtl.addElement(new CSATermConnRingingEv(
						call,
						cedl.getCause(),
						cedl.getCauseType(),
						call,
						call.
						getTerminalConnection(
							ptcon.getTerminalID(),
							ptcon.
							getAssociatedAddressID()))
						);
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if (call.getTerminalConnection(
					ptcon.
					getTerminalID(),
					ptcon.
					getAssociatedAddressID()
					).
					getCallControlState() != 97) {
					_newOldCallCtl.addElement(
						new CSACallCtlTermConnRingingEv(
							 call.getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
															call,
							cedl.getCause(),
							cedl.getCauseType(),
							call)
										);
				}
			}
			break;
		// Active with talking. State 99 uses the same core active event, paired with a held
		// call-control event.
		case 98:
			/* Snapshot!
			 */
			if ((_snapShot)
				&& (528 != ptcon.getCondition())) {

				_snapShotCallCtl.addElement(
									  new CSATermConnActiveEv(call,
						   110,
						   16,
						   call,
						call.getTerminalConnection(
							ptcon.getTerminalID(),
							ptcon.
							getAssociatedAddressID()))
										);


				_snapShotCallCtl.addElement(
										new CSACallCtlTermConnTalkingEv(call.
											getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
																		call,
																		110,
																		16,
																		call));

			}
			if (560 != ptcon.getCondition()) {
				if (call.
					getTerminalConnection(
					 ptcon.getTerminalID(),
					 ptcon.
					 getAssociatedAddressID()).getState()
					!= 67) {
					_newOldCallCtl.addElement(
										  new CSATermConnActiveEv(call,
						cedl.getCause(),
						cedl.getCauseType(),
						call,
						call.getTerminalConnection(
											ptcon.getTerminalID(),
											ptcon.
											getAssociatedAddressID()))
											  );
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if (call.getTerminalConnection(
					 ptcon.
					 getTerminalID(),
					 ptcon.
					 getAssociatedAddressID()
					 ).
					getCallControlState() !=
					98) {
					_newOldCallCtl.addElement(
							new CSACallCtlTermConnTalkingEv(
							 call.getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
															 call,
							 cedl.getCause(),
							 cedl.getCauseType(),
							 call)
										);
				}
			}
			break;
		case 99:
			/* Snapshot!
			 */
			if ((_snapShot)
				&& (528 != ptcon.getCondition())) {

				_snapShotCallCtl.addElement(
									   new CSATermConnActiveEv(call,
						   110,
						   16,
						   call,
						   call.getTerminalConnection(
								 ptcon.getTerminalID(),
								 ptcon.
								 getAssociatedAddressID()))
										);

				_snapShotCallCtl.addElement(
										new CSACallCtlTermConnHeldEv(call.
											getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
																	 call,
																	 110,
																	 16,
																	 call));

			}
			if (560 != ptcon.getCondition()) {
				if (call.getTerminalConnection(
											   ptcon.getTerminalID(),
						   ptcon.getAssociatedAddressID()).getState()
					!= 67) {
					_newOldCallCtl.addElement(
										   new CSATermConnActiveEv(call,
						cedl.getCause(),
						cedl.getCauseType(),
						call,
						call.
						getTerminalConnection(
												 ptcon.getTerminalID(),
												 ptcon.
												 getAssociatedAddressID()))
											  );
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if (call.getTerminalConnection(
					 ptcon.
					 getTerminalID(),
					 ptcon.
					 getAssociatedAddressID()).
					getCallControlState() !=
					99) {
					_newOldCallCtl.addElement(
							   new CSACallCtlTermConnHeldEv(
							 call.getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
															call,
							 cedl.getCause(),
							 cedl.getCauseType(),
							 call)
										);
				}
			}
			break;
		// Passive with bridged. State 101 uses the same core passive event, paired with an in-use
		// call-control event.
		case 100:
			/* Snapshot!
			 */
			if ((_snapShot)
				&& (528 != ptcon.getCondition())) {

				_snapShotCallCtl.addElement(
								   new CSATermConnPassiveEv(call,
						   110,
						   16,
						   call,
						   call.getTerminalConnection(
								 ptcon.getTerminalID(),
								 ptcon.
								 getAssociatedAddressID()))
										);

				_snapShotCallCtl.addElement(
										 new CSACallCtlTermConnBridgedEv(call.
											getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
																		 call,
																		 110,
																		 16,
																		 call));

			}
			if (560 != ptcon.getCondition()) {
				if (call.
					getTerminalConnection(
										  ptcon.getTerminalID(),
						  ptcon.getAssociatedAddressID()).getState()
					!= 66) {
					_newOldCallCtl.addElement(
											   new CSATermConnPassiveEv(call,
						cedl.getCause(),
						cedl.getCauseType(),
						call,
						call.getTerminalConnection(
										 ptcon.getTerminalID(),
										 ptcon.
										 getAssociatedAddressID()))
											  );
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if (call.getTerminalConnection(
					 ptcon.
					 getTerminalID(),
					 ptcon.
					 getAssociatedAddressID()).
					getCallControlState() !=
					100) {
					_newOldCallCtl.addElement(
								   new CSACallCtlTermConnBridgedEv(
							 call.getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
															  call,
							 cedl.getCause(),
							 cedl.getCauseType(),
							 call)
											);
				}
			}
			break;
		case 101:
			/* Snapshot!
			 */
			if ((_snapShot)
				&& (528 != ptcon.getCondition())) {

				_snapShotCallCtl.addElement(
								   new CSATermConnPassiveEv(call,
						   110,
						   16,
						   call,
						   call.getTerminalConnection(
								ptcon.getTerminalID(),
								ptcon.
								getAssociatedAddressID()))
										);

				_snapShotCallCtl.addElement(
										 new CSACallCtlTermConnInUseEv(call.
											getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
																	   call,
																	   110,
																	   16,
																	   call));

			}
			if (560 != ptcon.getCondition()) {
				if (call.getTerminalConnection(
											   ptcon.getTerminalID(),
						   ptcon.getAssociatedAddressID()).getState()
					!= 66) {
					_newOldCallCtl.addElement(
										   new CSATermConnPassiveEv(
						call,
						cedl.getCause(),
						cedl.getCauseType(),
						call,
						call.getTerminalConnection(
								ptcon.getTerminalID(),
								ptcon.
								getAssociatedAddressID()))
											  );
				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if (call.getTerminalConnection(
					 ptcon.
					 getTerminalID(),
					 ptcon.
					 getAssociatedAddressID()).
					getCallControlState() !=
					101) {
					_newOldCallCtl.addElement(
									   new CSACallCtlTermConnInUseEv(
							 call.getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
																  call,
							 cedl.getCause(),
							 cedl.getCauseType(),
							 call)
											);
				}
			}
			break;
		// This case has no snapshot events and no state guards, and the pair is added even for
		// condition 560.
		case 102:
			/* Dropped: report it unless the terminal connection was
			 * out of sync.
			 */
			if (false == ptcon.getOutOfSync()) {
				_newOldCallCtl.addElement(
							   new CSATermConnDroppedEv(call,
						  cedl.getCause(),
						  cedl.getCauseType(),
						  call,
						  call.getTerminalConnection(
												 ptcon.getTerminalID(),
												 ptcon.
												 getAssociatedAddressID()))
										  );
				_newOldCallCtl.addElement(
										  new CSACallCtlTermConnDroppedEv(call.
											getTerminalConnection(
												ptcon.getTerminalID(),
												ptcon.
												getAssociatedAddressID()),
																	   call,
													cedl.getCause(),
													cedl.getCauseType(),
													call));
			}
			break;
		case 103:
			/* Snapshot!
			 */
			if ((_snapShot)
				&& (528 != ptcon.getCondition())) {
				_snapShotCallCtl.addElement(
								   new CSATermConnUnknownEv(call,
						110,
						16,
						call,
						call.getTerminalConnection(
											  ptcon.getTerminalID(),
											  ptcon.
											  getAssociatedAddressID()))
										);

				_snapShotCallCtl.addElement(
										 new CSACallCtlTermConnUnknownEv(
											call.getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
																		 call,
														110,
														 16,
														 call));

			}
			// Unknown uses core guard 69 and call-control guard 103. Snapshot details still list
			// it in both forms.
			if (560 != ptcon.getCondition()) {
				/* Only report the unknown state if the terminal connection
				 * is not in it already.
				 */
				if (call.
					getTerminalConnection(
										  ptcon.getTerminalID(),
						   ptcon.getAssociatedAddressID()).getState()
					!= 69) {
					_newOldCallCtl.addElement(
										   new CSATermConnUnknownEv(call,
						cedl.getCause(),
						cedl.getCauseType(),
						call,
						call.getTerminalConnection(
										 ptcon.getTerminalID(),
										 ptcon.
										 getAssociatedAddressID()))
											  );

				}
				/* Only pop an event if the call control state is not
				 * already this state.
				 */
				if (call.getTerminalConnection(
					 ptcon.
					 getTerminalID(),
					 ptcon.
					 getAssociatedAddressID()).
					getCallControlState() !=
					103) {
					_newOldCallCtl.addElement(
									   new CSACallCtlTermConnUnknownEv(
							 call.getTerminalConnection(
							 ptcon.getTerminalID(),
							 ptcon.
							 getAssociatedAddressID()),
																	call,
							 cedl.getCause(),
							 cedl.getCauseType(),
							 call)
											);

				}
			}
			break;
		default:
			break;
		}
		// Each character of the DTMF string becomes its own event, in order, regardless of state,
		// condition or snapshot. For example, "12#" adds three events. A null or empty string adds
		// none.
		String digits = ptcon.getDtmfDigits();
		if (digits != null) {
			char[] dtmfdigits = digits.toCharArray();
			//
			// if you get a digit, just fire the event.
			//
			for (int i = 0; i < dtmfdigits.length; i++) {
				_newOldCallCtl.addElement(new CSAMediaTermConnDtmfEv(dtmfdigits[i],
						call,
						cedl.getCause(),
						cedl.getCauseType(),
						call,
						call.getTerminalConnection(
												 ptcon.getTerminalID(),
												 ptcon.
												 getAssociatedAddressID())));

			}
		}
	}

	/**
	 * Copies each reported state onto the model, terminal connections first and then connections.
	 * It runs after setUpCallEvents, whose guards read the states held before this update. Entries
	 * the call does not hold are only traced. Conditions other than 528, 544 and 560 were never
	 * created by updateCallInProvider, so their entries end up there.
	 */
	private void updateStates(CallEventDetail cedl) {
		CSAConnection _curCSAConn = null;
		CSATerminalConnection _curCSATConn = null;
		if (_debug) {
			_trace.print_chr("updateStates(): Start");
		}
		if (_debug) {
			_trace.print_chr("updateStates(): Process CallEventDetail");
		}

		/* Update the state of each changed terminal connection.
		 */
		Vector tcc = cedl.getChgdTermConnections();
		for (int i = 0; i < tcc.size(); i++) {
			ProtocolTerminalConnection _curtconn;
			_curtconn = (ProtocolTerminalConnection) tcc.elementAt(i);
			// The lookup by terminal and address matches the one used by updateCallInProvider and
			// mapTerminalConnection, so it finds the object those methods created or found.
			_curCSATConn = _call.getTerminalConnection(
					_curtconn.
					getTerminalID(), _curtconn.getAssociatedAddressID());

			if (_debug) {
				_trace.print_chr("updateStates(): Set Terminal Connection States");
			}
			if (_curCSATConn != null) {
				_curCSATConn.setState(_curtconn.getState());
			} else {
				if (_debug) {
					_trace.print_chr("updateStates(): _curCSATConn = NULL: _curtconn =>\n" +
									 _curtconn);
				}
			}
		}
		/* Update the state of each changed connection.
		 */
		Vector ccon = cedl.getChgdConnections();
		for (int s = 0; s < ccon.size(); s++) {
			ProtocolConnection _curconn;
			_curconn = (ProtocolConnection) ccon.elementAt(s);
			// Connections are looked up by address alone, as in updateCallInProvider.
			_curCSAConn = _call.getConnection(
					_curconn.
					getAddressID());

			if (_debug) {
				_trace.print_chr("updateStates(): Set Connection States");
			}
			if (_curCSAConn != null) {
				_curCSAConn.setState(_curconn.getState());
			} else {
				if (_debug) {
					_trace.print_chr("updateStates(): _curCSAConn = NULL: __curconn =>\n" +
									 _curconn);
				}
			}
		}
	}

	/**
	 * Get the local connections that were collected by the call.
	 * @return Vector of CSAConnection objects.
	 */
	Vector getConnections() {
		// Holds entries from every detail of the message, including null for changed connections
		// whose condition was not 528, 544 or 560.
		return _collectedConns;
	}

	/**
	 * Get the local terminal connections that were collected by the call.
	 * @return Vector of CSATerminalConnection objects.
	 */
	Vector getTermConnections() {
		// Holds entries from every detail of the message, with null for terminal connections of
		// any other condition, in message order.
		return _collectedTermConns;
	}

	/**
	 * Hands the current detail's events to the call in one putEvents call. With tracing on, both
	 * vectors are printed first.
	 */
	private void sendEvents(CSACall call) {
		if (_debug) {
			_trace.print_chr("******************** THE NEW/OLD VECTOR CALL CONTROL Events ***************");
			for (int i = 0; i < _newOldCallCtl.size(); i++) {
				String eventstr
					= "+++++++++++++++++++++ CALL CONTROL EVENT ==> \n" +
					  (_newOldCallCtl.elementAt(i));
				_trace.print_chr(eventstr);
			}
			_trace.print_chr("******************** THE SNAPSHOT VECTOR CALL CONTROL Events ***************");
			for (int i = 0; i < _snapShotCallCtl.size(); i++) {
				String eventstr
					= "\n SNAPSHOT CALL CONTROL EVENT ==> \n" +
					  (_snapShotCallCtl.
					   elementAt(i));
				_trace.print_chr(eventstr);
			}
		}
		// With _sendEvents false, putEvents is still called, but with null vectors, a null new
		// call and false, so the built events are not passed on.
		if (_sendEvents)
			call.putEvents(_newOldCallCtl,
						   _snapShotCallCtl,
						   _newCall,
						   _callInvalidEvSent
						   );
		else {
			call.putEvents(null,
						   null,
						   null,
						   false
						   );

		}
	}
}
