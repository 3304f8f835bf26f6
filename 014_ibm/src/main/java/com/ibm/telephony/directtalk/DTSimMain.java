/*
 * Builds the simulator's main desktop window. A static initializer reads the phone count and the
 * first phone number from the "dtsim" resource bundle. The constructor then creates that many
 * consecutively numbered SimPhones, a line monitor, a session monitor and a menu bar that shows
 * each of them or starts a shutdown. Both shutdown menu items and the window's close button go
 * through the one Shutdown instance. After the user confirms, Shutdown runs PlexManagerImpl as a
 * separate Java process and copies its output to this console.
 */
package com.ibm.telephony.directtalk;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class DTSimMain extends JFrame {

   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimMain.java, DTSim, Park, updtIY51179 SID=1.3 modified 02/05/13 10:21:44 extracted 04/01/14 20:09:17";
   public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with IBM Corp.";
   DTSimLineMonitor lineMonitor;
   DTSimSessionMonitor sessionMonitor;
   /**
    * A single runnable is shared by both shutdown paths, which set its quiesceShutdown flag just
    * before starting a thread on it.
    */
   Shutdown shutdown = new Shutdown ();
   TraceListener tl1;
   /**
    * Set once finalize has run, so later calls do nothing and the phones are finalized at most
    * once.
    */
   boolean finalized = false;

   /**
    * Static, so it is shared by all instances; the constructor fills index p with phone number
    * basePhoneNumber + p.
    */
   private static SimPhone[] phones;
   private static int maxPhones = 2; // The maximum number of SimPhones that should be created
   private static int basePhoneNumber = 5000; // The number of the first SimPhone that will be created
   private static ResourceBundle bundle = null;

   private static Toolkit toolkit = Toolkit.getDefaultToolkit ();

   static {

      try
      {
         // If no "dtsim" bundle exists, getBundle throws and the outer catch prints the trace. The
         // defaults stay in place and neither configuration message is printed.
         bundle = ResourceBundle.getBundle ("dtsim");

         String temp;
         try
         {
            // A missing key is ignored silently and a non-numeric value only prints a stack trace;
            // in both cases the default stays.
            temp = bundle.getString("MaxPhones");
            try
            {
               // The parsed value becomes the array size as is, and the constructor later reads
               // phones[0], so the count is expected to be at least one.
               maxPhones = Integer.parseInt(temp);
            } catch ( NumberFormatException e1 ) {
               e1.printStackTrace();
            }
         } catch ( MissingResourceException e1 )
         {
         }
         System.out.println("System configured for " + maxPhones + " SimPhones");

         try
         {
            temp = bundle.getString("BasePhoneNumber");
            try
            {
               basePhoneNumber = Integer.parseInt(temp);
            } catch ( NumberFormatException e1 ) {
               e1.printStackTrace();
            }
         } catch ( MissingResourceException e1 )
         {
         }
         System.out.println("SimPhone numbers start at " + basePhoneNumber);

      } catch ( Exception mre )
      {
         mre.printStackTrace();
      }
   }

   public DTSimMain (TraceListener trc) {
      super ("IBM WebSphere Voice Response Simulator");

		try
		{
			// If create rejects the name with IllegalArgumentException, the listener already
			// registered under that name is looked up instead; an unknown host exits the JVM.
			tl1 = TraceListener.create("DTSIM_GUI");
		} catch (IllegalArgumentException iae)
		{
			tl1 = TraceListener.getByName("DTSIM_GUI");
		} catch (UnknownHostException uhe)
		{
			uhe.printStackTrace();
			System.exit(1);
		} // end try/catch
		// Tracing is switched on only when the trace.option property is set. Integer.getInteger
		// falls back to level 2 when the value is not an integer, so -Dtrace.option=x gives level
		// 2.
		if (System.getProperty("trace.option")!=null)
		{
			tl1.setEnabled(true);
			Integer traceOption = Integer.getInteger("trace.option", 2);

			// Set the trace option...
			tl1.setTraceLevel(traceOption.intValue());
		}

       // A desktop pane as the layered pane lets phones that are internal frames be hosted inside
       // this window.
       setLayeredPane(new JDesktopPane());

      JMenuBar menu;
      JMenu submenu;
      JMenuItem item;
      setContentPane(getContentPane());

      // Create our SimPhones ...
      phones = new SimPhone[maxPhones];

      for (int p=0; p<maxPhones; p++)
      {
         // With the defaults of 2 phones and base 5000, the phones are numbered "5000" and "5001".
         phones[p] = new SimPhone (this, String.valueOf(basePhoneNumber + p), tl1);

         // Only phones that are internal frames are added here; any other phone stays a separate
         // window.
         if ((Object) phones[p] instanceof JInternalFrame)
            getRootPane().getLayeredPane().add (phones[p], JLayeredPane.DEFAULT_LAYER);
      }

      lineMonitor = new DTSimLineMonitor(tl1);
      lineMonitor.pack ();
      lineMonitor.setLocation (10, 10);
      sessionMonitor = new DTSimSessionMonitor ();
      sessionMonitor.pack ();
      // The session monitor sits just right of the line monitor, both at y 10; pack runs first so
      // the width is known.
      sessionMonitor.setLocation (lineMonitor.getSize().width + 10, 10);

      // Create the menu bar.
      menu = new JMenuBar();
      setJMenuBar (menu);

      submenu = new JMenu ("File");
      menu.add (submenu);
   
      item = new JMenuItem ("Quiesce shutdown");
      submenu.add (item);
      item.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e)
        {
           shutdown.quiesce ();
        } // end method - actionPerformed
      }); // end anonymous class definition

      item = new JMenuItem ("Immediate shutdown");
      submenu.add (item);
      item.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e)
        {
           shutdown.immediate ();
        } // end method - actionPerformed
      }); // end anonymous class definition

      submenu=new JMenu("View");
      menu.add(submenu);

      item = new JMenuItem ("Line monitor");
      submenu.add (item);
      item.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e)
        {
           lineMonitor.setVisible (true);
           lineMonitor.toFront ();
        } // end method - actionPerformed
      }); // end anonymous class definition

      item = new JMenuItem ("Session monitor");
      submenu.add (item);
      item.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e)
        {
           sessionMonitor.setVisible (true);
           sessionMonitor.toFront ();
        } // end method - actionPerformed
      }); // end anonymous class definition

      submenu.addSeparator ();

      for (int p=0; p<phones.length; p++)
      {
         item = new JMenuItem("SimPhone: "+phones[p].phoneNumber);
         // Each item carries its phone as a client property, so the listener finds the phone from
         // the event source.
         item.putClientProperty("SimPhone", phones[p]);
         submenu.add(item);
         item.addActionListener(new ActionListener() {
             public void actionPerformed (ActionEvent e)
             {
                 SimPhone sp = (SimPhone) ((JMenuItem) e.getSource()).getClientProperty("SimPhone");
                 sp.setVisible(true);
                 sp.toFront ();
             } // end method - actionPerformed
         }); // end anonymous class definition
      }

      try
      {
         // If the splash image fails to load, the exception is swallowed and the content pane is
         // left without it.
         Gif splashImage = new Gif("dtsimlgo.gif");
         Container newPane = getContentPane();
         GridBagLayout gbl = new GridBagLayout();
         GridBagConstraints gbc = new GridBagConstraints();
         newPane.setLayout(gbl);
         gbl.setConstraints(newPane, gbc);
         newPane.add(splashImage);
      } catch ( Exception imgx )
      {
         // Don't show the image...
      }

      // The close button does nothing by itself; the listener below turns it into a confirmed
      // quiesce, and answering No keeps the window open.
      setDefaultCloseOperation (JFrame.DO_NOTHING_ON_CLOSE);

      addWindowListener (new WindowAdapter() {

         public void windowClosing (WindowEvent event)
         {
            shutdown.quiesce ();
         } // end method - windowClosing
      }); // end anonymous class definition

      try {
        // Any failure here, including a missing resource, leaves the default icon.
        setIconImage(toolkit.createImage((ImageProducer) this.getClass().getResource("/com/ibm/telephony/beans/directtalk/Entryfield.gif").getContent()));
      }
      catch(Exception iconx) {}

      // For top-level phone frames, a background thread waits until this frame is visible before
      // it brings the first phone forward. This puts the phone in front of the main window.
      if (phones[0] instanceof JFrame) {
         // Make ourselves visible first -- then show the first Simphone...
         new Thread (new Runnable (){ public void run () {
            show1Phone();
         }}).start ();
      }
   }

   void show1Phone() {
     try {
       // Checks every 2 seconds; an interrupt ends the wait early and the phone is shown anyway.
       while (!isVisible())
         Thread.currentThread().sleep(2000);
     }
     catch(InterruptedException ie) {}

     if (phones[0] instanceof SimPhone) {
       phones[0].setVisible (true);
       phones[0].toFront ();
     }
   }

   public synchronized void finalize()
   {
      if (finalized)
         return;
      for (int i = 0; i < phones.length; i++)
      {
         phones[i].finalize();
      } // end for
      finalized = true;
   } // end method - finalize

   /**
    * Asks the user to confirm, then shuts the host down on a new thread so the event thread is not
    * blocked while the child process runs.
    */
   class Shutdown implements Runnable {
      boolean quiesceShutdown;

      public void quiesce ()
      {
         if (JOptionPane.showConfirmDialog(DTSimMain.this,
             "Proceed with quiesce shutdown?", "Quiesce shutdown",
             JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) ==
             JOptionPane.YES_OPTION)
         {
            quiesceShutdown=true;
            new Thread (this).start ();
         } // end if
      } // end method - quiesce

      public void immediate ()
      {
         if (JOptionPane.showConfirmDialog(DTSimMain.this,
             "Proceed with immediate shutdown?", "Immediate shutdown",
             JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) ==
             JOptionPane.YES_OPTION)
         {
            quiesceShutdown=false;
            new Thread (this).start ();
         } // end if
      } // end method - immediate

      public void run ()
      {
         // Kick off a plexmgr shutdown.
         Runtime runtime = Runtime.getRuntime ();
         // Quiesce maps to stopHost and immediate maps to terminateHost. The action is handed to
         // PlexManagerImpl together with this host's name.
         String action = quiesceShutdown ? "stopHost" : "terminateHost";

         try
         {
            // Starts a new JVM on the same class path as this one.
            Process process = runtime.exec(new String[] {
               "java", "-classpath",
               System.getProperty("java.class.path"),
               "com.ibm.telephony.directtalk.PlexManagerImpl",
               "-action", action,
               "-host", ApplicationManagerImpl.getHostName()
            });

            // Listen on the process' stdout.
            final InputStream is = process.getInputStream();
            // Stdout is drained on its own thread while this thread drains stderr, so neither pipe
            // can fill and stall the child.
            Thread t = new Thread(new Runnable() {
               public void run ()
               {
                  try
                  {
                     int c;

                     while ((c = is.read())!=-1)
                     {
                        System.out.write(c);
                     } // end while
                     is.close ();
                  } catch (IOException e)
                  {
                     e.printStackTrace();
                  }
               } // end method - run
            }); // end anonymous class definition
            t.start ();

            // Listen on the process' stderr.
            InputStream es = process.getErrorStream();
            try
            {
               int c;

               // Only after stderr ends does this thread join the stdout reader and then wait for
               // the process to exit.
               while ((c = es.read())!=-1)
               {
                  System.err.write(c);
               } // end while
               es.close ();

               // Wait for stdout to die as well, and wait for the process
               // to die.
               t.join ();
               process.waitFor ();
            } catch (IOException ioe)
            {
               ioe.printStackTrace();
               // If this close throws, the outer catch prints that exception.
               es.close ();
            } catch (InterruptedException ie)
            {
               // Never mind ...
            }
         } catch (IOException ioe)
         {
            ioe.printStackTrace();
         }
      }  
   }
}
