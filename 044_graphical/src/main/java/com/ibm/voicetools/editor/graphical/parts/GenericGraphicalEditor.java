package com.ibm.voicetools.editor.graphical.parts;

import org.eclipse.gef.ui.parts.GraphicalEditor;

/**
 * Base of the graphical editors: GEF's graphical editor.
 */
public abstract class GenericGraphicalEditor extends GraphicalEditor {
}
