package com.ibm.voicetools.vvt;

import org.eclipse.core.resources.IResource;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Puts the file-system path of the chosen audio resource into the audio file field.
 */
class AudioFileBrowseListener extends SelectionAdapter
{
    private final CTSMRunOptions runOptions;

    AudioFileBrowseListener(CTSMRunOptions options)
    {
        runOptions = options;
    }

    public void widgetSelected(SelectionEvent e)
    {

        // Mode 0 is passed here; the grammar browse passes 1.
        IResource audioFile = (IResource)runOptions.browsePressed(
                VVTToolsPlugin.getResourceString("CTSMApp.chooseAudioFile"), 
                0);
        String audioFileFullPath = audioFile.getLocation().toOSString();
        runOptions.audioFileLocation.setText(audioFileFullPath);
    }

}
