/*
 * Provides a dialog with a destination field and an application-call-data field that edit a
 * CallPathDestinationButton and then fire its action. When the window opens, it takes its title
 * from the action button, copies the button's destination and call data into the fields, and
 * focuses and selects the destination text. The action button (or Enter) writes both fields back,
 * calls action(), reports dialogDismissed and disposes. Cancel only reports dialogDismissed and
 * disposes. The action button's enabled state follows availability events from the ActionBase
 * given to setActionBase, and every step swallows its own exceptions through the empty
 * handleException.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ActionAvailableListener;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

class DestinationDialog extends Dialog implements DestinationDialogInterface, ActionAvailableListener, java.awt.event.ActionListener, java.awt.event.WindowListener {
	public static final String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";
	/**
	 * Source of availability events; setActionBase registers this dialog as its listener and
	 * windowClosed unregisters it.
	 */
	private com.ibm.telephony.beans.ActionBase ivjActionBase = null;
	private Label ivjLabel2 = null;
	/**
	 * Holds the application call data, laid out beside Label2.
	 */
	private TextField ivjTextField1 = null;
	/**
	 * Holds the destination, laid out beside Label1 and focused when the window opens.
	 */
	private TextField ivjTextField11 = null;
	private com.ibm.telephony.beans.cpphone.KeyButton ivjActionButton = null;
	private com.ibm.telephony.beans.cpphone.KeyButton ivjButton2 = null;
	
	/**
	 * Button whose destination and call data the dialog reads and writes; if it is null, every
	 * step that uses it throws and the error is silently dropped.
	 */
	private com.ibm.telephony.beans.cpphone.CallPathDestinationButton ivjCallPathDestinationButton = null;
	private Label ivjLabel1 = null;
	/**
	 * Bundle for the label and Cancel texts; it is read only when those components are first
	 * created, so a later setNLS does not relabel them.
	 */
	private java.util.ResourceBundle ivjNLS = null;

	 /**
	  * Checked for null in firePropertyChange because the superclass constructor can fire before
	  * this initializer runs.
	  */
	 protected transient java.beans.PropertyChangeSupport propertyChange = new java.beans.PropertyChangeSupport(this);
/**
 * DestinationDialog constructor comment.
 * @param owner java.awt.Frame
 */
public DestinationDialog(Frame owner) {
	// The bundle stays null here, so each NLS lookup throws, is caught, and the built-in English
	// texts remain.
	super(owner);
	initialize();
}
/**
 * DestinationDialog constructor comment.
 * @param owner java.awt.Frame
 * @param nls java.util.ResourceBundle
 */
public DestinationDialog(Frame owner, java.util.ResourceBundle nls) {
	super(owner);
	// Must come before initialize, because initialize creates the labels and Cancel button, and
	// they look up the bundle only at creation.
	setNLS(nls); 
	initialize();
}
/**
 * Advanced-enabled and enabled both turn the action button on; disabled and permanent-disabled
 * turn it off; events from any other source are ignored.
 */
public void actionAdvancedEnabled(com.ibm.telephony.beans.ActionAvailableEvent actionAvailableEvent) {
	if (actionAvailableEvent.getSource() == getActionBase())
		connEtoCImpl8(actionAvailableEvent);
}
public void actionDisabled(com.ibm.telephony.beans.ActionAvailableEvent actionAvailableEvent) {
	if (actionAvailableEvent.getSource() == getActionBase())
		connEtoCImpl10(actionAvailableEvent);
}
public void actionEnabled(com.ibm.telephony.beans.ActionAvailableEvent actionAvailableEvent) {
	if (actionAvailableEvent.getSource() == getActionBase())
		connEtoCImpl9(actionAvailableEvent);
}
/**
 * For the action button the steps run in order: store destination, store call data, action(),
 * dialogDismissed, dispose. Both values are therefore in place before action() runs, and each
 * step's own try lets the rest run if one fails.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
    if (e.getSource() == getActionButton()) 
		connEtoCImpl1(e);
	if (e.getSource() == getActionButton()) 
		connEtoCImpl23(e);
	if (e.getSource() == getActionButton()) 
		connEtoCImpl5(e);
	if (e.getSource() == getActionButton()) 
		connEtoCImpl20(e);
    if (e.getSource() == getActionButton()) 
		connEtoCImpl6(e);
    // Cancel writes nothing back, so edits in the fields are discarded.
    if (e.getSource() == getButton2()) 
		connEtoCImpl21(e);
    if (e.getSource() == getButton2()) 
		connEtoCImpl7(e);

}
public void actionPermanentDisabled(com.ibm.telephony.beans.ActionAvailableEvent actionAvailableEvent) {
	if (actionAvailableEvent.getSource() == getActionBase())
		connEtoCImpl11(actionAvailableEvent);
}
public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	propertyChange.addPropertyChangeListener(listener);
}
private void connEtoCImpl0(java.awt.event.WindowEvent windowEvent) {
	try {

		// Closing from the window frame only disposes; dialogDismissed is reached afterwards
		// through windowClosed.
		dispose();
		

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl1(java.awt.event.ActionEvent actionEvent) {
	try {

		
		// The text is passed unchanged, empty string included, with no validation.
		getCallPathDestinationButton().setDestination(getTextField11().getText());

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl10(com.ibm.telephony.beans.ActionAvailableEvent actionAvailableEvent) {
	try {

		getActionButton().setEnabled(false);

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl11(com.ibm.telephony.beans.ActionAvailableEvent actionAvailableEvent) {
	try {

		getActionButton().setEnabled(false);

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl12(java.awt.event.WindowEvent windowEvent) {
	try {

		// The title mirrors the action button label, so setActionButtonLabel must be called before
		// the window opens to change it.
		setTitle(getActionButton().getLabel());

	} catch (java.lang.Throwable ivjExc) {

		handleException(ivjExc);
	}
}
private void connEtoCImpl14(java.awt.event.WindowEvent windowEvent) {
	try {

		getTextField11().requestFocus();
		
	} catch (java.lang.Throwable ivjExc) {

		handleException(ivjExc);
	}
}
private void connEtoCImpl15(java.awt.event.WindowEvent windowEvent) {
	try {

		getTextField1().setText(getCallPathDestinationButton().getApplicationCallData());

	} catch (java.lang.Throwable ivjExc) {

		handleException(ivjExc);
	}
}
private void connEtoCImpl17(java.awt.event.WindowEvent windowEvent) {
	try {

		getTextField11().setText(getCallPathDestinationButton().getDestination());

	} catch (java.lang.Throwable ivjExc) {

		handleException(ivjExc);
	}
}
private void connEtoCImpl19(java.awt.event.WindowEvent windowEvent) {
	try {

		// Runs after connEtoCImpl17 in windowOpened, so the selection covers the loaded
		// destination and typing replaces it.
		getTextField11().selectAll();

	} catch (java.lang.Throwable ivjExc) {

		handleException(ivjExc);
	}
}
private void connEtoCImpl20(java.awt.event.ActionEvent actionEvent) {
	try {

		getCallPathDestinationButton().dialogDismissed();
	   
	} 
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl21(java.awt.event.ActionEvent actionEvent) {
	try {

		getCallPathDestinationButton().dialogDismissed();
	
	} 
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl22(java.awt.event.WindowEvent windowEvent) {
	try {

		getCallPathDestinationButton().dialogDismissed();

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl23(java.awt.event.ActionEvent actionEvent) {
	try {

		
		getCallPathDestinationButton().setApplicationCallData(getTextField1().getText());

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl5(java.awt.event.ActionEvent actionEvent) {
	try {


		// Called only after connEtoCImpl1 and connEtoCImpl23 have stored both field values on the
		// button.
		getCallPathDestinationButton().action();
		

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl6(java.awt.event.ActionEvent actionEvent) {
	try {
		// dispose() leads to windowClosed, which removes the ActionBase listener and calls
		// dialogDismissed through connEtoCImpl22.
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl7(java.awt.event.ActionEvent actionEvent) {
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl8(com.ibm.telephony.beans.ActionAvailableEvent actionAvailableEvent) {
	try {

		getActionButton().setEnabled(true);

		
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoCImpl9(com.ibm.telephony.beans.ActionAvailableEvent actionAvailableEvent) {
	try {

		getActionButton().setEnabled(true);

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void firePropertyChange(java.lang.String propertyName, java.lang.Object oldValue, java.lang.Object newValue) {
	// The Dialog constructor already fires changes, before this class sets its fields.
	if (propertyChange != null)
		propertyChange.firePropertyChange(propertyName, oldValue, newValue);
}
/**
 * Gets the actionBase property (com.ibm.telephony.beans.ActionBase) value.
 * @return The actionBase property value.
 * @see #setActionBase
 */
public com.ibm.telephony.beans.ActionBase getActionBase() {
	return ivjActionBase;
}
/**
 * Return the ActionButton property value.
 * @return com.ibm.telephony.beans.cpphone.KeyButton
 */
private com.ibm.telephony.beans.cpphone.KeyButton getActionButton() {
	// Created on first call and reused afterwards; if construction throws, the field stays null
	// and the next call tries again.
	if (ivjActionButton == null) {
		try {
			ivjActionButton = new com.ibm.telephony.beans.cpphone.KeyButton();
			ivjActionButton.setName("ActionButton");
			// Absolute coordinates take effect because initialize sets a null layout.
			ivjActionButton.setBounds(58, 132, 125, 30);
			ivjActionButton.setLabel("Action");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjActionButton;
}
public String getActionButtonLabel() {
	return getActionButton().getLabel();

}
/**
 * Return the Button2 property value.
 * @return com.ibm.telephony.beans.cpphone.KeyButton
 */
private com.ibm.telephony.beans.cpphone.KeyButton getButton2() {
	if (ivjButton2 == null) {
		try {
			ivjButton2 = new com.ibm.telephony.beans.cpphone.KeyButton();
			ivjButton2.setName("Button2");
			ivjButton2.setBounds(241, 132, 125, 30);
			// The English default is set first so that a missing key or a null bundle, both caught
			// below, still leaves a usable label.
			ivjButton2.setLabel("Cancel");
			try {
				ivjButton2.setLabel(ivjNLS.getString("CancelButtonText"));
				}
			catch (java.lang.Exception e) {
				// suppress the exception
				}

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton2;
}
/**
 * Gets the callPathDestinationButton property (com.ibm.telephony.beans.cpphone.CallPathDestinationButton) value.
 * @return The callPathDestinationButton property value.
 * @see #setCallPathDestinationButton
 */
public com.ibm.telephony.beans.cpphone.CallPathDestinationButton getCallPathDestinationButton() {
	return ivjCallPathDestinationButton;
}
/**
 * Return the Label1 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new java.awt.Label();
			ivjLabel1.setName("Label1");
			ivjLabel1.setText("Destination:");
			ivjLabel1.setBounds(15, 26, 156, 29);
			try {
				// getString throws MissingResourceException for an absent key and
				// NullPointerException when no bundle was set; either way the default text stays.
				ivjLabel1.setText(ivjNLS.getString("DestinationLabelText"));
				}
			catch (java.lang.Exception e) {
				// suppress the exception
				}

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}
/**
 * Return the Label2 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new java.awt.Label();
			ivjLabel2.setName("Label2");
			ivjLabel2.setText("Application Call Data:");
			ivjLabel2.setBounds(15, 75, 156, 32);
			try {
				ivjLabel2.setText(ivjNLS.getString("CallDataLabelText"));
				}
			catch (java.lang.Exception e) {
				// suppress the exception
				}

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}
/**
 * Gets the nls property (java.util.ResourceBundle) value.
 * @return The nls property value.
 * @see #setNLS
 */
public java.util.ResourceBundle getNLS() {
	return ivjNLS;
}
/**
 * Gets the textField1 property (java.awt.TextField) value.
 * @return The textField1 property value.
 */
private java.awt.TextField getTextField1() {
	if (ivjTextField1 == null) {
		try {
			ivjTextField1 = new java.awt.TextField();
			ivjTextField1.setName("TextField1");
			ivjTextField1.setBounds(179, 76, 196, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField1;
}
/**
 * Gets the textField11 property (java.awt.TextField) value.
 * @return The textField11 property value.
 */
private java.awt.TextField getTextField11() {
	if (ivjTextField11 == null) {
		try {
			ivjTextField11 = new java.awt.TextField();
			ivjTextField11.setName("TextField11");
			ivjTextField11.setBounds(179, 26, 196, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField11;
}
/**
 * Exceptions are silently ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
private void initConnections() {
	// Called once, at the end of initialize, so both buttons exist; the same actionPerformed
	// serves both and tells them apart by event source.
	getActionButton().addActionListener(this);
	addWindowListener(this);
	getButton2().addActionListener(this);
}
/**
 * Initializes class members.
 */
private void initialize() {

	setName("DestinationDialog");

	setName("DestinationDialog");
	// A null layout makes the setBounds values of each child final, and 432 by 190 leaves room for
	// the buttons at y 132 to 162.
	setLayout(null);
	setSize(432, 190);
	add(getTextField11(), getTextField11().getName());
	add(getLabel1(), getLabel1().getName());
	add(getTextField1(), getTextField1().getName());
	add(getLabel2(), getLabel2().getName());
	add(getActionButton(), getActionButton().getName());
	add(getButton2(), getButton2().getName());
	initConnections();
}
/**
 * The Enter key triggers the action button.
 */
public boolean keyDown(Event evt, int key) {
	// Enter synthesizes an ActionEvent whose source is the action button, so it runs the same five
	// steps as a click; returning false leaves the event unconsumed.
	if (key==evt.ENTER) {
		actionPerformed(new ActionEvent(getActionButton(),0,""));
	}
    return false;
}
public void propertyChange(java.beans.PropertyChangeEvent event) {
}
public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	propertyChange.removePropertyChangeListener(listener);
}
/**
 * Sets the actionBase property (com.ibm.telephony.beans.ActionBase) value.
 * @param actionBase The new value for the property.
 * @see #getActionBase
 */
public void setActionBase(com.ibm.telephony.beans.ActionBase actionBase) {
	// Identity comparison, so setting the same base again neither re-registers nor fires. The old
	// base loses this listener before the new one gains it, so at most one base is followed at a
	// time.
	if (ivjActionBase != actionBase) {
		try {
			com.ibm.telephony.beans.ActionBase oldValue = getActionBase();
			if (ivjActionBase != null)
			{
				ivjActionBase.removeActionAvailableListener(this);
			}
			ivjActionBase = actionBase;
			if (ivjActionBase != null)
			{
				ivjActionBase.addActionAvailableListener(this);
			}
			// Fired after the field and listeners are switched, so listeners see the new base
			// already in effect.
			firePropertyChange("ActionBase", oldValue, actionBase);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void setActionButtonLabel(String label) {
	getActionButton().setLabel(label);
}
/**
 * Sets the callPathDestinationButton property (com.ibm.telephony.beans.cpphone.CallPathDestinationButton) value.
 * @param callPathDestinationButton The new value for the property.
 * @see #getCallPathDestinationButton
 */
public void setCallPathDestinationButton(com.ibm.telephony.beans.cpphone.CallPathDestinationButton callPathDestinationButton) {
	if (ivjCallPathDestinationButton != callPathDestinationButton) {
		try {
			com.ibm.telephony.beans.cpphone.CallPathDestinationButton oldValue = getCallPathDestinationButton();
			ivjCallPathDestinationButton = callPathDestinationButton;
			firePropertyChange("CallPathDestinationButton", oldValue, callPathDestinationButton);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Sets the nls property (java.util.ResourceBundle) value.
 * @param nls The new value for the property.
 * @see #getNLS
 */
public void setNLS(java.util.ResourceBundle nls) {
	// Changing the bundle after construction only updates the field and fires the event; existing
	// labels keep their text.
	if (ivjNLS != nls) {
		try {
			java.util.ResourceBundle oldValue = getNLS();
			ivjNLS = nls;
			firePropertyChange("NLS", oldValue, nls);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void windowActivated(java.awt.event.WindowEvent windowEvent) {
}
public void windowClosed(java.awt.event.WindowEvent windowEvent) {
	// Stop listening to the action base
	if (ivjActionBase != null)
	{
		// Unregisters so that a disposed dialog no longer receives availability events or stays
		// referenced by the base.
		ivjActionBase.removeActionAvailableListener(this);
	}
	if (windowEvent.getSource() == this) 
			connEtoCImpl22(windowEvent);
}
public void windowClosing(java.awt.event.WindowEvent windowEvent) {
	if (windowEvent.getSource() == this) 
			connEtoCImpl0(windowEvent);
}
public void windowDeactivated(java.awt.event.WindowEvent windowEvent) {
}
public void windowDeiconified(java.awt.event.WindowEvent windowEvent) {
}
public void windowIconified(java.awt.event.WindowEvent windowEvent) {
}
public void windowOpened(java.awt.event.WindowEvent windowEvent) {
	// Runs in order: title, focus, load call data, load destination, then select the destination
	// text.
	if (windowEvent.getSource() == this) 
		connEtoCImpl12(windowEvent);
	if (windowEvent.getSource() == this) 
		connEtoCImpl14(windowEvent);
	if (windowEvent.getSource() == this) 
		connEtoCImpl15(windowEvent);
	if (windowEvent.getSource() == this) 
		connEtoCImpl17(windowEvent);
	if (windowEvent.getSource() == this) 
		connEtoCImpl19(windowEvent);
}
}
