/*
 * Holds the per-call data decoded by CallEventDetail: the calling, called and last redirected
 * parties, application call data, trunk entries and an optional CEO call ID, exposed through
 * public fields and small setters.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.util.Vector;

class CallInformation {
	public ProtocolConnection _callingAddress = null;
	public ProtocolConnection _calledAddress = null;
	public ProtocolConnection _lastRedirectedAddress = null;
	public ApplDataObject _callData = null;
	public int _numTrunks;
	/**
	 * _numTrunks is the announced count; CallEventDetail appends one ProtocolTrunk per entry here.
	 */
	public Vector _trunks = new Vector(2,2);
	public byte[] _ceoCallid=null;

	public String toString() {
		String result;
		result = "Call Information: \n\n";
		result = result + "\nCallingAddress ==> \n"+_callingAddress;
		result = result + "\nCalledAddress ==> \n"+_calledAddress;
		result = result + "\nLastRedirectedAddress ==> \n"+_lastRedirectedAddress;
		// Requires _callData to be set before toString is called, since getObject is called on it
		// directly.
		result = result + "\nCallData = \n"+_callData.getObject()+"\n";
		result = result + "Number of Trunks = 0x"+Integer.toHexString(_numTrunks);
		if (null != _ceoCallid)
				result = result + "\nCEOCallID = "+(new String(_ceoCallid));
		else
				result = result + "\nCEOCallID = NULL";
		return result;
	}
									
	void setCalling(ProtocolConnection cA) { _callingAddress = cA; }
	void setCalled(ProtocolConnection dA) { _calledAddress = dA;	}
	void setLastRedirected(ProtocolConnection rA) { _lastRedirectedAddress = rA; }
	void setCallData(ApplDataObject cD) { _callData = cD; }
	void setNumTrunks(int nT) { _numTrunks = nT; }
	void setceoCallid(DataInputStream in, int nT) { 
		// The buffer is always 12 bytes and only the first nT are filled; any exception during the
		// read, including an nT above 12, leaves the field null.
		_ceoCallid = new byte[12];
		try{
			in.readFully(_ceoCallid,0,nT);	
		}catch(Exception e){
			_ceoCallid = null;
		}
	}
	byte[] getceoCallid() { return _ceoCallid; }
	ApplDataObject getCallData() { return _callData; }
}
