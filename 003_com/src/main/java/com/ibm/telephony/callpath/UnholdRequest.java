/*
 * Builds the unhold request for a terminal connection, writes it to the server and reads back the
 * reply. The constructor sets the request type and identifiers and adds their size; tracing is
 * turned on only if the provider's trace control names this class. The transmit code calls
 * writeReqMessage to serialize the body, and readResponse later decodes the reply into the
 * inherited response and exception fields.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class UnholdRequest extends TerminalConnectionRequest {

    public final static String copyright = "(c) Copyright IBM Corporation 1998.";


    UnholdRequest(CSAProvider theProviderObj, 
                                     long theCallId,
                                     long theAddrId,
				                             long theTermId)  
{
		// The three 8-byte additions below make room for the call, address and terminal ids, each
		// written as a long by writeReqMessage.
		MyRequestType = 400;
		MyReqSize += 8;
		MyReqSize += 8;
   MyReqSize += 8;

		this.theProviderObj = theProviderObj;		
      this.theCallId = theCallId;
      this.theAddrId = theAddrId;
      this.theTermId = theTermId;


    // A null trace control leaves tracing off for this request.
    TrcCtl = theProviderObj.getTraceControl();

    boolean makeTrace = false;

    if ((null != TrcCtl) && (TrcCtl.isOn("UnholdRequest"))) 
    { 
      makeTrace = true;
    } 

    if (makeTrace)
    {
      IsTrace = true;
        
      Trace = new com.ibm.telephony.callpath.TraceRoutines("UnholdRequest", TrcCtl);
	
      Trace.print_chr(" Constructor entered ");
	
      Trace.print_chr(" +-----------------------------------------------------+");
      Trace.print_hex(" |   Request Type",MyRequestType); 
      Trace.print_hex(" |        Call id", this.theCallId);
      Trace.print_hex(" |     Address id",this.theAddrId);
      Trace.print_hex(" |    Terminal id", this.theTermId);
      
      Trace.print_chr(" +-----------------------------------------------------+");
    }
  }


  /**
   * The body is the int request type followed by the call, address and terminal ids, in that
   * order; any IOException gives false instead of being thrown.
   */
  boolean writeReqMessage(DataOutputStream DatOutStr) {

    try {
      DatOutStr.writeInt(MyRequestType);
      DatOutStr.writeLong(theCallId);
      DatOutStr.writeLong(theAddrId);
      DatOutStr.writeLong(theTermId);
      return true;
    } // End of try

    catch (IOException xc) {
      return false;
    } // End of catch

  } // End of write req method


  void readResponse(DataInputStream DatInpStr) {
    if (IsTrace) {
      Trace.print_chr(" readResponse method entered");
    }

    try {
      // Read the fixed message prefix.
      RespType = DatInpStr.readInt();

      // Type 0 hands the rest of the stream to the superclass to decode the negative reply, type 1
      // needs no more reading, and any other value is only traced.
      switch (RespType) {
        case 0:
          if (IsTrace) {
            Trace.print_chr(" Response Type = NEGATIVE");
          }
      
          super.negativeResponse(DatInpStr);
          
        break;

        case 1:
          if (IsTrace) {
            Trace.print_chr(" Response Type = POSITIVE");
          }
          // A positive response carries no further data.
        break;
        default:
          if (IsTrace) {
            Trace.print_hex(" Unknown response type", RespType);
          }
        break;

      }
    } // End of try

    catch (IOException xc) {
      if (IsTrace) {
        Trace.print_chr(" ReadResponse() -- IOException");
        Trace.print_chr(new String(" Exception is: " + xc));
      }
      xc.printStackTrace();
      // A read failure is not thrown here; it is recorded in the inherited exception fields for
      // the caller to act on.
      throwExcept = true;
      ExType = 7;
      ExDesId = 101;
    } // End of catch

    // This is set on every path, including after a read failure.
    readRespRan = true;

  } // End of read response method



  public String toString() {
    String p = "\n| UnholdRequest:";
    p += "\n|     CallID-";
    p += Long.toHexString(theCallId);
    p += "\n|     AddrID-";
    p += Long.toHexString(theAddrId);
    p += "\n|     TermID-";
    p += Long.toHexString(theTermId);

    return p;
  }

  


  
}
