/*
 * Turns one terminal event message into state changes and queued events on a terminal the provider
 * knows, with all work done in the constructor. The message's event data type picks the path: type
 * 1 updates the terminal's agent (ACD address, agent data, state or call counts), type 3 sets the
 * terminal's DND flag, and other types change nothing. Both paths first look the terminal up by ID
 * and stop if it is missing. They then build at most one event into a vector and hand it to the
 * terminal's putEvents.
 */
package com.ibm.telephony.callpath;

import java.util.Vector;

import javax.telephony.MethodNotSupportedException;

class ProcessTerminalEvent extends ProcessEvents {

    public static final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    private 	CSAProvider 	_myProvider = null;
    private 	CSATerminal 	_curTerminal = null;
    CSAACDAddress   	_curACDAddress = null;
    CSAAddress      	_curAddress = null;
    private 	TerminalEventMsg 	_curTerminalEvtMsg = null;
    private 	CSAAgent 	_agent = null;

    private 	boolean     _debug = false;
    /**
     * Zero means the message names no ACD address: no lookup or creation is done, and 0 is passed
     * to getAgent.
     */
    private	long	_acdAddressID = 0L;


    ProcessTerminalEvent(CSAProvider  provider,
                         TerminalEventMsg terminalEvtMsg) {

       // Get Trace info
       TrcCtl = provider.getTraceControl();
       if (null != TrcCtl) {
	 if (TrcCtl.isOn("ProcessTerminalEvent")) {
	   _debug = true;
	 }
       }

       if (_debug) {
	 _trace = new TraceRoutines("ProcessTerminalEvent", TrcCtl);
	 _trace.print_chr(" Constructor entered");
       }

       this._myProvider = provider;
       this._curTerminalEvtMsg = terminalEvtMsg;

	// 1: terminal state change, 3: do not disturb
	switch (terminalEvtMsg.getEventDataType()) {
	   case 	1 :
              updateTerminalInProvider();
              break;

	    case	3 :
	      updateDNDInTerminal();
	      break;

	    default:
		break;	// Ignore event for now
		} // switch
    }


    private void updateTerminalInProvider() {
       CSAAgentTermEv _curAgentTermEv = null;
       // Capacity 1, growing by 1, because each branch below adds at most one event.
       Vector EventVector = new Vector(1,1);

	if (_debug) {
	  _trace.print_chr("updateTerminalInProvider(): ");
	  }

	// Look up the terminal this event is for.
        this._curTerminal =
            this._myProvider.getTerminal(this._curTerminalEvtMsg.getTerminalID());
	// An event for a terminal the provider does not know is dropped with no trace, before any ACD,
	// address or agent lookup.
	if (null == this._curTerminal) {
	   return;
	}

	// Resolve the ACD address, creating a dynamic one if it is not
	// yet known to the provider.
	this._acdAddressID = this._curTerminalEvtMsg.getACDAddressID();

	// A non-zero ID that the provider has not seen yet gets a dynamic ACD address, built from the
	// message's ACD name and that ID.
	if (0L != this._acdAddressID) {
             this._curACDAddress = 
		this._myProvider.getACDAddress(this._acdAddressID);
	    if (null == this._curACDAddress) {
		this._curACDAddress = 
			this._myProvider.createDynamicACDAddress(
				this._curTerminalEvtMsg.getACDName(),
				this._acdAddressID);
		}
	    }

        // The agent's address object is fetched by agent address ID, type code 32 and agent name.
        this._curAddress =
            this._myProvider.getAddressObj(this._curTerminalEvtMsg.getAgentAddressID(),
			32,
			this._curTerminalEvtMsg.getAgentName());

        // The agent is keyed by agent ID, agent address ID and ACD address ID, and the ACD address
        // ID is 0 when the message gives none.
        this._agent =
            this._curTerminal.getAgent(this._curTerminalEvtMsg.getAgentID(), 
			this._curTerminalEvtMsg.getAgentAddressID(),
			_acdAddressID);

	// Agent data is stored on every type 1 event, before the ACD, count or state handling below.
	this._agent.setAgentData(this._curTerminalEvtMsg.getAgentData());

	if (this._curTerminalEvtMsg.acdChanged()) {
		long alternateACDAddressID = 
			this._curTerminalEvtMsg.getAlternateACDAddressID();
		String alternateACDAddressName = 
			this._curTerminalEvtMsg.getAlternateACDAddressName();

		// A zero alternate ID leaves the agent's ACD address unchanged, even though acdChanged()
		// reported a change.
		if (0L != alternateACDAddressID) {
		    CSAACDAddress acdAddress = 
			this._myProvider.getACDAddress(alternateACDAddressID);
		    if (null == acdAddress) {
			acdAddress = 
				this._myProvider.createDynamicACDAddress(
					alternateACDAddressName,
					alternateACDAddressID);
			}
	    	    this._agent.updateACDAddress(acdAddress);
		    }
		}

	// 255: only the call / ACD address counts changed
	if (this._curTerminalEvtMsg.getAgentState() == 
			255) {
	    // If the agent does not support the count getters or setters, the whole count update is
	    // skipped and no event is queued.
	    try {
		int NumberOfCalls = this._agent.getNumberOfPotentialCalls();
		int NumberOfAddresses = this._agent.getNumberOfACDAddresses();
		int CurrentCallsCnt = 
			this._curTerminalEvtMsg.getTotalCalls();
		int CurrentACDCnt =
	 	       this._curTerminalEvtMsg.getTotalACDAddresses();

		// Matching? Then nothing to do, otherwise store the new
		// counts and report the change
		if (NumberOfCalls != CurrentCallsCnt ||
			NumberOfAddresses != CurrentACDCnt) {
                    // For example, stored counts of 2 calls and 1 ACD address against message
                    // counts of 3 and 1 differ, so both setters run and one changed event carrying
                    // 3 and 1 is queued; 2 and 1 against 2 and 1 queues nothing.
                    this._agent.setNumberOfPotentialCalls
				(CurrentCallsCnt);
                    this._agent.setNumberOfACDAddresses(CurrentACDCnt);
		    EventVector.addElement(new  CSAAgentTermChangedEv(
			    this._curTerminal,
			    this._agent,
			    this._curTerminalEvtMsg.getCause(),
			    this._curTerminalEvtMsg.getCauseType(),
			    CurrentCallsCnt,
			    CurrentACDCnt,
			    this._curTerminal));
	        }
	    }
	    catch (MethodNotSupportedException memEx) {
	    }
	} 
	else {

            // The raw state is stored on the agent for every value other than 255, including
            // values the switch below ignores.
            this._agent.setAgentState(this._curTerminalEvtMsg.getAgentState());

            // Each of states 0 through 7 maps to exactly one agent-terminal event class; any other
            // value adds no event, so the vector stays empty.
            switch (this._curTerminalEvtMsg.getAgentState()) {
                case 0 :
                {
                     _curAgentTermEv = new  CSAAgentTermUnknownEv(
					   this._curTerminal,
		    			   this._agent,
		    			   this._curTerminalEvtMsg.getCause(),
		    			   this._curTerminalEvtMsg.getCauseType(),
		    			   this._curTerminal);
		     EventVector.addElement(_curAgentTermEv);
		     break;
                }
                case 1 :
                {
                    _curAgentTermEv = new  CSAAgentTermLoggedOnEv(
					   this._curTerminal,
		    			   this._agent,
		    			   this._curTerminalEvtMsg.getCause(),
		    			   this._curTerminalEvtMsg.getCauseType(),
		    			   this._curTerminal);
		    EventVector.addElement(_curAgentTermEv);
                    break;
                }
                case 2 :
                {
		    _curAgentTermEv = new  CSAAgentTermLoggedOffEv(
					   this._curTerminal,
		    			   this._agent,
		    			   this._curTerminalEvtMsg.getCause(),
		    			   this._curTerminalEvtMsg.getCauseType(),
		    			   this._curTerminal);

		    EventVector.addElement(_curAgentTermEv);
		    // Logging off resets both counts to zero, so a later 255 update compares the message's
		    // counts against 0.
		    this._agent.setNumberOfPotentialCalls(0);
		    this._agent.setNumberOfACDAddresses(0);
                    break;
                }
                case 3 :
                {
		    _curAgentTermEv = new  CSAAgentTermNotReadyEv(
					   this._curTerminal,
		    			   this._agent,
		    			   this._curTerminalEvtMsg.getCause(),
		    			   this._curTerminalEvtMsg.getCauseType(),
		    			   this._curTerminal);
                    EventVector.addElement(_curAgentTermEv);
                    break;
                }
                case 4 :
                {
                    _curAgentTermEv = new  CSAAgentTermReadyEv(
					   this._curTerminal,
		    			   this._agent,
		    			   this._curTerminalEvtMsg.getCause(),
		    			   this._curTerminalEvtMsg.getCauseType(),
		    			   this._curTerminal);

                    EventVector.addElement(_curAgentTermEv);
                    break;
                }
                case 5 :
                {
                    _curAgentTermEv = new  CSAAgentTermWorkNotReadyEv(
					   this._curTerminal,
		    			   this._agent,
		    			   this._curTerminalEvtMsg.getCause(),
		    			   this._curTerminalEvtMsg.getCauseType(),
		    			   this._curTerminal);

                    EventVector.addElement(_curAgentTermEv);
                    break;
                }
                case 6 :
                {
                    _curAgentTermEv = new  CSAAgentTermWorkReadyEv(
					   this._curTerminal,
		    			   this._agent,
		    			   this._curTerminalEvtMsg.getCause(),
		    			   this._curTerminalEvtMsg.getCauseType(),
		    			   this._curTerminal);

                    EventVector.addElement(_curAgentTermEv);
                    break;
                }
                case 7 :
                {
		    _curAgentTermEv = new  CSAAgentTermBusyEv(
					   this._curTerminal,
		    			   this._agent,
		    			   this._curTerminalEvtMsg.getCause(),
		    			   this._curTerminalEvtMsg.getCauseType(),
		    			   this._curTerminal);

                    EventVector.addElement(_curAgentTermEv);
                    break;
                }
                default:
                    break;
            }
	}

	if (_debug) {
	  try {
	    // Vector.lastElement throws when no event was added (an unmapped state or matching
	    // counts), and the catch turns that into a trace line.
	    _trace.print_chr("putEvent(): \n" + EventVector.lastElement());
	  }
	  catch (Exception Ex) {
	    _trace.print_chr("No Last Element: " + Ex.toString());
	  }
	}

        // The vector is passed on even when it is empty.
        this._curTerminal.putEvents(EventVector);
    }

    private void updateDNDInTerminal() {

	boolean dndState = true;
	Vector EventVector = new Vector(1,1);

	if (_debug) {
	  _trace.print_chr("updateDNDInTerminal method entered");
	}

	// This lookup works as in the agent path: an unknown terminal ID drops the event.
	this._curTerminal = this._myProvider.getTerminal(this._curTerminalEvtMsg.getTerminalID());
	if (null == this._curTerminal) {
	   return;
	}

	dndState = this._curTerminalEvtMsg.getDNDState();
	// The flag is stored on the terminal before the event reporting it is built and queued.
	this._curTerminal.setDoNotDisturbFlag(dndState);
	EventVector.addElement(new CSACallCtlTermDoNotDisturbEv(
					this._curTerminal, dndState, 
					this._curTerminalEvtMsg.getCause(), 
					this._curTerminalEvtMsg.getCauseType(),
					this._curTerminal));

	if (_debug) {
	  _trace.print_chr("sendDNDEvent: \n" + EventVector.lastElement());
	}

	this._curTerminal.putEvents(EventVector);
    }
}
