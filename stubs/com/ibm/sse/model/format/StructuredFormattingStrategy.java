/* Stand-in for the maker's structured-editor framework (no registry serves it): formats the whole document with a format processor, as the master strategy of a formatter. */
package com.ibm.sse.model.format;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.formatter.ContextBasedFormattingStrategy;
import org.eclipse.jface.text.formatter.FormattingContextProperties;
import org.eclipse.jface.text.formatter.IFormattingContext;

public class StructuredFormattingStrategy extends ContextBasedFormattingStrategy {

	private final AbstractStructuredFormatProcessor processor;
	private IDocument document;

	public StructuredFormattingStrategy(AbstractStructuredFormatProcessor processor) {
		this.processor = processor;
	}

	public void formatterStarts(IFormattingContext context) {
		super.formatterStarts(context);
		document = (IDocument) context.getProperty(FormattingContextProperties.CONTEXT_MEDIUM);
	}

	public void format() {
		super.format();
		if (document != null) {
			String text = document.get();
			String formatted = processor.formatContent(text);
			if (!formatted.equals(text))
				document.set(formatted);
		}
	}

	public void formatterStops() {
		super.formatterStops();
		document = null;
	}
}
