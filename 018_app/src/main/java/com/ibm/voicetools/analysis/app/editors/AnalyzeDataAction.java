/*
 * Analyzes every configured source whose name matches the clicked one by setting each LogSource's
 * enabled flag in logSources and then calling logAnalysis; sources that don't match are turned
 * off.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogSource;

import org.eclipse.jface.action.Action;

class AnalyzeDataAction extends Action
{
	private final ConfigurationMenuListener menuListener;
	private final LogSource source;

	AnalyzeDataAction(ConfigurationMenuListener menuListener,LogSource source,String label)
	{
		super(label);
		this.menuListener = menuListener;
		this.source = source;
	}

	public void run()
	{
		menuListener.editor.newChanges = false;
		menuListener.editor.me.setActivePage(1);
		// A null or blank name selects all unnamed sources together, whether null or only
		// whitespace.
		if(source.name == null || source.name.trim().length() == 0){
			for (int i = 0; i < menuListener.editor.logSources.size(); i++) {
				LogSource localSource = (LogSource) menuListener.editor.logSources.get(i);
				if ((localSource.name == null) || (localSource.name.trim().length() == 0)) {
					localSource.enabled = true;
				} else {
					localSource.enabled = false;
				}
			}
		}else{		
			// Names match case-insensitively after trimming, e.g. " Main" and "main " both become
			// "main"; a null name becomes null and never equals compare.
			String compare = source.name.toLowerCase().trim();
			for (int i = 0; i < menuListener.editor.logSources.size(); i++) {
				LogSource localSource = (LogSource) menuListener.editor.logSources.get(i);
				String tmpString = localSource.name == null ? null : localSource.name.toLowerCase().trim();
				if ((compare.equals(tmpString))) {
					localSource.enabled = true;
				} else {
					localSource.enabled = false;
				}
			}
		}
		menuListener.editor.logAnalysis();
	}
}
