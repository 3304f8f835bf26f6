/* Stand-in for the maker's structured-editor framework (no registry serves it): the formatting of JSP partitions: their content is kept as written. */
package com.ibm.sse.model.jsp.format;

import org.eclipse.jface.text.formatter.ContextBasedFormattingStrategy;

public class FormattingStrategyJSP extends ContextBasedFormattingStrategy {
}
