/*
 * Builds a locale string from a language combo box, a pair of radio buttons and an APInnerLocale
 * country chooser, and shows the result in a label. initialize creates each child through its lazy
 * getter, places it at a fixed position, wires the listeners and then groups the two radio
 * buttons. Picking a language, switching the radio buttons or a property change from the inner
 * locale each lead to getLocaleString, which reads the widgets again and refreshes the label. The
 * OK and Cancel buttons are created and placed, but no listener is attached to them here.
 */
package com.ibm.telephony.beans.directtalk.apeditor;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

public class APLocalePanel extends JPanel implements ItemListener, PropertyChangeListener
{
   public static final String  sccsid="@(#) com/ibm/telephony/beans/directtalk/apeditor/APLocalePanel.java, Beans, Park, updtIY51179 SID=1.2 modified 00/11/27 17:07:36 extracted 04/01/14 20:03:27";
   public static final String  copyright = "Licensed Materials - Property of Acme Systems " +
         "5648-A79 " +
         "(C) Copyright Acme Systems 1998, 2001 " +
         "All Rights Reserved. " +
         "US Government Users Restricted Rights - " +
         "Use, duplication or disclosure restricted " +
         "by GSA ADP Schedule Contract with Acme Systems.";

    private JButton cancelButton = null;
    private JLabel langLabel = null;
    private JLabel localeLabel = null;
    private JButton okButton = null;
    private JTextArea text1 = null;
    private JRadioButton countryButton = null;
    private JRadioButton noCountryButton = null;
    /**
     * Supplies the country part, which getLocaleString appends after an underscore only while the
     * country radio button is selected.
     */
    private APInnerLocale innerLocale = null;
    private JComboBox langCombo = null;
    private JLabel localeText = null;
	public APLocalePanel()
	{
		super();
		initialize();
	}
    /**
     * Passes a radio button item event to noCountryButton_ItemStateChanged and catches any
     * Throwable, so a failure in the handler is only printed and does not escape the listener
     * call.
     */
    private void connEtoC1(java.awt.event.ItemEvent arg1) {
        try {
            this.noCountryButton_ItemStateChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Return the APInnerLocale1 property value.
     * @return APInnerLocale
     */
    private APInnerLocale getAPInnerLocale1() {
        // handleException only prints the trace, so if construction fails the field stays null and
        // this getter returns null; the same holds for every lazy getter below.
        if (innerLocale == null) {
            try {
                innerLocale = new APInnerLocale();
                innerLocale.setLocation(19, 131);
                innerLocale.setBorder(new LineBorder(Color.gray));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return innerLocale;
    }
    /**
     * Return the CancelButton property value.
     * @return JButton
     */
    private JButton getCancelButtton() {
        if (cancelButton == null) {
            try {
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
                cancelButton.setBounds(321, 275, 77, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return cancelButton;
    }
    /**
     * Return the CountryButton property value.
     * @return JRadioButton
     */
    private JRadioButton getCountryButton() {
        if (countryButton == null) {
            try {
                countryButton = new JRadioButton();
                countryButton.setName("CountryButton");
                // Starting selected means the first locale string built in initialize already
                // includes the inner locale's country part.
                countryButton.setSelected(true);
                countryButton.setOpaque(true);
                countryButton.setText("Country");
                countryButton.setBounds(26, 119, 68, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return countryButton;
    }
    /**
     * Return the LangCombo property value.
     * @return JComboBox
     */
    private JComboBox getLangCombo() {
        if (langCombo == null) {
            try {
                langCombo = new JComboBox();
                langCombo.setName("LangCombo");
                langCombo.setBounds(48, 54, 130, 21);
                // Each entry begins with a two-letter language code, and getLocaleString keeps
                // only the first two characters, so any new entry must start with its code in the
                // same way.
                langCombo.addItem("en (English)");
                langCombo.addItem("fr (French)");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return langCombo;
    }
    /**
     * Return the LangLabel property value.
     * @return JLabel
     */
    private JLabel getLangLabel() {
        if (langLabel == null) {
            try {
                langLabel = new JLabel();
                langLabel.setName("LangLabel");
                langLabel.setText("Language");
                langLabel.setBounds(48, 23, 130, 15);
                langLabel.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return langLabel;
    }
    /**
     * Return the LocaleLabel property value.
     * @return JLabel
     */
    private JLabel getLocaleLabel() {
        if (localeLabel == null) {
            try {
                localeLabel = new JLabel();
                localeLabel.setName("LocaleLabel");
                localeLabel.setText("Specified locale:");
                localeLabel.setBounds(211, 243, 104, 15);
                localeLabel.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return localeLabel;
    }
	/**
	 * Reads the widgets directly rather than cached state, so it needs langCombo, countryButton
	 * and innerLocale to exist. For example, with "fr (French)" selected, the country button on,
	 * and the inner locale returning "CA", the result is "fr_CA". With the no-country button on,
	 * the result is just "fr".
	 */
	public String getLocaleString()
	{
		 String country = "";
		 String string = (String) langCombo.getSelectedItem();
		 // Throws StringIndexOutOfBoundsException if the selected item is shorter than two
		 // characters, and a NullPointerException if nothing is selected.
		 string = string.substring(0,2);
		 if (countryButton.isSelected())
   		    country = "_" + innerLocale.getLocaleString();
		 string += country;
		 return string;
	}
    /**
     * Return the LocaleText property value.
     * @return JLabel
     */
    private JLabel getLocaleText() {
        if (localeText == null) {
            try {
                localeText = new JLabel();
                localeText.setName("LocaleText");
                localeText.setText("");
                localeText.setBounds(328, 244, 90, 15);
                localeText.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return localeText;
    }
    /**
     * Return the NoCountryButton property value.
     * @return JRadioButton
     */
    private JRadioButton getNoCountryButton() {
        if (noCountryButton == null) {
            try {
                noCountryButton = new JRadioButton();
                noCountryButton.setName("NoCountryButton");
                noCountryButton.setText("No country");
                noCountryButton.setBounds(26, 86, 110, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return noCountryButton;
    }
    /**
     * Return the OKButton property value.
     * @return JButton
     */
    private JButton getOKButton() {
        if (okButton == null) {
            try {
                okButton = new JButton();
                okButton.setName("OKButton");
                okButton.setText("OK");
                okButton.setBounds(218, 275, 77, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return okButton;
    }
    /**
     * Return the Text1 property value.
     * @return JTextArea
     */
    private JTextArea getText1() {
        if (text1 == null) {
            try {
                text1 = new JTextArea();
                text1.setName("Text1");
                text1.setOpaque(false);
                // Zero rows means the text area's preferred height comes from its text, but the
                // null layout uses the bounds set below anyway.
                text1.setRows(0);
				text1.setText(
                "Locale includes language and, \n" +
                "usually, country.For example, \n" +
                "en_GB is United Kingdom (U.K.) \n" +
                "English. \n\n" +
                "You can also have a user-defined\n" +
                "variant. For example, a locale\n" +
                "en_GB_FRED for a company\n" +
                "called FRED or for voice segments\n" +
                "recorded by Fred.");
                text1.setBounds(211, 25, 200, 207);
                text1.setEditable(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return text1;
    }
    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {                  

        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }
    /**
     * Initializes connections
     */
    private void initConnections()  
    { 
        // Only the no-country button is registered. itemStateChanged tells the sources apart by
        // comparing them against these same getter results.
        getNoCountryButton().addItemListener(this);
        getLangCombo().addItemListener(this);
        // Uses the field directly, so getAPInnerLocale1 must already have run, which initialize
        // does before calling initConnections.
        innerLocale.addPropertyChangeListener(this);
    }
    /**
     * Initialize the class.
     */
    private void initialize() {
        setName("APLocalePanel");
        // With no layout manager, each child appears where its own setBounds or setLocation puts
        // it, and the name passed to add as a constraint is ignored.
        setLayout(null);
        setSize(426, 331);
        add(getLangLabel(), getLangLabel().getName());
        add(getText1(), getText1().getName());
        add(getNoCountryButton(), getNoCountryButton().getName());
        add(getCountryButton(), getCountryButton().getName());
        add(getLangCombo(), getLangCombo().getName());
        add(getOKButton(), getOKButton().getName());
        add(getCancelButtton(), getCancelButtton().getName());
        add(getLocaleLabel(), getLocaleLabel().getName());
        add(getLocaleText(), getLocaleText().getName());
        add(getAPInnerLocale1(), getAPInnerLocale1().getName());
        // Listeners are attached before the buttons are grouped, and the label is filled only
        // after both steps, so the first text already reflects the selected country button.
        initConnections();
		// Grouping makes the two radio buttons mutually exclusive. The group keeps countryButton
		// as the selected one, because it was selected when it was added.
		ButtonGroup group = new ButtonGroup();
		group.add(noCountryButton);
		group.add(countryButton);
		// Sets the first label text once every child exists. Until a listener fires, the label
		// shows the first combo entry's code plus the inner locale's country part.
		localeText.setText(this.getLocaleString());
    }
    /**
     * Method to handle events for the ItemListener interface.
     * @param e java.awt.ItemEvent
     */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        // Of the radio buttons, only the no-country button is listened to. Because of the button
        // group, every switch between the two radio buttons still arrives here.
        if (e.getSource() == getNoCountryButton()) 
            connEtoC1(e);
        else if (e.getSource() == getLangCombo())
            localeText.setText(this.getLocaleString());
    }
    /**
     * Enables the country selector only while a country is chosen
     * and refreshes the displayed locale.
     */
    public void noCountryButton_ItemStateChanged(java.awt.event.ItemEvent itemEvent) 
    {
       // Checks the country button rather than the event's state, because the event comes from the
       // no-country button, which fires both when it is selected and when it is deselected.
       if (countryButton.isSelected())
	   {
	        innerLocale.setEnabled(true);
       	}
		else
      		{
	   		 	// Disabling the inner locale while no country applies keeps the user from editing
	   		 	// a part that getLocaleString will not include.
	   		 	innerLocale.setEnabled(false);
      		}
	   	localeText.setText(this.getLocaleString());
    }
    /**
     * Receives every property change the inner locale fires, whatever the property name, and
     * rebuilds the label from the current widget state.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
	    localeText.setText(this.getLocaleString());
	}
}
