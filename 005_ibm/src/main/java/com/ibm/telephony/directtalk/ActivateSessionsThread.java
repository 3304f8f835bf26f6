package com.ibm.telephony.directtalk;

import java.rmi.RemoteException;

/**
 * Thread object to run the hostManager.activateSessions() method for a node.
 * When it has finished, a thread waiting on activateSessionWaiter is notified.
 */
public class ActivateSessionsThread extends Thread
{
	// Copyright notices
	public static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;

        // SCCS ID
        public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ActivateSessionsThread.java, SystemManagement, Free, updtIY51400 SID=1.1 modified 99/12/03 11:25:12 extracted 04/02/11 22:33:55";

	/**
	 * One lock shared by all instances; each finished run calls notify on it once, which wakes at
	 * most one waiting thread.
	 */
	public static Object activateSessionWaiter = new Object();
	public static int threadCount = 0;

	// Instance fields
	private HostManager hm = null;
	private String nodeName = null;
	private TraceListener traceListener = null;

	/**
	 * Construct an ActivateSessionsThread.
	 * @param hm The HostManager object.
	 * @param nodeName The local node name.
	 * @param traceListener TraceListener object
	 */
	public ActivateSessionsThread(HostManager hm, String nodeName,
										TraceListener traceListener)
	{
		if (traceListener.enabled)
			TraceSupport.e(4, this, "ActivateSessionsThread constructor entry", traceListener);
		this.hm = hm;
		this.nodeName = nodeName;
		this.traceListener = traceListener;
		// Counted at construction, not at start, so a thread that is built but never started keeps
		// the count raised.
		synchronized (activateSessionWaiter)
		{
			threadCount++;
			if (traceListener.enabled)
				TraceSupport.t(3, this, "threadCount increased to " + threadCount, traceListener);
		}
		if (traceListener.enabled)
			TraceSupport.x(4, this, "ActivateSessionsThread constructor exit", traceListener);
	}

	/**
	 * Run Activate Sessions.
	 */
	public void run()
	{
		if (traceListener.enabled)
			TraceSupport.e(2, this, "run entry", traceListener);
		// With no HostManager the run only lowers the count and notifies.
		if (hm != null)
		{
			// A RemoteException is swallowed so the count is still lowered and the waiter still
			// notified.
			try
			{
				// Set the sessions of the node to an available state
				hm.activateSessions(nodeName);
			}
			catch (RemoteException caughtExc)
			{
				// Ignored
			}
		}

		// Wake a thread waiting for the sessions to be activated
		synchronized (activateSessionWaiter)
		{
			threadCount--;
			if (traceListener.enabled)
				TraceSupport.t(3, this, "threadCount decreased to " + threadCount, traceListener);
			// Only a thread already waiting on the lock is woken; one that starts waiting later
			// does not see this notify.
			activateSessionWaiter.notify();
		}
		if (traceListener.enabled)
			TraceSupport.x(2, this, "run exit", traceListener);
	}
}
