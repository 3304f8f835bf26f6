package com.ibm.telephony.directtalk;

/**
 *  The class for the text field applylet handler.  This is the
 *  superclass of field validate and apply actions which should be
 *  passed to ConfigGUIField.
 *
 */
class ConfigGUITextFieldApplylet extends ConfigGUIApplylet {
    /**
     *  Creates a new ConfigGUITextFieldApplylet
     *  with a given label which is
     *  used in warning messages.
     *
     *  @param lbl the "name" to be used in warning messages.
     */
    public ConfigGUITextFieldApplylet(String lbl) {
        // The label given here is what the messages below insert through the inherited name field.
        super(lbl);
    }

    /**
     *  Checks the validity (no zero length string, no invalid characters)
     *  of the text typed into the text fields.
     *
     *  @param text the text for this method to validate.
     *
     *  @return <code>null</code> if the Validate was successful, else
     *    return the appropriate validation error message.
     */
    public String doValidate(String text) {
        // Emptiness is checked first, so an empty field reports the empty message rather than the
        // invalid one. A null text throws here.
        if (text.length() < 1)
            return ConfigGUIFrame.mc.getMessage("THE_FIELD_IS_EMPTY", name);
        else if (containsInvalidCharacters(text, false))
            return ConfigGUIFrame.mc.getMessage("THE_FIELD_IS_INVALID", name);
        else
            return null;
    }

    /**
     *  Sets the appropriate information to what's stored in a text field.
     *  This does nothing and is meant to be overridden by
     *  children.
     *
     *  @param text the text for this method to set.
     */
    public void doApply(String text) {
    }
}
