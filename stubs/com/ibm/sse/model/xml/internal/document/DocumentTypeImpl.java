/* Stand-in for the maker's structured-editor framework (no registry serves it): a DOCTYPE node whose ids can be set. */
package com.ibm.sse.model.xml.internal.document;

import com.ibm.sse.model.text.IStructuredDocumentRegion;
import com.ibm.sse.model.xml.document.XMLNode;

public class DocumentTypeImpl extends org.apache.xerces.dom.DocumentTypeImpl implements XMLNode {

	private static final long serialVersionUID = 1L;

	IStructuredDocumentRegion region;

	public DocumentTypeImpl(DocumentImpl doc, String name, String publicId, String systemId) {
		super(doc, name, publicId, systemId);
	}

	public void setPublicId(String publicId) {
		// This sets only the field and fires no DOM event, so this call changes no source text.
		// The framework's document type node writes the new id into the source.
		this.publicID = publicId;
	}

	public void setSystemId(String systemId) {
		this.systemID = systemId;
	}

	public IStructuredDocumentRegion getFirstStructuredDocumentRegion() {
		return region;
	}

	public IStructuredDocumentRegion getLastStructuredDocumentRegion() {
		return region;
	}

	public int getStartOffset() {
		return region == null ? 0 : region.getStartOffset();
	}

	public int getEndOffset() {
		return region == null ? 0 : region.getEndOffset();
	}
}
