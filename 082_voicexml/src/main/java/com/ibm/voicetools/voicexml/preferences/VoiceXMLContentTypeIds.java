/*
 * Holds the content type identifier used for VoiceXML documents.
 */
package com.ibm.voicetools.voicexml.preferences;

public interface VoiceXMLContentTypeIds {
	
	public static final String VOICEXML_ID = "com.ibm.sed.manage.VOICEXML";
}
