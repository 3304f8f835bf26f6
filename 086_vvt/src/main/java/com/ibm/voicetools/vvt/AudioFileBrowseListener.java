package com.ibm.voicetools.vvt;

import org.eclipse.core.resources.IResource;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Puts the file-system path of the chosen audio resource into the audio file field
 * of the CTSM options, or the chosen audio file into the CTTS options.
 */
class AudioFileBrowseListener extends SelectionAdapter
{
    private final CTSMRunOptions runOptions;
    private final CTTSRunOptions cttsOptions;

    AudioFileBrowseListener(CTSMRunOptions options)
    {
        runOptions = options;
        cttsOptions = null;
    }

	AudioFileBrowseListener(CTTSRunOptions cttsRunOptions){
		runOptions = null;
		cttsOptions = cttsRunOptions;
	}

    public void widgetSelected(SelectionEvent e)
    {
        if (cttsOptions != null) {
		// Whatever browsePressed returns replaces the field text. SWT rejects null there, so it
		// must not return null.
		String filename = cttsOptions.browsePressed(cttsOptions.audioFileLocation, VVTToolsPlugin.getResourceString("CTTSApp.chooseAudioFile"));
		cttsOptions.audioFileLocation.setText(filename);
		return;
        }

        // Mode 0 is passed here; the grammar browse passes 1.
        IResource audioFile = (IResource)runOptions.browsePressed(
                VVTToolsPlugin.getResourceString("CTSMApp.chooseAudioFile"), 
                0);
        String audioFileFullPath = audioFile.getLocation().toOSString();
        runOptions.audioFileLocation.setText(audioFileFullPath);
    }

}
