/*
 * Decodes one address event from the server stream into fields and exposes them through getters, a
 * forwarding object and a trace string. The constructor reads a fixed header of ACD address id,
 * name, cause type, cause and data type. It then reads a body whose layout depends on the data
 * type: agent, forwarding or DND data, or nothing. Only the fields of the body that was read hold
 * values; the rest keep their defaults of 0 or null, and the getters return them as they are.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;

import javax.telephony.callcontrol.CallControlForwarding;

//**************************************************************************
// Represents an AddressEvents sent from the server
//**************************************************************************

class AddressEventMsg extends EventMessage
{

    public static final String copyright =
	"(c) Copyright IBM Corporation 1998.";
    
    private long 	_acdAddressID ;
    private String 	_acdAddressName ;
    private int 	_causeType ;
    private int 	_cause ;
    /**
     * Selects the body layout. The literals 1, 2 and 3 in the constructor must match AGENT_DATA,
     * FWD_DATA and DND_DATA, which toString and getForwardingObject use.
     */
    private int 	_addressDataType ;
    private long 	_agentAddressID ;
    private String 	_agentID ;
    private String 	_agentName ;
    private long 	_terminalID;
    private String	_terminalName;
    private int 	_agentState ;
    private String 	_agentData ;
    private int 	_fwdMode ;
    private int 	_fwdType ;
    private int 	_fwdFilter ;
    private String 	_fwdDestination ; 
    private String 	_fwdSpecificCaller ;
    private int 	_dndMode ;
    
    /**
     * The stream must be positioned at the start of an address event; the constructor consumes the
     * header plus at most one body.
     */
    AddressEventMsg(DataInputStream in, TraceControl theTrcCtl) {
	TrcCtl = theTrcCtl;
	if (TrcCtl != null) {
	    if (TrcCtl.isOn("AddressEventMsg")) {
		_debug = true;
	    }
	}
	if(_debug) {
	    _trace  = new TraceRoutines( "AddressEventMsg", TrcCtl );
	    _trace.print_chr("AddressEventMsg: Instantiated");
	}
	// Extract the address event information from the input stream
	try {
	    if(_debug) _trace.print_chr("AddressEventMsg: Decoding Event");
	    _acdAddressID = in.readLong();
	    _acdAddressName = readString2(in);
	    _causeType = in.readInt();
	    _cause = in.readInt();
	    // Read last in the header because it decides which fields follow.
	    _addressDataType = in.readInt();
       
	    // If we've got agent information then extract it
	    switch (_addressDataType) {
	    // Agent body order is address id, name, agent id, terminal id, terminal name, state and
	    // data; the name comes before the agent id on the stream.
	    case 1: {
		_agentAddressID = in.readLong();
		_agentName = readString2(in);
		_agentID = readString2(in);
		_terminalID = in.readLong();
		_terminalName = readString2(in);
		_agentState = in.readInt();
		_agentData = readString2(in);
	    }
	    break;
	    // If we've got forward information, then extract it
	    case 2: {
		// Forwarding body: three ints, then two strings.
		_fwdMode = in.readInt();
		_fwdType = in.readInt();
		_fwdFilter = in.readInt();
		_fwdDestination = readString2(in);         
		_fwdSpecificCaller = readString2(in);
	    }
	    break;
	    case 3:
		// If we've got dnd mode information, then extract it
		_dndMode = in.readInt();
		break;
	    // Any other data type reads nothing more, so the stream stays just after the header.
	    default:
		break;
	    }
	    if(_debug) _trace.print_chr(this.toString());
	    
	} catch (Exception e) {
	    // Any failure, including a short stream, is printed and swallowed. The object keeps the
	    // fields read so far, and the rest stay at their defaults.
	    e.printStackTrace(System.err);
	}
    }
    int getEventType()
    {
	// A fixed value for every address event, whatever its data type.
	return 32;
    }

    int getEventDataType()
    {
	return _addressDataType;
    }

    CallControlForwarding[] getForwardingObject()
    {
	// Returns a one-element array only for forwarding events with a known filter; other data types
	// and other filter values give null.
	if(getEventDataType() == AddressDataType.FWD_DATA) {
	    CallControlForwarding fwdinfo[] = new CallControlForwarding[1];
	    // Forward filter: 1 = none, 2 = local (true), 3 = external (false)
	    switch(_fwdFilter) {
	    case 1:
		fwdinfo[0] = new CallControlForwarding(_fwdDestination,_fwdType);
		break;
	    case 2:
		fwdinfo[0] = new CallControlForwarding(_fwdDestination,_fwdType,true);
		break;
	    case 3:
		// For example, _fwdFilter 3 with destination d and type t yields one
		// CallControlForwarding(d, t, false).
		fwdinfo[0] = new CallControlForwarding(_fwdDestination,_fwdType,false);
		break;
	    default:
		return null;
	    }
	    return fwdinfo;
	} else {
	    return null;
	}
    } 

    long getACDAddressID()
    {
	return _acdAddressID;
    }

    String getAgentName()
    {
	return _agentName;
    }

    int getCauseType()
    {
	return _causeType;
    }

    int getCause()
    {
	return _cause;
    }

    long getAgentAddressID()
    {
	return _agentAddressID;
    }

    String getAgentData()
    {
	return _agentData;
    }

    String getAgentID()
    {
	return _agentID;
    }

    long getTerminalID()
    {
	return _terminalID;
    }

    String getTerminalName()
    {
	return _terminalName;
    }

    int getAgentState()
    {
	return _agentState;
    }

    boolean getDNDState()
    {
	// True only for a mode of 1. Events with no DND body leave the mode at 0 and report false.
	if (_dndMode == 1)
	    {
		return true;
	    }
	else
	    return false;
    }

    boolean getForwardMode()
    {
	// The same rule applies here: only a forwarding mode of 1 gives true, and non-forwarding
	// events report false.
	if (_fwdMode == 1)
	    {
		return true;
	    }
	else
	    return false;
    }

    public String toString() 
    {
	// The header is always printed. The body part follows the data type, and an unknown type adds
	// only a newline.
	String str = "\nADDRESS EVENT MSG \n" +
	    "ACDAddressID = 0x" + Long.toHexString(_acdAddressID) + "\n" +
	    " ACDAddressName = " + _acdAddressName + "\n" +
	    " Cause Type = 0x" + Integer.toHexString(_causeType) + "\n" +
	    " Cause = " + _cause;
	switch(_addressDataType) {
	case AddressDataType.AGENT_DATA:{
	    str += "\n" +
		" AgentAddressID = 0x" + Long.toHexString(_agentAddressID) + "\n" + 
		" AgentID =" + _agentID + "\n" + 
		" AgentName = " + _agentName + "\n" +
		" AgentData = " + _agentData + "\n" +
		" Terminal ID = 0x" + Long.toHexString(_terminalID) + "\n" +
		" TerminalName = " + _terminalName + "\n" +
		" State = 0x" + Integer.toHexString(_agentState) + "\n";
	} break;
	case AddressDataType.FWD_DATA: {
	    str += "\n" +
		" ForwardMode       = 0x" +  Integer.toHexString(_fwdMode) + "\n" + 
		" ForwardType       = 0x" +  Integer.toHexString(_fwdType) +"\n" + 
		" ForwardFilter     = 0x" +  Integer.toHexString(_fwdFilter) +"\n" +
		" ForwardDestAddr   = " +  _fwdDestination + "\n" +  
		" ForwardSpecCaller = " +  _fwdSpecificCaller + "\n";
	} break;
	case AddressDataType.DND_DATA: {
	    str += "\n" +
		" DNDMode  = 0x" + Integer.toHexString(_dndMode) + "\n";
	} break;
	default:
	    str += "\n";
	    break;
	}
	return str;
    }
}
