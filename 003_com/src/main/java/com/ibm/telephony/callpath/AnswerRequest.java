/*
 * Sends request type 368 with a call, address and terminal ID and records whether the reply was
 * positive or negative. The constructor stores the IDs and sizes the request, and writeReqMessage
 * writes them after the type. readResponse sets the error fields and readRespRan, which the
 * inherited wait logic checks.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//===================================================================
class AnswerRequest extends TerminalConnectionRequest
//===================================================================
{
  public static final String copyright = "(c) Copyright IBM Corporation 1998.";
  
  AnswerRequest(CSAProvider   theProviderObj,
                long          theCallId,
                long          theAddrId,
                long          theTermId)
  {
    // With no explicit super() call, the implicit one runs first, so the lines below add to the
    // base size; three longs add 24 bytes.
    MyRequestType = 368;
    MyReqSize += Long.SIZE/Byte.SIZE;
    MyReqSize += Long.SIZE/Byte.SIZE;
    MyReqSize += Long.SIZE/Byte.SIZE;
    this.theProviderObj = theProviderObj;
    this.theCallId = theCallId;
    this.theAddrId = theAddrId;
    this.theTermId = theTermId;

    // Tracing is enabled only if a trace control exists and has AnswerRequest switched on.
    TrcCtl = theProviderObj.getTraceControl();
    if(null != TrcCtl)
    {
       if(TrcCtl.isOn("AnswerRequest"))
       {
          debugFlag = true;
       }
    }
    if(debugFlag)
    {
       IsTrace = true;
       Trace = new TraceRoutines("AnswerRequest", TrcCtl);
       Trace.print_chr(" Constructor entered ");
       Trace.print_chr(" +-----------------------------------------------------+");
       Trace.print_hex(" |   Request Type", MyRequestType);
       Trace.print_hex(" |        Call id", this.theCallId);
       Trace.print_hex(" |     Address id", this.theAddrId);
       Trace.print_hex(" |    Terminal id", this.theTermId);
       Trace.print_chr(" +-----------------------------------------------------+");
    }
  }

//----------------------------------------------------
boolean writeReqMessage(DataOutputStream outData)  //
//----------------------------------------------------
{
    try
    {
        // Writes the type, then the call, address and terminal IDs, 4 + 3*8 = 28 bytes, in the
        // same order the constructor counts them; returns false on IOException.
        outData.writeInt(MyRequestType);
        outData.writeLong( theCallId);
        outData.writeLong( theAddrId);
        outData.writeLong( theTermId);
        return true;
    }
    catch (IOException e )
    {
        return false;
    }
}

//-------------------------------------------------------
void readResponse(DataInputStream inData)             //
//-------------------------------------------------------
{
    if(IsTrace)
    { Trace.print_chr(" readResponse method entered");
    }
    try
    {
        // Type 0 passes the rest of the stream to negativeResponse, 1 carries no further data, and
        // anything else is only traced.
        RespType = inData.readInt();
        switch( RespType)
        {
            case 0:
                if(IsTrace)
                { Trace.print_chr(" Response Type = NEGATIVE");
                }
                super.negativeResponse(inData);
            break;
            case 1:
                if(IsTrace)
                { Trace.print_chr(" Response Type = POSITIVE");
                }
                /* If further data on the response is ever implemented, read it here */
            break;
            default:
                if(IsTrace)
                { Trace.print_hex(" Unknown response type", RespType);
                }
            break;
        }
    }
    catch (IOException e )
    {
        if(IsTrace)
        {
            Trace.print_chr(" ReadResponse() -- IOException");
            Trace.print_chr(new String(" Exception is: " + e));
        }
        e.printStackTrace();
        // Read errors become ExType 7 with description 101 for the waiting caller.
        throwExcept = true;
        ExType = 7;
        ExDesId = 101;
    }
    // Set whether the read succeeded or failed.
    readRespRan = true;
}

//-------------------------
public String toString()
//-------------------------
{
       String tmp = "\n| AnswerRequest:";
       // Unlike AlternateRequest.toString, the IDs here are printed in hex.
       tmp += "\n|     CallID-" + Long.toHexString(theCallId);
       tmp += "\n|     AddrID-" + Long.toHexString(theAddrId);
       tmp += "\n|     TermID-" + Long.toHexString(theTermId);
       return (tmp);
}
}
