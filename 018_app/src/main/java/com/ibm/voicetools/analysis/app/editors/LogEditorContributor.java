package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Manages the installation/deinstallation of global actions for multi-page editors.
 * Responsible for the redirection of global actions to the active editor.
 * Multi-page contributor replaces the contributors for the individual editors in the multi-page editor.
 */
public class LogEditorContributor extends MultiPageEditorActionBarContributor {
	private Action sampleAction;
	
	private IEditorPart activeEditorPart;
	
	/**
	 * Creates a multi-page contributor.
	 */
	public LogEditorContributor() {
		super();
		createActions();
	}

	/**
	 * Returns the action registed with the given text editor.
	 * @return IAction or null if editor is null.
	 */
	protected IAction getAction(ITextEditor editor, String actionID) {
		// A null editor yields null, which clears the global handler for that action id.
		return (editor == null ? null : editor.getAction(actionID));
	}
/* (non-JavaDoc)
 * Method declared in MultiPageEditorActionBarContributor.
 */

public void setActivePage(IEditorPart part) {
	// Reselecting the same page keeps the current handlers and skips rebinding.
	if (activeEditorPart == part)
		return;

	activeEditorPart = part;
		
	IActionBars actionBars = getActionBars();
	// Action bars can be null before the contributor is initialised; then only the active part is
	// recorded.
	if (actionBars != null) {

		// Pages that are not text editors get null handlers, so the global edit commands have no
		// handler there.
		final ITextEditor editor = (part instanceof ITextEditor) 
			? (ITextEditor) part : null;
		
                actionBars.setGlobalActionHandler("delete",
                        getAction(editor,"delete"));
                actionBars.setGlobalActionHandler("undo",
                        getAction(editor,"undo"));
                actionBars.setGlobalActionHandler("redo",
                        getAction(editor,"redo"));		
                actionBars.setGlobalActionHandler("cut",
                        getAction(editor,"cut"));
                actionBars.setGlobalActionHandler("copy",
                        getAction(editor,"copy"));
                actionBars.setGlobalActionHandler("paste",
                        getAction(editor,"paste"));
                actionBars.setGlobalActionHandler("selectAll",
                        getAction(editor,"selectAll"));
                actionBars.setGlobalActionHandler("find",
                        getAction(editor,"find"));
		actionBars.setGlobalActionHandler(
			"bookmark",
			getAction(editor, "bookmark"));
		// Required for the new handlers to reach the menus and toolbars.
		actionBars.updateActionBars();
	}
}
	private void createActions() {
	}

	/**
	 * This contributor adds nothing to menus or toolbars; it only redirects global actions.
	 */
	public void contributeToMenu(IMenuManager manager) {
	}

	public void contributeToToolBar(IToolBarManager manager) {
	}

}
