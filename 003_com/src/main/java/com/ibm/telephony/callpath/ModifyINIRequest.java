package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is created by an ACC Client when it wishes to modify
 * an INI item on an ACC Server.
 *
 */

public class ModifyINIRequest extends INIRequest
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

    // ModifyINI Data
    String section = "";
    String key = "";
    String oldvalue = "";
    String newvalue = "";
    /**
     * Must stay declared above Offsets, which is sized from it when fields initialize.
     */
    int numParameters = 4;
    int[] Offsets = new int[numParameters];    

/**
 * Class Constructor
 *
 * @param section INI section
 * @param key INI key
 * @param oldvalue old value of the item
 * @param newvalue new value of the item
 * @param Tc reference to TraceControl
 */
    public ModifyINIRequest (String section, String key, String oldvalue, String newvalue, TraceControl Tc) {
	this.section = section;
	this.key = key;
	this.oldvalue = oldvalue;
	this.newvalue = newvalue;
	TrcCtl = Tc;
	if ((TrcCtl != null)&&(TrcCtl.isOn("ModifyINIRequest"))) {
	    IsTrace = true;
	}
	if (IsTrace) {
	    Trace = new TraceRoutines("ModifyINIRequest",TrcCtl);
	    Trace.print_chr("\n| ModifyINIRequest:" +
		"\n|     Section-[" + section + "]" 
		+ "\n|         Key-[" + key + "]" 
		+ "\n|    newvalue-[" + newvalue + "]" 
		+ "\n|    oldvalue-[" + oldvalue + "]");
	}
    }

    /**
     * Reads the response of the ACC Server function. This version is not
     * expected to be called and reports an error status.
     *
     * @param i the input stream that contains the response from the server.
     */
    @Override
	public void readResponse(DataInputStream i) {
        if (IsTrace) {
	    Trace.print_chr("Called wrong version of readResponse.");
        }
	readResponse(i,(short) 510);
	return;
    }

    /**
     * Reads the response of the ACC Server function.
     *
     * @param s the input stream that contains the response from the server.
     * @param status from the Server.
     */
    @Override
	public void readResponse(DataInputStream s, short status) {
	/********************************************************
	 * ModifyINIRequest has no additional data in this      *
	 * implementation. This just returns the status.        *
	 ********************************************************/
	returnCode=status;
	return;
    }
    
    @Override
	public short getReqSize() {
	// Four offsets take 16 bytes, then each string plus its zero byte. Section "S", key "K", new
	// "N" and old "" give 16+2+2+2+1 = 23.
	int locals = numParameters*(Integer.SIZE/8);
	short size = 0;
	size += (short)(section.length()+1);
	size += (short)(key.length()+1);
	size += (short)(newvalue.length()+1);
	size += (short)(oldvalue.length()+1);
	return (short)(locals+size);
    }

	@Override
	public short getBufOutSize() {
		// No reply data is expected; readResponse keeps only the status.
		return 0;
	}

    public String getFunctionName() {
	return "ProfRPCModifyINIItem";
    }

	private void calculateOffsets() {
		int localPointer = 0;
		int valuePointer = 0;
		
		localPointer = numParameters * (Integer.SIZE/8);
		valuePointer = 0;
		
		// With section "S", key "K" and new "N" the offsets are 16, 18, 20 and 22. New value
		// precedes old value here, in getReqSize and in writeReqMessage.
		Offsets[0] = valuePointer + localPointer; 							//Section
		valuePointer += (section.length() + 1); 
		Offsets[1] = valuePointer + localPointer;   						//Key
		valuePointer += (key.length() + 1); 
		Offsets[2] = valuePointer + localPointer;   						//New Value
		valuePointer += (newvalue.length() + 1); 
		Offsets[3] = valuePointer + localPointer;   						//Old Value
		
		return;
	}
	
	private boolean writeOffsets(DataOutputStream os) {
		try {
			for (int i=0;i<numParameters;i++) {
				os.writeInt(Endian.xlt.swap(Offsets[i]));
			}
		} catch (IOException e) {
			if (IsTrace) {
				Trace.print_chr("Error writing offsets");
				e.printStackTrace();
			}
			return false;
		}
		return true;
	}

    private void clearBuffer(byte[] buff) {
		for (int i=0;i<buff.length;i++) {
			buff[i] = 0;
		}
    }

	private int getBufferSize() {
		int maxBuff = 0;
		// The longest of the four strings, plus 2, is used so its zero terminator fits.
		int bufLen = section.length();

		if (section.length() > bufLen)
			bufLen = section.length();
		if (key.length() > bufLen)
			bufLen = key.length();
		if (newvalue.length() > bufLen)
			bufLen = newvalue.length();
		if (oldvalue.length() > bufLen)
			bufLen = oldvalue.length();

		return bufLen+2; //2 for the bytes
	}

    public boolean writeReqMessage(DataOutputStream os) {
	
	try {
		calculateOffsets();
		if (writeOffsets(os) == false)
			return false;
		
        byte buff[] = new byte[getBufferSize()];
		clearBuffer(buff);
		// Each string is sent as its low bytes plus one zero byte taken from the cleared buffer.
		int sLen = section.length();
		section.getBytes(0,sLen,buff,0);
        os.write(buff,0,sLen+1);

		clearBuffer(buff);
		int kLen = key.length();
		key.getBytes(0,kLen,buff,0);
        os.write(buff,0,kLen+1);

		clearBuffer(buff);
		int nLen = newvalue.length();
		newvalue.getBytes(0,nLen,buff,0);
        os.write(buff,0,nLen+1);

		clearBuffer(buff);
		int oLen = oldvalue.length();
		oldvalue.getBytes(0,oLen,buff,0);
        os.write(buff,0,oLen+1);

		
		} catch (Exception e) {
			// Any exception returns false, and part of the message may already be on the stream.
			return false;
		}
		return true;
    }

    /**
     * For Debugging
     *
     */
    public String toString() {
	String ToStr = "\n| ModifyINIRequest:" ;
	ToStr += "\n|     Section-[" + section + "]"; 
	ToStr += "\n|         Key-[" + key + "]"; 
	ToStr += "\n|    newvalue-[" + newvalue + "]"; 
	ToStr += "\n|    oldvalue-[" + oldvalue + "]"; 
	return ToStr;
    }
}
