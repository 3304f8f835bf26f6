package com.ibm.voicetools.grammar.srgxml.preferences;

/**
 * SRGXMLContentTypeIds
 */
public interface SRGXMLContentTypeIds {
	/**
	 * Content type id for SRGXML documents.
	 */
	public static final String SRGXML_ID = "com.ibm.sed.manage.SRGXML"; //$NON-NLS-1$
}
