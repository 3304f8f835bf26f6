/* Stand-in for the maker's structured-editor framework (no registry serves it): actions that other plug-ins add to an editor. */
package com.ibm.sse.editor.extension;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IEditorPart;

public interface IExtendedContributor {

	void contributeToMenu(IMenuManager menu);

	void contributeToPopupMenu(IMenuManager menu);

	void contributeToToolBar(IToolBarManager toolbar);

	void contributeToStatusLine(IStatusLineManager manager);

	void updateToolbarActions();

	void setActiveEditor(IEditorPart editor);

	void dispose();
}
