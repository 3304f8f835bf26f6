/*
 * Lets one thread block until another hands it a session, or until the wait is cancelled or times
 * out. waitForSession and the two signalling methods share a monitor on this object. The notified
 * and cancelled flags record a signal that came before the wait began, so that signal is not
 * missed.
 */
package com.ibm.telephony.directtalk;

public class DTISessionHandlerWaiter
{
    public static final String copyright=
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTISessionHandlerWaiter.java, DTI, Park, updtIY51179 SID=1.7 modified 98/12/15 17:29:30 extracted 04/01/14 20:02:24";

    private DTISession session = null;
    private TraceListener  tl1 = null;
	private	boolean notified = false;
	private boolean cancelled = false;
	CallToken token = null;

    public DTISessionHandlerWaiter (TraceListener tl1, CallToken token)
    {
		this.tl1 = tl1;
		this.token = token;
    }

    /**
     * timeout is in seconds, and -1 waits without limit; 0 also has no limit, since wait(0) waits
     * until notified. The result is whatever session was delivered, which is null after a timeout,
     * a cancel or an interrupt that came before any delivery.
     */
    public synchronized DTISession waitForSession(int timeout)
    	{
    	TraceSupport.e(4, this, "waitForSession", this.tl1);
		try
	        {
			// Checked under the lock before waiting, so a session or a cancel that arrived earlier
			// makes this return at once.
			if (notified || cancelled)
			    {
		        TraceSupport.t(5, this, "session already delivered or wait cancelled", this.tl1);
			    }
			else if (timeout == -1)
			    {
		        TraceSupport.t(5, this, "about to do indefinite wait for outbound session", this.tl1);
				wait();
			    }
			else
			    {
		        TraceSupport.t(5, this, "about to do wait for outbound session (timeout=" + (timeout * 1000) + " millisecs)", this.tl1);
				wait(timeout * 1000);
		    	}
            }
		catch (InterruptedException e)
    		{
            TraceSupport.t(5, this, "--waitForSession interrupted!", this.tl1);
	    	}
		TraceSupport.x(4, this, "waitForSession", this.tl1);
		return session;
    	}

    public synchronized void sessionAvailable(DTISession session)
    	{
        TraceSupport.e(4, this, "sessionAvailable", this.tl1);
		this.session = session;
		notified = true;
		notify();
        TraceSupport.x(4, this, "sessionAvailable", this.tl1);
    	}

	public boolean notified()
		{
		return notified;
		}

	public synchronized void cancelWait()
		{
        TraceSupport.e(4, this, "cancelWait", this.tl1);
		cancelled = true;
		notify();
        TraceSupport.x(4, this, "cancelWait", this.tl1);
		}

	public boolean cancelled()
		{
		return cancelled;
		}
}
