/* Stand-in for the maker's structured-editor framework (no registry serves it): assist in scripts: the JavaScript keywords and global objects. */
package com.ibm.sse.javascript.common.ui.contentassist;

import com.ibm.sse.editor.jsp.internal.contentassist.WordListContentAssistProcessor;

public class JavaScriptContentAssistProcessor extends WordListContentAssistProcessor {

	public JavaScriptContentAssistProcessor() {
		super(new String[]{"Array", "Boolean", "Date", "Math", "Number", "Object", "RegExp", "String", "break", "case", "catch", "continue", "default", "delete", "do", "else",
				"false", "finally", "for", "function", "if", "in", "instanceof", "new", "null", "return", "switch", "this", "throw", "true", "try", "typeof", "var", "void", "while", "with"});
	}
}
