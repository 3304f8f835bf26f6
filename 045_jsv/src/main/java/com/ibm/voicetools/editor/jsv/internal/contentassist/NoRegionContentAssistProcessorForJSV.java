/*
 * Chooses the content assist processor for JSV documents at offsets where the XML base class finds
 * no region of its own. It remaps partition types to a shared JSV processor, a VoiceXML-JSP
 * processor and a JSP Java processor, and maps the JSP property and useBean tag names to JSP
 * processors. When the base lookup fails, a region whose type is one of five JSP context names
 * falls back to the JSP Java processor. Every proposal list is extended with the JSP directive
 * proposals, computed by the processor registered for the directive partition.
 */
package com.ibm.voicetools.editor.jsv.internal.contentassist;

import com.ibm.sse.editor.jsp.internal.contentassist.JSPJavaContentAssistProcessor;
import com.ibm.sse.editor.jsp.internal.contentassist.JSPPropertyContentAssistProcessor;
import com.ibm.sse.editor.jsp.internal.contentassist.JSPUseBeanContentAssistProcessor;
import com.ibm.sse.editor.xml.contentassist.NoRegionContentAssistProcessor;
import com.ibm.sse.model.text.IStructuredDocument;
import com.ibm.sse.model.text.IStructuredDocumentRegion;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

public class NoRegionContentAssistProcessorForJSV extends NoRegionContentAssistProcessor {
	/**
	 * Holds the five region type names that isJSPRegion tests; filled by initJSPContexts in the
	 * constructor.
	 */
	private String[] fJSPContexts = null;
		
	public NoRegionContentAssistProcessorForJSV() {
		super();		
		// isJSPRegion reads fJSPContexts.length, so the array must exist before any processor
		// lookup.
		initJSPContexts();
	}
	
	/**
	 * Override to register JSP rather than XML processors
	 */
	protected void initPartitionToProcessorMap() {
		// Base mappings are loaded first so the puts below replace any entries with the same
		// partition keys.
		super.initPartitionToProcessorMap();
		
		IContentAssistProcessor jsvContentAssistProcessor = null;
		IContentAssistProcessor voiceXMLJSPContentAssistProcessor = null;
		jsvContentAssistProcessor = new JSVContentAssistProcessor();
		voiceXMLJSPContentAssistProcessor = new VXMLJSPContentAssistProcessor();
		// Only DEFAULT_XML goes to the VoiceXML-JSP processor; the default, JSP, directive,
		// delimiter and JavaScript partitions all share the one JSV processor instance.
		fPartitionToProcessorMap.put("com.ibm.sse.editor.ST_DEFAULT", jsvContentAssistProcessor);
		fPartitionToProcessorMap.put("com.ibm.sse.DEFAULT_XML", voiceXMLJSPContentAssistProcessor);
		fPartitionToProcessorMap.put("com.ibm.sse.DEFAULT_JSP", jsvContentAssistProcessor);
		fPartitionToProcessorMap.put("com.ibm.sse.JSP_DIRECTIVE", jsvContentAssistProcessor);
		fPartitionToProcessorMap.put("com.ibm.sse.JSP_CONTENT_DELIMITER", jsvContentAssistProcessor);
		fPartitionToProcessorMap.put("com.ibm.sse.JSP_CONTENT_JAVASCRIPT", jsvContentAssistProcessor);

		JSPJavaContentAssistProcessor jspJavacontentAssistProcessor = new JSPJavaContentAssistProcessor();
		// guessContentAssistProcessor reuses this entry for JSP regions, so changing this key also
		// changes that fallback.
		fPartitionToProcessorMap.put("com.ibm.sse.JSP_CONTENT_JAVA", jspJavacontentAssistProcessor);

	}
	
	/**
	 * Override to register JSP rather than XML processors
	 */
	protected void initNameToProcessorMap() {
		super.initNameToProcessorMap();
		
		JSPPropertyContentAssistProcessor propertyProcessor = new JSPPropertyContentAssistProcessor();
		
		// Both property tags share one processor instance; useBean gets its own.
		fNameToProcessorMap.put("jsp:setProperty", propertyProcessor); //$NON-NLS-1$
		fNameToProcessorMap.put("jsp:getProperty", propertyProcessor); //$NON-NLS-1$
		fNameToProcessorMap.put("jsp:useBean", new JSPUseBeanContentAssistProcessor()); //$NON-NLS-1$
	}
	
	private void initJSPContexts() {
		fJSPContexts = new String[5];
		fJSPContexts[0] = "JSP_CLOSE";
		fJSPContexts[1] = "JSP_CONTENT"; 
		fJSPContexts[2] = "JSP_DECLARATION_OPEN";
		fJSPContexts[3] = "JSP_EXPRESSION_OPEN";
		fJSPContexts[4] = "JSP_SCRIPTLET_OPEN";
	}
	
	/**
	 * The region must be non-null, since its type is read at once; the loop stops at the first of
	 * the five context names that matches.
	 */
	private boolean isJSPRegion(IStructuredDocumentRegion region) {
		boolean result = false;
		
		String type = region.getType();
		for (int i = 0; i < fJSPContexts.length; i++) {
			if (type == fJSPContexts[i]) {
				result = true;
				break;
			}
		}
		
		return result;		
	}
	
	/**
	 * Returns the content assist processor for the given offset.
	 *
	 * @param viewer the viewer for which to return a <code>IContentAssistProcessor</code>
	 * @param offset the offset for which to return the <code>IContentAssistProcessor</code>
	 * @return the <code>IContentAssistProcessor</code>
	 */
	protected IContentAssistProcessor guessContentAssistProcessor(ITextViewer viewer, int offset) {
		// The base lookup wins; only when it returns null is the region at the offset checked. For
		// example, a region of type JSP_SCRIPTLET_OPEN gets the JSP Java processor, while any
		// other type leaves the result null.
		IContentAssistProcessor p = super.guessContentAssistProcessor(viewer, offset);
		if (p == null) {
			IStructuredDocument doc = (IStructuredDocument) viewer.getDocument();
			IStructuredDocumentRegion region = doc.getRegionAtCharacterOffset(offset);
			
			if (isJSPRegion(region)) {
				p = (IContentAssistProcessor) fPartitionToProcessorMap.get("com.ibm.sse.JSP_CONTENT_JAVA");
			}  
		}
		
		return p;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.sse.editor.xml.contentassist.NoRegionContentAssistProcessor#computeCompletionProposals(org.eclipse.jface.text.ITextViewer, int)
	 */
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		// Joins the two arrays, XML proposals first; with 3 XML and 2 directive proposals the
		// result has 5 entries, XML at 0 to 2 and directives at 3 and 4. Both arrays must be
		// non-null.
		ICompletionProposal[] xmlProposals = super.computeCompletionProposals(viewer, offset);
		ICompletionProposal[] jspDirectiveProposals = getJSPDirectiveProposals(viewer, offset);
		ICompletionProposal[] proposals = new ICompletionProposal[xmlProposals.length + jspDirectiveProposals.length];
		System.arraycopy(xmlProposals, 0, proposals, 0, xmlProposals.length);
		System.arraycopy(jspDirectiveProposals, 0, proposals, xmlProposals.length, jspDirectiveProposals.length);
		
		return proposals;
	}
	
	private ICompletionProposal[] getJSPDirectiveProposals(ITextViewer viewer, int offset) {
		// Directive proposals come from the JSV processor mapped to JSP_DIRECTIVE, whatever
		// partition the offset is in.
		IContentAssistProcessor directiveProcessor = (IContentAssistProcessor) fPartitionToProcessorMap.get("com.ibm.sse.JSP_DIRECTIVE");
		ICompletionProposal[] directiveProposals = directiveProcessor.computeCompletionProposals(viewer, offset);
		
		return directiveProposals;
	}
}
