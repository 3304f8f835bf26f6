package com.ibm.telephony.callpath;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.telephony.callcontrol.CallControlForwarding;

// This class takes the initial Provider data
// passed back from Tadi server and sets up
// the appropriate classes to represent the Data.
// ------------------------------------------------------
public class InitProviderData {

    public	static final String copyright =
    "(c) Copyright IBM Corporation 1998.";

   private Long theTabKey;  // holder for unique tabel key
   private Hashtable AddrObjs = new Hashtable();  // hashtab of AddressObjs
   private Hashtable TermObjs = new Hashtable();  // hashtab of TerminalObjs
   private CSAAddress oneAddrObj;
   private CSATerminal oneTermObj;
   private CSAACDAddress acdAddrObj;
   private CSAProvider theProviderObj;
   private boolean IsTrace = false;
   private DataInputStream DatInStr;
   private TraceRoutines Trace = null;
   private TraceControl TrcCtl = null;


   // Constructor
   // -------------
   InitProviderData(CSAProvider theProviderObj,
								          boolean supvrFlag,
								          DataInputStream InputStream) {
      // Set the obvious initial values
      // ------------------------------
      this.theProviderObj       = theProviderObj;
      this.DatInStr             = InputStream;

      // Determine if Tracing is enabled
      // -------------------------------
      TrcCtl = this.theProviderObj.getTraceControl();
      if (null != TrcCtl)
         if (TrcCtl.isOn("InitProviderData"))
            IsTrace = true;

      if (IsTrace) {
         // Create a Tracer and log construction info
         // -----------------------------------------
         Trace = new TraceRoutines("InitProviderData", TrcCtl);
         Trace.print_chr(" Constructor entered ");
      }

   }  // end Constructor


   void doIt() throws IOException {

     boolean forwardFlag = false;
     String fwdAddr = null;


     // Get the Address info for this ACD
     // ---------------------------------
     // Get the number of Addresses defined on this ACD
     int NumAddrs = readLength();
     if (IsTrace)
        Trace.print_chr( new String("Number off Addr Entries in List: " +
                                   NumAddrs) );
     String[] AddrNames  = new String[NumAddrs];
     long[]   AddrIds    = new long[NumAddrs];
     int[]    AddrTypes  = new int[NumAddrs];
     long[][] AddrTermAr = new long[NumAddrs][];
     int[]    AddrTermCtr= new int[NumAddrs];

     // Pick up the data for each Address
     // ----------------------------
     for (int i = 0; i < NumAddrs; i++) {
         // Get the address id of the ith Address
         AddrIds[i]  = DatInStr.readLong();

         // Get the Name of the ith Address Name
         int NameLen = readLength();
         byte[] ReadName = readBytes(NameLen);
         AddrNames[i]= new String(ReadName, 0, 0, NameLen);

         // Get ACD AddressType flag
         AddrTypes[i]=DatInStr.readInt();

         // Address type 48 marks an ACDAddress
         if (AddrTypes[i] != 48) {
              // Not an ACDAddress so create standard address
              oneAddrObj = theProviderObj.createAddress(AddrNames[i], AddrIds[i]);
              theTabKey = new Long(AddrIds[i]);
              // Add this Address to the table of Addr Objs
              AddrObjs.put(theTabKey, oneAddrObj);
         }
         else {
              // ACDAddress, so create an ACDAddress
              acdAddrObj = theProviderObj.createACDAddress(AddrNames[i], AddrIds[i]);
              theTabKey = new Long(AddrIds[i]);
              // Add this Address to the table of Addr Objs
              AddrObjs.put(theTabKey, acdAddrObj);
         }

         // -------------------------
         // Get Do Not Disturb Flag
         // -------------------------
         //
         int dnd = DatInStr.readInt();
         if (AddrTypes[i] != 48) {
             switch(dnd) {
                  case 1: // DND on
                       ((CSACallControlAddress) oneAddrObj).setDoNotDisturbFlag(true);
                       break;
                  case 2: // DND off
                       ((CSACallControlAddress) oneAddrObj).setDoNotDisturbFlag(false);
                       break;
                  default:
                       // save off as default
                       ((CSACallControlAddress) oneAddrObj).setDoNotDisturbFlag(false);
                       break;
             }
         }

         // -------------------------
         // Get Forwarding Data
         // -------------------------
         forwardFlag = false;
         int numEntries = readLength();
         CallControlForwarding[] callControlFwdArray = new CallControlForwarding[numEntries];

         for ( int k = 0; k < numEntries ; k++) {
              // pick up the forwarding type
              int fwdType = DatInStr.readInt();
              // Get forward to address data
              int fwdAddrLen = DatInStr.readInt();
              fwdAddr = null;
              if (fwdAddrLen > 0) {
                    byte[] fwdReadName = readBytes(fwdAddrLen);
                    fwdAddr = new String(fwdReadName, 0, 0, fwdAddrLen);
              }

              // pick up the kind of forwarding entry
              int fwdKind = DatInStr.readInt();

              // Get the No Answer Path
              int noAnsPathL = DatInStr.readInt();
              String noAnsPath = null;
              if (noAnsPathL > 0) {
                    byte[] noAnsReadName = readBytes(noAnsPathL);
                    noAnsPath = new String(noAnsReadName, 0, 0, noAnsPathL);
              }

              // determine what type of data is in the parm
              switch (fwdKind) {
                  case 1:
                       callControlFwdArray[k]= new CallControlForwarding(fwdAddr, fwdType);
                       forwardFlag = true;
                       break;
                  case 2:
                       callControlFwdArray[k]= new CallControlForwarding(fwdAddr, fwdType, true);
                       forwardFlag = true;
                       break;
                  case 3:
                       callControlFwdArray[k]= new CallControlForwarding(fwdAddr, fwdType, false);
                       forwardFlag = true;
                       break;
                  case 4:
                       callControlFwdArray[k]= new CallControlForwarding(fwdAddr, fwdType, noAnsPath );
                       forwardFlag = true;
                       break;
                  default:
                       break;
              } // end switch
         } // end forwarding loop

         if (AddrTypes[i] != 48 &&
             forwardFlag == true) {
                ((CSACallControlAddress) oneAddrObj).setForwardingArray(callControlFwdArray);
         }

         // pick up the addresses terminal info
         AddrTermCtr[i] = readLength();
         AddrTermAr[i] = new long[AddrTermCtr[i]];
         for ( int k = 0; k < AddrTermCtr[i]; k++) {
            // Get Terminal Ids
           AddrTermAr[i][k] = DatInStr.readLong();
         }
      } // end for loop for AddrInfo


      //------------------------------//
      //-- Info for ALL Terminals ---//
      //------------------------------//
      // Get the Number of Terminal Names coming in
      int NumTerms = readLength();

      String[] TermNames = new String[NumTerms];
      long[]   TermIds   = new long[NumTerms];
      int[]    TermFlags = new int[NumTerms];
      int[]    ATerms    = new int[NumTerms];
      long[][] TermAddrAr= new long[NumTerms][];


      // ---------------------------------
      for (int i = 0; i < NumTerms; i++) {
         TermIds[i] = DatInStr.readLong();
         int nextLen= readLength();
         byte[] myreadName = readBytes(nextLen);
         TermNames [i] = new String(myreadName, 0, 0, nextLen);

        oneTermObj = theProviderObj.createTerminal(TermNames[i], TermIds[i]);
         theTabKey = new Long(TermIds[i]);
         // Add this Term Obj to the table of Terminal Objs
         TermObjs.put(theTabKey, oneTermObj);
         // Get Dummy field
         TermFlags[i] = DatInStr.readInt();


         // -------------------------
         // Get Do Not Disturb Flag
         // -------------------------
         int dnd = DatInStr.readInt();
         switch(dnd) {
           case 1: // DND on
              oneTermObj.setDoNotDisturbFlag(true);
              break;
           case 2: // DND off
              oneTermObj.setDoNotDisturbFlag(false);
              break;
           default:
              // save off as default
              oneTermObj.setDoNotDisturbFlag(false);
              break;
         }

         ATerms[i] = readLength();
         TermAddrAr[i] = new long[ATerms[i]];
         for ( int k = 0; k < ATerms[i]; k++) {
            // Get Addr Ids
           TermAddrAr[i][k] = DatInStr.readLong();
           // update the Terminals Address object

           theTabKey = new Long(TermAddrAr[i][k]);
           oneAddrObj = (CSAAddress)AddrObjs.get(theTabKey);
           oneTermObj.addAddress(oneAddrObj );

         }  // end for loop for each term's addresses
      } // end for loop for each term

      //
      // Now that all the Address and Term objects are created,
      // Link all the Terminals together with the Addresses.
      //
      //
      for (int i = 0; i < NumAddrs; i++) {
          theTabKey = new Long(AddrIds[i]);
          oneAddrObj = (CSAAddress)AddrObjs.get(theTabKey);
          for (int k = 0; k < AddrTermCtr[i]; k++) {
               theTabKey = new Long(AddrTermAr[i][k]);
               oneTermObj = (CSATerminal)TermObjs.get(theTabKey);
               oneAddrObj.addTerminal(oneTermObj );
          }
          if (IsTrace) {
             String addrInfo = oneAddrObj.toString();
             Trace.print_chr(addrInfo);
          }
      }



      // -----------------------------------
      // Get the Agent Data for the Provider
      // -----------------------------------
      int AgentCount = readLength();
      for (int i = 0; i < AgentCount; i++) {
         // Get the Agent Data
         long terminalId = DatInStr.readLong();
         int myLen = readLength();
         byte[] myByteArray = readBytes(myLen);
         String termName = new String(myByteArray, 0, 0, myLen);

         long addrId     = DatInStr.readLong();
         myLen = readLength();
         myByteArray = readBytes(myLen);
         String addrName = new String(myByteArray, 0, 0, myLen);

         long acdAddrId = DatInStr.readLong();
         myLen = readLength();
         String acdName = null;
         if (0 != myLen) {
             myByteArray = readBytes(myLen);
             acdName = new String(myByteArray, 0, 0, myLen);
         }

         myLen = readLength();
         String agentId = null;
         if (0 != myLen) {
             myByteArray = readBytes(myLen);
             agentId = new String(myByteArray, 0, 0, myLen);
         }
         int agentState = DatInStr.readInt();

         // Pick up the additional agent data
         String supervisorData = "";
         myLen = DatInStr.readInt();
         if(myLen > 0) {
              myByteArray = readBytes(myLen);
              supervisorData = new String(myByteArray, 0, 0, myLen);
         }


         // --------------------------------------------------
         // Use any info deemed important from what we received
         // --------------------------------------------------

         // Get the Terminal Object
         // -----------------------
         CSATerminal theTermObj = theProviderObj.getTerminal(terminalId);

         // Create Terminal Object if Server did not send back a term event
         // ---------------------------------------------------------------
         if ( null == theTermObj ) {
            theTermObj = theProviderObj.createDynamicTerminal(termName, terminalId);
         }

         // Get/Create the Address Object (type 32 is a standard address)
         // -----------------------------
         theProviderObj.getAddressObj(addrId,
                                      32,
                                      addrName);

         // Get/Create the ACDAddress Object
         // --------------------------------
         CSAACDAddress theACDObj = null;
         if ( 0 != acdAddrId ) {
             theACDObj = (CSAACDAddress) theProviderObj.getAddressObj(
                                                              acdAddrId,
                                                              48,
                                                              acdName);
         }
         // Create the Agent Object
         // -----------------------
         CSAAgent theAgent = theTermObj.getAgent(agentId,
                                                 addrId,
                                                 acdAddrId,
                                                 agentState);

         if (supervisorData.length() > 0 ) {
             theAgent.setAgentData(supervisorData);
         }

          if (IsTrace) {
             String agentInfo = theAgent.toString();
             Trace.print_chr(agentInfo);
          }

	       theTermObj = null;

      } // end done processing the agent data


      // --------------------------------------------------------------------
      // Loop thru getting all the various Capabilities for the Provider Data
      // --------------------------------------------------------------------


      // some variables
      CSAProviderCapabilities ProvCapsObj = new CSAProviderCapabilities();
      CSACallCapabilities     CallCapsObj = new CSACallCapabilities();
      CSAAddressCapabilities  AddrCapsObj = new CSAAddressCapabilities();
      CSATerminalCapabilities TermCapsObj = new CSATerminalCapabilities();
      CSAConnectionCapabilities ConnCapsObj = new CSAConnectionCapabilities();
      CSATerminalConnectionCapabilities TConnCapsObj =
                                    new CSATerminalConnectionCapabilities();


      // Read the number of Capabilities
      int NumCaps = DatInStr.readInt();
      if (IsTrace)
         Trace.print_hex(" NumProvCaps = ", NumCaps);

      for (int i = 0; i < NumCaps; i++) {
          ProvCapsObj.setNotSupported(DatInStr.readInt());
      }
      theProviderObj.setProviderCapabilities(ProvCapsObj);

      //-----------------------------------
      // Now handle the Call Capabilities
      //-----------------------------------

      // Read the number of Call Capabilities

      NumCaps = DatInStr.readInt();
      if (IsTrace)
         Trace.print_hex(" NumCallCaps = ", NumCaps);
      // Read the Call Cap Arrays
      for ( int i = 0; i < NumCaps; i++)
         CallCapsObj.setNotSupported(DatInStr.readInt());
      theProviderObj.setCallCapabilities(CallCapsObj);

      //-----------------------------------
      // Now handle the Address Capabilities
      //-----------------------------------
      // Read the number of Address Capabilities

      NumCaps = DatInStr.readInt();
      if (IsTrace)
         Trace.print_hex(" NumAddrCaps = ", NumCaps);

      // Read in the Address Cap Array
      for ( int i = 0; i < NumCaps; i++)
         AddrCapsObj.setNotSupported(DatInStr.readInt());
      theProviderObj.setAddressCapabilities(AddrCapsObj);

      //-----------------------------------
      // Now handle the Terminal Capabilities
      //-----------------------------------
      // Read the number of Terminal Capabilities
      NumCaps = DatInStr.readInt();
      if (IsTrace)
         Trace.print_hex(" NumTermCaps = ", NumCaps);

      // Read in the Terminal Cap Array
      for ( int i = 0; i < NumCaps; i++)
         TermCapsObj.setNotSupported(DatInStr.readInt());
      theProviderObj.setTerminalCapabilities(TermCapsObj);

      //-----------------------------------
      // Now handle the Connection Capabilities
      //-----------------------------------
      // Read the number of Connection Capabilities
      NumCaps = DatInStr.readInt();
      if (IsTrace)
         Trace.print_hex(" NumConnCaps = ", NumCaps);

      // Read in the Connection Cap Array
      for ( int i = 0; i < NumCaps; i++)
         ConnCapsObj.setNotSupported(DatInStr.readInt());
      theProviderObj.setConnectionCapabilities(ConnCapsObj);

      //-----------------------------------
      // Now handle the Terminal Connection Capabilities
      //-----------------------------------
      // Read the number of Terminal Connection Capabilities
      NumCaps = DatInStr.readInt();
      if (IsTrace)
         Trace.print_hex(" NumTermConnCaps = ", NumCaps);

      for ( int i = 0; i < NumCaps; i++)
         TConnCapsObj.setNotSupported(DatInStr.readInt());
      theProviderObj.setTerminalConnectionCapabilities(TConnCapsObj);


   } // end of do it


   // Read a count or length from the stream; it may not be negative
   private int readLength() throws IOException {
      int len = DatInStr.readInt();
      if (len < 0)
         throw new IOException("Invalid length in provider data: " + len);
      return len;
   }

   // Read len bytes, growing the buffer only as the data arrives
   private byte[] readBytes(int len) throws IOException {
      byte[] chunk = new byte[Math.min(len, 8192)];
      ByteArrayOutputStream buf = new ByteArrayOutputStream(chunk.length);
      int remaining = len;
      while (remaining > 0) {
         int n = Math.min(remaining, chunk.length);
         DatInStr.readFully(chunk, 0, n);
         buf.write(chunk, 0, n);
         remaining -= n;
      }
      return buf.toByteArray();
   }



} // end Class InitProviderData
