package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//  get relative queue-loading value for an ACD Address
//
class GetRelativeQueueLoadRequest extends AddressRequest
{
   public static final String copyright = "(c) Copyright Example Systems 1998.";
   int    theLoadValue; // relative queue load value

   // -------------------------------------------------------------------
   //

   /**
    * Constructor
    *
    */
   GetRelativeQueueLoadRequest( CSAProvider theProviderObj, long theAddrId )
   {
      // Uses the same layout as GetQueueWaitingTimeRequest: the request type followed by an 8-byte
      // address id.
      MyRequestType = 128;
      MyReqSize += 8;   // the addrid long

      this.theProviderObj = theProviderObj;
      this.theAddrId      = theAddrId;  // this is needed to find the response
      TrcCtl = theProviderObj.getTraceControl();

      if( null != TrcCtl )
      {
         if( TrcCtl.isOn("GetRelativeQueueLoadRequest") )
            debugFlag = true;
      }

      // a trace class for the response so we have it inside the response
      //
      if( debugFlag == true )  // trace this instance
      {
         IsTrace = true;
         Trace = new TraceRoutines("GetRelativeQueueLoadRequest", TrcCtl );
         Trace.print_chr( " Constructor entered " );
         Trace.print_chr(
         		" +-----------------------------------------------------+" );
         Trace.print_hex( " |   Request Type", MyRequestType  );
         Trace.print_hex( " |     Address id", theAddrId      );
         Trace.print_chr(
         		" +-----------------------------------------------------+" );
      }

   } // end constructor


   boolean writeReqMessage( DataOutputStream out )
   {

      // Send request type and address id to the output stream
      try
      {
         out.writeInt( MyRequestType );
         // The order must match the size counted in the constructor: an int, then a long.
         out.writeLong( theAddrId );
         return true;
      }
      catch (IOException e)
      {
         return false;
      }
   } // end writeReqMessage



   void readResponse( DataInputStream in )
   {

      if(IsTrace) Trace.print_chr( " readResponse method entered" );

      try
      {
         // A positive reply carries a single int load value. A negative reply goes to the
         // superclass, and unknown types are only traced.
         switch (RespType = in.readInt())
         {

            case 0: // Negative reply

               if(IsTrace) Trace.print_chr( " Response Type = NEGATIVE" );
               super.negativeResponse(in);
               break;

            case 1: // Positive reply

               if(IsTrace) Trace.print_chr( " Response Type = POSITIVE" );

               // read in the data into theLoadValue
               theLoadValue = in.readInt();

               break;

            default:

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
         // A failed read is reported as type 7 with description 101, and readRespRan is still set
         // below.
         throwExcept = true;
         ExType = 7;
         ExDesId = 101;
      }
      readRespRan = true;
   } // end readResponse

   /**
    * Returns 0 until a positive reply is read, and also after a negative or failed one.
    */
   int getLoadValue()
   {
      return theLoadValue;
   }

   /**
    * toString
    *
    */
   public String toString()
   {
      String str;

      str = "\n| GetRelativeQueueLoadRequest:";
      str += "\n|     ACDAddrID-" + Long.toHexString(theAddrId);
      return str;
   } // end toString

} // end class
