/* Stand-in for the maker's structured-editor framework (no registry serves it): XML content assist from the DTD the document names (elements, attributes, values, declarations). */
package com.ibm.sse.editor.xml.contentassist;

import com.ibm.etools.contentmodel.CMDocument;
import com.ibm.etools.contentmodel.CMElementDeclaration;
import com.ibm.etools.contentmodel.CMNode;
import com.ibm.sse.editor.internal.contentassist.CustomCompletionProposal;
import com.ibm.sse.model.text.IStructuredDocumentRegion;
import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.sse.model.xml.internal.document.XMLModelImpl;
import com.ibm.sse.model.xml.modelquery.ModelQueryUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLContentAssistProcessor implements IContentAssistProcessor, IPropertyChangeListener {

	/** Contexts asked for macros during the last request. */
	protected List macroContexts = new ArrayList();

	private String errorMessage;

	/** Builds a request for the cursor's place (tag name, attribute name or value, or content) and fills it. */
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		macroContexts.clear();
		XMLModelImpl model = XMLModelImpl.getModel(viewer.getDocument());
		if (model == null)
			return null;
		String text = viewer.getDocument().get();
		Document document = model.getDocument();
		IStructuredDocumentRegion region = model.getStructuredDocument().getRegionAtCharacterOffset(offset > 0 ? offset - 1 : 0);
		ContentAssistRequest request;
		if (region != null && region.getType() == IStructuredDocumentRegion.START_TAG && offset > region.getStartOffset()
				&& (offset < region.getEndOffset() || !region.isEnded())) {
			XMLNode node = model.getNodeAt(region.getStartOffset());
			Node parent = node.getStartOffset() == region.getStartOffset() ? node.getParentNode() : node;
			String inner = text.substring(region.getStartOffset() + 1, offset);
			int space = lastWhitespace(inner);
			if (space < 0) {
				request = new ContentAssistRequest(node, parent, region, region.getStartOffset() + 1, inner.length(), inner);
				addTagNameProposals(request, childIndex(parent, node));
			} else {
				String tail = inner.substring(space + 1);
				int quote = openQuote(inner);
				if (quote >= 0) {
					String value = inner.substring(quote + 1);
					request = new ContentAssistRequest(node, parent, region, offset - value.length(), value.length(), value);
					String before = inner.substring(0, quote).replaceAll("\\s*=\\s*$", "");
					request.attributeName = before.substring(lastWhitespace(before) + 1);
					addAttributeValueProposals(request);
				} else {
					request = new ContentAssistRequest(node, parent, region, offset - tail.length(), tail.length(), tail);
					addAttributeNameProposals(request);
				}
			}
		} else {
			XMLNode node = model.getNodeAt(offset);
			Node parent = node;
			if (node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.DOCUMENT_NODE)
				parent = node.getParentNode();
			else if (node.getNodeType() == Node.ELEMENT_NODE && offset <= node.getStartOffset())
				parent = node.getParentNode();
			request = new ContentAssistRequest(node, parent, region, offset, 0, "");
			int position = childPosition(parent, offset);
			if (parent.getNodeType() == Node.DOCUMENT_NODE)
				addStartDocumentProposals(request);
			addTagInsertionProposals(request, position);
		}
		ICompletionProposal[] proposals = request.getCompletionProposals();
		errorMessage = proposals.length == 0 ? "No proposals" : null;
		return proposals;
	}

	private static int lastWhitespace(String s) {
		for (int i = s.length() - 1; i >= 0; i--)
			if (Character.isWhitespace(s.charAt(i)))
				return i;
		return -1;
	}

	/** Index of the quote that opens an unclosed attribute value, else -1. */
	private static int openQuote(String s) {
		int open = -1;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (open >= 0 ? c == s.charAt(open) : c == '"' || c == '\'')
				open = open >= 0 ? -1 : i;
		}
		return open;
	}

	private static int childIndex(Node parent, Node child) {
		int i = 0;
		for (Node n = parent.getFirstChild(); n != null && n != child; n = n.getNextSibling())
			i++;
		return i;
	}

	private static int childPosition(Node parent, int offset) {
		int i = 0;
		for (Node n = parent.getFirstChild(); n != null && ((XMLNode) n).getEndOffset() <= offset; n = n.getNextSibling())
			i++;
		return i;
	}

	/** Before the root element: the XML declaration and the DOCTYPE where they are missing. */
	protected void addStartDocumentProposals(ContentAssistRequest contentAssistRequest) {
		boolean xml = false, doctype = false;
		for (Node n = contentAssistRequest.getParent().getFirstChild(); n != null; n = n.getNextSibling()) {
			xml |= n.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE && n.getNodeName().equals("xml");
			doctype |= n.getNodeType() == Node.DOCUMENT_TYPE_NODE;
		}
		if (!xml && contentAssistRequest.getReplacementBeginPosition() == 0)
			addXMLProposal(contentAssistRequest);
		if (!doctype && isCursorAfterXMLPI(contentAssistRequest))
			addDocTypeProposal(contentAssistRequest);
	}

	protected void addXMLProposal(ContentAssistRequest contentAssistRequest) {
		String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		contentAssistRequest.addProposal(new CustomCompletionProposal(s, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), s.length(), null, "<?xml ... ?>", null, null, 1000));
	}

	/** No catalog of DTDs in this stand-in, so no DOCTYPE is proposed. */
	protected void addDocTypeProposal(ContentAssistRequest contentAssistRequest) {
	}

	/** Macros of the context; the XML editor keeps none, subclasses add theirs. */
	protected void addMacros(ContentAssistRequest contentAssistRequest, String context) {
		macroContexts.add(context);
	}

	/** True unless an XML declaration ends after the cursor. */
	protected boolean isCursorAfterXMLPI(ContentAssistRequest contentAssistRequest) {
		Document doc = contentAssistRequest.getNode().getNodeType() == Node.DOCUMENT_NODE ? (Document) contentAssistRequest.getNode() : contentAssistRequest.getNode().getOwnerDocument();
		for (Node n = doc.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE && n.getNodeName().equals("xml"))
				return ((XMLNode) n).getEndOffset() <= contentAssistRequest.getReplacementBeginPosition();
		return true;
	}

	/** Whole elements that may be inserted at the cursor. */
	protected void addTagInsertionProposals(ContentAssistRequest contentAssistRequest, int childPosition) {
		Node parent = contentAssistRequest.getParent();
		List children = parent.getNodeType() == Node.DOCUMENT_NODE ? getAvailableRootChildren((Document) parent, childPosition) : parent.getNodeType() == Node.ELEMENT_NODE ? getAvailableChildrenAtIndex((Element) parent, childPosition) : new ArrayList();
		for (int i = 0; i < children.size(); i++) {
			CMElementDeclaration ed = (CMElementDeclaration) children.get(i);
			contentAssistRequest.addProposal(new CustomCompletionProposal(getRequiredText(parent, ed), contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(),
					getContentGenerator().getMinimalStartTagLength(parent, ed), null, getRequiredName(parent, ed), null, getAdditionalInfo(null, ed), 500));
		}
		addMacros(contentAssistRequest, "tag");
	}

	/** Element names completing what is typed after '<'. */
	protected void addTagNameProposals(ContentAssistRequest contentAssistRequest, int childPosition) {
		Node parent = contentAssistRequest.getParent();
		List children = parent.getNodeType() == Node.DOCUMENT_NODE ? getAvailableRootChildren((Document) parent, childPosition) : getAvailableChildrenAtIndex((Element) parent, childPosition);
		for (int i = 0; i < children.size(); i++) {
			CMElementDeclaration ed = (CMElementDeclaration) children.get(i);
			String name = getRequiredName(parent, ed);
			if (!beginsWith(name, contentAssistRequest.getMatchString()))
				continue;
			String s = getRequiredText(parent, ed).substring(1);
			contentAssistRequest.addProposal(new CustomCompletionProposal(s, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(),
					getContentGenerator().getMinimalStartTagLength(parent, ed) - 1, null, name, null, getAdditionalInfo(null, ed), 1200));
		}
	}

	/** The declared attributes that the element doesn't have yet. */
	protected void addAttributeNameProposals(ContentAssistRequest contentAssistRequest) {
		Node node = contentAssistRequest.getNode();
		CMElementDeclaration ed = getCMElementDeclaration(node);
		if (ed == null)
			return;
		List attributes = ed.getAttributes();
		for (int i = 0; i < attributes.size(); i++) {
			CMDocument.Attribute a = (CMDocument.Attribute) attributes.get(i);
			if (((Element) node).hasAttribute(a.getNodeName()) || !beginsWith(a.getNodeName(), contentAssistRequest.getMatchString()))
				continue;
			String s = a.getNodeName() + "=\"\"";
			contentAssistRequest.addProposal(new CustomCompletionProposal(s, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), s.length() - 1, null,
					a.getNodeName(), null, a.isRequired() ? "required" : null, 700));
		}
	}

	/** The values of an enumerated attribute, or its default value. */
	protected void addAttributeValueProposals(ContentAssistRequest contentAssistRequest) {
		CMElementDeclaration ed = getCMElementDeclaration(contentAssistRequest.getNode());
		if (ed == null)
			return;
		List attributes = ed.getAttributes();
		for (int i = 0; i < attributes.size(); i++) {
			CMDocument.Attribute a = (CMDocument.Attribute) attributes.get(i);
			if (!a.getNodeName().equals(contentAssistRequest.attributeName))
				continue;
			String[] values = a.getEnumeratedValues();
			if (values.length == 0 && a.getDefaultValue() != null)
				values = new String[]{a.getDefaultValue()};
			for (int v = 0; v < values.length; v++)
				if (beginsWith(values[v], contentAssistRequest.getMatchString()))
					contentAssistRequest.addProposal(new CustomCompletionProposal(values[v], contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(),
							values[v].length(), null, values[v], null, null, 600));
		}
	}

	/** The elements that may be the root: the one the DOCTYPE names, else all that the DTD declares. */
	protected List getAvailableRootChildren(Document document, int childIndex) {
		List list = new ArrayList();
		CMDocument cm = ModelQueryUtil.getModelQuery(document).getCMDocument(document);
		if (cm == null)
			return list;
		CMElementDeclaration root = document.getDoctype() == null ? null : cm.getElement(document.getDoctype().getName());
		if (root != null)
			list.add(root);
		else
			list.addAll(cm.getElements());
		return list;
	}

	protected List getAvailableChildrenAtIndex(Element parent, int index) {
		List list = new ArrayList();
		CMElementDeclaration ed = getCMElementDeclaration(parent);
		if (ed != null)
			ModelQueryUtil.getModelQuery(parent.getOwnerDocument()).getInsertActions(parent, ed, index, 6, 2, list);
		return list;
	}

	protected CMElementDeclaration getCMElementDeclaration(Node node) {
		if (!(node instanceof Element))
			return null;
		return ModelQueryUtil.getModelQuery(node.getOwnerDocument()).getCMElementDeclaration((Element) node);
	}

	protected String getRequiredName(Node parentOrOwner, CMNode cmnode) {
		return cmnode.getNodeName();
	}

	/** The element with its required attributes, as an empty tag or a start and end tag pair. */
	protected String getRequiredText(Node parentOrOwner, CMElementDeclaration ed) {
		String start = startTag(ed);
		return ed.getContentType() == CMElementDeclaration.EMPTY ? start + "/>" : start + "></" + ed.getElementName() + ">";
	}

	static String startTag(CMElementDeclaration ed) {
		StringBuffer sb = new StringBuffer("<").append(ed.getElementName());
		List attributes = ed.getAttributes();
		for (int i = 0; i < attributes.size(); i++) {
			CMDocument.Attribute a = (CMDocument.Attribute) attributes.get(i);
			if (a.isRequired())
				sb.append(' ').append(a.getNodeName()).append("=\"\"");
		}
		return sb.toString();
	}

	protected String getAdditionalInfo(CMElementDeclaration parentOrOwner, CMNode cmnode) {
		if (!(cmnode instanceof CMElementDeclaration))
			return null;
		List children = ((CMElementDeclaration) cmnode).getChildNames();
		return cmnode.getNodeName() + (children.isEmpty() ? "" : "\nContent: " + children.toString().replaceAll("[\\[\\]]", ""));
	}

	protected boolean beginsWith(String aString, String prefix) {
		if (aString == null || prefix == null)
			return true;
		return aString.toLowerCase().startsWith(prefix.toLowerCase());
	}

	private static final ContentGenerator GENERATOR = new ContentGenerator();

	protected ContentGenerator getContentGenerator() {
		return GENERATOR;
	}

	/** Makes the start tags that proposals insert. */
	public static class ContentGenerator {

		/** Length of the start tag, so the cursor lands after it. */
		public int getMinimalStartTagLength(Node parent, CMElementDeclaration ed) {
			return startTag(ed).length() + getStartTagClose(parent, ed).length();
		}

		public String getStartTagClose(Node parent, CMElementDeclaration ed) {
			return ed.getContentType() == CMElementDeclaration.EMPTY ? "/>" : ">";
		}
	}

	/** Applies changed assist preferences. */
	protected void reinit() {
	}

	public void propertyChange(PropertyChangeEvent event) {
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters() {
		return new char[]{'<'};
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}
}
