/* Stand-in for the maker's structured-editor framework (no registry serves it): quick fixes for JSP Java code; this stand-in knows none. */
package com.ibm.sse.editor.jsp.internal.correction;

import com.ibm.sse.editor.jsp.internal.contentassist.WordListContentAssistProcessor;

import org.eclipse.ui.texteditor.ITextEditor;

public class CorrectionProcessorJSP extends WordListContentAssistProcessor {

	public CorrectionProcessorJSP(ITextEditor editor) {
		super(new String[0]);
	}
}
