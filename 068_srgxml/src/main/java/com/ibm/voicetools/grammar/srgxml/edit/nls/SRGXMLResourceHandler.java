package com.ibm.voicetools.grammar.srgxml.edit.nls;

import com.ibm.voicetools.sed.edit.nls.VoiceResourceHandler;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * This <code>SRGXMLResourceHandler</code> is the resource handler for the SRGXMLEditor.
 */
public class SRGXMLResourceHandler extends VoiceResourceHandler {

	/**
	 * Cached bundle shared by all callers. It stays null until the first getString call, and it is
	 * looked up again on each call for as long as the bundle cannot be found.
	 */
	protected static ResourceBundle fgResourceBundle = null;
	static public final String RESOURCE_BUNDLE = "com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLEditorResources"; //$NON-NLS-1$
	static public final String EDITOR_DOC_ROOT_PLUGIN = "com.ibm.voicetools.grammar.doc"; //$NON-NLS-1$

	/**
	 * 
	 * @see VoiceResourceHandler.getResourceBundle()
	 */
	public static ResourceBundle getResourceBundle() {
		// Does a fresh lookup each time and does not touch the cached field. A missing bundle
		// gives null instead of an exception, so callers must accept null.
		try {
			return ResourceBundle.getBundle(RESOURCE_BUNDLE);
		}
		catch (MissingResourceException x) {
			return null;
		}
	}

	/**
	 * @see VoiceResourceHandler.getString()
	 * uses the super class when the request fails
	 */
	public static String getString(String key) {

		if (fgResourceBundle == null) {
			fgResourceBundle = getResourceBundle();
		}

		// A key missing from this bundle, or a missing bundle, falls back to the superclass
		// handler, so keys defined here override the shared ones.
		if (fgResourceBundle != null) {
			try {
				return fgResourceBundle.getString(key);
			}
			catch (MissingResourceException e) {
				return VoiceResourceHandler.getString(key);
			}
		}
		else {
			return VoiceResourceHandler.getString(key);
		}
	}

	/**
	 * @return the DocType Node text  
	 */
	public static String getDoctypeIntro() {
		// Yields the opening of the DocType up to the public id, for example <!DOCTYPE grammar
		// PUBLIC " when the bundle maps the parent entry to grammar.
		return new String(
			"<!DOCTYPE " //$NON-NLS-1$
				+ SRGXMLResourceHandler.getString("SRGXMLDocTypeParentEntry") + " PUBLIC \""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return the entire DocType Node text
	 */
	public static String getDoctypeEntry() {
		// Appends the system declaration and the URI, each quoted and taken from the bundle,
		// giving <!DOCTYPE name PUBLIC "decl" "uri">.
		return new String(
			getDoctypeIntro()
				+ SRGXMLResourceHandler.getString("SRGXMLDocTypeSystemDecl") + "\" \"" //$NON-NLS-1$ //$NON-NLS-2$
		+ SRGXMLResourceHandler.getString("SRGXMLDocTypeURI") + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	/**
	 * Displays the <code>MessageDialog</code> with title and message specified
	 * by the keys.
	 * @param key String
	 * @param key2 String
	 */
	public static void displayErrorDialog(String key, String key2) {
		// The null parent shell means the dialog is not tied to any particular editor window.
		MessageDialog.openError(null, getString(key), getString(key2));
	}

	/**
	 * Displays the <code>MessageDialog</code> with title specified by the
	 * key and the specified message.
	 * @param key String
	 * @param msg String
	 */
	public static void displayErrorDialogKnownMessage(String key, String msg) {
		MessageDialog.openError(null, getString(key), msg);
	}

	/**
	 * Displays the <code>MessageDialog</code> with title and message specified
	 * by the keys.
	 * @param key String
	 * @param key2 String
	 */
	public static void displayInformationDialog(String key, String key2) {
		MessageDialog.openInformation(null, getString(key), getString(key2));
	}

	/**
	 * Displays the <code>QuestionDialog</code> with title and message specified
	 * by the keys.
	 *
	 * @param key String
	 * @param key2 String
	 * @return boolean  true<code>MessageDialog</code> returned
	 *          true or okay, false otherwise
	 */
	public static boolean displayQuestionDialog(String key, String key2) {
		return MessageDialog.openQuestion(null, getString(key), getString(key2));
	}

}
