package com.ibm.voicetools.vvt;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConnectModeListener extends SelectionAdapter{
	private final CTTSRunOptions runOptions;

	ConnectModeListener(CTTSRunOptions cttsRunOptions){
		runOptions = cttsRunOptions;
	}

	public void widgetSelected(SelectionEvent events) {
		// Compares the displayed, localized item text, so the combo entries must come from the
		// same resource strings.
		if(runOptions.connectMode.getItem(runOptions.connectMode.getSelectionIndex()).equals(VVTToolsPlugin.getResourceString("CTTSApp.connectModeUtterance"))){
			runOptions.uniqueLog.setEnabled(true);
		}
		else{
			runOptions.uniqueLog.setEnabled(false);
		}
	}
}
