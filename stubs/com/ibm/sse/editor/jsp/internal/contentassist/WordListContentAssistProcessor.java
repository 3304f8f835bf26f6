/* Stand-in for the maker's structured-editor framework (no registry serves it): proposes the words of a language's vocabulary that complete the identifier before the cursor. */
package com.ibm.sse.editor.jsp.internal.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

/**
 * Each JSP processor here only offers the words of a fixed list that start with the Java
 * identifier before the cursor, where the framework's processors compute proposals from Java and
 * tag models.
 */
public class WordListContentAssistProcessor implements IContentAssistProcessor {

	private final String[] words;

	public WordListContentAssistProcessor(String[] words) {
		this.words = words;
	}

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		int start = offset;
		try {
			while (start > 0 && Character.isJavaIdentifierPart(viewer.getDocument().getChar(start - 1)))
				start--;
			String prefix = viewer.getDocument().get(start, offset - start);
			List list = new ArrayList();
			for (int i = 0; i < words.length; i++)
				if (words[i].startsWith(prefix))
					list.add(new CompletionProposal(words[i], start, prefix.length(), words[i].length()));
			return (ICompletionProposal[]) list.toArray(new ICompletionProposal[list.size()]);
		} catch (BadLocationException e) {
			return null;
		}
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
