/*
 * Edits a locale string in a text field. Every change to the text marks the field modified, and
 * validation and applying both pass the text to the applylet. The Edit button opens a locale
 * dialog, seeded with the current text only when that text is non-empty and valid, and writes the
 * dialog's result back into the field. The resource bundle the dialog needs is loaded once, when
 * the class is initialised.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.directtalk.apeditor.LocaleDialog;
import com.ibm.telephony.beans.media.Country;
import com.ibm.telephony.beans.media.Language;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ConfigGUILocaleField extends ConfigGUIField {
	public ConfigGUILocaleField(ConfigGUIFancyPanel ifp, ConfigGUILocaleFieldApplylet applylet, String label, String value,
			String tip) {
		super(ifp, label, tip);

		this.applylet = applylet;

        	JPanel wrapper = new JPanel(new BorderLayout());

        	field = new JTextField(value);

        	wrapper.add(field, BorderLayout.CENTER);

		//Button triggers dialog for creation and editing of locales
		editButton = new JButton(ConfigGUIFrame.mc.getMessage("EDIT"));

		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editLocale();
			}
		});

        	wrapper.add(editButton, BorderLayout.EAST);
		editButton.setToolTipText(ConfigGUIFrame.mc.getMessage("TT_LOCALE_EDIT_BUTTON"));

		addToField(wrapper);

        	// Gives the label the same preferred size as the text field, so both ask the layout
        	// for the same size.
        	labelWidget.setPreferredSize(field.getPreferredSize());

        	// All three document events count as edits, so typing, deleting and setText() calls
        	// each mark the field modified.
        	field.getDocument().addDocumentListener(new DocumentListener() {
                	public void changedUpdate(DocumentEvent e) {
                        	modified();
                 	}

                	public void insertUpdate(DocumentEvent e) {
                        	modified();
                	}

                	public void removeUpdate(DocumentEvent e) {
                        	modified();
                	}
        	});
	}

	public String doValidate() {
		return(applylet.doValidate(field.getText()));
        }

	public void doApply() {
		applylet.doApply(field.getText());
        }

        public void setEnabled(boolean enabled) {
		field.setEnabled(enabled);
		editButton.setEnabled(enabled);
	}

	/**
	 *	This method handles the editing of the locale.
	 */
	private void editLocale() {
		//only a non-empty, valid locale is passed on to the dialog
		if (field.getText().length() > 0 && doValidate() == null) {
			// doValidate() asks the applylet. An empty or rejected string is replaced by "" before
			// the dialog opens.
			field.setText(ConfigGUILocaleField.callLocaleDialog(field.getText()));
		} else {
			field.setText(ConfigGUILocaleField.callLocaleDialog(""));
		}

		// Runs after every use of the dialog, even if the returned locale equals the old one.
		modified();
	}

	/**
	 *	Sets designtime to true, then shows a
	 *	<i>com.ibm.telephony.beans.directtalk.apeditor.LocaleDialog</i>
	 *	for the given locale and returns the locale chosen in it.
	 *
	 *	@return The locale String
	 */
	public static String callLocaleDialog(String localeString) {
		// The design-time flag in java.beans.Beans is not reset here, so it stays set after this
		// method returns.
		Beans.setDesignTime(true);

		Language language = new Language(Locale.getDefault().getLanguage());
		Country country = new Country(Locale.getDefault().getCountry());

		LocaleDialog localeDialog = new LocaleDialog(localeString, appResourceBundle);

		localeDialog.setLocationRelativeTo(null);
		localeDialog.setVisible(true);

		return(localeDialog.getLocaleString());
	}

	static final private String appResourceBaseName;
	static final private ResourceBundle appResourceBundle;

	static {
        	appResourceBaseName = "com.ibm.telephony.beans.directtalk.apeditor.ApplicationPropertiesResources";

		// getBundle throws MissingResourceException if the bundle cannot be found. Thrown from
		// this static initializer, that makes loading the class fail.
		appResourceBundle = ResourceBundle.getBundle(appResourceBaseName);
	}

	private JTextField field;
	private JButton editButton;

	private ConfigGUILocaleFieldApplylet applylet;
}
