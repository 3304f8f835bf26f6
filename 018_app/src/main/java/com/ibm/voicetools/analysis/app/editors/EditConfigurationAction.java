/*
 * Reopens the dialog that matches the clicked configuration's kind: FTP sources get
 * AddRemoteServerDialog, file sources AddFileDialog and local sources AddLocalServerDialog. The
 * row's TableItem is passed where the add adapters pass null, and a source of any other kind opens
 * nothing.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogSource;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.TableItem;

class EditConfigurationAction extends Action
{
	private final ConfigurationMenuListener menuListener;
	private final TableItem item;

	EditConfigurationAction(ConfigurationMenuListener menuListener, TableItem item, String label)
	{
		super(label);
		this.menuListener = menuListener;
		this.item = item;
	}

	public void run()
	{
		LogSource ls = ((LogSource)item.getData());
		if(ls.source == LogSource.SOURCE_FTP){
			AddRemoteServerDialog dialog = new AddRemoteServerDialog(menuListener.editor.me,item);
			dialog.open();
		}else if(ls.source == LogSource.SOURCE_FILE){
			AddFileDialog dialog = new AddFileDialog(menuListener.editor.me,item);
			dialog.open();
		}else if(ls.source == LogSource.SOURCE_LOCAL){
			AddLocalServerDialog dialog = new AddLocalServerDialog(menuListener.editor.me,item);
			dialog.open();
		}
	}
}
