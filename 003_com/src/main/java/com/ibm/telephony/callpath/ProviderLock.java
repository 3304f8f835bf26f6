package com.ibm.telephony.callpath;

// Simple lock: lock() waits for an unLock() notification when the lock
// is already held, then takes the lock.

class ProviderLock {

    public static final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    private boolean	locked = false;

    /**
     * Blocks while the lock is held, rechecking it after each notification; an interrupt resumes the wait.
     * Not reentrant: a second lock() from the holder waits too.
     */
    synchronized void lock() {
        boolean keepTryingToWait = true;

        while (this.locked) {
            keepTryingToWait = true;
            while (keepTryingToWait) {
                try {
                    wait();
                    keepTryingToWait = false;
                } catch (InterruptedException IEx) {
                    // Interrupted: keep waiting
                }
            }
        }

        this.locked = true;
    }

    /**
     * notify wakes at most one waiting lock() call.
     */
    synchronized void unLock() {
	this.locked = false;
	notify();
    }

}
