package com.ibm.voicetools.editor.graphical.tools;

import org.eclipse.gef.palette.ConnectionCreationToolEntry;

/**
 * A connection tool that a graphicalTool extension of type "connector" declares.
 */
public class DynamicConnectionCreationToolEntry extends ConnectionCreationToolEntry {

	public DynamicConnectionCreationToolEntry() {
		super(null, null, null, null, null);
	}
}
