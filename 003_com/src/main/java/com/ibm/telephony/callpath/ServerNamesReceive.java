package com.ibm.telephony.callpath;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * This is the "ServerNameReceive" class.
 *
 * It runs as a daemon thread that listens on a UDP port for the
 * "port@servername" datagrams broadcast by the CallServers and
 * collects them in a Hashtable.
 */

class ServerNamesReceive implements Runnable
{
   public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

// Constructor data fields
   private Hashtable PortNamesTab;
   private int DefaultPort;

// Beacon Receive data fields
   private byte[] inbuf;
   private DatagramPacket DatGrmIn;

   private DatagramSocket BeaconSock;

// Run/Control flag
   private short RunListen;

// Thread related declaration
   private Thread BeaconThread;

   private TraceRoutines Trace = null;
   private boolean IsTrace = false;

   private Integer KEY;

   public ServerNamesReceive(Hashtable serverPortsTab, TraceControl TrcCtl) {

       boolean debugFlag = false;

      /* -------------------------------------------------
       * Initialize
       * ------------------------------------------------- */
      RunListen = 0;
      // Fallback UDP port when no broadcast-port class can be loaded.
      DefaultPort = 6789;
      inbuf = new byte[1024];
      DatGrmIn = new DatagramPacket( inbuf, inbuf.length );
      // Created here, but started only once the socket is bound.
      this.BeaconThread = new Thread(this);

// Try to use the Enterprise Edition Beacon UDP port
      try {
         // Any failure here is swallowed and 6789 is kept. That covers a missing class, one that
         // is not a CPEnterpriseBroadcastPort, one with no usable no-arg constructor, or
         // getThePort throwing.
         Class BroadCast = Class.forName("myCPEnterpriseBroadcastPort");
         try {
            CPEnterpriseBroadcastPort BroadPort =
               (CPEnterpriseBroadcastPort)BroadCast.newInstance();
            try {
               DefaultPort = BroadPort.getThePort();
            }
            catch ( Exception e0 ) {
            }
         }
         catch ( Exception e1 ) {
         }
      }
      catch ( Exception e2 ) {
      }

      if ( TrcCtl != null ) {
         if (TrcCtl.isOn("ServerNamesReceive"))
            debugFlag = IsTrace = true;
      }
      if ( debugFlag ) {
        // create an instance of the TraceRoutines
         Trace = new TraceRoutines("ServerNamesReceive", TrcCtl);
         Trace.print_chr("constructor entered using Port " + DefaultPort);
      }

      /* -------------------------------------------------
       * Use the Hash table parameter
       * ------------------------------------------------- */
      PortNamesTab = serverPortsTab;

      /*  If a security manager is active, check that this    */
      /*  port may be listened on before creating the         */
      /*  BeaconReceive datagram socket. If that check fails  */
      /*  the socket is not created.                          */
      SecurityManager MySec = System.getSecurityManager();

      if ( IsTrace )
         Trace.print_chr("after System.getSecurityManager()");
      try {

         if ( MySec != null ) {
            if ( IsTrace )
               Trace.print_chr("MySec !+ null");
            // Throws SecurityException if listening is refused; the socket is then not created and
            // the thread never starts.
            MySec.checkListen(DefaultPort);
         }

         try {
            if ( IsTrace )
               Trace.print_chr("creating DatagramSocket now");
            // Fails with SocketException if the port is already bound, leaving no listener.
            BeaconSock = new DatagramSocket( DefaultPort );
            if ( IsTrace )
               Trace.print_chr("DatagramSocket created ok");
            // Daemon, so a blocked receive does not keep the JVM alive.
            BeaconThread.setDaemon(true);
            BeaconThread.setName("ServerNamesReceive");
            BeaconThread.start();
         }
         catch ( SocketException e ) {
            if ( IsTrace )
               Trace.print_chr("DatagramSocket create failed");
            BeaconSock = null;
         }
      }
      catch ( SecurityException se ) {
         if (IsTrace)
            Trace.print_chr("Security Check for Port:" + DefaultPort +
                " failed");
         BeaconSock = null;
      }
   }

   // This is a listen loop on the socket for the broadcast packets of CallServer names/portnumbers

   public void run() {

       String DGData;
       String PortNum;
       String ServName;
       int semiloc;

      if ( BeaconSock == null )
         return;

      int count = 0;
      RunListen = 1;
      // This is the listen-loop
      do {
         try {
            // Blocks until a datagram arrives
            BeaconSock.receive(DatGrmIn);

            // Skips the datagram that shutDownThread sends; it contains "@" and would otherwise be
            // stored.
            if ( !BeaconThread.isInterrupted() ) {
               // construct the string - after cutting off extra stuff
               byte OutBuff[] = new byte[DatGrmIn.getLength()];
               byte DatBuff[] = DatGrmIn.getData();
               int i = 0;
               // The text ends at the first zero byte or at the datagram's length.
               while ( i < DatGrmIn.getLength() && DatBuff[i] != 0 )
                  i++;
               // This deprecated constructor, with high byte 0, maps each byte to one char in
               // 0-255 without charset decoding.
               DGData = new String(DatBuff, 0, 0, i);
               // we are interested in the PortNumber and ServerName fields in the datagram
               if ( IsTrace )
                  Trace.print_hex(" Beacon Datagram ",DatBuff,i);
               // Splits at the first "@": "1234@host" gives port "1234" and server "host". A
               // datagram without "@" is only traced.
               semiloc = DGData.indexOf("@", 0);
               if ( semiloc != -1 ) {
                  ServName = new String( DGData.substring(semiloc + 1));
                  PortNum = new String( DGData.substring(0, semiloc));
                  // The whole string is both key and value, so a repeated beacon adds nothing.
                  if ( !(PortNamesTab.containsKey(DGData)) ) {
                     PortNamesTab.put(DGData, DGData);
                  }
                  if ( IsTrace ) {
                     Trace.print_chr(" +----- Beacon Data Received --------+");
                     Trace.print_chr(" | Port Number = [", PortNum, "]");
                     Trace.print_chr(" | Server Name = [", ServName, "]");
                     Trace.print_chr(" +-----------------------------------+");
                  }
               }
               else if ( IsTrace ) {
                  Trace.print_chr(" +-- Invalid Beacon Data Received --+");
                  Trace.print_chr(" | Data = [", DGData, "]");
                  Trace.print_chr(" +----------------------------------+");
               }
            }
         }
         catch ( IOException e0 ) {
            // Determine and enter shutdown state
            if (IsTrace) {
               Trace.print_chr("   +-------------------------------+");
               Trace.print_chr("   | -Beacon Thread: IOException   |");
               Trace.print_chr("   | -Shutting down                |");
               Trace.print_chr("   +-------------------------------+");
            }
            RunListen = 0;
         }
         // Interruption ends the loop only after receive has returned.
         if (BeaconThread.isInterrupted())
            RunListen = 0;
      }
      while ( RunListen == 1 );
      // The listening thread closes its own socket; shutDownThread only wakes it.
      BeaconSock.close();
      BeaconSock = null;
   }

   // Send reserved datagrams to localhost, to unblock DatagramSocket.receive().
   void shutDownThread() {
      String Junk = "0000@ShutingDownTheBeaconReceiveThread";
      byte[] sbuf = new byte[Junk.length()];
      // Deprecated getBytes keeps only the low 8 bits of each char.
      Junk.getBytes(0,sbuf.length,sbuf,0);

      DatagramPacket MyPkt = null;
      if ( IsTrace )
         Trace.print_chr(" in shutdownthread");
      /* If the Beacon Receive socket does not exist
       * there's nothing to do here
       */
      if ( BeaconSock == null )
         return;

      // Interrupting does not unblock DatagramSocket.receive, so a datagram is also sent to this
      // port on the local host to wake it. If the host lookup or the send fails, the error is
      // ignored and the thread stays blocked until another datagram arrives.
      BeaconThread.interrupt();
      RunListen = 0;
      try {
         InetAddress ia = InetAddress.getLocalHost();
         MyPkt = new DatagramPacket(sbuf, sbuf.length, ia, DefaultPort);
         BeaconSock.send(MyPkt);
      }
      catch ( UnknownHostException e1 ) {
      }
      catch ( IOException e2 ) {
      }
   }
}
