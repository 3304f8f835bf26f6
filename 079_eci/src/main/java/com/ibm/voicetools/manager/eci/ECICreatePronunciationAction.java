/*
 * A labelled JFace action bound to one source viewer; running it hands that viewer to the editor's
 * processAction.
 */
package com.ibm.voicetools.manager.eci;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 *  Action that hands the source viewer to the editor's pronunciation processing
 */
public class ECICreatePronunciationAction extends Action {
	
	private ISourceViewer viewer;
	protected ECIEditor editor = null;

	public ECICreatePronunciationAction (ECIEditor editor, String label, ISourceViewer viewer)
	{
		super(label);						
		this.viewer = viewer;
		this.editor = editor;
	}
	
	public ECICreatePronunciationAction (String label, ISourceViewer viewer)
	{
		super(label);						
		this.viewer = viewer;
	}
		
	/**
	 * This is the same editor call the double-click strategy makes, so the menu item and a
	 * double-click take one path.
	 */
	public void run () {
		editor.processAction(viewer);
	}
}
