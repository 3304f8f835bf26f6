package com.ibm.telephony.directtalk;

/**
 * Class used to synchronize a DTISession being made available
 * with an object waiting for it.
 */

public class DTISessionHandlerWaiter
{

	// SCCS ID for the class
	public static final String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTISessionHandlerWaiter.java, DTI, Park, Park_L030305 SID=1.7 modified 98/12/15 17:29:30 extracted 03/03/11 20:32:48";

	private DTISession session = null;
	private TraceListener traceListener = null;
	/**
	 * Exactly one of these flags is set by whichever call ends the wait. Callers read them
	 * afterwards to tell a delivered session from a cancelled wait.
	 */
	private boolean notified = false;
	private boolean cancelled = false;
	/**
	 * Stored as given and never read in this class.
	 */
	CallToken token = null;

	public DTISessionHandlerWaiter(TraceListener traceListener, CallToken token)
	{
		this.traceListener = traceListener;
		this.token = token;
	}

	/**
	 * Waits for a DTI session to become available, indefinitely if the
	 * maximum wait is -1, otherwise until the maximum time has expired.
	 * Returns null if no session was made available.
	 */
	public synchronized DTISession waitForSession(int maxWaitInSeconds)
	{
		final String method = "waitForSession";
		TraceSupport.e(4,this,method,this.traceListener);

		try
		{
			// -1 means wait with no limit; any other value is in seconds. Object.wait(0) also
			// waits with no limit, and any other negative value makes wait() throw
			// IllegalArgumentException, which is not caught here.
			if (this.notified || this.cancelled)
			{
				// The session or the cancel arrived before this call, so there is nothing to wait for.
			}
			else if (maxWaitInSeconds == -1)
			{
				TraceSupport.t(5,this,"about to do indefinite wait for outbound session",this.traceListener);
				// The wait ends on sessionAvailable(), on cancelWait(), or on an interrupt.
				wait();
			}
			else
			{
				// For example, 30 seconds becomes a wait of 30000 milliseconds.
				TraceSupport.t(5,this,"about to do wait for outbound session (timeout="+(maxWaitInSeconds * 1000)+" millisecs)",this.traceListener);
				wait(maxWaitInSeconds * 1000);
			}
		}
		catch (InterruptedException e)
		{
			// allow data to be null
			TraceSupport.t(5,this,"--waitForSession interrupted!",this.traceListener);
		}

		TraceSupport.x(4,this,method,this.traceListener);
		// This is null after a timeout, an interrupt or a cancel, unless a session had already
		// been delivered.
		return (this.session);
	}

	/**
	 * Signals a waiting object that an outbound session is available for use.
	 * This is handled using the notification mechanism in the Object class.
	 */
	public synchronized void sessionAvailable(DTISession session)
	{
		final String method = "sessionAvailable";
		TraceSupport.e(4,this,method,this.traceListener);
		// The session is stored before notify() so that the woken waiter sees it once it gets the
		// monitor back.
		this.session = session;
		this.notified = true;
		// notify() wakes only one thread waiting on this object.
		notify();
		TraceSupport.x(4,this,method,this.traceListener);
	}

	/**
	 * Returns whether this object was notified by sessionAvailable() as opposed to cancelWait().
	 */
	public boolean notified()
	{
		return this.notified;
	}

	/**
	 * Cancels the wait and marks this object as cancelled, so that no outbound session needs to be provided.
	 */
	public synchronized void cancelWait()
	{
		final String method = "cancelWait";
		TraceSupport.e(4,this,method,this.traceListener);
		this.cancelled = true;
		notify();
		TraceSupport.x(4,this,method,this.traceListener);
	}

	public boolean cancelled()
	{
		return this.cancelled;
	}
};
