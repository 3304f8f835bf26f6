/*
 * Extends VoiceXML content assist for VoiceXML written inside JSP. It proposes an XML declaration
 * that uses the VoiceXML encoding, supplies the VoiceXML-JSP content type entry, and at the top
 * level of a document that isJSVFragment treats as a fragment adds root-element macros. Those
 * macros are read from JSVHiddenRootElementsMacroManager and filtered by context and enabled state
 * through a MacroHelper. A document counts as a fragment only when its first child is not a
 * processing instruction and no top-level "vxml" element is found.
 */
package com.ibm.voicetools.editor.jsv.internal.contentassist;

import com.ibm.sse.editor.internal.contentassist.CustomCompletionProposal;
import com.ibm.sse.editor.preferences.PreferenceManager;
import com.ibm.sse.editor.xml.contentassist.ContentAssistRequest;
import com.ibm.sse.editor.xml.internal.editor.XMLEditorPluginImageHelper;
import com.ibm.sse.editor.xml.preferences.MacroHelper;
import com.ibm.sse.model.util.StringUtils;
import com.ibm.voicetools.editor.vxml.contentassist.VXMLContentAssistProcessor;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Like VXMLContentAssistProcessor but with additional support for VoiceXML tags.
 */

public class VXMLJSPContentAssistProcessor extends VXMLContentAssistProcessor {
	/**
	 * Reads the name, text, context, enabled state and cursor position of each stored macro.
	 */
	private MacroHelper fMacroHelper = new MacroHelper();
	
	//Proposes an XML declaration using the VoiceXML encoding
	protected void addXMLProposal(ContentAssistRequest contentAssistRequest) {
		// With an encoding of UTF-8 this gives <?xml version="1.0" encoding="UTF-8"?>; the cursor
		// goes after the whole text, and relevance 1300 is higher than the 500 given to
		// root-element macros.
		String content = "<?xml version=\"1.0\" encoding=\"" + VoiceXMLResourceHandler.getEncoding() + "\"?>"; //$NON-NLS-1$ //$NON-NLS-2$
		
		contentAssistRequest.addProposal(
				new CustomCompletionProposal(
						content,
						contentAssistRequest.getReplacementBeginPosition(), 
						contentAssistRequest.getReplacementLength(), 
						content.length(),
						XMLEditorPluginImageHelper.getInstance().getImage("icons/full/obj16/proinst_obj.gif"),
						content,
						null,
						null,
						1300
						)
		);
	}

	protected void addStartDocumentProposals(ContentAssistRequest contentAssistRequest) {
		super.addStartDocumentProposals(contentAssistRequest);
        // Macros are added only at the top level, where the request's parent is the document node,
        // and only for fragments.
        if (isJSVFragment(contentAssistRequest) && contentAssistRequest.getParent().getNodeType() == Node.DOCUMENT_NODE) {
      	  addRootElementMacros(contentAssistRequest, "tag");
       	}
	}
	
	protected String getContentTypeEntry() {

        // The content type is followed by a newline and a space.
        return VoiceXMLResourceHandler.getVoiceXMLJSPContentType()+ ("\n ");
	}

	public  boolean isJSVFragment(ContentAssistRequest contentAssistRequest) {
      boolean compared = false;
      Document document = contentAssistRequest.getNode().getOwnerDocument();
      Node xmlnode = document.getFirstChild();
      // A processing instruction as the first child, such as an XML declaration, marks the
      // document as a full one at once.
      if (
          xmlnode != null  && 
          xmlnode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE ) {
          compared = true;
      }
      if (!compared) {
	      xmlnode = document.getFirstChild();
	      // Walks the top-level siblings and stops at the first "vxml" element; finding one leaves
	      // xmlnode non-null and marks the document as full.
	      while (xmlnode != null) {
	          if (
	              xmlnode != null  && 
	              xmlnode.getNodeType() == Node.DOCUMENT_NODE ) {
	          	  break;
	          }
	      	  else if (
	           xmlnode != null  && 
	           xmlnode.getNodeType() == Node.ELEMENT_NODE && "vxml".equals(xmlnode.getNodeName())) {
	       	  break;
	           
	      	  }
	          xmlnode = xmlnode.getNextSibling();
	      }
	      if (xmlnode != null) {
	          compared = true;
	      }
      }
      // Inverted result: a document holding only a top-level <form> walks off the end, leaves
      // compared false, and is reported as a fragment.
      return ! compared;
   }	 

	protected void addRootElementMacros(ContentAssistRequest contentAssistRequest, String contextType) { 
		if(contentAssistRequest == null)
			return;
	
        boolean bypass = false;
		// If the previous region is exactly "<", proposals start one character earlier so the
		// macro's own "<" replaces it. For example, a begin position of 11 becomes 10. Without a
		// previous region the begin position is kept.
		if (contentAssistRequest.getDocumentRegion().getPrevious() != null)
			bypass = contentAssistRequest.getDocumentRegion().getPrevious().getFullText().equals("<"); //previous region is an open bracket
        // Records contextType in the inherited macroContexts collection before the macros are
        // read.
        macroContexts.add(contextType);	
		
		PreferenceManager macroManager = JSVHiddenRootElementsMacroManager.getXMLMacroManager();  
		
		if(macroManager == null)
			return;
			
		// When the request should not separate proposals, macros join the ordinary proposal list;
		// otherwise they are added as macros.
		boolean append = !contentAssistRequest.shouldSeparate();
		
		Node root = macroManager.getRootElement();
		if(root == null)
			return;
		
		// Only element children of the macros root are considered, and each must match contextType
		// and be enabled.
		for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element macro = (Element) child;
				
				if (this.fMacroHelper.isContext(macro, contextType) && this.fMacroHelper.isEnabled(macro)) {
					String description = this.fMacroHelper.getCompletionString(macro);
					
					// The completion text is HTML-escaped before it is used as the proposal's
					// description.
					if (description != null)
						description = StringUtils.convertToHTMLContent(description);
					// With bypass set, the begin position moves back by one so the macro's own "<"
					// replaces the typed one; the cursor position comes from the macro.
					CustomCompletionProposal proposal = new CustomCompletionProposal(this.fMacroHelper.getCompletionString(macro),
                        contentAssistRequest.getReplacementBeginPosition() - (bypass ? 1 : 0), contentAssistRequest.getReplacementLength(), this.fMacroHelper.getCursorPosition(macro), 
                        XMLEditorPluginImageHelper.getInstance().getImage("icons/full/obj16/tag-macro.gif"),
                        this.fMacroHelper.getName(macro), null, description, 500);
	
					if (append)
						contentAssistRequest.addProposal(proposal);
					else
						contentAssistRequest.addMacro(proposal);
				}
			}
		}
	}
}
