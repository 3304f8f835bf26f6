package com.ibm.telephony.beans;

/** This class implements a timer, that is started by calling @startTimer() and
  * stopped by calling @stopTimer(). It makes use of threads.
  */
public class Timer extends Thread
{
  /** Java Beans-related maintenance */
  public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

  private boolean timerRunning = false;
  /**
   * Milliseconds between pops.
   */
  private int delay = 1000;
  private int id = 0;

  private transient java.util.Vector aTimerPoppedListener = null;

  /**
    * When the Timer-Thread is created, it's started. Then it's running as long
    * as the application is up. The Timer is activated with the @startTimer()-method,
    * where the delay is specified in milli seconds. If @startTimer() is called while
    * a timer is running, it will only be set to the new delay, not restarted.
    * The timer will be stoped by calling @stopTimer().
    */
  public Timer()
  {
    // The thread starts at construction and waits until startTimer is called.
    start();
  }

  /**
    * This method adds a @TimerPoppedListener to this Timer.
    */
  public void addTimerPoppedListener(com.ibm.telephony.beans.TimerPoppedListener l)
  {
    if(aTimerPoppedListener == null)
      aTimerPoppedListener = new java.util.Vector();

    // A listener is registered at most once.
    if(aTimerPoppedListener.contains(l) == false)
      aTimerPoppedListener.addElement(l);
  }
  
  /**
    * This method fires a @TimerPopped-event to all the registered @TimerPoppedListener.
    */
  protected void fireTimerPopped()
  {
    java.util.Vector l;

    synchronized (this)
    {
      if(aTimerPoppedListener == null)
        return;
      // Dispatch runs over a copy, so listeners added or removed during notification do not
      // disturb the loop.
      l = (java.util.Vector)aTimerPoppedListener.clone();
    }

    java.util.EventObject lee = new java.util.EventObject(this);

    for(java.util.Enumeration e = l.elements();e.hasMoreElements();)
    {
      TimerPoppedListener tml = (TimerPoppedListener)e.nextElement();
      tml.timerPopped(lee);
    }
  }

  /**
    * This method removes a @TimerPoppedListener of this Timer.
    */
  public void removeTimerPoppedListener(com.ibm.telephony.beans.TimerPoppedListener l)
  {
    if(aTimerPoppedListener != null)
      aTimerPoppedListener.removeElement(l);
  }

  public void run()
  {
    while(true)
    {
      // While stopped, the thread waits on this timer. startTimer sets the flag and notifies
      // under the same lock, so a start just after the check below is not lost; the loop then
      // rechecks the flag.
      if(timerRunning==false)
      {
        synchronized(this)
        {
          try
          {
            if(timerRunning==false)
              wait();
          }
          catch(InterruptedException e)
          {
          }
        }
        continue;
      }

      // An interrupted sleep still ends in a pop.
      try
      {
        sleep(delay);
      }
      catch(Exception lbve)
      {
      }
      fireTimerPopped();
    }

  }

  /**
    * This method starts the timer with the specified delay-time(in milli-seconds)
    */
  public synchronized void startTimer(int delay)
  {
    // Delays under 100 ms fall back to 1000 ms. For example, 50 gives 1000 and 250 stays 250.
    if(delay < 100)
      this.delay = 1000;
    else
      this.delay = delay;

    // A running timer only takes the new delay, which applies from its next sleep.
    if(timerRunning == false)
    {
    	timerRunning = true;

    	notify();
    }
  }

  /**
    * This method stopes a running timer. The timer could then be restarted by calling
    * @startTimer().
    */
  public void stopTimer()
  {
    // Takes effect at the next loop check, so a sleep already under way still ends in one more
    // pop.
    timerRunning = false;
  }
}
