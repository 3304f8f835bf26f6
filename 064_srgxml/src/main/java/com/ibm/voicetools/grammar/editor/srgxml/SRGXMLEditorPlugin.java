package com.ibm.voicetools.grammar.editor.srgxml;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The SRGS XML grammar editor plug-in (com.ibm.voicetools.grammar.editor.srgxml).
 */
public class SRGXMLEditorPlugin extends AbstractUIPlugin {
	public static final String ID = "com.ibm.voicetools.grammar.editor.srgxml";
	private static SRGXMLEditorPlugin instance;

	public SRGXMLEditorPlugin() {
		instance = this;
	}

	public static SRGXMLEditorPlugin getInstance() {
		return instance;
	}

	/**
	 * True when the grammar's "compiled grammar" property (set on its property page) is true.
	 */
	public boolean isCompiledGrammar(IResource resource) {
		try {
			return "true".equalsIgnoreCase(resource.getPersistentProperty(new QualifiedName(ID, "compiledSRGXMLProperty")));
		} catch (CoreException e) {
			return false;
		}
	}
}
