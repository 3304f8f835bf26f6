/*
 * A labelled JFace action bound to one source viewer; running it has the editor sort by calling
 * processSortAction with that viewer.
 */
package com.ibm.voicetools.manager.eci;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 *  Action that has the editor sort its contents
 */
public class ECISortAction extends Action {
	
	/**
	 * Fixed at construction, so each run passes this same viewer.
	 */
	private ISourceViewer viewer;
	protected ECIEditor editor = null;

	public ECISortAction (ECIEditor editor, String label, ISourceViewer viewer)
	{
		super(label);						
		this.viewer = viewer;
		this.editor = editor;
	}
	
	public ECISortAction (String label, ISourceViewer viewer)
	{
		super(label);						
		this.viewer = viewer;
	}
		
	public void run () {
		editor.processSortAction(viewer);
	}
}
