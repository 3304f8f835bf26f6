/*
 * Extends XML content assist for VoiceXML documents. At document level, when isCursorAfterXMLPI
 * reports true, it scans the prolog to find where the XML declaration or DOCTYPE ends. Before that
 * point it can offer one combined proposal holding the declaration, the DOCTYPE and the full root
 * element; at or after it, it offers root elements, and the vxml element gets a start tag carrying
 * version, language and meta entry. Other parents are left to the XML processor.
 * getAvailableChildrenAtIndex asks the content model for insert actions in the mode from
 * getEditMode, and changes to the auto propose preferences trigger reinit.
 */
package com.ibm.voicetools.editor.vxml.contentassist;

import com.ibm.etools.contentmodel.CMElementDeclaration;
import com.ibm.sse.editor.internal.contentassist.CustomCompletionProposal;
import com.ibm.sse.editor.xml.contentassist.ContentAssistRequest;
import com.ibm.sse.editor.xml.contentassist.XMLContentAssistProcessor;
import com.ibm.sse.editor.xml.internal.editor.XMLEditorPluginImageHelper;
import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.sse.model.xml.modelquery.ModelQueryUtil;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VXMLContentAssistProcessor extends XMLContentAssistProcessor {

  protected void addTagInsertionProposals(ContentAssistRequest contentAssistRequest, int childPosition) {
    String errorMessage = null;
    Node parent = contentAssistRequest.getParent();
    Node sibling = null;
    Node nextNode = null;
    // When the parent is the document and isCursorAfterXMLPI is false, only the "tag" macros are
    // offered.
    if ((parent != null) && (parent.getNodeType() == Node.DOCUMENT_NODE) && !isCursorAfterXMLPI(contentAssistRequest)) {
      addMacros(contentAssistRequest, "tag");
      return;
    } else if (parent.getNodeType() == Node.DOCUMENT_NODE) {
      // Document level: offer the XML declaration before the prolog
      // end and the root elements after it.

      boolean isXMLPI = false;
      boolean isDOCTYPE = false;
      boolean hasXMLPI = false;
      boolean hasDOCTYPE = false;
      // Stays -1 if no XML declaration or DOCTYPE is found; the declaration test below then never
      // passes and the root element test always does.
      int startOffset = -1;
      sibling = parent.getFirstChild();
      while (sibling != null) {
        nextNode = sibling.getNextSibling();
        isXMLPI = (sibling.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE && sibling.getNodeName().equals("xml"));
        isDOCTYPE = (sibling.getNodeType() == Node.DOCUMENT_TYPE_NODE);
        // An XML declaration always moves startOffset to the end of its first region, but a
        // DOCTYPE sets it only while it is still unset. Example: a DOCTYPE at 0 with length 40,
        // then an xml PI at 41 with length 20, gives 40 and then 61. With the PI first at 0 with
        // length 20, the value stays 20.
        if (isXMLPI || (isDOCTYPE && startOffset < 0)) {
          startOffset =
            ((XMLNode) sibling).getFirstStructuredDocumentRegion().getStartOffset()
              + ((XMLNode) sibling).getFirstStructuredDocumentRegion().getTextLength();
        }
        hasXMLPI = (hasXMLPI || isXMLPI);
        hasDOCTYPE = (hasDOCTYPE || isDOCTYPE);

        sibling = nextNode;
      }

      // Both conditions must hold: no declaration exists yet and the replacement starts before the
      // prolog end.
      if (!hasXMLPI && contentAssistRequest.getReplacementBeginPosition() < startOffset) {
        addXMLProposal(contentAssistRequest);
      }
      if (contentAssistRequest.getReplacementBeginPosition() >= startOffset) {
        List availableChildren = getAvailableRootChildren((Document) parent, childPosition);
        CMElementDeclaration elementDecl = null;
        String info = null;
        String replacementString = null;
        String displayString = null;
        int cursorAdjustmentLength = 0;
        for (int index = 0; index < availableChildren.size(); index++) {
          elementDecl = (CMElementDeclaration) availableChildren.get(index);
          // Null entries in the content model's list are skipped rather than proposed.
          if (elementDecl == null) {
            continue;
          }
          replacementString = getRequiredText(parent, elementDecl);
          displayString = getRequiredName(parent, elementDecl);
          
          // A candidate named like getRootElementName, vxml here, gets the full root template
          // instead of the content model's required text; subclasses can change both hooks.
          if (getRootElementName().compareTo(displayString)==0){
          		replacementString = getRootElementAndAttributes();
          }
          
          // The cursor adjustment is the minimal start tag length, which places the cursor right
          // after the inserted start tag.
          cursorAdjustmentLength = getContentGenerator().getMinimalStartTagLength(parent, elementDecl);
          info = getAdditionalInfo(null, elementDecl);
          // Each root proposal carries relevance 500, while the DOCTYPE proposal below uses 600.
          ICompletionProposal proposal =
            new CustomCompletionProposal(
              replacementString,
              contentAssistRequest.getReplacementBeginPosition(),
              contentAssistRequest.getReplacementLength(),
              cursorAdjustmentLength,
              XMLEditorPluginImageHelper.getInstance().getImage(
                "icons/full/obj16/element_obj.gif"),
              displayString,
              null,
              info,
              500);
          contentAssistRequest.addProposal(proposal);
        }
      }
      // The macros are added after any proposals in this branch as well.
      addMacros(contentAssistRequest, "tag");

      return;
    } else {
      // Parents other than the document get the plain XML tag proposals.
      super.addTagInsertionProposals(contentAssistRequest, childPosition);
    }
  }

  // Root start tag with version and language, meta entry and end tag.
  protected String getRootElementAndAttributes() {
    // The parts are appended in order: start tag part one, version, part two, language, start tag
    // end, content type entry, meta entry, a blank line and the end tag.
    StringBuffer sb = new StringBuffer();
    sb.append(VoiceXMLResourceHandler.getString("VoiceXMLStartTag1"));
    sb.append(VoiceXMLResourceHandler.getVXMLVersion());
    sb.append(VoiceXMLResourceHandler.getString("VoiceXMLStartTag2"));
    sb.append(VoiceXMLResourceHandler.getXmlLang());
    sb.append(VoiceXMLResourceHandler.getString("VoiceXMLStartTagEnd"));

    sb.append(getContentTypeEntry());

    sb.append(VoiceXMLResourceHandler.getMetaEntry());
    sb.append("\n\n");
    sb.append(VoiceXMLResourceHandler.getString("VoiceXMLEndTag"));
    return sb.toString();
  }
  protected String getContentTypeEntry(){
  	// Empty here, so nothing is inserted between the start tag and the meta entry.
  	return "";
  }

  protected String getRootElementName(){
  	return "vxml";
  }

  protected void addXMLProposal(ContentAssistRequest contentAssistRequest) {
    // TODO: make preference that allows user to change default 'encoding'

    StringBuffer xml = new StringBuffer();
    xml.append(VoiceXMLResourceHandler.getString("VoiceEditorXMLProcessingInstructionStart"));
    // The encoding comes from VoiceXMLResourceHandler and sits between the start and end of the
    // processing instruction.
    xml.append(VoiceXMLResourceHandler.getEncoding());
    xml.append(VoiceXMLResourceHandler.getString("VoiceEditorXMLProcessingInstructionEnd"));

    xml.append(VoiceXMLResourceHandler.getDoctypeEntry());

    xml.append(getRootElementAndAttributes());
    String xmlString = xml.toString();
    // The cursor position equals the string length, so after insertion the cursor lands at the end
    // of the inserted text.
    ICompletionProposal proposal = new CompletionProposal(
    xmlString,
    contentAssistRequest.getReplacementBeginPosition(),
    contentAssistRequest.getReplacementLength(),
    xmlString.length(),
    XMLEditorPluginImageHelper.getInstance().getImage(
      "icons/full/obj16/proinst_obj.gif"),
      "<?xml ... ?>",
      null,
      null);
    contentAssistRequest.addProposal(proposal);
  }

  protected void addDocTypeProposal(ContentAssistRequest contentAssistRequest) {
    String xmlString = VoiceXMLResourceHandler.getDoctypeEntry();
    ICompletionProposal proposal =
      new CustomCompletionProposal(
        xmlString,
        contentAssistRequest.getReplacementBeginPosition(),
        contentAssistRequest.getReplacementLength(),
        10,
        XMLEditorPluginImageHelper.getInstance().getImage(
          "icons/full/obj16/doctype.gif"),
          "<!DOCTYPE ... >",
          null,
          null,
          600);
    contentAssistRequest.addProposal(proposal);
  }
  protected int getEditMode() {
  	return 2;
		}

  protected List getAvailableChildrenAtIndex(Element parent, int index) {
    List resultList = new ArrayList();

    CMElementDeclaration ed = getCMElementDeclaration(parent);
    if (ed != null) {
      int mode = getEditMode();
      // Mode 2 gives target kind 6 and inclusion kind 2; any other mode gives 2 and 0.
      int targetKind = (mode == 2 ? 6 : 2);
      int inclusionKind = (mode == 2 ? 2 : 0);
      ModelQueryUtil.getModelQuery(parent.getOwnerDocument())
        .getInsertActions(parent, ed, index, targetKind, inclusionKind, resultList);
    }
    // With no element declaration for the parent, the list comes back empty rather than null.
    return resultList;
  }

  /**
   * Resets content assist when the auto assist preferences are changed.
   */
  public void propertyChange(PropertyChangeEvent event) {
    String property = event.getProperty();

    // Only the text after the last dot is compared, so a prefixed key ending in .autoPropose still
    // matches; a name without a dot is used whole.
    int sep = property.lastIndexOf('.');
    if (sep != -1)
      property = property.substring(sep + 1);

    if (property.compareTo("autoPropose") == 0 || property.compareTo("autoProposeCode") == 0) {
      // Auto assist has been turned on or off.
      reinit();
    }
  }

}
