/*
 * Shows a RecoInformationDialog for the clicked row's RecoEvent; the row's data is cast to
 * RecoEvent and the editor reference is passed along.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.RecoEvent;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.TableItem;

class RecoPropertiesAction extends Action
{
	private final AnalysisMenuListener menuListener;
	private final TableItem item;

	RecoPropertiesAction(AnalysisMenuListener menuListener, TableItem item, String label)
	{
		super(label);
		this.menuListener = menuListener;
		this.item = item;
	}

	public void run()
	{
		RecoEvent event = ((RecoEvent)item.getData());		
		Window recodialog = new RecoInformationDialog(event,menuListener.editor.me);
		recodialog.open();
	}
}
