/*
 * Starts the editor's doLogAnalysis whenever its widget is selected; the selection event itself is
 * not used.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DoLogAnalysisSelectionAdapter extends SelectionAdapter
{

	private final LogEditor editor;

	DoLogAnalysisSelectionAdapter(LogEditor editor)
	{
		this.editor = editor;
	}

	public void widgetSelected(SelectionEvent e)
	{
		editor.doLogAnalysis();
	}
}
