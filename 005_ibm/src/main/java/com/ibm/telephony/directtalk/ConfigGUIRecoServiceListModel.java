package com.ibm.telephony.directtalk;

/**
 *  The combo box model for the recognition service combo box.
 *
 */
class ConfigGUIRecoServiceListModel extends ConfigGUIComboBoxModel {
    /**
     *  The configuration that this model gets its information from.
     */
    private Configuration config;

    /**
     *  Creates a new ConfigGUIRecoServiceListModel.
     *
     *  @param c a configuration object which is the source of information
     *    for this model.
     */
    public ConfigGUIRecoServiceListModel(Configuration c) {
        // The superclass constructor runs before config is assigned, so config is still null at
        // that point.
        super(false, "", true);
        config = c;
        // config is set before rebuild() because getConfigObjects() dereferences it. Any call that
        // reaches that method while config is null throws.
        rebuild();
    }

    /**
     *  Gets an array of ConfigurationObject objects to be added to the combo
     *  box model.
     *
     *  @return an array of ConfigurationObject objects to be added to the
     *    combo box model.
     */
    public ConfigurationObject[] getConfigObjects() {
        return config.getRecoServices();
    }
}
