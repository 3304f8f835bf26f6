package com.ibm.telephony.directtalk;

/**
 *  The combo box model for the TTS service combo box.
 *
 */
class ConfigGUITTSServiceListModel extends ConfigGUIComboBoxModel {
    /**
     *  The configuration that this model gets its information from.
     */
    private Configuration config;

    /**
     *  Creates a new ConfigGUITTSServiceListModel.
     *
     *  @param c a configuration object which is the source of information
     *    for this model.
     */
    public ConfigGUITTSServiceListModel(Configuration c) {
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
        return config.getTTSServices();
    }
}
