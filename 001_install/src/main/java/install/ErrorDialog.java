/*
 * Shows an error message in a modal dialog that cannot be resized, with a multi-line label on top
 * and a centred OK button below. A single GridBagConstraints object is reused and adjusted for
 * each component. Pressing OK or closing the window only hides the dialog, which ends the modal
 * wait without disposing of it.
 */
package install;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ErrorDialog extends Dialog implements WindowListener, ActionListener
{


	public static final String sccsid = "@(#) dtsim/install/ErrorDialog.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:26 extracted 04/01/14 20:10:33";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private MTLineLabel messageLabel;
	private Button ok;

	/**
	 * Constructor of the ErrorDialog class
	 * 
	 * @param  parent  The parent Frame
	 * @param  title   Title of the error Dialog
	 * @param  msg     String containing error message
	 */
	public ErrorDialog(Frame parent, String title, String msg)
	{
		// The true argument makes the dialog modal, so showing it blocks the caller until it is
		// hidden.
		super(parent, title, true);

		setResizable(false);	

		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout	   gbl = new GridBagLayout();

		Insets top = new Insets(20,20,0,20);

		setLayout(gbl);

		gbc.weightx =  1.0;
		gbc.insets = top;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// A RELATIVE height puts the label in the next-to-last row, which leaves the last row for
		// the button with its REMAINDER height.
		gbc.gridheight = GridBagConstraints.RELATIVE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;

		// Create the message label
		messageLabel = new MTLineLabel(msg);

		// Add it to the layout
		gbl.setConstraints(messageLabel, gbc);
		add(messageLabel);

		// Create the OK button
		ok = new Button("OK");

		gbc.weighty = 0.0;
		// Horizontal padding widens the button beyond its minimum size, and fill NONE keeps it
		// from stretching across the row.
		gbc.ipadx = 50;
		gbc.ipady = 0;
		gbc.insets = new Insets(20,20,20,20);
		gbc.gridheight = GridBagConstraints.REMAINDER;

		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;

		gbl.setConstraints(ok, gbc);
		add(ok);

		// Add plumbing
		ok.addActionListener(this);
		addWindowListener(this);

		pack();
	}

	public void actionPerformed(ActionEvent ae)
	{
		// User has pressed the OK button
		setVisible(false);
	}

	/**
	 * The remaining WindowListener methods are required by the interface and do nothing.
	 */
	public void windowActivated(WindowEvent we)
	{
	}

	public void windowClosed(WindowEvent we)
	{
	}

	public void windowClosing(WindowEvent we)
	{
		setVisible(false);
	}

	public void windowDeactivated(WindowEvent we)
	{
	}

	public void windowDeiconified(WindowEvent we)
	{
	}

	public void windowIconified(WindowEvent we)
	{
	}

	public void windowOpened(WindowEvent we)
	{
	}
}
