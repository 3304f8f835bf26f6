/*
 * Stand-in for the HCI toolkit's timer listener, which no registry serves.
 */
package com.ibm.hci.toolkit.util;

import java.util.EventListener;
import java.util.EventObject;

public interface TimerListener extends EventListener
{
    public abstract void timerExpired(EventObject event);
}
