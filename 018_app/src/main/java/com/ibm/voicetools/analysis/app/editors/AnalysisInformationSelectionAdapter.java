/*
 * Opens a new AnalysisInformationDialog each time its widget is selected; unlike the add adapters,
 * the dialog takes no table item, only the editor reference.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AnalysisInformationSelectionAdapter extends SelectionAdapter
{

	private final LogEditor editor;

	AnalysisInformationSelectionAdapter(LogEditor editor)
	{
		this.editor = editor;
	}

	public void widgetSelected(SelectionEvent e)
	{
		Window info = new AnalysisInformationDialog(editor.me);
		info.open();
	}
}
