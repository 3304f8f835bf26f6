/*
 * Builds a fixed-layout Swing panel for choosing a locale string of the form language or
 * language_country, and shows the current result in a label. The constructors split an initial
 * locale string into language, country and variant fields. initialize then creates each child
 * through its lazy getter, wires the listeners and sets the starting radio-button state. Every
 * change to the language combo, the country radio buttons or the inner country panel goes through
 * determineLocaleString, which rebuilds the string from the widgets and refreshes the display
 * label. determineLocaleString also rewrites the language field, so handlers read that field only
 * after calling it.
 */
package com.ibm.telephony.beans.directtalk.apeditor;

import com.ibm.telephony.beans.media.Language;
import com.ibm.telephony.beans.media.Qsort;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

public class LocalePanel extends JPanel implements ItemListener, PropertyChangeListener {
    // @(#) 1.6 com/ibm/telephony/beans/directtalk/apeditor/LocalePanel.java, Beans, Park, updtIY51179 01/07/04 18:04:31 [ 04/01/14 20:03:28 ]
    public final static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/apeditor/LocalePanel.java, Beans, Park, updtIY51179 SID=1.6 modified 01/07/04 18:04:31 extracted 04/01/14 20:03:28";

    public final static String copyright = "Licensed Materials - Property of IBM " + "5648-A79 " + "(C) Copyright IBM Corp. " + "1998, 2001 All Rights Reserved. " + "US Government Users Restricted Rights " + "- Use, duplication or disclosure restricted " + "by GSA ADP Schedule Contract with IBM Corp.";

    private JLabel ivjLocaleLabel = null;

    private JTextArea ivjText1 = null;

    private JRadioButton ivjCountryButton = null;

    private JLabel ivjLangLabel = null;

    private JRadioButton ivjNoCountryButton = null;

    private APInnerLocale ivjAPInnerLocale1 = null;

    private JComboBox ivjLangCombo = null;

    private JLabel ivjLocaleText = null;

    /**
     * Transient, so it is not serialized and is null in a deserialized panel;
     * addPropertyChangeListener checks for that before using it.
     */
    transient private PropertyChangeSupport lpPropertyChange = new PropertyChangeSupport(this);

    /**
     * Static, so all panels share one bundle; each constructor replaces it, including with the
     * caller's bundle in the three-argument constructor.
     */
    private static ResourceBundle resApplicationPropertiesResources;

    private String localeString = "";

    /**
     * Starts as the two-letter code parsed from the initial string, then is overwritten on every
     * determineLocaleString call with the selected combo code, or with empty when nothing usable
     * is selected.
     */
    private String language = "";

    /**
     * Country and variant are read only while the panel is being built, by getAPInnerLocale1 and
     * initialize, so they affect only the starting state.
     */
    private String country = "";

    private String variant = "";

    /**
     * With no initial locale, language and country stay empty, so initialize selects No country
     * and disables the Country button.
     */
    public LocalePanel() {
        super();
        try {
            resApplicationPropertiesResources = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.apeditor.ApplicationPropertiesResources");
        } catch (MissingResourceException mre) {
            resApplicationPropertiesResources = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.apeditor.ApplicationPropertiesResources");
        }

        /* Initialize the user interface */
        initialize();
    }

    public LocalePanel(String initLocale) {
        super();

        localeString = initLocale;

        /* Determine the current language and country (if any) */
        if (initLocale.length() >= 2) {
            // Fixed positions are assumed: "en_US_abc" gives language "en", country "US"
            // (characters 3 and 4) and variant "abc" (from index 6). "en" alone gives only a
            // language, and a six-character string such as "en_US_" gives no variant.
            language = initLocale.substring(0, 2);
            if (initLocale.length() >= 5) {
                country = initLocale.substring(3, 5);
                if (initLocale.length() > 6) variant = initLocale.substring(6);
            }
        }

        try {
            resApplicationPropertiesResources = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.apeditor.ApplicationPropertiesResources");
        } catch (MissingResourceException mre) {
            resApplicationPropertiesResources = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.apeditor.ApplicationPropertiesResources");
        }

        /* Initialize the user interface */
        initialize();
    }

    /**
     * Parses the string the same way as the one-argument constructor, but uses the supplied
     * bundle. The bundle must be set before initialize, because every getter reads its label text
     * from it.
     */
    public LocalePanel(String initLocale, ResourceBundle prb) {
        super();

        localeString = initLocale;

        /* Determine the current language and country (if any) */
        if (initLocale.length() >= 2) {
            language = initLocale.substring(0, 2);
            if (initLocale.length() >= 5) {
                country = initLocale.substring(3, 5);
                if (initLocale.length() > 6) variant = initLocale.substring(6);
            }
        }

        resApplicationPropertiesResources = prb;

        /* Initialize the user interface */
        initialize();
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        // The listener is registered with both this panel's own support object and the component's
        // built-in one; removePropertyChangeListener removes it from both.
        if (lpPropertyChange != null)
            lpPropertyChange.addPropertyChangeListener(listener);
        super.addPropertyChangeListener(listener);
    }

    /**
     * Combo items have the form "code (description)", as built by getLanguages, so the first two
     * characters are the code. For example, if "fr (...)" is selected, Country is selected and the
     * inner panel returns "CA", the result is "fr_CA"; with No country it is "fr".
     */
    private String determineLocaleString() {
        String localStr = "";

        /* Reset the stored value of the language */
        language = "";

        String lang = "";

        // If nothing is selected, or the item is shorter than two characters, the result is "" and
        // language stays empty.
        if ((lang = (String) ivjLangCombo.getSelectedItem()) != null) {
            if (lang.length() >= 2) {
                lang = lang.substring(0, 2);

                /* Save the current language value */
                language = lang;

                /* Determine if a country has been selected */
                if (ivjCountryButton.isSelected()) lang += "_" + ivjAPInnerLocale1.getLocaleString();

                /* Set the current locale text value */
                localStr = lang;
            }

        }

        return localStr;
    }

    /**
     * Built from the country and variant parsed at construction, so it opens showing the initial
     * country; it sits just below the Country button.
     */
    private APInnerLocale getAPInnerLocale1() {
        if (ivjAPInnerLocale1 == null) {
            try {
                ivjAPInnerLocale1 = new APInnerLocale(country, variant, resApplicationPropertiesResources);
                ivjAPInnerLocale1.setLocation(19, 131);
                ivjAPInnerLocale1.setBorder(new LineBorder(Color.gray));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAPInnerLocale1;
    }

    private JRadioButton getCountryButton() {
        if (ivjCountryButton == null) {
            try {
                ivjCountryButton = new JRadioButton();
                // Selected by default; initialize switches to No country when no initial country
                // was given.
                ivjCountryButton.setSelected(true);
                ivjCountryButton.setOpaque(true);
                ivjCountryButton.setText(resApplicationPropertiesResources.getString("Country"));
                ivjCountryButton.setBounds(26, 119, 130, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCountryButton;
    }

    private JComboBox getLangCombo() {
        String lang = "";

        if (ivjLangCombo == null) {
            try {
                ivjLangCombo = new JComboBox(getLanguages());
                ivjLangCombo.setBounds(48, 54, 130, 21);
                // Rebuilds the exact item text that getLanguages produces, so the match succeeds
                // only for a code in the allowed list; otherwise the combo keeps its first item.
                // No item listener is attached yet, so this selection fires no refresh.
                if (language.length() != 0) {
                    ivjLangCombo.setSelectedItem(language + " (" + Language.getDescription(language) + ")");
                }
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLangCombo;
    }

    private JLabel getLangLabel() {
        if (ivjLangLabel == null) {
            try {
                ivjLangLabel = new JLabel();
                ivjLangLabel.setText(resApplicationPropertiesResources.getString("Language"));
                ivjLangLabel.setBounds(48, 23, 130, 15);
                ivjLangLabel.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLangLabel;
    }

    /**
     * Returns "code (description)" strings for each non-empty allowed language, passed to Qsort to
     * be sorted in place; the result fills the language combo.
     */
    public String[] getLanguages() {
        int size = Language.allowedSize();
        int ii = 0;
        String[] languagesList;
        if (size == 0) {
            languagesList = new String[0];
        } else {
            // The array gets one slot fewer than allowedSize; empty names from the enumeration are
            // skipped, not stored.
            languagesList = new String[size - 1];
            Enumeration languages = Language.allowedValues();
            // Stops at whichever comes first, the end of the enumeration or size entries.
            for (ii = 0; ii < size && languages.hasMoreElements(); ) {
                String language = (String) languages.nextElement();
                if (language.length() == 0) continue;
                languagesList[ii++] = language + " (" + Language.getDescription(language) + ")";
            }
            new Qsort().sort(languagesList);
        }
        return languagesList;
    }

    private JLabel getLocaleLabel() {
        if (ivjLocaleLabel == null) {
            try {
                ivjLocaleLabel = new JLabel();
                ivjLocaleLabel.setText(resApplicationPropertiesResources.getString("Specified_locale_"));
                ivjLocaleLabel.setBounds(211, 258, 104, 15);
                ivjLocaleLabel.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLocaleLabel;
    }

    /**
     * Recomputes on each call rather than returning a stored value, and so also refreshes the
     * language field as a side effect.
     */
    public String getLocaleString() {
        return determineLocaleString();
    }

    private JLabel getLocaleText() {
        if (ivjLocaleText == null) {
            try {
                ivjLocaleText = new JLabel();
                ivjLocaleText.setText("");
                ivjLocaleText.setBounds(328, 258, 90, 15);
                ivjLocaleText.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLocaleText;
    }

    private JRadioButton getNoCountryButton() {
        if (ivjNoCountryButton == null) {
            try {
                ivjNoCountryButton = new JRadioButton();
                ivjNoCountryButton.setText(resApplicationPropertiesResources.getString("No_country"));
                ivjNoCountryButton.setBounds(26, 86, 150, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNoCountryButton;
    }

    private JTextArea getText1() {
        if (ivjText1 == null) {
            try {
                ivjText1 = new JTextArea();
                ivjText1.setOpaque(false);
                ivjText1.setText(resApplicationPropertiesResources.getString("Locale_includes_language_a"));
                ivjText1.setBounds(211, 25, 200, 207);
                ivjText1.setEditable(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjText1;
    }

    /**
     * Prints to standard output and swallows the error, so the calling getter returns whatever its
     * field holds, possibly null.
     */
    private void handleException(Throwable e) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        e.printStackTrace(System.out);
    }

    /**
     * The getters must all run before the listener and button-group steps, because those steps use
     * the fields directly rather than through the getters.
     */
    private void initialize() {
        setSize(426, 300);
        setLayout(null);
        add(getLangLabel());
        add(getText1());
        add(getNoCountryButton());
        add(getCountryButton());
        add(getLangCombo());
        add(getLocaleLabel());
        add(getLocaleText());
        add(getAPInnerLocale1());
        setEnabled(true);
        // Only No country needs an item listener: the two buttons share a ButtonGroup, so
        // selecting Country deselects No country and still fires an event here.
        ivjNoCountryButton.addItemListener(this);
        ivjLangCombo.addItemListener(this);
        // Country or variant changes inside the inner panel reach propertyChange, which refreshes
        // the display.
        ivjAPInnerLocale1.addPropertyChangeListener(this);

        // Put the radio buttons in a button group so they do what you want
        // (ie only one can be set at a time)
        ButtonGroup grouper = new ButtonGroup();
        grouper.add(ivjNoCountryButton);
        grouper.add(ivjCountryButton);

        // Determine if there is a current selected locale string
        if (country.length() == 0) {
            // If a country string has not been set then select the
            // no_country button
            ivjNoCountryButton.setSelected(true);

            // If there is no language string set then disable
            // the country button
            if (language.length() == 0) ivjCountryButton.setEnabled(false);
        }

        // Set the current locale display field to display the currently
        // selected locale string
        ivjLocaleText.setText(determineLocaleString());
    }

    /**
     * Called for both SELECTED and DESELECTED events, so one combo change runs this branch twice;
     * both runs read the same widget state and give the same text.
     */
    public void itemStateChanged(ItemEvent e) {
        Object item = e.getSource();

        if (item == ivjNoCountryButton) {
            // The inner country panel is usable only while the Country button is selected.
            if (ivjCountryButton.isSelected()) ivjAPInnerLocale1.setEnabled(true);
            else ivjAPInnerLocale1.setEnabled(false);

            ivjLocaleText.setText(determineLocaleString());
        } else if (item == ivjLangCombo) {
            // NOTE: the user has selected a new language from the
            // available languages list so ensure that the country button
            // is enabled and that the change in language is displayed
            // in the locale display.
            String newString = determineLocaleString();
            ivjLocaleText.setText(newString);

            // language was just reset by determineLocaleString. When it is empty, No country is
            // forced on and Country is disabled, so a country cannot be chosen without a language.
            if (language.length() == 0) {
                ivjNoCountryButton.setSelected(true);
                ivjCountryButton.setEnabled(false);
            } else ivjCountryButton.setEnabled(true);
        }
    }

    /**
     * The event's old and new values are ignored; the string is rebuilt from the current widget
     * state.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String newString = determineLocaleString();
        ivjLocaleText.setText(newString);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        lpPropertyChange.removePropertyChangeListener(listener);
        super.removePropertyChangeListener(listener);
    }
}
