/*
 * Abstract base for escape requests. Subclass constructors fill the package-private name, length
 * and data fields directly, and set objectType to SetEvtMon or RemPrcCal; it stays 0 otherwise.
 * Each subclass builds its own bytes in getData, and the RPC return code is stored separately.
 */
package com.ibm.telephony.callpath.escapes;

/**
 *	This is an abstract class that represents a TADS escape request.
 */ 

public abstract class CSAPrivDataObj
{
	public static final String copyright =
		"(c) Copyright IBM Corporation 1998.";
	String modName;
	String funcName;
	byte[] byteData = null;
	int dataLength;
	int myRetC;
	int objectType = 0;
	
	static final int SetEvtMon = 1;
	static final int RemPrcCal = 2;
	
	// accessor functions
	public int getType() { return objectType; }
	public int getDataSize() { return dataLength; }
	public String getModuleName() { return modName; }
	public String getFuncName() { return funcName; }
	public abstract byte[] getData();
	
	public void setRPCReturn(int rc) { myRetC = rc; }
	public int getRPCReturn() { return myRetC; }
}
