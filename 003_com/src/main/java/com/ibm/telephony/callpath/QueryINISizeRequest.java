package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The Callpath request implementation for the function to retrieve the size of the string for a ini 
 * file section and key. This is needed if you want precision in dealing with your buffers and 
 * minimizing the wasted, 'unused' portions of it.
 *<br>
 */
public class QueryINISizeRequest extends INIRequest {
  public static final String copyright = "(c) Copyright IBM Corporation 1998.";
  
  // Data pertinent to this class
  String section = "";
  String key = "";
  int numParameters = 2;
  int[] Offsets = new int[numParameters];
  String response = "";
  /**
   * Stays -1 until a size is read, so getSize returns -1 if readResponse never succeeded.
   */
  int responseValue = -1;
  
  /**
   * Constructor called when you know both the section and key you want to retrieve the size of
   * @param anySection section to retrieve
   * @param aKey key to retrieve
   */
  public QueryINISizeRequest(String anySection, String aKey, TraceControl anyTrcCtl) {
    this.section = anySection;
    this.key = aKey;
    
    this.TrcCtl = anyTrcCtl;
    if(null != TrcCtl && TrcCtl.isOn("QueryINISizeRequest")) IsTrace = true;
    if(IsTrace) {
      Trace = new TraceRoutines("QueryINISizeRequest", TrcCtl);
      Trace.print_chr("\n| QueryINISizeRequest:\n|     Section-[" + anySection +"]" + "\n|         Key-[" + aKey +"]");
      }
  }
    
  /**
   * Remove any embedded null (0x00) from the byte array and replace with a colon (0x3A): 
   */    
  private void removeNullBytes(byte[] byteArray) {
    for(int counter = 0; counter < byteArray.length; counter++) if(byteArray[counter] == 0x00) byteArray[counter] = 58;
  }  

  /**
   * Read the reponse from the server
   */  
  public void readResponse(DataInputStream dataInputStream) {
    if(IsTrace) Trace.print_chr("Called wrong version of readResponse.");
    // Forwards a fixed code of 510; unlike QueryINIRequest, this class still reads the size
    // whatever the code.
    readResponse(dataInputStream, (short) 510);
  }
  
  /**
   * Read the reponse from the server
   * @param dataInputStream the response stream
   */  
  public void readResponse(DataInputStream dataInputStream, short returnCode) {
    try {
      this.returnCode = returnCode;
      
      // The size arrives as a single short and goes through Endian.xlt.swap before use.
      short size = Endian.xlt.swap((dataInputStream.readShort()));
      // response carries the same value as decimal text.
      response = "" + size;
      responseValue = size;
    } catch(Exception exceptionObj) {
      // On failure, response and responseValue keep their previous values.
      if(IsTrace) Trace.print_chr("Response could not be read");     
      exceptionObj.printStackTrace();
    }
  }  
  
  /**
   * Access to the user part of the response
   * @return String representing the response section and key
   */
  public String getResponse() {
    return response;
  }  

  /**
   * Retrieve the actual size of the key with the section from ini we asked the csa for the size of
   * @return the reported size
   */
  public short getSize() {
    // Narrowing loses nothing because the value was read as a short; the unread default stays -1.
    return (short) responseValue;
  }

  /**
   * Access to the current best known predicted size of this request
   * @return size of this request
   */
  public short getReqSize() {
    // Same layout as QueryINIRequest: 8 bytes of offsets plus both strings with their terminators.
    return (short) ((numParameters * 4) + (section.length() + 1) + (key.length() + 1));
  }

  /**
   * Gets the expected size of the response
   * @return the size of the response buffer
   */
  public short getBufOutSize() {
    return 4;
  }

  /**
   * Access to CSA function being called for this request. Should be overridden by every request call
   * @return the string representing the function
   */
  public String getFunctionName() {
    return "ProfRPCQueryINIItemSize";
  }

  // Methods used for little endian reqMessage building
  /**
   * Calculate the correct offsets and packaging them properly for writing for this call
   */
  private void calculateOffsets() {
    int commonOffset = numParameters * 4; // account for the fact that a request is issued with 
                                          // so many integers to describe offsets to the string parameters
    int stringOffset = 0;
    // The section follows the two offsets at 8; the key starts after the section and its
    // terminator, e.g. 13 for a four-character section.
    Offsets[0] = commonOffset;
    stringOffset += (section.length() + 1);
    Offsets[1] = commonOffset + stringOffset;
  }
  
  /**
   * Writes out the appropriate offsets for the function parameters
   * @param dataOutputStream the request stream
   * @return true if the offsets were successfully written and false otherewise
   */
  private boolean writeOffsets(DataOutputStream dataOutputStream) {
    try {
      for(int counter = 0; counter < numParameters; counter++) {
        // writeInt emits big-endian, so each offset goes through Endian.xlt.swap first.
        dataOutputStream.writeInt(Endian.xlt.swap(Offsets[counter]));
      } 
      return true;
    } catch(IOException iOException) {
      if(IsTrace) {
        Trace.print_chr("Error writing offsets");
        iOException.printStackTrace();
      }
      return false;
    }
  }

  /**
   * Clear the byte array before data put in them
   * @param buffer the buffer to clear
   */
  private void clearBuffer(byte[] buffer) {
    for(int counter = 0; counter < buffer.length; counter++) {
      buffer[counter] = 0;
    }    
  }

  /**
   * Returns the size of the buffer to write to the connection stream
   * @return the size of the buffer needed to write
   */
  private int getBufferSize() {
    // Account for the possible different lengths that the section and key might have.
    if(section.length() > key.length()) {
      // section is bigger, set up the size of the comm buffer to be bigger than this
      return section.length() + 2;
    } else {
      // key is bigger, set up the size of the comm buffer to be bigger than this
      return key.length() + 2;
    }
  }
  
  /**
   * Writes out the appropriate reqMessage for the function parameters
   * @param dataOutputStream the request stream
   * @return true if the reqMessage was successfully written and false otherewise
   */
  public boolean writeReqMessage(DataOutputStream dataOutputStream){
    byte[] buffer;
    try {
      calculateOffsets();
      if(writeOffsets(dataOutputStream) == false) return false;

      buffer = new byte[getBufferSize()];  // Shared buffer for both string parameters

      // Zeroed before each copy so the byte at index size is the terminator.
      clearBuffer(buffer);
      int size = section.length();
      section.getBytes(0, size, buffer, 0);
      // Writes size + 1 bytes: the string and one zero byte.
      dataOutputStream.write(buffer, 0, size + 1);

      clearBuffer(buffer);
      size = key.length();
      key.getBytes(0, size, buffer, 0);
      dataOutputStream.write(buffer, 0, size + 1);

      return true;

    } catch(Exception exceptionObj) {
      // Any exception, even after part of the message is written, reports false.
      return false;
    }  
  }

  /**
   * Return data abstraction of this instance
   * @return the string representing the data fields of this instance
   */
  public String toString() {
    String myString = "\n| QueryINISizeRequest:" +
                        "\n|     Section-[" + section +"]";

    myString = myString + "\n|         Key-[" + key +"]";

    return myString;
  }
}
