/*
 * Edits a Hashtable of parameter names to values through a name field, a value field, Add and
 * Delete buttons and a read-only table. The table is loaded once from the Hashtable when it is
 * built. After that, each add or delete changes the table model and the Hashtable in step, and
 * actionPerformed reports the Hashtable to listeners under the property name "parameters". Key
 * releases in the two fields enable the value field and the Add button, and table selection
 * enables Delete. initialize must run after the resource bundle is set, because every label,
 * button and column title reads it.
 */
package com.ibm.telephony.beans.directtalk.apeditor;

import javax.swing.JTable;

/**
 *<p>
 * Description:
 * This class lets the user add and delete application parameters
 * (name and value pairs) shown in a table.
 *</p>
 */
public class APParamsPanel extends javax.swing.JPanel implements
			java.awt.event.ActionListener, java.awt.event.KeyListener,
			javax.swing.event.ListSelectionListener {
	
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/apeditor/APParamsPanel.java, Beans, Park, updtIY51179 SID=1.7 modified 00/11/27 17:07:40 extracted 04/01/14 20:03:25";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Inc. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
	
	private javax.swing.JLabel nameLabel = null;
	private javax.swing.JButton addButton = null;
	private javax.swing.JButton deleteButton = null;
	private javax.swing.JLabel mainLabel = null;
	private javax.swing.JTextField nameField = null;
	private javax.swing.JTextField valueField = null;
	private javax.swing.JLabel valueLabel = null;
	private javax.swing.JScrollPane scrollPane = null;
	private javax.swing.JTable table = null;
	private javax.swing.JLabel statusLabel = null;
	private com.ibm.telephony.beans.directtalk.apeditor.APTableModel model = null;
	/**
	 * Keys are names and values are values, both read as strings; the constructor may replace this
	 * with the caller's table or with null.
	 */
	private java.util.Hashtable parameters = new java.util.Hashtable();
	private transient java.beans.PropertyChangeSupport apppPropertyChange = new java.beans.PropertyChangeSupport(this);
	/**
	 * Static and shared by all instances; the no-arg constructor loads the default bundle.
	 */
	private static java.util.ResourceBundle resources;

public APParamsPanel() {
	super();

	resources = java.util.ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.apeditor.ApplicationPropertiesResources");
	initialize();
}

public APParamsPanel(java.util.Hashtable parameters, java.util.ResourceBundle resources) {
	super();
	
	// Kept by reference, so adds and deletes change the caller's Hashtable; a null here leaves the
	// table empty and is replaced by a new Hashtable on the first add.
	this.parameters = parameters;

	// Assigning through this still sets the static field, so the last bundle given to any instance
	// is the one all instances use.
	this.resources = resources;

	initialize();
}
/**
 * Adds the entered parameter or deletes the selected rows, then notifies
 * listeners of the "parameters" property.
 * @param event java.awt.event.ActionEvent
 */
public void actionPerformed(java.awt.event.ActionEvent event) {
	
	// Clears any earlier message first, so a duplicate warning lasts only until the next action or
	// key release.
	statusLabel.setText("");
	if(event.getSource() == getAddButton()) {
		
		String name = nameField.getText();
		String value = valueField.getText();

		if(parameters == null)
			parameters = new java.util.Hashtable();

		// Names are unique: adding "rate" a second time leaves the table and the Hashtable
		// unchanged and shows the already-exists message instead.
		if(parameters.containsKey(name) == false) {

			model.addRow(new String[]{name, value});
			valueField.setText("");
			nameField.setText("");
			// After a successful add both fields are empty, so the value field and Add button go
			// back to disabled until keyReleased sees a name again.
			valueLabel.setEnabled(false);
			valueField.setEnabled(false);
			addButton.setEnabled(false);
			nameField.requestFocus();

			parameters.put(name, value);
		} else {

			statusLabel.setText(resources.getString("Parameter___") + name + resources.getString("___already_exists"));
		}
	} else if(event.getSource() == getDeleteButton()) {
		
		// Remove from the last selected row so earlier indices stay valid
		int[] row = table.getSelectedRows();
		// Each pass deletes the current last selected row and reads the selection again, relying
		// on the table dropping removed rows from it: with rows 1 and 3 selected, row 3 goes
		// first, then row 1, and then the selection is empty.
		while(row.length > 0) {

			// The Hashtable entry is found through the name in column 0, so it must be read before
			// the row is removed.
			parameters.remove(model.getValueAt(row[row.length - 1], 0));
			model.removeRow(row[row.length - 1]);
			row = table.getSelectedRows();
		}
	}

	repaint();
	// Sent after every action, even a rejected duplicate; with null as the old value the event is
	// never suppressed, and listeners get the Hashtable itself as the new value.
	apppPropertyChange.firePropertyChange("parameters", null, parameters);
}

public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {

	if (apppPropertyChange != null)
		apppPropertyChange.addPropertyChangeListener(listener);
	super.addPropertyChangeListener(listener);
}
/**
 * This method enables the delete button only while a table row is selected.
 */
public void enableDisableDeleteButton() {
	// getSelectedRow returns -1 when no row is selected.
	if(table.getSelectedRow() == -1)
		deleteButton.setEnabled(false);
	else
		deleteButton.setEnabled(true);
}

private javax.swing.JButton getAddButton() {

	if (addButton == null) {
		try {
			addButton = new javax.swing.JButton();
			addButton.setText(resources.getString("Add"));
			// Stays disabled until keyReleased finds text in both fields.
			addButton.setEnabled(false);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return addButton;
}

private javax.swing.JButton getDeleteButton() {

	if (deleteButton == null) {
		try {
			deleteButton = new javax.swing.JButton();
			deleteButton.setText(resources.getString("Delete"));
			// Stays disabled until a table row is selected.
			deleteButton.setEnabled(false);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return deleteButton;
}

private javax.swing.JLabel getMainLabel() {

	if (mainLabel == null) {
		try {
			mainLabel = new javax.swing.JLabel();
			mainLabel.setText(resources.getString("One_or_more_parameter_valu"));
			mainLabel.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return mainLabel;
}

private javax.swing.JTextField getNameField() {

	if (nameField == null) {
		try {
			nameField = new javax.swing.JTextField();
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return nameField;
}

private javax.swing.JLabel getNameLabel() {

	if (nameLabel == null) {
		try {
			nameLabel = new javax.swing.JLabel();
			nameLabel.setText(resources.getString("Parameter_name"));
			nameLabel.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return nameLabel;
}

private javax.swing.JLabel getStatusLabel() {

	if (statusLabel == null) {
		try {
			statusLabel = new javax.swing.JLabel();
			statusLabel.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return statusLabel;
}
/**
 * Creates the parameter table, its scroll pane and model on first use.
 * @return javax.swing.JTable
 */
public javax.swing.JTable getTable() {

	if (table == null) {

		// The model, table and scroll pane are created together here, and initialize reads the
		// scroll pane right after calling this.
		model = new APTableModel();
		table = new JTable(model);
		scrollPane = new javax.swing.JScrollPane(table);
	
		// Load the table with data
		model.addColumn(resources.getString("Parameter_name"));
		model.addColumn(resources.getString("Parameter_value"));

		// Rows come in the Hashtable's enumeration order, not sorted; keys and values are cast to
		// String, and this block has no handler, so a non-string entry throws to the caller.
		if(parameters != null) {

			java.util.Enumeration keys = parameters.keys();
			while(keys.hasMoreElements()) {

				String key = (String)keys.nextElement();			
				model.addRow(new String[] { key, (String)parameters.get(key) } );
			}
		}
	}

	return table;
}

private javax.swing.JTextField getValueField() {

	if (valueField == null) {
		try {
			valueField = new javax.swing.JTextField();
			valueField.setEnabled(false);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return valueField;
}

private javax.swing.JLabel getValueLabel() {

	if (valueLabel == null) {
		try {
			valueLabel = new javax.swing.JLabel();
			valueLabel.setText(resources.getString("Parameter_value"));
			valueLabel.setForeground(java.awt.Color.black);
			valueLabel.setEnabled(false);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return valueLabel;
}
/**
 * Prints an uncaught exception to standard output.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}

private void initialize() {

	this.setLayout(new java.awt.GridBagLayout());

	java.awt.GridBagConstraints mainGC = new java.awt.GridBagConstraints();

	mainGC.insets = new java.awt.Insets(10, 10, 10, 10);
	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the main label spans the whole first
	// row.
	mainGC.gridwidth = 0;
	mainGC.anchor = java.awt.GridBagConstraints.WEST;
	add(getMainLabel(), mainGC);

	mainGC.gridy = 1;
	mainGC.gridwidth = 1;
	add(getNameLabel(), mainGC);

	mainGC.gridx = 1;
	mainGC.gridwidth = 2;
	mainGC.fill = java.awt.GridBagConstraints.HORIZONTAL;
	add(getNameField(), mainGC);

	mainGC.gridx = 0;
	mainGC.gridy = 2;
	mainGC.gridwidth = 1;
	mainGC.fill = java.awt.GridBagConstraints.NONE;
	add(getValueLabel(), mainGC);
	
	mainGC.gridx = 1;
	mainGC.gridwidth = 2;
	mainGC.fill = java.awt.GridBagConstraints.HORIZONTAL;
	add(getValueField(), mainGC);

	// Each button gets half the main label's preferred width less 10, for example 190 pixels for a
	// 400-pixel label; mainLabel already exists from the getMainLabel call above.
	int buttonWidth = (mainLabel.getPreferredSize().width/2) - 10;

	mainGC.gridx = 2;
	mainGC.gridy = 3;
	mainGC.gridwidth = 1;
	getDeleteButton().setPreferredSize(new java.awt.Dimension(buttonWidth,
													deleteButton.getPreferredSize().height));
	add(deleteButton, mainGC);
	
	// Add spans columns 0 and 1, and Delete sits in column 2 on the same row.
	mainGC.gridx = 0;
	mainGC.gridwidth = 2;
	getAddButton().setPreferredSize(new java.awt.Dimension(buttonWidth,
													addButton.getPreferredSize().height));
	add(addButton, mainGC);

	mainGC.gridy = 4;
	mainGC.gridwidth = 3;
	mainGC.fill = java.awt.GridBagConstraints.BOTH;
	getTable();
	// Preferred width 0 and height 172; with fill BOTH across three columns, the table takes the
	// grid's width.
	scrollPane.setPreferredSize(new java.awt.Dimension(0, 172));
	add(scrollPane, mainGC);

	mainGC.gridy = 5;
	mainGC.gridwidth = 0;
	mainGC.fill = java.awt.GridBagConstraints.HORIZONTAL;
	getStatusLabel();
	// Given the main label's size so the status row keeps the same space whether its text is empty
	// or holds a message.
	statusLabel.setPreferredSize(mainLabel.getPreferredSize());
	add(statusLabel, mainGC);

	((javax.swing.DefaultListSelectionModel)table.getSelectionModel()).addListSelectionListener(this);
	// Listeners are attached only once every component exists; key releases in both fields drive
	// keyReleased, and both buttons drive actionPerformed.
	nameField.addKeyListener(this);
	addButton.addActionListener(this);
	valueField.addKeyListener(this);
	deleteButton.addActionListener(this);
	// Tabbing out of the value field moves focus to the Add button.
	valueField.setNextFocusableComponent(getAddButton());
}

public void keyPressed(java.awt.event.KeyEvent event) {
}
/**
 * Enables the value field once a name is entered and the add button once
 * both name and value are entered.
 * @param event java.awt.event.KeyEvent
 */
public void keyReleased(java.awt.event.KeyEvent event) {

	statusLabel.setText("");
	
	if(event.getSource() == getNameField() || event.getSource() == getValueField()) {
		
		// For example, name "rate" with an empty value enables the value field but keeps Add
		// disabled; clearing the name disables the value field again even if it still holds text.
		int nameSize = nameField.getText().length();
		int valueSize = valueField.getText().length();
		
		if(nameSize == 0) {
			valueLabel.setEnabled(false);
			valueField.setEnabled(false);
		} else {
			valueLabel.setEnabled(true);
			valueField.setEnabled(true);
		}

		if(nameSize != 0 && valueSize != 0)
			addButton.setEnabled(true);
		else
			addButton.setEnabled(false);
	}
	repaint();
}

public void keyTyped(java.awt.event.KeyEvent event) {
}

/**
 * Does the same as valueChanged, plus a repaint.
 */
public void list_ValueChanged(javax.swing.event.ListSelectionEvent event) {

	statusLabel.setText("");
	enableDisableDeleteButton();
	repaint();
}

public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {

	apppPropertyChange.removePropertyChangeListener(listener);
	super.removePropertyChangeListener(listener);
}

/**
 * Called by the table's selection model on each selection change, since initialize registers this
 * panel there.
 */
public void valueChanged(javax.swing.event.ListSelectionEvent event) {

	statusLabel.setText("");
	enableDisableDeleteButton();
}
}
