package com.ibm.voicetools.vvt;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConnectModeListener extends SelectionAdapter
{
    private final CTSMRunOptions runOptions;

    ConnectModeListener(CTSMRunOptions options)
    {
        runOptions = options;
    }

    /**
     * The unique-log option is enabled only in utterance mode. The check compares the visible item
     * text with the localized resource string, so the two must match.
     */
    public void widgetSelected(SelectionEvent e)
    {
        if (runOptions.connectMode.getItem(runOptions.connectMode
                .getSelectionIndex()).equals(
                VVTToolsPlugin.getResourceString("CTSMApp.connectModeUtterance")))
            runOptions.uniqueLog.setEnabled(true);
        else
            runOptions.uniqueLog.setEnabled(false);
    }
}
