/*
 * Enables the unique-log control only while the connect mode combo shows the utterance mode. It
 * works on either the CTSM or the CTTS options, whichever was given to the constructor.
 */
package com.ibm.voicetools.vvt;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConnectModeListener extends SelectionAdapter
{
    private final CTSMRunOptions runOptions;
    private final CTTSRunOptions cttsOptions;

    ConnectModeListener(CTSMRunOptions options)
    {
        runOptions = options;
        cttsOptions = null;
    }

	ConnectModeListener(CTTSRunOptions cttsRunOptions){
		runOptions = null;
		cttsOptions = cttsRunOptions;
	}

    public void widgetSelected(SelectionEvent e)
    {
        // A non-null CTTS options object selects the CTTS branch, and the return keeps runOptions,
        // which is null in that case, from being read.
        if (cttsOptions != null) {
		// The selected item's text is compared with the localized resource string, so the combo's
		// items must come from the same resource bundle for this to match.
		if(cttsOptions.connectMode.getItem(cttsOptions.connectMode.getSelectionIndex()).equals(VVTToolsPlugin.getResourceString("CTTSApp.connectModeUtterance"))){
			cttsOptions.uniqueLog.setEnabled(true);
		}
		else{
			cttsOptions.uniqueLog.setEnabled(false);
		}
		return;
        }
        if (runOptions.connectMode.getItem(runOptions.connectMode
                .getSelectionIndex()).equals(
                VVTToolsPlugin.getResourceString("CTSMApp.connectModeUtterance")))
            runOptions.uniqueLog.setEnabled(true);
        else
            runOptions.uniqueLog.setEnabled(false);
    }
}
