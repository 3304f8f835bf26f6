package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

/** A server-mode DTA connection answers a request at the address it came from (127.0.0.2 stands for another host). */
public class DTAConnectionUDPTest
{
  @Test
  public void serverRepliesToTheClientAddress() throws Exception
  {
    InetAddress serverAddress = InetAddress.getByName("127.0.0.1");
    DatagramSocket serverSocket = new DatagramSocket(0, serverAddress);
    // The client is bound to a different loopback address from the server, so the reply reaches it
    // only if it goes to the request's source address.
    DatagramSocket client = new DatagramSocket(0, InetAddress.getByName("127.0.0.2"));
    try
    {
      DTAConnectionUDP server = new DTAConnectionUDP(serverSocket);
      DTAMessage request = new DTAMessage();
      request.prepareMessage(DTAMessage.DMSG_CHPM_POLL);
      byte[] b = request.toByteArray();
      client.send(new DatagramPacket(b, b.length, serverAddress, serverSocket.getLocalPort()));

      DTAMessage msg = new DTAMessage();
      server.receiveMessage(msg, 5000);
      // The reply is built on the received message object and sent without naming a destination.
      msg.prepareReply(DTAMessage.DMSG_STATUS_OK);
      server.sendMessage(msg);

      client.setSoTimeout(5000);
      DatagramPacket reply = new DatagramPacket(new byte[64], 64);
      client.receive(reply);
      // Only the reply's length, 8 bytes, is checked, not its contents.
      assertEquals(8, reply.getLength());
    }
    finally
    {
      client.close();
      serverSocket.close();
    }
  }
}
