/*
 * Holds the protocol-level view of a connection: an address ID and an out-of-sync flag, plus the
 * condition, state, type and name from ProtocolObject, with all codes shown in hex by toString.
 */
package com.ibm.telephony.callpath;

/**
 *
 * This class represents a Connection from the Protocol
 * perspective.
 */
class ProtocolConnection extends ProtocolObject
{
	long _addressID;
	boolean _outOfSync;

	ProtocolConnection()
	{
		_outOfSync = false;
		_name = null;
		_addressID = 0;
		// The no-argument form defaults the type to 153 and the address ID to 0.
		_type = 153;
	}

	ProtocolConnection(long addressID, int type)
	{
		_outOfSync = false;
		_name = null;
		_addressID = addressID;
		_type = type;
	}


	public String toString()
	{
		return "Protocol Connection: \n\n "
			+ "Address ID = 0x"
			+ Long.toHexString(getAddressID())
			+ "\n Condition = 0x" + Integer.toHexString(getCondition())
			+ "\n Connection State = 0x" + Integer.toHexString(getState())
			+ "\n Type = 0x" + Integer.toHexString(getType())
			+ "\n Address Name = " + getName()
			+ "\n";
	}

	void setAddressID(long addressID) { _addressID = addressID;}
	void setOutOfSync(boolean outOfSync) {_outOfSync = outOfSync;}
	long getAddressID() {return _addressID;}
	boolean getOutOfSync() {return _outOfSync;}
}
