/*
 * Opens a LogViewerDialog on the first LogLine of the clicked row's RecoEvent.
 * AnalysisMenuListener enables this action only when lines is non-empty, and run checks this
 * again, so an event without lines opens nothing.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogLine;
import com.ibm.voicetools.analysis.app.LogSource;
import com.ibm.voicetools.analysis.app.RecoEvent;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.TableItem;

class OpenAnalysisAction extends Action
{
	private final AnalysisMenuListener menuListener;
	private final TableItem item;

	OpenAnalysisAction(AnalysisMenuListener menuListener, TableItem item, String label)
	{
		super(label);
		this.menuListener = menuListener;
		this.item = item;
	}

	public void run()
	{
		RecoEvent event = ((RecoEvent)item.getData());
		if(event.lines != null && event.lines.size() > 0){
			LogLine log = (LogLine)event.lines.get(0);
			LogSource source = log.source;
			LogViewerDialog logdialog= new LogViewerDialog(menuListener.editor.me,log);
			logdialog.open();
		}
	}
}
