package com.ibm.telephony.beans.directtalk.apeditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel showing the IP hostname, node name and RMI port number of a voice response node.
 */
public class APVRNodePanel extends JPanel implements KeyListener {
	public static final String sccsid =
		"@(#) com/ibm/telephony/beans/directtalk/apeditor/APVRNodePanel.java, Beans, Park, updtIY51179 SID=1.4 modified 00/11/27 17:07:47 extracted 04/01/14 20:03:26";
	public static final String copyright =
		"Licensed Materials - Property of IBM"
			+ " 5648-A79"
			+ " (C) Copyright IBM Corp."
			+ " 1998, 2001"
			+ " All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or"
			+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private JTextField ivjIPField = null;
	private JLabel ivjIPLabel = null;
	private JTextField ivjNodeField = null;
	private JLabel ivjNodeLabel = null;
	private JTextField ivjPortField = null;
	private JLabel ivjPortLabel = null;
	/**
	 * Second listener list, separate from the one JComponent keeps. keyReleased fires the
	 * ipAddress, nodeName and rmiPortNumber events only through this list.
	 */
	private transient PropertyChangeSupport apvrnpPropertyChange = new PropertyChangeSupport(this);
	/**
	 * Static, so every panel shares one bundle and the last one passed to a constructor wins. The
	 * no-argument constructor keeps whatever an earlier call set. If that is null, each label's
	 * getString throws, the exception is printed and the label is left without text.
	 */
	private static ResourceBundle resApplicationPropertiesResources;

	// State variables
	private String ipAddress = "";
	private String nodeName = "";
	/**
	 * Only the no-argument constructor keeps this value; the other constructor replaces it.
	 */
	private String rmiPortNumber = "26924"; // Default RMI port number
public APVRNodePanel() {
	super();
	initialize();
}
public APVRNodePanel(String ipAddress,
					String nodeName,
					String rmiPortNumber,
					ResourceBundle resApplicationPropertiesResources) {
	super();
	this.ipAddress = ipAddress;
	this.nodeName = nodeName;
	this.rmiPortNumber = rmiPortNumber;
	this.resApplicationPropertiesResources = resApplicationPropertiesResources;
	initialize();
}
/**
 * Registers with both lists (only JComponent's while the superclass constructor runs), so a
 * listener gets this panel's field events and JComponent's own property events.
 * removePropertyChangeListener must stay symmetrical with this.
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener l)
{
	if (apvrnpPropertyChange != null)
		apvrnpPropertyChange.addPropertyChangeListener(l);
	super.addPropertyChangeListener(l);
}
/**
 * Return the IPField property value.
 * @return JTextField
 */
private JTextField getIPField() {
  if (ivjIPField == null) {
    try {
      ivjIPField = new JTextField();
      // Fields start enabled but read-only; only setEnabled(true) makes them editable.
      ivjIPField.setEnabled(true);
      ivjIPField.setEditable(false);
      ivjIPField.setText(ipAddress);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjIPField;
}
/**
 * Return the IPLabel property value.
 * @return JLabel
 */
private JLabel getIPLabel() {
  if (ivjIPLabel == null) {
    try {
      ivjIPLabel = new JLabel();
      ivjIPLabel.setText(resApplicationPropertiesResources.getString("IP_hostname"));
      // Labels start disabled and are enabled only by setEnabled(true).
      ivjIPLabel.setEnabled(false);
      ivjIPLabel.setForeground(Color.black);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjIPLabel;
}
/**
 * Return the NodeField property value.
 * @return JTextField
 */
private JTextField getNodeField() {
  if (ivjNodeField == null) {
    try {
      ivjNodeField = new JTextField();
      ivjNodeField.setEnabled(true);
      ivjNodeField.setEditable(false);
      ivjNodeField.setText(nodeName);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNodeField;
}
/**
 * Return the NodeLabel property value.
 * @return JLabel
 */
private JLabel getNodeLabel() {
  if (ivjNodeLabel == null) {
    try {
      ivjNodeLabel = new JLabel();
      ivjNodeLabel.setText(resApplicationPropertiesResources.getString("Node_name"));
      ivjNodeLabel.setEnabled(false);
      ivjNodeLabel.setForeground(Color.black);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNodeLabel;
}
/**
 * Return the PortField property value.
 * @return JTextField
 */
private JTextField getPortField() {
  if (ivjPortField == null) {
    try {
      ivjPortField = new JTextField();
      ivjPortField.setEnabled(true);
      ivjPortField.setEditable(false);
      ivjPortField.setText(rmiPortNumber);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjPortField;
}
/**
 * Return the PortLabel property value.
 * @return JLabel
 */
private JLabel getPortLabel() {
  if (ivjPortLabel == null) {
    try {
      ivjPortLabel = new JLabel();
      ivjPortLabel.setText(resApplicationPropertiesResources.getString("RMI_Port_Number"));
      ivjPortLabel.setEnabled(false);
      ivjPortLabel.setForeground(Color.black);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjPortLabel;
}
/**
 * Prints an exception thrown while building the panel to stdout.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Lays out three rows: labels in column 0, and fields in column 1 spanning to the end of the row.
 */
private void initialize() {
	// Set panel characteristics
	this.setLayout(new GridBagLayout());
	GridBagConstraints constraints = new GridBagConstraints();

	// Set up insets
	Insets insets = new Insets(10,10,10,0); // Top, left, bottom, right
	// The same Insets object stays in the constraints. add copies the constraints, so later
	// changes to insets affect only components added afterwards.
	constraints.insets = insets;
	constraints.anchor = GridBagConstraints.WEST;

	// IP section
	this.add(getIPLabel(), constraints);
	// The field column gets a 10 pixel right margin; the label column gets none.
	insets.right = 10;
	constraints.gridx = 1; constraints.gridwidth = GridBagConstraints.REMAINDER; constraints.fill = GridBagConstraints.HORIZONTAL;
	// Widens a field to at least 250 pixels but never narrows it. For example, an empty field with
	// a smaller preferred width becomes 250 wide and keeps its own preferred height.
	if (getIPField().getPreferredSize().width < 250) ivjIPField.setPreferredSize(
		new Dimension(250, ivjIPField.getPreferredSize().height));
	this.add(ivjIPField, constraints);

	// Node name section
	insets.right = 0; insets.top = 0;
	// Moves to the next row and undoes the REMAINDER span; fill stays HORIZONTAL from the previous
	// field.
	constraints.gridx = 0; constraints.gridy = 1; constraints.gridwidth = 1;
	this.add(getNodeLabel(), constraints);
	insets.right = 10; 
	constraints.gridx = 1; constraints.gridwidth = GridBagConstraints.REMAINDER; constraints.fill = GridBagConstraints.HORIZONTAL;
	if (getNodeField().getPreferredSize().width < 250) ivjNodeField.setPreferredSize(
		new Dimension(250, ivjNodeField.getPreferredSize().height));
	this.add(ivjNodeField, constraints);

	// Port number section
	insets.right = 0; 
	constraints.gridx = 0; constraints.gridy = 2; constraints.gridwidth = 1;
	this.add(getPortLabel(), constraints);
	insets.right = 10; 
	constraints.gridx = 1; constraints.gridwidth = GridBagConstraints.REMAINDER; constraints.fill = GridBagConstraints.HORIZONTAL;
	if (getPortField().getPreferredSize().width < 250) ivjPortField.setPreferredSize(
		new Dimension(250, ivjPortField.getPreferredSize().height));
	this.add(ivjPortField, constraints);
	// Listeners are attached only once every field exists, which the getters above ensure.
	ivjIPField.addKeyListener(this);
	ivjNodeField.addKeyListener(this);
	ivjPortField.addKeyListener(this);
}
public void keyPressed(KeyEvent e) {
	// In this method, do nothing, we are only interested in keyReleased
}
/**
 * Fires on every key release in a field, including keys that change nothing. The old value is
 * null, so PropertyChangeSupport delivers the event even when the text is unchanged.
 */
public void keyReleased(KeyEvent e) {
	// Report the edited field's current text to the listeners
	Object objectWithFocus = e.getSource();

	// Check for a change in the IP address etc.
	if (objectWithFocus == ivjIPField) {
		apvrnpPropertyChange.firePropertyChange("ipAddress", null, ivjIPField.getText());
	} else if (objectWithFocus == ivjNodeField) {
		apvrnpPropertyChange.firePropertyChange("nodeName", null, ivjNodeField.getText());
	} else if (objectWithFocus == ivjPortField) {
		apvrnpPropertyChange.firePropertyChange("rmiPortNumber", null, ivjPortField.getText());
	}
}
public void keyTyped(KeyEvent e) {
	// In this method, do nothing, we are only interested in keyReleased
}
public synchronized void removePropertyChangeListener(PropertyChangeListener l)
	{
	apvrnpPropertyChange.removePropertyChangeListener(l);
	super.removePropertyChangeListener(l);
}
/**
 * Does not call super, so the panel's own enabled state is untouched and the fields stay enabled
 * and focusable. Only editability and colour change. Must run after initialize has created the
 * components.
 */
public void setEnabled(boolean b) {
	// Enable/disable the form elements
	ivjIPLabel.setEnabled(b);
	ivjNodeLabel.setEnabled(b);
	ivjPortLabel.setEnabled(b);

	// Make the fields editable or not
	ivjIPField.setEditable(b);
	ivjNodeField.setEditable(b);
	ivjPortField.setEditable(b);

	// Shade any non-editable fields grey
	if (b) {
		ivjIPField.setForeground(Color.black);
		ivjNodeField.setForeground(Color.black);
		ivjPortField.setForeground(Color.black);
	} else {
		ivjIPField.setForeground(Color.gray);
		ivjNodeField.setForeground(Color.gray);
		ivjPortField.setForeground(Color.gray);
	}
}
}
