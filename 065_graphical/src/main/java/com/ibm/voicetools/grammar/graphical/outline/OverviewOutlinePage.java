/*
 * Renders a scaled, scrollable copy of the editor's printable layers in the Outline view and keeps
 * it tied to the editor's viewport, so the marked rectangle follows scrolling and resizing. A
 * constructor captures the viewport and the source figure from a root edit part. createControl
 * then builds the canvas and thumbnail from them, and dispose deactivates the thumbnail. The page
 * takes no part in selection: listeners are ignored and the selection is always empty.
 */
package com.ibm.voicetools.grammar.graphical.outline;

import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * The Outline view's page: a thumbnail of the whole diagram with the visible part marked.
 */
public class OverviewOutlinePage extends Page implements IContentOutlinePage {
	private Canvas overview;
	private ScrollableThumbnail thumbnail;
	private final Viewport viewport;
	private final org.eclipse.draw2d.IFigure source;

	public OverviewOutlinePage(ScalableRootEditPart root) {
		// The root figure is cast to Viewport; the thumbnail tracks this viewport's scroll
		// position and size.
		viewport = (Viewport) root.getFigure();
		source = root.getLayer(LayerConstants.PRINTABLE_LAYERS);
	}

	/**
	 * The same capture for a freeform root, whose root figure is likewise cast to Viewport.
	 */
	public OverviewOutlinePage(ScalableFreeformRootEditPart root) {
		viewport = (Viewport) root.getFigure();
		source = root.getLayer(LayerConstants.PRINTABLE_LAYERS);
	}

	public void createControl(Composite parent) {
		overview = new Canvas(parent, SWT.NONE);
		LightweightSystem lws = new LightweightSystem(overview);
		thumbnail = new ScrollableThumbnail(viewport);
		thumbnail.setSource(source);
		lws.setContents(thumbnail);
	}

	public void dispose() {
		// thumbnail is still null if createControl never ran, so dispose may come before any
		// control exists.
		if (thumbnail != null)
			thumbnail.deactivate();
		super.dispose();
	}

	public Control getControl() {
		return overview;
	}

	public void setFocus() {
		if (overview != null)
			overview.setFocus();
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
	}

	public ISelection getSelection() {
		return StructuredSelection.EMPTY;
	}

	public void setSelection(ISelection selection) {
	}
}
