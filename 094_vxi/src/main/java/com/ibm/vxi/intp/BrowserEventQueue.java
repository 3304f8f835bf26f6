/*
 * A single shared queue, created lazily by getEQ, passes browser events to their Dispatchable
 * targets through one EventQueue. dispatch appends the target and its event as a pair to a shared
 * list under the object's lock, then asks the EventQueue to call run later. Each run removes the
 * front pair, so pairs leave in the order they were added. finalize, which deallocate also calls,
 * stops the EventQueue and drops the list.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.utils.EventQueue;
import com.ibm.vxi.utils.SystemLogger;

import java.util.ArrayList;

/**
 * Browser Event Queue.
 * There is a single instance of this object for all browsers.
 */

class BrowserEventQueue implements Runnable
{
    interface Dispatchable
    {
        void sendEvent(BrowserEvent be);
    }

    /**
     * Holds alternating entries, each Dispatchable followed by its BrowserEvent; run depends on
     * this pairing, so dispatch adds both under one lock.
     */
    private ArrayList beq;
    private EventQueue eqd;

    /**
     * volatile so that the unlocked first check in getEQ sees a fully built instance.
     */
    private static volatile BrowserEventQueue eq = null;

    protected BrowserEventQueue()
    {
        super();
        beq = new ArrayList(5);

        eqd = new EventQueue();
        eqd.setName("Voice Browser Event Queue");
        eqd.start();
    }
    
    static Class browserEventQueueClass;

    /**
     * Double-checked creation: the second null check inside the lock stops two racing callers from
     * both building a queue. The lock is the BrowserEventQueue class object, cached in
     * browserEventQueueClass.
     */
    static final BrowserEventQueue getEQ()
    {
        if(eq==null)
        {
            Class clazz;
            if(browserEventQueueClass==null)
            {
                clazz = BrowserEventQueue.class;
                browserEventQueueClass = clazz;
            } else
                clazz = browserEventQueueClass;
            synchronized(clazz)
            {
                if(eq==null)
                    eq = new BrowserEventQueue();
            }
        }
        return eq;
    }

    public void dispatch(Dispatchable cbo, BrowserEvent be)
    {
        synchronized(this)
        {
            if(beq != null)
            {
                beq.add(cbo);
                beq.add(be);
            }
            else
                SystemLogger.getLogger().log(2, 50608, new Exception("beq==null"));
        }

        // invokeLater is called once per queued pair, outside the lock, so the number of run calls
        // matches the number of pairs.
        if(eqd != null)
            eqd.invokeLater(this);
        else
            SystemLogger.getLogger().log(2, 50608, new Exception("eqd==null"));
    }

    public void run()
    {
        Dispatchable cbo;
        BrowserEvent be;

        // take the next dispatchable and its event off the queue
        synchronized(this)
        {
            cbo = (BrowserEventQueue.Dispatchable)beq.remove(0);
            be = (BrowserEvent)beq.remove(0);
        }

        // The target is called outside the lock, so other threads can keep dispatching while it
        // handles the event.
        cbo.sendEvent(be);
    }

    protected void finalize() throws Throwable
    {
        if(SystemLogger.isEnabled(96))
            SystemLogger.getLogger().log(96, 50609, new Exception());
        // After the first call both fields are null, so a repeat call does nothing and dispatch
        // only logs.
        if(beq != null)
        {
            eqd.quit();
            eqd = null;

            beq.clear();
            beq = null;
        }
    }

    void deallocate()
    {
        try
        {
            finalize();
        } catch(Throwable ex) // absorb the error
        {
        }
    }
}
