package com.ibm.vxi.utils;

/**
 * This class simulates the AWT event queue in order to provide a user-level
 * messaging mechanism for synchronization. It is NOT intended as a
 * generic event provider, and is implemented internally simply to help
 * simplify thread management.
 *
 */
public class EventQueue extends Thread implements BasicDispatcher {

    /** the array used to implement the queue. **/
    protected BlockingQueue runQueue;

    /**
     * Create a new EventQueue. This is simply a thread, but is implemented as
     * a daemon, and as such will not prevent stopping a system that happens to
     * be using one.
     */
    public EventQueue() {
        // The capacity step is 3 elements. No capacity listener is registered here.
        runQueue = new BlockingQueue(3);
        // The caller must still call start(). The constructor does not start the thread.
        setDaemon(true);
        setName("EventQueue Dispatcher");
    }

    /**
     * Add a runnable object to this queue. As long as
     * this is a runnable implementation of some sort, and not a function or method call,
     * order of execution of the objects is guaranteed to be the same as inserted into the queue.
     * @param runnable is the object implementing "run()" which is placed in the queue
     */
    public void invokeLater(Runnable runnable) {
        runQueue.addElement(runnable);
    }

    /*
     * Run until "QUIT" is queued
     * @see java.lang.Runnable#run()
     */
    public void run() {
        try {
            Object o = null;
            // QUIT is matched by reference and is not run. An element that is not a Runnable fails
            // the cast, which the outer catch logs before the loop ends.
            while ((o = (Runnable) runQueue.firstElement()) != QUIT) {
                try {
                    ((Runnable) o).run();
                } catch (Exception e) {
                    SystemLogger.getLogger().log(1,
                            "EventQueue::run:runnable failed:", e);
                } catch (Error e) {
                    SystemLogger.getLogger().log(1,
                            "EventQueue::run:runnable failed:", e);
                }

            }
            // Cleared so that a later quit(), including the one from finalize, queues nothing.
            runQueue = null;// we've been quit, shutdown.
        } catch (Exception e) {
            SystemLogger.getLogger().log(1, // event loop died
                    "EventQueue::run:" + e);
        }
    }

    /**
     * Post an empty runnable in order to finish the run to completion.
     * Note that this MUST be done in order to allow this queue to be
     * garbage collected.
     */
    public void quit() {
        if (runQueue != null) {
            // Placed at the front, so QUIT is taken before any tasks still queued, and those tasks
            // never run.
            runQueue.addElementToFront(QUIT);
        }
    }

    /**
     * Clean up queue when this object is destroyed.
     */
    protected void finalize() throws Throwable {
        quit();
    }
}
