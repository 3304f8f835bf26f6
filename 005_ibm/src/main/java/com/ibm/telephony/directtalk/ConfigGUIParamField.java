package com.ibm.telephony.directtalk;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
A ConfigGUIParamField is a ConfigGUIField implementation that contains an
editable list of key/data pairs.

<p>This class is used to implement all of those fields in the application
in which a set of parameters are listed. Such parameters can either be
associated with a service (eg. ASRC), an application (eg. QueueManager),
or a subapp (eg. IVRScript).<p>
*/
class ConfigGUIParamField extends ConfigGUIField
	implements ActionListener {

	private ConfigGUIListModel	listModel;
	private JList				list;
	private JButton				addButton;
	private JButton				removeButton;
	private JButton				editButton;
	private ConfigGUIComboBoxModel	possibleKey;
	private ConfigGUIComboBoxModel	possibleData;
	private ConfigGUIParamEntryDialog	editDialog;
	private ConfigGUIParamFieldApplylet	applylet;
	private ConfigGUIParamEntryApplylet	validator;
	private String				keyName;
	private String				dataName;
	private boolean				emptyOk;


	// ==========================================================


	/**
	This is a MouseAdapter that is used to detect clicks on the
	JList that represents the parameters, to bring up the
	associated Popup menu.
	*/
	class ConfigGUIParamFieldMouseAdapter extends MouseAdapter {
		private ConfigGUIParamField	pf;
		///
		public ConfigGUIParamFieldMouseAdapter(ConfigGUIParamField _pf) {
			pf=_pf;
		}
		///
		public void mouseClicked(MouseEvent e) {
			// A click count above one is treated as a double click even when it came from a right
			// button, so the right-click branch below only sees single clicks.
			if (e.getClickCount() > 1) {

				// a double click

				int index = list.locationToIndex(e.getPoint());

				// double-clicking on a param opens
				// up the edit dialog

				pf.doubleClick(index);
			}
			else if (e.isPopupTrigger() ||
				e.getModifiers()==4) {


				// this is a right click
				int index =
					list.locationToIndex(e.getPoint());
				// locationToIndex gives -1 on an empty list, and rightClick returns null for an
				// index out of range, so no menu is shown there.
				JPopupMenu menu = pf.rightClick(index);
				if (menu != null)
					menu.show(e.getComponent(),
						e.getX(), e.getY());
			}
			// Runs after every click, whether or not a branch matched, so the buttons follow any
			// change made by the edit dialog or the menu.
			updateButtons();
		}
	}



	// ==========================================================


	/**
	Create a new ConfigGUIParamField.

	@param _parent the ConfigGUIFancyPanel that is parent to
	the ConfigGUIField object.

	@param _applylet the code that validates and applies the
	data entered into the ConfigGUIParamField.

	@param _labelTxt the text to be displayed as the caption
	against the ConfigGUIParamField.

	@param _data a Hashtable containing key/data pairs that
	represent the initial state of the set of parameters.

	@param _keyName name of the key (eg. Student) used for
	display in the messagebox used when adding a new
	parameter

	@param _possibleKey list of values that the key might
	take (used for the combobox in the add param dialog)

	@param _dataName name of the data (eg. ASRCName) used
	for display in the messagebox used when adding a new
	parameter

	@param _possibleData list of values that the data might
	take (used for the combobox in the add param dialog)

	@param sorted true if items are to be sorted in the listbox

	@param _validator the applet that validates data entered
	into the add param dialog

	@param _dlgTitle text passed on to the list model

	@param _helpTip the help tip text for the field

	@param _emptyOk true if the list is allowed to be emptied
	of all parameters (eg. service parameters)

	@param _egdlg the edit dialog to be used for editing
	key/data pairs. If this is null, a ConfigGUIDefaultParamEntryDialog
	will be used (which is standard for most param fields).
	*/
	public ConfigGUIParamField(	ConfigGUIFancyPanel _parent,
					ConfigGUIParamFieldApplylet _applylet,
					String _labelTxt, Hashtable _data,
					String _keyName,
					ConfigGUIComboBoxModel _possibleKey,
					String _dataName,
					ConfigGUIComboBoxModel _possibleData,
					boolean sorted,
					ConfigGUIParamEntryApplylet _validator,
					String _dlgTitle,
					String _helpTip,
					boolean _emptyOk,
					ConfigGUIParamEntryDialog _egdlg) {

		super(_parent, _labelTxt, _helpTip);
		JPanel	thisA = new JPanel();
		GridBagLayout gb = new GridBagLayout();

		thisA.setLayout(gb);

		// set up an edit dialog
		if (_egdlg == null)
			_egdlg = new ConfigGUIDefaultParamEntryDialog(	null,
									null, null, _keyName,
									_possibleKey,
									_dataName,
									_possibleData,
									_validator);
		// One dialog instance serves both add and edit, so every caller sets key and data before
		// showing it.
		editDialog = _egdlg;

		// store params
		possibleData = _possibleData;
		validator = _validator;
		keyName = _keyName;
		possibleKey = _possibleKey;
		dataName = _dataName;
		applylet = _applylet;
		emptyOk = _emptyOk;

		listModel = new ConfigGUIListModel(_data, sorted, _dlgTitle);
		list = new JList(listModel);
		// Remove and edit use getSelectedIndex(), which names a single row, so only one row may be
		// selected at a time.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setVisibleRowCount(0);

		list.addMouseListener(
			new ConfigGUIParamFieldMouseAdapter(this));
		// Selection changes made from the keyboard or by the model also refresh the buttons, not
		// only mouse clicks.
		list.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent le) {
					updateButtons();
				}
			}
		);
		list.setToolTipText(_helpTip);


		JScrollPane listSP = new JScrollPane();

		listSP.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		listSP.setHorizontalScrollBarPolicy(
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		listSP.getViewport().setView(list);

		addButton = new JButton(
			ConfigGUIFrame.mc.getMessage("ADD"));
		addButton.addActionListener(this);
		addButton.setToolTipText(
			ConfigGUIFrame.mc.getMessage("TT_ADD_BUTTON"));


		removeButton = new JButton(
			ConfigGUIFrame.mc.getMessage("REMOVE"));
		removeButton.addActionListener(this);
		removeButton.setToolTipText(
			ConfigGUIFrame.mc.getMessage("TT_REMOVE_BUTTON"));
		// This value is only provisional; updateButtons() at the end of the constructor sets it
		// again using the list state and the selection.
		removeButton.setEnabled(canDelete());

		editButton = new JButton(
			ConfigGUIFrame.mc.getMessage("EDIT_2"));
		editButton.addActionListener(this);
		editButton.setToolTipText(
			ConfigGUIFrame.mc.getMessage("TT_EDIT_BUTTON"));


		GridBagConstraints c = new GridBagConstraints();
                c.gridheight = 1;
                c.gridwidth = 1;
                c.fill = GridBagConstraints.HORIZONTAL;
                c.gridy = 0;
                c.gridx = 0;
                c.insets = ConfigGUIFancyPanel.standardInsets;
                c.anchor = GridBagConstraints.NORTHWEST;
                c.weighty = 0.0;
                c.weightx = 0.0;

                gb.setConstraints(addButton, c);
		c.gridy = 1;
                gb.setConstraints(removeButton, c);
		c.gridy = 2;
                gb.setConstraints(editButton, c);

		c.gridx = 1;
		c.gridy = 0;
		// The list spans more rows than the three buttons, and with weighty 1.0 it takes all the
		// extra height, while the buttons keep to the top-left.
		c.gridheight = 6;
                c.fill = GridBagConstraints.BOTH;
                c.weightx = 1.0;
                c.weighty = 1.0;
                c.gridwidth = GridBagConstraints.REMAINDER;
                gb.setConstraints(listSP, c);

		thisA.add(addButton);
		thisA.add(removeButton);
		thisA.add(editButton);
		thisA.add(listSP);

		addToField(thisA);

		updateButtons();
	}


	// ==========================================================


	/**
	Ensure that the contained components of the 
	ConfigGUIParamField are disabled at the same time
	that the JComponent around which it is wrapped is
	disabled.
	*/
	public void setEnabled(boolean _enabled) {
		// updateButtons reads list.isEnabled(), so the list must be switched before the buttons
		// are refreshed, or they would show the old state.
		list.setEnabled(_enabled);
		updateButtons();
	}


	// ==========================================================


	/**
	This method implements ActionListener.actionPerformed().
	It intercepts button clicks on one of the three autonomous
	buttons that control the parameter list (add, delete or
	edit).
	*/
	public void actionPerformed(ActionEvent ae) {
		Object	source = ae.getSource();

		if (source == addButton) {
			// add button was pressed
			editDialog.setKey(null);
			// Key and data are cleared first so the dialog does not open holding the values from
			// the last edit.
			editDialog.setData(null);
			editDialog.setVisible(true);
			// hasChanged() is read as soon as setVisible(true) returns, so this relies on the
			// dialog blocking until it is closed.
			if (editDialog.hasChanged() == true) {
				addElement(editDialog.getKey(),
					editDialog.getData());
			}
		}
		else if (source == removeButton) {
			// remove button was pressed
			if (canDelete()) {
				// getSelectedIndex() is -1 when nothing is selected; in that case nothing is
				// removed and modified() is not called.
				if (list.getSelectedIndex() >= 0) {
					listModel.
					  removeElement(
					  list.getSelectedIndex());
					modified();
				}
			}
		}
		else if (source == editButton) {
			// edit button was pressed
			doubleClick(list.getSelectedIndex());
		}
		// Add, remove and edit can each change the list size or the selection, so the buttons are
		// refreshed after any of them.
		updateButtons();
	}


	// ==========================================================


	/**
	Adds a key/data element to the listbox within this
	ConfigGUIParamField. Returns false, leaving the list
	unchanged, if the user declines to replace an element
	with the same key.
	*/
	private boolean addElement(Object key, Object data) {

		// check for already existing pair with this key
		if (listModel.keyExists(key)) {
			// replace existing value
			if (JOptionPane.showConfirmDialog(
				null, ConfigGUIFrame.mc.getMessage(
				"GOING_TO_REPLACE", key.toString()),
				ConfigGUIFrame.getDialogTitle(),
				JOptionPane.YES_NO_OPTION) !=
				JOptionPane.YES_OPTION)
				return false;
		}

		listModel.addElement(key, data);
		modified();
		return true;

	}


	// ==========================================================


	/**
	Updates the visibility and sensitivity of the three
	buttons that control the parameters list.
	*/
	private void updateButtons() {
		// Remove and edit both act on the selected index, so they need a selection, and remove
		// also needs canDelete(); add needs only an enabled list.
		boolean	enabled = list.isEnabled();
		addButton.setEnabled(enabled);
		removeButton.setEnabled(
			enabled && (canDelete() && list.getSelectedIndex() >= 0));
		editButton.setEnabled(
			enabled && list.getSelectedIndex() >= 0);
	}


	// ==========================================================


	/**
	Returns true if a parameter may be removed from the list,
	keeping at least one unless the list is allowed to be
	emptied.
	*/
	private boolean canDelete() {
		// With emptyOk false the last parameter cannot be removed: a size of 1 gives false and a
		// size of 2 gives true. With emptyOk true any non-empty list may lose an entry.
		if (emptyOk)
			return listModel.getSize() > 0;
		else
			return listModel.getSize() > 1;
	}


	// ==========================================================


	/**
	Performs a double click edit action on the parameter at a
	given index.
	*/
	public void doubleClick(int index) {

		// indexes are 0 based and negative for none
		if (index >= 0 && index < listModel.getSize()) {
	
			// get param pair being edited
	
			editDialog.setKey(listModel.getKeyAt(index));
			editDialog.setData(listModel.getDataAt(index));
			editDialog.setVisible(true);
				// If the dialog reports no change, the list is left untouched and modified() is
				// not called.
				if (editDialog.hasChanged() == true) {
					Object origKey = listModel.getKeyAt(index);
					Object origData = listModel.getDataAt(index);
					// first remove the original
					listModel.removeElement(index);
					// add the new/changed elem, keeping the original
					// if replacing another entry is declined
					if (!addElement(editDialog.getKey(),
						editDialog.getData())) {
						listModel.addElement(origKey, origData);
					}
				}
		}
	}


	// ==========================================================


	/**
	Provides a popup menu to be displayed next to a
	right-click on a given parameter. The menu will contain
	link to... and edit options, as applicable.
	*/
	public JPopupMenu rightClick(int index) {

		// indexes are 0 based and negative for none
		if (index >= 0 && index < listModel.getSize()) {
			JPopupMenu menu = new JPopupMenu();

			Object keyObj = listModel.getKeyAt(index);
			Object dataObj = listModel.getDataAt(index);

			Object keyConfigObj = null;
			Object dataConfigObj = null;
			ConfigurationObject	linkObj = null;

			if (keyObj instanceof ConfigGUIComboBoxNode)
				keyConfigObj =
					((ConfigGUIComboBoxNode)keyObj).get();
			if (dataObj instanceof ConfigGUIComboBoxNode)
				dataConfigObj =
					((ConfigGUIComboBoxNode)dataObj).get();

			// When both the key and the data hold a ConfigurationObject, the key wins the link.
			if (keyConfigObj != null &&
				keyConfigObj instanceof ConfigurationObject)
				linkObj = (ConfigurationObject)keyConfigObj;
			else if (dataConfigObj != null &&
				dataConfigObj instanceof ConfigurationObject)
				linkObj = (ConfigurationObject)dataConfigObj;

			if (linkObj != null) {
				// add a link to the data object
				JMenuItem	linkMenuItem =
					new JMenuItem(
					ConfigGUIFrame.mc.getMessage("GO_TO",
					linkObj.getName()),
					KeyEvent.VK_G);
				// The anonymous listener can only capture a final local, so linkObj is copied into
				// one.
				final ConfigurationObject	linkObj2;

				linkObj2 = linkObj;

				linkMenuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						owner.linkTo(linkObj2);
					}
				});
				menu.add(linkMenuItem);
			}

			// add edit option
			final int indexb = index;

			JMenuItem editMenuItem = new JMenuItem(
				ConfigGUIFrame.mc.getMessage("EDIT"),
					KeyEvent.VK_E);
			editMenuItem.addActionListener(
				new ActionListener() {
					public void actionPerformed(
						ActionEvent ae) {
						doubleClick(indexb);
					}
				}
			);
			menu.add(editMenuItem);

			// The menu always holds at least the edit item, so a non-null menu is never empty.
			return menu;
		}
		else {
			// no element
			return null;
		}
	}


	// ==========================================================


	/**
	Implements ConfigGUIField.doValidate(). Performs
	follow-on validation of the field's data as entered
	by the sysadmin.
	*/
	public String doValidate() {
		// The applylet always sees the full current set from the model, never the individual
		// edits.
		return applylet.doValidate(listModel.getParams());
	}


	// ==========================================================


	/**
	Implements ConfigGUIField.doApply(). Applies the field's
	data as entered by the sysadmin.
	*/
	public void doApply() {
		applylet.doApply(listModel.getParams());
	}


	// ==========================================================

}
