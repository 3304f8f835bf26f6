/*
 * Action bar contributor for the VoiceXML multi-page editor; all of its behaviour comes from the
 * superclass.
 */
package com.ibm.voicetools.voicexml.edit.ui;

import com.ibm.sed.edit.ui.SourceEditorActionBarContributor;

public class VoiceXMLMultiPageEditorActionBarContributor extends SourceEditorActionBarContributor {

	public static final String copyright = "(c) Copyright Sample Vendor 2002.";

}
