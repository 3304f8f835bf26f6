package install;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

// a splash dialog.
public class Splash
  extends Window
  implements Runnable
{
  public static final String sccsid = "@(#) dtsim/install/Splash.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:24 extracted 04/01/14 20:10:33";
  public static final String copyright =
		 "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private boolean readyToInstall = false;
  private long duration;

  public Splash(String image, long duration)
  {
    // Create the invisible Frame parent

    super(new Frame());

    this.duration = duration;

    try
    {
      // Install the image
      Gif gif = new Gif(image);
      add(gif, "Center");
      pack();

      Support.centreWindowOnScreen(this);

      // show the splash screen
      show();

      // Now wait until display the window
      new Thread(this).start();
    }

    catch (Throwable t)
    {
      // If the image or window setup fails, nobody would ever signal, so this skips the wait
      // instead of hanging.
      readyToInstall = true;
    }

    // The constructor blocks here until run() has shown the splash for the given duration. If
    // setup threw, it returns at once.
    synchronized(this)
    {
      // Wait in a loop so that an interrupt or a spurious wakeup cannot end the wait early.
      while (!readyToInstall)
      {
	try
	{
	  wait();
	}
	catch (InterruptedException e) {}
      }
    }
    
    ((Frame) getParent()).dispose();
  }

  public void paint(Graphics g)
  {
    super.paint(g);
    /* Draw border */
    Dimension d = getSize();
    g.drawLine(0, 0, 0, d.height);
    g.drawLine(0, 0, d.width, 0);
    // The far edges are drawn at width-1 and height-1 because pixel coordinates run from 0 to
    // size-1.
    g.drawLine(d.width - 1, d.height - 1, 0, d.height - 1);
    g.drawLine(d.width - 1, d.height - 1, d.width - 1, 0);
  }

  private void waitFor(long duration)
  {
    try
    {
      Thread.sleep(duration);
    }
    catch (InterruptedException e) { }
  }

  public void run()
  {
    // wait for Window to become visible
    while (!isVisible())
      waitFor(200);

    // Now wait for desired duration
    waitFor(duration);

    // Hide the window
    setVisible(false);
    dispose();
    
    // The flag is set and notify() called under the same lock as the wait, so the signal cannot
    // fall between the test and wait().
    synchronized(this)
    {
      // Now signal the install thread it is safe to install
      readyToInstall = true;
      notify();
    }
  }
}
