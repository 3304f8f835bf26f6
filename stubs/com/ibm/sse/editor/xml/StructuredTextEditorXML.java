/* Stand-in for the maker's structured-editor framework (no registry serves it): the structured text editor for XML files. */
package com.ibm.sse.editor.xml;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.sse.model.xml.document.XMLModel;

import org.w3c.dom.Document;

public class StructuredTextEditorXML extends StructuredTextEditor {

	/** The DOM of the edited document, or null before an input is set. */
	public Document getDOMDocument() {
		return getModel() instanceof XMLModel ? ((XMLModel) getModel()).getDocument() : null;
	}
}
