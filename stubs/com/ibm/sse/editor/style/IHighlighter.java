/* Stand-in for the maker's structured-editor framework (no registry serves it): a syntax highlighter that takes a style provider a partition type. */
package com.ibm.sse.editor.style;

public interface IHighlighter {

	void addProvider(String partitionType, Object provider);
}
