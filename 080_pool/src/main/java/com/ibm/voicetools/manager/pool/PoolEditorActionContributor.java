/*
 * Contributes the standard text editor actions and menu entries for the pool editor through its
 * superclass, and loads the shared tools resource bundle when constructed.
 */
package com.ibm.voicetools.manager.pool;

import com.ibm.voicetools.ide.utilities.ToolsResources;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.texteditor.BasicTextEditorActionContributor;

public class PoolEditorActionContributor extends BasicTextEditorActionContributor {

    /**
     * Creates a new multi-page contributor.
     */
    public PoolEditorActionContributor() {
        super();
        ToolsResources.getResourceBundle();
    }

    public void contributeToMenu(IMenuManager menu) {
        super.contributeToMenu(menu);
        // The edit menu is looked up by the workbench's standard path and may be absent, hence the
        // null check.
        IMenuManager editMenu = menu.findMenuUsingPath(IWorkbenchActionConstants.M_EDIT);

        if (editMenu != null) {
        }
    }

    public void setActiveEditor(IEditorPart part) {
        super.setActiveEditor(part);
        PoolEditor multiPageEditor = null;
        if (part instanceof PoolEditor)
            multiPageEditor = (PoolEditor) part;
    }
}
