/*
 * Builds the analysis table's right-click menu each time it is about to show. The target row comes
 * from selectedAnalysisItem, which AnalysisTableMouseAdapter sets on mouse down, or else from the
 * table's current selection; with neither, no items are added. Open, Play, SNR and Properties
 * actions are created for that row, and this listener then enables or disables them from the row's
 * RecoEvent data.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.RecoEvent;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.TableItem;

class AnalysisMenuListener implements IMenuListener
{
	final LogEditor editor;
	AnalysisMenuListener(LogEditor editor)
	{
		this.editor = editor;
	}

	public void menuAboutToShow(IMenuManager manager)
	{
		editor.setFocus();
		// A click over empty space leaves the field null, so fall back to the selected row; index
		// -1 means nothing is selected and the menu stays empty.
		if(editor.selectedAnalysisItem == null){
			int index = editor.analysisTable.getSelectionIndex();
			if(index == -1){
				return;
			}
			editor.selectedAnalysisItem = editor.analysisTable.getItem(index);
		}
		final TableItem item = editor.selectedAnalysisItem;

		/*
		 * OPEN
		 */
		IAction action0 = new OpenAnalysisAction(AnalysisMenuListener.this,item,LogEditor.getResourceString("analysisContext.open"));
		manager.add(action0);

		/*
		 * Separator
		 */
		IContributionItem separator0 = new Separator();
		manager.add(separator0);

		/*
		 * Play
		 */
		IAction action1 = new PlayAudioAction(AnalysisMenuListener.this,item,LogEditor.getResourceString("analysisContext.play"));
		manager.add(action1);

		/*
		 * Separator
		 */
		IContributionItem separator1 = new Separator();
		manager.add(separator1);
		
		/*
		 * SNR
		 */
		IAction action2 = new SnrAnalysisAction(AnalysisMenuListener.this,item,LogEditor.getResourceString("analysisContext.snr"));
		manager.add(action2);

		/*
		 * Separator
		 */
		IContributionItem separator2 = new Separator();
		manager.add(separator2);

		// Open needs at least one log line because OpenAnalysisAction shows the first one; a row
		// whose data is not a RecoEvent also disables it.
		if(item.getData() instanceof RecoEvent && ((RecoEvent)item.getData()).lines != null && ((RecoEvent)item.getData()).lines.size() > 0){
			action0.setEnabled(true);
		}else{
			action0.setEnabled(false);
		}
		// Play and SNR both read audioLocation, so both are disabled together when it is null.
		if(item.getData() instanceof RecoEvent && ((RecoEvent)item.getData()).audioLocation != null){
			action1.setEnabled(true);
			action2.setEnabled(true);
		}else{
			action1.setEnabled(false);
			action2.setEnabled(false);
		}

		/*
		 * PROPERTIES
		 */
		IAction action3 = new RecoPropertiesAction(AnalysisMenuListener.this,item,LogEditor.getResourceString("analysisContext.properties"));
		manager.add(action3);

		// Cleared so the next menu resolves its row again instead of reusing this one.
		editor.selectedAnalysisItem = null;
		
	}
}
