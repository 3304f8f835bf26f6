package com.ibm.voicetools.model.vxml.contenttype;

public class IContentTypeIdentifierForVXML {
	
	/**
	 * The content type id of VoiceXML source; preference keys of the VoiceXML editor are scoped to it.
	 */
	public static String ContentTypeID_VXML = "com.ibm.voicetools.model.vxml.vxmlsource"; //$NON-NLS-1$
}
