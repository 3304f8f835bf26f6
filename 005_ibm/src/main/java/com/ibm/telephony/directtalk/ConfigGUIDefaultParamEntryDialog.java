package com.ibm.telephony.directtalk;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**********************************************************************
 * ConfigGUIDefaultParamEntryDialog is a simple String Key/String Data
 * Parameter Entry dialog for use in {@link ConfigGUIParamField
 * ConfigGUIParamField}.  It is possible to use JComboBoxes as the 
 * entry fields, although the associated {@link ConfigGUIComboBoxModel 
 * ConfigGUIComboBoxModel} must not be null in that case.  <p>
 * <p>
 * No additional dialogs are included because we can always use {@link
 * ConfigGUIComboBoxModel ConfigGUIComboBoxModel} to provide the same
 * function...
 */
class ConfigGUIDefaultParamEntryDialog
      extends
         JDialog
      implements
         ActionListener,
         ConfigGUIParamEntryDialog
{
   // DATA
   // ====
   /**
    *  Have we been changed by the user?
    */
   private boolean changed;

   //  Layout info
   //  -----------
   private Frame owner;
   private GridBagLayout gridBag;
   private GridBagConstraints constraints;
   private JButton okButton;
   private JButton cancelButton;

   //  Field info
   //  ----------
   /**
    *  Validates the input fields
    */
   private ConfigGUIParamEntryApplylet validator;

   /**
    *  Model for a first field, if provided
    */
   private ConfigGUIComboBoxModel possibleKey;

   /**
    *  Model for a second field, if provided
    */
   private ConfigGUIComboBoxModel possibleData;

   /**
    *  Current key.  The data is retrieved by calling getKey() on this
    *  Object when the dialog is closed.
    */
   private Object key;

   /**
    *  Current data, if dataPrompt was non-null.  Operates in a
    *  fashion identical to the key.
    */
   private Object data;

   //  Fields
   //  ------
   /**
    *  The key-entry field
    */
   private JPanel keyFieldPanel;

   /**
    *  The data-entry field, if it exists...
    */
   private JPanel dataFieldPanel;

   /**
    *  The thing inside the key-entry field... or dialog framework if you
    *  want to get good and theoretical about the whole thing.
    */
   private JComponent keyField;

   /**
    *  The thing inside the data-entry field... or dialog framework if you
    *  want to get good and theoretical about the whole thing.
    */
   private JComponent dataField;

   // METHODS
   // =======
   /**********************************************************************
    * Instantiate a ConfigGUIDefaultParamEntryDialog with String Key and
    * Data fields
    * @param  owner            The Frame which should own this thing
    * @param  initialKey       Initial key state
    * @param  initialData      Initial data state (if specified)
    * @param  keyPrompt        Descriptive text to show next to the key-
    *                          entry field
    * @param  possibleKey      Possible key values or null if default JTextField
    * @param  dataPrompt       Descriptive text to show next to the data-
    *                          entry field.  if null, we only have a key field.
    * @param  possibleData     Possible data values or null if default JTextField
    * @param  validator        Application logic which checks for validity
    */
   ConfigGUIDefaultParamEntryDialog
        (Frame                           owner, 
         Object                          initialKey, 
         Object                          initialData, 
         String                          keyPrompt, 
         ConfigGUIComboBoxModel          possibleKey, 
         String                          dataPrompt, 
         ConfigGUIComboBoxModel          possibleData, 
         ConfigGUIParamEntryApplylet     validator)
   {
      // Modal: setVisible(true) does not return until OK or Cancel hides the dialog, so callers
      // read getKey, getData and hasChanged afterwards.
      super(owner, ConfigGUIFrame.getDialogTitle(), true);
      this.owner = owner;

      // Store the field images
      this.possibleKey = possibleKey;
      this.possibleData = possibleData;

      // Last but not least, before we forget, make sure we have a validator
      if (validator == null)
         validator = new ConfigGUIParamEntryApplylet()
            {
               /**
                *  We return null if the value specified is valid,
                *  and a String error message otherwise.  We make
                *  sure it's at least one character, and contains no
                *  unusual characters.
                */
               private String doTest(Object newValue, String prompt)
               {
                  // Non-String values come from combo boxes and are always accepted here. Only
                  // typed text is checked.
                  if (!(newValue instanceof String))
                     return null;
                  String val = (String)newValue;
                  // Text is trimmed before it gets here, so an entry of only spaces fails this
                  // test.
                  if (val.length() < 1)
                     return ConfigGUIFrame.mc.getMessage("YOU_MUST_FILL_OUT_THE_FIELD", prompt);
                  if (containsInvalidCharacters(val, false))
                     return ConfigGUIFrame.mc.getMessage("THE_FIELD_IS_INVALID", prompt);
                  return null;
               } // doTest(Object, String)
            
               // ACCESSOR METHODS
               // ================
               /*********************************************************
                * Double-checks to see if the information is legal.  
                * Returns an error message to be displayed when the 
                * returned value is non-null.  
                * @param  keyValue  The String-key value or the entire 
                *                   ConfigGUIComboBoxNode if possibleKey
                *                   were set
                * @param  dataValue The String-data value or the entire 
                *                   ConfigGUIComboBoxNode if possibleData
                *                   were set
                */
               public String doValidate(Object keyValue, Object dataValue)
               {
                  // First, check to see if the data-value has been
                  // asked for, and if not, only the key is tested
                  if (dataPrompt == null)
                     return doTest(keyValue, keyPrompt);
   
                  // Okay, we have to test each thing in turn if the first
                  // test passes okay.
                  String rcode = doTest(keyValue, keyPrompt);
                  // The data value is checked only when the key passes, so at most one message
                  // comes back, and a key error comes first.
                  if (rcode == null)
                     rcode = doTest(dataValue, dataPrompt);
                  return rcode;
               } // doValidate(Object, Object)
            }; // ConfigGUIParamEntryApplylet anonymous class

      this.validator = validator;

      // Create all the window elements.  Later on, we'll add them into the window
      gridBag = new GridBagLayout();
      constraints = new GridBagConstraints();
      constraints.gridheight = 1;
      constraints.gridwidth = 1;
      // -1 is GridBagConstraints.RELATIVE, placing each component right after the previous one in
      // its row.
      constraints.gridx = -1;
      constraints.insets = ConfigGUIFancyPanel.standardInsets;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.weighty = 1.0;
      constraints.weightx = 1.0;
      JPanel outsidePanel = new JPanel(gridBag);
      okButton = new JButton(ConfigGUIFrame.mc.getMessage("OK"));
      okButton.setMnemonic(KeyEvent.VK_O);
      cancelButton = new JButton(ConfigGUIFrame.mc.getMessage("CANCEL"));
      cancelButton.setMnemonic(KeyEvent.VK_C);
      // The field type follows the model: a JTextField when possibleKey is null, a JComboBox
      // otherwise. setKey and getObjectFromComponent cast on this pairing.
      if (possibleKey == null)
         keyField = new JTextField();
      else
         keyField = new JComboBox(possibleKey);
      keyFieldPanel = new JPanel(new BorderLayout());
      keyFieldPanel.add(keyField, BorderLayout.CENTER);
      dataField = null;
      dataFieldPanel = null;
      // A data field exists only with a data prompt. Otherwise dataField stays null, which setData
      // and getObjectFromComponent test for.
      if (dataPrompt != null)
      {
         if (possibleData == null)
            dataField = new JTextField();
         else
            dataField = new JComboBox(possibleData);
         dataFieldPanel = new JPanel(new BorderLayout());
         dataFieldPanel.add(dataField, BorderLayout.CENTER);
      }

      // OK, add 'em all up into the window
      JLabel label = new JLabel(keyPrompt, SwingConstants.RIGHT);
      // Labels get no extra width (weightx 0, no fill). Each field spans three columns with weight
      // 3 and fills horizontally, so the fields take the spare width.
      constraints.gridy = 0;
      constraints.weightx = 0.0;
      constraints.gridwidth = 1;
      constraints.fill = GridBagConstraints.NONE;
      gridBag.setConstraints(label, constraints);
      outsidePanel.add(label);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = 3;
      constraints.weightx = 3; 
      gridBag.setConstraints(keyFieldPanel, constraints);
      outsidePanel.add(keyFieldPanel);
      if (dataPrompt != null)
      {
         label = new JLabel(dataPrompt, SwingConstants.RIGHT);
         constraints.gridy = 1;
         constraints.weightx = 0.0;
         constraints.gridwidth = 1;
         constraints.fill = GridBagConstraints.NONE;
         gridBag.setConstraints(label, constraints);
         outsidePanel.add(label);
         constraints.fill = GridBagConstraints.HORIZONTAL;
         constraints.gridwidth = 3;
         constraints.weightx = 3;
         gridBag.setConstraints(dataFieldPanel, constraints);
         outsidePanel.add(dataFieldPanel);
      }
      // Buttons sit on row 2 in columns 1 and 2, below the fields, whether or not row 1 is used.
      constraints.gridy = 2;
         constraints.gridwidth = 1;
         constraints.gridx = 1;
         constraints.weighty = 1.0;
         constraints.weightx = 1.0;
         constraints.anchor = GridBagConstraints.CENTER;
      gridBag.setConstraints(okButton, constraints);
      outsidePanel.add(okButton);
         constraints.gridx = 2;
      gridBag.setConstraints(cancelButton, constraints);
      outsidePanel.add(cancelButton);

      // Add the window...
      getContentPane().add(outsidePanel);
      // Pressing Enter in the dialog presses OK.
      getRootPane().setDefaultButton(okButton);

      // Got to keep the command buttons working, don't we... otherwise
      // life just doesn't quite seem real...
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);

      // We work with the default values
      changed = false;
      // setKey and setData must run after the fields exist, since they write into them.
      setSize(ConfigGUIFrame.DIALOG_SIZE);
      setKey(initialKey);
      setData(initialData);

      // All done!
      setLocationRelativeTo(null);
   } // ConfigGUIDefaultParamEntryDialog(Frame, Object, Object, String, ConfigGUIComboBoxModel, String, ConfigGUIComboBoxModel, ConfigGUIParamEntryApplylet)

   /**********************************************************************
    * Sets the current key, if possibleKey is non-null then it will be
    * a type of {@link ConfigGUIComboBoxNode ConfigGUIComboBoxNode}.
    */
   public void setKey(Object val)
   {
      // Check types
      if ((val != null) &&
          (((possibleKey == null) && (!(val instanceof String))) ||
           ((possibleKey != null) && (!(val instanceof ConfigGUIComboBoxNode)))))
         throw new IllegalArgumentException("key value has unsupported type, or possibleKey not provided.");

      // Set the key.  
      if (possibleKey == null)
      {
         // Accepted keys are null, a String when there is no model, or a ConfigGUIComboBoxNode
         // when there is one; anything else threw above. With no model, null becomes "" so the
         // stored key and the text field always hold a String.
         if (val == null)
            val = "";
         key = val;
         ((JTextField)keyField).setText((String)val);
      }
      else
      {
         // The stored key stays the value passed in even when findElement falls back to another
         // entry. The combo box's actual selection is read only when OK is pressed.
         key = val;
         findElement(possibleKey, val);
      }
   } // setKey(Object)

   /**********************************************************************
    * Sets the current data, if possibleData is non-null then it will be
    * a type of {@link ConfigGUIComboBoxNode ConfigGUIComboBoxNode}.
    */
   public void setData(Object val)
   {
      // Now check the data...  First, make sure we actually should have
      // data specified.
      if (dataField == null)
         return;
      // The early return above lets the constructor pass initialData even when there is no data
      // prompt. Otherwise the same type rule as setKey applies.
      if ((val != null) &&
          (((possibleData == null) && (!(val instanceof String))) ||
           ((possibleData != null) && (!(val instanceof ConfigGUIComboBoxNode)))))
         throw new IllegalArgumentException("initial data value has unsupported type, or possibleData not provided.");

      // Set the data.  
      if (possibleData == null)
      {
         // With no model, null becomes "" so data and the text field always hold a String.
         if (val == null)
            val = "";
         data = val;
         ((JTextField)dataField).setText((String)val);
      }
      else
      {
         data = val;
         findElement(possibleData, val);
      }
   } // setData(Object)

   /***************************************************************
    * Whenever we see this dialog, we reset our "changed" flag.
    * @param  visible  Whether we're visible or not...
    */
   public void setVisible(boolean visible)
   {
      // Resetting on every show makes hasChanged describe only the latest showing: true only after
      // a validated OK.
      if (visible)
         changed = false;
      super.setVisible(visible);
   } // setVisible(boolean)

   /**********************************************************************
    * Selects the given value in the model, falling back to the first
    * element (and telling the user) if it can't be found.
    * @param  table   The possible table to look through
    * @param  val     The value to search for
    */
   private void findElement(ConfigGUIComboBoxModel table, Object val)
   {
      // Nothing to select for null
      if (val == null)
         return;
      
      // A ConfigGUIComboBoxNode is matched by its toString text.
      String string;
      if (val instanceof String)
         string = (String)val;
      else
         string = val.toString();
         
      // Nothing to select for an empty string either
      if (string.length() < 1)
         return;
      
      // Right-o, so check in the first column...
      if (!table.setSelectedItemByName(string))
      {
         // Whoops! couldn't find it.  Just make sure we set it
         // to some arbitrary value, and let the user know.
         table.setSelectedItem(table.getElementAt(0));
         // After an unmatched name the model falls back to its first element. The message names
         // the requested value and the entry that replaced it.
         JOptionPane.showMessageDialog(
               null, 
               ConfigGUIFrame.mc.getMessage("VALUE_CHANGED_TO", string, table.getSelectedItem().toString()), 
               ConfigGUIFrame.getDialogTitle(),
               JOptionPane.ERROR_MESSAGE);
      }
   } // findElement(ConfigGUIComboBoxModel, Object)

   /**********************************************************************
    * Return the appropriate string String applied to one of our components
    * @param  which     Which component do we want -- either keyField or dataField
    */
   private Object getObjectFromComponent(JComponent which)
   {
      // With no data field the validator still gets a non-null data value, "".
      if (which == null)
         return "";
      // Typed text is trimmed. A combo box returns its selected item, which may be null.
      if (which instanceof JTextField)
         return ((JTextField)which).getText().trim();
      if (which instanceof JComboBox)
         return ((JComboBox)which).getSelectedItem();
      throw new IllegalArgumentException("Unknown component type: "+which.toString());
   } // getObjectFromComponent(JComponent)

   /**********************************************************************
    * Handle the OK and Cancel buttons.
    */
   public void actionPerformed(ActionEvent ae)
   {
      // If the user pressed the OK button, we make sure the text fields
      // are valid with a doValidate() call...
      if (ae.getSource() == okButton)
      {
         // Make sure we permit the doing now...
         // ------------------------------------
         Object newKey = getObjectFromComponent(keyField);
         Object newData = getObjectFromComponent(dataField);
         String rcode = validator.doValidate(newKey, newData);
         // When the check fails, the dialog stays open with the user's entries intact.
         if (rcode != null)
         {
            JOptionPane.showMessageDialog(
                  null, 
                  rcode,
                  ConfigGUIFrame.getDialogTitle(), 
                  JOptionPane.ERROR_MESSAGE);
         }
         else
         {
            // key and data change only on a validated OK. Cancel keeps the previous values and
            // leaves changed false.
            key = newKey;
            data = newData;
            changed = true;
            setVisible(false);
         }         
      }
      else if (ae.getSource() == cancelButton)
      {
         setVisible(false);
      }
   } // actionPerformed(ActionEvent)

   // ACCESSOR METHODS
   // ================
   /**********************************************************************
    * Return the current key value or a reference to the ConfigGUIComboBoxNode
    * corresponding to the selection if possibleKey is found.
    */
   public Object getKey()
   {
      return key;
   } // getKey()

   /**********************************************************************
    * Return the current data value or a reference to the ConfigGUIComboBoxNode
    * corresponding to the selection if possibleData is found.
    */
   public Object getData()
   {
      return data;
   } // getData()

   /**********************************************************************
    * Has the value changed, or have we just been left with our old data?
    */
   public boolean hasChanged()
   {
      return changed;
   } // hasChanged()
} // class ConfigGUIDefaultParamEntryDialog
