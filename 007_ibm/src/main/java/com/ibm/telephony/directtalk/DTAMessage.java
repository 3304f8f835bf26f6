/*
 * Builds outgoing messages and decodes incoming ones, each of which starts with an 8-byte header
 * of four big-endian shorts: type, sessionID, seq_num and status. For sending, prepareMessage or
 * prepareReply empties baos, writes the header from the fields and returns dos so the caller can
 * append a payload. size, writeTo and toByteArray then read out the finished bytes. For receiving,
 * the caller places bytes in rbuff, readHeader rewinds and decodes the header, and readString
 * continues from the same position through the shared tempBuffer.
 */
package com.ibm.telephony.directtalk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class DTAMessage
{
     public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTAMessage.java, DTA, Park, updtIY51179 SID=1.17 modified 03/02/28 12:10:24 extracted 04/01/14 20:02:29";

	public static final String copyright = "Licensed Materials - Property of IBM " +
	                        "5648-A79 " +
                           "(C) Copyright IBM Corp. 1998, 2001 " +
                           "All Rights Reserved. " +
                           "US Government Users Restricted Rights - " +
                           "Use, duplication or disclosure restricted " +
                           "by GSA ADP Schedule Contract with IBM Corp.";
	//----------------------------------
	// Constants used for Message types
	//----------------------------------	
		// Channel manger request message type constants 
	static final short DMSG_CHPM_REGISTER          = 1	;
	static final short DMSG_CHPM_GET_CHP           = 2	;
	static final short DMSG_CHPM_UNREGISTER        = 3	;
	static final short DMSG_CHPM_POLL	           = 51	;	
	static final short DMSG_CHPM_END_SESSION       = 52	;
		
        // Channel request message type constants 
    	static final short DMSG_CHP_NEW_CALL          = 101	;
    	
	    static final short DMSG_CHP_END_SESSION    	  = 201 ;	
	    static final short DMSG_CHP_INVOKE_ST         = 202	;
	    static final short DMSG_CHP_MAKE_CALL         = 203	;
	    static final short DMSG_CHP_ANSWER_CALL       = 204	;
	    static final short DMSG_CHP_CLEAR_DTMF        = 205	;
	    static final short DMSG_CHP_SEND_DTMF         = 206	;
	    static final short DMSG_CHP_GET_DTMF          = 207	;
	    static final short DMSG_CHP_PLAY_VOICE        = 208	;
	    static final short DMSG_CHP_RECORD_VOICE      = 209	;
        static final short DMSG_CHP_PLAY_VOICE_FILES  = 210	;
        static final short DMSG_CHP_RECORD_VOICE_FILE = 211 ;
        static final short DMSG_CHP_WAIT_EVENT        = 212 ;
        static final short DMSG_CHP_WAIT_EVENT2       = 213 ;
	    static final short DMSG_CHP_TERMINATE_CALL    = 214 ;
        
        // Primitive channel RU message type constants 
        static final short PRIM_CHP_PLAY_VOICE_FILES  = 301 ;
        static final short PRIM_CHP_STOP_PLAY         = 302 ;
 
	//----------------------------------    
	// Constants used for Status codes 
	//---------------------------------- 
    static final short DMSG_STATUS_OK                   = 0	;
    static final short DMSG_STATUS_UNRECOGNIZED         = 1	;
    static final short DMSG_STATUS_HUNG_UP              = 2	;
    static final short DMSG_STATUS_FAILED	            = 3	;
	static final short DMSG_STATUS_TIMEOUT              = 4	;
	static final short DMSG_STATUS_PHONE_BUSY           = 10;
	static final short DMSG_STATUS_NO_ANSWER            = 11;
	static final short DMSG_STATUS_NO_LINE_AVAILABLE    = 12;
	static final short DMSG_STATUS_DTMF_INTERRUPT       = 13;
	static final short DMSG_STATUS_VOICE_INTERRUPT      = 14;
	static final short DMSG_STATUS_MAX_SILENCE          = 15;
	static final short DMSG_STATUS_SERVER_INTERRUPT     = 16;
	static final short DMSG_STATUS_MISSING_SEGMENT      = 17;
	static final short DMSG_STATUS_INVALID_NUMBER       = 18;
	static final short DMSG_STATUS_TOO_MUCH_RETURN_DATA = 19;
	static final short DMSG_STATUS_LABEL_NOT_FOUND      = 20;
	static final short DMSG_STATUS_TABLE_NOT_FOUND      = 21;
	static final short DMSG_STATUS_PARM_MISMATCH        = 22;
	static final short DMSG_STATUS_NETWORK_BUSY         = 23;
	static final short DMSG_STATUS_RECO_COMPLETE        = 24;
	static final short DMSG_STATUS_HOST                 = 25;
	static final short DMSG_STATUS_ST_RESULT_0          = 50;
	static final short DMSG_STATUS_ST_RESULT_1          = 51;
	static final short DMSG_STATUS_ST_RESULT_2          = 52;
	static final short DMSG_STATUS_ST_RESULT_3          = 53;
	static final short DMSG_STATUS_ST_RESULT_4          = 54;
	static final short DMSG_STATUS_ST_RESULT_5          = 55;
	static final short DMSG_STATUS_ST_RESULT_6          = 56;
	static final short DMSG_STATUS_ST_RESULT_7          = 57;
	static final short DMSG_STATUS_ST_RESULT_8          = 58;
	static final short DMSG_STATUS_ST_RESULT_9          = 59;
	
	/**
	 * Source of zero bytes for padding fixed-width strings; since it holds 16 bytes, padding is
	 * written in chunks of at most 16.
	 */
	static byte[] pad0 = { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

		// Constants used for the status byte of the dtmf interrupt message
	static final short DMSG_DTMF_INTERRUPT = 1;
	static final short DMSG_VOICE_INTERRUPT = 2;

    static final int INITAL_SIZE= 4096;

    /**
     * Eight bytes, matching the four shorts that writeHeader writes and readHeader reads.
     */
    protected static final int HEADER_LENGTH = (4 *2);

    // Public fields that must always be set
	public short type;
	public short sessionID;
	public short seq_num;
    public short status;

    // Public fields that are only set for incoming messages
    public int length;
    /**
     * Apart from being zeroed in prepareMessage and printed by toString, length and port are not
     * assigned anywhere in this class.
     */
    public int port;
    
	/**
	 * Backing array of bais, so incoming bytes must be copied here before readHeader; growBuffer
	 * swaps it for a new, empty array.
	 */
	byte [] rbuff = new byte[INITAL_SIZE];
    ByteArrayOutputStream baos;
    DataOutputStream dos;
    ByteArrayInputStream bais;
    DataInputStream dis;
    /**
     * Scratch space for readString; a zero-terminated string must fit within its length,
     * terminator included.
     */
    byte [] tempBuffer = new byte[4096];


    public DTAMessage() {
    	baos = new ByteArrayOutputStream();
        dos  = new DataOutputStream(baos);
        bais = new ByteArrayInputStream(rbuff);
        dis  = new DataInputStream(bais);
    } // constructor

    protected void writeHeader(DataOutputStream os) throws IOException {
        os.writeShort(type);
        os.writeShort(sessionID);
        os.writeShort(seq_num);
        os.writeShort(status);
    } // writeHeader

    /**
     * bais.reset() returns to its mark, which is index 0 here, so the header is always read from
     * the start of rbuff, whatever earlier reads consumed; later readString calls on dis continue
     * right after these 8 bytes.
     */
    protected void readHeader() throws IOException {
        bais.reset();
        type        = dis.readShort();
        sessionID   = dis.readShort();
        seq_num     = dis.readShort();
        status      = dis.readShort();
    } // readHeader

    /**
     * Write the string to os with only a null terminator
     */
    protected static void writeString(DataOutputStream os, String theString)
    throws IOException {
    	writeString(os, theString, null);
    }
    /**
     * With no charset, writeBytes keeps only the low 8 bits of each char. Either way, exactly one
     * terminating zero byte follows the text.
     */
    protected static void writeString(DataOutputStream os, String theString, String charSetName)
    throws IOException {
    	// If conversion required, do it
    	if (charSetName == null) {
    		os.writeBytes(theString);
    	} else {
    		os.write(theString.getBytes(charSetName));    		
    	}
    	os.writeByte(0);
    } // writeString


    /**
     * Write the string to os, truncated if needed and padded with zero bytes
     * to exactly fieldSize bytes
     */
    protected static void writeString(DataOutputStream os,
                                      String           theString,
                                      int              fieldSize)
    throws IOException {
    	writeString(os, theString, fieldSize, null);
    }
    /**
     * Always emits exactly fieldSize bytes, with at least one trailing zero, whenever fieldSize is
     * at least 1. For example, with fieldSize 8, "abc" gives 3 bytes plus 5 zeros, and
     * "abcdefghij" gives its first 7 bytes plus 1 zero. The charset branch truncates by encoded
     * bytes, not chars.
     */
    protected static void writeString(DataOutputStream os,
                                      String           theString,
                                      int              fieldSize,
                                      String charSetName) 
    throws IOException {
    	int theLength;
		int bytesWritten;
		
    	// If conversion required, do it
    	if (charSetName == null) {
	    	theLength = theString.length();
    		if (theLength < fieldSize) {
    			bytesWritten =  theLength;
    			os.writeBytes(theString);
    		} else {
    			bytesWritten = (fieldSize-1);  // Always leave room for the 0 terminator
    			os.writeBytes(theString.substring(0, fieldSize -1));
    		}
    	} else {
    		byte[] temp = theString.getBytes(charSetName);
	    	theLength = temp.length;
    		if (theLength < fieldSize) {
   				bytesWritten =  theLength;
    			os.write(temp);
    		} else {
    			bytesWritten = fieldSize-1;
    			os.write(temp, 0, fieldSize -1);
    		}
    	}	
    	
    	// If we have not filled up the whole thing, write the zero terminator and pad
    	// bytes thereafter
    	if (bytesWritten < fieldSize) {
    		int paddingBytes = fieldSize - bytesWritten;
    		// Example: 40 padding bytes are written as 16, then 16, then 8.
    		while(paddingBytes > 16) {
    			os.write(pad0, 0, 16);
    			paddingBytes -= 16;
    		}
    		os.write(pad0, 0, paddingBytes);
    	} else {
    		os.writeByte(0);
    	}
    } // writeString


	protected String readString(DataInputStream is) throws IOException {
		return readString(is, 0, null);
	}
	protected String readString(DataInputStream is, String charSetName) throws IOException {
		return readString(is, 0, charSetName);
	}

	protected String readString(DataInputStream is, int length) throws IOException {
		return readString(is, length, null);
	}
	/**
	 * Reads bytes up to and including the zero terminator, which is consumed but not stored.
	 * length is the fixed field width. With length 8 and "abc", 4 bytes are consumed and skipcount
	 * is 4. With length 0, skipcount is negative and nothing is skipped, which suits strings
	 * carrying only a terminator.
	 */
	protected String readString(DataInputStream is, int length, String charSetName) throws IOException {
		int bytesRead = 0;

		while((tempBuffer[bytesRead] = is.readByte()) != 0){
			bytesRead++;
		}
		String rv;
		if (charSetName == null) {
			// This constructor takes a high byte of 0, so each byte becomes a char from 0 to 255,
			// matching what writeBytes produced when writing.
			rv = new String(tempBuffer, 0, 0, bytesRead);
		} else {
			rv = new String(tempBuffer, 0, bytesRead, charSetName);
		}

		// handle padding
		int skipcount = length - bytesRead - 1;
		if (skipcount > 0) {
			is.read(tempBuffer, 0, skipcount);
		}
		return rv;

	} // readString
	
	/**
	 * Counts the whole outgoing message, including the 8 header bytes written by prepare.
	 */
	public int size() {
		return baos.size();
	}
	
        //here we add so that we can pass the client a stream
    public void writeTo(OutputStream os)throws IOException {
        baos.writeTo(os);
    }
        //here is a last resort to construct the bytebuffer
    public byte [] toByteArray(){
        return baos.toByteArray();
    }
    /**
     * The header bytes are fixed when this call returns, so assigning sessionID, seq_num or status
     * afterwards does not change the buffered message. Any earlier outgoing content is discarded.
     */
    public DataOutputStream prepareMessage(short type) 
    throws IOException {
        this.type   = type;
        this.sessionID = 0;
        this.seq_num   = 0;
        this.status    = 0;
        this.length    = 0;
        this.port      = 0;

        baos.reset();
        writeHeader(dos);
        return dos;
	}

	/**
	 * Keeps type, sessionID and seq_num from the last readHeader or prepare call, replaces only
	 * status, and restarts the outgoing buffer with the new header.
	 */
	public DataOutputStream prepareReply(short status)
	throws IOException {
		this.status = status;
		baos.reset(); 
	        writeHeader(dos);
		return dos;
	}

    /**
     * Replaces both arrays and the input streams with new, empty ones, so any bytes already in
     * rbuff are lost; call this before filling the buffer. newSize also becomes the longest string
     * readString can hold.
     */
    public void growBuffer(int newSize){
        rbuff = new byte[newSize];
        tempBuffer = new byte[newSize];
	bais = new ByteArrayInputStream(rbuff);
	dis = new DataInputStream(bais);
    }

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Message type     =" + type + "\n");
		sb.append("Session ID       =" + sessionID + "\n");		
		sb.append("Sequence number  =" + seq_num + "\n");
		sb.append("Return status    =" + status + "\n");
		sb.append("Rcvd Payload len =" + length + "\n");
		sb.append("Rcvd from port   =" + port + "\n");
		String str = sb.toString();
		return str;
	}
} // DTAMessage
