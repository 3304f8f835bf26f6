/* Stand-in for the maker's structured-editor framework (no registry serves it): a completion proposal with additional info and a relevance. */
package com.ibm.sse.editor.internal.contentassist;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Implements only ICompletionProposal, while the framework's class also implements the JFace
 * proposal extensions, so here no trigger characters or typed-prefix filtering apply; relevance is
 * only stored for callers to read.
 */
public class CustomCompletionProposal implements ICompletionProposal {

	private final String replacementString;
	private final int replacementOffset;
	private final int replacementLength;
	private final int cursorPosition;
	private final Image image;
	private final String displayString;
	private final IContextInformation contextInformation;
	private final String additionalInfo;
	private final int relevance;

	public CustomCompletionProposal(String replacementString, int replacementOffset, int replacementLength, int cursorPosition, Image image, String displayString, IContextInformation contextInformation, String additionalInfo, int relevance) {
		this.replacementString = replacementString;
		this.replacementOffset = replacementOffset;
		this.replacementLength = replacementLength;
		this.cursorPosition = cursorPosition;
		this.image = image;
		this.displayString = displayString != null ? displayString : replacementString;
		this.contextInformation = contextInformation;
		this.additionalInfo = additionalInfo;
		this.relevance = relevance;
	}

	public void apply(IDocument document) {
		try {
			document.replace(replacementOffset, replacementLength, replacementString);
		} catch (BadLocationException e) {
			// the document changed under the proposal: nothing to apply
		}
	}

	public Point getSelection(IDocument document) {
		return new Point(replacementOffset + cursorPosition, 0);
	}

	public String getAdditionalProposalInfo() {
		return additionalInfo;
	}

	public String getDisplayString() {
		return displayString;
	}

	public Image getImage() {
		return image;
	}

	public IContextInformation getContextInformation() {
		return contextInformation;
	}

	public String getReplacementString() {
		return replacementString;
	}

	public int getRelevance() {
		return relevance;
	}
}
