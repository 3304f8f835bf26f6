/*
 * Reports which terminal-connection actions are available: answer, hold and unhold start true and
 * can each be turned off by setNotSupported with a matching feature ID, while join and leave
 * always report false. Unknown IDs change nothing, and no method turns a flag back on.
 */
package com.ibm.telephony.callpath;

import javax.telephony.callcontrol.capabilities.CallControlTerminalConnectionCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

class CSATerminalConnectionCapabilities implements TerminalConnectionCapabilities, CallControlTerminalConnectionCapabilities {
	// TerminalConnectionCapabilities
	// member data
	static public final String copyright = "(c) Copyright Example Company 1998.";
	private boolean _canAnswer = true;
	private boolean _canHold = true;
	private boolean _canUnhold = true;
	
	// switches off a capability for a feature ID the switch does not support
	void setNotSupported(int featureID){
		switch(featureID){
			case 0x170: _canAnswer = false;	break;
			case 0x180: _canHold = false; break;
			case 0x190: _canUnhold = false;break;
			default:break;
		}
	}

	public boolean canAnswer(){ return _canAnswer; }
	public boolean canHold(){ return _canHold; }
	public boolean canUnhold(){	return _canUnhold; }
	public boolean canJoin(){ return false; }
	public boolean canLeave(){ return false; }
}
