/*
 * Tests a blocking queue from the consumer side. Helper threads call firstElement and add either
 * the element or the exception's class name to a shared list. Each test waits until those threads
 * are parked in WAITING before it acts on the queue, so every queue operation happens while the
 * consumers are already blocked.
 */
package com.ibm.vxi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** The queue that the fetch threads and the event dispatcher wait on. */
public class BlockingQueueTest {

    /** Starts a thread that takes one element into got; returns once it waits on the queue. */
    private static Thread consumer(final BlockingQueue q, final List got) throws Exception {
        // A failure is recorded as the exception's class name instead of an element, so a test can
        // assert on how firstElement ended.
        Thread t = new Thread() {
            public void run() {
                try {
                    got.add(q.firstElement());
                } catch (Exception e) {
                    got.add(e.getClass().getName());
                }
            }
        };
        // Daemon, so a consumer left blocked after a failed test does not keep the JVM running.
        t.setDaemon(true);
        t.start();
        waitingOn(t);
        return t;
    }

    private static void waitingOn(Thread t) throws Exception {
        // Polls every 10 ms with no limit of its own; the test's 20000 ms timeout ends a run whose
        // thread never reaches WAITING.
        while (t.getState() != Thread.State.WAITING)
            Thread.sleep(10);
    }

    @Test(timeout = 20000)
    public void resumingHandsTheQueuedElementsToEveryWaitingConsumer() throws Exception {
        BlockingQueue q = new BlockingQueue();
        q.setMode(BlockingQueue.PAUSE_MODE);
        List got = new Vector();
        Thread a = consumer(q, got), b = consumer(q, got);
        q.addElement("1");
        q.addElement("2");
        // The queue is paused, so both consumers must still be blocked after the two additions.
        waitingOn(a);
        waitingOn(b);
        q.setMode(BlockingQueue.RESUME_MODE);
        a.join(5000);
        b.join(5000);
        // Each consumer took one element: two in all.
        assertEquals(2, got.size());
    }

    @Test(timeout = 20000)
    public void aConsumerInterruptedOnAnEmptyQueueStops() throws Exception {
        List got = new Vector();
        Thread a = consumer(new BlockingQueue(), got);
        a.interrupt();
        a.join(5000);
        assertFalse(a.isAlive());
        assertEquals("java.io.InterruptedIOException", got.get(0));
    }
}
