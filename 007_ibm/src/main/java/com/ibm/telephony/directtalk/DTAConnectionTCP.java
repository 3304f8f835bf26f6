/*
 * Carries DTA messages over a TCP socket as frames of a 4-byte big-endian length followed by the
 * message bytes, header included. Sends are serialized on the output stream and timed receives on
 * the socket.
 */
package com.ibm.telephony.directtalk;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class DTAConnectionTCP extends DTAConnection
{
  public static final String copyright = "Licensed Materials - " + 
      "Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restr" + "icted by "+
    "GSA ADP Schedule Contract with IBM Corp."; 

  public static final String sccsid = "@(#) com/ibm/telephony" +
    "/directtalk/DTAConnectionTCP.java, DTA, Park, updtIY51179 SID=1.10 modified" +
    " 03/01/15 18:05:45 extracted 04/01/14 20:02:29";

  private Socket socket;

  BufferedOutputStream bos;

  DataOutputStream socketOS;
  DataInputStream socketIS;
  DTAConnectionTCP(Socket sock) throws IOException
  {
    socket = sock;
    socketIS = new DataInputStream(sock.getInputStream());
    socketOS = new DataOutputStream(new DTJBufferedOutputStream(sock.getOutputStream()));
  }

  public void close() throws IOException
  {
    socket.close();
  }
  /**
   * The lock keeps the length and body of one frame from interleaving with another thread's frame;
   * the flush writes the frame out before the lock is released.
   */
  public void sendMessage(DTAMessage msg) throws IOException
  {
    int len = msg.size();
    synchronized (socketOS)
    {
      socketOS.writeInt(len);
      msg.writeTo(socketOS);
      socketOS.flush(); 
    }
  }
  /**
   * Locking on the socket keeps two timed receives from changing each other's timeout; the finally
   * block resets it to 0, meaning no timeout, even when the read times out.
   */
  public DataInputStream receiveMessage(DTAMessage msg, int timeout)
      throws IOException
  {
      synchronized (socket)
      {
    if (timeout > 0)
      socket.setSoTimeout(timeout);

    try
    {
        return receiveMessage(msg);
    }
    finally
    {
        if (timeout > 0)
        socket.setSoTimeout(0);
    }
      }
  }
  /**
   * Lengths below 8 are rejected as shorter than the header, and msg.rbuff is grown when too
   * small. For example, a length of 20 reads 20 bytes and sets msg.length to 12.
   */
  public DataInputStream receiveMessage(DTAMessage msg) throws IOException
  {
    int len = socketIS.readInt();
    if (len < 8)
      throw new IOException("Invalid message length: " + len);
    if (len > msg.rbuff.length)
      msg.growBuffer(len);
    socketIS.readFully(msg.rbuff, 0, len);

    // Length excludes the 8-byte message header
    msg.length = len - 8;

    msg.readHeader();
    return msg.dis;
  }
};
