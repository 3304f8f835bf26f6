package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is created by an ACC Client when it wishes to lock
 * or unlock a user profile on an ACC Server.
 *
 */

public class LockINIRequest extends INIRequest {
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";
    
    // LockINI Request Types
    final int PROFILELOCK   = 0;
    /**
     * These codes are sent as the first data byte. PROFILELOCK's value 0 is also sent as the
     * version byte.
     */
    final int PROFILEUNLOCK = 1;
    final int FORCELOCK     = 2;
    
    int lockType = 0;
    String userName = "";
    String password = "";
    /**
     * Must stay declared above Offsets, which is sized from it when fields initialize.
     */
    int numParameters = 3;
    int[] Offsets = new int[numParameters];    

/**
 * Class Constructor
 *
 * @param type of LockRequest
 * @param uname UserName to be locked in profile
 * @param password Password of the User
 * @param Tc reference to TraceControl
 */
    public LockINIRequest (int type, String uname, String password, TraceControl Tc) {
	
		lockType = type;
		userName = uname;
		this.password = password;
		TrcCtl = Tc;
		if ((TrcCtl != null)&&(TrcCtl.isOn("LockINIRequest"))) {
			IsTrace = true;
		}
		if (IsTrace) {
			Trace = new TraceRoutines("LockINIRequest",TrcCtl);
			Trace.print_chr(
			    "\n   LockType - " + type +
			    "\n   UserName - " + uname +
			    "\n   Password - ********");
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
		// Falls back to the two-argument form, so returnCode becomes 510.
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
		/*******************************************************
		 * LockINIRequest has no additional data in outbuffer. *
		 *******************************************************/
		returnCode=status;
		return;
    }
    
	/**
	 * This method is overridden to return the number of bytes
	 * that the outbound buffer will contain for this particular 
	 * Request.
	 *
	 * <p>The size of the Buffer is dependent upon the actual data that is being sent.
	 *
	 * @return the size in bytes of the buffer that will be sent.
	 */
	@Override
	public short getReqSize() {
		// Three 4-byte offsets take 12 bytes, then 2 for type and version, then each string plus
		// its zero byte. User "bob" with password "pw" gives 12+2+4+3 = 21.
		int locals = numParameters*(Integer.SIZE/8);
		short size = 0;
		size += 2; //for lockType and VersionNumber
		size += (short)(userName.length()+1);
		size += (short)(password.length()+1);
		return (short)(locals+size);
	}    
	
	/**
	 * This method is overridden to return the number of bytes
	 * that the inbound buffer will contain for this particular 
	 * Request.
	 *
	 * @return the size in bytes of the buffer that will be received.
	 */
	@Override
	public short getBufOutSize() {
		// Fixed inbound size of 33 bytes. readResponse(DataInputStream, short) reads none of it
		// and keeps only the status.
		return 33;
	} 

	/**
	 * Returns the name of the function being called on the Server.
	 * 
	 * @return the function as a String
	 */
    public String getFunctionName() {
		return "ProfRPCLockINI";
    }
    
	/**
	 * This method calculates the offsets to the data, 
	 * starting from the beginning of the data from which the 
	 * calculations are made, i.e. offset is zero.
	 */
	private void calculateOffsets() {
		int localPointer = 0;
		int valuePointer = 0;
		
		// Offsets count from the start of the offset table, so the first datum sits right after
		// it. With user "bob" the offsets are 12, 14 and 18.
		localPointer = numParameters * (Integer.SIZE/8);
		valuePointer = 0;
		
		Offsets[0] = valuePointer + localPointer; 				//Type/Version
		valuePointer += 2;											//leave room for Type/Version						
		Offsets[1] = valuePointer + localPointer;   			//UserName
		valuePointer += (userName.length() + 1); 
		Offsets[2] = valuePointer + localPointer;   			//Password
		
		return;
	}
	
	/**
	 * This method writes each of the offsets to the stream. It has
	 * to translate the offsets as integers into bytes for later
	 * translation on the server.
	 */
	private boolean writeOffsets(DataOutputStream os) {
		try {
			for (int i=0;i<numParameters;i++) {
				// Each offset goes out as 4 bytes after Endian.xlt.swap, in the same order
				// calculateOffsets filled them.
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

	/**
	 * This method calculates the maximum size needed for
	 * the byte array for the maximum size item in that array.
	 */
	private int getBufferSize() {
		// Uses the longer string plus 2, leaving room for its zero terminator; "bob"/"pw" gives 5.
		int maxBuff = 0;

		if (userName.length() > password.length())
			maxBuff = userName.length();
		else
			maxBuff = password.length();

		return maxBuff+2; //2 for the bytes
	}

    /**
	 * This method constructs a message and writes it to the appropriate DataOutputStream.
	 * 
	 * <p> Each Request is responsible for constructing the message
	 * which will be sent to the server from this code. It should be transparent
	 * to the server what type of Request this is.
	 * 
	 * @param os the outputstream to write the message to
	 * @return false should an error occur
	 */	
    public boolean writeReqMessage(DataOutputStream os) {

		try {
		// Offsets must be filled before they are written. The data order that follows (type,
		// version, user name, password) must match them.
		calculateOffsets();
		if (writeOffsets(os) == false)
			return false;

        switch (lockType)
        {
        case PROFILELOCK:   
            os.writeByte(PROFILELOCK);
        	break;
		case PROFILEUNLOCK: 
            os.writeByte(PROFILEUNLOCK);
			break;
		case FORCELOCK:
            os.writeByte(FORCELOCK);
            break;
		default:
		    // Unknown lock types are sent as PROFILELOCK, matching what toString reports.
		    os.writeByte(PROFILELOCK); //unknown lock type defaults to profile lock
            break;
        }
        os.writeByte(PROFILELOCK);  //Send current version
        
        //the size of the output buffer is arbitrary. if it is 
        //sent once and for all, then all strings must fit in it.
        byte buff[] = new byte[getBufferSize()]; 

		clearBuffer(buff);
		int uLen = userName.length();
		// This getBytes form keeps the low byte of each char, giving one byte per char. The extra
		// byte written is the zero left by clearBuffer.
		userName.getBytes(0,uLen,buff,0);
        os.write(buff,0,uLen+1);

		clearBuffer(buff);
		int pLen = password.length();
		password.getBytes(0,pLen,buff,0);
        os.write(buff,0,pLen+1);
		} catch (Exception e) {
			return false;
		}
		return true;
	}


	/**
	 * For Debugging
	 *
	 */
	public String toString() {
		String ToStr = "\n| LockINIRequest:";
        switch (lockType)
        {
        case PROFILELOCK:		
        	 ToStr += "\n|     LockType-PROFILE LOCK";
        	break;
        case PROFILEUNLOCK:	
        	 ToStr += "\n|     LockType-PROFILE UNLOCK";
        	break;
        case FORCELOCK:	
            ToStr += "\n|     LockType-FORCE LOCK";
            break;
        default:				
            ToStr += "\n|     LockType-UNKNOWN using: PROFILE LOCK";
            break;
        }
		ToStr += "\n|     UserName-[" + userName + "]";
		ToStr += "\n|     Password-[********]";
		return ToStr;
	}

}
