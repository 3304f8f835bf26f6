/* Stand-in for the maker's structured-editor framework (no registry serves it): the DOM document of a structured model, on Xerces' DOM. */
package com.ibm.sse.model.xml.internal.document;

import com.ibm.sse.model.text.IStructuredDocumentRegion;
import com.ibm.sse.model.xml.document.XMLNode;

import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

public class DocumentImpl extends org.apache.xerces.dom.DocumentImpl implements XMLNode {

	private static final long serialVersionUID = 1L;

	int length;

	/** Lets listeners hear of changes to this DOM (Xerces fires mutation events only when asked). */
	void enableMutationEvents() {
		mutationEvents = true;
	}

	public Element createElement(String tagName) {
		return new ElementImpl(this, tagName);
	}

	public org.w3c.dom.Text createTextNode(String data) {
		return new TextImpl(this, data);
	}

	public org.w3c.dom.Comment createComment(String data) {
		return new CommentImpl(this, data);
	}

	public org.w3c.dom.CDATASection createCDATASection(String data) {
		return new CDATASectionImpl(this, data);
	}

	public org.w3c.dom.ProcessingInstruction createProcessingInstruction(String target, String data) {
		return new ProcessingInstructionImpl(this, target, data);
	}

	/** A document type node of the given name, to be appended by the caller. */
	public DocumentType createDoctype(String name) {
		return new DocumentTypeImpl(this, name, null, null);
	}

	public IStructuredDocumentRegion getFirstStructuredDocumentRegion() {
		XMLNode first = (XMLNode) getFirstChild();
		return first == null ? null : first.getFirstStructuredDocumentRegion();
	}

	public IStructuredDocumentRegion getLastStructuredDocumentRegion() {
		XMLNode last = (XMLNode) getLastChild();
		return last == null ? null : last.getLastStructuredDocumentRegion();
	}

	public int getStartOffset() {
		return 0;
	}

	public int getEndOffset() {
		return length;
	}

	/** Text, comment, CDATA and processing-instruction nodes with their source regions. */
	static class TextImpl extends org.apache.xerces.dom.TextImpl implements XMLNode {
		private static final long serialVersionUID = 1L;
		IStructuredDocumentRegion region;

		TextImpl(DocumentImpl doc, String data) {
			super(doc, data);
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

	static class CommentImpl extends org.apache.xerces.dom.CommentImpl implements XMLNode {
		private static final long serialVersionUID = 1L;
		IStructuredDocumentRegion region;

		CommentImpl(DocumentImpl doc, String data) {
			super(doc, data);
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

	static class CDATASectionImpl extends org.apache.xerces.dom.CDATASectionImpl implements XMLNode {
		private static final long serialVersionUID = 1L;
		IStructuredDocumentRegion region;

		CDATASectionImpl(DocumentImpl doc, String data) {
			super(doc, data);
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

	static class ProcessingInstructionImpl extends org.apache.xerces.dom.ProcessingInstructionImpl implements XMLNode {
		private static final long serialVersionUID = 1L;
		IStructuredDocumentRegion region;

		ProcessingInstructionImpl(DocumentImpl doc, String target, String data) {
			super(doc, target, data);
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
}
