/*
 * Resolves localized strings for the voice editor from its own bundle, falling back to the shared
 * ResourceHandler when the bundle or a key is absent. It also offers message dialogs whose titles
 * and messages are looked up by key.
 */
package com.ibm.voicetools.grammar.srgxml.edit.nls;

import com.ibm.sed.edit.nls.ResourceHandler;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.MessageDialog;

public class VoiceResourceHandler {

	private static ResourceBundle fgResourceBundle;
	public static final String RESOURCE_BUNDLE = "com.ibm.voicetools.grammar.srgxml.edit.nls.VoiceEditorResources";

	public static ResourceBundle getResourceBundle() {
		try {
			return ResourceBundle.getBundle(RESOURCE_BUNDLE);
		} catch (MissingResourceException x) {
			return null;
		}
	}

	/**
	 * Loads the bundle on first use and keeps it. A missing key is caught and, like a missing
	 * bundle, handed to ResourceHandler.getString.
	 */
	public static String getString(String key) {
		try {
			if (fgResourceBundle == null)
			{
				fgResourceBundle = getResourceBundle();
			}
			if (fgResourceBundle != null) {
				System.out.println("VoiceResourceHandler getString " + key);
				return fgResourceBundle.getString(key);
			}
		} catch (MissingResourceException x) {
			System.out.println("VoiceResourceHandler Request ResourceHandler");
			return ResourceHandler.getString(key);
		}

		return ResourceHandler.getString(key);
	}

	public static String getString(String key, Object[] args) {
		String subst = null;
		try {
			// If the looked-up string is not a valid pattern, MessageFormat throws
			// IllegalArgumentException and the raw string is returned instead.
			subst = MessageFormat.format(getString(key), args);
		} catch (IllegalArgumentException e) {
			subst = getString(key);
		}
		return subst;
	}

	public static String getString(String key, Object[] args, int flag) {
		String translation = null;
		translation = getString(key);
		return translation;
	}
	/* display a Error dialog
	 */
	public static void displayErrorDialog(String titleKey, String messageKey)
	{
		// Static methods are hidden, not overridden, so keys here resolve through
		// VoiceResourceHandler.getString and never consult the SRGXML bundle.
		MessageDialog.openError(null, getString(titleKey), getString(messageKey));

	}
	
	public static void displayErrorDialogKnownMessage(String titleKey, String message)
	{
		MessageDialog.openError(null, getString(titleKey), message);

	}
	/* display an information dialog
	 */
	public static void displayInformationDialog(String titleKey, String messageKey)
	{
		MessageDialog.openInformation(null, getString(titleKey), getString(messageKey));
	
	}	
	/* display a question dialog
	 */
	public static boolean displayQuestionDialog(String titleKey, String messageKey)
	{
		return MessageDialog.openQuestion(null, getString(titleKey), getString(messageKey));
	
	}		
	
}
