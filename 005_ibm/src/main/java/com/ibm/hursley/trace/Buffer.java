package com.ibm.hursley.trace;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Supplies trace bytes to the plugin, first from firstBytes and then from the stream, and flags
 * runs of eight 0xFF bytes for recovery.
 */
public class Buffer { 

	public static final String sccsid = "@(#) com/ibm/hursley/trace/Buffer.java, Trace, Free, updtIY51400 SID=1.5 modified 03/07/04 15:02:33 extracted 04/02/11 22:32:27";
	public static final String copyright = "Licensed Materials - Property of IBM " 
			+ "5648-A79 (C) Copyright IBM Corp. 2003 All Rights Reserved. " 
			+ "US Government Users Restricted Rights - Use, duplication or disclosure " 
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

  private BufferedInputStream fromSource;
  private int numberOfFullBytes = 0;
  private FormatV1Plugin boss;
  private OutputStream outFile;
  private boolean aixMode = false;
  private byte[] line = null;
  private byte[] binary = null;
  private int currentPos = 0;
  private byte[] firstBytes = null;
  private int firstRemain = 0;

  public Buffer(FormatV1Plugin boss, InputStream input, boolean aixMode, 
    byte[] firstBytes) {
    this.fromSource = new BufferedInputStream(input);
    this.boss = boss;
    this.aixMode = aixMode;
    this.firstBytes = firstBytes;
    // firstRemain counts unread bytes of firstBytes, and both readBytes and readLine take from it
    // before the stream.
    if (this.firstBytes != null) {        
      firstRemain = this.firstBytes.length;
    }
    // Size caps one line in readLine, and longer lines come back in 10240-byte pieces. The extra
    // slot holds the byte kept after a CR in the last position, making that piece 10241 bytes.
    line = new byte[10241];
  }    
  
  public void setOutputStream(OutputStream output) {
    outFile = output; 
  }   

  /**
   * Returns the byte count, -1 at end of input, or 0 for an empty array.
   */
  public int readBytes(byte[] b) {
    int rc = 0;
    if (b.length > 0) {
      if (aixMode == true) {
        // AIX mode
        // Fill b with chars in binary, which is a dump of 
        // compressed bytes.
        int left = b.length;
        if (binary == null) {
          // Get the next batch of bytes
          binary = getNextBeansBytes();
          currentPos = 0;
        }
        if (binary == null) {
          rc = -1;
        } else {
          if (currentPos == binary.length) {
            // We are at the end of binary, and need more.
            binary = getNextBeansBytes();
            currentPos = 0;
          }          
          if (binary == null) {
            // We are at the end of the input
            rc = -1;
          } else {
            // Take what binary has, up to left bytes, and fill
            // any rest from the next batches
            rc = 0;
            while (binary != null && rc < left) {
              int avail = Math.min(binary.length - currentPos, left - rc);
              System.arraycopy(binary, currentPos, b, rc, avail);
              currentPos += avail;
              rc += avail;
              if (rc < left) {
                binary = getNextBeansBytes();
                currentPos = 0;
              }
            }
          }
        }
      } else {
        // none-AIX
        try {
          // Keeps the stream order: leftover firstBytes always go to b before any stream byte.
          if (firstRemain > 0) {
            // Remaining bytes....
            if (b.length > firstRemain) {
              // Copy first remain bytes to b, and go look
              // for more
              System.arraycopy(firstBytes, firstBytes.length - firstRemain, b, 0, firstRemain);
              rc = firstRemain;
              while (rc < b.length) {
                int curr = fromSource.read(b, rc, b.length - rc);
                if (curr == -1) {
                  break;
                }
                rc += curr;
              }
              // check the bytes for corruption
              checkBytes(rc == b.length ? b : Arrays.copyOf(b, rc));
              // now no remaining bytes....
              firstRemain = 0;
            } else {
              System.arraycopy(firstBytes, firstBytes.length - firstRemain, b, 0, b.length);
              rc = b.length; 
              // check the bytes for corruption
              checkBytes(b);
              firstRemain -= b.length;
            }
          } else {
            // No remaining bytes....
            rc = fromSource.read(b);
            // Next section deployed on the case of trying 
            // to read the stream into a bigger buffer.
            if (rc > 0 && rc < b.length) {
              // Loops until b is full, because one read may return less. Hitting end of input part
              // way drops the partial count and returns -1.
              while (rc < b.length) {
                int curr = 0;
                int needed = b.length - rc;
                curr = fromSource.read(b, rc, needed);
                if (curr == -1) {
                  rc = -1;
        		      break;
                } else {
                  rc += curr;
                }
              }
            }
            // numberOfFullBytes carries over between calls, so a run of 0xFF split over two reads
            // still counts.
            if (rc != -1) {
              // check the bytes for corruption
              checkBytes(b);
            }
          }
        } catch (IOException e) {
          rc = -1;
        }
      }    
    }   
    return rc;
  }  

  /**
   * getNextBeansBytes() will send up to the one binary beans buffer to 
   * the output file.
   *
   * <p>This method will read up to the first binary beans buffer.  All data
   * up to and including binary beans buffer id is written to the OutputStream.
   * The binary beans data is converted into a byte array and returned as an 
   * array of byte.
   *
   * <p>If the method has reached the end of the data it returns null.
   */
  private byte[] getNextBeansBytes() {
    // Text lines without the marker are copied to outFile ending in '\n', so CR and CRLF endings
    // come out as LF.
    String temp = "";
    byte[] bytes = null; 
    temp = readLine();    
    while (temp != null) {
      try {
        if (temp.length() > 0) {
          try {
            int ptr = temp.indexOf("DTBeans:");
            if (ptr != -1) {
              // ptr+9 keeps "DTBeans:" and the one character after it. Then come 8 hex digits for
              // the length, one separator and 2 digits per byte. For "DTBeans: 00000002 ABCD" the
              // length is 2 and the result is {0xAB, 0xCD}.
              temp = extendLine(temp, ptr+9+8+1);
              String id = temp.substring(
                0, ptr+9);
              bytes = id.getBytes("ISO-8859-1");
              outFile.write(bytes, 0, bytes.length);
              String hexLength = temp.substring(
                ptr+9, ptr+9+8);
              temp = extendLine(temp, ptr+9+8+1+(hexStringToInt(hexLength))*2);
              String bufferData = temp.substring(
                ptr+9+8+1, ptr+9+8+1+(hexStringToInt(hexLength))*2);
              bytes = hexStringToBytes(bufferData);
              return bytes;
            } else {
              bytes = temp.getBytes("ISO-8859-1");
              outFile.write(bytes, 0, bytes.length);
              outFile.write('\n');
            }
          } catch (UnsupportedEncodingException uee) {}
        } else {
          outFile.write('\n'); 
        }
      } catch (IOException ioe) {}
      temp = readLine();
    }
    // either we had a last buffer full of binary beans or we have reached 
    // the end of the data.
    return null;
  }

  /**
   * readLine() reads a line from the DRA text file converts the bytes into a 
   * string and returns.
   *
   * <p> This method reads a line from the DRA text file, where a line
   * is a normal ASCII text line. The bytes are converted into a string 
   * using the ISO-8859-1 encoding. This method handles either new lines
   * characters or carriage returns.
   *
   * This method returns null if the end of the input is reached before
   * any byte of the line is read.
   */
  private String readLine() {
    String result = "";
    int temp = 0;
    int i = 0;

    while (i < 10240) {
      try { 
        if (firstRemain > 0) {
          // Return bytes still remaining
          temp = firstBytes[firstBytes.length - firstRemain];
          firstRemain--;
        } else {
          // No remaining bytes....
          temp = fromSource.read(); 
        }
      } catch (IOException ioe) { 
        temp = -1;
      } 
      // A CR followed by LF or end of input ends the line. A CR followed by any other byte is kept
      // in the line along with that byte.
      if (temp == 10) {
        // newline
        break;
			} else if (temp == 13) {
			  // called either for a carriage return or eol 
				try { 
					if (firstRemain > 0) {
						// Return bytes still remaining
						temp = firstBytes[firstBytes.length - firstRemain];
						firstRemain--;
					} else {
						// No remaining bytes....
						temp = fromSource.read();
					}
				} catch (IOException ioe) {
					temp = -1;
				}
				if (temp == 10 || temp == -1) {
					// newline or eof
					break;
				} else {
					// Put this back in the buffer
					line[i] = (byte)13;
					i++;
				}
			} else if (temp == -1) {
			  // end of file!
        break;
			}
      // Maps 128..255 to signed bytes, so 0xFF becomes -1. This gives the same result as a plain
      // cast.
      if (temp > 127) {
        line[i] = (byte)(temp - 256);
      } else {
        line[i] = (byte)temp;
      }
      i++;
    }
    if (i > 0) {
      try {
        result = new String(line, 0, i, "ISO-8859-1");
      } catch (UnsupportedEncodingException uee) {
        result = "";
      }
    } else {
      // A bare LF gives an empty string. End of input before any byte gives null, which stops
      // getNextBeansBytes.
      if (temp == 10) {
        result = "";
      } else {
        result = null;
      }
    }
    return result;
  }

  /**
   * Appends the following pieces of a long line until text has at least end characters.
   */
  private String extendLine(String text, int end) {
    while (text.length() < end) {
      String more = readLine();
      if (more == null) {
        break;
      }
      text = text + more;
    }
    return text;
  }

  /**
   * hexStringToInt() converts hexString to an integer.
   *
   * <p> This method converts an ASCII representation of hex to an integer value.
   * The resultant integer is returned.
   *
   * @param hexString contains the ASCII representation of a hex buffer
   */
  private int hexStringToInt(String hexString) {
    int rc = 0;
    int hexLength = hexString.length();
    for (int i = 0; i < hexLength; i++) {
      char nextChar = hexString.charAt(i);
      int charValue;
    
      // Any character that is not 0-9 or A-Z is read as a lowercase digit, with no check.
      if (nextChar <= '9' && nextChar >= '0') {
        charValue = nextChar - '0';
      } else if (nextChar <= 'Z' && nextChar >= 'A') {
              charValue = nextChar - 'A' + 10;
      } else {
        charValue = nextChar - 'a' + 10;
      }
    
      // Each digit is shifted by 4 times its distance from the right, so "0000001A" gives 26. With
      // 8 digits, values of 0x80000000 or more come out negative.
      rc = rc + (charValue << (((hexLength - i) - 1) * 4));
    }
    return rc;
  }

  /**
   * hexStringToBytes() converts hexString to an array of bytes.
   *
   * <p> This method converts an ASCII reprsentation of a hex buffer to an array of
   * byte values.
   * The array of bytes is returned as the result of the method.
   *
   * @param hexString contains the ASCII representation of a hex buffer
   */
  private byte[] hexStringToBytes(String hexString) {
    // A trailing odd digit is ignored.
    int len = hexString.length() / 2;
    byte[] bytes = new byte[len];
    for (int i = 0; i < len; i++) {
      int temp = 0;  
      for (int j = 0; j < 2; j++) {
        char nextChar = hexString.charAt(i * 2 + j);
        int charValue;
        if (nextChar <= '9' && nextChar >= '0') {
          charValue = nextChar - '0';
        } else if (nextChar <= 'Z' && nextChar >= 'A') {
          charValue = nextChar - 'A' + 10;
        } else {
          charValue = nextChar - 'a' + 10;
        }
        temp = temp + (charValue << ((1 - j) * 4));
      }
      // test to see if temp is > 7F
      if (temp > 127) {
        bytes[i] = (byte)(temp - 256); 
      } else {
        bytes[i] = (byte) temp;
      } 
    }
    return bytes;
  }
  /**
   * Check each byte we get to see if it is -1, the first byte of
   * a sync marker. If so, increase counters so we can decide later
   * if the file is corrupt or not after all groups of 8 bytes
   * in a row that are -1.
   * 
   * <p> This method checks each byte that is read to see if it is -1
   * and increments a counter if it is. 
   *
   * @param bytes contains the byte array of a recieved buffer
   */
  private void checkBytes(byte[] bytes) {
    for (int i = 0; i < bytes.length; i++) {
      if (bytes[i] == -1) {
        // The mark is set only when a run starts, at the stream position after the read that was
        // checked. A longer run keeps that mark.
        if (numberOfFullBytes == 0) {
          fromSource.mark(-1);
        }
        numberOfFullBytes++;
        // The flag is set once, when the eighth byte in a row is reached. Any other byte resets
        // the count.
        if (numberOfFullBytes == 8) {
          boss.foundSynchReccord = true;
        }
      } else {
        numberOfFullBytes = 0;
      }
    }
  }

  /**
   * Returns false if the stream has no mark to reset to.
   */
  public boolean recover() {
    if (fromSource.markSupported()) {
      try {
        fromSource.reset();
      } catch (IOException exc) {
        System.out.println("Exception while trying to recover from corruption: "+exc);
        return false;
      }
      return true;
    }
    return false;
  }
}
