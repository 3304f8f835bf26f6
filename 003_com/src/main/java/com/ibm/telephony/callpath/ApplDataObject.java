/*
 * Converts one application data value between Java objects and a length-prefixed wire form. On
 * reading, an int total length comes first: 0 means no data, 1 to 4 means that many raw UTF-8
 * bytes, and 5 or more means a type tag followed by an Integer, a Long or UTF-8 string bytes. On
 * writing, a String, Integer or Long is classified by class name, and sendRequestData emits the
 * length, the tag for non-strings, and the value. Strings are sent without a tag.
 */
package com.ibm.telephony.callpath;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

class ApplDataObject
//------------------
{

	public static final String copyright = "(c) Copyright IBM Corporation 1998.";
	
	private Object theObj;
	private int    theLength;
	/**
	 * Size of the int type tag; it is set to 0 for strings, which carry no tag.
	 */
	private int    headerLength = 4;
	private int    theType;
	private byte[] stringData;
	private TraceRoutines Trace      = null;
	private TraceControl TrcCtl      = null;
	private boolean       debugFlag  = false;
	
/** this is assumed for STRING types */
	private static final String CHAR_ENCODE = "UTF8";

	/**
	 * Reads one value from the stream; any IOException, including an early end or a negative
	 * length, reaches the caller.
	 */
	ApplDataObject(DataInputStream inData, TraceControl theTraceObj, boolean bCreateObj)
		throws IOException
	//-------------------------------------------------------------------------
	{
		TrcCtl = theTraceObj;
		if(null != TrcCtl)
		{
			if(TrcCtl.isOn("ApplDataObject"))
			{
				debugFlag = true;
			}
		}
		if(debugFlag)
		{
			Trace = new TraceRoutines("ApplDataObject", TrcCtl);
			Trace.print_chr(" DIN constructor entered");
		}
		try
		{
			int lengthTot = inData.readInt();
			if (lengthTot == 0)
			{
				theType   = 0;
				theLength = 0;
				theObj    = null;
				if(debugFlag)
				{
					Trace.print_chr(" Total data length = 0, application data not present");
				}
			}
			// treat the data as a string if total length is < 5
			else if (lengthTot < 5)
			{
				// Too short to hold a 4-byte tag plus payload, so every byte is read as string
				// data; e.g. length 3 yields a 3-byte string.
				stringData = readBytes(inData, lengthTot);
				// CHAR_ENCODE names UTF-8, used for string conversion in both directions.
				theObj = new String(stringData, CHAR_ENCODE);
				theLength = lengthTot;
				theType = ApplicationDataType.STRING_OBJ;
				if(debugFlag)
				{
					Trace.print_chr(" Data type forced to STRING_OBJ");
					Trace.print_chr(" Due to input length < 5");
				}
			}
			else
			{
				theType   = inData.readInt();
				switch(theType)
				{
					case ApplicationDataType.INTEGER_OBJ:
						// Total minus the 4-byte tag; a total of 8 leaves 4, the size of the int
						// read next.
						theLength = lengthTot - headerLength;
						theObj = new Integer(inData.readInt());
						if(debugFlag)
						{
							Trace.print_chr(" Data type = INTEGER");
						}
						break;

					case ApplicationDataType.LONG_OBJ:
						// A total of 12 leaves 8 bytes for the long.
						theLength = lengthTot - headerLength;
						theObj = new Long(inData.readLong());
						if(debugFlag)
						{
							Trace.print_chr(" Data type = LONG");
						}
						break;

					case ApplicationDataType.STRING_OBJ:
						theLength = lengthTot - headerLength;
						// Cleared so that a string's bytes count as payload only.
						headerLength = 0;
						stringData = readBytes(inData, theLength);
						theObj = new String(stringData, CHAR_ENCODE);
						if(debugFlag)
						{
							Trace.print_chr(" Data type = STRING");
						}
						break;

					default:
						// Any other tag means the first four bytes were really string data, as
						// when a plain string of 5 or more bytes arrives. For example, with total
						// 5 for the bytes of hello, the tag holds the first four bytes and
						// restData the last one.
						theLength = lengthTot;
						byte[] restData = readBytes(inData, lengthTot - headerLength);
						stringData = new byte[theLength];
						// The shifts rebuild the tag's bytes from most to least significant, the
						// big-endian order in which readInt consumed them. stringData regains the
						// original byte order before the remaining bytes are copied after them.
						byte tmp3 = (byte)((theType&0xFF000000) >> 24);
                stringData[0] = tmp3;    // put back into byte array for string convert
                tmp3 = (byte) ((theType&0x00FF0000) >> 16);
                stringData[1] = tmp3;    // put back into byte array for string convert
                tmp3 = (byte) ((theType&0x0000FF00) >> 8);
                stringData[2] = tmp3;
                tmp3 = (byte) (theType&0x000000FF);
                stringData[3] = tmp3;
                lengthTot = lengthTot - headerLength;
                System.arraycopy(restData, 0, stringData, headerLength, lengthTot);
                theObj = new String(stringData, CHAR_ENCODE);
                theType  = ApplicationDataType.STRING_OBJ; // reset to STRING_OBJ for response
                if(debugFlag)
                {
                   Trace.print_chr(" Data type = BINARY STRING");
                }
                break;
            }
        }
        }
        catch (IOException e)
        {
            throw(e);               
        }
    }

    private static byte[] readBytes(DataInputStream inData, int length) throws IOException
    {
        if (length < 0)
        {
            throw new IOException("Invalid data length: " + length);
        }
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0)
        {
            int n = inData.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0)
            {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
    
    ApplDataObject(Object theObj, TraceControl theTraceObj)
    {
        //-------------------------------------------------------------------------
        TrcCtl = theTraceObj;
        String className;
        this.theObj = theObj;
        if ( this.theObj != null )
        {
            className = theObj.getClass().getName();  // null theObj gives null pointer exception
        }
        else
        {
            className = "null";
        }
        if(null != TrcCtl)
        {
            if(TrcCtl.isOn("ApplDataObject"))
            {
                debugFlag = true;
            }
        }
        if(debugFlag)
        {
            Trace = new TraceRoutines("ApplDataObject", TrcCtl);
            Trace.print_chr(" ObjectIn constructor entered");
            Trace.print_chr(" className = " + className);
        }
        
        // Only String, Integer and Long are kept; a null object was given the name null above and
        // falls to the last branch.
        if(className.equals("java.lang.String"))
        {
            if(debugFlag)
            {
                Trace.print_chr(" Match on className = String");
            }
            theType = ApplicationDataType.STRING_OBJ;
            
            try
            {
                String tmpString = (String)this.theObj;
                // Encoded once here so sendRequestData can write the bytes; if encoding fails, the
                // object is dropped as if none had been given.
                stringData = tmpString.getBytes(CHAR_ENCODE);
                theLength = stringData.length;
                headerLength = 0;
            }
            catch (Exception e)
            {
                if(debugFlag)
                {
                    Trace.print_chr("  Exception converting bytes to String: " + e);
                }
                theLength  = 0;
                headerLength = 0;
                this.theObj     = null;
            }

        }
        else if(className.equals("java.lang.Integer"))
        {
            if(debugFlag)
            {
                Trace.print_chr(" Match on className = Integer");
            }
            theType    = ApplicationDataType.INTEGER_OBJ;
            // 4 bytes of payload; with the tag, getTotalLength reports 8.
            theLength  = Integer.SIZE/Byte.SIZE;
        }
        else if(className.equals("java.lang.Long"))
        {
            if(debugFlag)
            {
                Trace.print_chr(" Match on className = Long");
            }
            theType    = ApplicationDataType.LONG_OBJ;
            // 8 bytes of payload, 12 with the tag.
            theLength  = Long.SIZE/Byte.SIZE;
        }
        else
        {
            if(debugFlag)
            {
                Trace.print_chr(" NO Match on className or null object provided");
            }
            // Type 0 with length 0 makes sendRequestData write a lone zero length, which the
            // reading constructor treats as no data.
            theType    = 0;
            theLength  = 0;
            this.theObj     = null;
        }
        
    }
        
        int getLength()
        //-------------
        {
            return(theLength);
        }
        
        Object getObject()
        //----------------
        {
            return(theObj);
        }
        
        int getTotalLength()
        //-----------------
        {
            // No data counts as 0 bytes, not as a bare header. Otherwise this is payload plus tag
            // size, e.g. 4 + 4 = 8 for an Integer or n + 0 for an n-byte string.
            if(0 == theLength)
            {
                return(0);
            }
            else
            {
                return(theLength + headerLength);
            }
        }
        
        int getType()
        //-----------
        {
            return(theType);
        }
        
        boolean sendRequestData(DataOutputStream outData)
        //---------------------------------------------
        {
            try
            {
                if(theLength > 0)
                {
                    // Non-string values write the total length and then the tag; strings write
                    // only their byte length, which the reading constructor's short-string and
                    // default paths rebuild.
                    if (theType != ApplicationDataType.STRING_OBJ)
                    {
                        outData.writeInt(theLength + headerLength);
                        outData.writeInt(theType);
                    }
                    else
                    {
                        outData.writeInt(theLength + headerLength);
                    }
                    switch(theType)
                    {
                        case ApplicationDataType.INTEGER_OBJ:
                        outData.writeInt((Integer)theObj);
                        break;
                        
                        case ApplicationDataType.LONG_OBJ:
                        outData.writeLong((Long)theObj);
                        break;
                        
                        case ApplicationDataType.STRING_OBJ:
                        outData.write(stringData, 0, theLength);
                        break;
                        
                        default:
                        break;
                    }
                }
                else
                {
                    // A value with no data is written as the int 0 alone.
                    outData.writeInt(theLength);
                }
                return(true);
            }
            catch(IOException e)
            {
                // I/O errors are reported as false, not thrown.
                return(false);
            }
        }
}
