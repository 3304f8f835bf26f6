/*
 * A named applylet for combo box fields whose doApply ignores the value given.
 */
package com.ibm.telephony.directtalk;

class ConfigGUIComboBoxFieldApplylet extends ConfigGUIApplylet {


   public ConfigGUIComboBoxFieldApplylet() {
      super("combo box field");
      }

   public void doApply(Object value) { }
}
