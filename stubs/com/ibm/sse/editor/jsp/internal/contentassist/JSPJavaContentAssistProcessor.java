/* Stand-in for the maker's structured-editor framework (no registry serves it): assist in JSP Java code: the implicit objects of a JSP page. */
package com.ibm.sse.editor.jsp.internal.contentassist;

public class JSPJavaContentAssistProcessor extends WordListContentAssistProcessor {

	public JSPJavaContentAssistProcessor() {
		super(new String[]{"application", "config", "exception", "out", "page", "pageContext", "request", "response", "session"});
	}
}
