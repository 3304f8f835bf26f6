package com.ibm.telephony.beans.directtalk;

// @(#) com/ibm/telephony/beans/directtalk/DTBeanThread.java, Beans, Park, updtIY51179 SID=1.2 modified 01/03/26 13:22:00 extracted 04/01/14 20:03:29
public class DTBeanThread extends Thread {

    public final static String copyright =
    "Licensed Materials - Property of Acme Telephony " +
    "5648-A79 " +
    "(C) Copyright Acme Telephony 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Telephony.";

  public final static String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/DTBeanThread.java, Beans, Park, updtIY51179 SID=1.2 modified 01/03/26 13:22:00 extracted 04/01/14 20:03:29";

  /**
   * Pending bean for this thread, or null when it is idle. It is read and written under this
   * thread's own monitor during the hand-over.
   */
  DirectTalk dt = null;

  /* Hands a DirectTalk bean to this thread to work on */
  public synchronized void giveWork(DirectTalk directTalk)
  {
    // Set while holding the monitor, so the wait loop in waitForWork sees the bean as soon as it
    // is woken.
    dt = directTalk;

    // wake up the thread
    notify();
  }

  public void run()
  {
    // inform the starter that the thread is up and running
    DTBeanThreadPool.threadRunning = true;
    // The flag is set before this notify, and the starter loops on that flag under this same
    // monitor. A notify that comes before the starter waits is therefore not lost.
    synchronized (this) {
      notify();
    }

    waitForWork();
  }

  /**
   * Runs forever: wait for a bean, fire its event, then rejoin the idle pool.
   */
  private void waitForWork()
  {
    for (;;) {
      synchronized (this) {
        // Loops on dt rather than relying on one wait, so spurious wake-ups and interrupts are
        // ignored.
        while (dt == null)
          try {
            wait();
          } catch (InterruptedException e) {}
      }

      // Runs without holding the monitor.
      dt.createAndFireEvent();

      // Cleared before rejoining the pool, so the next loop waits until giveWork supplies a new
      // bean.
      dt = null;
      DTBeanThreadPool.returnThread(this);
    }
  }

}
