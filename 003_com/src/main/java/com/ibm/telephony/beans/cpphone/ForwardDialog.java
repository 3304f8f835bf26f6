package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ActionAvailableEvent;
import com.ibm.telephony.beans.ActionAvailableListener;
import com.ibm.telephony.beans.ActionBase;

import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**
 * Dialog that edits the unconditional forward destination and active flag of a ForwardButton. OK
 * copies the text field and check box to the button, runs the button's action and closes. Cancel
 * and the close box only close.
 */
class ForwardDialog extends Dialog implements ForwardDialogInterface, ActionAvailableListener, ActionListener, WindowListener, PropertyChangeListener {
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";
  private com.ibm.telephony.beans.ActionBase actionBase = null;
private KeyButton actionButton = null;
private KeyButton button2 = null;
private Checkbox checkbox1 = null;
private ForwardButton forwardButton = null;
private Label label1 = null;
private ResourceBundle nls = null;
private TextField textField11 = null;
protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
/**
 * ForwardDialog constructor.
 * @param owner java.awt.Frame
 */
public ForwardDialog(Frame owner) { 
  // No bundle is set here, so nls stays null, each label lookup fails and the built-in English
  // labels are kept.
  super(owner);
initialize();
}
/**
 * ForwardDialog constructor.
 * @param owner java.awt.Frame
 * @param res java.util.ResourceBundle
 */
public ForwardDialog(Frame owner, ResourceBundle res) {
super(owner);
// The bundle must be set before initialize, because initialize creates the labelled components and
// each reads nls only once.
setNLS(res);
initialize();
}
/**
 * ForwardDialog constructor.
 * @param owner java.awt.Frame
 * @param res java.util.ResourceBundle
 * @param title java.lang.String
 */
public ForwardDialog(Frame owner, ResourceBundle res, String title)  { 
super(owner, title);
setNLS( res );
initialize();
}
/**
 * Sent when the action becomes available in advanced mode.
 * @param newEvent com.ibm.telephony.beans.ActionAvailableEvent
 */
public void actionAdvancedEnabled(ActionAvailableEvent newEvent) {
  // Events from any other action base are ignored, so one left over from an earlier setActionBase
  // cannot change the button.
  if (newEvent.getSource() == getActionBase())
    this.enableActionButtonOnAdvanced(newEvent);
}
/**
 * Sent when the action becomes unavailable.
 * @param newEvent com.ibm.telephony.beans.ActionAvailableEvent
 */
public void actionDisabled(ActionAvailableEvent newEvent) {
  if (newEvent.getSource() == getActionBase())
    this.disableActionButton(newEvent);
}
/**
 * Sent when the action becomes available.
 * @param newEvent com.ibm.telephony.beans.ActionAvailableEvent
 */
public void actionEnabled(ActionAvailableEvent newEvent) {
  if (newEvent.getSource() == getActionBase()) {
    this.enableActionButton(newEvent);
  }
}
/**
 * Handles the OK and Cancel button clicks.
 * @param newEvent java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent newEvent) {
  // The order matters: destination and active state are copied to the forward button before its
  // action runs, so the action sees the edited values. Dispose comes last. Each step has its own
  // try, so a failure in one does not stop the rest.
  if (newEvent.getSource() == getActionButton())
    this.setForwardDestinationFromText(newEvent);
  if (newEvent.getSource() == getActionButton())
    this.storeActiveState(newEvent);
  if (newEvent.getSource() == getActionButton())
    this.runForwardAction(newEvent);
  if (newEvent.getSource() == getActionButton())
    this.dismissForwardButtonOnAction(newEvent);
  if (newEvent.getSource() == getActionButton())
    this.disposeOnOk(newEvent);
  // Cancel copies nothing back; the forward button keeps its previous destination and active
  // state.
  if (newEvent.getSource() == getButton2())
    this.dismissForwardButtonOnCancel(newEvent);
  if (newEvent.getSource() == getButton2())
    this.disposeOnCancel(newEvent);
}
/**
 * Sent when the action becomes permanently unavailable.
 * @param newEvent com.ibm.telephony.beans.ActionAvailableEvent
 */
public void actionPermanentDisabled(ActionAvailableEvent newEvent) {
  if (newEvent.getSource() == getActionBase())
    this.disableActionButtonPermanently(newEvent);
}
/**
 * Adds a property change listener.
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener newListener) {
  propertyChange.addPropertyChangeListener(newListener);
}
/**
 * Disposes of the dialog when the window is closing.
 * @param newEvent java.awt.event.WindowEvent
 */
private void disposeOnWindowClosing(WindowEvent newEvent) {

  // Disposing leads to windowClosed, which unregisters from the action base and also notifies the
  // forward button.
  try {
      /* Dismiss dialog */
      dispose();
  } catch (Throwable exception) {
    // handleException does nothing, so every failure in these helpers is silent and the dialog
    // carries on.
    handleException(exception);
  }
}
/**
 * Disables the action button when the action is disabled.
 */
private void disableActionButton(ActionAvailableEvent newEvent) {

  try {
    /* Disable the action button */
    getActionButton().setEnabled(false);
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Disables the action button when the action is permanently disabled.
 */
private void disableActionButtonPermanently(ActionAvailableEvent newEvent) {

  try {
    /* Disable the action button */
    getActionButton().setEnabled(false);
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Moves the focus to the text field.
 */
private void focusTextField(WindowEvent newEvent) {

  try {
    /* Move the focus to the text field. */
    getTextField11().requestFocus();

  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Action performed - update the forward button destination.
 */
private void setForwardDestinationFromText(ActionEvent newEvent) {

  try {
    /* Set the forwarding destination from the text field */ 
    getForwardButton().setForwardUnconditionalDestination(getTextField11().getText());
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Initializes the display from the forward button destination.
 */
private void loadDestinationIntoText(WindowEvent newEvent) {

  try {
    /* Load the text field from the button */
    getTextField11().setText( getForwardButton().getForwardUnconditionalDestination() );
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/** 
 * Selects the entire destination text.
 */
private void selectDestinationText(WindowEvent newEvent) {

  try {
    /* Select the entire destination text */
    getTextField11().selectAll();
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/** 
 * Dismisses the associated forward button.
 */
private void dismissForwardButtonOnAction(ActionEvent newEvent) {

  try {
    /* Tell the button that it's dialog is dismissed */
    getForwardButton().dialogDismissed();
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Dismisses the associated forward button on a Cancel click.
 */
private void dismissForwardButtonOnCancel(ActionEvent newEvent) {

  try {
    /* Tell the button that it's dialog is dismissed */
    getForwardButton().dialogDismissed();
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/** 
 * Dismisses the associated forward button.
 */
private void dismissForwardButtonOnClose(WindowEvent newEvent) {

  try {
    /* Tell the button that it's dialog is dismissed */
    getForwardButton().dialogDismissed();
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/** 
 * Loads the active state into the check box.
 */
private void loadActiveState(WindowEvent newEvent) {

  try {
      /* Update the check box with the active state from the button */
    getCheckbox1().setState( getForwardButton().getForwardUnconditionalActive());
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Copies the check box state to the forward button.
 */
private void storeActiveState(ActionEvent newEvent) {

  try {
    /* Copy the active state to the button */
    getForwardButton().setForwardUnconditionalActive( getCheckbox1().getState() );
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Updates the check box with the active state of the forward button.
 */
private void updateActiveState() {

  try {
    /* Update the state of the check box */
    getCheckbox1().setState( getForwardButton().getForwardUnconditionalActive() );
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Updates the text in the destination field.
 */
private void updateDestinationText() {

  try {
    /* Update the text with the destination from the button */
    getTextField11().setText( getForwardButton().getForwardUnconditionalDestination() );
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Runs the forward action from the linked button.
 */
private void runForwardAction(ActionEvent newEvent) {

  try {
      /* Run the button action */
    getForwardButton().action();
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Disposes of the dialog on an OK button click.
 */
private void disposeOnOk(ActionEvent newEvent) {

  try {
      /* Dismiss the dialog on an OK */
   dispose();
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Disposes of the dialog on a Cancel button click.
 */
private void disposeOnCancel(ActionEvent newEvent) {

  try {
      /* Dismiss the dialog on a cancel */
    dispose();
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Enables the action button when the action is advanced.
 */
private void enableActionButtonOnAdvanced(ActionAvailableEvent newEvent) {

  try {
    /* Enable the action button when advanced */
    getActionButton().setEnabled(true);
  } catch (Throwable exception) {
    handleException(exception);
  }
}
/**
 * Enables the action button when the action is enabled.
 */
private void enableActionButton(ActionAvailableEvent newEvent) {

  try 
  {
      /* enable the action button */
    getActionButton().setEnabled(true);
  } 
  catch (Throwable exception)
  {
    handleException(exception);
  }
}
/** 
 * Fires a property change event.
 */
public void firePropertyChange(java.lang.String name, java.lang.Object oldValue, java.lang.Object newValue) {
  // The Dialog constructor already fires changes, before this class sets its fields.
  if (propertyChange != null)
    propertyChange.firePropertyChange(name, oldValue, newValue);
}
/**
 * Getter for property actionBase.
 * @return com.ibm.telephony.beans.ActionBase
 */
public com.ibm.telephony.beans.ActionBase getActionBase() {
  return actionBase;
}
/**
 * Getter for property actionButton.
 * @return com.ibm.telephony.beans.cpphone.KeyButton
 */
private KeyButton getActionButton() {
  // Created once on first call. If the bundle is null or lacks the key, the getString failure is
  // caught and the "OK" label is kept.
  if ( actionButton == null ) {
    try {
      actionButton = new KeyButton();
      actionButton.setName("ActionButton");
      // Positions are absolute because initialize sets a null layout.
      actionButton.setBounds(71, 106, 125, 30);
      actionButton.setLabel("OK");
	  try {
	  	actionButton.setLabel(nls.getString("OKButtonText"));
	  } catch (Exception nlsException) {
	  }
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  return actionButton;
}
/**
 * Getter for property ActionButtonLabel.
 * @return String
 */
public String getActionButtonLabel() {

  /* Return the text of the action button */
  return getActionButton().getLabel();
}
/**
 * Getter for property button2.
 * @return KeyButton
 */
private KeyButton getButton2() {
  if ( button2 == null ) {
    try {
      button2 = new KeyButton();
      button2.setName("Button2");
      button2.setBounds(267, 106, 125, 30);
      button2.setLabel("Cancel");
	  try {
	  	button2.setLabel(nls.getString("CancelButtonText"));
		button2.getLabel();
	  } catch (Exception nlsException) {
	  }
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  return button2;
}
/**
 * Getter for property checkbox1.
 * @return Checkbox
 */
private Checkbox getCheckbox1() {
  // The check box label falls back to "Active" when nls is null or has no ActiveLabelText entry.
  if ( checkbox1 == null ) {
    try {
      checkbox1 = new Checkbox();
      checkbox1.setName("Checkbox1");
      checkbox1.setBounds(361, 28, 80, 27);
      checkbox1.setLabel("Active");
      try {
	    checkbox1.setLabel(nls.getString("ActiveLabelText"));
	  } catch (Exception nlsException) {
	  }
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  return checkbox1;
}
/**
 * Getter for property forwardButton.
 * @return com.ibm.telephony.beans.cpphone.ForwardButton
 */
public com.ibm.telephony.beans.cpphone.ForwardButton getForwardButton() {
  return forwardButton;
}
/**
 * Getter for property label1.
 * @return Label
 */
private Label getLabel1() {
  if ( label1 == null ) {
    try {
      label1 = new Label();
      label1.setName("Label1");
      label1.setText("Forward  To:");
      label1.setBounds(15, 26, 107, 31);
      try {
		label1.setText(nls.getString("ForwardLabelText"));
      } catch (Exception nlsException) {
	  }
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  return label1;
}
/**
 * Getter for property nLS.
 * @return java.util.ResourceBundle
 */
public ResourceBundle getNLS() {
  return nls;
}
/**
 * Getter for property textField11.
 * @return TextField
 */
private TextField getTextField11() {
  // The text field takes no label from the bundle; its content comes only from the forward button.
  if ( textField11 == null ) {
    try {
      textField11 = new TextField();
      textField11.setName("TextField11");
      textField11.setBounds(147, 27, 196, 30);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  return textField11;
}
/**
 * Exceptions are ignored.
 */
private void handleException(Throwable exception) {
}
/**
 * Attach listeners
 */
private void initConnections() {
  // At construction forwardButton is still null, so the two updates below throw inside their own
  // try and leave the fields empty. setForwardButton repeats them.
  this.getActionButton().addActionListener(this);
  this.addWindowListener(this);
  this.getButton2().addActionListener(this);
  this.updateActiveState();
  this.updateDestinationText();
}
/**
 * Initialize the dialog.
 */
private void initialize() {
  this.setName("ForwardDialog");
  // This overwrites the previous name, so the dialog's component name is "DestinationDialog".
  this.setName("DestinationDialog");
  this.setLayout(null);
  // The size has to contain the absolute bounds. The check box, the rightmost component, ends at x
  // 361 + 80 = 441, within the 498 width.
  this.setSize(498, 179);
  // Each getter also creates its component on first use; its name serves as the add constraint.
  this.add(this.getTextField11(),this.getTextField11().getName());
  this.add(this.getLabel1(),this.getLabel1().getName());
  this.add(this.getActionButton(),this.getActionButton().getName());
  this.add(this.getButton2(),this.getButton2().getName());
  this.add(this.getCheckbox1(),this.getCheckbox1().getName());
  initConnections();
}
/**
 * Process special keyboard events, in particular, the Enter key. 
 */
public boolean keyDown(Event event, int idx) {

  // 10 is the Enter key code in the old AWT Event model. Enter runs the same path as clicking OK.
  // Returning false lets the event continue to propagate.
  if (idx == 10)
    actionPerformed(new ActionEvent(getActionButton(), 0, ""));
  return false;
}
/**
 * Property change - update the active state display or the forwarding destination.
 */
public void propertyChange(PropertyChangeEvent newEvent) {
  // Only the two property names below are handled, and only when they come from the current
  // forward button; anything else is ignored.
  if (newEvent.getSource() == getForwardButton() && newEvent.getPropertyName().equals("forwardUnconditionalActive") == true )
    this.updateActiveState();
  if (newEvent.getSource() == getForwardButton() && newEvent.getPropertyName().equals("forwardUnconditionalDestination") == true )
    this.updateDestinationText();
}
/** 
 * Removes a property change listener.
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener newListeners) {
  propertyChange.removePropertyChangeListener(newListeners);
}
/**
 * Setter for property actionBase.
 * @param newActionBase com.ibm.telephony.beans.ActionBase
 */
public void setActionBase(ActionBase newActionBase) {

  /* If we have a change of value */
  if (actionBase != newActionBase) {
    // The old action base is unregistered before the new one is registered, so the dialog listens
    // to at most one. "ActionBase" is fired only when the reference actually changes.
    try {
      /* Hold the old value */
      ActionBase oldValue = getActionBase();

      /* If we had an existing registration */
      if (actionBase != null)
        /* Remove the listener */
        actionBase.removeActionAvailableListener(this);

      /* Save the new value over the old */
      actionBase = newActionBase;

      /* If we have a new object */
      if (actionBase != null)
        /* Register as a listener for the new object */
		actionBase.addActionAvailableListener(this);
      /* Notify of property change */
      firePropertyChange("ActionBase", oldValue, newActionBase);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
}
/**
 * Setter for property ActionButtonLabel.
 * @param newValue String
 */
public void setActionButtonLabel(String newValue) {

  /* Set the button label text */
  getActionButton().setLabel(newValue);
}
/**
 * Setter for property forwardButton.
 * @param newForwardButton com.ibm.telephony.beans.cpphone.ForwardButton
 */
public void setForwardButton(ForwardButton newForwardButton) {

  /* If we have a change of value */
  if (forwardButton != newForwardButton) {
    // Listening moves from the old button to the new one, then the fields are refreshed at once.
    // With null, both refreshes throw inside their try and the fields keep their previous values.
    try {
      /* Hold the old value */
      ForwardButton oldValue = getForwardButton();

      /* If we had an existing registration */
      if (forwardButton != null)
      	/* Stop listening to the old button */
		forwardButton.removePropertyChangeListener(this);

      /* Save the new value over the old */
      forwardButton = newForwardButton;

      /* If we have a new object */
      if (forwardButton != null)
		forwardButton.addPropertyChangeListener(this);
      
      /* Update the state and destination */
      this.updateActiveState();
      this.updateDestinationText();
      /* Notify of property change */
      firePropertyChange("ForwardButton", oldValue, newForwardButton);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
}
/**
 * Setter for property nLS.
 * @param newNLS java.util.ResourceBundle
 */
public void setNLS(java.util.ResourceBundle newNLS) {

  /* If we have a change of value */
  if (nls != newNLS) {
    // Only components not yet created read nls, and initialize creates all of them. Changing the
    // bundle after construction therefore leaves the visible labels unchanged.
    try {
      /* Hold the old value */
      ResourceBundle oldValue = getNLS();

      /* Save the new value over the old */
      nls = newNLS;

      /* Notify of property change */
      firePropertyChange("NLS", oldValue, newNLS);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
}
/**
 * Method windowActivated arguments: WindowEvent
 * @param newEvent java.awt.event.WindowEvent
 */
public void windowActivated(WindowEvent newEvent) {

}
/**
 * Method windowClosed arguments: WindowEvent
 * Stops listening to the action and dismisses the forward button.
 * @param newEvent java.awt.event.WindowEvent
 */
public void windowClosed(WindowEvent newEvent) {
  /* If we have an existing registration */
  if (actionBase != null)
	/* Remove the listener */
	actionBase.removeActionAvailableListener(this);
  // The listener removal above runs for any closed event; the forward button is notified only for
  // this dialog's own close.
  if (newEvent.getSource() == this)
    this.dismissForwardButtonOnClose(newEvent);
}
/**
 * Method windowClosing arguments: WindowEvent
 * Disposes of the dialog.
 */

public void windowClosing(WindowEvent newEvent) {
  // The close box disposes the dialog without copying values, so it behaves like Cancel once
  // windowClosed notifies the button.
  if (newEvent.getSource() == this)
    this.disposeOnWindowClosing(newEvent);
}
/**
 * Method windowDeactivated arguments: WindowEvent
 * @param newEvent java.awt.event.WindowEvent
 */
public void windowDeactivated(WindowEvent newEvent) {

}
/**
 * Method windowDeiconified arguments: WindowEvent
 * @param newEvent java.awt.event.WindowEvent
 */
public void windowDeiconified(WindowEvent newEvent) {

}
/**
 * Method windowIconified arguments: WindowEvent
 * @param newEvent java.awt.event.WindowEvent
 */
public void windowIconified(WindowEvent newEvent) {

}
/**
 * Method windowOpened arguments: WindowEvent
 * Focuses the dialog to the text field
 * Loads the initial destination into the text field
 * Loads the active state into the check box.
 * @param newEvent java.awt.event.WindowEvent
 */
public void windowOpened(java.awt.event.WindowEvent newEvent) {
  // The text is selected last, so the selection covers the destination just loaded rather than the
  // empty text present before it.
  if (newEvent.getSource() == this)
    this.focusTextField(newEvent);
  if (newEvent.getSource() == this)
    this.loadDestinationIntoText(newEvent);
  if (newEvent.getSource() == this)
    this.loadActiveState(newEvent);
  if (newEvent.getSource() == this)
    this.selectDestinationText(newEvent);
}
}
