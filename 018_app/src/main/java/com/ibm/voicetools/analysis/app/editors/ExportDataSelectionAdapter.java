/*
 * Opens a new ExportDataDialog each time its widget is selected, built from the editor reference
 * alone with no table row passed in.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportDataSelectionAdapter extends SelectionAdapter
{

	private final LogEditor editor;

	ExportDataSelectionAdapter(LogEditor editor)
	{
		this.editor = editor;
	}

	public void widgetSelected(SelectionEvent e)
	{
		Window export = new ExportDataDialog(editor.me);
		export.open();
	}
}
