package com.ibm.telephony.callpath.escapes;

import com.ibm.telephony.callpath.PrintByteArray;

/**
 * This is a representation of a TADS service escape event.
 */ 
public class CSAEvtPrivDataObj
{
	public static final String copyright =
		"(c) Copyright IBM Corporation 1998.";
	private short _eType;	  // the data object type aka event type
	private int _eDataSze;	  // the size in bytes of the data block 
	private byte [] _byteBuffer; // the byte array that follows


	/**
	 *	Constructor
	 */
	public CSAEvtPrivDataObj(short eventType, short dataSize, byte[] data	)
	{
		_eType = eventType;
		// dataSize is signed, so a negative value makes the array allocation throw. Only the first
		// dataSize bytes of data are kept, and a shorter data array makes the copy throw.
		_eDataSze = (int)dataSize;

		_byteBuffer = new byte[_eDataSze];
		// The bytes are copied, so later changes to the caller's array do not reach this object.
		System.arraycopy(data, 0, _byteBuffer, 0, _eDataSze);
	}

	/**
	 *	Get the event type of this object
	 */
	public short getEventType()
	{
		return _eType;
	}

	/**
	 *	Get the length of the data block associated with this object
	 */
	public short getDataLength()
	{
		// This cast loses nothing because the value came from a short.
		return (short)_eDataSze;
	}

	/**
	 *	Get the data associated with this object
	 */
	public byte[] getData()
	{
		// This returns the internal array, so changes by the caller show in later calls and in
		// toString().
		return _byteBuffer;
	}

	/**
	 *	Return a String representation of this object
	 */
	public String toString()
	{
		PrintByteArray pba = new PrintByteArray();
		String str =   "\n| CSAEvtPrivDataObj:";
		str = str + "\n|      Event Type-" + Integer.toHexString(_eType);
		str = str + "\n|     Data Length-" + _eDataSze;
		str = str + "\n|      Byte Array-" + 
			pba.formatBytes(_eDataSze, _byteBuffer, "\n|                -");

		return str;
	}
}
