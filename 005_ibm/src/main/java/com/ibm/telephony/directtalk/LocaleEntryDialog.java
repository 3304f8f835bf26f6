/*
 * Modal Swing dialog that lets the user pick a service from a combo box and either an "all
 * unspecified locales" marker or one specific locale string. The caller seeds it with setKey and
 * setData, shows it with setVisible(true), which blocks because the dialog is modal, and then
 * reads hasChanged, getKey and getData. The OK handler validates the locale and only then records
 * the service and sets the changed flag. setVisible clears that flag on every show, so a Cancel or
 * a closed window leaves hasChanged false.
 */
package com.ibm.telephony.directtalk;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

// ---------------------------------------------------------------------------
// A dialog box for allowing editing of locale names.
// ---------------------------------------------------------------------------
class LocaleEntryDialog extends JDialog implements ConfigGUIParamEntryDialog, ActionListener
{
  private JButton okButton, cancelButton, editButton;
  private JRadioButton allButton, oneButton;
  private JTextField localeField;
  private JComboBox serviceField;

  /**
   * True only after an OK press with valid input since the dialog was last shown.
   */
  private boolean changed;
  /**
   * Either the appliesToAllLocales marker, set by OK with the "all" radio selected, or a locale
   * string such as "fr_FR".
   */
  private String localeString;
  private ConfigGUIComboBoxModel serviceModel;
  /**
   * Service selected at the last valid OK or setData call; it stays null if neither has happened.
   */
  private ConfigGUIComboBoxNode service;

  private final String appliesToAllLocales;
  private final ConfigGUIVRNodePanel nodePanel;

  public LocaleEntryDialog(ConfigGUIVRNodePanel np, String applyToAll, ConfigGUIFrame owner, String serviceName,
                           ConfigGUIComboBoxModel model, ConfigGUIParamEntryApplylet validator)
  {
    super(owner, ConfigGUIFrame.getDialogTitle(), true);

    nodePanel = np;
    appliesToAllLocales = applyToAll;

    serviceModel = model;

    // One constraints object is reused for every component, so each one inherits whatever the
    // previous one left set. For example, fill BOTH from the combo box also applies to the buttons
    // until it is reset to NONE for the labels, so reordering these blocks changes the layout.
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    
    constraints.gridheight = 1;
    constraints.gridwidth = 1;
    constraints.insets = ConfigGUIFancyPanel.standardInsets;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
	
    Container getLocalePanel = new JPanel(layout);

    serviceField = new JComboBox(model);
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.gridwidth = 4;
    constraints.fill = GridBagConstraints.BOTH;
    layout.setConstraints(serviceField, constraints);
    getLocalePanel.add(serviceField);
    
    localeField = new JTextField();
    constraints.gridx = 1;
    constraints.gridy = 3;
    constraints.gridwidth = 3;
    layout.setConstraints(localeField, constraints);
    getLocalePanel.add(localeField);

    // Empty label on row 4 for interior space
    JLabel padLabel = new JLabel();
    constraints.gridx = 0;
    constraints.gridy = 4;
    constraints.gridwidth = 5;
    layout.setConstraints(padLabel, constraints);
    getLocalePanel.add(padLabel);


    okButton = new JButton(ConfigGUIFrame.mc.getMessage("OK"));
    okButton.setMnemonic('O');
    constraints.gridx = 2;
    constraints.gridy = 5;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.CENTER;
    layout.setConstraints(okButton, constraints);
    getLocalePanel.add(okButton);

    cancelButton = new JButton(ConfigGUIFrame.mc.getMessage("CANCEL"));
    cancelButton.setMnemonic('C');
    constraints.gridx = 3;
    layout.setConstraints(cancelButton, constraints);
    getLocalePanel.add(cancelButton);
    
    editButton = new JButton(ConfigGUIFrame.mc.getMessage("EDIT"));  
    editButton.setMnemonic('E');
	editButton.setToolTipText(ConfigGUIFrame.mc.getMessage("TT_LOCALE_EDIT_BUTTON"));
    constraints.gridx = 4;
    constraints.gridy = 3;
    layout.setConstraints(editButton, constraints);
    getLocalePanel.add(editButton);

    JLabel serviceLabel = new JLabel(serviceName);  

    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    
    layout.setConstraints(serviceLabel, constraints);
    getLocalePanel.add(serviceLabel);

    JLabel localeLabel = new JLabel(ConfigGUIFrame.mc.getMessage("LOCALE_1"));  
    constraints.gridy = 1;
    layout.setConstraints(localeLabel, constraints);
    getLocalePanel.add(localeLabel);

    allButton = new JRadioButton(ConfigGUIFrame.mc.getMessage("ALL_UNSPECIFIED_LOCALES"));
    constraints.gridx = 1;
    constraints.gridwidth = 4;
    layout.setConstraints(allButton, constraints);
    getLocalePanel.add(allButton);

    oneButton = new JRadioButton(ConfigGUIFrame.mc.getMessage("A_SPECIFIC_LOCALE"));
    constraints.gridy = 2;
    constraints.gridwidth = 4;
    layout.setConstraints(oneButton, constraints);
    getLocalePanel.add(oneButton);
    
    ButtonGroup group = new ButtonGroup();
    group.add(allButton);
    group.add(oneButton);

    this.getContentPane().add(getLocalePanel);
    // Pressing Enter anywhere in the dialog fires the OK handler.
    getRootPane().setDefaultButton(okButton);
    
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    allButton.addActionListener(this);
    oneButton.addActionListener(this);
    editButton.addActionListener(this);
    
    changed = false;

    this.setSize(ConfigGUIFrame.LARGE_DIALOG_SIZE);

    // Seeds the radios and text field with the platform default locale, which selects the
    // specific-locale radio. setData(null) returns at once, so service stays null until a later
    // setData call or an OK press.
    setKey(Locale.getDefault().toString());
    setData(null);
     
    //displays window in center of screen
    setLocationRelativeTo(null);
 }

  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == okButton)
    {
      boolean valid = true;

      // An empty field, or text that VoiceResponseLocale.makeLocale rejects with
      // IllegalArgumentException, leaves valid false. The dialog then stays open with an error and
      // keeps the previous localeString.
      if(allButton.isSelected())
        localeString = appliesToAllLocales;
      else if(localeField.getText().length() > 0) try
      {
        VoiceResponseLocale.makeLocale(localeField.getText(), true);
        localeString = localeField.getText();
      }
      catch(IllegalArgumentException iae)
      {
        valid = false;
      }
      else
        valid = false;

      if(valid)
      {
        // The service is captured only on a valid OK, so switching the combo box and then
        // cancelling has no effect on getData.
        service = (ConfigGUIComboBoxNode) serviceField.getSelectedItem();
        changed = true;

        super.setVisible(false);
      }
      else
      {
        ConfigGUIFrame.complain(ConfigGUIFrame.mc.getMessage("THE_LOCALE_SPECIFIED_IS"));
      }
    }
    else if(e.getSource() == cancelButton)
    {
      super.setVisible(false);
    }
 	else if(e.getSource() == editButton)
    {
      // Edits only the text field and commits nothing until OK. Invalid text is replaced by the
      // default locale (for example "en_US") before it is handed to the locale chooser, whose
      // result overwrites the field.
      String result = localeField.getText();
      try
      {
        VoiceResponseLocale.makeLocale(result, true); // test if valid
      } 
      catch(IllegalArgumentException iae)
      {
        result = Locale.getDefault().toString(); // otherwise default to current default
      } 
      
      result = ConfigGUILocaleField.callLocaleDialog(result);

      localeField.setText(result);
    }
    else if(e.getSource() == allButton || e.getSource() == oneButton)
    {
      updateEnabledStatus();
    }
  }

  /**
   * The text field and Edit button are usable only while the specific-locale radio is selected.
   */
  private void updateEnabledStatus()
  {
    localeField.setEnabled(oneButton.isSelected());
	editButton.setEnabled(oneButton.isSelected());
  }

  public Object getKey()
  {
    return localeString;
  }

  public void setKey(Object key)
  {
    // Null, "", "*" and the appliesToAllLocales marker all select the "all" radio. localeString
    // then becomes the default locale rather than the marker, so getKey returns, say, "en_US"
    // until OK stores the marker. Any other key, such as "de_DE", selects the specific radio and
    // fills the field.
    if(key != null && !((String)key).equals(appliesToAllLocales) && !((String)key).equals("") && !((String)key).equals("*"))
    {
      localeString = (String)key;

      oneButton.setSelected(true);
    }
    else 
    {
      localeString = Locale.getDefault().toString();

      allButton.setSelected(true);
    }

    localeField.setText(localeString);
    updateEnabledStatus();
  }

  public Object getData()
  {
    return service;
  }

  public void setData(Object data)
  {
    if(data==null)
      return;

    // If no entry matches the name, the first model entry is selected instead. An error dialog
    // then names both the requested value and the substituted one.
    if(!serviceModel.setSelectedItemByName(data.toString()))
    {
      serviceModel.setSelectedItem(serviceModel.getElementAt(0));

      JOptionPane.showMessageDialog
        (null,
         ConfigGUIFrame.mc.getMessage("VALUE_CHANGED_TO", data.toString(), serviceField.getSelectedItem().toString()),
         ConfigGUIFrame.getDialogTitle(),
         JOptionPane.ERROR_MESSAGE);
    }

    service = (ConfigGUIComboBoxNode) serviceField.getSelectedItem();
  }

  public void setVisible(boolean v)
  {
    // Resetting only when showing means hasChanged reflects the most recent display of the dialog.
    if(v)
      changed = false;

    super.setVisible(v);
  }

  public boolean hasChanged()
  {
    return changed;
  }

}
