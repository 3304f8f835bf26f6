package com.ibm.telephony.directtalk;

/**
  * <p>Name mapper used for DTA.  Segment names are encoded as 6 bit
  * characters followed by a checksum character.</p>
  *
  */

public class DTASegmentNameMapper implements SegmentNameMapper {

     public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTASegmentNameMapper.java, MediaBeans, Park, updtIY51179 SID=1.3 modified 00/10/18 16:43:30 extracted 04/01/14 20:04:38";

	public static final String copyright = "Licensed Materials - Property of IBM " +
	                        "5648-A79 " +
                           "(C) Copyright IBM Corp. 1998, 2001 " +
                           "All Rights Reserved. " +
                           "US Government Users Restricted Rights - " +
                           "Use, duplication or disclosure restricted " +
                           "by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Table used in encoding
	 */
    public static final byte[] table6 =
    	     {'A','B','C','D','E','F','G','H',
        	  'I','J','K','L','M','N','O','P',
          	  'Q','R','S','T','U','V','W','X',
      	  	  'Y','Z','a','b','c','d','e','f',
      	  	  'g','h','i','j','k','l','m','n',
      	  	  'o','p','q','r','s','t','u','v',
      	  	  'w','x','y','z','0','1','2','3',
      	  	  '4','5','6','7','8','9','+','-'};

	/**
	 * The same buffers are handed out on every call, so a caller's earlier result is emptied by
	 * the next getBytePath or getByteName.
	 */
	protected ByteBuffer bytePath = null;
	protected ByteBuffer byteName = null;
	/** Constructor does nothing */
	public DTASegmentNameMapper() {}

	/**
	 * <p>Returns {@link ByteBuffer} which may be used
	 * to return results.  The buffer will be valid until the next call to
	 * {@link #encode(String, ByteBuffer)} or {@link #encodeAppend(String, ByteBuffer)}.
	 * </p>
	 * 
	 * <p>The buffer is created with <code>size</code> bytes on the first call
	 * only; each call empties it.</p>
	 * @param size Number of bytes to be stored in buffer when it is created
	 * @return {@link ByteBuffer} which is still being
	 * managed by this name mapper.
	 */
	public ByteBuffer getBytePath(int size) {
		// size is used only when the buffer is first created. Later calls reuse it whatever size
		// is asked for.
		if (bytePath == null) {
			bytePath = new ByteBuffer(size);
		}
		bytePath.trim(0);
		return bytePath;
	}
	/**
	 * <p>Returns {@link ByteBuffer} which may be used
	 * to return results.  The buffer will be valid until the next call to
	 * {@link #encode(String, ByteBuffer)} or {@link #encodeAppend(String, ByteBuffer)}.
	 * </p>
	 * 
	 * <p>The buffer is created with <code>size</code> bytes on the first call
	 * only; each call empties it.</p>
	 * @param size Number of bytes to be stored in buffer when it is created
	 * @return {@link ByteBuffer} which is still being
	 * managed by this name mapper.
	 */
	public ByteBuffer getByteName(int size) {
		if (byteName == null) {
			byteName = new ByteBuffer(size);
		}
		byteName.trim(0);
		return byteName;
	}
	
	/**
	 * Encode the String into the supplied ByteBuffer, replacing its contents
	 * @param seqName String to be encoded as the segment name
	 */
	public void encode(String seqName, ByteBuffer buff) {
		// A null buffer is ignored without error.
		if (buff != null) {
			buff.trim(0);
			encodeAppend(seqName, buff);
		}
	}

	/**
	 * Encode the String into the supplied buffer, starting at its
	 * current limit (which is usually its end).
	 * @param seqName String to be encoded as the segment name
	 */
	public void encodeAppend(String seqName, ByteBuffer buff) {
		if (buff != null) {
			int checkByte = 0;
			byte x;
			CharString chars = new CharString(seqName);
			try {
				// The loop ends only through EndOfStringException. The exception marks the end of
				// input and is not treated as a failure.
				while(true) {
					x = chars.get6Bits();
					buff.append(table6[(int) x]);
					// The check character is the XOR of all 6-bit values. For values 1, 2 and 3
					// the XOR is 0, so 'A' is appended.
					checkByte ^= x;
				}
			} catch(EndOfStringException eos) { }
			// EndOfString
			buff.append(table6[checkByte & 0x3f]);
		}
	}

	/**
	 * Decodes an encoded segment name back into a String, verifying
	 * the trailing checksum character.
	 */
    public String decode(byte[] theBytes) throws IllegalArgumentException {
        return decode(theBytes, 0, theBytes.length);
    }

    /**
     * The last byte of the range is the check character, and only the bytes before it are decoded.
     */
    public String decode(byte[] theBytes, int offset, int length)
    throws IllegalArgumentException {
        int i;
        int checkByte = 0;
       
        // A length of 1 decodes to an empty name, and then the check character must be 'A'.
        if (length < 1) { // At least 1 character is needed for checksum
        		throw new IllegalArgumentException("Illegal array length: " + length);
        }
        // The last byte is the checksum and is not decoded
        byte[] tempArray  = new byte[length-1];

        // Convert all of the ASCII characters to the required
        // 6 bit number
        for (i=offset;i<(offset+length-1);i++) {   /* Remember to leave out check byte */
            if (( theBytes[i] >= 'A' ) && ( theBytes[i] <= 'Z' )) {
                tempArray[i-offset] = (byte)(theBytes[i] - 'A');
            } else {
            	// Look for a lower case
            	if (( theBytes[i] >= 'a' ) && ( theBytes[i] <= 'z' )) {
            		tempArray[i-offset] = (byte)(theBytes[i] - 'a' + 26);
            	} else {
            		// Look for numeric
            		if (( theBytes[i] >= '0' ) && ( theBytes[i] <= '9' )) {
            			tempArray[i-offset] = (byte)(theBytes[i] - '0' + 52);
            		} else {
            			switch ((char) theBytes[i]) {
            				case '+':
            				    tempArray[i-offset] = (byte) 62;
            				    break;
                    case '-':
                        tempArray[i-offset] = (byte) 63;
                        break;
                  default:
            				    throw new IllegalArgumentException("Illegal character: " + theBytes[i]);
                }

            		}
            	}
            }
            checkByte = checkByte ^ tempArray[i-offset];
        }
       
        // Check the checksum - throw exception if incorrect value
        if (table6[checkByte & 0x3f] != theBytes[i]) {
        		throw new IllegalArgumentException("Incorrect checksum");
        }
           return CharString.from6BitArray(tempArray);
    }

} // class DTASegmentNameMapper
