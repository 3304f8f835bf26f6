/*
 * Supplies a combo box model whose entries are the application groups of a given configuration,
 * refreshed once on construction.
 */
package com.ibm.telephony.directtalk;

// Generate list of App Groups

class ConfigGUIAppGroupListModel extends ConfigGUIComboBoxModel
{
  private Configuration config;

  public ConfigGUIAppGroupListModel
  (
    Configuration in_config
  )
  {
    super( false,ConfigGUIFrame.mc.getMessage( "APPLICATION_GROUP_1" ) );
    config = in_config;
    rebuild();
  }

  public ConfigurationObject[] getConfigObjects()
  {
    // Asks the configuration afresh on every call rather than keeping its own copy of the groups.
    return config.getApplicationGroups();
  }
}
