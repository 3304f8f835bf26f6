package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * AddINIRequest class. Adds a key, value, and section pairing in the server's ini file.
 */
public class AddINIRequest extends INIRequest
{
	public static final String copyright =
	"(c) Copyright IBM Corporation 1998.";

	String section = "";
	String key     = "";
	String value   = "";
	
	int    numParameters = 3;
	/**
	 * One slot per string, in order: section, key, value.
	 */
	int[]  Offsets = new int[numParameters];

	public AddINIRequest(String section, String key, String value,
	    TraceControl traceObj)
	{
        this.section = section;
        this.key     = key;
        this.value   = value;
        TrcCtl		 = traceObj;

		if(null != TrcCtl) {

				if(TrcCtl.isOn("AddINIRequest")) {

						IsTrace = true;

				}

		}

		if(IsTrace) {

				Trace = new TraceRoutines("AddINIRequest", TrcCtl);

				Trace.print_chr(new StringBuffer("\n| AddINIRequest:").append(
					"\n|    Section-[").append(section).append("]").append(
					"\n|    Key-[").append(key).append("]").append(
					"\n|    Value-[").append(value).append("]").toString());

		}
    		
	}


	public void readResponse(DataInputStream dataIn) {

		// not expected to be called; falls back to a fixed return code
		if(IsTrace) {
		        	Trace.print_chr("Called wrong version of readResponse.");
		}

		// Stores the fixed return code 510.
		readResponse(dataIn, (short)510);

	}//readResponse

	public void readResponse(DataInputStream dataIn, short returnCode) {
	    this.returnCode = returnCode;
    }
	
	//offsets plus the null-terminated strings
	public short getReqSize() {

        // Each string counts one extra terminator byte. Section "A", key "BB", value "C" gives 12
        // + 2 + 3 + 2 = 19. The cast to short wraps above 32767.
        return (short)(numParameters*4   +   //offsets
                        section.length()+1 +
                        key.length()    +1 +
                        value.length()  +1);
	
	}

	//we don't use a buffer
	public short getBufOutSize() {

		return 0;
	}
	
	//Item name always set to ProfRPCAddINIItem
	public String getFunctionName() {
	
		return "ProfRPCAddINIItem";

	}
	
	//calculates the offsets required in the request
	private void calculateOffsets() {

	    int headerSize = (numParameters*4);
        int offset     = 0;
        
        // Offsets are measured from the start of the request, past the 12-byte header. Section
        // "ab" and key "k" give 12, 15, 17.
        Offsets[0] = headerSize+offset;
        offset += ((section.length() +1));
        Offsets[1] = headerSize+offset;
        offset += ((key.length() +1));
        Offsets[2] = headerSize+offset;
        
    
	}
	
	//writes the offsets to the stream.  Returns false if there was an error
	private boolean writeOffsets(DataOutputStream dataOut) {

	    try {

	        for(int i=0; i < numParameters; i++) {

		     	// Offsets pass through Endian.xlt.swap before writing. The strings below do not.
		     	dataOut.writeInt(Endian.xlt.swap(Offsets[i]));

	        }
	    	return true;
	    }
    	catch(IOException e) {

		    if(IsTrace) {

			    	Trace.print_chr("Error writing offsets");
    				e.printStackTrace();

                }
	    }    	
		return false;
	
	}
    
    private void clearBuffer(byte[] buffer) {
    
        for(int i=0;i < buffer.length; i++) {
        
            buffer[i] = 0;
            
        }
        
    }
    
    private int getBufferSize() {
    
        int bufferSize = 0;
        int sectionLen = section.length();
        int keyLen     = key.length();
        int valueLen   = value.length();
        
        if(sectionLen > keyLen) {
        
            bufferSize = sectionLen;
            
        }else bufferSize = keyLen;
        
        if(valueLen > bufferSize) {
        
            bufferSize = valueLen;
            
        }//(valueLen > bufferSize)
        
        // The extra bytes leave at least one zero after the longest string, so each write of
        // length+1 ends in a terminator.
        return bufferSize+2;
    
    }
	
	//Write the request message.
	public boolean writeReqMessage(DataOutputStream dataOut) {

        try {

        	    //calculate the offsets required for the request
    	    calculateOffsets();

	            //write the offsets to the stream.
    	    if(!writeOffsets(dataOut)) {

    	        return false;

            }

            //calculate the buffer size for these strings
    	    byte[] buffer  = new byte[getBufferSize()];

    	    //init the buffer
    	    clearBuffer(buffer);

	        //get the section information
        	int sectionLen = section.length();
      	    // Deprecated getBytes copies only the low byte of each char.
      	    section.getBytes(0, sectionLen, buffer, 0);
      	    dataOut.write(buffer, 0, sectionLen+1);
      	    
            //clear the buffer and write the key
    	    clearBuffer(buffer);
      	    // The clear before this keeps the byte at keyLen zero, so no leftover section bytes
      	    // reach the terminator position.
      	    int keyLen     = key.length();
      	    key.getBytes(0,keyLen, buffer, 0);
      	    dataOut.write(buffer, 0, keyLen+1);
      	    
            //clear the buffer and write the value
    	    clearBuffer(buffer);
    	    int valueLen = value.length();
      	    value.getBytes(0, valueLen, buffer, 0);
      	    dataOut.write(buffer, 0, valueLen+1);
      	    
      	} catch(Exception e) {

      	    //error writing request
    	    return false;

        }
        
        //success
	    return true;

	}//writeReqMessage


    //Return the contents of this object
	public String toString() {

        String tmpBuf = new String("\n| AddINIRequest:");

        tmpBuf = tmpBuf + "\n|     Section-[" + section +"]";
        tmpBuf = tmpBuf + "\n|         Key-[" + key + "]";
        tmpBuf = tmpBuf + "\n|       Value-[" + value + "]";

        return tmpBuf;
	
	}

}
