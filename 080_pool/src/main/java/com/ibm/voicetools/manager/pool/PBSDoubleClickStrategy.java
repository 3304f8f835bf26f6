/*
 * Replaces the default double-click word selection: a double-click in the viewer calls the
 * editor's create-pronunciation handler instead, the same path the create-pronunciation action
 * takes.
 */
package com.ibm.voicetools.manager.pool;

import org.eclipse.jface.text.DefaultTextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;

public class PBSDoubleClickStrategy extends DefaultTextDoubleClickStrategy{
	protected PoolEditor editor = null;

	public PBSDoubleClickStrategy(){	
		super();
	}
	
	public PBSDoubleClickStrategy(PoolEditor editor){
		super();
		this.editor = editor;
	}
	
    public void doubleClicked(ITextViewer viewer){
    	editor.processCreatePronunciationAction(viewer);
    }
}
