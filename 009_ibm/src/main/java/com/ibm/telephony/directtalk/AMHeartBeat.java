/*
 * Sends a periodic liveness call from an application manager to each distinct SCR it knows of.
 * Each cycle collects the SCR method objects from the ApplicationManagerImpl enumeration and drops
 * duplicates. It then calls AMAlive on each with an identifier built from host and port, and
 * sleeps 45 seconds. A RemoteException from one SCR is printed to standard output and does not
 * stop the calls to the rest or the loop.
 */
package com.ibm.telephony.directtalk;

/** 
 * <p>This class provides the thread on an Application Node
 * that sends heart beats to the SCR.</p>
 *
 * @see ApplicationManagerImpl
 *
 */

public class AMHeartBeat extends Thread
{
public static final String sccsid =
"@(#) com/ibm/telephony/directtalk/AMHeartBeat.java, " +
"ApplicationManager, Park, updtIY51179 SID=1.3 " +
"modified 01/01/22 15:12:08 extracted 04/01/14 20:02:00";
static final String copyright =
"Licensed Materials - Property of Example Vendor 5648-A79 " +
"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted by GSA ADP Schedule " +
"Contract with Example Vendor.";
 
  private String applicationManager;
  private ApplicationManagerImpl am;

  /**
   * The listener is static and shared, so each new heartbeat overwrites it; run reads its enabled
   * flag, so it must be non-null.
   */
  private static TraceListener tl1 = null;
  private static String traceClass = "AMHeartBeat";
 
  public AMHeartBeat(ApplicationManagerImpl am, String host, String port, TraceListener tl) {
    // Host and port are joined with no separator, so host "nodeA" and port "1099" give
    // "nodeA1099".
    applicationManager = host + port;
    this.am = am;
    tl1 = tl;
  }

  public void run() {
    if (tl1.enabled) TraceSupport.e(2, traceClass, "run() entry", tl1);
    java.text.DateFormat df = java.text.DateFormat.getDateTimeInstance();
    Runtime r = Runtime.getRuntime();
    while( true )
    {
      if (tl1.enabled)  TraceSupport.t(3, traceClass, "Start Heartbeat", tl1); 
      // A fresh vector is built on every cycle, so changes to the manager's SCR list take effect
      // at the next heartbeat.
      java.util.Vector scrV1 = new java.util.Vector();
      SCRMethodsV1 s;
      for (java.util.Enumeration e = am.getSCRMethodsV1(); e.hasMoreElements(); ) { 
        s = (SCRMethodsV1) e.nextElement();
        // contains compares with equals, so an SCR that the enumeration lists twice gets only one
        // AMAlive per cycle.
        if( !scrV1.contains( s ) )
          scrV1.addElement( s );
      }
      for (java.util.Enumeration e = scrV1.elements(); e.hasMoreElements(); ) {
        try 
        { s = (SCRMethodsV1) e.nextElement();
          s.AMAlive(applicationManager);                
          if (tl1.enabled) TraceSupport.t(3, traceClass, "Heartbeat sent from "+applicationManager, tl1);
        }
        catch (java.rmi.RemoteException re)
        { System.out.println(df.format(new java.util.Date()) + " RemoteException in AMHeartBeat thread for " + applicationManager + re.toString());
          System.out.println(df.format(new java.util.Date()) + " Stack trace for the exception detail follows :");
          // Prints the wrapped cause's stack trace when the RemoteException carries one, otherwise
          // the exception's own trace.
          if (re.detail != null) re.detail.printStackTrace(); else re.printStackTrace(); }
      }
      if (tl1.enabled) TraceSupport.t(3, traceClass, "End Heartbeat", tl1);
      // Interrupts during the sleep are ignored, so the thread keeps beating.
      try
      { sleep(45000); }                       // Sleep for 45 seconds
      catch (Exception e)
      { }
    }

  }
}
