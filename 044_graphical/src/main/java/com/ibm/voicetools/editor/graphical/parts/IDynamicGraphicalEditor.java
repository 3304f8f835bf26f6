package com.ibm.voicetools.editor.graphical.parts;

/**
 * A graphical editor whose palette is read from the dynamicGraphicalToolsManager extensions.
 */
public interface IDynamicGraphicalEditor {

	/** The target id that the editor's tool extensions name. */
	public String getTargetExtensionID();

	/** The id of the palette that becomes the editor's palette root. */
	public String getPaletteRootID();
}
