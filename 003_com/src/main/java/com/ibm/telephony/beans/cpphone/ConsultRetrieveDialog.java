/*
 * Shows a dialog with a destination field and an optional call-data field, and buttons to place a
 * consult call, complete it, retrieve the held call or cancel. Three ActionBase beans are supplied
 * from outside and drive it. Their availability events turn the matching buttons on or off. A
 * button press copies the field texts into the consult action before running it. Opening the
 * window fills the fields from the consult action and the destination button. Closing or
 * dismissing detaches the dialog from the actions and tells the destination button it was
 * dismissed.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ActionAvailableEvent;
import com.ibm.telephony.beans.ActionAvailableListener;
import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.ConnectionItem;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/** ConsultRetrieveDialog is a dialog class with layout.
 */
class ConsultRetrieveDialog extends Dialog
	implements ConsultRetrieveDialogInterface, ActionAvailableListener, ActionListener, WindowListener {
    public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";
	/**
	 * Button1 is labelled Consult, KeyButton2 Complete, Button31 Retrieve and Button4 Cancel; each
	 * is created lazily by its getter and added to the dialog in initialize.
	 */
	private KeyButton ivjButton1 = null;
	private KeyButton ivjButton31 = null;
	private KeyButton ivjButton4 = null;
	private CallPathDestinationButton ivjCallPathDestinationButton1 = null;
	/**
	 * The three action beans are never created here; they arrive through the setters, which also
	 * register this dialog as their availability listener.
	 */
	private ActionBase ivjCompleteAction = null;
	private ActionBase ivjConsultCall = null;
	private KeyButton ivjKeyButton2 = null;
	private Label ivjLabel1 = null;
	private Label ivjLabel2 = null;
	/**
	 * Labels are read from this bundle only when each component is first created, so it must be
	 * set before initialize runs to have any effect.
	 */
	private java.util.ResourceBundle ivjNLS = null;
	private ActionBase ivjRetrieveCall = null;
	private TextField ivjTextField1 = null;
	private TextField ivjTextField2 = null;
	protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
/**
 * With no bundle, each NLS lookup in the getters throws on the null bundle and is ignored, so the
 * English default labels stay.
 */
public ConsultRetrieveDialog(Frame owner) {
	super(owner);
	initialize();
}
/**
 * The bundle is stored before initialize so the lazy getters can localize the labels; the Complete
 * button has no lookup and keeps "Complete" until setCompleteLabel is called.
 */
public ConsultRetrieveDialog(Frame owner, ResourceBundle nls) {
	super(owner);
	setNLS(nls);
	initialize();
}
/**
 * Advanced-enabled is treated the same as enabled and turns the source action's button on. Sources
 * are compared by identity, so an event from an action that is no longer set is ignored.
 */
public void actionAdvancedEnabled(ActionAvailableEvent e) {
	if (e.getSource() == getConsultCall()) 
		conn4(e);
	if (e.getSource() == getCompleteAction()) 
		conn6(e);
	if (e.getSource() == getRetrieveCall()) 
		conn10(e);
}
/**
 * Each action's disable event turns only its own button off: consult turns off Consult, complete
 * turns off Complete, and retrieve turns off Retrieve.
 */
public void actionDisabled(ActionAvailableEvent e) {
	if (e.getSource() == getConsultCall()) 
		conn3(e);
	if (e.getSource() == getCompleteAction()) 
		conn7(e);
	if (e.getSource() == getRetrieveCall()) 
		conn11(e);
}
public void actionEnabled(ActionAvailableEvent e) {
	if (e.getSource() == getConsultCall()) 
		conn2(e);
	if (e.getSource() == getCompleteAction()) 
		conn8(e);
	if (e.getSource() == getRetrieveCall()) 
		conn12(e);
}
/**
 * The order matters for Consult: the destination goes into the consult action, then any call data,
 * then the destination is recorded on the destination button, and only then is the consult action
 * run. Complete runs its action, notifies the destination button and disposes. Cancel notifies and
 * disposes. Retrieve runs its action and leaves the dialog open.
 */
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getButton1()) 
		conn14(e);
	if (e.getSource() == getButton1()) 
		conn16(e);
	if (e.getSource() == getKeyButton2()) 
		conn18(e);
	if (e.getSource() == getButton31()) 
		conn19(e);
	if (e.getSource() == getButton1()) 
		conn31(e);
	if (e.getSource() == getButton1()) 
		conn21(e);
	if (e.getSource() == getKeyButton2()) 
		conn28(e);
	if (e.getSource() == getKeyButton2()) 
		conn27(e);
	if (e.getSource() == getButton4()) 
		conn29(e);
	if (e.getSource() == getButton4()) 
		conn1(e);
}
/**
 * A permanent disable is handled like a plain disable; a later enabled event from the same action
 * would turn the button back on.
 */
public void actionPermanentDisabled(ActionAvailableEvent e) {
	if (e.getSource() == getConsultCall()) 
		conn5(e);
	if (e.getSource() == getCompleteAction()) 
		conn9(e);
	if (e.getSource() == getRetrieveCall()) 
		conn13(e);
}
/**
 * Method to support listener events.
 * @param listener java.beans.PropertyChangeListener
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	propertyChange.addPropertyChangeListener(listener);
	}
/**
 * The title-bar close only disposes here; the listener cleanup and the dismissal notice happen in
 * windowClosed, which AWT delivers after dispose.
 */
private void conn0(WindowEvent arg1) {
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Each step sits in its own try block, so a failure in one step, such as a missing destination
 * button, does not stop the steps after it in the same handler.
 */
private void conn1(java.awt.event.ActionEvent arg1) {
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn10(ActionAvailableEvent arg1) {
	try {
		getButton31().setEnabled(true);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn11(ActionAvailableEvent arg1) {
	try {
		getButton31().setEnabled(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn12(ActionAvailableEvent arg1) {
	try {
		getButton31().setEnabled(true);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn13(ActionAvailableEvent arg1) {
	try {
		getButton31().setEnabled(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn14(ActionEvent arg1) {
	try {
		getConsultCall().setDestination(getTextField1().getText());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn16(java.awt.event.ActionEvent arg1) {
	try {
		// An empty field returns early and leaves whatever call data the consult action already
		// held; text made only of spaces is not empty and is passed on unchanged.
		if (getTextField2().getText().length() == 0)
			return;
		getTextField2().getText();
		getConsultCall().setApplicationCallDataToUse(getTextField2().getText());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn18(java.awt.event.ActionEvent arg1) {
	try {
		getCompleteAction().action();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn19(java.awt.event.ActionEvent arg1) {
	try {
		getRetrieveCall().action();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn2(ActionAvailableEvent arg1) {
	try {
		getButton1().setEnabled(true);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn20(java.awt.event.WindowEvent arg1) {
	try {
		// Focus starts in the destination field so the user can type a number at once.
		getTextField1().requestFocus();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn21(java.awt.event.ActionEvent arg1) {
	try {
		getConsultCall().action();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn22(java.awt.event.WindowEvent arg1) {
	try {
		// The title mirrors the Complete button's label, so a label set through setCompleteLabel
		// before show also becomes the title.
		setTitle(getKeyButton2().getLabel());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn24(WindowEvent arg1) {
	try {
		// Prefills the destination with the destination button's current value; if no destination
		// button was set, the call throws, is discarded, and the field keeps its text.
		getTextField1().setText(getCallPathDestinationButton1().getDestination());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn26(WindowEvent arg1) {
	try {
		// Runs after the prefill, so typing replaces the whole prefilled destination instead of
		// appending to it.
		getTextField1().selectAll();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn27(java.awt.event.ActionEvent arg1) {
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn28(java.awt.event.ActionEvent arg1) {
	try {
		// Tells the destination button its dialog went away; Cancel and window close make the same
		// call.
		getCallPathDestinationButton1().dialogDismissed();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn29(java.awt.event.ActionEvent arg1) {
	try {
		getCallPathDestinationButton1().dialogDismissed();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn3(ActionAvailableEvent arg1) {
	try {
		getButton1().setEnabled(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn30(java.awt.event.WindowEvent arg1) {
	try {
		getCallPathDestinationButton1().dialogDismissed();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn31(java.awt.event.ActionEvent arg1) {
	try {
		// Example: typing a destination and pressing Consult stores it on both the consult action
		// and the destination button, so the next time the dialog opens, the prefill in conn24
		// shows that same destination.
		getCallPathDestinationButton1().setDestination(getTextField1().getText());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn4(ActionAvailableEvent arg1) {
	try {
		getButton1().setEnabled(true);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn5(ActionAvailableEvent arg1) {
	try {
		getButton1().setEnabled(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn6(ActionAvailableEvent arg1) {
	try {
		getKeyButton2().setEnabled(true);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn7(ActionAvailableEvent arg1) {
	try {
		getKeyButton2().setEnabled(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn8(ActionAvailableEvent arg1) {
	try {
		getKeyButton2().setEnabled(true);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn9(ActionAvailableEvent arg1) {
	try {
		getKeyButton2().setEnabled(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Implementation to support listener events.
 * @param propertyName java.lang.String
 * @param oldValue java.lang.Object
 * @param newValue java.lang.Object
 */
public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	// The Dialog constructor already fires changes, before this class sets its fields.
	if (propertyChange != null)
		propertyChange.firePropertyChange(propertyName, oldValue, newValue);
	}
/**
 * Return the Button1 property value.
 * @return com.ibm.telephony.beans.cpphone.KeyButton
 */
private KeyButton getButton1() {
	if (ivjButton1 == null) {
		try {
			ivjButton1 = new KeyButton();
			ivjButton1.setName("Button1");
			// The four buttons share one row at y 121, each 98 wide and 128 apart (x 30, 158, 286,
			// 414), so the last one ends at 512 inside the 540-wide dialog.
			ivjButton1.setBounds(30, 121, 98, 30);
			ivjButton1.setLabel("Consult");
			try {
				// A missing key or a null bundle throws here and is ignored, leaving the English
				// label set just above.
				ivjButton1.setLabel(ivjNLS.getString("ConsultButtonText"));
			} catch (Exception cause) {}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton1;
}
/**
 * Return the Button31 property value.
 * @return com.ibm.telephony.beans.cpphone.KeyButton
 */
private KeyButton getButton31() {
	if (ivjButton31 == null) {
		try {
			ivjButton31 = new KeyButton();
			ivjButton31.setName("Button31");
			ivjButton31.setBounds(286, 121, 98, 30);
			ivjButton31.setLabel("Retrieve");
			try {
				ivjButton31.setLabel(ivjNLS.getString("RetrieveButtonText"));
			} catch (Exception cause) {}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton31;
}
/**
 * Return the Button4 property value.
 * @return com.ibm.telephony.beans.cpphone.KeyButton
 */
private KeyButton getButton4() {
	if (ivjButton4 == null) {
		try {
			ivjButton4 = new KeyButton();
			ivjButton4.setName("Button4");
			ivjButton4.setBounds(414, 121, 98, 30);
			ivjButton4.setLabel("Cancel");
			try {
				ivjButton4.setLabel(ivjNLS.getString("CancelButtonText"));
			} catch (Exception cause) {}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton4;
}
/**
 * Return the CallPathDestinationButton property value.
 * @return com.ibm.telephony.beans.cpphone.CallPathDestinationButton
 */
public CallPathDestinationButton getCallPathDestinationButton() {
	return getCallPathDestinationButton1();
}
/**
 * Return the CallPathDestinationButton1 property value.
 * @return com.ibm.telephony.beans.cpphone.CallPathDestinationButton
 */
private CallPathDestinationButton getCallPathDestinationButton1() {
	// Unlike the component getters this creates nothing and returns null until
	// setCallPathDestinationButton has been called.
	return ivjCallPathDestinationButton1;
}
/**
 * Return the CompleteAction property value.
 * @return com.ibm.telephony.beans.ActionBase
 */
public ActionBase getCompleteAction() {
	return ivjCompleteAction;
}
/**
 * Method to return the label for the Complete action button.
 * @return java.lang.String the label for the Complete action button.
 */
public String getCompleteLabel() {
	// Reads the label from the button itself, so it reflects setCompleteLabel and creates the
	// button if it does not exist yet.
	return getKeyButton2().getLabel();
}
/**
 * Return the ConsultCall property value.
 * @return com.ibm.telephony.beans.ActionBase
 */
public ActionBase getConsultCall() {
	return ivjConsultCall;
}
/**
 * Return the KeyButton2 property value.
 * @return com.ibm.telephony.beans.cpphone.KeyButton
 */
private KeyButton getKeyButton2() {
	if (ivjKeyButton2 == null) {
		try {
			ivjKeyButton2 = new KeyButton();
			ivjKeyButton2.setName("KeyButton2");
			ivjKeyButton2.setBounds(158, 121, 98, 30);
			// Unlike the other buttons there is no bundle lookup; its text comes only from this
			// default or from setCompleteLabel.
			ivjKeyButton2.setLabel("Complete");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjKeyButton2;
}
/**
 * Return the Label1 property value.
 * @return java.awt.Label
 */
private Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new Label();
			ivjLabel1.setName("Label1");
			ivjLabel1.setText("Destination:");
			ivjLabel1.setBounds(26, 24, 161, 28);
			try {
				ivjLabel1.setText(ivjNLS.getString("DestinationLabelText"));
			} catch (Exception cause) {}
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
private Label getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new Label();
			ivjLabel2.setName("Label2");
			ivjLabel2.setText("Application Call Data:");
			ivjLabel2.setBounds(26, 64, 161, 29);
			try {
				ivjLabel2.setText(ivjNLS.getString("CallDataLabelText"));
			} catch (Exception cause) {}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}
/**
 * Return the NLS property value.
 * @return java.util.ResourceBundle
 */
public ResourceBundle getNLS() {
	return ivjNLS;
}
/**
 * Return the RetrieveCall property value.
 * @return com.ibm.telephony.beans.ActionBase
 */
public ActionBase getRetrieveCall() {
	return ivjRetrieveCall;
}
/**
 * Return the TextField1 property value.
 * @return java.awt.TextField
 */
private TextField getTextField1() {
	// Destination field; its text is copied into the consult action and the destination button
	// when Consult is pressed.
	if (ivjTextField1 == null) {
		try {
			ivjTextField1 = new TextField();
			ivjTextField1.setName("TextField1");
			ivjTextField1.setBounds(199, 23, 230, 29);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField1;
}
/**
 * Return the TextField2 property value.
 * @return java.awt.TextField
 */
private TextField getTextField2() {
	// Application call data field; the Consult handler passes its text on only when it is not
	// empty.
	if (ivjTextField2 == null) {
		try {
			ivjTextField2 = new TextField();
			ivjTextField2.setName("TextField2");
			ivjTextField2.setBounds(199, 64, 229, 29);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField2;
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() {
	// One instance listens to its own window and all four buttons; the handlers tell the sources
	// apart by identity.
	this.addWindowListener(this);
	getButton1().addActionListener(this);
	getKeyButton2().addActionListener(this);
	getButton31().addActionListener(this);
	getButton4().addActionListener(this);
}
/**
 * Initializes the dialog layout and its connections.
 */
private void initialize() {
	setName("ConsultRetrieveDialog");
	// The second name replaces the first, so the dialog's component name ends up as
	// "ConsultRetrieveDialog2".
	setName("ConsultRetrieveDialog2");
	// With no layout manager, the fixed bounds set in each getter decide where the components sit.
	setLayout(null);
	setSize(540, 169);
	// Each getter is called twice here; the first call builds the component and the second returns
	// the cached instance.
	add(getLabel1(), getLabel1().getName());
	add(getTextField1(), getTextField1().getName());
	add(getTextField2(), getTextField2().getName());
	add(getLabel2(), getLabel2().getName());
	add(getButton1(), getButton1().getName());
	add(getKeyButton2(), getKeyButton2().getName());
	add(getButton31(), getButton31().getName());
	add(getButton4(), getButton4().getName());
	// Listeners are attached only after all four buttons exist, so none of the getters is reached
	// before its component is built.
	initConnections();
}
/**
 * Method to trap enter-key as a default button.
 * @return always false, so the event is passed on.
 */
public boolean keyDown(Event e, int key) {
	// Catch the carriage return key as the default
    if (key == KeyEvent.VK_ENTER) {
        // Enter acts as a press of Consult: a synthetic event with Button1 as its source goes
        // through actionPerformed and runs the same Consult steps. Returning false lets the key
        // event carry on as usual.
        actionPerformed(new ActionEvent(getButton1(), 0, ""));
    }
	return false;
}
/**
 * Fake property update handler to support listeners.
 * @param evt java.beans.PropertyChangeEvent
 */
public void propertyChange(PropertyChangeEvent evt) {
}
/**
 * Method to support listener events.
 * @param listener java.beans.PropertyChangeListener
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	propertyChange.removePropertyChangeListener(listener);
	}
/**
 * Set the CallPathDestinationButton to the specified value.
 * @param newCallPathDestinationButton com.ibm.telephony.beans.cpphone.CallPathDestinationButton
 */
public void setCallPathDestinationButton(CallPathDestinationButton newCallPathDestinationButton) {
	setCallPathDestinationButton1(newCallPathDestinationButton);
}
/**
 * Set the CallPathDestinationButton1 to the specified value.
 * @param newValue com.ibm.telephony.beans.cpphone.CallPathDestinationButton
 */
private void setCallPathDestinationButton1(CallPathDestinationButton newValue) {
	// Comparison is by identity; setting the same instance again changes nothing and fires no
	// event.
	if (this.ivjCallPathDestinationButton1 != newValue) {
		try {
			CallPathDestinationButton oldValue = getCallPathDestinationButton1();
			this.ivjCallPathDestinationButton1 = newValue;

			/* Report a property change. */
			firePropertyChange("CallPathDestinationButton", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Set the CompleteAction to the specified value.
 * @param newCompleteAction com.ibm.telephony.beans.ActionBase
 */
public void setCompleteAction(ActionBase newCompleteAction) {
	// Moving the listener from the old action to the new one keeps the dialog registered with one
	// complete action at a time. Passing null just detaches it, and setting the same action twice
	// does not register the dialog twice.
	if (ivjCompleteAction != newCompleteAction) {
		try {
			ActionBase oldValue = getCompleteAction();
			/* Stop listening to events from the current object. */
			if (ivjCompleteAction != null) {
				ivjCompleteAction.removeActionAvailableListener(this);
			}
			ivjCompleteAction = newCompleteAction;

			/* Listen for events from the new object */
			if (ivjCompleteAction != null) {
				ivjCompleteAction.addActionAvailableListener(this);
			}
			/* Report a property change. */
			firePropertyChange("CompleteAction", oldValue, newCompleteAction);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Method to set Complete action button's label.
 * @param label the Complete action button's label.
 */
public void setCompleteLabel(String label) {
	getKeyButton2().setLabel(label);
}
/**
 * Set the ConsultCall to the specified value.
 * @param newConsultCall com.ibm.telephony.beans.ActionBase
 */
public void setConsultCall(ActionBase newConsultCall) {
	// The consult action must be set before the window opens, because windowOpened reads its call
	// data and connection without a null check.
	if (ivjConsultCall != newConsultCall) {
		try {
			ActionBase oldValue = getConsultCall();
			/* Stop listening to events from the current object. */
			if (ivjConsultCall != null) {
				ivjConsultCall.removeActionAvailableListener(this);
			}
			ivjConsultCall = newConsultCall;

			/* Listen for events from the new object */
			if (ivjConsultCall != null) {
				ivjConsultCall.addActionAvailableListener(this);
			}
			/* Report a property change. */
			firePropertyChange("ConsultCall", oldValue, newConsultCall);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Set the NLS to the specified value.
 * @param newNLS java.util.ResourceBundle
 */
public void setNLS(ResourceBundle newNLS) {
	// Changing the bundle after construction fires a change event but does not relabel components
	// that are already built.
	if (ivjNLS != newNLS) {
		try {
			ResourceBundle oldValue = getNLS();
			ivjNLS = newNLS;

			/* Report a property change. */
			firePropertyChange("NLS", oldValue, newNLS);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Set the RetrieveCall to the specified value.
 * @param newRetrieveCall com.ibm.telephony.beans.ActionBase
 */
public void setRetrieveCall(ActionBase newRetrieveCall) {
	// Same listener swap as the other action setters, so Retrieve follows only the current
	// retrieve action's availability.
	if (ivjRetrieveCall != newRetrieveCall) {
		try {
			ActionBase oldValue = getRetrieveCall();
			/* Stop listening to events from the current object. */
			if (ivjRetrieveCall != null) {
				ivjRetrieveCall.removeActionAvailableListener(this);
			}
			ivjRetrieveCall = newRetrieveCall;

			/* Listen for events from the new object */
			if (ivjRetrieveCall != null) {
				ivjRetrieveCall.addActionAvailableListener(this);
			}
			/* Report a property change. */
			firePropertyChange("RetrieveCall", oldValue, newRetrieveCall);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
	// Detaches from all three actions so they stop toggling buttons on a closed dialog. The fields
	// still hold the actions, but only the setters register listeners, so showing the dialog again
	// does not reattach them.
	if (ivjCompleteAction != null) {
		ivjCompleteAction.removeActionAvailableListener(this);
	}
	if (ivjConsultCall != null) {
		ivjConsultCall.removeActionAvailableListener(this);
	}
	if (ivjRetrieveCall != null) {
		ivjRetrieveCall.removeActionAvailableListener(this);
	}
	// The dismissal notice follows the detaching, so a close through either the title bar or
	// dispose reaches the destination button.
	if (e.getSource() == this) 
		conn30(e);
}
public void windowClosing(WindowEvent e) {
	if (e.getSource() == this) 
		conn0(e);
}
public void windowDeactivated(WindowEvent e) {
}
public void windowDeiconified(WindowEvent e) {
}
public void windowIconified(WindowEvent e) {
}
public void windowOpened(WindowEvent e) {
	// Call data already set on the consult action takes priority over the data carried by its
	// connection.
	Object calldata = getConsultCall().getApplicationCallDataToUse();
	// The connection is used only when this value is null or not a String. Example: "  " is a
	// String, trims to length 0, fills nothing and does not fall back, while null falls back to
	// the connection's data.
	if (calldata != null && calldata instanceof String) {
		String mydata = (String) calldata;
		if (mydata.trim().length() > 0) {
			getTextField2().setText(mydata);
		}
	} else {
		ConnectionItem connection = getConsultCall().getConnectionToUse();
		if (connection != null) {
			Object appcalldata = connection.getApplicationCallData();
			if (appcalldata != null && appcalldata instanceof String) {
				// Unlike the first branch, the connection's text is copied even when it is blank.
				getTextField2().setText((String)appcalldata);
			}
		}
	}
	// Focus, title, destination prefill and select-all run in that order; select-all must come
	// after the prefill to select the new text.
	if (e.getSource() == this) 
		conn20(e);
	if (e.getSource() == this) 
		conn22(e);
	if (e.getSource() == this) 
		conn24(e);
	if (e.getSource() == this) 
		conn26(e);
}
}
