/*
 * Extends XML content assist with grammar-specific proposals at document level: an XML declaration
 * with doctype and a full grammar skeleton, a grammar root whose text is built from resource
 * strings, and tag names completed with matching end tags. Both add methods customize proposals
 * only when the parent is the document node. Elsewhere, tag insertion falls back to the base
 * class, while tag-name completion adds nothing. The relevance values rank tag-name proposals
 * (1200) above the doctype (600) and above inserted elements (500).
 */
package com.ibm.voicetools.grammar.editor.srgxml.contentassist;

import com.ibm.etools.contentmodel.CMElementDeclaration;
import com.ibm.etools.contentmodel.CMNode;
import com.ibm.sse.editor.internal.contentassist.CustomCompletionProposal;
import com.ibm.sse.editor.xml.contentassist.ContentAssistRequest;
import com.ibm.sse.editor.xml.contentassist.XMLContentAssistProcessor;
import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;

import java.util.List;

import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SRGXMLContentAssistProcessor extends XMLContentAssistProcessor {
	
	
	protected void addTagInsertionProposals(ContentAssistRequest contentAssistRequest, int childPosition) {
		boolean usePreviousNodeForInsert = false;
		Node parent = contentAssistRequest.getParent();
		short nodeType = -1;
		Node previous = null;
		Node next = null;

		// When the cursor is not after an XML declaration, only macros are offered and the element
		// proposals below are skipped.
		if ((parent != null) && (parent.getNodeType() == Node.DOCUMENT_NODE) && !isCursorAfterXMLPI(contentAssistRequest)) {
			// add macro proposals too.
			addMacros(contentAssistRequest, "tag"); //$NON-NLS-1$
			return;
		}
		else if ((parent != null) && (parent.getNodeType() == Node.DOCUMENT_NODE)) {

			boolean xmlFound = false;
			boolean doctypeFound = false;
			int offset = -1;
			Node child = parent.getFirstChild();
			while (child != null) {
				boolean currentIsXML = ((child.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) && (child.getNodeName().equals("xml"))); //$NON-NLS-1$
				boolean currentIsDoctype = (child.getNodeType() == Node.DOCUMENT_TYPE_NODE);
				// The end of an XML declaration always sets offset, while a doctype sets it only
				// if nothing has set it yet. So a declaration wins whatever the order, and with
				// several declarations the last one wins. Example: a declaration whose first
				// region starts at 0 with length 38 gives an offset of 38.
				if (currentIsXML || (currentIsDoctype && (offset < 0))) {
					offset = ((XMLNode) child).getFirstStructuredDocumentRegion().getStartOffset() + ((XMLNode) child).getFirstStructuredDocumentRegion().getTextLength();
				}
				xmlFound = xmlFound || currentIsXML;
				doctypeFound = doctypeFound || currentIsDoctype;
				child = child.getNextSibling();
			}
			// If neither a declaration nor a doctype exists, offset stays -1, so no declaration is
			// proposed and the element proposals below always apply.
			if (!xmlFound && (contentAssistRequest.getReplacementBeginPosition() < offset)) {
				addXMLProposal(contentAssistRequest);
			}
			if (contentAssistRequest.getReplacementBeginPosition() >= offset) {
				List eligibles = getAvailableRootChildren((Document) parent, childPosition);
				for (int i = 0; i < eligibles.size(); i++) {
					CMElementDeclaration ed = (CMElementDeclaration) eligibles.get(i);
					if (ed != null) {
						String matchTxt = getRequiredText(parent, ed);
						String nodeName = getRequiredName(parent, ed);
						// The grammar root gets the full skeleton from getRootElementAndAttributes
						// instead of the bare required text.
						if(getRootElementName().compareTo(nodeName) == 0) {
							matchTxt = getRootElementAndAttributes();
						}
						String proposedText = matchTxt;
						int posAdjust = getContentGenerator().getMinimalStartTagLength(parent, ed);
						String info = getAdditionalInfo(null, ed);

						contentAssistRequest.addProposal(new CustomCompletionProposal(proposedText, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), posAdjust, null, nodeName, null, info, 500));
					}
				}
			}


			addMacros(contentAssistRequest, "tag"); //$NON-NLS-1$
			return;

		}
		// Any parent other than the document node gets the base class proposals.
		super.addTagInsertionProposals(contentAssistRequest,childPosition);
	}
	
	/**
	 * Only a document-node parent produces proposals; for any other parent the method returns
	 * without adding any.
	 */
	protected void addTagNameProposals(ContentAssistRequest contentAssistRequest, int childPosition) { 
		short nodeType = -1;
		Node previous = null;
		Node next = null;
		Node parent = contentAssistRequest.getParent();
		XMLNode node = (XMLNode) contentAssistRequest.getNode();
		int difference = 0;
		String matchString = contentAssistRequest.getMatchString();
		String nodeName = null;
		String matchTxt = null;
		String proposedText = null;
		int posAdjust = -1;
		String info = null;
		if (parent.getNodeType() == Node.DOCUMENT_NODE) {
			List eligibles = getAvailableRootChildren((Document) parent, childPosition);
			for (int i = 0; i < eligibles.size(); i++) {
				CMNode cmnode = (CMNode) eligibles.get(i);
				if (cmnode != null) {
					String matchParam = null;
					matchTxt = null;
					boolean hasAttributes = false;
					nodeName = getRequiredName(parent, cmnode);
					
					// check for root element inclusions

					String rootElementName = getRootElementName();
					matchTxt = getRequiredName(parent, cmnode);
					if(rootElementName.compareTo(matchTxt) == 0) {
						// Drops the first character of the skeleton, so this proposal starts one
						// character later than the full skeleton used for tag insertion.
						matchTxt = getRootElementAndAttributes().substring(1);
					}

					// Only candidates that start with the typed match string are proposed.
					if (beginsWith(matchTxt, matchString)) {
						proposedText = matchTxt;
						// When the node already has attributes or a closed start tag, only the
						// name is inserted and the cursor goes to its end.
						if (((node != null) && (node.getAttributes() != null) && (node.getAttributes().getLength() > 0)) || ((node != null) && (node.getNodeType() != Node.TEXT_NODE) && node.getFirstStructuredDocumentRegion().isEnded())) {
							posAdjust = proposedText.length();
						}
						else {
							posAdjust = proposedText.length();
							if (cmnode instanceof CMElementDeclaration) {
								CMElementDeclaration ed = (CMElementDeclaration) cmnode;
								if (ed.getContentType() == CMElementDeclaration.EMPTY) {
									// For an EMPTY element, the start-tag close is appended and
									// the cursor moves past it.
									proposedText += getContentGenerator().getStartTagClose(parent, ed);
									posAdjust = proposedText.length();
								}
								else {
									// The cursor lands just past the closing bracket of the start
									// tag. For example, "rule" becomes "rule></rule>" with the
									// cursor at 5, between the tags.
									// for default rule, don't add empty end tag, it is added already
									if (getRootElementName().compareTo(nodeName) != 0) {
										posAdjust = proposedText.length() + 1;
										proposedText += "></" + getRequiredName(parent, ed) + ">"; //$NON-NLS-1$ //$NON-NLS-2$
									}
								}
							}
						}
						info = getAdditionalInfo(null, cmnode);
						// The display string is the bare required name, even when the inserted
						// text is the grammar skeleton.
						contentAssistRequest.addProposal(new CustomCompletionProposal(proposedText, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), posAdjust, null, getRequiredName(parent, cmnode), null, info, 1200));
					}
				}
			}
			return;
		}
		
	}
	protected String getRootElementAndAttributes() {
		// Joins, in document order, the start tag, the value from getXmlLang, the start-tag end,
		// an XML comment holding the user message, a blank line, the default rule and the end tag.
		return SRGXMLResourceHandler.getString("SRGXMLStartTag") + SRGXMLResourceHandler.getXmlLang() + SRGXMLResourceHandler.getString("SRGXMLStartTagEnd") + "    <!-- " + SRGXMLResourceHandler.getString("SRGXMLUserMessage") + " -->\n\n" + SRGXMLResourceHandler.getString("SRGXMLDefaultRule") + SRGXMLResourceHandler.getString("SRGXMLEndTag");
	}

	protected String getContentTypeEntry() {
		
		return "";
	}

	/**
	 * Callers compare this with compareTo, so the match against content-model names is
	 * case-sensitive.
	 */
	protected String getRootElementName() {
		
		return "grammar";
	}

	protected void addXMLProposal(ContentAssistRequest contentAssistRequest) {
		String matchTxt;
		String proposedText;
		int posAdjust;
		String info;
			// Puts the declaration, the encoding, the doctype and the grammar skeleton into one
			// proposal, and places the cursor after all of it.
			matchTxt = SRGXMLResourceHandler.getString("SRGXMLProcessingInstructionStart") + SRGXMLResourceHandler.getEncoding() + SRGXMLResourceHandler.getString("SRGXMLProcessingInstructionEnd") + SRGXMLResourceHandler.getDoctypeEntry()  + getRootElementAndAttributes();
			proposedText = matchTxt;
			posAdjust = proposedText.length();
			info = proposedText;
			// A plain CompletionProposal carries no relevance value, unlike the custom proposals
			// elsewhere in this class.
			contentAssistRequest.addProposal(new CompletionProposal(proposedText, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), posAdjust, null, "<?xml ... ?>", null, null));
	}
	
	protected void addDocTypeProposal(ContentAssistRequest contentAssistRequest) {
		String matchTxt;
		String proposedText;
		int posAdjust;
		String info;

		matchTxt = SRGXMLResourceHandler.getDoctypeEntry();
		proposedText = matchTxt;
		// The cursor lands a fixed 10 characters into the inserted doctype text, whatever that
		// text's length.
		posAdjust = 10;

		contentAssistRequest.addProposal(new CustomCompletionProposal(proposedText, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), posAdjust, null, "<!DOCTYPE ... >", null, null, 600));
	}
}
