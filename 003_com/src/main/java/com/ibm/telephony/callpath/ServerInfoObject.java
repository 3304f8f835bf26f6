/*
 * Holds a port id and a usage count; the count starts at the constructor's second argument and
 * changes through synchronized increment and decrement.
 */
package com.ibm.telephony.callpath;

public class ServerInfoObject {
	
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";
	
	private int PortId = 0;
	private int UseCnt = 0;
	private boolean IsTrace = false;
	
	public ServerInfoObject(int PortId, int IntrSrvr) {
		this.PortId = PortId;
		this.UseCnt = IntrSrvr;
	}
	
	
	// Set UseCnt 
	public synchronized void useCountPlus() {
		UseCnt++;
	}
	
	public synchronized void useCountMinus() {
		// There is no lower bound, so the count can go below zero.
		UseCnt--;
	}
	
	// Get UseCnt for question
	public int getCount() {
		return UseCnt;
	}
	
	// Get PortId for question
	public int getPortId() {
		return PortId;
	}

}
