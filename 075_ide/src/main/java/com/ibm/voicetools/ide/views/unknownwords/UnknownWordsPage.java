/*
 * Lists an editor's unknown words and republishes the list's selection as the page's own.
 * createControl makes a ToolsSourceEditorListViewer unless a subclass supplied one, and registers
 * the page as its listener; init makes the page the site's selection provider, so workbench
 * listeners get events whose source is this page, not the viewer. Until createControl runs there
 * is no control, and the selection is empty.
 */
package com.ibm.voicetools.ide.views.unknownwords;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.part.Page;

/**
 * A page of the Unknown Words view listing an editor's unknown words. A
 * subclass may make fListViewer before calling createControl; selecting an
 * entry calls selectionChanged.
 */
public abstract class UnknownWordsPage extends Page implements IUnknownWordsPage, ISelectionChangedListener, ISelectionProvider {
	/**
	 * The SWT style of the list createControl makes; subclasses may change it before that call.
	 */
	protected int listStyle = SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL;
	protected StructuredViewer fListViewer = null;
	private java.util.List listeners = new java.util.ArrayList();

	public void createControl(Composite parent) {
		if (fListViewer == null)
			fListViewer = new ToolsSourceEditorListViewer(new List(parent, listStyle));
		// Also done for a viewer a subclass made, so its selections are forwarded too.
		fListViewer.addSelectionChangedListener(this);
	}

	public void init(org.eclipse.ui.part.IPageSite site) {
		super.init(site);
		site.setSelectionProvider(this);
	}

	public Control getControl() {
		return fListViewer == null ? null : fListViewer.getControl();
	}

	public StructuredViewer getListViewer() {
		return fListViewer;
	}

	public void setFocus() {
		if (getControl() != null && !getControl().isDisposed())
			getControl().setFocus();
	}

	/** Shows the viewer's input again. */
	public void update() {
		// Skips while there is no control or it is disposed.
		if (fListViewer != null && getControl() != null && !getControl().isDisposed())
			fListViewer.refresh();
	}

	public void selectionChanged(SelectionChangedEvent event) {
		// The event is rebuilt with this page as source, so listeners see the provider they
		// registered with.
		SelectionChangedEvent forward = new SelectionChangedEvent(this, event.getSelection());
		for (int i = 0; i < listeners.size(); i++)
			((ISelectionChangedListener) listeners.get(i)).selectionChanged(forward);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	public ISelection getSelection() {
		return fListViewer == null ? StructuredSelection.EMPTY : fListViewer.getSelection();
	}

	public void setSelection(ISelection selection) {
		if (fListViewer != null)
			fListViewer.setSelection(selection);
	}
}
