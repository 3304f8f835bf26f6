/*
 * Routes mouse presses on a figure to its edit part: each press hands the click location to
 * launchAudio, while double clicks and releases do nothing.
 */
package com.ibm.voicetools.callflow.designer.figures;

import com.ibm.voicetools.callflow.designer.edit.EditableEditPart;

import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;

public class CFBMouseListener implements MouseListener {
	private EditableEditPart mEditPart;

	/**
	 * Constructor of <code>CFBMouseListener</code>
	 */
	CFBMouseListener(EditableEditPart anEditPart) {
		this.mEditPart = anEditPart;
	}

	public void mouseDoubleClicked(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	 	mEditPart.launchAudio(me.getLocation());
	}

	public void mouseReleased(MouseEvent me) {
	}
}
