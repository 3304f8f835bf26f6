/* Stand-in for the maker's structured-editor framework (no registry serves it): the formatter of JSP documents: the markup master strategy, then the strategies of the embedded partitions. */
package com.ibm.sse.model.jsp.format;

import org.eclipse.jface.text.formatter.MultiPassContentFormatter;

public class MultiPassContentFormatterJSP extends MultiPassContentFormatter {

	public MultiPassContentFormatterJSP(String partitioning, String type) {
		super(partitioning, type);
	}
}
