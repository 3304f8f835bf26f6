package com.ibm.telephony.beans;

import java.util.EventObject;

/**
 * Listener notified when a Timer interval has expired.
 */
public interface TimerPoppedListener
{
    /**
     * Every implementing class inherits this constant through the interface.
     */
    public final static String copyright = "© Copyright IBM Corporation 1997,2002.";
    /**
     * Called when the timer interval has expired.
     * @param e the event describing the expired timer.
     *
     */
    public void timerPopped(EventObject e);
}
