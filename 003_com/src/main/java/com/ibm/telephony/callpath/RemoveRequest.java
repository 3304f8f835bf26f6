/*
 * Builds a request (type 592) that names a call by its id, sends the request type and the call id,
 * and records the reply in inherited fields. readResponse sets RespType, the error fields and
 * readRespRan. waitForResponse blocks on this object's monitor until those fields show completion,
 * then turns any recorded error into a JTAPI exception.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

class RemoveRequest extends CallRequest {
  long   theProvId;
  RemoveRequest(CSAProvider theProviderObj, long theCallId) {
    MyRequestType = 592;
    // Only the 8-byte call id is added to the size.
    MyReqSize    += 8;
    this.theProviderObj = theProviderObj;
    this.theCallId      = theCallId;
    theProvId           = theProviderObj.getProviderID();
    TrcCtl = theProviderObj.getTraceControl();
    if(null != TrcCtl && TrcCtl.isOn("RemoveRequest")) debugFlag = true;
    if(debugFlag) {
      IsTrace = true;
      Trace = new TraceRoutines("RemoveRequest", TrcCtl);
      Trace.print_chr(" Constructor entered ");
      Trace.print_chr(" +-----------------------------------------------------+");
      Trace.print_hex(" |   Request Type",MyRequestType);
      Trace.print_hex(" |        Call id",theCallId);
      Trace.print_chr(" +-----------------------------------------------------+");
    }
  }
  void readResponse(DataInputStream dataInputStream) {
    if(IsTrace) Trace.print_chr(" readResponse method entered");
    try {
       // Response type 0 passes the rest of the stream to the inherited negativeResponse, 1 reads
       // nothing more, and other values are only traced.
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
      // Type 7 with description id 101 is what waitForResponse later throws as a PlatformException
      // carrying the text for id 101.
      throwExcept = true;
      ExType      = 7;
      ExDesId     = 101;
    }
    // Set after a normal return or a caught IOException; waitForResponse checks this flag to stop
    // waiting.
    readRespRan = true;
  }
  
  /**
   * Return data abstraction of this instance
   * @return the string representing the data fields of this instance
   */
  public String toString() {
    String myString = "\n| RemoveRequest:" +
                      "\n|          CallID-" + Long.toHexString(theCallId);
    return myString; 
  }
  
  // Waits for the response and throws any exception it recorded
  synchronized void waitForResponse() throws PlatformException, ProviderUnavailableException {
    boolean notDone = true;
    // The method is synchronized because wait() needs this object's monitor. If readRespRan is
    // already true on entry, the wait loop is skipped.
    if(IsTrace) Trace.print_chr(" Request--> waitForResponse() entered ");
    // An interrupt is swallowed and the wait repeated; the loop ends once readRespRan or
    // throwExcept is set.
    if(!readRespRan) while(notDone){ try{ wait(); notDone = !readRespRan && !throwExcept; }catch(InterruptedException e){} }
    if(IsTrace) Trace.print_chr(" Request--> waitForResponse() wait loop ended");
    if(throwExcept) {
      ExDes    = new ExceptionDescriptions();
      // The text is looked up by ExDesId before the type is chosen, so every thrown exception
      // carries it.
      DesText  = ExDes.getExDes(ExDesId);
      // The thrown type depends on ExType. ExType 4 returns
      // without throwing.
      switch(ExType) {
        // These seven types all become a PlatformException whose text is suffixed with the type
        // number.
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 8:
        case 10:
            if(IsTrace) {
              Trace.print_hex(" UnSupported exception, type", ExType);
              Trace.print_chr(" Exception text = [",DesText, "]");
            }
            throw(new PlatformException(DesText + "[UnSupported exception, type:" + ExType + "]"));
        case 4:
            break;
        // Type 7, which readResponse sets on an IOException, becomes a PlatformException with the
        // description text alone.
        case 7:
            throw(new PlatformException(DesText));
        // Type 9 is the only case that passes ExCause on, as the cause code of a
        // ProviderUnavailableException.
        case 9:
            throw(new ProviderUnavailableException(ExCause, DesText));
        default:
            if(IsTrace) {
              Trace.print_hex(" Unknown exception type", ExType);
              Trace.print_chr(" Exception text = [",DesText, "]");
            }
            throw(new PlatformException(DesText + "[Unknown exception type:" + ExType + "]"));
        }
      }
    }
  /**
   * Sends 12 bytes, big-endian as DataOutputStream writes: the 4-byte request type, then the
   * 8-byte call id. An IOException makes the method return false.
   */
  boolean writeReqMessage(DataOutputStream dataOutputStream) {

    try {
      dataOutputStream.writeInt(MyRequestType);
      dataOutputStream.writeLong(theCallId);
    }
    catch(IOException ioe) { return(false); }

    return(true);

  }

}
