package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.DisconnectCall;
import com.ibm.telephony.beans.PartyItem;
import com.ibm.telephony.beans.PreviewCall;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Dialog for one assigned preview call. It shows the destination and call data and offers Accept
 * and Reject. The result list becomes usable only after Accept, and Set Dial Result only after a
 * click in that list.
 */
public class PreviewCallDialog extends Dialog implements ActionListener, MouseListener, WindowListener
{
  public static final String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";

  private Button ivjButton1 = null;
  private Button ivjButton2 = null;
  private Button ivjButton3 = null;
  private DisconnectCall ivjDisconnectCall1 = null;
  private Label ivjLabel1 = null;
  private Label ivjLabel2 = null;
  private Label ivjLabel3 = null;
  private Label ivjLabel4 = null;

  private LineSelector ivjLineSelector = null;

  private List ivjList1 = null;
  private PreviewCall ivjPreviewCall2 = null;
  private TextField ivjTextField1 = null;
  private TextField ivjTextField2 = null;

  protected transient PropertyChangeSupport propertyChange =
    new PropertyChangeSupport(this);

  static Class windowClass;
/**
 * Creates the dialog for an assigned preview call.
 * @param previewCall com.ibm.telephony.beans.PreviewCall
 * @param assignedCall com.ibm.telephony.beans.ConnectionItem
 * @param origin java.awt.Frame
 * @param lineSelector com.ibm.telephony.beans.cpphone.LineSelector
 */
public PreviewCallDialog( PreviewCall previewCall,
                          ConnectionItem assignedCall,
                          Frame origin,
                          LineSelector lineSelector )
{
  super(origin);
  // Must run before the getters below, because it creates the components, adds them to the dialog
  // and registers this object as their listener. Components created first by a getter would never
  // be added or wired.
  initialize(); // must do..
  List list1 = this.getList1();
  TextField textField1 = this.getTextField1();
  TextField textField2 = this.getTextField2();
  Button destinationButton = this.getButton2();
  String[] resultStrings = previewCall.getResultChoices();

  PartyItem[] destPartyInfo = null;
  String destinationString = null;
  String applicationCallData = null;

  destPartyInfo = assignedCall.getOtherPartiesInCall();

  // A destination is shown only when the call has exactly one other party. Otherwise both strings
  // stay null and the dialog is still built.
  if (destPartyInfo == null || destPartyInfo.length != 1)
  {
		System.out.println("Error in PreviewCall Bean, received invalid party info in assigned call.");
  }
  else
  {
    destinationString = destPartyInfo[0].getName();
    // The call data must be a String, or the cast throws ClassCastException out of this
    // constructor.
    applicationCallData = (String) assignedCall.getApplicationCallData();
  }

  this.setPreviewCall(previewCall);
  this.ivjLineSelector = lineSelector;

  textField1.setText(destinationString);
  textField2.setText(applicationCallData);

  // Reject and closing the window both disconnect through this bean, so it is bound to the
  // assigned call before the dialog can be shown.
  this.getDisconnectCall1().setConnectionToUse(assignedCall);

  list1.clear();
  list1.setMultipleSelections(false);

  // getResultChoices must not return null. Entries appear in the order returned, and a single
  // selection is allowed.
  for (int i=0; i < resultStrings.length; i++)
    list1.addItem(resultStrings[i]);

  // Disable these 2 items; the list is enabled when Accept is pressed,
  // the result button when a list entry is clicked.
  list1.enable(false);
  destinationButton.enable(false);

}
/**
 * @param owner java.awt.Frame
 */
public PreviewCallDialog(Frame owner) {
	super(owner);
	initialize(); // must do..
}
/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public PreviewCallDialog(Frame owner, String title) {
	super(owner, title);
	initialize(); // must do..
}
/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public PreviewCallDialog(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize(); // must do..
}
/**
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public PreviewCallDialog(Frame owner, boolean modal) {
	super(owner, modal);
	initialize(); // must do..
}
public void actionPerformed(ActionEvent e) {
	// Accept runs two steps in order: the preview call's action, then enabling the result list.
	// Each step swallows its own exceptions, so the list is enabled even if the action fails.
	if (e.getSource() == this.getButton1()) 
		conn1(e);
	if (e.getSource() == this.getButton1()) 
		conn2(e);
	if (e.getSource() == this.getButton2()) 
		conn3(e);
	// Reject disconnects first and then disposes. The dialog is disposed even when the disconnect
	// fails.
	if (e.getSource() == this.getButton3()) 
		conn5(e);
	if (e.getSource() == this.getButton3()) 
		conn6(e);
}
/**
 * @param listener java.beans.PropertyChangeListener
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	propertyChange.addPropertyChangeListener(listener);
}
private void conn0(WindowEvent e){
	try {
		// dispose leads AWT to send windowClosed, which notifies the line selector.
		this.dispose();
	}
	catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn1(ActionEvent e) {
	try {
		this.getPreviewCall2().action();
	}
	catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Any click in the list enables Set Dial Result. If nothing is selected at that point,
 * setDialResult passes null as the result.
 */
private void conn17(MouseEvent e) {
	try {
		this.getButton2().setEnabled(true);
	}
	catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn2(ActionEvent e) {
	try {
		this.getList1().setEnabled(true);
	}
	catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn3(ActionEvent e) {
	try {
		this.setDialResult();
	}
	catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn5(ActionEvent e) {
	try {
		this.getDisconnectCall1().action();
	}
	catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn6(ActionEvent e) {
	try {
		this.dispose(); // get rid of the modal dialog.
	}
	catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Disconnects the call when the dialog is closed while Reject is still enabled.
 */
private void conn7(WindowEvent e) {

	try {
		// An enabled Reject is taken to mean the call is still pending, so closing the window
		// disconnects it as Reject would. Disabling Reject through setRejectEnabled lets the
		// window close without a disconnect.
		if (this.getButton3().isEnabled()) {
			this.getDisconnectCall1().action();
		}
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	// The Dialog constructor already fires changes, before this class sets its fields.
	if (propertyChange != null)
		propertyChange.firePropertyChange(propertyName, oldValue, newValue);
}
/**
 * Return the Button1 property value.
 * @return java.awt.Button
 */
private Button getButton1() {
	// Each component is created lazily on first call and then reused. Its bounds are absolute
	// pixels, because initialize sets a null layout.
	if (ivjButton1 == null) {
		try {
			ivjButton1 = new java.awt.Button();
			ivjButton1.setName("Button1");
			ivjButton1.setBounds(15,122,104,29);
			ivjButton1.setLabel("Accept");
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton1;
}
/**
 * Return the Button2 property value.
 * @return java.awt.Button
 */
private Button getButton2() {
	if (ivjButton2 == null) {
		try {
			ivjButton2 = new java.awt.Button();
			ivjButton2.setName("Button2");
			ivjButton2.setBounds(15,247,125,30);
			ivjButton2.setLabel("Set Dial Result"); 
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton2;
}
/**
 * Return the Button3 property value.
 * @return java.awt.Button
 */
private Button getButton3() {
	if (ivjButton3 == null) {
		try {
			ivjButton3 = new java.awt.Button();
			ivjButton3.setName("Button3");
			ivjButton3.setBounds(15,184,100,31);
			ivjButton3.setLabel("Reject");
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton3;
}
/**
 * Return the DisconnectCall1 property value.
 * @return com.ibm.telephony.beans.DisconnectCall
 */
private DisconnectCall getDisconnectCall1() {
	if (ivjDisconnectCall1 == null) {
		try {
			ivjDisconnectCall1 = new com.ibm.telephony.beans.DisconnectCall();
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDisconnectCall1;
}
/**
 * Return the Label1 property value.
 * @return java.awt.Label
 */
private Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new java.awt.Label();
			ivjLabel1.setName("Label1");
			ivjLabel1.setText("Destination :");
			ivjLabel1.setBounds(15,29,93,27);
		}
		catch (Throwable ivjExc) {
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
			ivjLabel2 = new java.awt.Label();
			ivjLabel2.setName("Label2");
			ivjLabel2.setText("Call Data :");
			ivjLabel2.setBounds(15,74,81,28);
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}
/**
 * Return the Label3 property value.
 * @return java.awt.Label
 */
private Label getLabel3() {
	if (ivjLabel3 == null) {
		try {
			ivjLabel3 = new java.awt.Label();
			ivjLabel3.setName("Label3");
			ivjLabel3.setText("Status :");
			ivjLabel3.setBounds(15,299,63,25);
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel3;
}
/**
 * Return the Label4 property value.
 * @return java.awt.Label
 */
private Label getLabel4() {
	if (ivjLabel4 == null) {
		try {
			ivjLabel4 = new java.awt.Label();
			ivjLabel4.setName("Label4");
			ivjLabel4.setText("");
			ivjLabel4.setBounds(83,300,318,22);  
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel4;
}
/**
 * Return the LineSelector property value.
 * @return com.ibm.telephony.beans.cpphone.LineSelector
 */
private LineSelector getLineSelector() {
	return ivjLineSelector;
}
/**
 * Return the List1 property value.
 * @return java.awt.List
 */
private List getList1() {
	if (ivjList1 == null) {
		try {
			ivjList1 = new java.awt.List();
			ivjList1.setName("List1");
			ivjList1.setBounds(174,122,230,155);
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjList1;
}
/**
 * Return the PreviewCall property value.
 * @return com.ibm.telephony.beans.PreviewCall
 */
public PreviewCall getPreviewCall() {
	return getPreviewCall2();
}
/**
 * Return the PreviewCall2 property value.
 * @return com.ibm.telephony.beans.PreviewCall
 */
private PreviewCall getPreviewCall2() {
	return ivjPreviewCall2;
}
/**
 * Return the TextField1 property value.
 * @return java.awt.TextField
 */
private TextField getTextField1() {
	if (ivjTextField1 == null) {
		try {
			ivjTextField1 = new java.awt.TextField();
			ivjTextField1.setName("TextField1");
			ivjTextField1.setBounds(119,29,282,29);
		}
		catch (Throwable ivjExc) {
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
	if (ivjTextField2 == null) {
		try {
			ivjTextField2 = new java.awt.TextField();
			ivjTextField2.setName("TextField2");
			ivjTextField2.setBounds(119,74,282,30);
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField2;
}
/**
 * Called whenever the part throws an exception; exceptions are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() {
	// Called once, from initialize. Registering again would run every handler twice per event.
	getButton1().addActionListener(this);
	getButton2().addActionListener(this);
	getButton3().addActionListener(this);
	this.addWindowListener(this);
	getList1().addMouseListener(this);
}
/**
 * Initialize the dialog and its components.
 */
private void initialize() {
	setName("PreviewCallDialog");
	setName("PreviewDialDialog");
	// With no layout manager, each component sits at the bounds set in its getter, inside the
	// 418x338 dialog.
	setLayout(null);
	setSize(418,338);
	setTitle("Preview Call");
	add(getLabel1(), getLabel1().getName());
	add(getLabel2(), getLabel2().getName());
	add(getTextField1(), getTextField1().getName());
	add(getTextField2(), getTextField2().getName());
	add(getButton1(), getButton1().getName());
	add(getButton2(), getButton2().getName());
	add(getList1(), getList1().getName());
	add(getLabel3(), getLabel3().getName());
	add(getLabel4(), getLabel4().getName());
	add(getButton3(), getButton3().getName());
	initConnections();
}

public static void main(String[] args) {
	try {
		PreviewCallDialog aNewDialog = new PreviewCallDialog(new java.awt.Frame());
		aNewDialog.setModal(true);
		
		try {
			// Optional helper loaded by reflection. If it is missing or fails, the error is
			// swallowed and the dialog opens without it.
			Class aCloserClass = Class.forName("uvm.abt.edit.WindowCloser");
			// windowClass caches the Class object for java.awt.Window after the first lookup.
			Class[] parmTypes = { windowClass == null ? (windowClass = classForName("java.awt.Window")) : windowClass };
			Object[] parms = { aNewDialog };
			java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
			aCtor.newInstance(parms);
		}
		catch (Throwable exception) {
		}

		aNewDialog.setVisible(true);

	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.Dialog");
	}
}
public void mouseClicked(MouseEvent e) {
	if (e.getSource() == this.getList1()) 
		conn17(e);
}
public void mouseEntered(MouseEvent mouseEvent) {}
public void mouseExited(MouseEvent mouseEvent) {}
public void mousePressed(MouseEvent mouseEvent) {}
public void mouseReleased(MouseEvent mouseEvent) {}
/*
**
**	SETUP THE WAY THIS WILL BE REJECTED HERE.
**
*/
public void rejectCall()
{
}
/**
 * @param listener java.beans.PropertyChangeListener
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	propertyChange.removePropertyChangeListener(listener);
}
/**
 * Method to change the state of the 'Accept' button for this dialog.
 *
 * @param acceptShouldBeEnabled Is 'Accept' should be enabled when this method returns? 
 */
public void setAcceptEnabled( boolean acceptShouldBeEnabled )
{
	getButton1().setEnabled( acceptShouldBeEnabled );
}
/**
 * Set the result choice for this dial result the user has made.  Then destroy this
 * preview dial dialog.
 */
public void setDialResult()
{
  PreviewCall thisCall = this.getPreviewCall();
  java.awt.List list1 = this.getList1();
  // The selection is read before dispose. setResult runs only after the dialog is gone, so
  // windowClosed has already been queued when the result is reported. getSelectedItem gives null
  // when nothing is selected.
  String selectedItem = list1.getSelectedItem();
  this.dispose();
  thisCall.setResult(selectedItem);
}
/**
 * Set the LineSelector Property value.
 * @param lineSelector com.ibm.telephony.beans.cpphone.LineSelector
 */
private void setLineSelector(LineSelector lineSelector) {
	if (ivjLineSelector != lineSelector) {
		try {
			ivjLineSelector = lineSelector;
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Set the PreviewCall property value.
 * @param previewCall com.ibm.telephony.beans.PreviewCall
 */
public void setPreviewCall(PreviewCall previewCall) {
	setPreviewCall2(previewCall);
}
/**
 * Set the PreviewCall2 property value.
 * @param previewCall2 com.ibm.telephony.beans.PreviewCall
 */
private void setPreviewCall2(PreviewCall previewCall2) {
	// Identity check. Setting the same instance again fires no PropertyChange event.
	if (ivjPreviewCall2 != previewCall2) {
		try {
			PreviewCall oldValue = getPreviewCall2();
			ivjPreviewCall2 = previewCall2;
			firePropertyChange("PreviewCall", oldValue, previewCall2);
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Set the text of the status field in this dialog to the text parameter in this method.
 * Synchronized to allow multiple threads to update it.
 * @param newText String
 */
public synchronized void setPreviewStatusText( String newText )
{
  // This local shadows the field but refers to the same label, because getLabel4 returns the
  // cached instance.
  Label ivjLabel4 = this.getLabel4();
  ivjLabel4.setText(newText);
}
/**
 * Method to change the state of the 'Reject' button for this dialog.
 *
 * @param rejectShouldBeEnabled Is 'Reject' should be enabled when this method returns? 
 */
public void setRejectEnabled( boolean rejectShouldBeEnabled )
{
	getButton3().setEnabled( rejectShouldBeEnabled );
}
public void windowActivated(WindowEvent e) {}
public void windowClosed(WindowEvent e) {
	// Reached on every path that disposes the dialog: Reject, Set Dial Result and window close.
	// Only the four-argument constructor assigns ivjLineSelector.
	if (ivjLineSelector != null)
		ivjLineSelector.previewDialogDismissed();
}

public void windowClosing(WindowEvent e) {
	// The disconnect check must come before dispose, while Reject's enabled state still describes
	// the call.
	if (e.getSource() == this) 
		conn7(e);
	if (e.getSource() == this) 
		conn0(e);
}
public void windowDeactivated(WindowEvent e) {}
public void windowDeiconified(WindowEvent e) {}
public void windowIconified(WindowEvent e) {}
public void windowOpened(WindowEvent e) {}

/**
 * @return java.lang.Class
 * @param className java.lang.String
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		// Rethrown as an Error, so callers such as the inline lookup in main need no
		// checked-exception handling.
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
