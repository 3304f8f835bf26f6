/*
 * Runs a daemon thread that sends a HeartbeatRequest every PULSE_RATE milliseconds while active,
 * and calls cleanUpAfterServerFailure on the sender when a heartbeat fails. Other threads use
 * setActive and setLastRequestTime to change the volatile fields active and lastRequestTime. While
 * inactive, the loop switches itself back on once more than two pulses have passed since
 * lastRequestTime. stop only sets a flag, so the loop ends at its next check, after any current
 * heartbeat and sleep.
 */
package com.ibm.telephony.callpath;

class HeartbeatThread implements Runnable {

    XmitRecvControl mySender = null;
    Thread heartbeater = null;
    TraceRoutines traceIt = null;
    boolean isTrace = false;
    public static int PULSE_RATE = 1000 * 15; // send a heartbeat every 15 seconds
    volatile boolean shutdown = false;
    volatile long lastRequestTime = 0;
    volatile boolean active = false;

    HeartbeatThread(XmitRecvControl mySender, 
        TraceRoutines traceIt, boolean isTrace) {
        
        this.mySender = mySender;
        this.traceIt = traceIt;
        this.isTrace = isTrace;
    }

    public void start() 
    {
        // start may be called once; a second call reaches Thread.start on the same thread, which
        // throws IllegalThreadStateException.
        if( null == heartbeater )
        {
            heartbeater = new Thread( this );
            heartbeater.setName( "HeartbeatThread" );
            // As a daemon, this thread does not keep the JVM running.
            heartbeater.setDaemon( true );
        }
        heartbeater.start();
    }

    public void stop() 
    {
        shutdown = true;
    }


    public void run() 
    {
        // Wait two pulses before the first heartbeat.
        //
        try {
            // The first heartbeat comes no sooner than 30000 ms after run begins.
            Thread.sleep(2 * PULSE_RATE);
        } catch (Exception e) {
        }

        if(isTrace) {
            traceIt.print_chr("<<< Initiating heartbeating >>> : MySender is: "+mySender);
        }
        while(!shutdown) {
            if(active == true) {
                HeartbeatRequest request = new HeartbeatRequest();
                if(isTrace) traceIt.print_chr("Sending out a HEARTBEAT REQUEST.");
                try {
                    if(!request.makeRequest(mySender)) {
                        throw new NoServerException("Cannot communicate, server failed. ");
                    }
                } catch (NoServerException e) {
                    mySender.cleanUpAfterServerFailure();
                    // After a failure, heartbeats stop until the inactivity test below turns them
                    // back on.
                    active = false;
                }
            } else {
                // Become active once no request has been sent for two pulses
                if(System.currentTimeMillis() - lastRequestTime > (2 * PULSE_RATE)) {
                    active = true;
                }
            }

            // Sleep for awhile before taking a look around
            //
            try 
            {
                Thread.sleep(PULSE_RATE);
            } 
            catch (Exception e) 
            {
            }
        }
    }

    void setActive(boolean play) {
        this.active = play;
    }

    void setLastRequestTime(long time) {
        lastRequestTime = time;
    }
}
