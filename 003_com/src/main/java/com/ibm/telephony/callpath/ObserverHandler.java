/*
 * Delivers queued observer event batches to observers on one background daemon thread, so code
 * that calls sendEvents never runs observer callbacks itself. sendEvents adds an item (type code,
 * observer, event vector) to a shared queue and wakes the thread. run reads the head item and
 * dispatches it by type to one of four send methods, which filter the events to the interfaces the
 * observer implements, copy them into a typed array and call the observer. Only after that call
 * returns or throws is the item removed from the queue. The idle flag and this object's monitor
 * are shared by producers, the handler thread and waitForIdle: each enqueue clears idle, and run
 * sets it only when it finds the queue empty.
 */
package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Vector;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.ProviderObserver;
import javax.telephony.TerminalObserver;
import javax.telephony.callcenter.ACDAddressObserver;
import javax.telephony.callcenter.AgentTerminalObserver;
import javax.telephony.callcenter.CallCenterCallObserver;
import javax.telephony.callcenter.events.CallCentEv;
import javax.telephony.callcontrol.CallControlAddressObserver;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.callcontrol.CallControlTerminalObserver;
import javax.telephony.callcontrol.events.CallCtlEv;
import javax.telephony.events.AddrEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.Ev;
import javax.telephony.events.ProvEv;
import javax.telephony.events.TermEv;
import javax.telephony.media.MediaCallObserver;
import javax.telephony.media.events.MediaEv;

class ObserverHandler implements Runnable {
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";
	/**
	 * Type codes given to sendEvents and switched on in run; a code other than 1 to 4 matches no
	 * case, so its item is removed without being delivered.
	 */
	static final int CALL_OBSERVER = 1;
	static final int PROVIDER_OBSERVER = 2;
	static final int ADDRESS_OBSERVER = 3;
	static final int TERMINAL_OBSERVER = 4;
	/**
	 * Shared by all handlers: the constructor increments it and finalize decrements it, and it is
	 * used only to label trace output.
	 */
	private static int instance = 0;
	/**
	 * FIFO of ObserverAndEvents items, with initial capacity 20 and growing by 5. The head item
	 * stays queued while its observer is being called.
	 */
	private Vector observerQueue = new Vector(20, 5);
	private TraceRoutines Trace = null;
	private TraceControl TrcCtl = null;
	private boolean debugOn = false;
	/**
	 * Starts true so that waitForIdle returns at once before any event has been queued.
	 */
	private boolean idle = true;
	private Thread observerHandlerThread;
	private boolean shutDownThread = false;

	public ObserverHandler(CSAProvider provider) {
		instance++;
		TrcCtl = provider.getTraceControl();
		// Trace is created only when debugOn is true, so every Trace call below is guarded by
		// debugOn.
		if (null != TrcCtl && TrcCtl.isOn("ObserverHandler"))
			debugOn = true;
		if (debugOn)
			Trace = new TraceRoutines("ObserverHandler:" + instance, TrcCtl);
		observerHandlerThread = new Thread(this);
		if (debugOn)
			Trace.print_chr("Created");
		try {
			SecurityManager sm = System.getSecurityManager();
			if (null != sm)
				sm.checkAccess(observerHandlerThread);
			observerHandlerThread.setDaemon(true);
			observerHandlerThread.setName("ObserverHandler");
		} catch (SecurityException e) { ; }
		// Started last, so all fields are set before the thread can run.
		observerHandlerThread.start();
	}

	public void run() {
		if (debugOn)
			Trace.print_chr("run() method invoked");
		// The loop ends only after shutDownThread sets the flag; the interrupt it sends ends a
		// blocked wait.
		while (!shutDownThread) {
			ObserverAndEvents obserEvents = null;
			synchronized (this) {
				if (observerQueue.isEmpty()) {
					try {
						if (debugOn)
							Trace.print_chr("Waiting for Observer & Events");
						// Before blocking, mark idle and wake every caller waiting in waitForIdle.
						// The handler only reports idle here, when the queue is empty.
						idle = true;
						notifyAll();
						// Released by notifyAll in sendEvents or by an interrupt from
						// shutDownThread.
						wait();
					} catch (InterruptedException e) {
						if (debugOn)
							Trace.print_chr(
									"Interrupt Exception waiting for Observer/Events");
					}
				}
			}
			// should never happen
			if (observerQueue.size() < 1) {
				// The queue can still be empty here when the wait ended by interrupt; continue
				// goes back to the loop test, which then sees the shutdown flag.
				if (debugOn)
					Trace.print_chr("Error - Queue size < 1");
				continue;
			}
			// Read but not removed yet, so sendEvents can keep appending behind it during
			// delivery.
			obserEvents = (ObserverAndEvents) observerQueue.elementAt(0);
			switch (obserEvents.getType()) {
				case CALL_OBSERVER :
					// Exceptions from the observer or from the cast in the send method are printed
					// and dropped, so one failing observer does not stop delivery of later items.
					try {
						sendCallEvents(obserEvents);
					} catch (Exception xcp) {
						if (debugOn) {
							Trace.print_chr(
								"Exception thrown in sendCallEvents()");
							Trace.print_chr("  Exception: " + xcp);
						}
						System.out.println(
							"Exception thrown in sendCallEvents()");
						System.out.println("  Exception will be ignored.");
						System.out.println("  Exception: " + xcp);
						xcp.printStackTrace();
					}
					break;

				case PROVIDER_OBSERVER :
					try {
						sendProviderEvents(obserEvents);
					} catch (Exception xcp) {
						if (debugOn) {
							Trace.print_chr(
								"Exception thrown in sendProviderEvents()");
							Trace.print_chr("  Exception: " + xcp);
						}
						System.out.println(
							"Uncaught exception in sendProviderEvents()");
						System.out.println("  Exception will be ignored.");
						System.out.println("  Exception: " + xcp);
						xcp.printStackTrace();
					}
					break;

				case ADDRESS_OBSERVER :
					try {
						sendAddressEvents(obserEvents);
					} catch (Exception xcp) {
						if (debugOn) {
							Trace.print_chr(
								"Exception thrown in sendCallEvents()");
							Trace.print_chr("  Exception: " + xcp);
						}
						System.out.println(
							"Uncaught exception in sendAddressEvents()");
						System.out.println("  Exception will be ignored.");
						System.out.println("  Exception: " + xcp);
						xcp.printStackTrace();
					}
					break;

				case TERMINAL_OBSERVER :
					try {
						sendTerminalEvents(obserEvents);
					} catch (Exception xcp) {
						if (debugOn) {
							Trace.print_chr(
								"Exception thrown in sendTerminalEvents()");
							Trace.print_chr("  Exception: " + xcp);
						}
						System.out.println(
							"Uncaught exception in sendTerminalEvents()");
						System.out.println("  Exception will be ignored.");
						System.out.println("  Exception: " + xcp);
						xcp.printStackTrace();
					}
					break;
			}
			// Removed whether or not delivery threw. Because idle is set only on an empty queue,
			// waitForIdle callers are released only after the last observer has returned.
			observerQueue.removeElementAt(0);
		}
	}

	/**
	 * Filter flags come from the interfaces the observer implements. An observer implementing only
	 * CallObserver and CallControlCallObserver gets CallCtlEv and core events but no CallCentEv or
	 * MediaEv. If nothing is left after filtering, the observer is not called.
	 */
	private void sendCallEvents(ObserverAndEvents obserEvents) {
		Vector events = null;
		CallEv[] eventArray = null;
		boolean cc = false;
		boolean ccc = false;
		boolean mdp = false;
		CallObserver observer = (CallObserver) obserEvents.getObserver();
		if (observer instanceof CallControlCallObserver)
			cc = true;
		if (observer instanceof CallCenterCallObserver)
			ccc = true;
		if (observer instanceof MediaCallObserver)
			mdp = true;
		events = buildEventVector(obserEvents.getEvents(), cc, ccc, mdp);
		if (events == null || events.size() == 0)
			return;
		eventArray = new CallEv[events.size()];
		events.copyInto(eventArray);
		if (debugOn)
			Trace.print_chr("Sending events to CallObserver");
		observer.callChangedEvent(eventArray);
		if (debugOn)
			Trace.print_chr("Return from sending events to CallObserver");
	}

	private void sendProviderEvents(ObserverAndEvents obserEvents) {
		Vector events = null;
		ProvEv[] eventArray = null;
		// Provider events are passed without filtering; an empty or null vector means no call.
		ProviderObserver observer =
			(ProviderObserver) obserEvents.getObserver();
		events = obserEvents.getEvents();
		if (events == null || events.size() == 0)
			return;
		eventArray = new ProvEv[events.size()];
		events.copyInto(eventArray);
		if (debugOn)
			Trace.print_chr("Sending events to ProviderObserver");
		observer.providerChangedEvent(eventArray);
		if (debugOn)
			Trace.print_chr("Return from sending events to ProviderObserver");
	}

	private void sendAddressEvents(ObserverAndEvents obserEvents) {
		Vector events = null;
		AddrEv[] eventArray = null;
		boolean cc = false;
		boolean acd = false;
		AddressObserver observer = (AddressObserver) obserEvents.getObserver();
		if (observer instanceof CallControlAddressObserver)
			cc = true;
		if (observer instanceof ACDAddressObserver)
			acd = true;
		events = buildEventVector(obserEvents.getEvents(), cc, acd);
		if (events == null || events.size() == 0)
			return;
		eventArray = new AddrEv[events.size()];
		events.copyInto(eventArray);
		if (debugOn)
			Trace.print_chr("Sending events to AddressObserver");
		observer.addressChangedEvent(eventArray);
		if (debugOn)
			Trace.print_chr("Return from Sending events to AddressObserver");
	}

	private void sendTerminalEvents(ObserverAndEvents obserEvents) {
		Vector events = null;
		TermEv[] eventArray = null;
		boolean cc = false;
		boolean agt = false;
		TerminalObserver observer =
			(TerminalObserver) obserEvents.getObserver();
		if (observer instanceof CallControlTerminalObserver)
			cc = true;
		if (observer instanceof AgentTerminalObserver)
			agt = true;
		events = buildEventVector(obserEvents.getEvents(), cc, agt);
		if (events == null || events.size() == 0)
			return;
		eventArray = new TermEv[events.size()];
		events.copyInto(eventArray);
		if (debugOn)
			Trace.print_chr("Sending events to TerminalObserver");
		observer.terminalChangedEvent(eventArray);
		if (debugOn)
			Trace.print_chr("Return from sending events to TerminalObserver");
	}

	/**
	 * An event that is a CallCtlEv or CallCentEv is kept only if its matching flag is true, and
	 * every other event is kept. For example, with flags (true, false), the input [CallCtlEv a,
	 * CallCentEv b, AddrEv c] yields [a, c]. An event that is both kinds is kept if either flag is
	 * true.
	 */
	private Vector buildEventVector(
		Vector events,
		boolean hasCallControl,
		boolean hasCallCenter) {
		// With both flags set nothing is dropped, so the input vector itself is returned rather
		// than a copy.
		if (hasCallControl && hasCallCenter)
			return events;
		// The result is at most as long as the input, so it is sized to match.
		Vector ret = new Vector(events.size());
		Enumeration enumList = events.elements();
		while (enumList.hasMoreElements()) {
			Ev ev = (Ev) enumList.nextElement();
			// are any of these cc or cc events?
			if ((ev instanceof CallCentEv)
				|| (ev instanceof CallCtlEv)) { // cc or cc?
				if ((hasCallControl && ev instanceof CallCtlEv)
					|| (hasCallCenter && ev instanceof CallCentEv))
					ret.addElement(ev); // has it
			} else
				ret.addElement(ev); // wasn't cc or cc, add it anyway
		}
		return ret;
	}
	/**
	 * Same rule as the two-flag version, extended to MediaEv; the input is returned unchanged only
	 * when all three flags are true.
	 */
	private Vector buildEventVector(
		Vector events,
		boolean hasCallControl,
		boolean hasCallCenter,
		boolean hasMedia) {
		if (hasCallControl && hasCallCenter && hasMedia)
			return events;
		Vector ret = new Vector(events.size());
		Enumeration enumList = events.elements();
		while (enumList.hasMoreElements()) {
			Ev ev = (Ev) enumList.nextElement();
			// is it cc, cc or media?
			if ((ev instanceof CallCentEv)
				|| (ev instanceof CallCtlEv)
				|| (ev instanceof MediaEv)) {
				if ((hasCallControl && ev instanceof CallCtlEv)
					|| (hasCallCenter && ev instanceof CallCentEv)
					|| (hasMedia && ev instanceof MediaEv))
					ret.addElement(ev);
			} else
				ret.addElement(ev);
		}
		return ret;
	}

	/**
	 * May be called from any thread. It queues the item, clears idle and wakes the handler thread.
	 * Callers in waitForIdle share this monitor, so all waiters are woken.
	 */
	synchronized void sendEvents(int type, Object observer, Vector events) {
		if (debugOn)
			Trace.print_chr("sendEvents() called, type =" + type);
		ObserverAndEvents item =
			new ObserverAndEvents(type, observer, events);
		observerQueue.addElement(item);
		// Cleared under the same monitor that run uses for its empty check, so a waitForIdle call
		// made after this waits for the new item.
		idle = false;
		notifyAll();
	}

	/**
	 * Returns at once if idle. Otherwise it waits until idle, at most 10 s (10 * 1000 ms) in all.
	 * Timeout and interrupt are swallowed.
	 */
	synchronized void waitForIdle() {
		if (idle)
			return;
		// The deadline is fixed once and the loop recomputes the time left after each wakeup. If
		// woken after 4000 ms with idle still false, left is about 6000 and it waits again; it
		// exits when idle becomes true or left is no longer positive.
		long end = System.currentTimeMillis() + 10 * 1000;
		try {
			for (long left = 10 * 1000; !idle && left > 0; left = end - System.currentTimeMillis())
				wait(left);
		} catch (Exception ignore) {
		}
	}

	void shutDownThread() {
		if (debugOn)
			Trace.print_chr("shutDownThread() method invoked");
		// The loop checks the flag only between items, so the delivery in progress finishes and
		// items still queued at the next check are not delivered.
		shutDownThread = true;
		observerHandlerThread.interrupt();
	}

	protected void finalize() {
		if (debugOn)
			Trace.print_chr("finalize() method invoked");
		// Balances the increment in the constructor.
		instance--;
	}
}
