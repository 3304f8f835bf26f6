package com.ibm.telephony.directtalk;

/**
 *  The class for the Telephony Service page (or tab).
 *
 *  @see ConfigGUIFancyPanel
 */
class ConfigGUITelephonyServicePanel extends ConfigGUIFancyPanel {
    /**
     *  The Telephony service that this class operates on.
     */
    private final CallPathService cps;

    /**
     *  Creates a new ConfigGUITelephonyServicePanel.
     *
     *  @param newowner the window in which to do things like display
     *    warnings.
     *
     *  @param newcps the Telephony service that this handler doesn't own,
     *    for which this class allows the user to change various attributes.
     */
    public ConfigGUITelephonyServicePanel(ConfigGUIFrame newowner, CallPathService newcps) {
        // newcps.getName() supplies the page title, so a null service throws here, before any
        // field is built.
        super(newowner, newcps, ConfigGUIFrame.mc.getMessage("TELEPHONY_SERVICE"), newcps.getName(), true);

        // Must be set before the fields below. Each field reads its initial text from cps, and
        // each applylet writes back to it.
        cps = newcps;

        /**
         *  Set the server name.
         *  @see CallPathService#setServerName
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("SERVER_NAME_1")) {
            public void doApply(String str) {
                // The server name uses the plain applylet, so an empty value is rejected rather
                // than stored.
                cps.setServerName(str);
            }
        }, ConfigGUIFrame.mc.getMessage("SERVER_NAME_2"), cps.getServerName(),
                ConfigGUIFrame.mc.getMessage("TT_TS_SERVERNAME")));

        /**
         *  Set the username.  An empty string clears it.
         *  @see CallPathService#setUserName
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("USERNAME")) {
            public void doApply(String str) {
                // Empty text is stored as null. A null user name displays as an empty field, so it
                // round-trips unchanged.
                if (str.length() > 0)
                    cps.setUserName(str);
                else
                    cps.setUserName(null);
            }
        }, ConfigGUIFrame.mc.getMessage("USERNAME_1"), cps.getUserName(),
                ConfigGUIFrame.mc.getMessage("TT_TS_USERNAME")));

        /**
         *  Set the password.  An empty string clears it.
         *  @see CallPathService#setPassword
         */
        add(new ConfigGUITextField(this,
                new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("PASSWORD")) {
            public void doApply(String str) {
                // Same mapping as the user name: empty text clears the password by storing null.
                if (str.length() > 0)
                    cps.setPassword(str);
                else
                    cps.setPassword(null);
            }
        }, ConfigGUIFrame.mc.getMessage("PASSWORD_1"), cps.getPassword(),
                ConfigGUIFrame.mc.getMessage("TT_TS_PASSWORD")));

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
