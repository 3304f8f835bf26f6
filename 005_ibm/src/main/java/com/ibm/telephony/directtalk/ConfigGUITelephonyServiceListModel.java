package com.ibm.telephony.directtalk;

/**
 *  The combo box model for the telephony service combo box.
 *
 */
class ConfigGUITelephonyServiceListModel extends ConfigGUIComboBoxModel {
    /**
     *  The configuration that this model gets its information from.
     */
    private Configuration config;

    /**
     *  Creates a new ConfigGUITelephonyServiceListModel.
     *
     *  @param c a configuration object which is the source of information
     *    for this model.
     */
    public ConfigGUITelephonyServiceListModel(Configuration c) {
        // Unlike the reco and TTS models, this uses the two-argument superclass constructor.
        super(true, ConfigGUIFrame.mc.getMessage("TELEPHONY_SERVICE_1"));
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
        return config.getCallPathServices();
    }
}
