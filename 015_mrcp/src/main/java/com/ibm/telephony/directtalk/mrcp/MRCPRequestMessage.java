package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

//-------------------------------------------------------------------
//                                                                  
// MRCPRequestMessage
//
//------------------------------------------------------------------- 
public class MRCPRequestMessage extends MRCPMessage implements MRCPRequestFormatter
{
	public  static final String  copyright = 
		"Licensed Materials - Property of Examplesoft " +
		"5724-C35 " +
		"(C) Copyright Examplesoft 2005 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Examplesoft.";

	public  static final String sccsid = 
		"@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPRequestMessage.java, mrcp, Water, " +
		"updtIY76967 SID=1.8 modified 05/05/09 15:43:37 extracted 05/10/10 11:20:37";

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");

	private int methodname;

   // Constructor
   MRCPRequestMessage(long callID)
   {
      super(callID);
      if (trc.active[compID]) trc.trace(6100601, compID|0x1000, callID);
      this.callID = callID;
   }

   public void setMethodName(int methodName)
   {
     this.methodname = methodName;
   }

   int getMethodName()
   {
     return methodname;
   }

   public void clear()
   {
     // -1 marks that no method is set, and it is not an ordinal in MRCPMethodEventNames.
     this.methodname   = -1;

     super.clear();
   }

   //-------------------------------------------------------------------
   //
   // Method turnToBytes
   //
   // This method translates the request line into bytes ready for 
   // sending over the wire, then lets the superclass add the rest 
   // of the message.
   //
   //-------------------------------------------------------------------
   protected void turnToBytes() throws UnsupportedEncodingException, MRCPException
   {
      if (trc.active[compID]) trc.trace(6100602, compID|0x1000, callID);

     // Buffers from any earlier call are dropped first. The request line is then added before
     // super.turnToBytes() appends the rest, so it is first on the wire.
     buffersToWrite.removeAllElements();
     coder.getName(methodname, callID); // a method with no name throws InvalidNameException here
     buffersToWrite.add(ByteBuffer.wrap(printMessage().getBytes("UTF-8")));
     super.turnToBytes();
   }

   //-------------------------------------------------------------------
   //
   // Method toString
   //     
   // Returns a string representing this request.
   //
   //-------------------------------------------------------------------
   public String toString()
   {
     // Request-Line followed by the rest of the message
     return printMessage() + super.toString();
   }

   private String printMessage()
   {
     try
     {
       StringBuffer retBuf = new StringBuffer();
       // Add the Request-Line
       retBuf.append(coder.getName(methodname, callID));
       // The request line is the method name, request ID and version, separated by single spaces
       // and ended by CRLF. For example, request ID 42 gives "<name> 42 MRCP/<version>\r\n".
       retBuf.append(" ");
       retBuf.append(String.valueOf(requestID));
       retBuf.append(" "); 
       retBuf.append("MRCP/" + mrcpVersion);    
       retBuf.append("\r\n");

       return retBuf.toString();
     } catch (InvalidNameException ine)
     {
       if (trc.active[compID]) trc.trace(6100603, compID|0x1000, callID, ine.getMessage());
       // If the method name cannot be resolved, the request line is empty, and toString shows only
       // the rest of the message. turnToBytes has already thrown for such a request.
       return "";
     }
   }

}
