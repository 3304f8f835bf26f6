package com.ibm.voicetools.grammar.editor.srgxml.nls;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.preferences.PreferenceKeyGenerator;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.model.srgxml.contenttype.IContentTypeIdentifierForSRGXML;

import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Centralized place for accessing NLS resource bundle for 
 * the voice srgxml model.
 */
public class SRGXMLResourceHandler {
	/**
	 * Caches the bundle after the first successful load. getResourceBundle itself does not cache,
	 * so while the bundle is missing every lookup retries the load.
	 */
	private static ResourceBundle fgResourceBundle;
	public static final String RESOURCE_BUNDLE = "com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLEditorResources";
	public static final String EDITOR_DOC_ROOT_PLUGIN = "com.ibm.voicetools.sed.editor.doc";
	public static final String VOICE_JAVA_SERVER_PAGE_EXTENSION = ".jsv";
	private static String systemDec = null;

	public static ResourceBundle getResourceBundle() {
		try {
			return ResourceBundle.getBundle(SRGXMLResourceHandler.RESOURCE_BUNDLE);
		} catch (MissingResourceException x) {
			return null;
		}
	}

	/**
	 * Gets a String, by ID, from the resource bundle
	 * 
	 * @param key
	 *            the String ID
	 * @return the located resource item
	 */
	public static String getString(String key) {
		if (fgResourceBundle == null)
			fgResourceBundle = SRGXMLResourceHandler.getResourceBundle();
		if (fgResourceBundle != null){
			try{
				return fgResourceBundle.getString(key);
			}catch (MissingResourceException x){
				// A missing key comes back as "!key!" rather than null, so callers can concatenate
				// without checks and the gap shows up in the UI.
				return "!" + key + "!";
			}
		}
		else{
			return "!" + key + "!";
		}
	}

	/**
	 * Gets a formatted String, by ID, from the resource bundle, using
	 * MessageFormat
	 * 
	 * @param key
	 *            the String ID
	 * @param args
	 *            the parms to format the message with
	 * @return the formatted message
	 */
	public static String getString(String key, Object[] args) {
		try {
			// If the pattern is malformed, the text is returned unformatted rather than throwing.
			// Single quotes in bundle text are quote characters to MessageFormat.
			return MessageFormat.format(getString(key), args);
		} catch (IllegalArgumentException iae) {
			return getString(key);
		}
	}
	/**
	 * Gets a String from the resource bundle by the given prefix;
	 * the arguments and the suffix are ignored.
	 * 
	 * @param prefix :
	 *            the key
	 * @param suffix :
	 *            ignored
	 * @return the String stored under prefix
	 */
	public static String getString(String prefix, Object[] args, int suffix) {
		return getString(prefix);
	}

	/**
	 * Returns the opening part of the DOCTYPE statement
	 */
	
	public static String getDoctypeIntro() {
		return new String("<!DOCTYPE " + getString("SRGXMLDocTypeParentEntry") + " ");   
	}
	

	/**
	 * Builds the whole DOCTYPE line, ending in a newline, with the DTD path resolved to a URL. A
	 * custom DTD gets "<SystemID> "<path>">". A bundled DTD gets "<PublicID> "<decl>" "<path>">".
	 * Also overwrites the static systemDec.
	 */
	public static String getDoctypeEntryFullPath()  {

		
		Object 	preferenceStore = null;
		String value = doGetPreferenceStore().getString(PreferenceKeyGenerator.generateKey("SRGXMLDTDValue", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML));
		if ( value == null || value.length() <= 0){
			value = "0";
			systemDec = getString("SRGXMLDocTypeSystemDecl");
		}
		
		String docLine  = null;
		if(isCustomDTD()){
			docLine = getString("SRGXMLDocTypeSystemID") + " "+ "\"";			
			systemDec = getString("SRGXMLDocTypeSystemDecl");							
		}else{			
			systemDec = getSystemDec();							
			docLine =  getString("SRGXMLDocTypePublicID") + " " +  "\"" + 
					systemDec + "\""+" \"";			
		}
		  
		  return (new String (getDoctypeIntro() + docLine +  getDTDEntryFullPath() + "\">") ) + "\n";
	}

	/**
	 * Same layout as getDoctypeEntryFullPath, but with the unresolved DTD name from getDTDEntry.
	 */
	public static String getDoctypeEntry()  {

		
		Object 	preferenceStore = null;
		String value = doGetPreferenceStore().getString(PreferenceKeyGenerator.generateKey("SRGXMLDTDValue", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML));
		if ( value == null || value.length() <= 0){
			value = "0";
			systemDec = getString("SRGXMLDocTypeSystemDecl");
		}
		
		String docLine  = null;
		if(isCustomDTD()){
			docLine = getString("SRGXMLDocTypeSystemID") + " "+ "\"";			
			systemDec = getString("SRGXMLDocTypeSystemDecl");				
		}else{			
			systemDec = getSystemDec();					
			docLine =  getString("SRGXMLDocTypePublicID") + " " +  "\"" + 
					systemDec + "\""+" \"";				
		}
		  
		  return (new String (getDoctypeIntro() + docLine +  getDTDEntry() + "\">") ) + "\n";

	}
	
	public static String getMetaEntry() {
		return new String("    <meta name=" + "\"" + getString("SRGXMLMetaName1") + "\"" +
				" content=" + "\"" +  getString("SRGXMLMetaContent1") + "\"" + "/>" + "\n");

	}
	
	public static String getEncoding() { // returns the current encoding
		return VoiceToolkitPlugin.getDefault().getCurrentEncoding();
	}

	public static String getXmlLang() { // returns the current locale in xml:lang form, e.g. en-US
		// Locale strings use underscores, e.g. en_US becomes en-US.
		return (VoiceToolkitPlugin.getDefault().getCurrentLocale()).replace('_','-');	
	}

	public static String getSRGXMLJSPContentType() {   // returns the contentType line for JSP
		String encoding = VoiceToolkitPlugin.getDefault().getCurrentEncoding();
		// The encoding appears twice, between the ContentType1/2 and ContentType2/3 pieces.
		return getString("SRGXMLJSPContentType") + " " + getString("SRGXMLJSPContentType1") + encoding + getString("SRGXMLJSPContentType2") + encoding + getString("SRGXMLJSPContentType3") ;

	}

	public static String getColorPageTemplateDocument() {   // return the doc for the color page
		return  getString("SRGXMLEditorXMLProcessingInstructionStart") + 
				getEncoding() + 
				getString("SRGXMLEditorXMLProcessingInstructionEnd") + getDoctypeEntry() + 
				getString("SRGXMLStartTag") + 
				getXmlLang() + 
				getString("SRGXMLStartTagEnd") + 
				getMetaEntry() +
				"    <!-- " + getString("SRGXMLUserMessage") + " -->" + "\n\n" +
				getString("SRGXMLColorPageBody") + 
				getString("SRGXMLEndTag");

	}
	/**
	 * Display an error dialog with the specified message.
	 * @param title String the title
	 * @param messageKey String the messageKey
	 */
	public static void displayErrorDialog(String title, String messageKey) {
		// Both arguments are bundle keys; an unknown key shows as "!key!". There is no parent
		// shell.
		MessageDialog.openError(null, SRGXMLResourceHandler.getString(title), SRGXMLResourceHandler.getString(messageKey));
	}
	/**
	 * Display an error dialog with the specified message.
	 * @param title String the title
	 * @param message String the message
	 */
	public static void displayErrorDialogKnownMessage(String title, String message) {
		// Only the title is looked up; the message is shown verbatim.
		MessageDialog.openError(null, SRGXMLResourceHandler.getString(title), message);
	}
	/**
	 * Display an information dialog with the specified message.
	 * @param title String the title
	 * @param messageKey String the messageKey
	 */
	public static void displayInformationDialog(String title, String messageKey) {
		MessageDialog.openInformation(null, SRGXMLResourceHandler.getString(title), SRGXMLResourceHandler.getString(messageKey));
	}
	/**
	 * Display a yes/no dialog with the specified message.
	 * @param title String the title
	 * @param messageKey String the messageKey
	 */
	public static boolean displayQuestionDialog(String title, String messageKey) {
		return MessageDialog.openQuestion(null, SRGXMLResourceHandler.getString(title), SRGXMLResourceHandler.getString(messageKey));
	}
	/**
	 * Returns the preference store from the editor plugin.
	 * 
	 * @return IPreferenceStore
	 */
	protected static IPreferenceStore doGetPreferenceStore() {
		return EditorPlugin.getDefault().getPreferenceStore();
	}

	
	/**
	 * Construct the internal part of DOCTYPE based on the preference
	 */
	
   public static String getDTDEntry()  {
	   IPreferenceStore prefStore = doGetPreferenceStore();

	   String value = prefStore.getString(PreferenceKeyGenerator.generateKey("SRGXMLDTDValue", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML)); 

	   // SRGXMLDTDNUM must be an integer in the bundle: the "!SRGXMLDTDNUM!" placeholder would
	   // make this throw NumberFormatException. The stored value must be numeric too.
	   Integer  num = new Integer(getString("SRGXMLDTDNUM"));

	   if ( value == null || value.length() <= 0){
		   value = "0";
		   systemDec = getString("SRGXMLDocTypeSystemDecl");
	   }
	   // Indexes below num-1 select bundled DTDs keyed "SRGXMLDTD.<n>"; the last index selects the
	   // custom path. With num = 5, values 0 to 3 are bundled and 4 is custom.
	   if( (new Integer (value)).intValue() < (num.intValue()-1) ){
		   systemDec = getString("SRGXMLDocTypeSystemDecl");
		   return  getString("SRGXMLDTD."+value);
	   }else{
		   String dtdKey = PreferenceKeyGenerator.generateKey("SRGXMLCustomDTDPath", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML);
		   systemDec = getString("SRGXMLDocTypeSystemDecl");
		   return prefStore.getString(dtdKey);   
	   }

   }
   /**
    * Construct the internal part of DOCTYPE based on the preference
    */
   
  public static String getDTDEntryFullPath()  {
	  IPreferenceStore prefStore = doGetPreferenceStore();

	  String value = prefStore.getString(PreferenceKeyGenerator.generateKey("SRGXMLDTDValue", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML)); 

	  Integer  num = new Integer(getString("SRGXMLDTDNUM"));

	  if ( value == null || value.length() <= 0){
		  value = "0";
		  systemDec = getString("SRGXMLDocTypeSystemDecl");
	  }
	  if( (new Integer (value)).intValue() < (num.intValue()-1) ){
		  String str =  getString("SRGXMLDTD."+value);
		  systemDec = getString("SRGXMLDocTypeSystemDecl");  
		  if( !str.startsWith("http://")  && !str.startsWith("HTTP://") &&
				  !str.startsWith("file://")  && !str.startsWith("FILE://") )
			  return "file:///" + createURI(str);
		  else
			  return str;
	  }else{
		  String dtdKey = PreferenceKeyGenerator.generateKey("SRGXMLCustomDTDPath", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML);
		  systemDec = getString("SRGXMLDocTypeSystemDecl");
		  return prefStore.getString(dtdKey);   
	  }

  }

   /**
    * Returns the default DTD
    */
	public static String getDefaultDTDEntry_ShortName(){
		return getString("SRGXMLDTD.0");   
	}
	public static String getDefaultDTDEntry_FullPath(){
		String str = getString("SRGXMLDTD.0");   
		return "file:///" + createURI(str);
	}
	

	
	/**
	 * Only "" and "0" to "3" count as non-custom; any other stored value is custom, whatever
	 * SRGXMLDTDNUM says.
	 */
	public static boolean isCustomDTD(){
		String  value = doGetPreferenceStore().getString(PreferenceKeyGenerator.generateKey("SRGXMLDTDValue", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML)); 

		if( (!"".equals(value)) && (!value.equalsIgnoreCase(String.valueOf(0))) &&
				(!value.equalsIgnoreCase(String.valueOf(1))) &&
				(!value.equalsIgnoreCase(String.valueOf(2))) &&
				(!value.equalsIgnoreCase(String.valueOf(3)))){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Resolves a DTD bundled with the editor plugin to a local file path;
	 * returns the given name unchanged if it cannot be resolved to a file.
	 * @param dtdfile
	 */
	public static String createURI(String dtdfile) {
		// The name is looked up under the plugin's dtd folder. Only a result with the file
		// protocol is used. On an exception, a null result or another protocol, the name is
		// returned unchanged.
		String dtdFile = "platform:/plugin/" + "com.ibm.voicetools.grammar.editor.srgxml"  + "/dtd/" + dtdfile;
		URL dtdURL = null;
		URL resolved = null;
		try {
			dtdURL = new URL(dtdFile);
			resolved = Platform.resolve(dtdURL);
		} catch (Exception e) {
			e.printStackTrace();
		};
		if (resolved != null && resolved.getProtocol().equals("file")) {
			dtdFile = resolved.getFile();
		} else {
			dtdFile = dtdfile;
		}
		return dtdFile;
	}
	public static String getSystemDec(){  

		String value = null;
		value = doGetPreferenceStore().getString(PreferenceKeyGenerator.generateKey("SRGXMLDTDValue", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML)); 
		if ( value == null || value.length() <= 0){
		
			// The assignment also yields the value, so this both stores and returns it.
			return systemDec = getString("SRGXMLDocTypeSystemDecl");
		}
		
		if(isCustomDTD()){
			return systemDec = getString("SRGXMLDocTypeSystemDecl");
		}else{
			// Every branch returns the same bundle string; only the empty and custom cases also
			// store it in systemDec.
			return getString("SRGXMLDocTypeSystemDecl");
		} 		
	}

}
