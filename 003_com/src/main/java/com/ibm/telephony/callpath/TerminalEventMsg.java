package com.ibm.telephony.callpath;

import java.io.DataInputStream;

/*
* Represents a terminal event message
*/

class TerminalEventMsg extends EventMessage
{
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";
    private long _terminalID;
    private int _causeType;
    private int _cause;

    private int _terminalDataType; // agent data or DND data

    private long _agentAddressID;
    private String _agentName;
    private String _agentID;

    private long _acdAddressID;
    private String _acdAddressName;

    private int _agentState;
    private int _agentTotalCalls;
    private int _agentTotalACDAddresses;
    private String _agentData;
    private boolean _acdChanged = false;

    private long _altACDAddressID;
    private String _altACDAddressName;

    private int _dndMode;


/*
* Parses data fields from the message stream
*/

    TerminalEventMsg(DataInputStream mis, TraceControl traceControl)
    {
	// Decoding runs before the trace fields are set up, so decode cannot use this instance's
	// tracing.
	decode(mis);
        TrcCtl = traceControl;
        if (null != TrcCtl) {
	    if (TrcCtl.isOn("TerminalEventMsg")) {
		_debug = true;
	    }
	}
	if (_debug) {
	    _trace = new TraceRoutines("TerminalEventMsg", TrcCtl);
	    _trace.print_chr("TerminalEventMsg: Instantiated");
	}
    }


/*
* Returns true if ACD address has changed
*/

    boolean acdChanged()
    {
        return _acdChanged;
    }

/*
* Returns the ID of the alternate ACD address
*/

    long getAlternateACDAddressID()
    {
        return _altACDAddressID;
    }

/*
* Returns the name of the alternate ACD address
*/

    String getAlternateACDAddressName()
    {
        return _altACDAddressName;
    }


    /**
     * Reads fields in wire order: long terminal id, int cause type, int cause, int data type, then
     * the fields for that data type. Any exception is printed and swallowed, so every field after
     * the failing read keeps its default.
     */
    void decode(DataInputStream mis)
    {
	try {
	    _terminalID = mis.readLong();
            _causeType = mis.readInt();
            _cause = mis.readInt();
            _terminalDataType = mis.readInt();
            // An unrecognised data type reads nothing further, and the agent and DND fields keep
            // their defaults.
            switch (_terminalDataType) {
	        case TerminalDataType.AGENT_DATA:
		    // The agent fields must be read in exactly this order. The alternate ACD pair sits
		    // between the ACD address and the agent state.
		    _agentAddressID = mis.readLong();
		    _agentName = readString2(mis);
		    _agentID = readString2(mis);
 	            _acdAddressID = mis.readLong();
		    _acdAddressName = readString2(mis);
	            _altACDAddressID = mis.readLong();
		    _altACDAddressName = readString2(mis);
		    // A nonzero alternate ACD id is the only thing that sets acdChanged, and nothing here
		    // clears it.
		    if (_altACDAddressID != 0L) {
                        _acdChanged = true;
		    }
                    _agentState = mis.readInt();
	            _agentTotalCalls = mis.readInt();
	            _agentTotalACDAddresses = mis.readInt();
	            _agentData = readString2(mis);
		    break;

	        case TerminalDataType.DND_DATA:
		    _dndMode = mis.readInt();
		    break;
	    }
	}
	catch (Exception e) {
	    e.printStackTrace(System.err);
	}
    }


/*
* Returns the message type for this event - CSTerminalEvent
*/

    int getEventType()
    {
	return TadsMessageCodes.TerminalEvent;
    }


/*
* Returns ACD address id
*/

    long getACDAddressID()
    {
        return _acdAddressID;
    }


/*
* Returns ACD address name
*/

    String getACDName()
    {
	return _acdAddressName;
    }


/*
* Returns cause code type
*/

    int getCauseType()
    {
	return _causeType;
    }

/*
* Returns cause code
*/

    int getCause()
    {
	return _cause;
    }


/*
* Returns agent address id
*/

    long getAgentAddressID()
    {
        return _agentAddressID;
    }


/*
* Returns agent id
*/

    String getAgentID()
    {
        return _agentID;
    }


/*
* Returns agent name
*/

    String getAgentName()
    {
	return _agentName;
    }


/*
* Returns terminal ID
*/

    long getTerminalID()
    {
	return _terminalID;
    }


/*
* Returns agent state
*/

    int getAgentState()
    {
	return _agentState;
    }


/*
* Returns agent data
*/

    String getAgentData()
    {
	return _agentData;
    }


/*
* Returns total call count
*/

    int getTotalCalls()
    {
	return _agentTotalCalls;
    }


/*
* Returns total ACD address count
*/

    int getTotalACDAddresses()
    {
	return _agentTotalACDAddresses;
    }


/*
* Returns the type of data carried by this event
*/

    int getEventDataType()
    {
	return _terminalDataType;
    }


/*
* Returns true if the DND mode is on
*/

    boolean getDNDState()
    {
	boolean state = false;
        // Only mode 1 counts as on. Any other value reads as off, including the default 0 when no
        // DND data was decoded.
        if (_dndMode == 1) {
	    state = true;
	}
	return state;
    }


/*
* Returns a displayable string from the data members
*/

    public String toString()
    {
        String buffer = "\n";
	buffer += "TERMINAL EVENT MSG ";
	buffer += "\nTerminal ID = 0x" + Long.toHexString(_terminalID);
        buffer += "\n Cause Type = 0x" + Integer.toHexString(_causeType);
        buffer += "\n Cause = " + _cause;
	
        // Alternate ACD fields and the call and address totals are not included in this output.
        switch (_terminalDataType) {

	    case TerminalDataType.DND_DATA:
                buffer += "\n DNDMode = 0x" + Integer.toHexString(_dndMode);
		buffer += "\n";
		break;

	    case TerminalDataType.AGENT_DATA:
                buffer += "\n AgentAddressID = 0x" +
	            Long.toHexString(_agentAddressID);
		if (null != _agentID) {
                    buffer += "\n AgentID =" + _agentID;
		}
		else {
                    buffer += "\n AgentID = -NONE- ";
		}
                buffer += "\n AgentName = " + _agentName;
                buffer += "\n AgentData = " + _agentData;
                buffer += "\n ACDAddressID = 0x" +
            	    Long.toHexString(_acdAddressID);
		buffer += "\n ACDName = " + _acdAddressName;
                buffer += "\n State = 0x" + Integer.toHexString(_agentState);
		buffer += "\n";
		break;

	    default:
		buffer += "\n";
		break;
	}
	return buffer;
    }

}
