/* Stand-in for the maker's structured-editor framework (no registry serves it): closes a JSP block: typing "%" after "<" adds "%>". */
package com.ibm.sse.editor.jsp.internal.autoedit;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentCommand;
import org.eclipse.jface.text.IAutoEditStrategy;
import org.eclipse.jface.text.IDocument;

public class StructuredAutoEditStrategyJSP implements IAutoEditStrategy {

	public void customizeDocumentCommand(IDocument document, DocumentCommand command) {
		try {
			if ("%".equals(command.text) && command.offset > 0 && document.getChar(command.offset - 1) == '<') {
				command.text = "%%>";
				command.caretOffset = command.offset + 1;
				command.shiftsCaret = false;
			}
		} catch (BadLocationException e) {
			// offset outside the document: leave the command as typed
		}
	}
}
