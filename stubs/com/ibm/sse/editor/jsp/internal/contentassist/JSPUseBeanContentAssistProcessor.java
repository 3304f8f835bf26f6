/* Stand-in for the maker's structured-editor framework (no registry serves it): assist in jsp:useBean: its attributes. */
package com.ibm.sse.editor.jsp.internal.contentassist;

public class JSPUseBeanContentAssistProcessor extends WordListContentAssistProcessor {

	public JSPUseBeanContentAssistProcessor() {
		super(new String[]{"beanName", "class", "id", "scope", "type"});
	}
}
