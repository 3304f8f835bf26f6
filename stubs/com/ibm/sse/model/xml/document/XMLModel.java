/* Stand-in for the maker's structured-editor framework (no registry serves it): a structured model whose content is a DOM. */
package com.ibm.sse.model.xml.document;

import com.ibm.sse.model.IStructuredModel;

import org.w3c.dom.Document;

public interface XMLModel extends IStructuredModel {

	/** The DOM of the document's current text. */
	Document getDocument();

	/** The innermost node that holds the offset. */
	XMLNode getNodeAt(int offset);
}
