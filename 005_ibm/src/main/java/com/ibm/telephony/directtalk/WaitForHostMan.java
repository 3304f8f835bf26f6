/*
 * Polls the RMI registry on a host until an object bound as DT_HostManager is found and answers
 * checkStatus, or a timeout in seconds runs out. main reads the -t and -h options into a Host and
 * a timeout, then builds a WaitForHostMan. Its constructor fixes the Host's RMI port before
 * waitForHostManager is called. The process exit code is that method's result: 0 when found, 1
 * otherwise or on error.
 */
package com.ibm.telephony.directtalk;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class WaitForHostMan {
  /**
   * Source file name and version information.
   */
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/WaitForHostMan.java, utils, Free, updtIY51400 SID=1.1 modified 02/01/21 15:25:31 extracted 04/02/11 22:31:41";
  public static final String copyright = 
    "Licensed Materials - Property of IBM " +
    "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication " +
    "or disclosure restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";
  private String rmiPort = null;
  private Host host = null;
  private int timeout = 0;

  private static String usage = 
    "Usage: WaitForHostMan -t timeout [-h host]\n" +
    "timeout is the maximum time (in seconds) to wait for the Host Manager to start\n" +
    "host is the TCP/IP name (or IP address) of the host to wait for. If not specified," +
    "localhost is " +
    "assumed.\n" +
    "Returns: 0 - No Host Manager was found at the specified host within the specified time\t" +
    "1 - A Host Manager was found at the specified host";

  public WaitForHostMan(Host host, int timeout) {
    this.host = host;
    this.timeout = timeout;
    // When the rmi.port property is absent, port 26924 is used; setRMIPort writes it into the
    // Host, so the lookup URL below reads it back through getRMIPort.
    rmiPort = System.getProperty("rmi.port");
    if (rmiPort == null) {
      rmiPort = "26924";
    }
    host.setRMIPort(rmiPort);
  }

  /**
   * Attempts to connect to the Host Manager on the specified host and returns
   * when it is able to or when the timeout period expires.
   * Returns 0 if the Host Manager responds within the timeout period
   * Returns 1 if no Host Manager can be found within the timeout period
   */
  public int waitForHostManager() throws PlexManagerException {
    HostManager hm = null;
    boolean hmFound = false;
    int timeTaken = 0;
    int counter = 0;
    String pingHost = host.getHostName();
    long startTime = System.currentTimeMillis();
    // The timeout is converted from seconds to milliseconds as an int product, so a timeout of 0
    // or less skips the loop and returns 1. Failed attempts retry at once with no pause.
    while ((System.currentTimeMillis() - startTime) < (timeout * 1000)) {
      try {
        // With defaults the URL is //localhost:26924/DT_HostManager; RemoteException or
        // NotBoundException only means the manager is not up yet, so the loop tries again.
        hm = (HostManager)Naming.lookup("//" + pingHost + ":" + host.getRMIPort()
                                        + "/" + "DT_HostManager");
      } catch (RemoteException ire) {
      } catch (NotBoundException nbe) {
      } catch (MalformedURLException e) {
        // A malformed URL cannot improve by retrying, so the method returns 1 immediately.
        System.err.println("MalformedURLException: " +
                           e.getMessage());
        System.err.println("Error trying to contact Host Manager");
        e.printStackTrace();
        return 1;
      }
      // hm keeps a stub from an earlier pass, so it is pinged again even when a later lookup
      // fails.
      if (hm != null) {
        try {
          hm.checkStatus();
          hmFound = true;
          break;
        } catch (RemoteException ie) {
        }
      }
    }
    if (hmFound) {
      return 0;
    } else {
      return 1;
    }
  }

  public static void main(String[] args) {
    int timeoutInt = 0;
    int i = 0;
    String timeout = "";
    String hostStr = "localhost";
    DTJ.mergeDTJPropertiesWithSystem();
    
    while (i < args.length) {
      // Every argument position is scanned, so a later -t or -h overrides an earlier one.
      if ("-t".equals(args[i])) {
        // an option without a value leaves the default in place
        if (i + 1 < args.length)
          timeout = args[i + 1];
      }
      else if ("-h".equals(args[i])) {
        if (i + 1 < args.length)
          hostStr = args[i + 1];
      }
      i++;
    }
    Host host = new Host(hostStr,hostStr);
    try {
      // Without -t the timeout stays "", parsing fails, and usage is printed with exit code 1.
      timeoutInt = Integer.parseInt(timeout);
    } catch (NumberFormatException nfe) {
      System.out.println(usage);
      System.exit(1);
    }
    WaitForHostMan wfhm = new WaitForHostMan(host, timeoutInt);
    int retCode = 1;
    try {
      retCode = wfhm.waitForHostManager();
      System.exit(retCode);
    } catch (PlexManagerException pme) {
      System.exit(1);
    }
  }
}
