package com.ibm.speech.vxml;

/* @(#) com/ibm/speech/vxml/DTFetchThreadPool.java, Browser, Park, updtIY51179 SID=1.7 modified 01/09/24 18:14:08 extracted 04/01/14 20:12:01 */
/**
 * A pool of threads to be used 
 * during the execution of Fetch.
 */

class DTFetchThreadPool extends DTThreadPool {
    public static final String   sccsid = "@(#) com/ibm/speech/vxml/DTFetchThreadPool.java, Browser, Park, updtIY51179 SID=1.7 modified 01/09/24 18:14:08 extracted 04/01/14 20:12:01";
    public static final String   copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The one and only unique instance we have
     * for a thread pool.
     */
    static DTFetchThreadPool threadPool = new DTFetchThreadPool();

    /**
     * Keep a count of how many threads have been created
     * in this pool (so that each thread can have a unique name).
     */
    static int threadCounter = 0;

    /**
     * This is the base name for each thread created in this pool,
     * to be used with a count.
     */
    final static String THREAD_NAME = "DTFetchThread-";

    /**
     * This initializer keeps anyone from creating
     * an instance of this class other than
     * the one and only we have created here.
     */
    private DTFetchThreadPool() {}

    /**
     * Return a free thread 
     * to the caller of this method.
     */
    static DTFetchThread getThread() {
	// The cast holds because createNewThread below creates only DTFetchThread instances.
	return (DTFetchThread)threadPool.getFreeThread(); 
    }

    /**
     * Put a thread back into service.
     * The Thread that was in use is now free for others to use again.
     *
     * @param thr the released thread to be put back into service.
     */
    static void releaseThread(DTFetchThread thr) {
	threadPool.releaseThreadToPool(thr);
    }

    /**
     * Create a new thread for the pool.
     * @return the newly created thread.
     */
    protected Thread createNewThread() {
	DTFetchThread result = new DTFetchThread();
	// Names are numbered from 1, giving "DTFetchThread-1", "DTFetchThread-2", and so on.
	result.setName(THREAD_NAME + String.valueOf(++threadCounter)); 
	return result; 
    }    
}
