/*
 * Replaces the default double-click word selection: a double-click in the viewer is passed to the
 * editor's processAction instead.
 */
package com.ibm.voicetools.manager.eci;

import org.eclipse.jface.text.DefaultTextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;

/**
 * ECIDoubleClickStrategy
 */
public class ECIDoubleClickStrategy extends DefaultTextDoubleClickStrategy {
	
	protected ECIEditor editor = null;
	
	public ECIDoubleClickStrategy ()
	{
		
	}
	
	public ECIDoubleClickStrategy (ECIEditor editor)
	{
		this.editor = editor;
	}
	
	public void doubleClicked (ITextViewer viewer) {
		// The no-argument constructor leaves editor null, so double-clicks then do nothing.
		if (editor != null)
			editor.processAction(viewer);
	}
}
