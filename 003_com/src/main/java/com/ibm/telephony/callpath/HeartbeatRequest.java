/*
 * Sends a header-only heartbeat message and checks that the server answers it. makeRequest hands
 * the request to an XmitRecvControl, waits up to HEARTBEAT_TIMEOUT milliseconds in
 * waitForResponse, and then accepts only a return code of 0. writeHeaderMsg writes a fixed header
 * with the caller's RecvTag, and writeReqMessage adds no body. The return code reaches this object
 * through readResponse(in, returnCode); returnCode starts at -1, so a wait that ends without a
 * stored code counts as a failure.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HeartbeatRequest  extends Request {

    public static final String copyright = "(c) Copyright Example Systems 1998.";
    // control section

    boolean IsTrace = false;
    TraceRoutines Trace = null;

    TraceControl TrcCtl = null;

    /**
     * Public, static and not final, so a change here affects every later heartbeat; the default is
     * 30000 ms.
     */
    public static int HEARTBEAT_TIMEOUT = 30 * 1000 ; // default is 30 secs, 

    /**
     * Stays -1 until readResponse stores a code, and any value other than 0 makes makeRequest
     * return false.
     */
    short returnCode = -1;

    // --------------------------------------------------
    //

    /**
    * Constructor
    *
    */
    HeartbeatRequest() {

        MyHedSize  = 24;    // MsgHead size

        MyReqSize  = 0;       // request size
        RequestClass    = 4;
    }

    public short getReturnCode() {
        return returnCode;
    }

    /**
     * Returns false when the send reports failure, when the send throws, when waiting throws
     * anything but an IOException, or when the return code is not 0. Only the IOException from
     * waitForResponse becomes a NoServerException.
     */
    public boolean makeRequest(XmitRecvControl mySender) 
    throws NoServerException {

        try {
            boolean success = mySender.sendRequest(this);
            if(IsTrace) {
                Trace.print_chr("++++ sent the Request ++++");
                Trace.print_chr("++++   CSA Heartbeat  ++++");
                Trace.print_chr("++++++++++++++++++++++++++");
            }
            if(success == false) {
                return false;
            }
        } catch(Exception e) {
            if(IsTrace) {
                Trace.print_chr("Exception trying to issue HeartbeatRequest");
                e.printStackTrace();
            }
            return false;
        } 

        try {
            if(IsTrace) Trace.print_chr("++++ Waiting for a response ++++");
            waitForResponse();
            if(IsTrace) Trace.print_chr("++++ Received the Response ++++");
        } catch (java.io.IOException e) {
            // waitForResponse throws IOException only when the full timeout has passed, so this
            // path means the server never answered.
            throw new NoServerException("Cannot communicate, server failed. ");
        } catch(Exception e) {
            if(IsTrace) {
                Trace.print_chr("Exception while waiting for the Response");
                e.printStackTrace();
            }
            return false;
        }

        short localReturnCode = getReturnCode();
        if(IsTrace) {
            Trace.print_chr("+++++++ processed the response ++++++++++");
            Trace.print_chr("+++++++ CSA Heartbeat Message  ++++++++++");
            Trace.print_chr("ReturnCode: "+localReturnCode);
            Trace.print_chr("+++++++++++++++++++++++++++++++++++++++++");
        }

        if(localReturnCode != 0 ) return false;

        return true;
    }


  /**
   * writeHeaderMsg
   * Writes the TADS header for the heartbeat. The heartbeat carries no
   * request data, so the request size is reset to zero.
   */
  public boolean
    writeHeaderMsg( DataOutputStream out, TraceRoutines Trace, int RecvTag )
    {
        // Forced to zero so that the size field carries only the header size.
        MyReqSize = 0;
        int sHedWord = 24;     // 24 fixed
        int sMsgWord = MyReqSize;     // request size

        int sApiRev = -1163853824;
        short sMsgType = 9144; // TADS JBC, 0x23B8
      
        // The caller's RecvTag goes into the correlation field of the header.
        int dwCorrId = RecvTag;  // RecvTag, 4 bytes
        int dwSeqLoc = 16702650;
        int dwRetCode = 0;
        short sStrPad = -8531;
        // The request size is masked to its low 20 bits and added to the header size; with
        // MyReqSize 0 this gives 24 + 0 = 24.
        sMsgWord = (sHedWord + (sMsgWord & 0xFFFFF));
          
        try {
            // Size, header size, message type, correlation and sequence fields pass through
            // Endian.xlt.swap, while the version, return code and padding are written as they are.
            out.writeInt( Endian.xlt.swap( sMsgWord ) );
            out.writeInt( Endian.xlt.swap( sHedWord ) );
            out.writeInt( sApiRev );

            out.writeShort( Endian.xlt.swap( sMsgType ) );
            // The cast keeps only the low 16 bits of sMsgWord; the value 24 fits unchanged.
            out.writeShort( Endian.xlt.swap( (short) sMsgWord ) );

            out.writeInt( Endian.xlt.swap(dwCorrId) );

            out.writeInt( Endian.xlt.swap(dwSeqLoc) );
            out.writeShort( dwRetCode );        
            out.writeShort( sStrPad );
        }
          catch (IOException e)
          {
            return false;
          }
          
          // Tracing here depends on the Trace argument, not on the IsTrace field, so the header is
          // traced whenever the caller passes a non-null Trace.
          if( null != Trace )
          {
            Trace.print_chr( "+------------- TADS HEADER ---------------------" );
            Trace.print_chr( "|     Total HEADER size = " + sMsgWord );
            Trace.print_chr( "|" );
	        Trace.print_chr( "| - NetMsg Structure" );        
                  Trace.print_chr( "|        Structure Size = " + sHedWord );
	          Trace.print_hex( "|               Version", sApiRev );
          
                  Trace.print_hex( "|     TADS message type", sMsgType );
          Trace.print_hex( "|               RecvTag", dwCorrId );
                  Trace.print_hex( "|             dont_care", dwSeqLoc );
                  Trace.print_chr( "|           return code = " + dwRetCode );
                  Trace.print_hex( "|     structure padding", sStrPad );
                  Trace.print_chr( "|" );          
             Trace.print_chr( "+-----------------------------------------------" );
          }
    return true;
    } // end WriteHeaderMsg


    /**
    * writeReqMessage
    *
    * writes no request data; the heartbeat consists of the header only.
    */

    boolean writeReqMessage( DataOutputStream out )
    {
        long reqTime = System.currentTimeMillis();

        // Nothing is written, which matches the request size of 0 set by the constructor and by
        // writeHeaderMsg.
        return true;
    }

    // waitForResponse
    //
    // Waits up to HEARTBEAT_TIMEOUT for the response; if that much time
    // or more has passed, the connection to the server is taken as lost.
    public synchronized void
    waitForResponse() throws java.io.IOException 
    {
        long startTime = System.currentTimeMillis();
        try {
            // wait returns on a notify, on the timeout or on an interrupt, which is caught and
            // ignored.
            wait( HEARTBEAT_TIMEOUT );
        } catch(InterruptedException e) {
        }
        long endTime = System.currentTimeMillis();
        // Only the elapsed time decides the outcome. With a notify after 2000 ms the method
        // returns normally; with no notify, 30000 ms pass and the IOException is thrown.
        if((endTime - startTime) >= HEARTBEAT_TIMEOUT) {
            throw new java.io.IOException("Lost connection to server.");
        }
    } // waitForResponse

    /**
    * readResponse
    *
    * should never get called for a response.  If called, the caller passed in
    * the wrong type of inputStream
    */
    public void readResponse( DataInputStream in ) 
    {
        if(IsTrace) Trace.print_chr("Called wrong version of readResponse.");
        // Delegates with a fixed non-zero code, so makeRequest reports failure if this path is
        // taken.
        readResponse(in, (short) 510);
    } // end readResponse

    public void readResponse( DataInputStream in, short returnCode ) 
    {

        long timeStamp = 0;
    
        try {
            // Any exception while reading the timestamp is swallowed, so the return code below is
            // stored even when the stream is short.
            timeStamp = in.readLong();
        } catch(Exception ee) {
        }
        this.returnCode = returnCode;
    } 


} // end class
