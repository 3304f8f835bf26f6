/* Stand-in for the maker's structured-editor framework (no registry serves it): a DOM node that knows its place in the source text. */
package com.ibm.sse.model.xml.document;

import com.ibm.sse.model.text.IStructuredDocumentRegion;

import org.w3c.dom.Node;

public interface XMLNode extends Node {

	/** The region that opens the node (its start tag, or all of it for text and comments). */
	IStructuredDocumentRegion getFirstStructuredDocumentRegion();

	/** The region that closes the node (its end tag when it has one). */
	IStructuredDocumentRegion getLastStructuredDocumentRegion();

	int getStartOffset();

	int getEndOffset();
}
