package com.ibm.telephony.directtalk;

/**
 *  The class for the optional text field applylet handler.  This is
 *  similar to ConfigGUITextFieldApplylet but allows empty fields.
 *
 *  @see ConfigGUITextFieldApplylet
 */
class ConfigGUITextFieldOptionalApplylet extends ConfigGUITextFieldApplylet {
    /**
     *  Creates a new ConfigGUITextFieldOptionalApplylet
     *  with a given label which is
     *  used in warning messages.
     *
     *  @param lbl the "name" to be used in warning messages.
     */
    public ConfigGUITextFieldOptionalApplylet(String lbl) {
        // Differs from the parent only in validation; an empty string is not rejected for its
        // length.
        super(lbl);
    }

    /**
     *  Checks the text typed into the text fields for invalid characters.
     *  An empty string is accepted.
     *
     *  @param text the text for this method to validate.
     *
     *  @return <code>null</code> if the Validate was successful, else
     *    return the appropriate validation error message.
     */
    public String doValidate(String text) {
        // Skips the length check, so empty text passes unless containsInvalidCharacters rejects
        // it. Subclasses then receive "" in doApply and must map it themselves, as the service
        // panels do by storing null.
        if (containsInvalidCharacters(text, false))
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
