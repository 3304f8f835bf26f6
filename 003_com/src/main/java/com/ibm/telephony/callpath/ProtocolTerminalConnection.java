/*
 * Holds the protocol view of a terminal connection: terminal, associated address and call IDs, an
 * out-of-sync flag and optional DTMF digits, plus the ProtocolObject fields; toString lists them
 * with IDs and codes in hex.
 */
package com.ibm.telephony.callpath;

/**
*
* This class represents a TerminalConnection from the Protocol
* perspective.
*/
class ProtocolTerminalConnection extends ProtocolObject
{
    long _terminalID;
    long _associatedAddressID;
    long _callID;
    boolean _outOfSync;
    String _DtmfDigits;

    /**
     * Only the flag and the digits are set here; the IDs and the inherited fields keep their
     * defaults of 0 or null until their setters are called.
     */
    ProtocolTerminalConnection()
    {
	_outOfSync = false;
	_DtmfDigits = null;
    }


    void setTerminalID(long terminalID) { _terminalID = terminalID;}
    void setAssociatedAddressID(long addressID) { _associatedAddressID = addressID;}
    void setCallID(long callID) {_callID = callID;}
    void setOutOfSync(boolean outOfSync) {_outOfSync = outOfSync;}

    long getTerminalID() {return _terminalID;}
    long getAssociatedAddressID() {return _associatedAddressID;}
    long getCallID() {return _callID;}
    boolean getOutOfSync() {return _outOfSync;}

    void setDtmfDigits(String dtmfDigits) {_DtmfDigits = dtmfDigits;}
    String getDtmfDigits() {return _DtmfDigits;}

    /**
     * The digits are read straight from the field and print as null when never set.
     */
    public String toString()
    {
	return "Protocol TermConnection: \n\n "
	    + "TerminalID = 0x" + Long.toHexString(getTerminalID())
	    + "\n AssociatedAddressID = 0x" + Long.toHexString(getAssociatedAddressID())
	    + "\n Condition = 0x" + Integer.toHexString(getCondition())
	    + "\n TermConnection State = 0x" + Integer.toHexString(getState())
	    + "\n Type = 0x" + Integer.toHexString(getType())
	    + "\n Address Name = " + getName()
	    + "\n Associated CallID = 0x" + Long.toHexString(getCallID())
	    + "\n DtmfDigits = " + _DtmfDigits
	    + "\n";
    }
}
