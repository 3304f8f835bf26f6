/* Stand-in for the maker's structured-editor framework (no registry serves it): where a content assist request stands in the model, and the proposals gathered for it. */
package com.ibm.sse.editor.xml.contentassist;

import com.ibm.sse.model.text.IStructuredDocumentRegion;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.w3c.dom.Node;

public class ContentAssistRequest {

	private final Node node;
	private final Node parent;
	private final IStructuredDocumentRegion documentRegion;
	private final String matchString;
	private final int replacementBegin;
	private final int replacementLength;
	private final List proposals = new ArrayList();
	private final List macros = new ArrayList();
	String attributeName;

	public ContentAssistRequest(Node node, Node parent, IStructuredDocumentRegion documentRegion, int replacementBegin, int replacementLength, String matchString) {
		this.node = node;
		this.parent = parent;
		this.documentRegion = documentRegion;
		this.replacementBegin = replacementBegin;
		this.replacementLength = replacementLength;
		this.matchString = matchString;
	}

	/** The node at the cursor. */
	public Node getNode() {
		return node;
	}

	/** The node that a proposal would be inserted into. */
	public Node getParent() {
		return parent;
	}

	public IStructuredDocumentRegion getDocumentRegion() {
		return documentRegion;
	}

	/** What is typed already and is to be completed. */
	public String getMatchString() {
		return matchString;
	}

	public int getReplacementBeginPosition() {
		return replacementBegin;
	}

	public int getReplacementLength() {
		return replacementLength;
	}

	public void addProposal(ICompletionProposal proposal) {
		proposals.add(proposal);
	}

	public void addMacro(ICompletionProposal proposal) {
		macros.add(proposal);
	}

	public List getProposals() {
		return proposals;
	}

	public List getMacros() {
		return macros;
	}

	/** Macros join the proposals in one list. */
	public boolean shouldSeparate() {
		return false;
	}

	/** All proposals, macros last. */
	public ICompletionProposal[] getCompletionProposals() {
		List all = new ArrayList(proposals);
		all.addAll(macros);
		return (ICompletionProposal[]) all.toArray(new ICompletionProposal[all.size()]);
	}
}
