/*
 * Carries DTA messages as one UDP datagram each, with no length prefix. A client instance opens
 * its own socket and sends to SERVER_NAME at a fixed port; a server instance wraps a listening
 * socket and replies to the address and port of the datagram it last received.
 */
package com.ibm.telephony.directtalk;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class DTAConnectionUDP extends DTAConnection
{
  public static final String copyright = "Licensed Materials - " + 
      "Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restr" + "icted by "+
    "GSA ADP Schedule Contract with IBM Corp."; 

  public static final String sccsid = "@(#) com/ibm/telephony" +
    "/directtalk/DTAConnectionUDP.java, DTA, Park, updtIY51179 SID=1.4 modified" +
    " 00/03/01 19:00:56 extracted 04/01/14 20:02:30";

  DatagramSocket dgs;
  DatagramPacket rdg = null;
  
  int dtaPort;

  boolean server = false;
  /**
   * In server mode dtaPort stays 0 and rdg null until the first receive, so a message must be
   * received before sendMessage is called.
   */
  DTAConnectionUDP(DatagramSocket dgsListen) throws IOException
  {
    dgs = dgsListen;
    server = true;
  }
  DTAConnectionUDP(int port) throws IOException
  {
    dtaPort = port;
    try
    {
      dgs = new DatagramSocket();
    }
    catch (SocketException e)
    {
      e.printStackTrace();
      throw e;
    }
  }

  public void close() throws IOException
  {
    dgs.close();
  }
  /**
   * In client mode the server name is resolved again on every send.
   */
  public void sendMessage(DTAMessage msg) throws IOException
  {
    byte[] buff;
    buff = msg.toByteArray();
    DatagramPacket dg = new DatagramPacket(buff, buff.length,
      server ? rdg.getAddress() : InetAddress.getByName(SERVER_NAME), dtaPort);
    dgs.send(dg);
  }
  public DataInputStream receiveMessage(DTAMessage msg, int timeout)
      throws IOException
  {
    if (timeout > 0)
      dgs.setSoTimeout(timeout);

    try
    {
      return receiveMessage(msg);
    }
    finally
    {
      if (timeout > 0)
        dgs.setSoTimeout(0);
    }
  }
  /**
   * One DatagramPacket is reused across receives and pointed at the message's current buffer each
   * time.
   */
  public DataInputStream receiveMessage(DTAMessage msg) throws IOException
  {
    if (rdg == null)
      rdg = new DatagramPacket(msg.rbuff, msg.rbuff.length);
    else
    {
      rdg.setData(msg.rbuff);
      // A receive shrinks the packet length to the last datagram's size, so it is reset to the
      // full buffer; a datagram longer than msg.rbuff is cut short, since this buffer is never
      // grown.
      rdg.setLength(msg.rbuff.length);
    }
    
    dgs.receive(rdg);

    // Length excludes the 8-byte message header
    msg.length = rdg.getLength() - 8;
    msg.port = rdg.getPort();

    // Taking the sender's port here is what lets later server replies reach it.
    if (server)
      dtaPort = msg.port;

    msg.readHeader();
    return msg.dis;
  }
  /**
   * Returns null until the first datagram has been received.
   */
  public java.net.InetAddress getRemoteAddress()
  {
    if (rdg == null)
      return null;
    else
      return rdg.getAddress();
  }
}
