package com.ibm.voicetools.vvt;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AudioFileBrowseListener extends SelectionAdapter{
	private final CTTSRunOptions runOptions;

	AudioFileBrowseListener(CTTSRunOptions cttsRunOptions){
		runOptions = cttsRunOptions;
	}

	public void widgetSelected(SelectionEvent e) {
		// Whatever browsePressed returns replaces the field text. SWT rejects null there, so it
		// must not return null.
		String filter = runOptions.browsePressed(runOptions.audioFileLocation, VVTToolsPlugin.getResourceString("CTTSApp.chooseAudioFile"));
		runOptions.audioFileLocation.setText(filter);
	}
}
