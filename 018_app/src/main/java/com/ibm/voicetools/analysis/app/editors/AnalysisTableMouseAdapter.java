/*
 * Records which analysis-table row is under the pointer on mouse down so AnalysisMenuListener can
 * target it; over empty space getItem gives null, and the listener falls back to the selection.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;

class AnalysisTableMouseAdapter extends MouseAdapter
{

	private final LogEditor editor;

	AnalysisTableMouseAdapter(LogEditor editor)
	{
		this.editor = editor;
	}

	public void mouseDown(MouseEvent e)
	{
		Point pt = new Point(e.x, e.y);
		editor.selectedAnalysisItem = editor.analysisTable.getItem(pt);
	}

}
