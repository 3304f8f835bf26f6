/* Stand-in for the maker's structured-editor framework (no registry serves it): an element of a structured model with its start and end tags. */
package com.ibm.sse.model.xml.internal.document;

import com.ibm.sse.model.text.IStructuredDocumentRegion;
import com.ibm.sse.model.xml.document.XMLNode;

public class ElementImpl extends org.apache.xerces.dom.ElementImpl implements XMLNode {

	private static final long serialVersionUID = 1L;

	IStructuredDocumentRegion startTag;
	IStructuredDocumentRegion endTag;
	int end = -1;

	public ElementImpl(DocumentImpl doc, String name) {
		super(doc, name);
	}

	public IStructuredDocumentRegion getFirstStructuredDocumentRegion() {
		return startTag;
	}

	public IStructuredDocumentRegion getLastStructuredDocumentRegion() {
		return endTag != null ? endTag : startTag;
	}

	public int getStartOffset() {
		return startTag == null ? 0 : startTag.getStartOffset();
	}

	public int getEndOffset() {
		return end >= 0 ? end : getLastStructuredDocumentRegion() == null ? 0 : getLastStructuredDocumentRegion().getEndOffset();
	}
}
