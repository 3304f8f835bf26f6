/*
 * Chooses content assist by where the caret is. A script partition gets a new JavaScript
 * processor, the name position of a JSP directive gets directive-name proposals built here, and
 * every other position, including a failed lookup, goes to the inherited VoiceXML assist.
 */
package com.ibm.voicetools.editor.jsv.internal.contentassist;

import com.ibm.sse.javascript.common.ui.contentassist.JavaScriptContentAssistProcessor;
import com.ibm.sse.model.text.IStructuredDocument;
import com.ibm.sse.model.text.IStructuredDocumentRegion;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

/**
 * Content assist of VoiceXML JSP files: the VoiceXML assist, the directive names in a JSP
 * directive, and the JavaScript assist in a script.
 */
public class JSVContentAssistProcessor extends VXMLJSPContentAssistProcessor {

	private static final String[] DIRECTIVES = {"include", "page", "taglib"};

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		try {
			String partition = viewer.getDocument().getContentType(offset);
			if ("com.ibm.sse.SCRIPT".equals(partition) || "com.ibm.sse.JSP_CONTENT_JAVASCRIPT".equals(partition))
				return new JavaScriptContentAssistProcessor().computeCompletionProposals(viewer, offset);
		} catch (BadLocationException e) {
			// no partition at the offset: the VoiceXML assist answers
		}
		if (viewer.getDocument() instanceof IStructuredDocument) {
			// Looks up the region of the character before the caret, so a caret right after the
			// last typed character still finds that character's region; offset 0 uses 0.
			IStructuredDocumentRegion region = ((IStructuredDocument) viewer.getDocument()).getRegionAtCharacterOffset(offset > 0 ? offset - 1 : 0);
			if (region != null && region.getType() == IStructuredDocumentRegion.JSP && region.getText().startsWith("<%@") && offset >= region.getStartOffset() + 3) {
				try {
					// Takes the text from after "<%@" up to the caret. For "<%@ pa" with the caret
					// after "pa", typed is " pa" and name is "pa", so "page " is proposed,
					// replacing those two characters and leaving the cursor after the space.
					String typed = viewer.getDocument().get(region.getStartOffset() + 3, offset - region.getStartOffset() - 3);
					String name = typed.replaceFirst("^\\s+", "");
					// A space after the name means attributes are being typed, so the request
					// falls through to the VoiceXML assist.
					if (name.indexOf(' ') < 0) {
						List proposals = new ArrayList();
						for (int i = 0; i < DIRECTIVES.length; i++)
							if (DIRECTIVES[i].startsWith(name))
								proposals.add(new CompletionProposal(DIRECTIVES[i] + " ", offset - name.length(), name.length(), DIRECTIVES[i].length() + 1));
						return (ICompletionProposal[]) proposals.toArray(new ICompletionProposal[proposals.size()]);
					}
				} catch (BadLocationException e) {
					// the region moved under the request: fall back to the VoiceXML assist
				}
			}
		}
		return super.computeCompletionProposals(viewer, offset);
	}
}
