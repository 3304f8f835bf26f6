/*
 * Stand-in for the HCI toolkit's Latch, which no registry serves: a flag that threads can wait on.
 */
package com.ibm.hci.toolkit.util;

public class Latch
{
    private boolean isSet = false;

    public synchronized void set()
    {
        isSet = true;
        notifyAll();
    }

    public synchronized void reset()
    {
        isSet = false;
    }

    /** Blocks until set has been called since the last reset. */
    public synchronized void waitForSet()
    {
        while (!isSet)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
