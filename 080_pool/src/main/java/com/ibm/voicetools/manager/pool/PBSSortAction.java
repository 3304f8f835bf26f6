/*
 * Menu action whose run hands its construction-time source viewer to the editor's sort handler; it
 * keeps no state beyond the viewer and editor references.
 */
package com.ibm.voicetools.manager.pool;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.source.ISourceViewer;

public class PBSSortAction extends Action {
	private ISourceViewer viewer;
	protected PoolEditor editor = null;

	public PBSSortAction(PoolEditor editor, String label,
			ISourceViewer viewer) {
		super(label);
		this.viewer = viewer;
		this.editor = editor;
	}
	
	public PBSSortAction(String label, ISourceViewer viewer) {
		super(label);
		this.viewer = viewer;
	}
	
	public void run() {
		editor.processSortAction(viewer);
	}
}
