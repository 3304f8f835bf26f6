/*
 * Builds the configuration table's context menu each time it is about to show. The row comes from
 * selectedConfigurationItem, set by ConfigurationTableMouseAdapter on mouse down, or else from the
 * table selection; with neither, no items are added. Edit, Remove and analyze-this actions receive
 * the row's TableItem, while the final analyze-by-name action receives the row's LogSource itself.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogSource;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.TableItem;

class ConfigurationMenuListener implements IMenuListener
{
	final LogEditor editor;
	ConfigurationMenuListener(LogEditor editor)
	{
		this.editor = editor;
	}

	public void menuAboutToShow(IMenuManager manager)
	{
		editor.setFocus();
		// Null after a click over empty space or after the previous menu cleared it; index -1
		// means no selection, so the menu is left empty.
		if(editor.selectedConfigurationItem == null){
			int index = editor.configurationTable.getSelectionIndex();
			if(index == -1){
				return;
			}
			editor.selectedConfigurationItem = editor.configurationTable.getItem(index);
		}
		final TableItem item = editor.selectedConfigurationItem;

		/*
		 * Edit
		 */
		IAction action0 = new EditConfigurationAction(ConfigurationMenuListener.this,item,LogEditor.getResourceString("configurationContext.edit"));
		manager.add(action0);

		/*
		 * Separator
		 */
		IContributionItem separator0 = new Separator();
		manager.add(separator0);

		/*
		 * Remove
		 */
		IAction action1 = new RemoveConfigurationAction(ConfigurationMenuListener.this,item,LogEditor.getResourceString("configurationContext.remove"));
		manager.add(action1);

		/*
		 * Separator
		 */
		IContributionItem separator1 = new Separator();
		manager.add(separator1);
		
		/*
		 * Analyze this
		 */
		IAction action2 = new AnalyzeConfigurationAction(ConfigurationMenuListener.this,item,LogEditor.getResourceString("configurationContext.analyzethis"));
		manager.add(action2);

		// The row's data is cast to LogSource here and by the actions above.
		LogSource source = (LogSource)item.getData();
		/*
		 * Separator
		 */
		IContributionItem separator2 = new Separator();
		manager.add(separator2);
		
		/*
		 * Analyze all with this name
		 */
		String datalabel;
		// Unnamed sources get a fixed label; otherwise the trimmed name follows the resource text
		// after a space, e.g. name " main " gives the text then " main".
		if(source.name == null || source.name.trim().length() == 0){
			datalabel = LogEditor.getResourceString("configurationContext.analyzedata.noname");
		}else{
			datalabel = new StringBuffer().append(LogEditor.getResourceString("configurationContext.analyzedata")).append(" ").append(source.name.trim()).toString();
		}
		IAction action3 = new AnalyzeDataAction(ConfigurationMenuListener.this,source,datalabel);
		manager.add(action3);

		// Reset so the next menu resolves its row afresh.
		editor.selectedConfigurationItem = null;
		
	}
}
