package com.ibm.telephony.callpath.escapes;

import java.io.DataInputStream;

/**
 * CSARemProcCallDataObj is a CSAPrivDataObj that adds an extra method, 
 * setByteArray.
 */
public class CSARemProcCallDataObj extends CSAPrivDataObj
{
	public static final String copyright =
		"(c) Copyright IBM Corporation 1998.";
	short numberOfBytes = 0;
	byte myBytes[] = null;
	
	public CSARemProcCallDataObj(String modName, String funcName, byte[] idt)
	{
		this.modName = modName;
		this.funcName = funcName;
		// idt must not be null. Its bytes are copied, so later changes to idt have no effect here.
		this.dataLength = idt.length;
		this.byteData = new byte[this.dataLength];
		System.arraycopy(idt, 0, this.byteData, 0, this.dataLength);
		this.objectType = RemPrcCal;
	}
	
	public byte[] getData() 
	{
		return this.byteData;
	}
	
	/**
	 * Reads a byte array, preceded by its length as a short, from the stream.
	 * On a read error the byte array is set to null.
	 */
	public void setByteArray(DataInputStream dataStream)
	{
		try{
			// readShort is signed, so a length prefix above 32767 reads as negative.
			numberOfBytes = dataStream.readShort();
			// A length of zero or less reads no bytes and leaves myBytes as it was.
			if(numberOfBytes > 0){
				myBytes = new byte[numberOfBytes];
				dataStream.readFully(myBytes, 0,numberOfBytes);
			}
		}
		catch (Exception e) {
			// Any failure, including a stream that ends early in readFully, drops the array that
			// was being filled.
			myBytes = null;
		}
	}
	
	public byte[] getByteArray()
	{
		return myBytes;
	}
}
