package com.ibm.telephony.directtalk;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageProducer;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Shows a phone GUI with a set of numeric buttons.
 * When these buttons are pressed the digits they represent are sent down the phone line.
 * A private singleton static hashtable holds the current line/phone relations.
 */
public class SimPhone extends JFrame implements ActionListener, LineListener, MouseListener 
{
  static public final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/SimPhone.java, DTSim, Park, updtIY51179 SID=1.6 modified 02/05/21 14:11:37 extracted 04/01/14 20:09:06";
  static public final String copyright = 
    "Licensed Materials - Property of IBM 5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " + 
    "restricted by GSA ADP Schedule Contract with IBM Corp.";


  boolean finalized = false;

  String phoneNumber;
  private static final String defaultPhoneNumber = "6941";   

  JPanel panel;
  JLabel statusBar, logot;
  JTextField lcdDisplay;
  JLabel phoneNumberLabel;
  private static final int lcdDisplayColumns = 20;
  Line line;
  boolean  speakerIsOn = false;

  SoundEffect s = null;
  private boolean ringing = false;
  private boolean dialTone = false;

  private static TraceListener tl1 = null; // trace listener for class

   // images
  private Gif onHook = new Gif("onhook.gif") {
    public void mouseClicked(MouseEvent e) {
      E("Icon mouseClicked");
      X("Icon mouseClicked");
    }

    public void mousePressed(MouseEvent e) {
      E("Icon mousePressed");
      X("Icon mousePressed");
    }

    public void mouseEntered(MouseEvent e) {
      E("Icon mouseEntered");
      X("Icon mouseEntered");
    }
  };
  private Gif offHook = new Gif("offhook.gif") {
    public void mouseClicked(MouseEvent e) {
      E("Icon mouseClicked");
      X("Icon mouseClicked");
    }

    public void mousePressed(MouseEvent e) {
      E("Icon mousePressed");
      X("Icon mousePressed");
    }

    public void mouseEntered(MouseEvent e) {
      E("Icon mouseEntered");
      X("Icon mouseEntered");
    }
  };
  private Gif ibmlogo = new Gif("ibmlogo.gif"); 

  private static Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
  private static Cursor moveCursor = new Cursor(Cursor.MOVE_CURSOR);
  static Cursor defaultCursor = Cursor.getDefaultCursor();

  private static Color phoneColor = Color.lightGray;

  private GridBagConstraints c = new GridBagConstraints();

  private int count = 0;

  JButton keys[];
 
  private static ResourceBundle b = null;

  static boolean useSoundEffect = false;

  // hashtable holding line/phone relations
  private static Hashtable lineToPhone = new Hashtable();

  private static Toolkit tk = Toolkit.getDefaultToolkit();
  private static Image icon = null;

  static {
    try {
      // If the bundle cannot be opened, the icon is not loaded either and sound stays off.
      b = ResourceBundle.getBundle("dtsim");
      // we've got the dtsim resource bundle
      try {
        // Sound is on only when SimPhoneSoundEffect parses as an integer above zero. A missing or
        // non-numeric value leaves it off.
        if (Integer.parseInt(b.getString("SimPhoneSoundEffect")) > 0) {
          useSoundEffect = true;
        }
      } catch (MissingResourceException mre) {
      } catch (NumberFormatException nfe) {
      }
      try {
        // Any failure loading the icon leaves it null, and the constructor then skips
        // setIconImage.
        icon =
          tk.createImage(
            ((ImageProducer)SimPhone.class.
            getResource("/com/ibm/telephony/beans/directtalk/Directtalk.gif").getContent()));
      } catch (Exception e) {
        icon = null;
      }
    } catch (Exception e) {
      // we couldn't open the resource bundle. Tough...
      e.printStackTrace();
    }
  }

  /**
   * Get the SimPhone associated with a Line
   * @param l A Line.
   */
  static public SimPhone getSimPhoneForLine(Line l) {
    // Returns null when no phone has registered this line.
    return (SimPhone)lineToPhone.get(l);

  } // getSimPhoneForLine

  /**
   * SimPhone.
   * Creates a SimPhone window.
   */
  public SimPhone(JFrame parent, String name, TraceListener tl) {
    super(name);
    setResizable( false );
    if (icon != null)
      setIconImage(icon);

    // The trace listener is static, so each new phone replaces it for every instance.
    tl1 = tl;

    E("ctor");

    phoneNumber = name;
    // The GUI must exist before the line is created and listened to, because line events write to
    // statusBar.
    initialiseGUI(phoneNumber);

    line = new SimLine(phoneNumber, tl);
    // Registered before listening, so getSimPhoneForLine finds this phone from the first line
    // event.
    lineToPhone.put(line, this);               // register with hashtable
    line.addLineListener(this);                // listen for events on line

    s = new SoundEffect();
    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = getSize();
    // Centre on screen. A 1024x768 screen and a 200x300 frame give (412, 234).
    setLocation( (screenSize.width - frameSize.width)/2,(screenSize.height - frameSize.height)/2);
    X("ctor");

  } // ctor


  private GridBagLayout gb;

  private void initialiseGUI(String phoneNumber) {
    gb = new GridBagLayout();
    panel = new JPanel();
    setBackground(phoneColor);
    panel.setLayout(gb);
    panel.setBorder(BorderFactory.createLineBorder(Color.white));
    panel.setBackground(phoneColor);


    // The frame shows a move cursor over the panel background. The keys and hook images set their
    // own hand cursor.
    panel.addMouseListener(
      new MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
          setCursor(moveCursor);
        }
        public void mouseExited(MouseEvent e) {
          setCursor(defaultCursor);
        }
      }
    );

    gb.setConstraints( ibmlogo, buildConstraints( 0, 0, 1, 1 ) );
    panel.add( ibmlogo );

    // logo
    logot = new JLabel("WebSphere Voice Response");
    logot.setBackground(phoneColor);
    logot.setForeground(Color.white);
    logot.setFont(new Font("serif", Font.PLAIN, 12));
    // A gridwidth of 0 is GridBagConstraints.RELATIVE, which makes the component next-to-last in
    // its row.
    gb.setConstraints( logot, buildConstraints( 1, 0, 0, 1 ) );
    panel.add( logot );

    // on-hook and off-hook images
    gb.setConstraints( onHook , buildConstraints( 0, 1, 1, 7 ) );
    gb.setConstraints( offHook , buildConstraints( 0, 1, 1, 7 ) );

    panel.add(onHook);
    onHook.addMouseListener(this);
    onHook.setCursor(handCursor);

    offHook.addMouseListener(this);
    offHook.setCursor(handCursor);

    // lcd display is a text field
    lcdDisplay = new JTextField(lcdDisplayColumns);
    Font f = lcdDisplay.getFont();
    lcdDisplay.setFont(new Font("monospaced", Font.PLAIN, f.getSize()));
    lcdDisplay.setBorder(BorderFactory.createLoweredBevelBorder());

    lcdDisplay.setEditable(false);
    // Disabled so the display takes no focus or typing. The disabled text colour keeps it
    // readable.
    lcdDisplay.setEnabled(false);
    lcdDisplay.setDisabledTextColor(Color.black);
    lcdDisplay.setBackground(Color.gray);
    gb.setConstraints( lcdDisplay , buildConstraints( 1, 1, 3, 1 ) );

    panel.add(lcdDisplay);

    // phone number label
    phoneNumberLabel = new JLabel(phoneNumber, javax.swing.SwingConstants.CENTER);
    phoneNumberLabel.setToolTipText("Phone number");
    phoneNumberLabel.setBackground(phoneColor);
    phoneNumberLabel.setForeground(Color.white);
    gb.setConstraints( phoneNumberLabel , buildConstraints( 1, 2, 3, 1 ) );
    panel.add(phoneNumberLabel);

    // For digits the index is the key value. Index 10 holds "*" and 11 holds "#".
    keys = new JButton[12];

    int x=1; int y=3;
    keys[1] = addButton("1", gb, buildConstraints( x++, y, 1, 1 ));
    keys[2] = addButton("2", gb, buildConstraints( x++, y, 1, 1 ));
    keys[3] = addButton("3", gb, buildConstraints( x, y, 1, 1 ));
    x = 1;
    y++;

    keys[4] = addButton("4", gb, buildConstraints( x++, y, 1, 1 ));
    keys[5] = addButton("5", gb, buildConstraints( x++, y, 1, 1 ));
    keys[6] = addButton("6", gb, buildConstraints( x, y, 1, 1 ));
    addLabel(" ", gb, buildConstraints( ++x, y, 1, 1 ));

    x = 1;
    y++;

    keys[7] = addButton("7", gb, buildConstraints( x++, y, 1, 1 ));
    keys[8] = addButton("8", gb, buildConstraints( x++, y, 1, 1 ));
    keys[9] = addButton("9", gb, buildConstraints( x, y, 1, 1 ));

    x = 1;
    y++;

    keys[10] = addButton("*", gb, buildConstraints( x++, y, 1, 1 ));
    keys[0] = addButton("0", gb, buildConstraints( x++, y, 1, 1 ));
    keys[11] = addButton("#", gb, buildConstraints( x, y, 1, 1 ));

    x = 1;
    y++;

    statusBar = addLabel("On hook", gb, buildConstraints( x++, y, 0, 1 ));

    setContentPane(panel);

      // catch keypad input, the enter key and the escape key
    panel.registerKeyboardAction(                                // toggle hook
      this,
      "ENTER",
      KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // hide the phone
      this,
      "ESC",
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 1
      this,
      "1",
      KeyStroke.getKeyStroke('1'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 2
      this,
      "2",
      KeyStroke.getKeyStroke('2'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 3
      this,
      "3",
      KeyStroke.getKeyStroke('3'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 4
      this,
      "4",
      KeyStroke.getKeyStroke('4'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 5
      this,
      "5",
      KeyStroke.getKeyStroke('5'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 6
      this,
      "6",
      KeyStroke.getKeyStroke('6'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 7
      this,
      "7",
      KeyStroke.getKeyStroke('7'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 8
      this,
      "8",
      KeyStroke.getKeyStroke('8'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 8
      this,
      "8",
      KeyStroke.getKeyStroke('8'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 9
      this,
      "9",
      KeyStroke.getKeyStroke('9'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig 0
      this,
      "0",
      KeyStroke.getKeyStroke('0'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig *
      this,
      "*",
      KeyStroke.getKeyStroke('*'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    panel.registerKeyboardAction(                                 // dig #
      this,
      "#",
      KeyStroke.getKeyStroke('#'),
      JComponent.WHEN_IN_FOCUSED_WINDOW);


    // close the line when the user presses the close button
    this.addWindowListener(new WindowAdapter() {
       // Closing the window hides it and closes its line. Escape only hides it.
       public void windowClosing(WindowEvent we) {
         setVisible(false);
         SimPhone.this.finalize();
       } // windowClosing
    });
  }

  /**
   * Every call fills and returns the same shared object c. GridBagLayout.setConstraints stores a
   * copy, so reusing it is fine, but fill, weightx and weighty are not reset here and carry over
   * from the last addButton, goOffHook or goOnHook call.
   */
  private GridBagConstraints buildConstraints( int x, int y,
               int width, int height ) {
    c.gridx = x;
    c.gridy = y;

    c.gridwidth = width;
    c.gridheight = height;
    c.insets = new Insets( 3, 3, 3, 3 );

    return c;
  }

  private JButton addButton(String key,
                     GridBagLayout gb, 
                     GridBagConstraints gbc) {
    JButton b = new JButton(key) {
      public void mouseClicked(MouseEvent e) {
        E("PushButton mouseClicked");
        X("PushButton mouseClicked");
      }

      public void mousePressed(MouseEvent e) {
        E("PushButton mousePressed");
        X("PushButton mousePressed");
      }

      public void mouseEntered(MouseEvent e) {
        E("PushButton mouseEntered");
        X("PushButton mouseEntered");
      }
    };

    b.setBackground(phoneColor);
    b.setForeground(Color.white);
    b.setCursor(handCursor);
    b.setFocusPainted(false);

    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;

    gb.setConstraints( b, gbc );
    panel.add(b);
    b.addActionListener(this);

    return b;

  }

  private JLabel addLabel(String key,
                     GridBagLayout gb, 
                     GridBagConstraints gbc) {
    JLabel b = new JLabel(key);

    gbc.fill = GridBagConstraints.BOTH;

    gb.setConstraints( b, gbc );
    panel.add(b);

    return b;
  }

  /**
   * actionPerformed
   * Method called when one of the keys on the key pad is pressed,
   * or when the enter or escape key is typed.
   * @param aEvt the event describing the key pressed
   */
  public void actionPerformed(ActionEvent aEvt) {
    String digStr = aEvt.getActionCommand();
    // A one-character command is a keypad digit from a button or a typed key. The longer commands
    // are ENTER and ESC.
    if(digStr.length() == 1) {
      char digit = digStr.charAt(0);

      if(speakerIsOn == false) {
        // Marking the tone as playing before going off hook stops gotDialTone from starting it if
        // that event arrives during goOffHook. stopDialTone below then clears the flag and calls
        // stopAsyncPlay.
        dialTone = true;
        goOffHook();
      }

      stopDialTone();

      // send the this digit down the line
      if(useSoundEffect) {
        s.playDTMF(digit);
      }
      addDigitToLCD(digit);

      line.dial(digit);
    } else if (digStr.equals("ENTER")) {
      if(speakerIsOn) {
        goOnHook();
      } else {
        goOffHook();
      }
    } else if (digStr.equals("ESC")) {
      setVisible(false);
    }
  } // actionPerformed

  // on-hook & off-hook gifs are click links
  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  /**
   * Only the hook images register this listener, so releasing the mouse on either toggles the
   * hook.
   */
  public void mouseReleased(MouseEvent e) {
    if(speakerIsOn) {
      goOnHook();
    } else {
      goOffHook();
    }
  }

  // go off hook
  private void goOffHook() {
    speakerIsOn = true;
    statusBar.setText("Off hook");
      
    line.offhook();

    // Removing a component also drops its GridBagLayout constraints, so they are set again below
    // before the other image is added. onHook and offHook share cell (0,1) spanning 7 rows, and
    // only one of them is in the panel at a time.
    panel.remove(onHook);

    // Reset the fill and weights that addButton left on c, so the hook image is not stretched.
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
      
    gb.setConstraints( offHook , buildConstraints( 0, 1, 1, 7 ) );

    panel.add(offHook);

    // Repack so the frame fits the swapped hook image.
    pack();

    panel.repaint();
  }

  // hung up here
  private void goOnHook() {

    speakerIsOn = false;
    statusBar.setText("On hook");

    lcdDisplay.setText("");    // and clear the lcd display

    stopDialTone();

    line.onhook();

    panel.remove(offHook);

    // Same reset as in goOffHook, for the on-hook image.
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.NONE;

    gb.setConstraints( onHook , buildConstraints( 0, 1, 1, 7 ) );

    panel.add(onHook);

    pack();

    panel.repaint();
  }

  // stop ringing
  private synchronized void stopPhoneRinging() {
    // Ringing stops only here, and this is called only from connected and disconnected. Going off
    // hook leaves it ringing.
    if (ringing == true) {
      ringing = false;
      if (useSoundEffect) {
        // Ringing and dial tone both call stopAsyncPlay on the same player s.
        s.stopAsyncPlay();
      }
    }
  }

  // stop tone
  private synchronized void stopDialTone() {
    if (dialTone == true) {
      dialTone = false;
      if (useSoundEffect) {
        s.stopAsyncPlay();
      }
    }
  }

  // start ringing
  private synchronized void ringPhone() {
    if (ringing == false) {
      ringing = true;
      if(useSoundEffect) {
        s.playRingIn();
      }
    }
  }

  // add a character to the lcd display, scrolling if necessary
  private void addDigitToLCD(char c) {
    String string = lcdDisplay.getText();
    // Keeps at most lcdDisplayColumns - 1 characters by dropping the oldest. With 19 shown,
    // "1234567890123456789" plus '0' becomes "2345678901234567890".
    if(string.length() >= lcdDisplayColumns - 1) {
      string = string.substring(1);
    }
    lcdDisplay.setText(string + c);
  }

  /**
   * disconnected
   * A line event to the SimPhone. This is sent when we learn that the other
   * end has disconnected.
   */ 
  public void disconnected(LineEvent event) {
    stopPhoneRinging();
    statusBar.setText("Far end hung up");
  }

  /**
   * connected
   * A line event to the SimPhone. This is sent when we learn that the other
   * end has accepted a call placed from this phone.
   */ 
  public void connected(LineEvent event) {
    stopPhoneRinging();
    statusBar.setText("Connected");
  }

  /**
   * busy
   * A line event to the SimPhone. This is sent when we learn that the other
   * end is busy.
   */ 
  public void busy(LineEvent event) {
    statusBar.setText("Number engaged");
  }

  /**
   * unobtainable
   * A line event to the SimPhone. This is sent when we learn that a number
   * we have called is unobtainable.
   */ 
  public void unobtainable(LineEvent event) {
    statusBar.setText("Number unobtainable");
  }

  /**
   * ringing
   * A line event to the SimPhone. This is sent to ring the user interface.
   */ 
  public void ringing(LineEvent event) {
    // An incoming call shows and raises the window even after Escape has hidden it. The ringing
    // flag keeps repeated events from restarting the sound.
    setVisible(true);
    toFront();

    ringPhone();
    statusBar.setText(
        event.getCallingNumber() +
          " calling " +
          event.getCalledNumber());
  }

  /**
   * remoteRinging
   * A line event to the SimPhone. This is sent to tell the user interface
   * that the number is ringing at the far end.
   */ 
  public void remoteRinging(LineEvent event) {
    statusBar.setText("Far end ringing");
  }

  /**
   * gotDialTone
   * A line event to the SimPhone. This is sent to tell the user interface
   * that dial tone is being sent to the phone.
   */ 
  public void gotDialTone(LineEvent event) {
    statusBar.setText("Got dial tone");
    // Synchronized with the stop and ring methods, so the flag test and the start of playback
    // happen together.
    synchronized(this) {         // serialise the sound generation
      if (dialTone == false) {
        if(useSoundEffect) {
          s.playDialTone();
        }
        dialTone = true;
      }
    }
  }


  /**
   * dtmfArrived
   * A line event to the SimPhone.
   */ 
  public void dtmfArrived(LineEvent event) {
  }

  /**
   * Opens phones 1234 and 6789, and closing either one ends the program. If the trace listener
   * cannot be created, tracing stays off.
   */
  public static void main(String args[]) {
    TraceListener tl = null;
    try {
      tl = TraceListener.create("x");
    } catch (Exception e) {}
    SimPhone simPhone1=new SimPhone(null, "1234", tl); 
    SimPhone simPhone2=new SimPhone(null, "6789", tl); 
    WindowAdapter l = new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        System.exit(0);
      }
    };

    if((Object) simPhone1 instanceof JInternalFrame) {
      JFrame container = new JFrame();
      container.getContentPane().add(new Gif("dtsimlgo.gif"));
      container.getLayeredPane().add(simPhone1);
      container.getLayeredPane().add(simPhone2);
      container.pack();
      Dimension containerSize = container.getSize();
      Dimension frameSize = simPhone1.getSize();
      simPhone1.setLocation( (containerSize.width - frameSize.width)/2,(containerSize.height - frameSize.height)/2);

      container.setVisible(true);
      container.addWindowListener(l);
    } else if(simPhone1 instanceof JFrame) {
      simPhone1.setVisible(true);
      simPhone2.setVisible(true); 
      simPhone1.addWindowListener(l);
      simPhone2.addWindowListener(l);
    }
  }


  // finalize by closing the telephone line
  synchronized public void finalize() {
    // A second close is avoided, because this runs from windowClosing and may run again from the
    // garbage collector.
    if (finalized == true) return;
    line.close();
    finalized = true;
  }

    
  // debugging methods
  private final void E(String methodName) {
    // Nothing is traced unless a listener is set and enabled. E and X trace at level 2, T at 3, e
    // and x at 4, and t at 5.
    if (tl1 != null) {
      if (tl1.enabled)
        TraceSupport.e(2, this, methodName, tl1);
    }
  }

  private final void X(String methodName) {
    if (tl1 != null) {
      if (tl1.enabled)
        TraceSupport.x(2, this, methodName, tl1);
    }
  }

  private final void T(String traceText) {
    if (tl1 != null) {
      if (tl1.enabled)
        TraceSupport.t(3, this, traceText, tl1);
    }
  }

  private final void e(String methodName) {
    if (tl1 != null) {
      if (tl1.enabled)
        TraceSupport.e(4, this, methodName, tl1);
    }
  }

  private final void x(String methodName) {
    if (tl1 != null) {
      if (tl1.enabled)
        TraceSupport.x(4, this, methodName, tl1);
    }
  }

  private final void t(String traceText) {
    if (tl1 != null) {
      if (tl1.enabled)
        TraceSupport.t(5, this, traceText, tl1);
    }
  }

} // cls SimPhone
