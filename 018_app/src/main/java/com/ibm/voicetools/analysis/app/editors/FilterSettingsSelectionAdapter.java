/*
 * Opens a new FilterSettingsDialog each time its widget is selected, built from the editor
 * reference alone with no table row passed in.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterSettingsSelectionAdapter extends SelectionAdapter
{
	private final LogEditor editor;

	FilterSettingsSelectionAdapter(LogEditor editor)
	{
		this.editor = editor;
	}

	public void widgetSelected(SelectionEvent e)
	{
		Window filter = new FilterSettingsDialog(editor.me);
		filter.open();
	}
}
