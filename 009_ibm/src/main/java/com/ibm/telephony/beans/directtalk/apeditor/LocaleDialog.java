/*
 * Modal dialog that lets the user edit a locale string in a LocalePanel and confirm with OK or
 * drop the edit with Cancel. The constructor keeps the incoming string, splits it into language,
 * country and variant by fixed positions, then builds the components lazily through the getters
 * called from initialize. Because the dialog is modal, showing it blocks until actionPerformed
 * hides and disposes it. The caller reads getLocaleString afterwards, getting the panel's string
 * after OK and the original after Cancel or closing the window.
 */
package com.ibm.telephony.beans.directtalk.apeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Allows user to select a valid locale.
 */
public class LocaleDialog extends JDialog implements ActionListener {
	public static final String sccsid =
		"@(#) com/ibm/telephony/beans/directtalk/apeditor/LocaleDialog.java, Beans, Park, updtIY51179 SID=1.6 modified 00/11/27 17:07:49 extracted 04/01/14 20:03:26";
	public static final String copyright =
		"Licensed Materials - Property of IBM"
			+ " 5648-A79"
			+ " (C) Copyright IBM Corp."
			+ " 1998, 2001"
			+ " All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or"
			+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private JButton ivjOKButton = null;
	private JButton ivjCancelButtton = null;
	private JPanel ivjJDialogContentPane = null;
	private LocalePanel ivjLocalePanel = null;
	/**
	 * Static, so each construction overwrites it for every instance; the getters read it when they
	 * first build their components.
	 */
	private static ResourceBundle resApplicationPropertiesResources;

	//State variables
	private String localeString = "";
	private String language = "";
	private String country = "";
	private String variant	= "";
public LocaleDialog(String localeString, 
					ResourceBundle resApplicationPropertiesResources) {
	super();
	setModal(true);
	this.localeString = localeString;
	// Parsing by position, "en_GB_FRED" gives language "en", country "GB" (chars 3 to 4) and
	// variant "FRED" (from char 6). "en" sets only the language, and "en_GB_" leaves the variant
	// empty because the length must exceed 6. A null string throws NullPointerException here.
	if (localeString.length() >= 2) {
		this.language = localeString.substring(0,2);
		if (localeString.length() >= 5) {
			this.country = localeString.substring(3,5);
			if (localeString.length() > 6)
				this.variant = localeString.substring(6);
		}
	}
	this.resApplicationPropertiesResources = resApplicationPropertiesResources;
	// Must follow the bundle assignment, since every getter passes keys to getString.
	initialize();
}
public void actionPerformed(java.awt.event.ActionEvent e) {
	// Any other source, such as Cancel, leaves localeString as it came in.
	if (e.getSource().equals(ivjOKButton))
		this.localeString = ivjLocalePanel.getLocaleString();
	setVisible(false);
	dispose();
}
/**
 * Return the CancelButtton property value.
 * @return JButton
 */
private JButton getCancelButtton() {
  if (ivjCancelButtton == null) {
    try {
      ivjCancelButtton = new JButton();
      ivjCancelButtton.setText(resApplicationPropertiesResources.getString("Cancel"));
      // Absolute bounds are needed because the content pane has no layout manager.
      ivjCancelButtton.setBounds(321, 310, 77, 25);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjCancelButtton;
}
/**
 * Return the JDialogContentPane property value.
 * @return JPanel
 */
private JPanel getJDialogContentPane() {
  if (ivjJDialogContentPane == null) {
    try {
      ivjJDialogContentPane = new JPanel();
      // A null layout means each child keeps the bounds or location set in its getter.
      ivjJDialogContentPane.setLayout(null);
      ivjJDialogContentPane.add(getLocalePanel());
      ivjJDialogContentPane.add(getOKButton());
      ivjJDialogContentPane.add(getCancelButtton());
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJDialogContentPane;
}
/**
 * Return the LocalePanel property value.
 * @return LocalePanel
 */
private LocalePanel getLocalePanel() {
  if (ivjLocalePanel == null) {
    try {
      // The panel starts from the dialog's original string, so Cancel and the panel show the same
      // value at first.
      ivjLocalePanel = new LocalePanel(localeString, resApplicationPropertiesResources);
      ivjLocalePanel.setLocation(0, 0);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjLocalePanel;
}
/**
 * Returns the locale selected by the user in string form.
 * @return java.lang.String
 */
public String getLocaleString() {
	// Before OK is pressed this is the constructor's argument unchanged.
	return localeString;
}
/**
 * Return the OKButton property value.
 * @return JButton
 */
private JButton getOKButton() {
  if (ivjOKButton == null) {
    try {
      ivjOKButton = new JButton();
      ivjOKButton.setText(resApplicationPropertiesResources.getString("OK"));
      ivjOKButton.setBounds(218, 310, 77, 25);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjOKButton;
}
/**
 * Prints an exception thrown while building the dialog to stdout.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	// Output goes to stdout and the failure is not rethrown, so the failing component's field
	// stays null.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
private void initialize() {
	// This getString call is outside any try, so a missing key throws out of the constructor.
	setTitle(resApplicationPropertiesResources.getString("Locale_specification"));
	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	setSize(426, 375);
	setContentPane(getJDialogContentPane());
	// Relies on getJDialogContentPane having built both buttons; if building one failed, its field
	// is still null here.
	ivjOKButton.addActionListener(this);
	ivjCancelButtton.addActionListener(this);
}
}
