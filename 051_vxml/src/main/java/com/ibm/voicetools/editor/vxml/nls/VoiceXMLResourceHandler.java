/*
 * Supplies localized strings for the VoiceXML editor and builds the text of a new VoiceXML
 * document from them. Every lookup goes through getString, which loads the resource bundle lazily
 * into a static cache and returns "!key!" when the bundle or key is missing. The DOCTYPE, DTD and
 * version helpers read the editor plugin's preference store afresh on each call, so their output
 * follows the current preference values. The DTD helpers call getVXMLVersion first to choose
 * between the 2.0 and 2.1 key families. The static systemDec field is overwritten by the doctype
 * builders and by getSystemDec, so it holds only the last value computed.
 */
package com.ibm.voicetools.editor.vxml.nls;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.preferences.PreferenceKeyGenerator;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.model.vxml.contenttype.IContentTypeIdentifierForVXML;

import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * 
 * Voice XML specific ResourceBundle management.
 */
public class VoiceXMLResourceHandler {

	/**
	 * Cached ResourceBundle
	 */
	private static ResourceBundle fgResourceBundle;

	/**
	 * The Resource bundle
	 */
	public static final String RESOURCE_BUNDLE = "com.ibm.voicetools.editor.vxml.nls.VoiceXMLEditorResources"; //$NON-NLS-1$

	public static final String EDITOR_DOC_ROOT_PLUGIN = "com.ibm.voicetools.sed.editor.doc"; //$NON-NLS-1$

	public static final String VOICE_JAVA_SERVER_PAGE_EXTENSION = ".jsv"; //$NON-NLS-1$

	/**
	 * Shared scratch value written by getDoctypeEntryFullPath, getDoctypeEntry and getSystemDec,
	 * and read back within the same call.
	 */
	private static String systemDec = null;

	
	/**
	 * Returns null instead of throwing when the bundle cannot be found; getString treats that null
	 * as "no bundle".
	 */
	public static ResourceBundle getResourceBundle() {
		try {
			return ResourceBundle
					.getBundle(RESOURCE_BUNDLE);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/**
	 * The cache is filled on first use; if loading returned null, the field stays null and loading
	 * is retried on the next call. A missing key "Foo" yields "!Foo!".
	 */
	public static String getString(String key) {
		if (fgResourceBundle == null)
			fgResourceBundle = VoiceXMLResourceHandler.getResourceBundle();
		if (fgResourceBundle != null) {
			try {
				return fgResourceBundle.getString(key);
			} catch (MissingResourceException e) {
				return "!" + key + "!";//$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			return "!" + key + "!";//$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public static String getString(String key, Object[] args) {
		String msg = null;
		try {
			// MessageFormat replaces placeholders such as {0} with args; if the pattern is
			// malformed it throws IllegalArgumentException and the unformatted string is returned
			// instead.
			msg = MessageFormat.format(getString(key), args);
		} catch (IllegalArgumentException e) {
			msg = getString(key);
		}
		return msg;
	}

	public static String getString(String key, Object[] args, int plugin) {
		// args and plugin are ignored
		return getString(key);
	}

	public static String getDoctypeIntro() {
		// Yields "<!DOCTYPE " followed by the parent entry text and a trailing space, ready for
		// the identifier part.
		return new String("<!DOCTYPE " + getString("VoiceXMLDocTypeParentEntry")
                +" ");
	}

	public static String getDoctypeEntryFullPath() {
		String vxmlVersion = getVXMLVersion();
		int index = 0;
		// getVXMLVersion returns resource text, not the stored index, so index becomes 1 only when
		// that text is exactly "2.1".
		if(vxmlVersion.compareTo("2.1") == 0) {
			index = 1;
		}
		String currentDTD = null;
		IPreferenceStore store = doGetPreferenceStore();
		String dtdKey = PreferenceKeyGenerator.generateKey("VXMLDTDValue", IContentTypeIdentifierForVXML.ContentTypeID_VXML);
		currentDTD = store.getString(dtdKey);
		// With no stored DTD choice, system declaration 0 is used whatever the version; otherwise
		// the declaration index follows the version (0 for 2.0, 1 for 2.1).
		if(currentDTD == null || currentDTD.length() <= 0 ) {
			currentDTD = "0";
			systemDec = VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemDecl.0");
		} else {
			systemDec = VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemDecl." + index);
		}
		String idString;
		// A custom DTD gets the SYSTEM-style identifier with only a path; otherwise the public
		// identifier is followed by the quoted system declaration and then the opening quote of
		// the path.
		if(isCustomDTD()){
			idString = VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemID")+" \"";
		} else {
			idString = VoiceXMLResourceHandler.getString("VoiceXMLDocTypePublicID")+" \""+systemDec + "\" \"";
		}
		// Example for a non-custom DTD: intro + publicID + ' "' + systemDec + '" "' + URL + '">' +
		// newline. The path here is the resolved URL from getDTDEntryFullPath.
		return new String(getDoctypeIntro() + idString +getDTDEntryFullPath()+ "\">")+"\n";
	}

	
	/**
	 * Builds the same DOCTYPE as getDoctypeEntryFullPath, but the DTD reference is the raw entry
	 * from getDTDEntry, not converted to a file URL.
	 */
	public static String getDoctypeEntry() {
		String vxmlVersion = getVXMLVersion();
		int index = 0;
		if(vxmlVersion.compareTo("2.1") == 0) {
			index = 1;
		}
		String currentDTD = null;
		IPreferenceStore store = doGetPreferenceStore();
		String dtdKey = PreferenceKeyGenerator.generateKey("VXMLDTDValue", IContentTypeIdentifierForVXML.ContentTypeID_VXML);
		currentDTD = store.getString(dtdKey);
		if(currentDTD == null || currentDTD.length() <= 0 ) {
			currentDTD = "0";
			systemDec = VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemDecl.0");
		} else {
			systemDec = VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemDecl." + index);
		}
		String idString;
		if(isCustomDTD()){
			idString = VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemID")+" \"";
		} else {
			idString = VoiceXMLResourceHandler.getString("VoiceXMLDocTypePublicID")+" \""+systemDec + "\" \"";
		}
		return new String(getDoctypeIntro() + idString +getDTDEntry()+ "\">")+"\n";
	}

	public static String getMetaEntry() {
		// Produces one indented meta element line, ending in a newline, with name and content
		// taken from the bundle.
		return new String("    <meta"+" "
				+ "name="
				+ "\""
				+ getString("VoiceXMLMetaName1")
				+ "\""
				+ " "
				+ "content="
				+ "\""
				+ getString("VoiceXMLMetaContent1")
				+ "\""
				+ "/>"+"\n");
	}

	public static String getVXMLVersion() {
		String vxmlVersion = "2.0";
		String versionKey = PreferenceKeyGenerator.generateKey("VXMLVersionValue",IContentTypeIdentifierForVXML.ContentTypeID_VXML);
		IPreferenceStore store = doGetPreferenceStore();
		// The stored value is an index suffix: stored "1" looks up VXMLVersionDesc.1, and an empty
		// value falls back to VXMLVersionDesc.0.
		vxmlVersion = store.getString(versionKey);
		String version = null;
		if(vxmlVersion == null || vxmlVersion.length() <= 0 ) {
			vxmlVersion = "0";
			version = VoiceXMLResourceHandler.getString("VXMLVersionDesc.0");
		} else {
			version = VoiceXMLResourceHandler.getString("VXMLVersionDesc."+vxmlVersion);
		}
		return version;
	}

	public static String getEncoding() {
		return (VoiceToolkitPlugin.getDefault().getCurrentEncoding());
	}

	public static String getXmlLang() {
		// Converts a locale such as en_US into the en-US form used for xml:lang.
		return VoiceToolkitPlugin.getDefault().getCurrentLocale()
				.replace('_', '-');
	}

	public static String getVoiceXMLJSPContentType() {
		String encoding = VoiceToolkitPlugin.getDefault().getCurrentEncoding();
		// The current encoding is inserted twice, between the four resource fragments that form
		// the content type text.
		return getString("VoiceXMLJSPContentType") + " "
				+ getString("VoiceXMLJSPContentType1") + encoding
				+ getString("VoiceXMLJSPContentType2") + encoding
				+ getString("VoiceXMLJSPContentType3");
	}

	public static String getColorPageTemplateDocument() {
		// Order matters: XML declaration with encoding, DOCTYPE, vxml start tag with version and
		// xml:lang, meta line, user comment, body, end tag. Each piece re-reads preferences, so
		// the template reflects settings at call time.
		StringBuffer templateBuffer = new StringBuffer();
		templateBuffer.append(getString("VoiceEditorXMLProcessingInstructionStart"));
		templateBuffer.append(getEncoding());
		templateBuffer.append(getString("VoiceEditorXMLProcessingInstructionEnd"));
		templateBuffer.append(getDoctypeEntry());
		templateBuffer.append(getString("VoiceXMLStartTag1"));
		templateBuffer.append(getVXMLVersion());
		templateBuffer.append(getString("VoiceXMLStartTag2"));
		templateBuffer.append(getXmlLang());
		templateBuffer.append(getString("VoiceXMLStartTagEnd"));
		templateBuffer.append(getMetaEntry());
		templateBuffer.append("    <!-- ");
		templateBuffer.append(getString("VoiceXMLUserMessage"));
		templateBuffer.append(" -->\n\n");
		templateBuffer.append(getString("VoiceXMLColorPageBody"));
		templateBuffer.append(getString("VoiceXMLEndTag"));

		return templateBuffer.toString();
	}

	public static void displayErrorDialog(String title, String message) {
		// Both arguments are resource keys; displayErrorDialogKnownMessage below takes a literal
		// message instead. Dialogs open with no parent shell.
		MessageDialog.openError(null, getString(title), getString(message));
	}

	public static void displayErrorDialogKnownMessage(String title,
			String message) {
		MessageDialog.openError(null, getString(title), message);
	}

	public static void displayInformationDialog(String title, String message) {
		MessageDialog.openInformation(null, getString(title),
				getString(message));
	}

	public static boolean displayQuestionDialog(String title, String message) {
		// Returns true when the user answers Yes.
		return MessageDialog.openQuestion(null, getString(title),
				getString(message));
	}
	
	  /**
	   * Gets the EditorPlugin's IPreferenceStore.
	   */
	  protected static IPreferenceStore doGetPreferenceStore() {
	    
	    return EditorPlugin.getDefault().getPreferenceStore();
	    
	  }

	public static String getDTDEntry() {
		String vxmlVersion = getVXMLVersion();
		int index = 0;
		if(vxmlVersion.compareTo("2.1") == 0) {
			index = 1;
		}
		IPreferenceStore store = doGetPreferenceStore();
		String dtdKey = PreferenceKeyGenerator.generateKey("VXMLDTDValue", IContentTypeIdentifierForVXML.ContentTypeID_VXML);
		String dtdIndex = store.getString(dtdKey);
		// VXMLDTDNUM must be numeric; otherwise, as with a non-numeric stored index, the Integer
		// constructor throws NumberFormatException.
		Integer maxIndex = new Integer(getString("VXMLDTDNUM"));
		if(dtdIndex == null || dtdIndex.length() <= 0 ) {
			dtdIndex = "0";
		}
		Integer temp = new Integer(dtdIndex);
		if(index == 0){ // dtd 2.0
			// A stored index below VXMLDTDNUM - 1 selects a bundled entry, anything else the
			// custom path. Example with VXMLDTDNUM 3 and version 2.0: stored "1" gives
			// VXMLDTD20.1, stored "2" gives the custom path preference.
			if(temp.intValue() < maxIndex.intValue()-1) {
				return getString("VXMLDTD20."+dtdIndex);
			} else {
				String customizedDTDPathKey = PreferenceKeyGenerator.generateKey("VXMLCustomDTDPath",IContentTypeIdentifierForVXML.ContentTypeID_VXML);
				return store.getString(customizedDTDPathKey);
			}
		} else { // dtd 2.1
			if(temp.intValue() < maxIndex.intValue()-1) {
				return getString("VXMLDTD21."+dtdIndex);
			} else {
				String customizedDTDPathKey = PreferenceKeyGenerator.generateKey("VXMLCustomDTDPath",IContentTypeIdentifierForVXML.ContentTypeID_VXML);
				return store.getString(customizedDTDPathKey);
			}
		}
	}

	/**
	 * Gets the fully qualified path of the selected DTD.
	 */
	public static String getDTDEntryFullPath() {
		String vxmlVersion = getVXMLVersion();
		int index = 0;
		if(vxmlVersion.compareTo("2.1") == 0) {
			index = 1;
		}
		IPreferenceStore store = doGetPreferenceStore();
		String dtdKey = PreferenceKeyGenerator.generateKey("VXMLDTDValue", IContentTypeIdentifierForVXML.ContentTypeID_VXML);
		String dtdIndex = store.getString(dtdKey);
		Integer maxIndex = new Integer(getString("VXMLDTDNUM"));
		if(dtdIndex == null || dtdIndex.length() <= 0 ) {
			dtdIndex = "0";
		}
		Integer temp = new Integer(dtdIndex);
		String entry;
		if(temp.intValue() < maxIndex.intValue()-1) {
			if(index == 0){ // dtd 2.0 
				entry = getString("VXMLDTD20."+dtdIndex);
			} else {
				entry = getString("VXMLDTD21."+dtdIndex);
			}
			// Entries already written as http or file URLs (lower or upper case only) are returned
			// as they are; others are resolved against the plugin's dtd folder.
			if(entry.startsWith("http://")||entry.startsWith("HTTP://")||entry.startsWith("file://")||entry.startsWith("FILE://")){
				return entry;
			} else {  // file is in com.ibm.voicetools.editor.vxml/dtd folder
				entry = createURI(entry);
			return "file:///" +entry;
			}
		} else {
			String customizedDTDPathKey = PreferenceKeyGenerator.generateKey("VXMLCustomDTDPath",IContentTypeIdentifierForVXML.ContentTypeID_VXML);
			return store.getString(customizedDTDPathKey);
		}
	}

	/**
	 * Get the default installed DTD.
	 */
	public static String getDefaultDTDEntry_ShortName() {
		// Any version text other than exactly "2.0" selects the 2.1 default entry.
		if(getVXMLVersion().compareTo("2.0")==0){
			return getString("VXMLDTD20.0");
		} else {
			return getString("VXMLDTD21.0");
		}
	}

	public static String getDefaultDTDEntry_FullPath() {
		String entry;
		// Unlike getDTDEntryFullPath, this always resolves the entry through createURI, without
		// checking for an existing URL prefix.
		if(getVXMLVersion().compareTo("2.0")==0){
			entry = getString("VXMLDTD20.0");
		} else {
			entry = getString("VXMLDTD21.0");
		}
		entry = createURI(entry);
		return "file:///" +entry;
	}
	
	/**
	 * return true if customized dtd is selected.
	 */
	public static boolean isCustomDTD() {
		IPreferenceStore store = doGetPreferenceStore();
		String dtdKey = PreferenceKeyGenerator.generateKey("VXMLDTDValue", IContentTypeIdentifierForVXML.ContentTypeID_VXML);
		String dtdIndex = store.getString(dtdKey);
		// Custom means the stored index is exactly "2"; getDTDEntry instead uses VXMLDTDNUM - 1,
		// and the two agree when VXMLDTDNUM is 3.
		if(dtdIndex.equalsIgnoreCase(String.valueOf(2))) {  // customized dtd
			return true;
		} else {  // installed default dtd
			return false;
		}

	}
	
	// Resolves the entry against the plugin's dtd folder; the entry is
	// returned unchanged if it doesn't resolve to a local file.
	public static String createURI(String entry){
		String pluginLoc="platform:/plugin/com.ibm.voicetools.editor.vxml/dtd/";
		String pluginEntry= pluginLoc + entry;
		java.net.URL location= null;
		try {
			// Resolution errors are printed and leave location null, so the entry comes back
			// unchanged.
			location= org.eclipse.core.runtime.Platform.resolve(new URL(pluginEntry));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(location!=null){
		// Only a file: URL is converted to a local path; other protocols keep the original
		// relative entry.
		if (location.getProtocol().equals("file")) { //$NON-NLS-1$
			entry = location.getFile();
		}
		}
		return entry;
	}
	
	
	public static String getSystemDec() {
		String currentDTD = null;
		IPreferenceStore store = doGetPreferenceStore();
		String dtdKey = PreferenceKeyGenerator.generateKey("VXMLDTDValue", IContentTypeIdentifierForVXML.ContentTypeID_VXML);
		currentDTD = store.getString(dtdKey);
		// Here the declaration index comes from the stored DTD index, not from the version: empty
		// gives declaration 0 and custom gives declaration 4.
		if(currentDTD == null || currentDTD.length() <= 0 ) {
			currentDTD = "0";
			systemDec = VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemDecl.0");
		} else {
			if (isCustomDTD()){
				systemDec = VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemDecl.4");
			} else {
				// This branch returns directly and leaves systemDec holding its previous value.
				return VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemDecl." + currentDTD);
			}
		}
		return systemDec;
	}
}
