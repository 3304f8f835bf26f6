package com.ibm.telephony.callpath;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class INIRequest extends Request {

   public static final String copyright = "(c) Copyright IBM Corporation 1998.";
   boolean IsTrace = false;
   TraceRoutines Trace = null;
   TraceControl TrcCtl = null;
   short returnCode = -1; // Invalid code as default

   // Abstract class methods
   abstract public short getBufOutSize();

   abstract public short getReqSize();

   abstract public String getFunctionName();


   INIRequest() {
      super();
      RequestClass = 2;
   }  // end Constructor

   private String getModuleName() {
      return "TADSINI";
   }


// Used to get ReturnCode from Derived Class
   public short getReturnCode() {
      return(returnCode);
   }

   // Return -1  -- not yet set by request!


// Used to process an Interactive NetMessage
   public boolean makeRequest(XmitRecvControl xmt) {
      int i = 0;
      boolean ok;


      try {
         ok = xmt.sendRequest(this);
         if (IsTrace) {
          Trace.print_chr("++++ sent the Request ++++");
          Trace.print_chr(getFunctionName());
          Trace.print_chr("++++++++++++++++++++++++++");
         }
      }
      catch (Exception ex) {
         if (IsTrace) {
          Trace.print_chr("Exception trying to issue INIRequest");
          ex.printStackTrace();
         }
         return(false);
      }

      if (!ok) {
         return(false);
      }


      try {
        if (IsTrace)
           Trace.print_chr("++++ Waiting for a response ++++");
        waitForResponse();
        if (IsTrace)
           Trace.print_chr("++++ Received the Response ++++");
      }
      catch (Exception ex) {
         if (IsTrace) {
          Trace.print_chr("Exception while waiting for the Response");
          ex.printStackTrace();
         }
         return(false);
      }


      //
      // Examine the Return code
      // -----------------------
      short retCode = getReturnCode();
      if (IsTrace) {
       Trace.print_chr("+++++++ processed the response ++++++++++");
       Trace.print_chr(getFunctionName());
       Trace.print_chr("ReturnCode: " + retCode);
       Trace.print_chr("+++++++++++++++++++++++++++++++++++++++++");
      }

      if (0 != retCode) {
         // The Request failed on server
         // ----------------------------
         return(false);
      }

      // -----------------------------
      // The Request completed ok !!!!
      // -----------------------------
      return(true);
   }



   public boolean writeHeaderMsg(DataOutputStream Dos,
                                 TraceRoutines Trace,
                                 int RecvTagVal) {

      // Create handy localized byte arrays to send
       byte[] MyModuleName = new byte[9];
       byte[] MyFunctionName = new byte[33];

// Calculate length of request to send to server
      MyReqSize = getReqSize();

      // ---------------------------------------------------------
      // NetMessage and RPC header field values
      // ---------------------------------------------------------
      int    MyTotalMsgSize = 88 + (0xfffff & MyReqSize);
      int    MyStructSize   = 24; // 0x18
      int    MyApiVersion   = -1163853824; // 0xBAA10000
      short  MyNetMsgType   = 9132;
      int    MyNetMsgLen    = 64 + (0xffff & MyReqSize);
      short  MyProviderReq  = MyReqSize;
      int    MyRecvTagVal   = RecvTagVal;
      int    MyDontCareVal  = 16702650;
      short  MyRetCode      = 0;
      short  structPad      = -8531;
      int    MyRpcBufLen    = MyNetMsgLen;
      int    MyRpcVersion   = MyApiVersion;
      int    MyConstantVal  = 1;
      int    MyConstantVal2 = -559038737;


      // Initialize the strings we are sending.
      // Add padding
      // ---------------------------
      for (int i = 0; i < 9; i++)
         MyModuleName[i] = 0;

      String fileName = getModuleName();
      fileName.getBytes(0, fileName.length(), MyModuleName, 0);

      for (int i = 0; i < 33; i++)
         MyFunctionName[i] = 0;

      String funcName = getFunctionName();
      funcName.getBytes(0, funcName.length(), MyFunctionName, 0);

      short MyBufOutSize = getBufOutSize();


      // ******************************************************
      // Write Header msgs to the socket in the proper sequence
      // ******************************************************
      try {
         // NetMessage structure
         // --------------------
         Dos.writeInt(Endian.xlt.swap(MyTotalMsgSize));
         Dos.writeInt(Endian.xlt.swap(MyStructSize));
         Dos.writeInt(MyApiVersion);
         Dos.writeShort(Endian.xlt.swap(MyNetMsgType));
         Dos.writeShort(Endian.xlt.swap(MyNetMsgLen));
         Dos.writeInt(Endian.xlt.swap(MyRecvTagVal));
         Dos.writeInt(MyDontCareVal);
         Dos.writeShort(MyRetCode);
         Dos.writeShort(structPad);

         // RPCBuf structure
        // --------------------
        Dos.writeInt(Endian.xlt.swap(MyRpcBufLen)); // RPC structure length
        Dos.writeInt(MyRpcVersion);                 // MyApiVersion
        Dos.write(MyModuleName, 0, 9);              // module name
        Dos.write(MyFunctionName, 0, 33);           // function name
        Dos.writeShort(structPad);                  // Pad Byte & short
        Dos.writeInt(MyConstantVal2);               // Constant
        Dos.writeShort(Endian.xlt.swap(MyProviderReq));
        Dos.writeShort(Endian.xlt.swap(MyBufOutSize)); // variable
        Dos.writeInt(Endian.xlt.swap(MyConstantVal));     // Constant
     }
      catch (IOException ex) {
         return false;
      }

      if (null != Trace) {
         // Dump Header Info to the log
         Trace.print_chr("+------------- TADS HEADER ---------------------");
         Trace.print_chr("|     Total HEADER size = " + MyTotalMsgSize);
         Trace.print_chr("|");
         Trace.print_chr("| - NetMsg Structure");
         Trace.print_chr("|        Structure Size = " + MyStructSize);
         Trace.print_hex("|               Version", MyApiVersion);
         Trace.print_hex("|     TADS message type", MyNetMsgType);
         Trace.print_chr("|        Message length = " + MyNetMsgLen);
         Trace.print_hex("|               RecvTag", MyRecvTagVal);
         Trace.print_hex("|             dont_care", MyDontCareVal);
         Trace.print_chr("|           return code = " + MyRetCode);
         Trace.print_hex("|     structure padding", structPad);
         Trace.print_chr("|");
         Trace.print_chr("| -  Remote Proc Call Structure");
         Trace.print_chr("| Struc size + Msg size = " + MyNetMsgLen);
         Trace.print_hex("|               Version", MyRpcVersion);
         Trace.print_chr("|           Module name = " + fileName);
         Trace.print_chr("|         Function name = " + funcName);
         Trace.print_hex("|     structure padding", structPad);
         Trace.print_hex("|             dont_care", MyConstantVal2);
         Trace.print_chr("|     Input buffer size = " + MyProviderReq);
         Trace.print_chr("|    Output buffer size = " + MyBufOutSize);
         Trace.print_hex("|                 Flags", MyConstantVal);
         Trace.print_chr("+-----------------------------------------------");
      }
      return(true);
   } // End writeHeaderMsg


    public synchronized void waitForResponse() {
     try {
         // readResponse sets the return code before responseComplete notifies, so a response
         // that came back before this wait is not waited for.
         while (returnCode == -1)
            wait();
     }
     catch (InterruptedException ex) {
        // Don't believe that we will really //
        // interrupt while we do the wait and //
        // not receive the notify           //
     }
   }




}
