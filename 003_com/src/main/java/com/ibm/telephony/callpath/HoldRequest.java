package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class HoldRequest extends TerminalConnectionRequest {

   public static final String copyright = "(c) Copyright IBM Corporation 1998.";
   HoldRequest(CSAProvider theProviderObj,
               long theCallId,
               long theAddrId,
               long theTermId) {

      // Initialize SuperClasses
      MyRequestType = 384; // Hold request
      MyReqSize += 8; //CallId
      MyReqSize += 8; //AddrId
      MyReqSize += 8; //TerminalId
      // Set the obvious initial values
      this.theProviderObj = theProviderObj;
      this.theCallId   = theCallId;
      this.theAddrId   = theAddrId;
      this.theTermId   = theTermId;

      // Determine if Tracing is enabled
      TrcCtl = this.theProviderObj.getTraceControl();
      if (null != TrcCtl)
         if (TrcCtl.isOn("HoldRequest"))
            debugFlag = true;

      if (debugFlag) {
         // Create a Tracer and log construction info
         IsTrace = true;
         Trace = new TraceRoutines("HoldRequest", TrcCtl);
         Trace.print_chr(" Constructor entered ");
         Trace.print_chr(" +-----------------------------------------------------+");
         Trace.print_hex(" |   Request Type", MyRequestType);
         Trace.print_hex(" |        Call id", this.theCallId);
         Trace.print_hex(" |     Address id", this.theAddrId);
         Trace.print_hex(" |    Terminal id", this.theTermId);
         Trace.print_chr(" +-----------------------------------------------------+");
      }
   }

// Used to issue Request to Server
// -------------------------------
   @Override
   boolean writeReqMessage(DataOutputStream Dos) {
      try {
         Dos.writeInt(MyRequestType);  // TAD Message type
         Dos.writeLong(theCallId);
         Dos.writeLong(theAddrId);
         Dos.writeLong(theTermId);
      }
      catch (IOException ex) {
         return false;
      }

      return true;
   }



// Used to receive Response from Server
// ------------------------------------
   @Override
   void readResponse(DataInputStream ReadStream) {
     if (IsTrace)
         Trace.print_chr(" readResponse method entered");

      try // For IOExceptions()
      {
         // Get the response Type
         RespType = ReadStream.readInt();

         switch (RespType) {
            case 0: // negative response
               if (IsTrace)
                  Trace.print_chr(" Response Type = NEGATIVE");
               super.negativeResponse(ReadStream);
               break;

            case 1: // positive response
               if (IsTrace)
                  Trace.print_chr(" Response Type = POSITIVE");
               // No Further processing!
               break;

            default:
               // ?? some error we do not understand
               if (IsTrace)
                  Trace.print_hex(" Unknown response type", RespType);
               // Flag a TADS Exception
               throwExcept = true;
               ExType      = 7;
               ExDesId     = 101;

         } // end switch

      }

      // -------------------------
      // Handle IOExceptions
      // -------------------------
      catch (IOException ex) {
         if (IsTrace) { // Print out some info
           Trace.print_chr(" ReadResponse() -- IOException");
				Trace.print_chr(new String(" Exception is: " + ex));
         }
		  ex.printStackTrace();
        // Flag a TADS Exception
        throwExcept = true;
        ExType      = 7;
        ExDesId     = 101;
      }

      readRespRan = true;


   } // end readResponse()


    @Override
    public String toString()
    {
     String ret = "\n| HoldRequest:";
     ret += "\n|     CallID-" + Long.toHexString(theCallId);
     ret += "\n|     AddrID-" + Long.toHexString(theAddrId);
     ret += "\n|     TermID-" + Long.toHexString(theTermId);
     return ret;
    }

}
