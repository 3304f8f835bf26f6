package com.ibm.voicetools.model.srgxml.contenttype;

/**
 * The content type id of SRGS XML grammars, which keys their editor preferences.
 */
public interface IContentTypeIdentifierForSRGXML {
	public static String ContentTypeID_SRGXML = "com.ibm.voicetools.model.srgxml.srgxmlsource"; //$NON-NLS-1$
}
