package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.PartyItem;

import java.awt.Frame;
import java.beans.PropertyChangeSupport;

/**
 * Dialog for use in constructing a join call operation.
 * Has the list of possible connections and a selection
 * button.  List 1 contains calls that can be used to 
 * join or merge with associated call.  List2 contains
 * calls that are associated with the usable call.
 */
class MultipleConnectionDialog extends java.awt.Dialog implements java.awt.event.ActionListener, java.awt.event.WindowListener {

  public static final String copyright    = "\u00a9 Copyright IBM Corporation 1997,2002.";

  private java.awt.Button ivjButton1 = null;
  private java.awt.Button ivjButton2 = null;
  private JoinCallButton ivjJoinCallButton = null;
  private java.awt.Label ivjLabel1 = null;
  private java.awt.List ivjList1 = null;
  private java.awt.List ivjList2 = null;
  private java.util.ResourceBundle ivjNLS = null;
  protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);


public MultipleConnectionDialog(Frame frame, String name, ConnectionItem[] connections, ConnectionItem[] assocConnections) {
  super(frame,name);
  initialize();

  // The pattern needs %1 for the call number and %2 for the parties, each exactly two characters,
  // because replace() skips two characters. This default is used when getNLS() returns no bundle
  // or the key lookup throws.
  String defaultString = new String("Call: %1  Partie(s): %2");
  String connectionString; 
  try {
    connectionString = getNLS().getString("ConnectionListText");
  } catch (Exception e) {
    connectionString = defaultString;
  }
  
  // process open calls first 
  for(int i=0; i<connections.length; i++) {
    String testString = replace(connectionString,"%1",new Integer(i+1).toString());
    String insertString;
    // A non-null result must hold at least one party, since parties[0] is read without a length
    // check.
    PartyItem[] parties = connections[i].getOtherPartiesInCall();
    if(parties != null) {
      insertString = parties[0].getName();
      // Extra party names are appended to the end of the whole string, not at %2. They follow the
      // first name only because %2 ends the default pattern. For parties A and B this gives "Call:
      // 1  Partie(s): %2 B", and then "Call: 1  Partie(s): A B".
      for(int j=1; j<parties.length; j++) {
        testString += " "+parties[j].getName();
      }
      insertString = replace(testString,"%2",insertString);
    }
    else {
      insertString = replace(testString,"%2","Unknown");
    }

    getList1().addItem(insertString);
  }

  // process associated calls list reusing connectionString
  for(int i=0; i<assocConnections.length; i++) {
    String testString = replace(connectionString,"%1",new Integer(i+1).toString());
    String insertString;
    PartyItem[] parties = assocConnections[i].getOtherPartiesInCall();
    if(parties != null) {
      insertString = parties[0].getName();
      for(int j=1; j<parties.length; j++) {
        testString += " "+parties[j].getName();
      }
      insertString = replace(testString,"%2",insertString);
    }
    else {
      insertString = replace(testString,"%2","Unknown");
    }

    getList2().addItem(insertString);
  }



}
  /**
   * For the OK button, three handlers run in this order: store the List1 selection, store the
   * List2 selection, then dispose the dialog. Both indexes are read before the dialog is disposed.
   * Cancel only disposes. An index is -1 when nothing is selected in that list.
   */
  public void actionPerformed(java.awt.event.ActionEvent event) {
  
  // source: java.awt.Button 
  if ( event.getSource() == getButton1() )
    conn1(event);
  // source: java.awt.Button 
  if ( event.getSource() == getButton1() )
    conn3(event);
  // source: java.awt.Button 
  if ( event.getSource() == getButton2() )
    conn5(event);
  // source: java.awt.Button 
  if ( event.getSource() == getButton1() )
    conn6(event);
}
  public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
    propertyChange.addPropertyChangeListener(listener);
  }
  /**
   * windowClosing(java.awt.event.WindowEvent) --> MultipleConnectionDialog.dispose()V
   * @param arg1 java.awt.event.WindowEvent
   */
  private void conn0(java.awt.event.WindowEvent arg1) {
    try {
      this.dispose();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * actionPerformed(java.awt.event.ActionEvent) --> JoinCallButton.setUsableConnectionIndex(I)V
   * @param arg1 java.awt.event.ActionEvent
   */
  private void conn1(java.awt.event.ActionEvent arg1) {
    try {
      getJoinCallButton().setUsableConnectionIndex(getList1().getSelectedIndex());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * actionPerformed(java.awt.event.ActionEvent) --> JoinCallButton.setAssociatedConnectionIndex(I)V
   * @param arg1 java.awt.event.ActionEvent
   */
  private void conn3(java.awt.event.ActionEvent arg1) {
    try {
      getJoinCallButton().setAssociatedConnectionIndex(getList2().getSelectedIndex());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * actionPerformed(java.awt.event.ActionEvent) --> MultipleConnectionDialog.dispose()V
   * @param arg1 java.awt.event.ActionEvent
   */
  private void conn5(java.awt.event.ActionEvent arg1) {
    try {
      this.dispose();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * actionPerformed(java.awt.event.ActionEvent) --> MultipleConnectionDialog.dispose()V
   * @param arg1 java.awt.event.ActionEvent
   */
  private void conn6(java.awt.event.ActionEvent arg1) {
    try {
      this.dispose();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * Fires property value for the named property, based on the old and new values.
   * @param propertyName java.lang.String the name of the property which has changed value
   * @param oldValue java.lang.Object the property's old value
   * @param newValue java.lang.Object the property's new value
   */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // The Dialog constructor already fires changes, before this class sets its fields.
    if (propertyChange != null)
      propertyChange.firePropertyChange(propertyName, oldValue, newValue);
    return;
  }
  /**
   * Return the Button1 property value.
   * @return java.awt.Button
   */
  private java.awt.Button getButton1() {
    // The component is created on first call and reused afterwards. initialize() and
    // actionPerformed() depend on getting the same instance each time, for both adding it and
    // comparing it with the event source.
    if (ivjButton1 == null) {
      try {
        ivjButton1 = new java.awt.Button();
        ivjButton1.setName("Button1");
        ivjButton1.setBounds(59, 209, 125, 30);
        ivjButton1.setLabel("OK");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjButton1;
  }
  /**
   * Return the Button2 property value.
   * @return java.awt.Button
   */
  private java.awt.Button getButton2() {
    if (ivjButton2 == null) {
      try {
        ivjButton2 = new java.awt.Button();
        ivjButton2.setName("Button2");
        ivjButton2.setBounds(243, 209, 125, 30);
        ivjButton2.setLabel("Cancel");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjButton2;
  }
  /**
   * Return the JoinCallButton property value.
   * @return com.ibm.telephony.beans.cpphone.JoinCallButton
   */
  public JoinCallButton getJoinCallButton() {
    return ivjJoinCallButton;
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
        ivjLabel1.setText("Select Connections to Join:");
        ivjLabel1.setBounds(40, 14, 221, 30);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel1;
  }
  /**
   * Return the List1 property value.
   * @return java.awt.List
   */
  private java.awt.List getList1() {
    if (ivjList1 == null) {
      try {
        ivjList1 = new java.awt.List();
        ivjList1.setName("List1");
        ivjList1.setBounds(51, 51, 137, 126);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjList1;
  }
  /**
   * Return the List2 property value.
   * @return java.awt.List
   */
  private java.awt.List getList2() {
    if (ivjList2 == null) {
      try {
        ivjList2 = new java.awt.List();
        ivjList2.setName("List2");
        ivjList2.setBounds(239, 51, 137, 126);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjList2;
  }
  /**
   * Return the NLS property value.
   * @return java.util.ResourceBundle
   */
  public java.util.ResourceBundle getNLS() {
    // Null until setNLS is called, so the constructor's lookup falls back to its built-in pattern
    // unless a subclass supplies a bundle.
    return ivjNLS;
  }
  /**
   * Called whenever the part throws an exception.
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {}
  /**
   * Initializes connections
   */
  private void initConnections() {
    // The dialog listens to its own window and button events. Listeners are registered once, from
    // initialize().
    this.addWindowListener(this);
    getButton1().addActionListener(this);
    getButton2().addActionListener(this);
  }
  /**
   * Initialize the class.
   */
  private void initialize() {
    setName("MultipleConnectionDialog");
    setName("MultipleConnectionDialog");
    // With no layout manager, the setBounds values in the component getters are absolute positions
    // inside the 427x270 dialog.
    setLayout(null);
    setBackground(java.awt.SystemColor.control);
    setSize(427, 270);
    add(getList1(), getList1().getName());
    add(getList2(), getList2().getName());
    add(getButton1(), getButton1().getName());
    add(getButton2(), getButton2().getName());
    add(getLabel1(), getLabel1().getName());
    initConnections();
  }
  public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
    propertyChange.removePropertyChangeListener(listener);
  }
/**
 * Replaces the first occurrence of a two-character placeholder.
 */
private String replace(String source, String oldString, String newString) {
  int location = source.indexOf(oldString);
  if(location<0) {
    return source;
  }
  return source.substring(0,location)+newString+source.substring(location+2);
}
  /**
   * Set the JoinCallButton to a new value.
   * @param newValue com.ibm.telephony.beans.cpphone.JoinCallButton
   */
  public void setJoinCallButton(JoinCallButton newValue) {
    // An event fires only when the reference actually changes. Setting the same button again is a
    // no-op.
    if (this.ivjJoinCallButton != newValue) {
      try {
        JoinCallButton oldValue = getJoinCallButton();
        this.ivjJoinCallButton = newValue;
        firePropertyChange("JoinCallButton", oldValue, newValue);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
  }
  /**
   * Set the NLS to a new value.
   * @param newValue java.util.ResourceBundle
   */
  public void setNLS(java.util.ResourceBundle newValue) {
    if (this.ivjNLS != newValue) {
      try {
        java.util.ResourceBundle oldValue = getNLS();
        this.ivjNLS = newValue;
        firePropertyChange("NLS", oldValue, newValue);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
  }
  public void windowActivated(java.awt.event.WindowEvent e) {}
public void windowClosed(java.awt.event.WindowEvent e) {}
  public void windowClosing(java.awt.event.WindowEvent event) {
  
  // Closing the window disposes the dialog without recording any selection, the same as Cancel.
  if ( event.getSource() == this )
    conn0(event);
}
  public void windowDeactivated(java.awt.event.WindowEvent e) {}
  public void windowDeiconified(java.awt.event.WindowEvent e) {}
  public void windowIconified(java.awt.event.WindowEvent e) {}
  public void windowOpened(java.awt.event.WindowEvent e) {}
}
