/*
 * Records the plug-in instance at construction, loads its string bundle lazily, falls back to the
 * key for missing strings, and reads a per-resource persistent property.
 */
package com.ibm.voicetools.grammar.abnf.srceditor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in com.ibm.voicetools.grammar.abnf: its instance, strings (ABNFSEFPluginResources.properties) and preferences.
 */
public class ABNFSEFPlugin extends AbstractUIPlugin {
	public static final String ID = "com.ibm.voicetools.grammar.abnf";
	private static ABNFSEFPlugin instance;
	private static ResourceBundle resourceBundle;

	public ABNFSEFPlugin() {
		instance = this;
	}

	public static ABNFSEFPlugin getInstance() {
		return instance;
	}

	public static ResourceBundle getResourceBundle() {
		// A missing bundle throws MissingResourceException here. getResourceString catches it, but
		// direct callers get the exception.
		if (resourceBundle == null)
			resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.grammar.abnf.srceditor.ABNFSEFPluginResources");
		return resourceBundle;
	}

	public static String getResourceString(String key) {
		try {
			return getResourceBundle().getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * True when the grammar's "compiled grammar" property is set to true.
	 */
	public boolean isCompiledGrammar(IResource resource) {
		try {
			// The value is compared ignoring case, so "TRUE" counts. An unset property (null), any
			// other value, or a CoreException from the workspace gives false.
			return "true".equalsIgnoreCase(resource.getPersistentProperty(new QualifiedName(ID, "compiledGrammarProperty")));
		} catch (CoreException e) {
			return false;
		}
	}
}
