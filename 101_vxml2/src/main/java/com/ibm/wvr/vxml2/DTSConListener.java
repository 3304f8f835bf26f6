/*
 * Declares the callback that DTSCon passes each incoming command to; the table it returns is sent
 * back to the sender as the reply.
 */
package com.ibm.wvr.vxml2;

import java.util.Hashtable;

public interface DTSConListener{
  public static final String copyright = "Licensed Materials - Property of Acme Ltd 5648-A79 (C) Copyright Acme Ltd 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd";
  static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTSConListener.java, vxml2dbg, Free SID=1.5 modified 03/09/15 15:03:52 extracted 04/02/25 15:12:07";

  /**
   * Gets the sender's host address, the port from the sender's header and the decoded table, which
   * is null if decoding fails; a null return reaches the caller as a null result.
   */
  public Hashtable remoteCommand(String ip, int port, Hashtable contents);
}
