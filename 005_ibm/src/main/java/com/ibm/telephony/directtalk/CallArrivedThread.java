package com.ibm.telephony.directtalk;

/**
 * A CallArrivedThread object is a Java thread that calls the callArrived method 
 * of the Session Handler.
 * <P>
 * This is an internal utility class and should not be used by other application
 * programs.
 *
 */

public class CallArrivedThread extends Thread
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallArrivedThread.java, SessionHandler, Free, updtIY51400 SID=1.2 modified 02/11/25 17:31:41 extracted 04/02/11 22:32:18";
	public final static String copyright =
		"Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
		"All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Written under this object's lock in giveWork and read in run after waitForWork has taken the
	 * same lock.
	 */
	DTASessionHandler sessionHandler	= null;
	DTASession		  session			= null;

	/**
	 * This method is the main loop for the thread object.
	 * It is either waiting in waitForWork or in the callArrived
	 * method of DTASessionHandler.
	 *
	 */
	public void run()
	{
		// The thread never finishes on its own. An exception from callArrived ends run, and the
		// thread is then never returned to the pool.
		while(true)
		{
			// Wait (without using the CPU) until there
			// is a session available to process

			waitForWork();

			// callArrived is a method the reponsibility of the
			// Session Handler writer. This will call that method
			// and process the event.

			sessionHandler.callArrived(session);

			// Cleared before the thread goes back to the pool so that the next waitForWork blocks.
			// Without this the old session would be processed again.
			session = null;

			// Have completed the call processing, so
			// put this thread back into the pool

			sessionHandler.returnCallArrivedThread(this);
		}
	}

	/**
	 * This method is the main rendesvous point for the
	 * user thread with the session event thread.
	 * This thread (which owns this CallArrivedThread object)
	 * waits here for work (i.e. a session with which to
	 * process work).
	 */
	protected synchronized void waitForWork()
	{
		// The loop repeats the check after every wakeup. Interrupts are ignored, so only a
		// non-null session from giveWork releases the thread.
		while(session == null)
		{
			try
			{
				// no callArrived work to do yet, so wait to be notified
				this.wait();

				// Have been notified - loop back up to check 
				// there really is work to do
			}
			catch(InterruptedException e)
			{
			}
		}
	}

	/**
	 * @param sh DTASessionHandler
	 * @param s DTASession
	 */

	public synchronized void giveWork(DTASessionHandler sh, DTASession s)
	{
		// s must be non-null. Otherwise the waiting thread keeps waiting.
		sessionHandler	= sh;

		// put the session where all can find it
		session = s;

		// wake up run!
		this.notify();
	}
}
