/*
 * Deletes the clicked configuration: its LogSource is removed from logSources and its table row
 * disposed. newChanges and DIRTY are then set and PROP_DIRTY fired, so the editor is marked as
 * having unsaved changes.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogSource;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorPart;

class RemoveConfigurationAction extends Action
{
	private final ConfigurationMenuListener menuListener;
	private final TableItem item;

	RemoveConfigurationAction(ConfigurationMenuListener menuListener, TableItem item, String label)
	{
		super(label);
		this.menuListener = menuListener;
		this.item = item;
	}

	public void run()
	{
		menuListener.editor.logSources.remove((LogSource)item.getData());
		item.dispose();
		menuListener.editor.newChanges = true;
		menuListener.editor.DIRTY = true;
		menuListener.editor.me.firePropertyChange(IEditorPart.PROP_DIRTY);
	}
}
