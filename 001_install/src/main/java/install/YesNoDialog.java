package install;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class YesNoDialog
  extends Dialog
  implements ActionListener
{
  public static final String sccsid = "@(#) dtsim/install/YesNoDialog.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:22 extracted 04/01/14 20:10:32";
  public static final String copyright =
		 "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  // Return the state of whichever button pressed.
  boolean yesState = false;

  Button yes = null;
  Button no = null;

  /*
   * Construct a YesNo that has either Yes or No, or both.
   *
   * @param parent The parent Frame
   * @param title  The Title for this dialog
   * @param message The Message to display
   * @param yes_msg The Yes Message, or null if none
   * @param no_msg The No Message, or null if none
   */

  public YesNoDialog(Frame parent, String title, String message,
                     String yes_msg, String no_msg)
  {
    // Create a modal dialog
    super(parent, title, true);

    setResizable(false);

    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gbl = new GridBagLayout();
    Insets in = new Insets(20, 20, 0, 20);

    setLayout(gbl);

    gbc.weightx = 1.0;                // all fields are full-possible horiz size
    gbc.insets = in;                  // small margins
    gbc.gridwidth = GridBagConstraints.REMAINDER;  // final one on the line
    gbc.gridheight = GridBagConstraints.RELATIVE;  // rest have to follow
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;

    // Build dialog message
    MTLineLabel label = new MTLineLabel(message);
    gbl.setConstraints(label, gbc);
    add(label);

    // Add yes and no buttons (optional)
    Container choice = new Panel();
    // One row with any number of columns and 10-pixel gaps, so the buttons get equal widths.
    choice.setLayout(new GridLayout(1, 0, 10, 0));

    gbc.weighty = 0.0;
    // The button panel's width is padded by 50 pixels.
    gbc.ipadx = 50;
    gbc.ipady = 0;
    gbc.insets = new Insets(20, 20, 20, 20);
    gbc.gridheight = GridBagConstraints.REMAINDER;
    // NONE keeps the buttons at their natural size, centred under the message.
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;

    gbl.setConstraints(choice, gbc);
    add(choice);

    // A null message omits that button. With both null, the dialog has no buttons.
    if (yes_msg != null)
    {
      yes = new Button(yes_msg);
      yes.setActionCommand("yes");
      yes.addActionListener(this);
      choice.add(yes);
    }

    if (no_msg != null)
    {
      no = new Button(no_msg);
      no.setActionCommand("no");
      no.addActionListener(this);
      choice.add(no);
    }
    
    pack();
  }

  public boolean getYesState()
  {
    return yesState;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    // When a button was omitted its field is null, which never equals an event source, so only the
    // shown buttons match.
    if (e.getSource() == yes)
      yesState = true;
    
    else if (e.getSource() == no)
      yesState = false;
    
    // Hiding the dialog ends the modal show, so the caller can then read getYesState().
    setVisible(false);
  }
}
