package com.ibm.telephony.beans.media;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

/**
 * A MessageDialog is a small modal dialog window that serves the purpose of displaying a brief message.
 */

public class MessageDialog extends Dialog implements ActionListener {

    public final static String sccsid = "@(#) com/ibm/telephony/beans/media/MessageDialog.java, MediaBeans, Park, Park_L030305 SID=1.2 modified 98/06/19 15:01:10 extracted 03/03/11 20:34:42";
    public final static String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static String resourceBaseName = "com.ibm.telephony.beans.media.CustomEditors";
    protected static ResourceBundle bundle = null;

    static {
        // There is no catch, so a missing bundle makes class initialization fail.
        bundle = ResourceBundle.getBundle(resourceBaseName);
    }

    /**
     * Create a MessageDialog and display it.
     * Automatically make it visible. Set the title and message.
     * The message may contain newlines and will be displayed in several lines.
     * @param parent the parent frame of this element
     * @param title the frame title
     * @param msg the message to display
     */
    public MessageDialog(Frame parent, String title, String msg) {
        this(parent, title, msg, false);
    }

    /**
     * Create a MessageDialog and display it.
     * Automatically make it visible. Set the title and message.
     * The message may contain newlines and will be displayed in several lines.
     * @param parent the parent frame of this element
     * @param title the frame title
     * @param msg the message to display
     * @param leftAligned true if the text is to be left-aligned, false otherwise.
     */
     public MessageDialog (Frame parent, String title, String msg,
		      boolean leftAligned) {
	  // The dialog is modal, so show() at the end blocks and the constructor does not return until
	  // the dialog is dismissed.
	  super (parent, title, true);

	  // Add a window listener, so we know when the window is closed.
	  addWindowListener (new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		     dispose ();
		}
	  });

	  // Layout
	  GridBagLayout gb = new GridBagLayout();
	  setLayout (gb);
	  GridBagConstraints c = new GridBagConstraints ();
	  c.gridwidth = GridBagConstraints.REMAINDER;
	  if (leftAligned) {
	       c.anchor = GridBagConstraints.WEST;
	  }

	  // Add an empty line at the top
	  int inset_x = 400, inset_y = 5;

	  String s = msg;

	  // msg must not be null. An empty msg adds no labels, and a trailing newline adds no empty
	  // line. Consecutive newlines do produce empty labels.
	  while (s.length() > 0) {
		// Look for a newline
		int index = s.indexOf ('\n');
		String line;
		if (index >= 0) {
		     line = s.substring (0, index);
		     s = s.substring (index + 1);
		} else {
		     line = s;
		     s = "";
		}

		// Add on a line
		Label label = new Label (line);
		gb.setConstraints (label, c);
		add (label);
		inset_y += 20;
	  }

	  // The button is centred even when the text is left-aligned.
	  c.anchor = GridBagConstraints.CENTER;

	  // Dismiss button
	  Button b = new Button (bundle.getString(
				  "MessageDialog.continue.button.label"));
	  b.addActionListener (this);
	  gb.setConstraints (b, c);
	  add (b);
	  inset_y += 25;

	  // Add an empty line at the bottom
	  inset_y += 35;

	  // Resize the frame appropriately

	  setBounds (parent.getLocation().x + 30, parent.getLocation().y + 100,
			inset_x, inset_y + 5);

	  show ();

    }

  // An action performed on this frame is to dismiss it.
  public void actionPerformed (ActionEvent e) {
	dispose ();
  }
}
