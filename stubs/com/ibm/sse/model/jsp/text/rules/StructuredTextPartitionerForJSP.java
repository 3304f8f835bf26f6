/* Stand-in for the maker's structured-editor framework (no registry serves it): the partition types of JSP documents. */
package com.ibm.sse.model.jsp.text.rules;

public class StructuredTextPartitionerForJSP {

	public static String[] getConfiguredContentTypes() {
		return new String[]{"com.ibm.sse.DEFAULT_JSP", "com.ibm.sse.JSP_COMMENT", "com.ibm.sse.JSP_DIRECTIVE", "com.ibm.sse.JSP_CONTENT_DELIMITER", "com.ibm.sse.JSP_CONTENT_JAVA",
				"com.ibm.sse.JSP_CONTENT_JAVASCRIPT"};
	}
}
