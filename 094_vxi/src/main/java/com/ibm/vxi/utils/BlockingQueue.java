package com.ibm.vxi.utils;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;

/**
 * A queue whose "firstElement" blocks until an element is available and the
 * queue is not paused. Optionally reports changes in the amount of queued
 * data to a capacity listener.
 *
 */
public class BlockingQueue {

    /**
     * mode is 0 until the constructor calls setMode(RESUME_MODE). Any value other than PAUSE_MODE
     * lets firstElement deliver.
     */
    public static final int PAUSE_MODE = 2;// modes which this queue may be in.
                                            // PAUSED means that no events will be
                                            // passed from the queue
    public static final int RESUME_MODE = 1; // RESUMED means that all queued
                                            // events will be delivered when they
                                            // arrive.
    protected int mode; // The current queue mode; it may be one of the above.

    /**
     * Any negative timeout makes firstElement use wait() with no limit. Zero or more uses
     * wait(timeout) and rechecks after each interval.
     */
    public static final int DEFAULT_TIMEOUT = -1; // No timeout results in
                                            // blocking indefinitely

    public static final int DEFAULT_SIZE = 10; // this queue, by default, holds
                                            // 10 objects before we allow it to
                                            // grow (in an Arraylist)
    protected int timeout; // how many milliseconds to wait before retrying a
                                            // get on an empty queue
    protected ArrayList queue; // The basic container for my data

    /**
     * Only one listener is held. It is called outside the queue's monitor.
     */
    protected CapacityListener capListener;

    /**
     * Always at least 1, enforced by setCapacityFactor.
     */
    protected int capFactor;

    /**
     * Must be greater than 0, because checkCapacityChanged takes the queue size modulo capInitial
     * * capFactor.
     */
    protected int capInitial;

    /**
     * The size at which the last capacity event was reported. New events fire only when the size
     * moves away from it on a step boundary.
     */
    protected int capHighWaterMark;

    /**
     * Create a new blocking queue, in which "firstElement" will wait until data
     * is available and the queue is not paused.
     *
     * @param size
     *            the initial capacity of the queue
     * @param timeout
     *            How long (in milliseconds) to wait on an empty queue before
     *            rechecking it. A value of -1 will block indefinitely until
     *            notified.
     *
     */
    public BlockingQueue(int size, int timeout) {
        capInitial = size;
        // Starting the mark at the initial size means filling to exactly the initial size reports
        // nothing. With size 10 and factor 1, the first increase event comes at 20 elements.
        capHighWaterMark = size;
        capFactor = 1;// assume we are ok with an increment after the initial.
        capListener = null;// no one is listening (yet)

        // A negative size makes ArrayList throw IllegalArgumentException here.
        queue = new ArrayList(size);
        setTimeout(timeout);

        // By default, we are in resume mode.
        setMode(RESUME_MODE);
    }

    public BlockingQueue(int size) {
        this(size, DEFAULT_TIMEOUT);
    }

    public BlockingQueue() {
        this(DEFAULT_SIZE, DEFAULT_TIMEOUT);
    }

    /**
     * Add an element to the end of the queue *
     */
    public void addElement(Object o) {
        int sendEvent = CapacityEvent.CAPACITY_UNCHANGED;
        int capacity = -1;

        // The add, the capacity check and the snapshot of the mark happen under one lock so they
        // agree with each other. The listener is called after the lock is released.
        synchronized (this) {
            queue.add(o);
            sendEvent = checkCapacityChanged();
            capacity = capHighWaterMark;// save while under lock
            // Each add supplies exactly one element, so waking one waiter is enough.
            this.notify();
        }

        // Adding can only grow the queue, so only increase events are sent from here.
        if (sendEvent == CapacityEvent.CAPACITY_INCREASED) {
            sendCapacityEvent(capacity, sendEvent);
        }
    }

    /**
     * Add an element to the beginning of the queue *
     */
    public void addElementToFront(Object o) {
        int sendEvent = CapacityEvent.CAPACITY_UNCHANGED;
        int capacity = -1;

        synchronized (this) {
            // The element goes ahead of anything already queued. It is still subject to pause mode
            // like any other element.
            queue.add(0, o);
            sendEvent = checkCapacityChanged();
            capacity = capHighWaterMark;// save while under lock
            this.notify();
        }

        if (sendEvent == CapacityEvent.CAPACITY_INCREASED) {
            sendCapacityEvent(capacity, sendEvent);
        }
    }

    /**
     * clear the queue *
     */
    public synchronized void clear() {
        queue.clear();
    }

    /**
     * remove the first element from the queue. Blocks while the queue is
     * empty or PAUSED, rechecking after each notification or timeout interval,
     * until an element can be delivered. An interrupt while waiting throws
     * InterruptedIOException.
     *
     */
    public Object firstElement() throws InterruptedIOException {

        Object o = null;

        int sendEvent = CapacityEvent.CAPACITY_UNCHANGED;

        // Waits loop on the condition, so a spurious or unrelated wakeup just leads to another
        // check.
        synchronized (this) {
            boolean waiting = true;

            while (waiting) { // we're looking for something interesting.

                if (!queue.isEmpty() && (mode != PAUSE_MODE)) {

                    waiting = false;
                } else { // we must wait at least once
                    int mode = this.mode;
                    try {
                        if (timeout < 0) {
                            wait();
                        } else { // we wait with timeout, waiting
                                    // for either an element to appear or the mode
                                    // to change. Either way, we'll recheck.

                            wait(timeout);
                        }

                    } catch (InterruptedException e) {
                        // an interrupted consumer stops waiting
                        throw new InterruptedIOException(e.getMessage());
                    }

                    if ((this.mode != PAUSE_MODE) && (!queue.isEmpty())) {

                        waiting = false;// we woke up because something happened
                                        // that we wanted.
                    }

                }
            }

            // This is reached only when the queue is non-empty and not paused, so remove(0) has an
            // element to take.
            o = queue.remove(0);// get the first element.
            sendEvent = checkCapacityChanged();

        }

        // Removing can only shrink the queue, so only decrease events are sent from here.
        if (sendEvent == CapacityEvent.CAPACITY_DECREASED) {
            sendCapacityEvent(capHighWaterMark, sendEvent);
        }

        return o;
    }

    /**
     * return the queue size *
     */
    public int getSize() {
        return queue.size();
    }

    /**
     * return the queue's timeout value *
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * set the queue's timeout value *
     */
    public synchronized void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * set the queue's pause/resume mode. *
     */
    public synchronized void setMode(int mode) {
        // Notifies only on a real change. Resuming wakes every waiter, and each rechecks and takes
        // an element if one is queued.
        if (this.mode != mode) {
            this.mode = mode;
            this.notifyAll();// we want to recheck at this point.
        }
    }

    /**
     *
     * @return the current mode of the blocking queue.
     */
    public int getMode() {
        return mode;
    }

    /**
     * This is the event notification which declares changes in how many events
     * this queue contains. This is useful for adapting queue management in
     * order to meet changing demands.
     *
     */
    public static class CapacityEvent extends EventObject {

        /**
         * The capacity has changed (event id) and may either be
         * CAPACITY_INCREASED=1 - the capacity of this queue has increased (grown under load)
         * or CAPACITY_DECREASED=2 - the capacity of this queue has decreased (shrunk with varying anticipated load)
         *
         */
        public static final int CAPACITY_UNCHANGED = 0;
        public static final int CAPACITY_INCREASED = 1;
        public static final int CAPACITY_DECREASED = 2;

        /**
         * the event id as above
         */
        private int id;
        /**
         * what was the capacity of the queue before the event
         */
        private int oldCapacity;
        /**
         * what was the capacity of the queue after the event
         */
        private int newCapacity;

        /**
         * the one and only constructor for this event
         *
         * @param source
         *            is the object reporting the change
         * @param i
         *            is the event id
         * @param o
         *            is the old capacity
         * @param n
         *            is the new capacity
         */
        public CapacityEvent(Object source, int i, int o, int n) {
            super(source);
            id = i;
            oldCapacity = o;
            newCapacity = n;
        }

        /**
         * provide public access to the old capacity
         */
        public int getOldCapacity() {
            return oldCapacity;
        }

        /**
         * provide public access to the new capacity
         */
        public int getNewCapacity() {
            return newCapacity;
        }

        /**
         * provide public access to the event id, as above
         */
        public int getId() {
            return id;
        }

        /**
         * provide a reasonable string representation of this event
         * for debugging purposes
         */
        public String toString() {
            return "[ CapacityEvent (id = " + id + ") (oldCapacity = " + oldCapacity + ") (newCapacity = " + newCapacity
                    + ") ]";
        }
    }

    /**
     * This interface is used to implement the listener for
     * capacity change events, described above.
     *
     */
    public interface CapacityListener extends EventListener {
        public void capacityChanged(CapacityEvent event);
    }

    /**
     * Allow the listener to be registered on this queue. There is only one.
     */
    public void setCapacityListener(CapacityListener l) {
        capListener = l;
    }

    /**
     * Set the capacity factor for this queue. It can only be 1 or greater.
     * Capacity events are only considered when the queue size is a multiple
     * of the initial capacity times this factor.
     *
     * @param increment
     *            is the multiplier of the initial capacity (it defaults
     *            to 1)
     */
    public void setCapacityFactor(int increment) throws IllegalArgumentException {
        // Zero or a negative factor is rejected. Zero would make the capacity check divide by
        // zero.
        if (increment > 0) {
            capFactor = increment;
        } else {
            throw new IllegalArgumentException("capacity factor must > 0");
        }
    }

    /**
     * This final method does a mod of the initial capacity times the
     * capacityFactor into the current size of the queue to determine if the
     * queue has changed sufficiently to notify/re-notify the listener. The
     * high-water mark is remembered, and the queue must cross beyond it to
     * re-report.
     */
    private final int checkCapacityChanged() {
        // Must be called while holding the queue's lock, because it reads and updates
        // capHighWaterMark. With initial 10 and factor 1, growing to 20 reports INCREASED and sets
        // the mark to 20. Shrinking back to 10 reports DECREASED and sets the mark to 10. Size 0
        // is a boundary but is below capInitial, so it reports nothing.
        int eventType = CapacityEvent.CAPACITY_UNCHANGED;

        int currentSize = queue.size();
        // only do events when we cross the boundary
        if ((currentSize % (capInitial * capFactor)) == 0) {
            // we've expanded, publish an increased event
            if (currentSize > capHighWaterMark) {
                capHighWaterMark = currentSize;
                eventType = CapacityEvent.CAPACITY_INCREASED;
            } else
            // we've shrunk below the hwm but are still at or above the
            // initial cap, so publish a decreased event
            if (currentSize < capHighWaterMark && currentSize >= capInitial) {
                capHighWaterMark = currentSize;
                eventType = CapacityEvent.CAPACITY_DECREASED;
            }
        }

        return eventType;
    }

    private final void sendCapacityEvent(int capacity, int eventType) {
        // dispatch the event notification to the listener
        if (capListener != null) {
            // The old capacity is derived one step of capInitial away from the new one. With
            // initial 10, an increase to 20 reports old 10, and a decrease to 10 reports old 20.
            CapacityEvent capEvent = new CapacityEvent(this, eventType,
                    (eventType == CapacityEvent.CAPACITY_INCREASED ? capacity - capInitial : capacity + capInitial),
                    capacity);
            capListener.capacityChanged(capEvent);
        }
    }

}
