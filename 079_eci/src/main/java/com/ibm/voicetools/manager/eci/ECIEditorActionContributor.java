/*
 * Uses the basic text editor action bars for the ECI editor. Its menu and active-editor hooks call
 * the superclass, then look up the Edit menu and cast the part to ECIEditor, but add no actions of
 * their own.
 */
package com.ibm.voicetools.manager.eci;

import com.ibm.voicetools.ide.utilities.ToolsResources;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.texteditor.BasicTextEditorActionContributor;

public class ECIEditorActionContributor extends
BasicTextEditorActionContributor {

	/** Creates a new instance. */
	public ECIEditorActionContributor() {

		super();
		// Loads the shared tools bundle; the result is not kept.
		ToolsResources.getResourceBundle();
	}
	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorActionBarContributor#contributeToMenu(org.eclipse.jface.action.MenuManager)
	 */
	public void contributeToMenu(IMenuManager menu) {
		super.contributeToMenu(menu);
		// The lookup returns null when the menu bar has no Edit menu, hence the check.
		IMenuManager editMenu = menu.findMenuUsingPath(IWorkbenchActionConstants.M_EDIT);
		if (editMenu != null) {
		}
	}
	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ui.texteditor.BasicTextEditorActionContributor#setActiveEditor(org.eclipse.ui.IEditorPart)
	 */
	public void setActiveEditor(IEditorPart part) {
		super.setActiveEditor(part);
		ECIEditor textEditor = null;

		if (part instanceof ECIEditor)
			textEditor = (ECIEditor) part;
	}
}
