/*
 * Reuses the source editor's action bar contributor unchanged for the SRGXML multi-page editor.
 */
package com.ibm.voicetools.grammar.srgxml.edit.ui;

import com.ibm.sed.edit.ui.SourceEditorActionBarContributor;

public class SRGXMLMultiPageEditorActionBarContributor extends SourceEditorActionBarContributor {
	public static final String copyright = "(c) Copyright Example Vendor 2002.";

}
