package com.ibm.speech.vxml;

import java.io.IOException;

/* @(#) com/ibm/speech/vxml/DTFetchThread.java, Browser, Park, updtIY51179 SID=1.19 modified 01/12/17 22:32:11 extracted 04/01/14 20:12:01 */
/** 
 * Threads to be used for Fetch calls.
 */

class DTFetchThread extends Thread {
    public static final String   sccsid = "@(#) com/ibm/speech/vxml/DTFetchThread.java, Browser, Park, updtIY51179 SID=1.19 modified 01/12/17 22:32:11 extracted 04/01/14 20:12:01";
    public static final String   copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    Fetch fetch = null;
    Object obj;
    Event evt;
    int users;

    /**
     * Each pass serves one fetch. The worker notifies the waiting caller, clears fetch, and then
     * gives up its own hold on this thread.
     */
    public void run() {
	while (true) {
	    try {
		waitForWork(); 
		// Cleared first, so that a failing make leaves no result from an earlier fetch behind.
		obj = null;
		obj = fetch.factory.make(fetch);
		setEvent(null);
	    } catch (Event e) {
		setEvent(e);
	    } catch (IOException e) {
		setEvent(Event.badFetch(e.toString()));
	    } catch (Exception e) {
		e.printStackTrace(); 
		setEvent(Event.badFetch(e.toString())); 
	    }
	    synchronized(this) {
		// Wakes giveWork if it is still waiting. Clearing fetch makes the next waitForWork block
		// until new work arrives.
		notifyAll();
		fetch = null;
	    }
	    releaseThread(); 
	}
    }

    /**
     * Interrupts are ignored; only a non-null fetch ends the wait.
     */
    protected synchronized void waitForWork() {
	while (fetch == null) {
	    try {
		wait(); 
	    } catch (InterruptedException e) {
	    }
	}
    }

    /**
     * Issue a fetch, wait for it to complete, and return the results.
     * The interval to wait can be specified, 
     * and a 0 value means that the wait is indefinite.
     *
     * @param in the Fetch object used for this fetch.
     * @param timeoutInMillis the time (in milliseconds) within which to get a response.
     * @exception Event any event that prevented the successful correct action.
     **/

    public synchronized Object giveWork(Fetch in, long timeoutInMillis)
	throws Event {
	    // The event we set will be returned
	    // if we do not set the actual event
	    // (that is, if the fetch times out).
	    // This also prevents the normal event
	    // from leaking from one fetch to another.

	    this.fetch = in;
	    setEvent(Event.badFetch("timeout"));
	    // Two holders release this thread: the worker once its
	    // fetch is done, and the caller once it stops waiting
	    // (possibly on timeout, while the worker is still running).
	    // The thread goes back to the pool only after both
	    // have released it.
	    users = 2;
	    // Wake the worker waiting in waitForWork().
	    notifyAll(); 
	    try {
		if (timeoutInMillis == 0)
		    // Wait until we're told to stop, a possibility
		    // that could run forever.
		    wait(); 
		else
		    wait(timeoutInMillis); 
	    }  catch (InterruptedException e)      {
	    }
	    releaseThread();
	    if (evt == null)
		return obj; 
	    else
		throw evt;
	} 

    /**
     * Release the fetch thread back into its thread pool.
     */
    protected synchronized void releaseThread() {
	// users starts at 2. Normally the worker takes it to 1 and the caller to 0. On a timeout the
	// caller takes it to 1 first, and the worker reaches 0 when the fetch finishes. Only at 0 does
	// the thread go back to the pool.
	if (--users <= 0) {
	    // Add it back into the list of
	    // queued worker threads.
	    DTFetchThreadPool.releaseThread(this);
	} 
    } 

    /**
     * Store the event that is the result of the latest request.
     *
     * @param evt the event to be returned from the thread.
     **/
    protected synchronized void setEvent(Event evt) {
	this.evt = evt;
    }

}
