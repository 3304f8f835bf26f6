/*
 * Keeps the content-assist macros for root-level VoiceXML elements as XML preferences.
 * createDefaultPreferences takes the document from the base manager, strips it, and builds one
 * "macros" root holding thirteen "macro" elements, each with a name, icon, context "tag" and
 * template text. The preferences file lives under the state location of the com.ibm.sse.model
 * plug-in. A single shared instance is handed out by getXMLMacroManager, which
 * VXMLJSPContentAssistProcessor uses for its root-element proposals.
 */
package com.ibm.voicetools.editor.jsv.internal.contentassist;

import com.ibm.sse.editor.preferences.PreferenceManager;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JSVHiddenRootElementsMacroManager extends PreferenceManager {
	
	/**
	 * Created on the first getXMLMacroManager call and reused after that.
	 */
	private static JSVHiddenRootElementsMacroManager instance = null;

	public Document createDefaultPreferences() {
		Element defaultMacros = null;
		Document document = super.createDefaultPreferences();
	
		// A null document from the base class is passed back unchanged and no macros are built.
		if (document == null)
			return document;
		
		// Removes children from the end until none remain, so the document ends with only the new
		// "macros" root; DOM allows one document element, so appending a second root would fail.
		while (document.getChildNodes().getLength() > 0)
			document.removeChild(document.getLastChild());

		Element macros = document.createElement("macros");  
		// Every macro gets context "tag", the context that addRootElementMacros asks for, plus the
		// generic tag icon and its template text.
		defaultMacros = newMacro(document, "< > catch",					"icons/tag-generic.gif", "<catch><|c></catch>",							"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > error",					"icons/tag-generic.gif", "<error><|c></error>",							"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > form",					"icons/tag-generic.gif", "<form><|c></form>",							"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > help",					"icons/tag-generic.gif", "<help><|c></help>",							"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > link",					"icons/tag-generic.gif", "<link><|c></link>",							"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > menu",					"icons/tag-generic.gif", "<menu><|c></menu>",							"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > meta",					"icons/tag-generic.gif", "<meta<|c> content=\"\"/>",					"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > metadata",				"icons/tag-generic.gif", "<metadata><|c></metadata>",					"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > noinput",				"icons/tag-generic.gif", "<noinput><|c></noinput>",						"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > nomatch",				"icons/tag-generic.gif", "<nomatch><|c></nomatch>",						"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > property",				"icons/tag-generic.gif", "<property<|c> name=\"\" value=\"\"/>",		"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > script",				"icons/tag-generic.gif", "<script><|c></script>",						"tag");
		macros.appendChild(defaultMacros);
		defaultMacros = newMacro(document, "< > var",					"icons/tag-generic.gif", "<var<|c> name=\"\"/>",							"tag");
		macros.appendChild(defaultMacros);
		// The root is attached only after all thirteen macros have been added to it.
		document.appendChild(macros);
	
		return document;
	}
	
	public String getFilename() {
		// Built once and cached in fileName; the path uses the state location of the
		// com.ibm.sse.model plug-in, not this editor's plug-in.
		if (fileName == null) {
			Plugin plugin = Platform.getPlugin("com.ibm.sse.model");
			IPath stateLocation = plugin.getStateLocation();
			fileName = stateLocation.toString() + "/vxmljsphiddenelementsmacros.xml";
		}

		return fileName;
	}

	/**
	 * Must match the "macros" element created in createDefaultPreferences.
	 */
	public String getRootElementName() {
		return "macros";
	}
	
	public static JSVHiddenRootElementsMacroManager getXMLMacroManager() {
		if (instance == null) {
			instance = new JSVHiddenRootElementsMacroManager();
		}
		return instance;
	}

	/**
	 * Null name, icon or context leaves that attribute off; the template text goes in a CDATA
	 * section so its "<" and quote characters stay literal.
	 */
	protected Element newMacro(Document owner, String name, String icon, String text, String context) {
		Element e = owner.createElement("macro");
		if (name != null)
			e.setAttribute("name", name);
		if (icon != null)
			e.setAttribute("icon", icon);
		if (context != null)
			e.setAttribute("context", context);
		Node n = owner.createCDATASection(text);
		e.appendChild(n);
		return e;
	}
}
