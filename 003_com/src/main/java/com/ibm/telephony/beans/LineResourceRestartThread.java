package com.ibm.telephony.beans;

/**
 * class for automatically restarting a LineResource on failure
 * 
 */
public class LineResourceRestartThread implements java.lang.Runnable,
                                                  LineResourceStatusListener {
	/**
	 * copyright notice
	 */
	public final static String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";
	/**
	 * Thread being used to restart the lineResource
	 */
	private Thread fieldThread = null;
	// a field for the lineResource being defined
	private LineResource fieldLineResource = null;

	/**
	 * The available and temp-unavailable callbacks both set this to true, so either one ends the
	 * restart loop.
	 */
	private boolean isTheLineResourceReady = false;

	/**
	 * This guards the inner wait loop. killThread also sets it, so a pending wait can end without
	 * a status event.
	 */
	private boolean isStatusCollected = false;

	private boolean terminateThread = false;

	/**
	 * LineResourceRestartThread constructor, kicks off the Thread
	 * @param lineResource
	 */
	public LineResourceRestartThread(LineResource lineResource) {
		super();

		isTheLineResourceReady = false;
		isStatusCollected = false;
		fieldLineResource = lineResource;

		// The thread starts inside the constructor, so run may begin before the caller has the new
		// object back.
		fieldThread = new Thread(this, "Restart Thread");

		// start the thread
		fieldThread.start();
	}

	/**
	 * killing (stopping)the thread
	 */
	public void killThread() {
		terminateThread = true;
		isStatusCollected = true;
		try {
			fieldThread.interrupt();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * responding to a change in LineResource status
	 * 
	 * @param event
	 */
	public synchronized void lineResourceStatusAvailable(
		com.ibm.telephony.beans.LineResourceStatusEvent event) {
		isTheLineResourceReady = true;
		isStatusCollected = true;
		try {
			notify();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * responding to a change in LineResource status
	 * 
	 * @param event
	 */
	public synchronized void lineResourceStatusTempUnavailable(
		com.ibm.telephony.beans.LineResourceStatusEvent event) {
		isTheLineResourceReady = true;
		isStatusCollected = true;
		try {
			notify();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * responding to a change in LineResource status
	 * 
	 * @param event
	 */
	public synchronized void lineResourceStatusUnavailable(
		com.ibm.telephony.beans.LineResourceStatusEvent event) {
		isTheLineResourceReady = false;
		isStatusCollected = true;
		try {
			notify();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * run method, repeatedly starts the LineResource at 5 second intervals
	 * until it becomes ready or the thread is killed
	 */
	public synchronized void run() {
		// run holds this object's monitor. The synchronized status callbacks can enter only while
		// wait releases it, so a status fired during start() is not lost.
		while (!isTheLineResourceReady && !terminateThread) {
			// set ourselves up to listen for status change events

			// add the monitoring infastructure
			fieldLineResource.addLineResourceStatusListener(this);
			// Mark the status as not having been collected
			isStatusCollected = false;

			// Kick off the start of the LineResource
			fieldLineResource.start();

			// this method call will block until the status change is
			// called and the thread is notified of the change
			while (!isStatusCollected) {
				try {
					// An interrupt from killThread is swallowed here. The loop then re-tests
					// isStatusCollected, which killThread has already set.
					wait();
				} catch (Exception e) {
				}
			}

			// Even after a ready status, this pause runs once more before the outer test ends the
			// loop.
			try {
				// wait 5 seconds before trying to start the LineResource
				// again if it is still not ready
				Thread.sleep(5000);
			} catch (Exception e) {
			}
		}

		// stop the monitoring infastructure from listening
		fieldLineResource.stopRestart();
		// stopRestart runs before the listener is removed. fieldLineResource is nulled afterwards,
		// so this instance cannot run again.
		fieldLineResource.removeLineResourceStatusListener(this);

		// remove all references to the LineResource
		fieldLineResource = null;
	}
}
