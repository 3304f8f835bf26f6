package com.ibm.telephony.directtalk.dtsim.smapi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class SplashMessage extends JWindow {
  // Sccsid Copyright
  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/SplashMessage.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:38 extracted 04/01/14 20:10:28";
  public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

  protected JLabel label;
  protected boolean done = false;

  /**
   * An instance of this class displays a simple message at the
   * center of the screen.  The constructor also waits for the
   * window to come up before returning.
   * @param s The message to display.
   */
  public SplashMessage(String s) {
    label = new JLabel(s, JLabel.CENTER);
    JPanel panel = new JPanel();
    setContentPane(panel);
    panel.add(label);
    panel.setBorder(BorderFactory.createLineBorder(Color.red, 4));
    // pack sizes the window before getSize reads it, so the centring below uses the real size.
    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension labelSize = getSize();
    // The window is centred on the screen: a 1024x768 screen and a 200x50 window give a top-left
    // corner of (412, 359).
    setLocation(	(screenSize.width  - labelSize.width)  / 2,
		(screenSize.height - labelSize.height) / 2);
    new Thread(
      new Runnable() {
	public void run() {
	  setVisible(true);
	  toFront();
	  // done is set under the same monitor the constructor waits on, so the notification cannot be
	  // missed.
	  synchronized(SplashMessage.this) {
	    done = true;
	    SplashMessage.this.notifyAll();
	  }
	}
      }
    ).start();
    // Blocks the constructor until the thread has shown the window. The loop rechecks done after
    // every wakeup, and an interrupt is ignored, so waiting simply resumes.
    synchronized(this) {
      while(!done) {
	try {
	  this.wait();
	} catch(InterruptedException ie) {}
      }
    }
  }
}
