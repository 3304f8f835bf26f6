package com.ibm.telephony.directtalk;

/**
 *  The class for the TTS Service page (or tab).
 *
 *  @see ConfigGUIFancyPanel
 */
class ConfigGUITTSServicePanel extends ConfigGUIFancyPanel {
    /**
     *  The tts that this class operates on.
     */
    private final TTSService tts;

    /**
     *  Creates a new ConfigGUITTSServicePanel.
     *
     *  @param newowner the window in which to do things like display
     *    warnings.
     *
     *  @param newtts the tts service that this handler doesn't own,
     *    for which this class allows the user to change various attributes.
     */
    public ConfigGUITTSServicePanel(ConfigGUIFrame newowner, TTSService newtts) {
        // newtts.getName() supplies the page title, so a null service throws here, before any
        // field is built.
        super(newowner, newtts, ConfigGUIFrame.mc.getMessage("TTS_SERVICE"), newtts.getName(), true);

        // Must be set before the fields below. Each field reads its initial text from tts, and
        // each applylet writes back to it.
        tts = newtts;

        /**
         *  Set the TTS type identifier.
         *  @see TTSService#setTTSType
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("TTS_TYPE_IDENTIFIER")) {
            public void doApply(String str) {
                // This uses the plain applylet, whose doValidate rejects empty text, so the TTS
                // type identifier cannot be left blank.
                tts.setTTSType(str);
            }
        }, ConfigGUIFrame.mc.getMessage("TTS_TYPE_IDENTIFIER_1"), tts.getTTSType(),
                ConfigGUIFrame.mc.getMessage("TT_TTS_TYPE_ID")));

        /**
         *  Set the TTS class name.
         *  @see TTSService#setClassName
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("PLUGIN_CLASS_1")) {
            public void doApply(String str) {
                // Like the type identifier, the class name goes through the plain applylet, so
                // empty text is rejected.
                tts.setClassName(str);
            }
        }, ConfigGUIFrame.mc.getMessage("TECHNOLOGY_PLUGIN_CLASS"), tts.getClassName(),
                ConfigGUIFrame.mc.getMessage("TT_TTS_PLUGIN_CLASS")));

        /**
         *  Set the technology initialisation string.  If the
         *  given string is of size 0, then think as though
         *  the user provided no data.
         *  @see TTSService#setInitTechnologyString
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("TECHNOLOGY_INITIALISATIO")) {
            public void doApply(String str) {
                // Empty text is stored as null. A null string from the getter produces an empty
                // JTextField, so null shows as "" and is applied back as null.
                if (str.length() > 0)
                    tts.setInitTechnologyString(str);
                else
                    tts.setInitTechnologyString(null);
            }
        }, ConfigGUIFrame.mc.getMessage("TECHNOLOGY_INITIALISATIO_1"), tts.getInitTechnologyString(),
                ConfigGUIFrame.mc.getMessage("TT_TTS_INITTECH")));

        /**
         *  Set the session initialisation string.  If the
         *  given string is of size 0, then think as though
         *  the user provided no data.
         *  @see TTSService#setInitSessionString
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("SESSION_INITIALISATION_S")) {
            public void doApply(String str) {
                // Same mapping as the technology string: empty text is stored as null, and a null
                // value displays as an empty field.
                if (str.length() > 0)
                    tts.setInitSessionString(str);
                else
                    tts.setInitSessionString(null);
            }
        }, ConfigGUIFrame.mc.getMessage("SESSION_INITIALISATION_S_1"), tts.getInitSessionString(),
                ConfigGUIFrame.mc.getMessage("TT_TTS_INITSESSION")));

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
