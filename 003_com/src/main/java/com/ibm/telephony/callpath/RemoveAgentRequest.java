/*
 * Builds a remove-agent request (type 353) for a terminal, an address and an ACD address, with an
 * optional agent id, and records how its reply turned out. A constructor fixes the ids and grows
 * MyReqSize. writeReqMessage then serialises the same fields in constructor order. readResponse
 * fills the inherited response and error fields (RespType, throwExcept, ExType, ExDesId,
 * readRespRan) that other request code reads afterwards.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class RemoveAgentRequest extends TerminalRequest {
  public static final String copyright = "(c) Copyright IBM Corporation 1998.";

  // Constructor
  RemoveAgentRequest(CSAProvider theProviderObj, long theTermId, long theAddrId,
    long theACDAddr, String theAgentId) {
    // Each constructor adds 28 bytes for the fixed part: three 8-byte ids and the 4-byte agent-id
    // length. The variable id bytes are added separately once the id is known.
    MyRequestType = 353;
    MyReqSize    += 8;           // Terminal Id
    MyReqSize    += 8;           // Address Id
    MyReqSize    += 8;           // ACD Address Id
    MyReqSize    += 4;           // Length of AgentId
    this.theProviderObj = theProviderObj;
    this.theTermId      = theTermId;
    this.theAddrId      = theAddrId;
    this.theACDAddr     = theACDAddr;
    // The deprecated String.getBytes(int,int,byte[],int) keeps only the low eight bits of each
    // character, so the id travels as one byte per character. A null id leaves clrAgentId null,
    // and writeReqMessage then sends a zero length with no id bytes.
    if(theAgentId != null) {
       AgentIdLen =  theAgentId.length();
       clrAgentId =  new byte[AgentIdLen];
       theAgentId.getBytes( 0, AgentIdLen, clrAgentId, 0 );
    }
    else clrAgentId = null;
    MyReqSize += AgentIdLen;
    TrcCtl = theProviderObj.getTraceControl();
    // Tracing is switched on only when the provider's trace control has "RemoveAgentRequest"
    // enabled. Otherwise Trace is never created and every trace call below is skipped.
    if(null != TrcCtl && TrcCtl.isOn("RemoveAgentRequest")) debugFlag = true;
    if(debugFlag) {
      IsTrace = true;
      Trace = new TraceRoutines("RemoveAgentRequest", TrcCtl);
      Trace.print_chr(" Constructor entered ");
      Trace.print_chr(" +----------------------------------------------------+");
      Trace.print_hex(" |   Request Type",MyRequestType);
      Trace.print_hex(" |    Terminal id",theTermId);
      Trace.print_hex(" |     Address id",theAddrId);
      Trace.print_hex(" | ACD Address id",theACDAddr);
      if(AgentIdLen != 0)
        Trace.print_chr(" |     Agent id [",theAgentId,"]");
      else Trace.print_chr(" |  NO AGENT ID");
      Trace.print_chr(" +----------------------------------------------------+");
    }
  }
  /**
   * This constructor sets no agent id and adds only the fixed 28 bytes to MyReqSize.
   */
  RemoveAgentRequest(CSAProvider theProviderObj, long theTermId, long theAddrId,
                    long theACDAddr) {
    MyRequestType = 353;
    MyReqSize    += 8;           // Terminal Id
    MyReqSize    += 8;           // Address Id
    MyReqSize    += 8;           // ACD Address Id
    MyReqSize    += 4;           // Length of AgentId
    this.theProviderObj = theProviderObj;
    this.theTermId      = theTermId;
    this.theAddrId      = theAddrId;
    this.theACDAddr     = theACDAddr;
    TrcCtl = theProviderObj.getTraceControl();
    if(null != TrcCtl && TrcCtl.isOn("RemoveAgentRequest")) debugFlag = true;
    if(debugFlag) {
      IsTrace = true;
      Trace = new TraceRoutines("RemoveAgentRequest", TrcCtl);
      Trace.print_chr(" Constructor entered ");
      Trace.print_chr(" +----------------------------------------------------+");
      Trace.print_hex(" |   Request Type",MyRequestType);
      Trace.print_hex(" |    Terminal id",theTermId);
      Trace.print_hex(" |     Address id",theAddrId);
      Trace.print_hex(" | ACD Address id",theACDAddr);
      Trace.print_chr(" |  NO AGENT ID");
      Trace.print_chr(" +----------------------------------------------------+");
    }
  }

  /**
   * Writes big-endian, in this order: request type, terminal id, address id, ACD address id, a
   * 4-byte id length, then the id bytes. For agent id "A12" that is 4+8+8+8+4+3 = 35 bytes. An
   * IOException returns false, and any bytes already written stay on the stream.
   */
  boolean writeReqMessage(DataOutputStream dataOutputStream) {

    try {
      dataOutputStream.writeInt(MyRequestType);
      dataOutputStream.writeLong(theTermId);
      dataOutputStream.writeLong(theAddrId);
      dataOutputStream.writeLong(theACDAddr);
      if(clrAgentId != null) {
        dataOutputStream.writeInt(AgentIdLen);
        dataOutputStream.write(clrAgentId,0,AgentIdLen);
      }
      else dataOutputStream.writeInt(0);
    }
    catch(IOException ioe) { return(false); }

    return(true);

  }

  void readResponse(DataInputStream dataInputStream) {
    if(IsTrace) Trace.print_chr(" readResponse method entered");
    try {
       // The first int picks the outcome. 0 passes the rest of the stream to the inherited
       // negativeResponse, 1 needs no further data, and any other value is only traced.
       RespType = dataInputStream.readInt();
       switch(RespType) {
         case 0: // Negative Response
            if(IsTrace) Trace.print_chr(" Response Type = NEGATIVE");
            super.negativeResponse(dataInputStream);
            break;
         case 1: // Positive Response
            if(IsTrace) Trace.print_chr(" Response Type = POSITIVE");
            break;
         default: // Something is wrong
            if(IsTrace) Trace.print_hex(" Unknown response type", RespType);
            break;
       }
    }
    catch( IOException e ) {
        if(IsTrace) {
          Trace.print_chr(" ReadResponse() -- IOException");
          Trace.print_chr(new String(" Exception is: " + e));
        }
        e.printStackTrace();
        // An IOException is recorded as exception type 7 with description id 101 rather than
        // thrown, so the failure shows up later to whatever checks throwExcept.
        throwExcept = true;
        ExType      = 7;
        ExDesId     = 101;
    }
    // Set after a normal return or a caught IOException, so readRespRan marks the reply as handled
    // even when reading failed.
    readRespRan = true;
  }
  
  /**
   * Return data abstraction of this instance
   * @return the string representing the data fields of this instance
   */
  public String toString() {
    String myString = "\n| RemoveAgentRequest:" +
                      "\n|        TermID-" + Long.toHexString(theTermId);
    myString += "\n|        AddrID-" + Long.toHexString(theAddrId);
    myString += "\n|     ACDAddrID-" + Long.toHexString(theACDAddr);
    if(AgentIdLen != 0) {
      // Rebuilds the id with the deprecated String(byte[],int) constructor using high byte 0,
      // which turns each stored byte back into one character.
      myString += "\n|      Agent id-[" + new String(clrAgentId,0).toString() + "]";
    }
    else myString += "\n|      Agent id-NONE";
    return myString;
  }
}
