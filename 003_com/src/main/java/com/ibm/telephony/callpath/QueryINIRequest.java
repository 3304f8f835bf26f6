package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The Callpath request implementation for the function to retrieve a string from
 * the ini file
 *<br>
 */
public class QueryINIRequest extends INIRequest {
  /**
   * Each request costs a round trip: the constructor sends a separate QueryINISizeRequest over
   * transmitterReceiver to learn bufOutSize.
   */
  public static final String copyright = "(c) Copyright IBM Corporation 1998.";
  
  // Data pertinent to this class
  String section = "";
  String key = "";
  int numParameters = 2;
  XmitRecvControl transmitterReceiver = null;
  short bufOutSize = 0;                          // Size reported by the preceding size request
  /**
   * Sized from numParameters, which is declared above and so is already 2 when this array is
   * created.
   */
  int[] Offsets = new int[numParameters];
  String response = "";
  
  /**
   * Constructor called when you know both the section and key you want to retrieve
   * @param anySection section to retrieve
   * @param aKey key to retrieve
   * @param transmitterReceiver object used to transmit and receive
   */
  public QueryINIRequest(String anySection, String aKey, XmitRecvControl transmitterReceiver, TraceControl anyTrcCtl) {
    this.section = anySection;
    this.key = aKey;
    this.transmitterReceiver = transmitterReceiver;
    
    this.TrcCtl = anyTrcCtl;
    this.bufOutSize = findBufOutSize();
    if(null != TrcCtl && TrcCtl.isOn("QueryINIRequest")) IsTrace = true;
    if(IsTrace) {
      Trace = new TraceRoutines("QueryINIRequest", TrcCtl);
      Trace.print_chr("\n| QueryINIRequest:\n|     Section-[" + anySection +"]" + "\n|         Key-[" + aKey +"]");
    }    
  }

  /**
   * Constructor called when you know only the section you want to retrieve
   * @param anySection section to retrieve
   * @param transmitterReceiver object used to transmit and receive
   */
  public QueryINIRequest(String anySection, XmitRecvControl transmitterReceiver, TraceControl anyTrcCtl) {
    this(anySection, "", transmitterReceiver, anyTrcCtl);
  }
  
  /**
   * Remove any embedded null (0x00) from the byte array and replace with a colon (0x3A): 
   */    
  private void removeNullBytes(byte[] byteArray) {
    for(int counter = 0; counter < byteArray.length; counter++) {
      if(byteArray[counter] == 0x00) byteArray[counter] = 58;
    }
  }  
  
  
  // Access methods for connector classes
  
  /**
   * Read the reponse from the server
   * @param dataInputStream response from network connection to read
   */  
  public void readResponse(DataInputStream dataInputStream) {
    if(IsTrace) Trace.print_chr("Called wrong version of readResponse.");
    // Passes a nonzero return code, so the body is not read and response keeps its previous value.
    readResponse(dataInputStream, (short) 510);
  }
  
  /**
   * Read the reponse from the server
   * @param dataInputStream response from network connection to read
   * @param returnCode return code from comm layer that delineates its status
   */  
  public void readResponse(DataInputStream dataInputStream, short returnCode) {
    this.returnCode = returnCode;
    
    // Only a zero return code reads the body; any other code leaves response unchanged.
    if(0 == returnCode) {
      try {
        // Read in the full response
        int numBytes = dataInputStream.available();
        // available() sizes the array, so only bytes already buffered are taken; with none
        // available the response is empty.
        byte[] byteResponse = new byte[numBytes];
        dataInputStream.readFully(byteResponse);
        // Done before decoding, so every 0x00, including any terminator, appears as ':' in the
        // string.
        removeNullBytes(byteResponse);
        // The hibyte form maps each byte to one char with a zero high byte, with no charset
        // decoding.
        response = new String(byteResponse,0);
        // With fewer than four characters the substring below throws, and the catch leaves the
        // full decoded string in response.
        response = response.trim();
        // Drop the trailing four characters
        response = response.substring(0, (response.length() - 4));
        
      } catch(Exception exceptionObj) {
        // Failures are swallowed; callers see only whatever response already held.
        if(IsTrace) Trace.print_chr("Response could not be read");
        exceptionObj.printStackTrace();
      }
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
   * Access to the current best known predicted size of this request
   * @return size of this request
   */
  public short getReqSize() {
    // Two 4-byte offsets plus each string and its zero terminator, e.g. section "Line" and key
    // "Port" give 8 + 5 + 5 = 18.
    return (short) ((numParameters * 4) + (section.length() + 1) + (key.length() + 1));
  }

  /**
   * Asks the server for the size of the value to be retrieved
   * @return the reported size, or the maximum if it could not be obtained
   */
  private short findBufOutSize() {
    try {
      // Any exception, including one from the network call, falls back to 32000.
      QueryINISizeRequest queryINISizeRequest = new QueryINISizeRequest(section, key, TrcCtl);
      queryINISizeRequest.makeRequest(transmitterReceiver);
      // If the size response was never read this is -1, which gives getBufOutSize a value of 199.
      return queryINISizeRequest.getSize();
    } catch(Exception exceptionObj) {
      return 32000; // Size unknown - use the maximum     
    }
  }

  /** 
   * Access to the best known predicted size of the response send back. Should be overridden by 
   * any request that returns.
   * @return the size
   */
  public short getBufOutSize() {
    // Adds 200 to the reported size, e.g. 32000 becomes 32200; a reported size above 32567 wraps
    // negative in the short cast.
    return (short) (bufOutSize + 200);      // Added a fudge factor
  }


  /** 
   * Access to CSA function being called for this request. Should be overridden by every request call
   * @return the string representing the function
   */
  public String getFunctionName() {
    return "ProfRPCQueryINIItem";
  }


  // Methods used for little endian reqMessage building

  /**
   * Calculate the correct offsets and packaging them properly for writing for this call
   */
  private void calculateOffsets() {
    // With section "Line", Offsets[0] is 8, just past the two ints, and Offsets[1] is 8 + 5 = 13,
    // where the key starts.
    int commonOffset = numParameters * 4; // account for the fact that a request is issued with 
                                          // so many integers to describe offsets to the string parameters
    int stringOffset = 0;
    Offsets[0] = commonOffset;
    stringOffset += (section.length() + 1);
    Offsets[1] = commonOffset + stringOffset;
  }
  
  /**
   * Write out the appropriate offsets written as an integer for the associatied function call parameters
   * @param dataOutputStream the request stream
   * @return true if the offset write was successful or false otherwise
   */
  private boolean writeOffsets(DataOutputStream dataOutputStream) {
    try {
      for(int counter = 0; counter < numParameters; counter++) {
        // writeInt always emits big-endian, so each offset goes through Endian.xlt.swap first for
        // the little-endian layout built here.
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
   * Clears the array of bytes to be sure that there are no hidden bytes
   * @param buffer byte array to be cleared of any potential bad data
   */
  private void clearBuffer(byte[] buffer) {
    for(int counter = 0; counter < buffer.length; counter++) {
      buffer[counter] = 0;
    }    
  }

  /**
   * Determines the size that the thing passed to the comm buffer will have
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
   * Write the parameters to the stream in little endian format 
   * @param dataOutputStream the request stream
   * @return true if the offset write was successful or false otherwise
   */
  public boolean writeReqMessage(DataOutputStream dataOutputStream){
    byte[] buffer;
    try {
      // Recomputed on every write because the offsets follow the current section length.
      calculateOffsets();
      if(writeOffsets(dataOutputStream) == false) return false;

      // Longest string plus two bytes, so either string plus its zero terminator fits.
      buffer = new byte[getBufferSize()];

      clearBuffer(buffer);
      int size = section.length();
      // The deprecated getBytes copies only the low 8 bits of each char.
      section.getBytes(0, size, buffer, 0);
      // size + 1 writes the string followed by one zero byte as its terminator.
      dataOutputStream.write(buffer, 0, (size + 1));

      // Cleared again so the byte after a shorter key is 0 and not left over from the section.
      clearBuffer(buffer);
      size = key.length();
      key.getBytes(0, size, buffer, 0);
      dataOutputStream.write(buffer, 0, (size + 1));

      return true;
    } catch(Exception exceptionObj) {
      // Any failure, even after part of the message is written, returns false.
      return false;
    }  
  }

  /**
   * Return data abstraction of this instance
   * @return the string representing the data fields of this instance
   */
  public String toString() {
    String myString = "\n| QueryINIRequest:" +
                        "\n|     Section-[" + section +"]";

    myString = myString + "\n|         Key-[" + key +"]";

    return myString;
  }
}
