package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.PartyItem;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**
 * Modal chooser. OK stores the selected list index in the connection button, Cancel stores -1, and
 * either one then disposes the dialog.
 */
class ConnectionDialog extends Dialog implements ActionListener, WindowListener {
	public static final String copyright = "© Copyright Sample Vendor 1997,2002.";
	private Button okButton = null;
	private Button cancelButton = null;
	private CallPathConnectionButton callPathConnectionButton = null;
	private Label label = null;
	private List connectionList = null;
	protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
	private ResourceBundle resourceBundle = null;

public ConnectionDialog(Frame owner) {
	super(owner);
	initialize();
}


/**
 * Creates the dialog and lists the given connections with their other parties.
 * @param owner java.awt.Frame
 * @param title the dialog title
 * @param conn the connections to list
 */
public ConnectionDialog(Frame owner, String title, ConnectionItem[] conn) {
	super(owner, title);
	
	initialize();

	// Rows are numbered from 1 for display, but the index passed to the button on OK is the
	// zero-based list position.
	for (int i = 0; i < conn.length; i++) {
       	String temp;
    	try {
    		temp = resourceBundle.getString("ConnectionListText");
    	}catch (Exception e) {
    		// Fallback used when the bundle lacks the key.
    		temp = new String("Call: %1  Partie(s): %2");
    	}
    	
		String id = new Integer(i + 1).toString();
		String s = replace(temp , "%1", id);
		PartyItem[] parties = conn[i].getOtherPartiesInCall();
		if (parties != null) {
			String party = parties[0].getName();
			// Names after the first are appended before %2 is filled, so they only follow it when
			// %2 ends the template. With parties A and B, "Call: 1  Partie(s): %2 B" becomes
			// "Call: 1  Partie(s): A B".
			for (int j = 1; j < parties.length; j++) {
				s += " " + parties[j].getName();
			}
			s = replace(s , "%2", party);
		} else {
			s = replace(s, "%2", "Unknown");
		}
		connectionList.addItem(s);
	}
return;
}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		// The selection is stored before disposing. Since the dialog is modal, a caller blocked in
		// show() reads the index only after the dialog closes.
		if (e.getSource() == getOkButton()) {
			selectConnection(e);
		}
		if (e.getSource() == getOkButton()) {
			disposeOnOk(e);
		}
		if (e.getSource() == getCancelButton()) {
			clearSelection(e);
		}
		if (e.getSource() == getCancelButton()) {
			disposeOnCancel(e);
		}
    }


	/**
	 * Adds a PropertyChangeListener to the listener list.
	 * The listener is registered for all properties.
	 * @param listener The PropertyChangeListener to be added
	 */
	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(listener);
	}
	private void disposeOnWindowClose(WindowEvent e) {
		try {
			dispose();
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	}
	private void selectConnection(ActionEvent e) {
		try {
			// With no row selected, getSelectedIndex returns -1, the same value Cancel stores.
			getCurrentCallPathConnectionButton().setConnectionIndex(getConnectionList().getSelectedIndex());
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	}
	private void disposeOnOk(ActionEvent e) {
		try {
			dispose();
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	}
	private void clearSelection(ActionEvent e) {
		try {
			getCurrentCallPathConnectionButton().setConnectionIndex(-1);
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	}
	private void disposeOnCancel(ActionEvent e) {
		try {
			dispose();
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	}
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// The Dialog constructor already fires changes, before this class sets its fields.
		if (propertyChange != null)
			propertyChange.firePropertyChange(propertyName, oldValue, newValue);
	}


	/**
	 * Return the OK button.
	 * @return okButton
	 */
	private Button getOkButton() {
		if (okButton == null) {
			try {
				okButton = new Button();
				okButton.setName("Button1");
				okButton.setBounds(58, 186, 125, 30);
				okButton.setLabel("OK");
				try { 
        			okButton.setLabel(resourceBundle.getString("OKButtonText"));
        		}catch(Exception e){ }
			}  catch (Throwable exception) {
				handleException(exception);
			}
		}
		return okButton;
	}

	/**
	 * Return the Cancel button.
	 * @return cancelButton
	 */
	private Button getCancelButton() {
		if (cancelButton == null) {
			try {
				cancelButton = new Button();
				cancelButton.setName("Button2");
				cancelButton.setBounds(241, 186, 125, 30);
				cancelButton.setLabel("Cancel");
				try { 
        			cancelButton.setLabel(resourceBundle.getString("CancelButtonText"));
        		}catch(Exception e){ }
			}  catch (Throwable exception) {
				handleException(exception);
			}
		}
		return cancelButton;
	}
	public CallPathConnectionButton getCallPathConnectionButton() {
		return getCurrentCallPathConnectionButton();
	}
	/**
	 * Gets the callPathConnectionButton property (com.ibm.telephony.beans.cpphone.CallPathConnectionButton) value.
	 * @return The callPathConnectionButton property value.
	 * @see #setCallPathConnectionButton
	 */
	private CallPathConnectionButton getCurrentCallPathConnectionButton() {
		return callPathConnectionButton;
	}


	/**
	 * Return the Label1 property value.
	 * @return label
	 */
	private Label getLabel() {
		if (label == null) {
			try {
				label = new Label();
				label.setName("Label1");
				label.setText("Choose connection");
				label.setBounds(58, 15, 125, 30);
				try { 
        			label.setText(resourceBundle.getString("ChooseConnectionText"));
        		}catch(Exception e){ }
			}  catch (Throwable exception) {
				handleException(exception);
			}
		}
		return label;
	}

	/**
	 * Return the List1 property value.
	 * @return connectionList
	 */
	private List getConnectionList() {
		if (connectionList == null) {
			try {
				connectionList = new List();
				connectionList.setName("List1");
				connectionList.setBounds(58, 45, 308, 126);
			}  catch (Throwable exception) {
				handleException(exception);
			}
		}
		return connectionList;
	}

	private void handleException(Throwable e) {
	}
	private void initConnections() {	addWindowListener(this);
		getOkButton().addActionListener(this);
		getCancelButton().addActionListener(this);
	}
	private void initialize() {
  		// The bundle must load first because the component getters below read it for their labels.
  		// A missing bundle throws out of the constructor.
  		resourceBundle = ResourceBundle.getBundle("com.ibm.telephony.beans.cpphone.CPBeanStrings", getLocale());
		setName("ConnectionDialog");
		// No layout manager is set, so the setBounds values in the getters place every component.
		setLayout(null);
		setSize(426, 240);
		setModal(true);
		// Each getter creates its component once and caches it, so the repeated calls return the
		// same object.
		add(getOkButton(), getOkButton().getName());
		add(getCancelButton(), getCancelButton().getName());
		add(getConnectionList(), getConnectionList().getName());
		add(getLabel(), getLabel().getName());
		initConnections();
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	public boolean keyDown(Event e, int key) {
		// Enter (key 10) acts like pressing OK. Returning false lets the event keep propagating.
		if (key == 10) 
            actionPerformed(new ActionEvent(getOkButton(),0,""));
        return false;
	}


	/**
	 * Removes a PropertyChangeListener from the listener list.
	 * This removes a PropertyChangeListener that was registered
	 * for all properties.
	 * @param listener The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(listener);
	}
	/**
	 * Replaces only the first match and always skips two characters after it, so oldValue must be
	 * two characters long, like "%1". For example, ("Call: %1", "%1", "3") gives "Call: 3".
	 */
	private String replace(String s , String oldValue, String newValue) {
		int index = s.indexOf(oldValue);
		
		if(index < 0){
			return s;
		}
		return (s.substring(0,index) + newValue + s.substring(index+2));
	}	/**
	 * Sets the callPathConnectionButton property (com.ibm.telephony.beans.cpphone.CallPathConnectionButton) value.
	 * @param callPathConnectionButton The new value for the property.
	 * @see #getCallPathConnectionButton
	 */
	public void setCallPathConnectionButton(CallPathConnectionButton callPathConnectionButton) {

		setCallPathConnectionButton1(callPathConnectionButton);
	}
	private void setCallPathConnectionButton1(CallPathConnectionButton callPathConnectionButton) {
		// Setting the same reference fires no event. The old value is read before the field is
		// overwritten.
		if (this.callPathConnectionButton != callPathConnectionButton) {
			try {
				CallPathConnectionButton oldValue = getCurrentCallPathConnectionButton();
				this.callPathConnectionButton = callPathConnectionButton;
				firePropertyChange("callPathConnectionButton", oldValue, callPathConnectionButton);
			}
			catch (Throwable exception) {
				handleException(exception);
			}
		}
	}


	/**
	 * Invoked when a window has been activated.
	 */
	public void windowActivated(WindowEvent e) {
	}


	/**
	 * Invoked when a window has been closed.
	 */
	public void windowClosed(WindowEvent e) {
	}


	/**
	 * Invoked when a window is in the process of being closed.
	 * The close operation can be overridden at this point.
	 */
	public void windowClosing(WindowEvent e) {
		// Only a close request for this dialog disposes it.
		if (e.getSource() == this)
			disposeOnWindowClose(e);
	}


	/**
	 * Invoked when a window has been deactivated.
	 */
	public void windowDeactivated(WindowEvent e) {
	}


	/**
	 * Invoked when a window has been deiconified.
	 */
	public void windowDeiconified(WindowEvent e) {
	}


	/**
	 * Invoked when a window has been iconified.
	 */
	public void windowIconified(WindowEvent e) {
	}


	/**
	 * Invoked when a window has been opened.
	 */
	public void windowOpened(WindowEvent e) {
	}
}
