/*
 * Sends a periodic liveness signal from one application manager to each distinct version-1 system
 * call router it knows of. On every pass it gathers the routers from the ApplicationManagerImpl
 * and drops duplicates. It then calls AMAlive on each router with a combined host and application
 * name and logs any remote failure to standard output. Finally it sleeps 45 seconds and repeats,
 * and the loop never ends.
 */
package com.ibm.telephony.directtalk;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * AMHeartBeat.java.
 *
 * An instance of this is created in a thread when an ApplicationManager is
 * started. 
 * 
 * This class is used by an ApplicationManager to send a heartbeat to the 
 * SystemCallRouters.
 *
 */
public class AMHeartBeat extends Thread
{
/*******
com/ibm/telephony/directtalk/AMHeartBeat.java, ApplicationManager, Free, updtIY51400
1.3
01/01/22 15:12:08
04/02/11 22:32:01
*******/
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMHeartBeat.java, ApplicationManager, Free, updtIY51400 SID=1.3 modified 01/01/22 15:12:08 extracted 04/02/11 22:32:01";
static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private ApplicationManagerImpl am;
	private String applicationManager;
	private static TraceListener tl1 = null;
       private static String traceClass = "AMHeartBeat";

	public AMHeartBeat( ApplicationManagerImpl am, String host, 
                              String applicationname, TraceListener tl )
	{
		// The two parts are joined with no separator, so host "hostA" and application "AM1" give
		// "hostAAM1".
		applicationManager = host + applicationname;
		this.am = am;
		tl1 = tl;
	}

	public void run()
	{
		DateFormat dateFormat = DateFormat.getDateTimeInstance();
		Runtime runtime = Runtime.getRuntime();

		if (tl1.enabled)
			TraceSupport.e(2, traceClass, "run() entry", tl1);

		// loop round, sending a heartbeat on each pass
		while (true)
		{
			if (tl1.enabled)
				TraceSupport.t(3, traceClass, "Start Heartbeat", tl1);

			// The list is rebuilt on each pass, so routers added or removed since the last
			// heartbeat are picked up. contains uses equals, so a router listed twice gets only
			// one call.
			Vector executedV1 = new Vector();

			// Make sure that each V1 SystemCallRouter receives a heartbeat
			for ( Enumeration e = am.getSCRMethodsV1() ; e.hasMoreElements() ;)
			{
				SCRMethodsV1 scr = (SCRMethodsV1) e.nextElement();
				if ( !executedV1.contains(scr) )
					executedV1.addElement(scr);
			}

			for ( Enumeration en = executedV1.elements() ; en.hasMoreElements() ;)
			{
				SCRMethodsV1 scr = (SCRMethodsV1) en.nextElement();
				try 
				{
					scr.AMAlive(applicationManager);
					if (tl1.enabled)
						TraceSupport.t(3, traceClass, "Heartbeat sent from "+applicationManager, tl1);
				}
				catch ( RemoteException re ) 
				{
					// A failure for one router is reported and then skipped, so the remaining
					// routers still get their heartbeat.
					System.out.println(dateFormat.format(new Date()) +
						" RemoteException in AMHeartBeat thread for " + 
						applicationManager + re.toString());
					System.out.println(dateFormat.format(new Date()) +
						" Stack trace for the exception detail follows :");
					if (re.detail != null)
						re.detail.printStackTrace();
				}
			}

			if (tl1.enabled)
				TraceSupport.t(3, traceClass, "End Heartbeat", tl1);

			// There is a fixed 45000 ms pause between passes, and an interrupt only shortens it.
			try { Thread.sleep(45000L); } catch(Exception ignore){}
		}
	}
}
