/*
 * Holds the content type identifier string for CCXML source as a public static field.
 */
package com.ibm.voicetools.model.ccxml.contenttype;

public class IContentTypeIdentifierForCCXML {
	
	public static String ContentTypeID_CCXML = "com.ibm.voicetools.model.ccxml.ccxmlsource"; //$NON-NLS-1$
}
