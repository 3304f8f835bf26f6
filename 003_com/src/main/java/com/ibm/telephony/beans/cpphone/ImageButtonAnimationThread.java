package com.ibm.telephony.beans.cpphone;

/**
 * Drives an ImageButton's frame changes at a fixed delay of at least 100 ms.
 */
public class ImageButtonAnimationThread extends java.lang.Thread
{
  public static final java.lang.String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";
  private ImageButton ib_ = null;
  private int delay_ = 0;
  private boolean animateFlag = true;

  public ImageButtonAnimationThread(ImageButton theButton, int milli)
  {
    ib_ = theButton;

    // Delays below 100 ms are raised to 100.
    if (milli < 100)
    {
      milli = 100;
    }

    delay_ = milli;
  }

  public void run()
  {
    while(true)
    {
      if (animateFlag == false)
      {
        // While stopped, the thread waits; startAnimation sets the flag and notifies under the
        // same lock, so a start just after the check above is not lost.
        synchronized (this)
        {
          try
          {
            if (animateFlag == false)
            {
              wait();
            }
          }
          catch (java.lang.InterruptedException e) {}
        }
        continue;
      }

      ib_.changeFrame();

      try { sleep(delay_); } catch (java.lang.Exception e) {}
    }
  }

  public synchronized void startAnimation(int milli)
  {
    if (milli < 100)
    {
      milli = 100;
    }

    delay_ = milli;

    if (animateFlag == false)
    {
      animateFlag = true;
      notify();
    }
  }

  public void stopAnimation()
  {
    animateFlag = false;
  }
}
