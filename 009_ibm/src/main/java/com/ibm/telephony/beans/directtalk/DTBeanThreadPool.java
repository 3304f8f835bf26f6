/*
 * Keeps idle DTBeanThread workers and hands each DirectTalk bean to one, which runs its
 * createAndFireEvent. startThread reuses the last returned worker or starts a new one and waits
 * for it to signal readiness, then passes the bean with giveWork. The worker calls returnThread
 * when done.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.Vector;

// @(#) com/ibm/telephony/beans/directtalk/DTBeanThreadPool.java, Beans, Park, updtIY51179 SID=1.2 modified 01/03/26 13:22:02 extracted 04/01/14 20:03:30
public class DTBeanThreadPool {

    public final static String copyright =
    "Licensed Materials - Property of Acme Telephony " +
    "5648-A79 " +
    "(C) Copyright Acme Telephony 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Telephony.";

  public final static String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/DTBeanThreadPool.java, Beans, Park, updtIY51179 SID=1.2 modified 01/03/26 13:22:02 extracted 04/01/14 20:03:30";

  private static Vector threads = new Vector();
  /**
   * Set by a new worker's run before it notifies itself; reset here after the wait so the next new
   * worker starts from false.
   */
  protected static boolean threadRunning = false;

  public static void startThread(DirectTalk directTalk) {

    DTBeanThread bt = null;

    synchronized (threads) {

      if (threads.isEmpty()) {
        bt = new DTBeanThread();

        bt.start();

        // wait until the thread is up and running
        synchronized (bt) {
          // Looping on the flag covers a notify that fires before wait is entered.
          while (!threadRunning)
            try {
              bt.wait();
            } catch (InterruptedException e) {}
          threadRunning = false;
        }

      } /* end of if */
      else {
        bt = (DTBeanThread)threads.lastElement();
        threads.removeElement(bt);
      } /* end of else */

    } /* end of synchronized */

    // Called after the pool lock is released.
    bt.giveWork(directTalk);

  } /* end of startThread */

  public static void returnThread(DTBeanThread thread)
  {
    synchronized (threads) {
      threads.addElement(thread);
    }
  }

}
