/*
 * Integer codes shared by the monitor: page types 0 to 6, browser session states 0 to 4,
 * resource-manager and fetcher states 5 to 10, and fetch request states 11 to 15. The state codes
 * form one run from 0 to 15, so all of them index STR.
 */
package com.ibm.vxi.monitor;

public interface Constants {
	// Monitor types
	final public static int MONITOR_ROOT = 0;
	final public static int MONITOR_VB_STATS = 1;
	final public static int MONITOR_VB_SESSIONS = 2;
	final public static int MONITOR_RM_STATS = 3;
	final public static int MONITOR_RM_THREADS = 4;
	final public static int MONITOR_RM_REQUESTS = 5;
	final public static int MONITOR_LOG = 6;

	final public static int ALLOCATED = 0;
	final public static int CALLWAIT = 1;
	final public static int RUNNING = 2;
	final public static int FINISHED = 3;
	final public static int DEALLOCATED = 4;

	final public static int RM_OPENED = 5;
	final public static int RM_CLOSED = 6;
	final public static int RM_FETCHER_CREATED = 7;
	final public static int RM_FETCHER_IDLE = 8;
	final public static int RM_FETCHER_RUNNING = 9;
	final public static int RM_FETCHER_DESTROYED = 10;

	final public static int RM_FETCH_QUEUED = 11;
	final public static int RM_FETCH_STARTED = 12;
	final public static int RM_FETCH_TIMEDOUT = 13;
	final public static int RM_FETCH_FINISHED = 14;
	final public static int RM_FETCH_ERROR = 15;

    /**
     * Indexed by the state codes above, so the order must match them. For example,
     * STR[RM_FETCH_TIMEDOUT] is STR[13], which is "TIMEOUT". "RUNNING" and "FINISHED" each appear
     * twice, so a label alone does not identify its code.
     */
    final public static String[] STR = {
        "ALLOCATED", "CALLWAIT", "RUNNING", "FINISHED", "DEALLOCATED", "OPENED", 
        "CLOSED", "CREATED", "IDLE", "RUNNING", "DESTROYED", 
        "QUEUED", "STARTED", "TIMEOUT", "FINISHED", "ERROR"        
    };    

}
