/*
 * Holds a trunk's condition, state, type and name, all given at construction, and formats them as
 * a labelled multi-line string with the codes in hex.
 */
package com.ibm.telephony.callpath;

/**
 *
 * This class represents a Trunk from the Protocol
 * perspective.
 */
class ProtocolTrunk extends ProtocolObject
{

    ProtocolTrunk(int condition, int state, int type, String name)
    {

	this._condition = condition;
	this._state = state;
	this._type = type;
	this._name = name;

    }

    public String toString()
    {
	return "Protocol Trunk: \n\n     "
	    + "Condition = 0x" + Integer.toHexString(this._condition) + "\n"
            + "     State     = 0x" + Integer.toHexString(this._state) + "\n"
            + "     Type      = 0x" + Integer.toHexString(this._type) + "\n"
            + "     Name      = " + this._name;

    }

}
