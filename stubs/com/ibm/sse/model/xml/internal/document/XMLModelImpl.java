/* Stand-in for the maker's structured-editor framework (no registry serves it): the DOM model of a structured document, rebuilt from its text whenever the text changed. */
package com.ibm.sse.model.xml.internal.document;

import com.ibm.sse.model.IModelManager;
import com.ibm.sse.model.IStructuredModel;
import com.ibm.sse.model.text.BasicStructuredDocument;
import com.ibm.sse.model.text.IStructuredDocument;
import com.ibm.sse.model.text.IStructuredDocumentRegion;
import com.ibm.sse.model.xml.document.XMLModel;
import com.ibm.sse.model.xml.document.XMLNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.IDocument;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;

public class XMLModelImpl implements XMLModel, IStructuredModel.ModelHandler {

	public static final String DEFAULT_CONTENT_TYPE = "com.ibm.sse.model.xml.xmlsource";

	private static final Map MODELS = new WeakHashMap();

	/** Hands out the one model of each structured document. */
	public static final IModelManager MANAGER = new IModelManager() {
		// A model is built on the first request for a structured document. The framework's
		// getExistingModelForRead instead gives null when no model exists yet for the document.
		public IStructuredModel getExistingModelForRead(IDocument document) {
			return getModel(document);
		}
	};

	private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=/>]+)(?:\\s*=\\s*(?:\"([^\"]*)\"?|'([^']*)'?|([^\\s>]+)))?");
	private static final Pattern DOCTYPE = Pattern.compile("<!DOCTYPE\\s+([^\\s>\\[]+)(?:\\s+(?:PUBLIC\\s+[\"']([^\"']*)[\"']\\s*[\"']([^\"']*)[\"']|SYSTEM\\s+[\"']([^\"']*)[\"']))?");

	private final IStructuredDocument structuredDocument;
	private String contentTypeId = DEFAULT_CONTENT_TYPE;
	private String parsedText;
	private boolean writing;
	private DocumentImpl document;

	public XMLModelImpl(IStructuredDocument document) {
		this.structuredDocument = document;
	}

	/** The model of a structured document, or null for any other document. */
	public static synchronized XMLModelImpl getModel(IDocument document) {
		if (!(document instanceof IStructuredDocument))
			return null;
		XMLModelImpl model = (XMLModelImpl) MODELS.get(document);
		if (model == null) {
			model = new XMLModelImpl((IStructuredDocument) document);
			MODELS.put(document, model);
		}
		return model;
	}

	public IStructuredDocument getStructuredDocument() {
		return structuredDocument;
	}

	/**
	 * Both recording calls do nothing here, unlike the framework's model, which groups the changes
	 * made between them into one undoable command.
	 */
	public void beginRecording(Object requester) {
		// changes go straight to the document; its undo manager records them
	}

	public void endRecording(Object requester) {
	}

	/**
	 * This does nothing here. The framework's model counts its read references and releases itself
	 * when the last one is given back.
	 */
	public void releaseFromRead() {
	}

	public ModelHandler getModelHandler() {
		return this;
	}

	public String getAssociatedContentTypeId() {
		return contentTypeId;
	}

	public void setContentTypeId(String id) {
		contentTypeId = id;
	}

	public synchronized Document getDocument() {
		String text = structuredDocument.get();
		// Any change to the text rebuilds the whole tree here, so nodes obtained before the change
		// are no longer part of the model's document. The framework's model updates its DOM in
		// place and keeps the nodes that did not change.
		if (document == null || !text.equals(parsedText)) {
			final DocumentImpl parsed = parse(text);
			parsed.enableMutationEvents();
			parsed.addEventListener("DOMSubtreeModified", new EventListener() {
				public void handleEvent(Event event) {
					domChanged(parsed);
				}
			}, true);
			document = parsed;
			parsedText = text;
		}
		return document;
	}

	/**
	 * A change made through the DOM is written back into the text: the DOM is written out, the
	 * changed stretch of text is replaced, and the nodes get the offsets of the new text.
	 */
	synchronized void domChanged(DocumentImpl changed) {
		if (writing)
			return;
		String text = structuredDocument.get();
		String written = write(changed, new StringBuffer()).toString();
		int start = 0, end = 0;
		while (start < text.length() && start < written.length() && text.charAt(start) == written.charAt(start))
			start++;
		while (end < text.length() - start && end < written.length() - start && text.charAt(text.length() - 1 - end) == written.charAt(written.length() - 1 - end))
			end++;
		writing = true;
		try {
			structuredDocument.replaceText(this, start, text.length() - start - end, written.substring(start, written.length() - end));
		} finally {
			writing = false;
		}
		copyRegions(parse(written), changed);
		changed.length = written.length();
		document = changed;
		parsedText = written;
	}

	/** Gives the nodes of to the regions of the same nodes of from, as far as the two trees agree. */
	private static void copyRegions(Node from, Node to) {
		Node f = from.getFirstChild(), t = to.getFirstChild();
		for (; f != null && t != null && f.getNodeType() == t.getNodeType() && f.getNodeName().equals(t.getNodeName()) && f.getClass() == t.getClass(); f = f.getNextSibling(), t = t.getNextSibling()) {
			if (f instanceof ElementImpl) {
				((ElementImpl) t).startTag = ((ElementImpl) f).startTag;
				((ElementImpl) t).endTag = ((ElementImpl) f).endTag;
				((ElementImpl) t).end = ((ElementImpl) f).end;
				copyRegions(f, t);
			} else if (f instanceof DocumentImpl.TextImpl) {
				((DocumentImpl.TextImpl) t).region = ((DocumentImpl.TextImpl) f).region;
			} else if (f instanceof DocumentImpl.CommentImpl) {
				((DocumentImpl.CommentImpl) t).region = ((DocumentImpl.CommentImpl) f).region;
			} else if (f instanceof DocumentImpl.CDATASectionImpl) {
				((DocumentImpl.CDATASectionImpl) t).region = ((DocumentImpl.CDATASectionImpl) f).region;
			} else if (f instanceof DocumentImpl.ProcessingInstructionImpl) {
				((DocumentImpl.ProcessingInstructionImpl) t).region = ((DocumentImpl.ProcessingInstructionImpl) f).region;
			} else if (f instanceof DocumentTypeImpl) {
				((DocumentTypeImpl) t).region = ((DocumentTypeImpl) f).region;
			}
		}
	}

	/** Writes a node as markup; parsed start tags whose attributes are unchanged keep their text. */
	static StringBuffer write(Node node, StringBuffer sb) {
		switch (node.getNodeType()) {
			case Node.ELEMENT_NODE :
				ElementImpl e = node instanceof ElementImpl ? (ElementImpl) node : null;
				String tag = e != null && e.startTag != null ? e.startTag.getText() : null;
				if (tag == null || !sameAttributes(tag, node)) {
					StringBuffer t = new StringBuffer("<").append(node.getNodeName());
					NamedNodeMap attributes = node.getAttributes();
					for (int i = 0; i < attributes.getLength(); i++)
						t.append(' ').append(attributes.item(i).getNodeName()).append("=\"").append(attributes.item(i).getNodeValue()).append('"');
					tag = t.append(node.hasChildNodes() || e != null && e.endTag != null ? ">" : "/>").toString();
				}
				sb.append(tag);
				for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
					write(c, sb);
				if (!tag.endsWith("/>"))
					sb.append(e != null && e.endTag != null ? e.endTag.getText() : "</" + node.getNodeName() + ">");
				break;
			case Node.TEXT_NODE :
				sb.append(node.getNodeValue());
				break;
			case Node.COMMENT_NODE :
				sb.append("<!--").append(node.getNodeValue()).append("-->");
				break;
			case Node.CDATA_SECTION_NODE :
				sb.append("<![CDATA[").append(node.getNodeValue()).append("]]>");
				break;
			case Node.PROCESSING_INSTRUCTION_NODE :
				String data = node.getNodeValue();
				sb.append("<?").append(node.getNodeName()).append(data == null || data.length() == 0 ? "" : " " + data).append("?>");
				break;
			case Node.DOCUMENT_TYPE_NODE :
				DocumentType type = (DocumentType) node;
				IStructuredDocumentRegion region = node instanceof DocumentTypeImpl ? ((DocumentTypeImpl) node).region : null;
				if (region != null)
					sb.append(region.getText());
				else
					sb.append("<!DOCTYPE ").append(type.getName()).append(type.getPublicId() != null ? " PUBLIC \"" + type.getPublicId() + "\" \"" + type.getSystemId() + "\""
							: type.getSystemId() != null ? " SYSTEM \"" + type.getSystemId() + "\"" : "").append('>');
				break;
			default :
				for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
					write(c, sb);
		}
		return sb;
	}

	private static boolean sameAttributes(String startTag, Node element) {
		Matcher m = ATTRIBUTE.matcher(startTag.substring(1 + element.getNodeName().length()).replaceAll("/?>$", ""));
		int count = 0;
		while (m.find()) {
			String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			if (!(v == null ? "" : v).equals(((Element) element).getAttribute(m.group(1))) || !((Element) element).hasAttribute(m.group(1)))
				return false;
			count++;
		}
		return count == element.getAttributes().getLength();
	}

	public XMLNode getNodeAt(int offset) {
		DocumentImpl doc = (DocumentImpl) getDocument();
		Node node = doc;
		for (Node child = node.getFirstChild(); child != null;) {
			XMLNode x = (XMLNode) child;
			boolean open = child instanceof ElementImpl && ((ElementImpl) child).endTag == null && x.getEndOffset() == doc.length;
			if (offset >= x.getStartOffset() && (offset < x.getEndOffset() || open && offset == doc.length)) {
				node = child;
				child = child.getFirstChild();
			} else {
				child = child.getNextSibling();
			}
		}
		return (XMLNode) node;
	}

	/** Builds a DOM from markup text; unclosed or mismatched tags are tolerated. */
	public static DocumentImpl parse(String text) {
		DocumentImpl doc = new DocumentImpl();
		doc.setErrorChecking(false);
		doc.length = text.length();
		List open = new ArrayList();
		List regions = BasicStructuredDocument.getRegions(text);
		for (int i = 0; i < regions.size(); i++) {
			IStructuredDocumentRegion r = (IStructuredDocumentRegion) regions.get(i);
			Node parent = open.isEmpty() ? doc : (Node) open.get(open.size() - 1);
			String t = r.getText();
			String type = r.getType();
			if (type == IStructuredDocumentRegion.START_TAG) {
				int nameEnd = 1;
				while (nameEnd < t.length() && " \t\r\n/>".indexOf(t.charAt(nameEnd)) < 0)
					nameEnd++;
				ElementImpl e = new ElementImpl(doc, t.substring(1, nameEnd));
				e.startTag = r;
				String attrs = t.substring(nameEnd, t.length() - (t.endsWith("/>") ? 2 : t.endsWith(">") ? 1 : 0));
				Matcher m = ATTRIBUTE.matcher(attrs);
				while (m.find()) {
					String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
					e.setAttribute(m.group(1), v == null ? "" : v);
				}
				parent.appendChild(e);
				if (!t.endsWith("/>") && r.isEnded())
					open.add(e);
			} else if (type == IStructuredDocumentRegion.END_TAG) {
				String name = t.substring(2, t.length() - (r.isEnded() ? 1 : 0)).trim();
				for (int k = open.size() - 1; k >= 0; k--) {
					ElementImpl e = (ElementImpl) open.get(k);
					if (e.getNodeName().equals(name)) {
						while (open.size() > k) {
							ElementImpl closed = (ElementImpl) open.remove(open.size() - 1);
							closed.end = closed == e ? r.getEndOffset() : r.getStartOffset();
						}
						e.endTag = r;
						break;
					}
				}
			} else if (type == IStructuredDocumentRegion.COMMENT) {
				DocumentImpl.CommentImpl c = new DocumentImpl.CommentImpl(doc, strip(t, 4, "-->"));
				c.region = r;
				parent.appendChild(c);
			} else if (type == IStructuredDocumentRegion.CDATA) {
				DocumentImpl.CDATASectionImpl c = new DocumentImpl.CDATASectionImpl(doc, strip(t, 9, "]]>"));
				c.region = r;
				parent.appendChild(c);
			} else if (type == IStructuredDocumentRegion.PI) {
				String body = strip(t, 2, "?>");
				int sp = 0;
				while (sp < body.length() && !Character.isWhitespace(body.charAt(sp)))
					sp++;
				DocumentImpl.ProcessingInstructionImpl pi = new DocumentImpl.ProcessingInstructionImpl(doc, body.substring(0, sp), body.substring(sp).trim());
				pi.region = r;
				parent.appendChild(pi);
			} else if (type == IStructuredDocumentRegion.DOCTYPE && t.startsWith("<!DOCTYPE")) {
				Matcher m = DOCTYPE.matcher(t);
				String name = m.find() ? m.group(1) : "";
				DocumentTypeImpl dt = new DocumentTypeImpl(doc, name, name.length() > 0 ? m.group(2) : null, name.length() > 0 ? (m.group(3) != null ? m.group(3) : m.group(4)) : null);
				dt.region = r;
				doc.appendChild(dt);
			} else {
				DocumentImpl.TextImpl x = new DocumentImpl.TextImpl(doc, t);
				x.region = r;
				parent.appendChild(x);
			}
		}
		for (int k = 0; k < open.size(); k++)
			((ElementImpl) open.get(k)).end = text.length();
		return doc;
	}

	private static String strip(String t, int open, String close) {
		int end = t.endsWith(close) ? t.length() - close.length() : t.length();
		return end >= open ? t.substring(open, end) : "";
	}
}
