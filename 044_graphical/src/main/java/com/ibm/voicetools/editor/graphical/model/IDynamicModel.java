package com.ibm.voicetools.editor.graphical.model;

import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.gef.EditPart;

/**
 * This interface must be implemented by any object that wishes to be added as a 
 * Dynamic Palette Tool. 
 */
public interface IDynamicModel extends IExecutableExtension {
	/**
	 * Returns the EditPart that shows this model in the graphical viewer.
	 */
	public EditPart createEditPart();
}
