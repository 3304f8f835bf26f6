package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Vector;

/**
* This is an abstract base class defining the public interface to
* MRCP and RTSP messages.<br> <p>
* This Class is <b>not</b> thread safe.<br>
*/

abstract class Message implements PoolableMessage
{
   public static final String copyright =
      "Licensed Materials - Property of Example Vendor " +
      "5724-C35 " +
     "(C) Copyright Example Vendor 2005 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor.";

   static public final String sccsid =
      "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/Message.java, mrcp, Water, updtIY77053 SID=1.11 modified 05/10/05 13:38:20 extracted 05/10/18 09:43:15";


   /**
    * Pointer to Tracing services.
    */
   private static VRBETrace trc = VRBETrace.getInstance();

   /**
    * Component ID for tracing.
    */
   private static int compID = TraceLevel.getComponentID("MRCPPlugin");

   /**
    * The byte Array used to hold the complete outgoing MRCP/RTSP
    * message. Set by calling {@link #setContent(byte[], Charset)} or
    * {@link #setContent(String)}
    */
   private byte[] content;

   /**
    * The Vector to which byte buffers holding the outgoing MRCP/RTSP
    * message are appended.
    */
   protected Vector buffersToWrite;

   /**
    * Name of Character set to be used for encoding
    */
   private String UTF_8 = "UTF-8";


   /**
    * Ensure system properties are looked up only once.
    */
    private static boolean varsLoaded = false;

   /**
    * Name of system variable containing socket send timeout in milliseconds
    */
   private static final String SEND_TIMEOUT_SV = "wvr.mrcp.send.timeout";

   /**
    * Name of system variable containing max size of MRCP messages
    * to show in toString() methods
    */
   private static final String MSG_TRUNCATE_SV = "wvr.mrcp.msg.truncate";

   /**
    * How many milliseconds to wait when sending a message before
    * throwing an IOException. Set by system property
    * <code>wvr.mrcp.send.timeout</code>.
    */
   private static int SOCKET_SEND_TIMEOUT = 4000;

   /**
    * How many bytes of MRCP messages to show in
    * {@link #toString()} results. Set by system property
    * <code>wvr.mrcp.msg.truncate</code>.
    */
   private static int MSG_TRUNCATE_SIZE = 1024;

   /**
    * Call ID included in traces
    */
   protected long callID = 0;


   /**
    * Default, no argument constructor
    */
   protected Message()
   {
      // buffersToWrite starts empty. turnToBytes appends to it, and send later drains each
      // buffer's remaining bytes.
      buffersToWrite = new Vector();

      // The limits are static and shared by all messages, so only the first message constructed
      // reads the properties. A value that is not a number, or is zero or negative, leaves the
      // default (4000 ms, 1024 bytes): for example "-5" is ignored silently and "abc" is traced
      // and ignored.
      if (!varsLoaded) {
         String timeout = System.getProperty(SEND_TIMEOUT_SV);
         if (timeout != null) {
            try {
               int i = Integer.parseInt(timeout);
               if (i > 0) {
                  SOCKET_SEND_TIMEOUT = i;
               }
            }
            catch (NumberFormatException ex) {
               // Trace msg
               if(trc.active[compID])
                  trc.trace(6102201, compID|0x800|0x80000, callID, timeout);
            }
         }

         String fragnum = System.getProperty(MSG_TRUNCATE_SV);
         if (fragnum != null) {
            try {
               int i = Integer.parseInt(fragnum);
               if (i > 0) {
                  MSG_TRUNCATE_SIZE = i;
               }
            }
            catch (NumberFormatException ex) {
               // Trace msg
               if(trc.active[compID])
                  trc.trace(6102209, compID|0x800|0x80000, callID, fragnum);
            }
         }

         // The flag is set only after both properties have been handled, so neither is read twice.
         varsLoaded = true;
      }
   }

   /**
    * Clear a message before putting it back into the factory
    */
   public void clear()
   {
      // Dropping the content makes getContentLength return 0 and toString return an empty string
      // until content is set again.
      content = null;
   }


  /**
    * Gets the number of header fields in this message
    *
    * @return The number of MRCP header fields
    * @see    #getHeaderFieldAtIndex(int)
    * @see    #getValueOfHeaderField(int)
    */
   public abstract int getNumberOfHeaderFields();

   /**
    * Lookup the name of a header field using an index value.
    *
    * @param index   Index of field to return name of (from 0 to
    *                getNumberOfHeaderFields().
    * @return          String containing name of field
    * @see #getNumberOfHeaderFields()
    * @see #addHeaderField(int, String)
    */
   public abstract String getHeaderFieldAtIndex(int index) throws MRCPException;


   /**
    * Lookup a header field using an index value.
    *
    * @param index   Index of field to look up (from 0 to
    *                getNumberOfHeaderFields().
    * @return          String for the field
    * @see #getNumberOfHeaderFields()
    * @see #addHeaderField(int, String)
    */
   public abstract String getHeaderFieldValueAtIndex(int index) throws MRCPException;


   /**
    * Lookup the value of a header field using an index value.
    *
    * @param index   Index of field to return value of (from 0 to
    *                getNumberOfHeaderFields().
    * @return          String containing value of header field
    * @see #getNumberOfHeaderFields()
    * @see #addHeaderField(int, String)
    */
   public abstract String getValueOfHeaderField(int index) throws MRCPException;

   /**
    * Gets length of the Content of an MRCP/RTSP message
    *
    * @return The length of the Content set by a call to
    *         {@link #setContent(byte[], Charset)}
    */
   public int getContentLength()
   {
      // Null content counts as zero length.
      int length = 0;

      if (content != null) {
         length = content.length;
      }

      return length;
   }

   /**
    * Gets byte array used to hold Content of an MRCP/RTSP message to be sent
    *
    * @return Byte array set by a call to {@link #setContent(byte[], Charset)}
    */
   public byte[] getContent()
   {
      // The stored array itself is returned, so a caller changing it changes the bytes that
      // turnToBytes will queue.
      return content;
   }

   /**
    * Add a field key and value pair to the message.
    *
    * @param key       Key of field.
    * @param value     Content of field.
    * @see #getNumberOfHeaderFields
    */
   public abstract void addHeaderField(int    key,
                                       String value)
                                throws MRCPException;

   /**
    * Explicitely set the Content of an MRCP/RTSP message to be sent
    *
    * @param data        Data to be stored as the Content
    * @exception UnsupportedEncodingException thrown if UTF-8 is not supported
    */
   public void setContent(String data) throws UnsupportedEncodingException
   {
      // This always encodes as UTF-8, and a null string throws NullPointerException.
      content = data.getBytes(UTF_8);
   }

   /**
    * Explicitely set the Content of an MRCP/RTSP message to be sent
    *
    * @param data        Data to be stored as the Content
    * @param charSet     Character set of the data; if null the bytes are stored as they are,
    *                    otherwise they are re-encoded as UTF-8
    * @exception UnsupportedEncodingException thrown if a character set is not supported
    */
   public void setContent(byte[] data, Charset charSet) throws UnsupportedEncodingException
   {
      // A null charset keeps the caller's array as it is. Otherwise the bytes are decoded with
      // that charset and stored as UTF-8, so the length can grow: one ISO-8859-1 byte 0xE9 becomes
      // two UTF-8 bytes.
      if (charSet == null) {
         content = data;
      } else {
         setContent(new String(data, charSet.name()));
      }
   }

   /**
    * Send all bytes in the buffer list to the remote peer over a socket
    *
    * @param channel The socket to send the message to
    * @exception IOException Thrown if there is a problem sending
    */
   void send(SocketChannel channel) throws IOException
   {
      // Trace entry
      if(trc.active[compID]) {
         trc.trace(6102202, compID|0x800|0x4000, callID);
      }

      // If a null channel (socket) passed then shouldn't really happen but check anyway!
      if (channel == null) {
         // Trace exception
         if(trc.activeCE[compID]) {
            trc.trace(6102204, compID|0x800|0x40000, callID);
         }
         throw new IOException("Socket channel is null");
      }

      // Calculate total length to send
      int length = 0;
      // Only each buffer's remaining bytes are counted. Two buffers with 100 and 20 bytes left
      // give a 120-byte consolidated buffer.
      int count = buffersToWrite.size();
      for (int i = 0; i < count; i++) {
         length += ((ByteBuffer)buffersToWrite.elementAt(i)).remaining();
      }

      // Trace total length to send
      if(trc.active[compID]) {
         trc.trace(6102210, compID|0x800|0x2000, callID, length);
      }

      // Consolidate all ByteBuffers into a single ByteBuffer to be written
      ByteBuffer buffer = ByteBuffer.allocate(length);
      for (int i = 0; i < count; i++) {
         // Each put moves the queued buffer's position to its limit, so after a send those buffers
         // have nothing left to give.
         buffer.put((ByteBuffer)buffersToWrite.elementAt(i));
      }
      // The flip sets the limit to the bytes copied and the position to 0, ready for writing.
      buffer.flip();

      // No selector set yet
      Selector selector = null;
      SelectionKey selectionKey = null;
      String exceptionMsg = null;
      long timeout = SOCKET_SEND_TIMEOUT;
      // The start time is taken once, so the timeout bounds the whole send and not each wait. With
      // 4000 ms allowed and 3000 ms gone, the next select waits at most 1000 ms.
      long start = System.currentTimeMillis();
      boolean timeToExit = false;

      try {
         // Write string representation of message out over socket
         while (buffer.hasRemaining() && !timeToExit) {
            // A write may take only part of the buffer, or nothing at all. The rest is written as
            // the selector reports the socket writable.
            length = channel.write(buffer);

            // Did we write all we meant to?
            if (buffer.hasRemaining()) {
               // Trace intermediate send
               if(trc.active[compID]) {
                  trc.trace(6102205, compID|0x800|0x2000, callID, length);
               }

               // If contents not all written then open a new selector, if not already done...
               if (selector == null) {
                  // The selector is opened only on the first short write, so a message written in
                  // one call never opens one.
                  selector = Selector.open();

                  // Register with the global selector needed to catch closed channel
                  selectionKey = MRCPMessageHandlerImpl.theReceiverThread.registerWrite(channel, selector, callID);
               }

               // ...and wait for the socket to become writable - but only up to a timeout...
               while (buffer.hasRemaining()) {
                  // Calculate remaining timeout
                  long sofar = System.currentTimeMillis() - start;
                  // The deadline is checked before every wait. Because sofar is below the limit
                  // when select runs, its argument is always positive, and select(0) would wait
                  // without limit.
                  if (sofar >= SOCKET_SEND_TIMEOUT) {
                     // About to exit but first set tracing
                     timeToExit = true;

                     // Trace exception
                     if(trc.activeCE[compID]) {
                        trc.trace(6102206, compID|0x800|0x40000, callID, buffer.remaining());
                     }

                     exceptionMsg = "Socket send timed out before all data sent.";
                     break;
                  }

                  // Wait for the socket to become writable
                  if (selector.select(SOCKET_SEND_TIMEOUT-sofar) == 1) {
                     // The key must leave the selected set so the next select can report it again.
                     selector.selectedKeys().clear();
                  }
                  else {
                     // Any result other than 1 goes back to the deadline check before waiting
                     // again.
                     continue;
                  }

                  // Socket writable (or closed) so writing more data
                  try {
                     // Invoking isWritable gracefully detects (at last!) closure of socket
                     if (selectionKey.isWritable()) {
                        // isWritable throws CancelledKeyException once the key is cancelled, which
                        // closing the channel does. That exception is how closure ends this loop.
                        channel.write(buffer);
                     }
                  } catch (CancelledKeyException ex) {
                     // About to exit but first set tracing
                     timeToExit = true;

                     // Trace exception
                     if(trc.activeCE[compID]) {
                        trc.trace(6102207, compID|0x800|0x40000, callID, buffer.remaining());
                     }

                     exceptionMsg = "Socket was closed before all data sent.";
                     break;
                  }
               }
            }
         }
      }
      finally {
         // Get rid of temporary selector
         if (selector != null) {
            // This runs on every exit, including an IOException from write or select, so the
            // selector and the registration are always released.
            selector.close();
         }

         // Get rid of registration with permanent selector
         if (selectionKey != null) {
            selectionKey.cancel();
         }
      }

      // Did we exit early because of exception?
      if (exceptionMsg != null) {
         // Trace exception
         if(trc.active[compID]) {
            trc.trace(6102208, compID|0x800|0x40000, callID, exceptionMsg);
         }

         // Timeout and closure become IOExceptions only after the cleanup in the finally block.
         throw new IOException(exceptionMsg);
      }

      // Trace exit
      if(trc.active[compID]) {
         trc.trace(6102203, compID|0x800|0x8000, callID);
      }
   }


   /**
    * Total capacity of the buffers queued to be sent
    */
   int length() {
      // Capacity is counted, not remaining bytes. A 64-byte buffer with 10 bytes left still adds
      // 64.
      int totalSize = 0;
      for(Iterator i = buffersToWrite.iterator(); i.hasNext() ;) {
         totalSize += ((ByteBuffer)i.next()).capacity();
      }
      return totalSize;
   }

   /**
    * Copy the buffers queued to be sent into a single byte array
    */
   byte[] getBytes() {
      // The array is sized by total capacity, while each put copies only position to limit. Any
      // difference stays as zero bytes at the end.
      ByteBuffer origBytes = ByteBuffer.allocate(length());
      for(Iterator i = buffersToWrite.iterator(); i.hasNext() ;) {
         origBytes.put((ByteBuffer)i.next());
      }
      byte[] bytes;
      // ByteBuffer.allocate gives a heap buffer with an accessible array, so the backing array is
      // what gets returned.
      if(!origBytes.hasArray()) {
         bytes = new byte[length()];
         origBytes.get(bytes);
      } else {
         bytes = origBytes.array();
      }
      return bytes;
   }

   protected void turnToBytes() throws UnsupportedEncodingException, MRCPException
   {
      // Add Content if present
      if (this.content != null) {
         // wrap shares the content array, so changes to it before sending alter what is sent.
         buffersToWrite.add(ByteBuffer.wrap(this.content));
      }
   }


   /**
    * Override toString to return (truncated) MRCP message
    */
   public String toString()
   {
      // The content is decoded with the platform default charset and cut after MSG_TRUNCATE_SIZE
      // bytes. With the default size, 3000 bytes of content show the first 1024 followed by
      // "truncated: 3000 total bytes."
      if (this.content != null) {
         if (this.content.length > MSG_TRUNCATE_SIZE) {
            return new String( this.content, 0, MSG_TRUNCATE_SIZE)
                 + "\ntruncated: " + this.content.length + " total bytes.";
         }
         else {
            return new String( this.content );
         }
      }
      // Without content the result is empty, and header fields are never shown.
      return "";
   }

}
