package com.ibm.voicetools.manager.pool;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 * Fills in the pronunciations of the pool file's words that have none.
 */
public class PBSFillPronunciationAction extends Action {
	private ISourceViewer viewer;
	protected PoolEditor editor = null;

	public PBSFillPronunciationAction(PoolEditor editor, String label,
			ISourceViewer viewer) {
		super(label);
		this.viewer = viewer;
		this.editor = editor;
	}

	public void run() {
		editor.processFillPronunciationAction(viewer);
	}
}
