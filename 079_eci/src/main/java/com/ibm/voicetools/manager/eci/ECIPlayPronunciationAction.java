/*
 * A labelled JFace action bound to one source viewer; running it asks the editor to play the
 * pronunciation through processPlayPronunciationAction, passing that viewer.
 */
package com.ibm.voicetools.manager.eci;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 *  Action that has the editor play the pronunciation
 */
public class ECIPlayPronunciationAction extends Action {

	/**
	 * Fixed at construction, so every run passes this same viewer.
	 */
	private ISourceViewer viewer;
	protected ECIEditor editor = null;

	public ECIPlayPronunciationAction(ECIEditor editor, String label,
			ISourceViewer viewer) {
		super(label);
		this.viewer = viewer;
		this.editor = editor;
	}

	public ECIPlayPronunciationAction(String label, ISourceViewer viewer) {
		super(label);
		this.viewer = viewer;
	}

	public void run() {
		editor.processPlayPronunciationAction(viewer);
	}
}
