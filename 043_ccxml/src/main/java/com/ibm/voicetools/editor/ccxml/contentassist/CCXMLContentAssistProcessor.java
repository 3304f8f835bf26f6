/*
 * Supplies CCXML-specific content assist in the structured XML editor by overriding the base
 * processor's hooks. When the caret's parent is the DOM document node (type 9), it builds its own
 * tag-insertion and tag-name proposals from the root children the model allows. In that case the
 * ccxml root name is replaced by a full skeleton from the resource handler, and any other parent
 * falls through to the superclass. The XML declaration and DOCTYPE proposals insert text that
 * CCXMLResourceHandler assembles from bundle strings and editor preferences. Child lookups pass
 * flags chosen by getEditMode to the model query's insert actions.
 */
package com.ibm.voicetools.editor.ccxml.contentassist;

import com.ibm.etools.contentmodel.CMElementDeclaration;
import com.ibm.etools.contentmodel.CMNode;
import com.ibm.sse.editor.internal.contentassist.CustomCompletionProposal;
import com.ibm.sse.editor.xml.contentassist.ContentAssistRequest;
import com.ibm.sse.editor.xml.contentassist.XMLContentAssistProcessor;
import com.ibm.sse.editor.xml.internal.editor.XMLEditorPluginImageHelper;
import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.sse.model.xml.modelquery.ModelQueryUtil;
import com.ibm.voicetools.editor.ccxml.nls.CCXMLResourceHandler;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CCXMLContentAssistProcessor extends XMLContentAssistProcessor {

	/**
	 * Outside the document level this defers to the superclass. At the document level it adds only
	 * macros when the caret is not after the XML processing instruction; otherwise it compares the
	 * replacement start with the end of the prolog to choose between an XML declaration proposal
	 * and root element proposals.
	 */
	protected void addTagInsertionProposals(ContentAssistRequest contentAssistRequest, int childPosition) {
		Node currentNode = null;
		Node parentNode = contentAssistRequest.getParent();
		if (parentNode != null && parentNode.getNodeType() == 9) {
			if (!isCursorAfterXMLPI(contentAssistRequest)) {
				addMacros(contentAssistRequest, "tag");
				return;
			}
		}
		if (parentNode.getNodeType() == 9) {
			boolean hasXmlDecl = false;
			boolean hasDoctype = false;
			int offset = -1;
			// offset ends as the end of the last xml declaration, or the end of a DOCTYPE only if
			// nothing has set offset yet; with neither it stays -1. For example, an xml
			// declaration region starting at 0 with 38 characters of text gives 38.
			for (Node child = parentNode.getFirstChild(); child != null; child = child.getNextSibling()) {
				boolean isXmlDecl = child.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE && child.getNodeName().equals("xml");
				boolean isDoctype = child.getNodeType() == Node.DOCUMENT_TYPE_NODE;
				if (isXmlDecl || isDoctype && offset < 0) {
					offset = ((XMLNode) child).getFirstStructuredDocumentRegion().getStartOffset() + ((XMLNode) child).getFirstStructuredDocumentRegion().getTextLength();
				}
				hasXmlDecl = hasXmlDecl || isXmlDecl;
				hasDoctype = hasDoctype || isDoctype;
			}
			// When there is no prolog node, offset is -1, so this test fails and the test below
			// always passes.
			if (!hasXmlDecl && contentAssistRequest.getReplacementBeginPosition() < offset) {
				// child position is before any existing elements, so add
				// xml declaration
				addXMLProposal(contentAssistRequest);
			}
			// Example: with offset 38, a replacement starting at 40 lists root elements, while one
			// at 0 gets only the declaration proposal, and only if no declaration exists yet.
			if (contentAssistRequest.getReplacementBeginPosition() >= offset) {
				List children = getAvailableRootChildren((Document) parentNode, childPosition);
				for (int i = 0; i < children.size(); i++) {
					CMElementDeclaration ed = (CMElementDeclaration) children.get(i);
					if (ed != null) {
						String info = getRequiredText(parentNode, ed);
						String replacementString = getRequiredName(parentNode, ed);
						// For the ccxml root element the inserted text becomes the whole skeleton
						// instead of the required markup. info is passed first and the name sixth,
						// the order JFace's CompletionProposal uses for inserted and displayed
						// text.
						if (getRootElementName().compareTo(replacementString) == 0) {
							info = getRootElementAndAttributes();
						}
						// The caret lands after the minimal start tag length reported by the
						// content generator, even when the longer skeleton is inserted.
						int cursorPosition = getContentGenerator().getMinimalStartTagLength(parentNode, ed);
						String addlInfo = getAdditionalInfo(null, ed);
						contentAssistRequest.addProposal(new CustomCompletionProposal(info, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), cursorPosition, XMLEditorPluginImageHelper.getInstance().getImage("icons/full/obj16/element_obj.gif"), replacementString, null, addlInfo, 500));
					}
				}
			}
			// Macros are added for every document-level request, after any element proposals.
			addMacros(contentAssistRequest, "tag");
			return;
		}
		super.addTagInsertionProposals(contentAssistRequest, childPosition);
	}

	/**
	 * The document-level case builds proposals here. Any other parent is handled by the
	 * superclass.
	 */
	protected void addTagNameProposals(ContentAssistRequest contentAssistRequest, int childPosition) {
		Node decNode = null;
		Node parentNode = contentAssistRequest.getParent();
		XMLNode xmlnode = (XMLNode) contentAssistRequest.getNode();
		String matchString = contentAssistRequest.getMatchString();
		// Each allowed root declaration whose markup begins with the typed match string becomes
		// one proposal.
		if (parentNode.getNodeType() == 9) {
			List children = getAvailableRootChildren((Document) parentNode, childPosition);
			for (int i = 0; i < children.size(); i++) {
				CMNode decl = (CMNode) children.get(i);
				if (decl != null) {
					String blockMarkup = null;
					int cursorPosition = 0;
					String replaceString = getRequiredName(parentNode, decl);
					String stringInfo = getRequiredName(parentNode, decl);
					// For ccxml, the skeleton minus its first character is matched and inserted;
					// other names use the bare name.
					if (getRootElementName().compareTo(stringInfo) == 0)
						blockMarkup = getRootElementAndAttributes().substring(1);
					else
						blockMarkup = replaceString;
					if (beginsWith(blockMarkup, matchString)) {
						int xmlContentModel = 3;
						// Because && binds tighter than ||, the bare markup is kept when the node
						// has attributes, or when it is not a text node (type 3) and its first
						// region is already ended; closing markup is added only otherwise.
						if (xmlnode != null && xmlnode.getAttributes() != null && xmlnode.getAttributes().getLength() > 0 || xmlnode.getNodeType() != 3 && xmlnode.getFirstStructuredDocumentRegion().isEnded()) {
							cursorPosition = blockMarkup.length();
						}
						else {
							cursorPosition = blockMarkup.length();
							if (decl instanceof CMElementDeclaration) {
								CMElementDeclaration ed = (CMElementDeclaration) decl;
								xmlContentModel = ed.getContentType();
								// Content type 1 gets only the generator's start tag close. Any
								// other type, for a name like send, becomes send></send> with
								// cursor 5, just after the first >. The ccxml skeleton already
								// holds its end tag, so nothing is appended to it.
								if (xmlContentModel == 1) {
									blockMarkup += getContentGenerator().getStartTagClose(parentNode, ed);
									cursorPosition = blockMarkup.length();
								}
								else {
									cursorPosition = blockMarkup.length() + 1;
									if (getRootElementName().compareTo(stringInfo) != 0)
										blockMarkup = blockMarkup + "></" + getRequiredName(parentNode, ed) + ">";
								}
							}
						}
						String stringAdd = getAdditionalInfo(null, decl);
						contentAssistRequest.addProposal(new CustomCompletionProposal(blockMarkup, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), cursorPosition, XMLEditorPluginImageHelper.getInstance().getImage("icons/full/obj16/element_obj.gif"), getRequiredName(parentNode, decl), null, stringAdd, 1200));
					}
				}
			}
			return;
		}
		super.addTagNameProposals(contentAssistRequest, childPosition);
	}

	/**
	 * Builds the root skeleton from bundle keys: start tag, a meta line, an indented comment
	 * holding the user message, a blank line and the end tag.
	 */
	protected String getRootElementAndAttributes() {
		String rootAttributes = "";
		rootAttributes = CCXMLResourceHandler.getString("CCXMLStartTag") + CCXMLResourceHandler.getMetaEntry() + "    <!--" + " " + CCXMLResourceHandler.getString("CCXMLUserMessage") + " " + "-->\n\n" + CCXMLResourceHandler.getString("CCXMLEndTag");
		return rootAttributes;
	}

	protected String getRootElementName() {
		return "ccxml";
	}

	/**
	 * adds a proposal for a new XML declaration to the proposals list
	 */
	protected void addXMLProposal(ContentAssistRequest contentAssistRequest) {
		// Inserts the whole prolog and root: declaration start, workspace encoding, declaration
		// end, DOCTYPE line and root skeleton, with the caret placed at the end of all of it.
		String insertString = CCXMLResourceHandler.getString("CCXMLProcessingInstructionStart") + CCXMLResourceHandler.getEncoding() + CCXMLResourceHandler.getString("CCXMLProcessingInstructionEnd") + CCXMLResourceHandler.getDoctypeEntry() + getRootElementAndAttributes();
		String testString = insertString;
		contentAssistRequest.addProposal(new CompletionProposal(insertString, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), insertString.length(), XMLEditorPluginImageHelper.getInstance().getImage("icons/full/obj16/proinst_obj.gif"), "<?xml ... ?>", null, null));
	}

	protected void addDocTypeProposal(ContentAssistRequest contentAssistRequest) {
		String replStr = CCXMLResourceHandler.getDoctypeEntry();
		// Cursor 10 is the length of the "<!DOCTYPE " intro that getDoctypeEntry starts with, so
		// the caret lands right after it.
		contentAssistRequest.addProposal(new CustomCompletionProposal(replStr, contentAssistRequest.getReplacementBeginPosition(), contentAssistRequest.getReplacementLength(), 10, XMLEditorPluginImageHelper.getInstance().getImage("icons/full/obj16/doctype.gif"), "<!DOCTYPE ... >", null, null, 600));
	}

	/**
	 * Read by getAvailableChildrenAtIndex to choose its query flags.
	 */
	protected int getEditMode() {
		return 2;
	}

	protected List getAvailableChildrenAtIndex(Element parent, int index) {
		List list = new ArrayList();
		CMElementDeclaration ed = getCMElementDeclaration(parent);
		if (ed != null) {
			int editMode = getEditMode();
			// Edit mode 2 passes 6 and 2 to getInsertActions, and any other mode passes 2 and 0.
			// Actions are appended to list, which stays empty when the parent has no content model
			// declaration.
			ModelQueryUtil.getModelQuery(parent.getOwnerDocument()).getInsertActions(parent, ed, index, editMode == 2 ? 6 : 2, editMode == 2 ? 2 : 0, list);
		}
		return list;
	}
}
