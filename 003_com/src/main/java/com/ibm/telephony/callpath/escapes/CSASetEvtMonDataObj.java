package com.ibm.telephony.callpath.escapes;

/**
 * CSASetEvtMonDataObj is a CSAPrivDataObj object that encompasses the 
 * characteristics of a set event Monitor Request.  
 *	The data stored in it should never change.
 */ 
public class CSASetEvtMonDataObj extends CSAPrivDataObj
{
	public static final String copyright =
		"(c) Copyright IBM Corporation 1998.";
	private short cbParms = 0;
	private short evtType = 0;
	private short fbMode = 0;
	
	public CSASetEvtMonDataObj(short event, short fbmode, byte[] tadsparms)
	{
		this.modName = "";
		// Only these three service events get "*" as the module name; every other event gets an
		// empty name.
		if ((event == TADS_REQUEST_RESPONSE) || 
			(event == TADS_AGENT_STATS_EVENT) || 
			(event == TADS_CALL_STATS_EVENT)) {
	        this.modName = "*";
	    }
		this.funcName = "TadsModSetEventMonitor";
		// With null parameters, cbParms stays 0 and byteData stays null.
		if(tadsparms != null) {
			cbParms = (short) tadsparms.length;
			byteData = new byte[cbParms];
			System.arraycopy(tadsparms, 0, byteData, 0, cbParms);
		}
		// The 6 is three 2-byte header fields. For example, 4 parameter bytes give a dataLength of
		// 10.
		dataLength = cbParms + 6;
		fbMode = fbmode;
		evtType = event;
		objectType = SetEvtMon;
	}
	
	/*
	 * Builds the request: parameter length, event type and mode as
	 * little-endian shorts, followed by the parameter bytes.
	 */
	public byte[] getData() 
	{
		byte[] ans = new byte[dataLength];
		// Each short is stored low byte first. For example, evtType 9398 (0x24B6) gives
		// ans[2]=0xB6 and ans[3]=0x24.
		ans[0] = (byte) (cbParms & 0xff);
		ans[1] = (byte) (cbParms >> 8);
		ans[2] = (byte) (evtType & 0xff);
		ans[3] = (byte) (evtType >> 8);
		ans[4] = (byte) (fbMode & 0xff);
		ans[5] = (byte) (fbMode >> 8);
		// This guard skips the copy when there are no parameters, because byteData may then be
		// null.
		if(dataLength > 6)
		System.arraycopy(byteData, 0, ans,6,cbParms);
		
		return ans;
	}
	
	//Service Events
	static final short TADS_REQUEST_RESPONSE = 9398;
	static final short TADS_AGENT_STATS_EVENT = 9411;
	static final short TADS_CALL_STATS_EVENT = 9415;
}
