package com.ibm.voicetools.editor.graphical.parts;

import org.eclipse.gef.ui.parts.GraphicalEditorWithPalette;

/**
 * Base of the graphical editors with a palette: GEF's graphical editor with palette.
 */
public abstract class GenericGraphicalEditorWithPalette extends GraphicalEditorWithPalette {
}
