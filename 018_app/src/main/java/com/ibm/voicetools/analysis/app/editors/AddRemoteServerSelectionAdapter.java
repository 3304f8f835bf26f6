/*
 * Opens a new AddRemoteServerDialog on each selection of its widget, passing null in the slot
 * where EditConfigurationAction passes the clicked table row.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddRemoteServerSelectionAdapter extends SelectionAdapter
{

	private final LogEditor editor;

	AddRemoteServerSelectionAdapter(LogEditor editor)
	{
		this.editor = editor;
	}

	public void widgetSelected(SelectionEvent e)
	{
		Window dialog = new AddRemoteServerDialog(editor.me,null);
		dialog.open();
	}
}
