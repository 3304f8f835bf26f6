/* Stand-in for the maker's structured-editor framework (no registry serves it): the partition types of XML documents. */
package com.ibm.sse.model.xml.text.rules;

public class StructuredTextPartitionerForXML {

	public static String[] getConfiguredContentTypes() {
		return new String[]{"com.ibm.sse.DEFAULT_XML", "com.ibm.sse.XML_COMMENT", "com.ibm.sse.XML_CDATA", "com.ibm.sse.XML_PI", "com.ibm.sse.XML_DECL", "com.ibm.sse.SCRIPT"};
	}
}
