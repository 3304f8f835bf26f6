package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Vector;

/****************************************************************************
 * Class Alarm - simulate a real timer to allow event driven programs without
 * polling.
 ****************************************************************************/
public class Alarm implements Runnable {
	/************************************************************************
	 * Class attributes
	 ***********************************************************************/
	public static final String sccsid =
		"@(#) dtsim/com/ibm/telephony/directtalk/Alarm.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:24 extracted 04/01/14 20:09:06";
	public static final String copyright = 
		"Licensed Materials - Property of IBM 5648-A79 "
		+ "(C) Copyright IBM Corp. 1998, 2001 "
		+ "All Rights Reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";
	/************************************************************************
	 * members
	 ***********************************************************************/
	/**
	 * The timer timeout
	 */
	long timeout;
	/**
	 * The actual thread object for the timer
	 */
	Thread timerThread;
	/**
	 * The timer is waiting to time out
	 */
	boolean waiting = false;
	/**
	 * The timeout event to fire
	 */
	TimeoutEvent event;
	/**
	 * The list of the event listeners
	 */
	Vector listeners = new Vector();
	boolean runThreadRunning = false;
	/**
	 * Timer class constructor
	 */
	public Alarm() {
		// Default timeout is 2000 ms.
		this(2000);
	}

	/**
	 * Starts a daemon timer thread and blocks until run() holds the monitor and signals. run()
	 * only releases the monitor inside wait(), so once this returns the thread is idle and a
	 * startTimer() notify will reach it.
	 */
	public Alarm(long timeout) {
		this.timeout = timeout;
		event = new TimeoutEvent(this);
		timerThread = new Thread(this);
		timerThread.setDaemon(true);				// so the thread does not keep the program alive
		timerThread.start();
		try {
			synchronized(this) {
				while(!runThreadRunning)
					wait();
			}
		} catch(InterruptedException e) {
		}
	}
	/**
	 * setTimeout - set a new value for the timer timeout
	 */
	public void setTimeout(long timeout) {
		// Takes effect on the next start; a countdown already in progress keeps the value it began
		// with.
		this.timeout = timeout;
	}

	/**
	 * Listener maintenance functions
	 */
	public synchronized void addTimeoutListener(TimeoutListener l) {
		listeners.addElement(l);
	}

	public synchronized void removeTimeoutListener(TimeoutListener l) {
		listeners.removeElement(l);
	}

	/**
	 * Listeners run on the timer thread while the Alarm monitor is held, so other callers of this
	 * Alarm block until every listener returns.
	 */
	private synchronized void fireEvent(TimeoutEvent e) {
		Enumeration enumeration = listeners.elements();
		while(enumeration.hasMoreElements()) {
			TimeoutListener l = (TimeoutListener)enumeration.nextElement();
			l.timeout(e);
		}
	}

	/**
	 * Timer control functions
	 */
	public synchronized void startTimer() {
		if(waiting)
			stopTimer();
		// Wakes the timer thread from its idle wait. The monitor is held, so the thread is always
		// parked in that idle wait here.
		notify();				// start the thread
	}

	public synchronized void startTimer(long timeout) {
		if(waiting)
			stopTimer();
		this.timeout = timeout;
		notify();				// start the thread
	}

	/**
	 * Does nothing when no countdown is running. Otherwise it interrupts the timed wait and blocks
	 * until the finally block in run() notifies.
	 */
	public synchronized void stopTimer() {
		if(waiting) {
			timerThread.interrupt();
			try {
				wait();			// wait until the thread stops
			} catch(InterruptedException e) {
			}
		}
	}

	/**
	 * The timer function - this runs as a separate thread
	 * Outer try block waits to be sent a start signal.
	 * Inner try block waits for the timer timeout or interruption
	 */
	public synchronized void run() {
		runThreadRunning = true;
		notify();
		while(true) {
			try {
				// An interrupt that arrives while idle is discarded and the thread goes back to
				// waiting for a start.
				wait();
			} catch(InterruptedException e) {
				continue;
			}
			try {
				waiting = true;
				// A timeout of 0 makes Object.wait wait with no time limit, so the event fires
				// only after a notify.
				wait(timeout);
				fireEvent(event);
			} catch(InterruptedException e) {
			} finally {
				waiting = false;	// wait stopped very quickly after being interrupted
				notify();			// so wake up the startTimer thread
			}
		}
	}

	//test function
	public static void main(String args[]) {
		final Thread mainThread = Thread.currentThread();
		Alarm t = new Alarm(5000);
		t.addTimeoutListener(new TimeoutListener() {
			public void timeout(TimeoutEvent e) {
				System.out.println("timeout called");
				synchronized(mainThread) {
					mainThread.notify();
				}
			}
		});
		System.out.println("Start timer, time=" + System.currentTimeMillis());
		t.startTimer();
		try {
			synchronized(mainThread) {
				mainThread.wait();
			}
		} catch(InterruptedException ignore) {
		}
		System.out.println("Program exit, time=" + System.currentTimeMillis());
	}
}
