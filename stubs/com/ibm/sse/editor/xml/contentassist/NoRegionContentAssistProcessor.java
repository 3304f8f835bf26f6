/* Stand-in for the maker's structured-editor framework (no registry serves it): hands a request on to the processor of the partition, or of the element name, at the cursor. */
package com.ibm.sse.editor.xml.contentassist;

import java.util.HashMap;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

public class NoRegionContentAssistProcessor implements IContentAssistProcessor {

	protected HashMap fPartitionToProcessorMap = new HashMap();
	protected HashMap fNameToProcessorMap = new HashMap();

	public NoRegionContentAssistProcessor() {
		initPartitionToProcessorMap();
		initNameToProcessorMap();
	}

	protected void initPartitionToProcessorMap() {
		fPartitionToProcessorMap.put("com.ibm.sse.DEFAULT_XML", new XMLContentAssistProcessor());
	}

	protected void initNameToProcessorMap() {
	}

	/** The processor of the partition before the cursor, or null. */
	protected IContentAssistProcessor guessContentAssistProcessor(ITextViewer viewer, int offset) {
		try {
			String type = viewer.getDocument().getContentType(offset > 0 ? offset - 1 : 0);
			IContentAssistProcessor p = (IContentAssistProcessor) fPartitionToProcessorMap.get(type);
			return p != null || !type.equals(org.eclipse.jface.text.IDocument.DEFAULT_CONTENT_TYPE) ? p : (IContentAssistProcessor) fPartitionToProcessorMap.get("com.ibm.sse.DEFAULT_XML");
		} catch (BadLocationException e) {
			return null;
		}
	}

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		IContentAssistProcessor p = guessContentAssistProcessor(viewer, offset);
		return p == null ? null : p.computeCompletionProposals(viewer, offset);
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters() {
		return null;
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public String getErrorMessage() {
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}
}
