/*
 * Reports which terminal features callers may use, answering JTAPI core, call-control and
 * call-center capability queries from four boolean flags that all start true. setNotSupported is
 * the only code that changes them, and it only ever clears a flag; nothing turns one back on.
 * Every pickup query, in each of its forms, answers false, and observability always answers true.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.capabilities.AgentTerminalCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlTerminalCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;

class CSATerminalCapabilities implements TerminalCapabilities, CallControlTerminalCapabilities, AgentTerminalCapabilities {
	static public final String copyright = "(c) Copyright Example Company 1998.";
	private boolean _canHandleAgents = true;
	private boolean _canSetDoNotDisturb = true;
	private boolean _canGetDoNotDisturb = true;
	private boolean _canAlternate = true;

	// switches off a capability for a feature ID the switch does not support
	void setNotSupported(int featureID){
		// Unknown IDs fall to default and change nothing. For example setNotSupported(0x290)
		// clears only the set flag, so canSetDoNotDisturb() turns false while canGetDoNotDisturb()
		// still returns true.
		switch(featureID){
			case 0x300: 
				_canAlternate = false;
			break;
			case 0x160:
				_canHandleAgents = false;
			break;
			case 0x290: 
				_canSetDoNotDisturb = false;
			break;
			default:
			break;
		}
	}
	// TerminalCapabilities
	public boolean isObservable(){ return true; }
	

	public boolean canGetDoNotDisturb(){return _canGetDoNotDisturb; }
	public boolean canSetDoNotDisturb(){ return _canSetDoNotDisturb;}

	// CallControlTerminalCapabilities
	public boolean canAlternate(){ 
										return _canAlternate;
	}
	/**
	 * The two terminal connections are not examined; the answer is the same flag as the
	 * no-argument form.
	 */
	public boolean canAlternate(TerminalConnection tc1, TerminalConnection tc2) { return _canAlternate;}
	public boolean canPickup() { return false; } // call pick up not implemented
	public boolean canPickup(Connection connection, Address address) { return false; }
	public boolean canPickup(TerminalConnection connection, Address address) { return false; }
	public boolean canPickup(Address fromAddress, Address toAddress) { return false; }
	public boolean canPickupFromGroup() { return false; } // not implemented
	public boolean canPickupFromGroup(String pickupGroup, Address address) { return false; }
	public boolean canPickupFromGroup(Address address) { return false; }
	// AgentTerminalCapabilities
	public boolean canHandleAgents(){ return _canHandleAgents; }
}
