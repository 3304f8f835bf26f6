/*
 * A first-in first-out queue whose get calls wait until put supplies an element, with waiting
 * callers served in arrival order. All coordination happens under the waitQ lock. When someone is
 * waiting, put hands its new element to the oldest waiter by marking and notifying it and counting
 * it in reserved. The woken waiter later takes the head element and decrements reserved, while a
 * fresh caller may take only elements beyond the reserved ones.
 */
package com.ibm.telephony.directtalk;

import java.util.Vector;

public class Queue extends Vector {

    public static final String sccsid =
        "@(#) dtsim/com/ibm/telephony/directtalk/Queue.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:24:08 extracted 04/01/14 20:09:14";
    public static final String copyright =
        "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private Vector waitQ = new Vector();

    // Elements at the head that put has handed to woken waiters that have not yet taken them.
    private int reserved = 0;

    public Object get() {
        return get(-1, true);
    }

    /**
     * With a timeout of 0 or less this never waits, and it returns null unless an element could be
     * taken at once or a put served it in between.
     */
    public Object get(long timeout) {
        return get(timeout, false);
    }

    private Object get(long timeout, boolean block) {
        Object retval = null;
        FifoQWaiter waiter;

        synchronized (waitQ) {
            // An element is taken directly only when nobody is waiting and one is left after those
            // reserved for woken waiters, so a new caller cannot jump ahead of an earlier waiter.
            if ((size() > reserved) && (waitQ.size() == 0)) {
                // For example, with three elements and reserved at 1, index 1 is taken, leaving
                // index 0 for the woken waiter.
                retval = elementAt(reserved);
                removeElementAt(reserved);
                return retval;
            } else {

                waiter = new FifoQWaiter();
                waitQ.addElement(waiter);
                waiter.setNotified(false);
            }
        }

        synchronized (waiter) {
            if (!waiter.getNotified()) {
                try {
                    if (timeout > 0) {
                        waiter.wait(timeout);
                    } else if (block) {
                        waiter.wait();
                    }
                } catch (InterruptedException doNothing) {
                }
            }
        }

        synchronized (waitQ) {
            // Checked again under waitQ because put may have served this waiter after its wait
            // timed out or was interrupted; otherwise the waiter withdraws and null is returned.
            if (waiter.getNotified()) {
                reserved--;
                retval = firstElement();
                removeElementAt(0);
            } else {
                waitQ.removeElement(waiter);
            }
        }

        return retval;
    }

    public void put(Object o) {
        synchronized (waitQ) {
            addElement(o);
            if (waitQ.size() > 0) {
                FifoQWaiter waiter = (FifoQWaiter) waitQ.firstElement();
                synchronized (waiter) {
                    waiter.setNotified(true);
                    waiter.notify();
                }
                waitQ.removeElement(waiter);
                reserved++;
            }
        }
    }

    public boolean remove(Object o) {
        synchronized (waitQ) {
            return this.removeElement(o);
        }
    }

}
