/*
 * Supplies the configuration's applications as the entries of a combo box model that offers no
 * empty choice.
 */
package com.ibm.telephony.directtalk;

class ConfigGUIApplicationListModel extends ConfigGUIComboBoxModel {

   private Configuration config;

   public ConfigGUIApplicationListModel(Configuration config) {
      super(false, ConfigGUIFrame.mc.getMessage("APPLICATION"));
      this.config = config;
      rebuild();
      }

   public ConfigurationObject[] getConfigObjects() {
      return config.getApplications();
      }
}
