package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The simulator's FIFO queue (free lines, plug-in events): an element that put hands to a waiting
 * get stays that waiter's.
 */
public class QueueTest
{
  /** A new get that comes between the put and the woken waiter's take does not take its element. */
  @Test
  public void wokenWaiterKeepsItsElement() throws Exception
  {
    final Queue q = new Queue();
    final Object[] got = new Object[1];
    Thread waiter = new Thread() {
      public void run()
      {
        got[0] = q.get();
      }
    };
    waiter.start();
    while (waiter.getState() != Thread.State.WAITING)
      Thread.sleep(10);
    Field waitQ = Queue.class.getDeclaredField("waitQ");
    waitQ.setAccessible(true);
    Object late;
    // Holding the queue's lock keeps the woken waiter from taking its element before the new get.
    synchronized (waitQ.get(q))
    {
      q.put("line 1");
      late = q.get(100L);
    }
    waiter.join(5000);
    assertNull(late);
    assertEquals("line 1", got[0]);
  }
}
