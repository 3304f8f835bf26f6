package com.ibm.telephony.directtalk;

/**
 *  The class for the Reco Service page (or tab).
 *
 *  @see ConfigGUIFancyPanel
 */
class ConfigGUIRecoServicePanel extends ConfigGUIFancyPanel {
    /**
     *  The reco that this class operates on.
     */
    private final RecoService reco;

    /**
     *  Creates a new ConfigGUIRecoServicePanel.
     *
     *  @param newowner the window in which to do things like display
     *    warnings.
     *
     *  @param newreco the recognition service that this handler doesn't own,
     *    for which this class allows the user to change various attributes.
     */
    public ConfigGUIRecoServicePanel(ConfigGUIFrame newowner, RecoService newreco) {
        // newreco.getName() supplies the page title, so a null service throws here, before any
        // field is built.
        super(newowner, newreco, ConfigGUIFrame.mc.getMessage("RECO_SERVICE"), newreco.getName(), true);

        // Must be set before the fields below. Each field reads its initial text from reco, and
        // each applylet writes back to it.
        reco = newreco;

        /**
         *  Set the recognition type identifier.
         *  @see RecoService#setRecoType
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("RECO_TYPE_IDENTIFIER")) {
            public void doApply(String str) {
                // This uses the plain applylet, whose doValidate rejects empty text, so the type
                // identifier cannot be left blank.
                reco.setRecoType(str);
            }
        }, ConfigGUIFrame.mc.getMessage("RECO_TYPE_IDENTIFIER_1"), reco.getRecoType(),
                ConfigGUIFrame.mc.getMessage("TT_RECO_TYPE_ID")));

        /**
         *  Set the reco class name.
         *  @see RecoService#setClassName
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("PLUGIN_CLASS_1")) {
            public void doApply(String str) {
                // Like the type identifier, the class name goes through the plain applylet, so
                // empty text is rejected.
                reco.setClassName(str);
            }
        }, ConfigGUIFrame.mc.getMessage("TECHNOLOGY_PLUGIN_CLASS"), reco.getClassName(),
                ConfigGUIFrame.mc.getMessage("TT_RECO_PLUGIN_CLASS")));

        /**
         *  Set the technology initialisation string.  If the
         *  given string is of size 0, then think as though
         *  the user provided no data.
         *  @see RecoService#setInitTechnologyString
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("TECHNOLOGY_INITIALISATIO")) {
            public void doApply(String str) {
                // Empty text is stored as null. A null string from the getter produces an empty
                // JTextField, so null shows as "" and is applied back as null.
                if (str.length() > 0)
                    reco.setInitTechnologyString(str);
                else
                    reco.setInitTechnologyString(null);
            }
        }, ConfigGUIFrame.mc.getMessage("TECHNOLOGY_INITIALISATIO_1"), reco.getInitTechnologyString(),
                ConfigGUIFrame.mc.getMessage("TT_RECO_INITTECH")));

        /**
         *  Set the session initialisation string.  If the
         *  given string is of size 0, then think as though
         *  the user provided no data.
         *  @see RecoService#setInitSessionString
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("SESSION_INITIALISATION_S")) {
            public void doApply(String str) {
                // Same mapping as the technology string: empty text is stored as null, and a null
                // value displays as an empty field.
                if (str.length() > 0)
                    reco.setInitSessionString(str);
                else
                    reco.setInitSessionString(null);
            }
        }, ConfigGUIFrame.mc.getMessage("SESSION_INITIALISATION_S_1"), reco.getInitSessionString(),
                ConfigGUIFrame.mc.getMessage("TT_RECO_INITSESSION")));

        // Finally, fill up the remaining space on the page.
        fillRemainingSpace();

        /**
         *  Since the screen has just been filled and everything's nice and
         *  shiny, indicate as such.
         *  @see ConfigGUIFancyPanel#unModified
         */
        unModified();
    }
}
