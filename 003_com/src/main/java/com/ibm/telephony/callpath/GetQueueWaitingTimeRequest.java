/*
 * Builds a request that asks the server for the queue waiting time of one address, and reads the
 * answer into theWaitTime. The constructor fixes the request type and size and sets up tracing,
 * writeReqMessage sends the type followed by the address id, and readResponse parses the reply.
 * readResponse sets readRespRan on every path and records an I/O failure in the inherited
 * exception fields instead of throwing. getWaitTime returns 0 until a positive reply has been
 * read.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * GetQueueWaitingTimeRequest
 * 
 *
 */

class GetQueueWaitingTimeRequest extends AddressRequest
{
   public static final String copyright = "(c) Copyright Example Systems 1998.";
   int    theWaitTime; // queue waiting time

   // -------------------------------------------------------------------
   //

   /**
	* Constructor
	*
	 */
   GetQueueWaitingTimeRequest( CSAProvider theProviderObj, long theAddrId )
   {

     // Add the address id
     MyRequestType = 112;
     // The 8 bytes are for the long address id that writeReqMessage writes after the int request
     // type.
     MyReqSize += 8;

     this.theProviderObj = theProviderObj;
     this.theAddrId      = theAddrId;  // this is needed to find the response
     TrcCtl = theProviderObj.getTraceControl();

     if( null != TrcCtl )
     {
        if( TrcCtl.isOn("GetQueueWaitingTimeRequest") )
           debugFlag = true;
     }

     // a trace class for the response so we have it inside the response
     //
     if( debugFlag == true )  // trace this instance
     {
        IsTrace = true;
        Trace = new TraceRoutines("GetQueueWaitingTimeRequest", TrcCtl );
        Trace.print_chr( " Constructor entered " );
        Trace.print_chr(
        		" +-----------------------------------------------------+" );
        Trace.print_hex( " |   Request Type", MyRequestType  );
        Trace.print_hex( " |     Address id", theAddrId      );
        Trace.print_chr(
        		" +-----------------------------------------------------+" );
	 }
   } // end constructor

  /**
   * writeReqMessage
   *
   */
  boolean writeReqMessage( DataOutputStream out )
  {
    try
    {
      out.writeInt( MyRequestType );
      // The write order must match the size built in the constructor: an int request type, then a
      // long address id.
      out.writeLong( theAddrId );
      return true;
    }
    catch (IOException e)
    {
      // A failed write is reported only through the false return; no exception leaves this method.
      return false;
    }
  }

  /**
   * readResponse
   *
   */
  void readResponse( DataInputStream in )
  {
      if(IsTrace) Trace.print_chr( " readResponse method entered" );
      try
      {
        switch (RespType = in.readInt())
        {
          case 0: // Negative reply
            if(IsTrace) Trace.print_chr( " Response Type = NEGATIVE" );
            // The superclass reads the rest of a negative reply from the stream, so nothing more
            // is read here.
            super.negativeResponse(in);
          break;

          case 1: // Positive reply
            if(IsTrace) Trace.print_chr( " Response Type = POSITIVE" );

            // read in the data into theWaitTime
            theWaitTime = in.readInt();

          break;

          default:
             // An unknown response type reads no further data and leaves theWaitTime unchanged.
             if(IsTrace) Trace.print_hex( " Unknown response type", RespType ); 
          break;
        }
      }
        catch (IOException e)
        {
           if(IsTrace)
           {
        	   Trace.print_chr( " ReadResponse() -- IOException" );
        	   Trace.print_chr( new String(" Exception is: " + e) );
			}
           e.printStackTrace();
           // The failure is stored rather than thrown, so readRespRan is still set below and a
           // waiter is not left waiting.
           throwExcept = true;
           ExType = 7;
           ExDesId = 101;
        }
      readRespRan = true;
  } // end readResponse
  
  /**
   * Returns 0 when the reply was negative, unknown or failed to read.
   */
  int getWaitTime()
  {
     return theWaitTime;
  }


  /**
   * toString
   */
  public String toString()
  {
    String str;
    str = "\n| GetQueueWaitingTimeRequest:";
    str += "\n|     ACDAddrID-" + Long.toHexString(theAddrId);
    return str;
  } // end toString

} // end class
