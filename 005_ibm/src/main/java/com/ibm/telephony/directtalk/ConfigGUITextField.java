package com.ibm.telephony.directtalk;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *  The ConfigGUITextField class encapsulates the label and the text
 *  entry field in a configuration field.  ConfigGUITextField class provides a
 *  text field and invokes the ConfigGUITextFieldApplylet functions
 *  for validation and apply
 *
 */
class ConfigGUITextField extends ConfigGUIField {
    /**
     *  The text field which <code>ConfigGUIField</code> adds.
     *  @see ConfigGUIField
     */
    private JTextField textField;

    /**
     *  The applylet which operates on the text of the text field.  In
     *  an effort to reduce code duplication, all text fields use
     *  this mechanism to set the text.
     *  @see ConfigGUITextFieldApplylet
     */
    private ConfigGUITextFieldApplylet applylet;

    /**
     *  This creates a new text field with a given text and applylet.
     *
     *  @param owner This is needed because its the field's superclass's
     *    constructor which worries about the tooltips and warnings, etc.
     *
     *  @param a the applylet which appropriately handles the text on the field.
     *
     *  @param lbl This is what's written next to the text box.
     *
     *  @param inittext The initial text in the field.
     *
     *  @param info Client help: the tool tip text.
     */
    public ConfigGUITextField(ConfigGUIFancyPanel owner, ConfigGUITextFieldApplylet a,
                              String lbl, String inittext, String info) {
        super(owner, lbl, info);

        // The field is created with its initial text before the document listener is attached, so
        // the starting value does not count as a modification.
        textField = new JTextField(inittext);
        applylet = a;
        // The label's preferred size is copied from the text field below, so the text field must
        // exist first.
        addToField(textField);

        /* Set our preferred width to the width of the TextField (this stops the labels from
         * jumping all over the place when multiple fields are added to a page).
         */
        labelWidget.setPreferredSize(textField.getPreferredSize());

        /**
         *  The Document change listener. Whenever something changes in this field, consider the user's actions to be a great enough modification for us to enable the Apply button, if it isn't already.
         *  @see ConfigGUIFancyPanel#modified
         */
        textField.getDocument().addDocumentListener(new DocumentListener() {
            // Every insert, removal or attribute change marks the page modified. This includes
            // text set programmatically after construction.
            public void changedUpdate(DocumentEvent evt) {
                modified();
            }

            public void insertUpdate(DocumentEvent evt) {
                modified();
            }

            public void removeUpdate(DocumentEvent evt) {
                modified();
            }
        });
    }

    /**
     *  Checks the validity of the text typed into the text fields using
     *  various methods specific to text fields.
     *
     *  @return <code>null</code> if the Validate was successful, else
     *    return the appropriate validation error message.
     */
    public String doValidate() {
        // All checking is delegated to the applylet. Null means the text is acceptable; otherwise
        // the result is the message to report.
        String msg = applylet.doValidate(textField.getText());

        return msg;
    }

    /**
     *  Sets the appropriate information to what's stored in the text fields.
     */
    public void doApply() {
        // Passes the text exactly as typed, untrimmed. The applylet decides how empty text is
        // stored.
        applylet.doApply(textField.getText());
    }

    /**
     *  Accessor to enabling and disabling this field.  This is just
     *  like <code>setEnabled</code> in the component that is the field
     *  (the <code>JComponent</code>).
     *
     *  @param e true if this field should be enabled.
     *
     *  @see JComponent#setEnabled
     */
    public void setEnabled(boolean e) {
        // Only the text field is toggled; the label widget keeps its current state.
        textField.setEnabled(e);
    }
}
