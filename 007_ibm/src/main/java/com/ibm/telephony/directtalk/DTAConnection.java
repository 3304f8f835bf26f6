/*
 * Abstract transport for DTA messages: subclasses send a DTAMessage, and on receipt they fill one
 * from the wire and return its data stream. Each connection takes a session ID from a counter
 * shared by all instances.
 */
package com.ibm.telephony.directtalk;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class DTAConnection
{
  public static final String copyright = "Licensed Materials - " + "Prop" +
      "erty of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restr" + "icted by "+
    "GSA ADP Schedule Contract with IBM Corp."; 

  public static final String sccsid = "@(#) com/ibm/telephony" +
    "/directtalk/DTAConnection.java, DTA, Park, updtIY51179 SID=1.5 modified" +
    " 00/03/01 19:00:54 extracted 04/01/14 20:02:28";

  /**
   * Read once when the class loads, so later changes to the dta.host property have no effect.
   */
  static final String SERVER_NAME =
      System.getProperty("dta.host", "localhost");

  static short nextSessionID = 0;

  short mySessionID;
  short mySequence = 0;

  DTAConnection()
  {  
    // The counter is a short, so after 32767 it wraps to -32768 and IDs repeat.
    mySessionID = nextSessionID++;
  }
  abstract public void close() throws IOException;
  abstract public void sendMessage(DTAMessage msg) throws IOException;
  abstract public DataInputStream receiveMessage(DTAMessage msg, int timeout) throws IOException;
  abstract public DataInputStream receiveMessage(DTAMessage msg) throws IOException;
  public DataInputStream receiveReply(DTAMessage msg) throws IOException
  {
    return receiveReply(msg, 0);
  }
  /**
   * Passes straight to receiveMessage; the subclasses set a timeout only when it is above 0, so 0,
   * as used by the one-argument form, waits indefinitely.
   */
  public DataInputStream receiveReply(DTAMessage msg, int timeout) throws IOException
  {
    short type = msg.type;
    short session_id = msg.sessionID;
    short seq_num = msg.seq_num;
    DataInputStream dis = receiveMessage(msg, timeout);
    return dis;
  }
}
