package com.ibm.telephony.directtalk;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Date;

/**
 *  Command-line monitor program for traces written using the TraceListener class.
 *  Creates a DatagramSocket on the specified port (or the default port)
 *  and listens for UDP packets on that socket, expecting them to contain trace output.
 *  The trace output is written to an output stream which can be specified by the setOutputStream()
 *  method. The output sream defaults to System.out. 
 *  
 *  Optional parameters are port and output limit (in Mbytes)
 *
 */
public class TraceMonitor implements Runnable {
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/TraceMonitor.java, Trace, Park, updtIY51179 SID=1.5 modified 02/05/15 15:02:54 extracted 04/01/14 20:02:18";
   public static final String copyright =
      "Licensed Materials - Property of Acme Labs "
         + "5648-A79 "
         + "(C) Copyright Acme Labs 1998, 2001 "
         + "All Rights Reserved. "
         + "US Government Users Restricted Rights - "
         + "Use, duplication or disclosure restricted "
         + "by GSA ADP Schedule Contract with Acme Labs.";

   /**
    * Used only when byteLimit is 0. Defaults to System.out unless setOutputStream replaces it.
    */
   private FilterOutputStream outputStream = System.out;
   private DatagramSocket sock = null;
   /**
    * Datagrams longer than this are truncated. Set it before run starts, because run allocates the
    * buffer once.
    */
   private int bufSize = 4096;
   Thread runThread = null;
   /**
    * Trace file name used when a limit is set. The digit at index 8 cycles on rollover, so
    * dtjtrace1.out goes through 2 to 9 and then 0, and the ten files are overwritten in turn.
    */
   private char[] filenamechars =
      {
         'd',
         't',
         'j',
         't',
         'r',
         'a',
         'c',
         'e',
         '1',
         '.',
         'o',
         'u',
         't' };
   private String filename = new String(filenamechars);
   private FileOutputStream fileStream;
   private long byteCount = 0L;
   /**
    * Static so main can set it before run starts. 0 means output goes to the stream rather than to
    * files.
    */
   private static long byteLimit = 0L;

   /**
    * Construct a TraceMonitor on the default port.
    * @throws SocketException if the socket cannot be created
    */
   public TraceMonitor() throws SocketException {
      this(TraceListener.defaultPort);
   }

   /**
    * Construct a TraceMonitor listening on port p for packets with trace data in them.
    * @param p a port on which to listen
    */
   public TraceMonitor(int p) throws SocketException {
      sock = new DatagramSocket(p);
   }

   /**
    * Set the output stream to be used by the monitor.
    * @param o the output stream
    */
   public void setOutputStream(FilterOutputStream o) {
      outputStream = o;
   }
   public void setBufSize(int size) {
      bufSize = size;
   }

   public int getBufSize() {
      return bufSize;
   }
   public void run() {

      byte[] b = new byte[bufSize];

      DatagramPacket p = new DatagramPacket(b, b.length);

      runThread = Thread.currentThread();

      try {

         if (byteLimit == 0) {

            outputStream.write(new String(new Date().toString()).getBytes());

            outputStream.write(System.getProperty("line.separator").getBytes());

         }
         else {
            // FileOutputStream truncates any existing file with this name.
            fileStream = new FileOutputStream(filename);

            System.out.println(
               new String(new Date().toString())
                  + " dtjtrace logging to "
                  + filename
                  + ". Output limited to "
                  + byteLimit
                  + " bytes.");
            fileStream.write(new String(new Date().toString()).getBytes());

            fileStream.write(System.getProperty("line.separator").getBytes());

         }
      } catch (IOException ioe) {
         System.out.println(
            new StringBuffer().append("Exception in run method").append(
               ioe).toString());
         if (byteLimit != 0 && fileStream == null) {
            sock.close();
            return;
         }
      }

      // Runs forever. IOExceptions are printed and the loop continues, and only stop() ends it.
      while (true) {

         try {

            sock.receive(p);

            if (byteLimit == 0) {

               outputStream.write(p.getData(), 0, p.getLength());

               outputStream.flush();
            }
            else {
               fileStream.write(p.getData(), 0, p.getLength());
               byteCount += p.getLength();

               // The limit is checked after writing, so a file can exceed byteLimit by up to one
               // packet.
               if (byteCount > byteLimit) {
                  fileStream.close();

                  // Roll over to the next trace file, cycling the digit 0-9.
                  int i = Character.digit(filenamechars[8], 10);
                  i++;
                  if (i > 9)
                     i = 0;
                  char c = Character.forDigit(i, 10);
                  filenamechars[8] = c;
                  filename = new String(filenamechars);

                  fileStream = new FileOutputStream(filename);

                  System.out.println(
                     new String(new Date().toString())
                        + " dtjtrace logging to "
                        + filename
                        + ". Output limited to "
                        + byteLimit
                        + " bytes.");

                  fileStream.write(new String(new Date().toString()).getBytes());

                  fileStream.write(
                     System.getProperty("line.separator").getBytes());
                  byteCount = 0L;

               }

            }
            // receive shrinks the packet length to the datagram just read. Resetting it lets the
            // next datagram use the whole buffer.
            p.setLength(b.length);
         } catch (IOException e) {
            System.out.println("Exception in main loop");
            System.out.println(e);
         }

      }

   }
   /**
    * Stops the monitor.
    */
   public void stop() {
      // Does nothing if run has not started.
      if (runThread != null) {
         runThread.stop();
         runThread = null;
         sock.close();
         try {
            if (fileStream != null)
               fileStream.close();
         } catch (IOException e) {
            System.out.println(e);
         }
      }
   }

   /**
    * Entry point for the command line TraceMonitor application.
    * @param args command-line arguments
    */
   public static void main(String args[]) {
      TraceMonitor t = null;
      try {
         // The arguments are the port and then the limit in megabytes of 1,000,000 bytes. For
         // example, "9999 5" gives 5,000,000 bytes per file. A non-numeric argument throws
         // NumberFormatException.
         if (args.length > 0) {
            int portnum = Integer.parseInt(args[0]);
            t = new TraceMonitor(portnum);
         }

         else {
            t = new TraceMonitor();
         }
      } catch (SocketException e) {
         System.err.println("Cannot create socket");
         e.printStackTrace();
         System.exit(1);
      }
      if (args.length > 1) {
         byteLimit = Integer.parseInt(args[1]);
         // The multiplication is done in long, so a limit of 3000 gives 3,000,000,000 without
         // overflowing an int.
         byteLimit = byteLimit * 1000000;
      }

      new Thread(t).start();
   }
}
