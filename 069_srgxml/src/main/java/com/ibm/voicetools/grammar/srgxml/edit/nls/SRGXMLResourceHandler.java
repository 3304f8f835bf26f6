/*
 * Looks up localized strings for the SRGXML grammar editor and builds the DOCTYPE declaration for
 * grammar documents. Strings come from the SRGXML bundle and fall back to VoiceResourceHandler.
 * The DTD choice is read from the SRGXML preference store, where the stored option index is
 * compared with the option count from the bundle. getDoctypeEntry combines getDoctypeIntro,
 * isCustomDTD and getDTDEntry, and the dialog helpers resolve their keys through getString.
 */
package com.ibm.voicetools.grammar.srgxml.edit.nls;

import com.ibm.sed.preferences.CommonPreferencesPlugin;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;

public class SRGXMLResourceHandler
				extends
				VoiceResourceHandler {
	/**
	 * Filled lazily by getString. It hides the parent's private cache, so each class keeps its own
	 * bundle.
	 */
	protected static ResourceBundle fgResourceBundle = null;
	public static final String RESOURCE_BUNDLE = 
					"com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLEditorResources";
	public static final String EDITOR_DOC_ROOT_PLUGIN = "com.ibm.voicetools.grammar.doc";

	public static ResourceBundle getResourceBundle() {
		try {
			return ResourceBundle.getBundle(RESOURCE_BUNDLE);
		} catch (MissingResourceException x) {
			return null;
		}
	}

	/**
	 * If the bundle cannot be loaded, the field stays null and loading is retried on the next
	 * call. A missing key or a missing bundle is passed on to VoiceResourceHandler.getString.
	 */
	public static String getString(String key) {
		if (fgResourceBundle == null)
			fgResourceBundle = getResourceBundle();

		if (fgResourceBundle != null) {
			try {
				return fgResourceBundle.getString(key);
			} catch (MissingResourceException e) {
				return VoiceResourceHandler.getString(key);
			}
		}
		return VoiceResourceHandler.getString(key);
	}

	
	// Bind the doctype declaration
	public static String getDoctypeIntro() {  
		// Holds only the opening "<!DOCTYPE " and the root entry; getDoctypeEntry appends the
		// identifiers and the closing bracket.
		return new String("<!DOCTYPE "
			+ getString("SRGXMLDocTypeParentEntry"));
			
}
		
/**
 * Returns the complete DOCTYPE declaration, using either the system
 * identifier (custom DTD) or the public identifier, followed by the DTD path.
 **/
	public static String getDoctypeEntry() {  
		String strPublicIdentifier = null;
		// A custom DTD gets only a system identifier. Otherwise the public identifier and its
		// quoted declaration come first. Both branches end with the opening quote of the DTD path.
		if(isCustomDTD()) {
			strPublicIdentifier = new String(" "
			+ getString("SRGXMLDocTypeSystemID")
			+ " \"");
		}
		else {
			strPublicIdentifier = new String(" "
			+ getString("SRGXMLDocTypePublicID")+ " \"" 
			+ getString("SRGXMLDocTypeSystemDecl")
			+ "\" \"");
		}
		return new String( getDoctypeIntro()
			+ strPublicIdentifier
			+ getDTDEntry()
			+ "\">");
	}



	public static String getEncoding(){
		// The plugin is looked up by its id, and the cast assumes it is a VoiceToolkitPlugin.
		VoiceToolkitPlugin doctkplugin = (VoiceToolkitPlugin)Platform.getPlugin("com.ibm.voicetools.ide");
		return doctkplugin.getCurrentEncoding();
	}
	
	/* display a Error dialog
	 */
	public static void displayErrorDialog(String titleKey, String messageKey)
	{
		// Both keys resolve through this class's getString, so SRGXML strings take priority over
		// voice editor strings.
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
	
	protected static IPreferenceStore doGetPreferenceStore() {
		return CommonPreferencesPlugin.getDefault().getPreferenceStore("com.ibm.sed.manage.SRGXML");
	}	

		
	public static boolean isCustomDTD () {
		// retrieve the option
		String selectedOption = null;
		selectedOption = doGetPreferenceStore().getString("SRGXMLDTDValue");
		// An unset preference counts as option 0. With SRGXMLDTDNUM "3", options 0 and 1 give
		// false, and option 2 or higher gives true, so the last option means custom. A non-numeric
		// value makes the Integer constructor throw NumberFormatException.
		if(selectedOption == null || selectedOption.length() == 0)
			selectedOption = "0";
		Integer selectedInteger = new Integer(selectedOption);
	
		Integer numberOfOption = new Integer(SRGXMLResourceHandler.getString("SRGXMLDTDNUM"));
		if(selectedInteger.intValue()<numberOfOption.intValue()-1)
			return false;
		else
			return true;
	}
	
	public static String getDTDEntry()	  	{
		// retrieve the option
		String selectedOption = null;
		String path = null;
		selectedOption = doGetPreferenceStore().getString("SRGXMLDTDValue");

		Integer numberOfOption = new Integer(SRGXMLResourceHandler.getString("SRGXMLDTDNUM"));
		if(selectedOption == null || selectedOption.length() <= 0)
			selectedOption = "0";
		Integer selectedInteger = new Integer(selectedOption);
		// Uses the same index test as isCustomDTD; for example, count 3 and option "1" reads the
		// key "SRGXMLDTD.1".
		if(selectedInteger.intValue()<numberOfOption.intValue()-1) {
			String settingValue = SRGXMLResourceHandler.getString("SRGXMLDTD."+selectedOption);
			// Absolute http or file URLs in either of the two letter cases checked are returned
			// unchanged.
			if(settingValue.startsWith("http://") 
				|| settingValue.startsWith("HTTP://")
				|| settingValue.startsWith("file://")
				|| settingValue.startsWith("FILE://")					
				)
			{
				return settingValue;
			}
			// relative DTD names are resolved against the plugin's dtd folder
			String dtddoc = new String("platform:/plugin/com.ibm.voicetools.grammar.srgxml_5.0.0/dtd/");
			path = dtddoc + settingValue;
			String filePath = null;
			URL url = null;
			String protocol = null;
			try {
				// A resolution failure is printed and leaves url null, so the unresolved platform
				// path is returned below.
				url = Platform.resolve(new URL(path));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (url != null && url.getProtocol().equals("file")) {
				filePath = url.getFile();
				protocol = url.getProtocol();
			}
			if (protocol == null)
				return url != null ? url.toString() : path;
			return protocol + ":///" + filePath;
		}
		else
		{
			// The custom option returns the user's path without any resolution.
			return doGetPreferenceStore().getString("SRGXMLCustomDTDPath");
		}
	}

}
