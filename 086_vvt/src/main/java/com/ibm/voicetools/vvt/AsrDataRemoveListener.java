/*
 * Removes the selected entry from the CTSM options' ASR data list when its control is selected;
 * nothing happens if the list is empty or no entry is selected (selection index -1).
 */
package com.ibm.voicetools.vvt;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AsrDataRemoveListener extends SelectionAdapter
{

	private final CTSMRunOptions runOptions;

    AsrDataRemoveListener(CTSMRunOptions options)
    {
        runOptions = options;
    }


    public void widgetSelected(SelectionEvent e)
    {
        if (runOptions.asrDataList.getItemCount() > 0)
        {
            int selectedIndex = runOptions.asrDataList.getSelectionIndex();
            if (selectedIndex != -1)
            {
                runOptions.asrDataList.remove(selectedIndex);
            }
        }
    }

}
