/* Stand-in for the maker's structured-editor framework (no registry serves it): assist in jsp:setProperty and jsp:getProperty: their attributes. */
package com.ibm.sse.editor.jsp.internal.contentassist;

public class JSPPropertyContentAssistProcessor extends WordListContentAssistProcessor {

	public JSPPropertyContentAssistProcessor() {
		super(new String[]{"name", "param", "property", "value"});
	}
}
