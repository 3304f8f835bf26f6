/*
 * Opens a new AddFileDialog each time its widget is selected, passing null where
 * EditConfigurationAction passes the clicked configuration row.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddFileSelectionAdapter extends SelectionAdapter
{

	private final LogEditor editor;

	AddFileSelectionAdapter(LogEditor editor)
	{
		this.editor = editor;
	}

	public void widgetSelected(SelectionEvent e)
	{
		Window dialog = new AddFileDialog(editor.me,null);
		dialog.open();
	}
}
