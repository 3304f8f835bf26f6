package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.AgentSkills;

/**
 * Modeless dialog that lists skills. OK applies the selected skills to the action and then closes.
 * Cancel and the close box only dispose the dialog.
 */
public class AgentSkillsDialog extends java.awt.Dialog implements java.awt.event.ActionListener, java.awt.event.WindowListener {
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  private ActionBase cpa = null;
  private java.awt.Button ivjButton1 = null;
  private java.awt.Button ivjButton2 = null;
  private java.awt.List ivjList1 = null;
  /**
   * Transient, so this field is not written when the dialog is serialized.
   */
  protected transient java.beans.PropertyChangeSupport propertyChange = new java.beans.PropertyChangeSupport(this);
  /**
   * May be null; every lookup on it is guarded and keeps the default label.
   */
  private java.util.ResourceBundle ivjNLS = null;

public AgentSkillsDialog(java.awt.Frame owner, String title, java.util.ResourceBundle nls) {
 super(owner, title);
 ivjNLS = nls;
	initialize();
}
/**
 * Invoked when an action occurs.
 */
public void actionPerformed(java.awt.event.ActionEvent e) 
{
	// OK runs conn2 and then conn3, so the selection is applied before the dialog is disposed.
	if (e.getSource() == getButton2()) 
		conn1(e);
	if (e.getSource() == getButton1()) 
		conn2(e);
	if (e.getSource() == getButton1()) 
		conn3(e);
}
public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	propertyChange.addPropertyChangeListener(listener);
}
private void conn0(java.awt.event.WindowEvent arg1) {
	try {
		dispose();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn1(java.awt.event.ActionEvent theEvent) {
	try {
		dispose(); 
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * A failure while setting skills, such as cpa being null or not an AgentSkills, is swallowed. The
 * dialog still closes through conn3.
 */
private void conn2(java.awt.event.ActionEvent theEvent) {
	try {
		
		setCurSelectedSkills();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn3(java.awt.event.ActionEvent arg1) {
	try {
		dispose(); 
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Support for firing <code>PropertyChangeEvents</code>.
 * @param propertyName java.lang.String
 * @param oldValue java.lang.Object
 * @param newValue java.lang.Object
 */
public void firePropertyChange(java.lang.String propertyName, java.lang.Object oldValue, java.lang.Object newValue) {
	// The Dialog constructor already fires changes, before this class sets its fields.
	if (propertyChange != null)
		propertyChange.firePropertyChange(propertyName, oldValue, newValue);
}
/**
 * Gets the button1 property (java.awt.Button) value.
 * @return The button1 property value.
 */
private java.awt.Button getButton1() {
	// Created on first call and reused, so listeners and bounds are set once.
	if (ivjButton1 == null) {
		try {
			ivjButton1 = new java.awt.Button();
			ivjButton1.setName("Button1");
			// Absolute bounds take effect because the dialog uses a null layout.
			ivjButton1.setBounds(28, 207, 78, 30);
			ivjButton1.setLabel("OK");
			try {
			  // The "OK" label stays if the bundle is null or lacks the key.
			  ivjButton1.setLabel(ivjNLS.getString("OKButtonText"));
			} catch(Exception e) {

			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton1;
}
/**
 * Gets the button2 property (java.awt.Button) value.
 * @return The button2 property value.
 */
private java.awt.Button getButton2() {
	if (ivjButton2 == null) {
		try {
			ivjButton2 = new java.awt.Button();
			ivjButton2.setName("Button2");
			ivjButton2.setBounds(167, 205, 87, 32);
			ivjButton2.setLabel("Cancel");
			try {
			  // The "Cancel" label stays if the bundle is null or lacks the key.
			  ivjButton2.setLabel(ivjNLS.getString("CancelButtonText"));
			} catch(Exception e) {
			  
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton2;
}
/**
 * Return the List property value.
 * @return java.awt.List
 */
public java.awt.List getList1() {
	// Public so the button can fill and preselect entries before showing the dialog.
	if (ivjList1 == null) {
	  try {
	    ivjList1 = new java.awt.List();
	    ivjList1.setName("List1");
	    ivjList1.setBounds(27, 35, 227, 149);
	  } catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
    }
  }
  return ivjList1;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */

private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() {
	// The dialog handles its own window and button events.
	this.addWindowListener(this);
	getButton2().addActionListener(this);
	getButton1().addActionListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	setName("AgentSkillsDialog");
  setName("AgentSkillsDialog");
  // With no layout manager, each child's setBounds decides placement. A size of 280x253 holds the
  // list (x 27 to 254) and the buttons (y up to 237).
  setLayout(null);
  setSize(280, 253);
  // With a null layout, the name passed as a constraint has no effect on placement.
  this.add(getList1(), getList1().getName());
  this.add(getButton1(), getButton1().getName());
  this.add(getButton2(), getButton2().getName());
  initConnections();
 }
public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	propertyChange.removePropertyChangeListener(listener);
}
/**
 * Set the agent skills object to work with.
 * @param theCpa the agent skills to be used for determining what skills to set up.
 */
public void setAgentSkills(ActionBase theCpa)
{
	// Must receive an AgentSkills before OK is pressed, because setCurSelectedSkills casts it.
	cpa = theCpa;
}


public void setCurSelectedSkills()
{
  // With nothing selected, an empty array is passed, not null.
  String[] skillsUsed = this.getList1().getSelectedItems();
  ((AgentSkills)cpa).setSkillSetToUse(skillsUsed);
  ((AgentSkills)cpa).action();
}
/**
 * Invoked when a window has been activated.
 */
public void windowActivated(java.awt.event.WindowEvent e) {}
/**
 * Invoked when a window has been closed.
 */
public void windowClosed(java.awt.event.WindowEvent e) {}
/**
 * Invoked when the user attempts to close the window
 * from the window's system menu.  If the program does not
 * explicitly hide or dispose the window while processing
 * this event, the window close operation will be cancelled.
 */
public void windowClosing(java.awt.event.WindowEvent arg1)
{
	// Disposing here is what makes the close box work; otherwise the close request is ignored.
	if (arg1.getSource() == this) 
		conn0(arg1);
}
/**
 * Invoked when a window has been deactivated.
 */
public void windowDeactivated(java.awt.event.WindowEvent e) {}
/**
 * Invoked when a window has been deiconified.
 */
public void windowDeiconified(java.awt.event.WindowEvent e) {}
/**
 * Invoked when a window has been iconified.
 */
public void windowIconified(java.awt.event.WindowEvent e) {}
/**
 * Invoked when a window has been opened.
 */
public void windowOpened(java.awt.event.WindowEvent e) {}
}
