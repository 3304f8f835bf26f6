/*
 * Replaces the weight of the selected ASR data list entry with the weight typed into the weight
 * field, keeping the entry's quoted file part. The weight is checked with verifyDataWeight first.
 * If the weight passes but no entry is selected, an error dialog asks the user to select a grammar
 * file.
 */
package com.ibm.voicetools.vvt;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AsrDataWeightUpdateListener extends SelectionAdapter
{

	private final CTSMRunOptions runOptions;

    AsrDataWeightUpdateListener(CTSMRunOptions options)
    {
        runOptions = options;
    }


    public void widgetSelected(SelectionEvent e)
    {
        String weight = runOptions.asrDataWeight.getText().trim();
        boolean valid = runOptions.verifyDataWeight(weight);
        String errMsg = "";
        int index = runOptions.asrDataList.getSelectionIndex();


        String errorTitle = VVTToolsPlugin
                .getResourceString("VVTTools.errorTitle");
        if (valid)
        {
            if (index == -1)
            {
                MessageDialog.openError(runOptions.getShell(), errorTitle,
                VVTToolsPlugin.getResourceString("CTSMApp.selectGrammarFile"));
            }
            else
            {
            	String origListEntry = runOptions.asrDataList.getItem(index);
            	// Keeps the text from the first double quote through the last one, inclusive, and
            	// drops the old weight; with the entry "g1.gram" 0.5 and a new weight of 2, the
            	// list then holds "g1.gram" 2.
            	String origEntryDataFilePart = origListEntry.substring(origListEntry.indexOf('\"'),
            			origListEntry.lastIndexOf('\"')+1);
                runOptions.asrDataList.remove(index);
                // Adding at the removed entry's index keeps the entry in the same position in the
                // list.
                runOptions.asrDataList.add(origEntryDataFilePart+" "+weight, index);
            }
        }
    }

}
