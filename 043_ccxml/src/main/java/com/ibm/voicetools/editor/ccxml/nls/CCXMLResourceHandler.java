/*
 * Turns resource bundle keys and CCXML editor preferences into the strings the CCXML editor
 * inserts and shows: DOCTYPE lines, the meta entry, template documents and dialog texts. The
 * bundle is loaded lazily into a static field, and lookups go through getString, which yields
 * "!key!" for missing keys. The DTD choice comes from the CCXMLDTDValue preference, read from the
 * editor plugin store under a key generated for the CCXML content type. A value at or above the
 * bundled DTD count minus one selects the custom path preference. Several DTD methods also write
 * the shared static systemDec as a side effect, so the last one called decides its value.
 */
package com.ibm.voicetools.editor.ccxml.nls;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.preferences.PreferenceKeyGenerator;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.model.ccxml.contenttype.IContentTypeIdentifierForCCXML;

import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;

public class CCXMLResourceHandler {

	/**
	 * Filled on first use by getString.
	 */
	private static ResourceBundle fgResourceBundle;
	
	public static final String RESOURCE_BUNDLE = "com.ibm.voicetools.editor.ccxml.nls.CCXMLEditorResources";
	public final static String EDITOR_DOC_ROOT_PLUGIN = "com.ibm.voicetools.editor.ccxml.doc";
	public final static String VOICE_JAVA_SERVER_PAGE_EXTENSION = ".jsv";
	
	//	for DTD URI
	private static String systemDec = null;	

	public static ResourceBundle getResourceBundle() {
		try {
			// A missing bundle yields null instead of an exception.
			return ResourceBundle.getBundle(RESOURCE_BUNDLE);
		} catch (MissingResourceException x) {
			return null;
		}
	}

	public static String getString(String key) {
		// If loading fails, the field stays null and the next call tries again.
		if (fgResourceBundle == null)
			fgResourceBundle = getResourceBundle();
		if (fgResourceBundle != null) {
			try {
				return fgResourceBundle.getString(key);
			} catch (MissingResourceException e) {
				// A missing key such as CCXMLStartTag comes back as !CCXMLStartTag!, so the gap
				// shows in the produced text instead of throwing.
				return "!" + key + "!";//$NON-NLS-2$ //$NON-NLS-1$
			}
		} else {
			return "!" + key + "!";//$NON-NLS-2$ //$NON-NLS-1$
		}
	}

	public static String getString(String key, Object[] args) {
		try {
			// The bundle text is a MessageFormat pattern filled with args; a pattern that
			// MessageFormat rejects falls back to the raw text.
			return MessageFormat.format(getString(key), args);
		} catch (IllegalArgumentException iae) {
			return getString(key);
		}
	}

	public static String getString(String key, Object[] args, int hint) {
		// hint is ignored.
		return getString(key, args);
	}
	
	public static String getDoctypeIntro() {
		// Produces "<!DOCTYPE " followed by the parent entry from the bundle and a space, so the
		// first ten characters are always "<!DOCTYPE ".
		return new String("<!DOCTYPE " + CCXMLResourceHandler.getString("CCXMLDocTypeParentEntry") + " ");
	}

	/**
	 * Same as getDoctypeEntry, except that the last quoted value is the resolved URL from
	 * getDTDEntryFullPath instead of the short DTD entry.
	 */
	public static String getDoctypeEntryFullPath() {		
		IPreferenceStore store = CCXMLResourceHandler.doGetPreferenceStore(); 
		String dtdValue = ""; 
		dtdValue = store.getString(PreferenceKeyGenerator.generateKey("CCXMLDTDValue",IContentTypeIdentifierForCCXML.ContentTypeID_CCXML));

		if (dtdValue == null || dtdValue.length() <= 0) {
			dtdValue = "0";
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.0");
		}
		    
		String doctypeStr = "";
		// A custom DTD (preference value "2") writes the system-ID keyword and only the path. Any
		// other value writes the public-ID keyword, the quoted systemDec, then the path, giving
		// intro, keyword, quoted texts, a closing "> and a newline.
		if (isCustomDTD()) {
			doctypeStr = CCXMLResourceHandler.getString("CCXMLDocTypeSystemID") + " \"";
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.4");
		} else {
			// getSystemDec recomputes the declaration from preferences, overwriting what the
			// empty-preference branch stored.
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getSystemDec();
			doctypeStr =  CCXMLResourceHandler.getString("CCXMLDocTypePublicID") + " \"" + CCXMLResourceHandler.systemDec + "\" \"";
		}

		String startTag = new String(CCXMLResourceHandler.getDoctypeIntro()+doctypeStr+CCXMLResourceHandler.getDTDEntryFullPath()+ "\">");
		String returnString = startTag + "\n";
		return returnString;
	}

	/**
	 * Builds the DOCTYPE line used by content assist and templates, with the short DTD entry from
	 * getDTDEntry as the last quoted value.
	 */
	public static String getDoctypeEntry() {		
		IPreferenceStore store = CCXMLResourceHandler.doGetPreferenceStore(); 
		String dtdValue = ""; 
		dtdValue = store.getString(PreferenceKeyGenerator.generateKey("CCXMLDTDValue",IContentTypeIdentifierForCCXML.ContentTypeID_CCXML));

		if (dtdValue == null || dtdValue.length() <= 0) {
			dtdValue = "0";
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.0");
		}
			    
		String doctypeStr = "";
		if (isCustomDTD()) {
			doctypeStr = CCXMLResourceHandler.getString("CCXMLDocTypeSystemID") + " \"";
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.4");
		} else {
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getSystemDec();
			doctypeStr =  CCXMLResourceHandler.getString("CCXMLDocTypePublicID") + " \"" + CCXMLResourceHandler.systemDec + "\" \"";
		}

		// getDTDEntry runs after systemDec was already copied into doctypeStr, so its own
		// systemDec writes do not change this line.
		String startTag = new String(CCXMLResourceHandler.getDoctypeIntro()+doctypeStr+CCXMLResourceHandler.getDTDEntry()+ "\">");
		String returnString = startTag + "\n";
		return returnString;
	}

	public static String getMetaEntry() {
		// Gives an indented, self-closing meta tag whose name and content values come from bundle
		// keys, followed by a newline.
		String startTag = "    <meta name=\""+CCXMLResourceHandler.getString("CCXMLMetaName1") + "\"";
		String endTag = " content=" + "\"" +CCXMLResourceHandler.getString("CCXMLMetaContent1")+"\"" + "/>";
		String returnString = new String(startTag + endTag + "\n");
		return returnString;
	}
	
	// the Encoding used by the current workspace e.g. "UTF-8"
	public static String getEncoding() {
		return VoiceToolkitPlugin.getDefault().getCurrentEncoding();
	}

	// the language used by the current workspace e.g. "en-US". 
	// Language tags of ISO-639 and ISO-3166 country codes are used.
	public static String getXmlLang() {
		// Underscores in the locale become hyphens, so en_US turns into en-US.
		return VoiceToolkitPlugin.getDefault().getCurrentLocale().replace('_', '-');
	}	
	
	public static String getCCXMLJSPContentType() {
		final String encoding = VoiceToolkitPlugin.getDefault().getCurrentEncoding();
		// Concatenates the type, a space and three fragments with the workspace encoding placed
		// between each pair, so the encoding appears twice.
		return (new StringBuffer()).append(getString("CCXMLJSPContentType")).append(" ").append(getString("CCXMLJSPContentType1")).append(encoding).append(getString("CCXMLJSPContentType2")).append(encoding).append(getString("CCXMLJSPContentType3")).toString();
	}	

	public static String getColorPageTemplateDocument() {
		// Same prolog and skeleton as the content assist's XML declaration proposal, but the
		// declaration comes from the VoiceEditor keys and the CCXMLColorPageBody text sits between
		// the comment and the end tag.
		StringBuffer buf = new StringBuffer();
		buf.append(CCXMLResourceHandler.getString("VoiceEditorXMLProcessingInstructionStart"));
		buf.append(getEncoding());
		buf.append(CCXMLResourceHandler.getString("VoiceEditorXMLProcessingInstructionEnd"));
		buf.append(CCXMLResourceHandler.getDoctypeEntry());
		buf.append(CCXMLResourceHandler.getString("CCXMLStartTag"));
		buf.append(CCXMLResourceHandler.getMetaEntry());
		buf.append("    <!--").append(" ").append(CCXMLResourceHandler.getString("CCXMLUserMessage")).append(" ").append("-->\n\n");
		buf.append(CCXMLResourceHandler.getString("CCXMLColorPageBody"));
		buf.append(CCXMLResourceHandler.getString("CCXMLEndTag"));
		return buf.toString();
	}
	
	/**
	 * Displays an error dialog
	 * 
	 * @param titleID:
	 *            the message title ID
	 * @param messageID:
	 *            the message ID
	 */
	public static void displayErrorDialog(String titleID, String messageID) {
		// A null parent shell is passed, and both title and message are looked up as bundle keys.
		MessageDialog.openError(null, CCXMLResourceHandler.getString(titleID),
				CCXMLResourceHandler.getString(messageID));
	}

	/**
	 * Show an error with a known message string
	 * 
	 * @param titleID:
	 *            the message title ID
	 * @param message:
	 *            an actual message string
	 */
	public static void displayErrorDialogKnownMessage(String titleID, String message) {
		// Only the title is a key; message is shown as given.
		MessageDialog.openError(null, CCXMLResourceHandler.getString(titleID),
				message);
	}

	/**
	 * Show an informational dialog
	 * 
	 * @param titleID:
	 *            the message title ID
	 * @param messageID:
	 *            the message ID
	 */
	public static void displayInformationDialog(String titleID, String messageID) {
		MessageDialog.openInformation(null, CCXMLResourceHandler
				.getString(titleID), CCXMLResourceHandler.getString(messageID));
	}

	/**
	 * Show a question dialog
	 * 
	 * @param titleID:
	 *            the message title ID
	 * @param messageID:
	 *            the message ID
	 * 
	 * @return whether the user clicked "Yes"
	 */
	public static boolean displayQuestionDialog(String titleID, String messageID) {
		// Returns MessageDialog's answer directly.
		return MessageDialog.openQuestion(null, CCXMLResourceHandler
				.getString(titleID), CCXMLResourceHandler.getString(messageID));
	}
	
	protected static IPreferenceStore doGetPreferenceStore() {
		// Every CCXML preference in this class is read from this editor plugin store.
		return EditorPlugin.getDefault().getPreferenceStore();
	}
	
	public static String getDTDEntry() {
		IPreferenceStore store = CCXMLResourceHandler.doGetPreferenceStore(); 
		String dtdValue = store.getString(PreferenceKeyGenerator.generateKey("CCXMLDTDValue",IContentTypeIdentifierForCCXML.ContentTypeID_CCXML));
		// CCXMLDTDNUM must parse as an integer. A missing key gives !CCXMLDTDNUM! and new Integer
		// throws NumberFormatException, as it does below for a non-numeric preference value.
		Integer num = new Integer(CCXMLResourceHandler.getString("CCXMLDTDNUM"));

		
		if (dtdValue == null || dtdValue.length() <= 0) {
			dtdValue = "0";
			
			//	for DTD URI
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.0");
		}
		Integer dtd = new Integer(dtdValue);
		// Values below CCXMLDTDNUM minus one select bundled DTDs through the keys CCXMLDTD.n and
		// CCXMLDocTypeSystemDecl.n. If CCXMLDTDNUM were 3, values 0 and 1 would be bundled, and 2
		// or more would return the custom path preference.
		if (dtd.intValue() < (num.intValue() - 1)) {
			//	for DTD URI
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl."+dtdValue);
			return CCXMLResourceHandler.getString("CCXMLDTD."+dtdValue);
		}
		else {
			// The custom branch returns the stored path as it is and sets systemDec from the .4
			// key.
			String dtdPath = store.getString(PreferenceKeyGenerator.generateKey("CCXMLCustomDTDPath",IContentTypeIdentifierForCCXML.ContentTypeID_CCXML));
			//	for DTD URI
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.4");
			return dtdPath;			
		}
	}

	/**
	 * Like getDTDEntry, but a bundled DTD is returned as a URL.
	 */
	public static String getDTDEntryFullPath() {
		IPreferenceStore store = CCXMLResourceHandler.doGetPreferenceStore(); 
		String dtdValue = store.getString(PreferenceKeyGenerator.generateKey("CCXMLDTDValue",IContentTypeIdentifierForCCXML.ContentTypeID_CCXML));
		Integer num = new Integer(CCXMLResourceHandler.getString("CCXMLDTDNUM"));

		if (dtdValue == null || dtdValue.length() <= 0) {
			dtdValue = "0";
			 CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.0");
		}
		Integer dtd = new Integer(dtdValue);
		if (dtd.intValue() < (num.intValue() - 1)) {
			String path = CCXMLResourceHandler.getString("CCXMLDTD."+dtdValue);
			//	for DTD URI
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl."+dtdValue);
			
			if (!(path.startsWith("http://") || path.startsWith("HTTP://") || path.startsWith("file://") || path.startsWith("FILE://"))) {
				return "file:///"+createURI(path);
			}
			else
				return path;
		}
		else {
			String dtdPath = store.getString(PreferenceKeyGenerator.generateKey("CCXMLCustomDTDPath",IContentTypeIdentifierForCCXML.ContentTypeID_CCXML));
			//	for DTD URI
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.4");
			return dtdPath;			
		}
	}

	public static String getDefaultDTDEntry_ShortName() {
		return CCXMLResourceHandler.getString("CCXMLDTD.0");
	}
	
	public static String getDefaultDTDEntry_FullPath() {
		String path = CCXMLResourceHandler.getString("CCXMLDTD.0");
		return "file:///"+createURI(path);
	}
	
	public static boolean isCustomDTD() {
		// Compares the raw preference string with "2"; empty or other values are not custom.
		return "2".equals(CCXMLResourceHandler.doGetPreferenceStore().getString(PreferenceKeyGenerator.generateKey("CCXMLDTDValue",IContentTypeIdentifierForCCXML.ContentTypeID_CCXML)));
	}

	// resolves a DTD bundled in the plugin to a local file path, or returns the name unchanged
	public static String createURI(String dtdName) {
		// Points into the plugin's dtd folder. Platform.resolve turns this platform URL into a
		// local one, and any exception there is printed and leaves url null.
		String path = "platform:/plugin/com.ibm.voicetools.editor.ccxml/dtd/"+dtdName;		
		URL url = null;
		try {
			url = Platform.resolve(new URL(path));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String ourPath = null;
		// Falls back to the plain name when resolution failed or gave a URL whose protocol is not
		// file.
		if (url == null || !url.getProtocol().equals("file")) {
			ourPath = dtdName;
		} else {
			ourPath = url.getFile();
		}		
		return ourPath;
	}

	//	returns the DTD SystemID selected in the preferences
	public static String getSystemDec() {
		IPreferenceStore store = CCXMLResourceHandler.doGetPreferenceStore(); 
		String dtdValue = store.getString(PreferenceKeyGenerator.generateKey("CCXMLDTDValue",IContentTypeIdentifierForCCXML.ContentTypeID_CCXML));

		// A custom selection stores and returns the .4 declaration, and a bundled selection
		// returns CCXMLDocTypeSystemDecl.n without storing it. An empty preference stores and
		// returns the .0 declaration.
		if (dtdValue != null && dtdValue.length() > 0) {
			String dec;
			if (isCustomDTD()) {
				CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.4");
				dec = CCXMLResourceHandler.systemDec;
			} else {
				dec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl."+dtdValue);
			}
			return dec;
		}
		else {			
			CCXMLResourceHandler.systemDec = CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.0");
			return CCXMLResourceHandler.systemDec;
		}
	}
	
}
