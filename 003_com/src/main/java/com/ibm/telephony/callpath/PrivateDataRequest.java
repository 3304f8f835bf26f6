package com.ibm.telephony.callpath;

import com.ibm.telephony.callpath.escapes.CSAPrivDataObj;
import com.ibm.telephony.callpath.escapes.CSARemProcCallDataObj;
import com.ibm.telephony.callpath.escapes.CSASetEvtMonDataObj;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** provides DataRequest with private data object */
class PrivateDataRequest extends DataRequest {
 public static final String copyright = "(c) Copyright IBM Corporation 1998.";
 /**
  * Supplies the request bytes and also receives the reply.
  */
 private CSAPrivDataObj LocDtaObj;
 private byte [] dataBuffer = null;
 
 /**
  * construct with a provider object, and a private data object
  * set values for DataRequest vars, provider, module, function, eventHandle, etc.
  * @param theProviderObj CSAProvider - a CSA provider object
  * @param param CSAPrivDataObj - a CSA private data object
  */
 PrivateDataRequest (CSAProvider theProviderObj, CSAPrivDataObj param ) {

   LocDtaObj = param;

   this.theProviderObj = theProviderObj;
   Flags = 0;
   // Narrowed to short, so sizes above 32767 wrap: 40000 becomes -25536.
   MyReqSize = (short)LocDtaObj.getDataSize();
   dataBuffer = LocDtaObj.getData();
   theModuleName = LocDtaObj.getModuleName();
   theFunctionName = LocDtaObj.getFuncName();
   // Replies for this request are matched by the provider's event id.
   EventHandle = this.theProviderObj.getProvEvtId();
   // try to get a trace control object from CSAProvider
   // the tc may be null, in which case debugFlag is false.
   TrcCtl = this.theProviderObj.getTraceControl();
   if (null != TrcCtl) {
     // do not call Trace routines unless debugFlag==true
     if (TrcCtl.isOn("PrivateDataRequest"))
       debugFlag = true;
   }
   if (debugFlag) {
     IsTrace = true;
     Trace = new TraceRoutines("PrivateDataRequest",TrcCtl);
     Trace.print_chr(" Constructor entered ");
     Trace.print_chr(" +----------------------------------------------------+");
     Trace.print_chr(" |   Request Size =" + MyReqSize);
     Trace.print_hex(" |   DataBuffer ", dataBuffer, MyReqSize);
     Trace.print_chr(" +----------------------------------------------------+");
   }
 }
 
 
 /**
  * Write DataRequest primitive message to output stream.
  * @param PrimMessage DataOutputStream
  * @return boolean true if successful, false if not
  */
 boolean writeReqMessage( DataOutputStream PrimMessage)
 {
   if (debugFlag)
     Trace.print_hex("-->DataBuffer: ",dataBuffer,dataBuffer.length);
   try {
     // Only the first MyReqSize bytes of the buffer are sent. A write failure is reported as
     // false, not thrown.
     PrimMessage.write(dataBuffer,0,MyReqSize);
   } catch (IOException e) {
     return (false);
   }

   return (true);
 
 }
 				
/**
 * Read private data returned from a provider and place in CSAPrivDataObj
 * 
 * @param responsePrimitiveMessage DataInputStream from provider to extract private data
 */
void readResponse (DataInputStream responsePrimitiveMessage)
{
  short retCode;

  if (IsTrace) Trace.print_chr(" readResponse method entered");
  try {
    // The reply holds a short return code first. For anything other than a set-event-monitor
    // object, a byte array follows, read by the data object, which is cast to
    // CSARemProcCallDataObj.
    retCode = responsePrimitiveMessage.readShort();
    LocDtaObj.setRPCReturn(retCode);

    if (!(LocDtaObj instanceof CSASetEvtMonDataObj)) {
      if (IsTrace) Trace.print_chr(" calling setByteArray method");
      ((CSARemProcCallDataObj)LocDtaObj).setByteArray(responsePrimitiveMessage);
    }
  } catch (IOException e) {
    if (IsTrace) {
      Trace.print_chr(" ReadResponse() -- IOException");
      Trace.print_chr(new String(" Exception is: " + e));
    }
    e.printStackTrace();
    // The failure is recorded in flags (type 7, description 101) rather than thrown from here.
    throwExcept = true;		// set the thrown exception flag
    ExType = 7;
    ExDesId = 101;
  }
  
  // Set whether or not the read succeeded.
  readRespRan = true;
 }
	
 /**
  * return String representation of a PrivateDataRequest object
  *
  * @return String
  */
 public String toString() {
   String result = new String();
   PrintByteArray printer = new PrintByteArray();
   result += "\n| PrivateDataRequest:";
   result += "\n|      Request Size-"+Integer.toHexString(MyReqSize);
   result += "\n|        DataBuffer-"+printer.formatBytes(MyReqSize,dataBuffer,"\n|                  -");
   return result;
 }
		
}
