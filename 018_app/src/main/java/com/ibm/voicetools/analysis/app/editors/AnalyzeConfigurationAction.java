/*
 * Context-menu action that analyzes only the clicked configuration row: it moves the editor to
 * page 1, turns off the enabled flag of every LogSource in logSources, turns on the row's own
 * source, then calls logAnalysis.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogSource;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.TableItem;

class AnalyzeConfigurationAction extends Action
{
	private final ConfigurationMenuListener menuListener;
	private final TableItem item;

	AnalyzeConfigurationAction(ConfigurationMenuListener menuListener, TableItem item, String label)
	{
		super(label);
		this.menuListener = menuListener;
		this.item = item;
	}

	public void run()
	{
		menuListener.editor.newChanges = false;
		menuListener.editor.me.setActivePage(1);
		for (int i = 0; i < menuListener.editor.logSources.size(); i++) {
			LogSource source = (LogSource) menuListener.editor.logSources.get(i);
			source.enabled = false;
		}
		((LogSource)item.getData()).enabled = true;
		menuListener.editor.logAnalysis();
	}
}
