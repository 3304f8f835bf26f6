/*
 * Provides one lazily created macro manager whose default preferences hold JSP-style insertion
 * macros and whose store is a file under the com.ibm.sed.model plugin state location.
 * createDefaultPreferences takes the superclass document, removes all its children, and appends
 * one macros element with eight entries, each giving a label, icon, inserted text and type.
 */
package com.ibm.voicetools.voicexml.preferences;

import com.ibm.sed.model.AbstractLoaderDumper;
import com.ibm.sed.preferences.PreferenceManager;
import com.ibm.sed.preferences.xml.XMLMacroManager;

import org.eclipse.core.runtime.Platform;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * JSVMacroManager
 *
 */
public class JSVMacroManager extends XMLMacroManager {

	public static String copyright = "(c) Copyright IBM Corporation 2001.";

	// singleton instance
	private static JSVMacroManager instance = null;
	/**
	 * @see PreferenceManager#createDefaultPreferences()
	 */
	public Document createDefaultPreferences() {

		Document defaults = super.createDefaultPreferences();
		// A null superclass result is passed through unchanged.
		if (defaults == null) {
			return defaults;
		}

		// clear super macros
		while (defaults.getChildNodes().getLength() > 0) {
			// Removes from the end until no children remain, so every inherited node is dropped
			// before the new root element is added.
			defaults.removeChild(defaults.getLastChild());
		}
		// first add macro node
		Node macros = defaults.createElement("macros");

		// <macros>
		macros.appendChild(newMacro(defaults, "JSP scriptlet <%..%>", "icons/tag-jsp.gif", "<% <|c> %>", "tag"));
		macros.appendChild(newMacro(defaults, "JSP hidden comment <%-- --%>", "icons/tag-jsp.gif", "<%-- <|c> --%>", "tag"));
		macros.appendChild(newMacro(defaults, "JSP declaration(s) <%!..%>", "icons/tag-jsp.gif", "<%! <|c> %>", "tag"));
		macros.appendChild(newMacro(defaults, "JSP expression <%=..%>", "icons/tag-jsp.gif", "<%= <|c> %>", "tag"));

		macros.appendChild(newMacro(defaults, "JSP include directive", "icons/tag-jsp.gif", "<%@ include file=\"<|c>\" %>", "tag"));

		// The charset in the page directive comes from the JSP output encoding preference at the
		// moment the defaults are built.
		macros.appendChild(newMacro(defaults, "JSP page directive", "icons/tag-jsp.gif", "<%@ page contentType=\"text/html; charset=" + AbstractLoaderDumper.getOutputEncodingPrefIANA("com.ibm.sed.manage.JSP") + "\" <|c>%>", "tag"));
		macros.appendChild(newMacro(defaults, "JSP taglib directive", "icons/tag-jsp.gif", "<%@ taglib uri=\"\" prefix=\"<|c>\" %>", "tag"));
		macros.appendChild(newMacro(defaults, "JSP comment <!-- -->", "icons/tag-macro.gif", "<!-- <|c> -->", "tag"));

		defaults.appendChild(macros);

		return defaults;
	}
	/**
	 * @see PreferenceManager#getFilename()
	 */
	public String getFilename() {

		// The path is computed once and then cached in the inherited field.
		if (fileName == null) {
			fileName = new StringBuffer(Platform.getPlugin("com.ibm.sed.model").getStateLocation().toString()).append("/voicexmljsvmacros.xml").toString();
		}

		return fileName;
	}
	/**
	 * Gets the singleton instance.
	 *
	 * @return JSVMacroManager singleton macro manager
	 */
	public static JSVMacroManager getJSVMacroManager() {

		if (instance == null) {
			instance = new JSVMacroManager();
		}

		return instance;
	}
}
