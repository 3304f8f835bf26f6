package com.ibm.telephony.directtalk;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/***************************************************************
 * ConfigGUIComboBoxField displays a single combo-box to represent a
 * single value.  <p>
 * <p>
 * Note that this field does not currently support combo-box initialization
 * methods.
 */
class ConfigGUIComboBoxField
         extends
            ConfigGUIField
{
   /**
    *  Our combo-box
    */
   private JComboBox comboField;

   /**
    *  Our button
    */
   private JButton linkButton;
   
   /**
    *  Our model
    */
   private final ConfigGUIComboBoxModel model;

   /**
    *  Applies the selected object
    */
   private ConfigGUIComboBoxFieldApplylet applylet;

   /***************************************************************
    * Create a ConfigGUIComboBoxField
    * @param  owner         The owning FancyPanel.
    * @param  applylet      Applies the selected object
    * @param  title         The title to place on this field
    * @param  model         The model for the contents of the combo box
    * @param  toolTip       The tooltip to place on this field
    */
   public ConfigGUIComboBoxField(
          ConfigGUIFancyPanel         owner, 
          ConfigGUIComboBoxFieldApplylet     applylet, 
          String                      title, 
          ConfigGUIComboBoxModel      model, 
          String                      toolTip)
   {
      super(owner, title, toolTip);
      this.model = model;
      this.applylet = applylet;

      JPanel compositePanel;

      // Build up the composite panel...
      compositePanel = new JPanel(new BorderLayout());
      
      // The combo box shares the supplied model, so the Find handler and doApply read the
      // selection back through model.getSelectedObject.
      comboField = new JComboBox(this.model);
      // Not editable, so only entries already in the model can be chosen.
      comboField.setEditable(false);
      // Each selection change only flags the field as modified. Nothing reaches the object until
      // doApply.
      comboField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae) 
         {
            modified();
         }
      });
      compositePanel.add(comboField, BorderLayout.CENTER);
      comboField.setToolTipText(toolTip);
      
      
      linkButton = new JButton(ConfigGUIFrame.mc.getMessage("FIND"));
      linkButton.addActionListener(new ActionListener()
      {
         // Find links only when the selection is a ConfigurationObject. No selection, or any other
         // item type, does nothing.
         public void actionPerformed(ActionEvent ae)
         {
            // Grab the information on the selected object
            Object item = model.getSelectedObject();
   
            // If it's non-null, and a kind of ConfigurationObject, then we
            // try to link to that object.
            if ((item != null) && (item instanceof ConfigurationObject))
               owner.linkTo((ConfigurationObject)item);
         } // actionPerformed(ActionEvent)
      });
      compositePanel.add(linkButton, BorderLayout.EAST);
      linkButton.setToolTipText(ConfigGUIFrame.mc.getMessage("TT_FIND_BUTTON"));



      addToField(compositePanel);
   } // ConfigGUIComboBoxField(ConfigGUIFancyPanel, ConfigGUIComboBoxFieldApplylet, String, ConfigGUIComboBoxModel, String)

   /***************************************************************
    * Sets whether we are enabled or disabled.  Since we have two
    * active items in here, we make sure to set both the combo box
    * AND the button.
    * @param  enable  Whether or not we should enable the thing
    */
   public void setEnabled(boolean enable)
   {
      // Both controls are switched together so the Find button cannot be used on a disabled field.
      comboField.setEnabled(enable);
      linkButton.setEnabled(enable);
   } // setEnabled(boolean)

   /***************************************************************
    * Doesn't actually need to do anything... the value-check is in
    * doApply().
    */
   public String doValidate()
   {
      // Null means valid. Any checking is left to the applylet.
      return null;
   } // doValidate()

   /***************************************************************
    * Post-it onto the object...
    */
   public void doApply()
   {
      // The selection may be null when nothing is chosen, and is passed on as is.
      applylet.doApply(model.getSelectedObject());
   } // doApply()

} // class ConfigGUIComboBoxField
