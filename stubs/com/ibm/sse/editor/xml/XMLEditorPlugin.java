/* Stand-in for the maker's structured-editor framework (no registry serves it): the plug-in "com.ibm.sse.editor.xml" that holds the XML editor's preferences. */
package com.ibm.sse.editor.xml;

import com.ibm.sse.editor.EditorPlugin;

public class XMLEditorPlugin extends EditorPlugin {

	public static final String ID = "com.ibm.sse.editor.xml";

	private static XMLEditorPlugin instance;

	public XMLEditorPlugin() {
		super(ID);
		instance = this;
	}

	public static synchronized EditorPlugin getDefault() {
		if (instance == null)
			new XMLEditorPlugin().startInBundle();
		return instance;
	}
}
