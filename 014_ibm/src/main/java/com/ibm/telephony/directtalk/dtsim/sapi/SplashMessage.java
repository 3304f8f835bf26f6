package com.ibm.telephony.directtalk.dtsim.sapi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Class used to display a splash screen message during potentially lengthy processing,
 * such as when SAPI engines are being started.
 * The message is removed by calling its dispose method.
 */
public class SplashMessage extends JWindow
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/SplashMessage.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:10 extracted 04/01/14 20:10:24";
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
  /**
   * A label in which to display the message
   */ 
   protected JLabel label;
   
  /**
   * Records whether the splash message has been shown.  The constructor waits
   * on the SplashMessage until this flag is set.
   */
   protected boolean done = false;
   
   /** Creates a new instance of SplashMessage */
   public SplashMessage(String message)
   {
     
      // Create a label containing the message, centred to allow for arbitrary length
      label = new JLabel(message, SwingConstants.CENTER);

      // Display the label on a window within the displayable area of the screen
      JPanel messageWindow = new JPanel();
      setContentPane(messageWindow);
      messageWindow.add(label);
      
      messageWindow.setBorder( BorderFactory.createLineBorder(Color.red, 4 ));
      // pack must run before getSize, which stays zero until the window has been laid out.
      pack();
      
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension labelSize = this.getSize();
      // Centres the window: a 200x50 window on a 1024x768 screen is placed at (412, 359).
      this.setLocation((screenSize.width - labelSize.width) / 2,  (screenSize.height - labelSize.height) / 2);
      
     
     // Display the message box on a separate thread and wait until it has been
     // shown before returning
     new Thread(new Runnable()
     {
         public void run()
         {
            setVisible(true);
            toFront();
            
            // Signal the constructing thread that the window has been shown
            synchronized(SplashMessage.this)
            {
                done = true;
                SplashMessage.this.notifyAll();
            }
         }}).start();
         
      synchronized (SplashMessage.this)
      {
        // Looping on done guards against spurious wakeups, and interrupts are swallowed. The
        // constructor therefore returns only after setVisible has run.
        while (! done)
        {
          try
          {
            SplashMessage.this.wait();
          }
          catch (InterruptedException e)
          {
          }
        }
      }      
  
      return;
   }

}
