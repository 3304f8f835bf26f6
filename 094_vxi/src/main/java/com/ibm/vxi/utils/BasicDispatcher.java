package com.ibm.vxi.utils;

interface BasicDispatcher {

    /**
     * Sentinel type for QUIT. Dispatch loops compare against the QUIT instance by reference and
     * stop there, so this empty run() is never relied on to do anything.
     */
    static class Quitter implements Runnable {
        public void run() {
            // Does nothing
        }
    }

    // We are done with messages, exit the queue loop
    public static final Runnable QUIT = new Quitter();

    /**
     * Add a runnable object to this queue. As long as this is a runnable
     * implementation of some sort, and not a function or method call, order of
     * execution of the objects is guaranteed to be the same as inserted into
     * the queue.
     *
     * @param runnable
     *            is the object implementing "run()" which is placed in the
     *            queue
     *
     */
    public void invokeLater(Runnable runnable);
}
