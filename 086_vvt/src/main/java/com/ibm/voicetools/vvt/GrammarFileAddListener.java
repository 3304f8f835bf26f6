/*
 * Lets the user pick a grammar file and adds it, with the typed weight, to the CTSM ASR data list
 * after the weight has been checked.
 */
package com.ibm.voicetools.vvt;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class GrammarFileAddListener extends SelectionAdapter
{

	private final CTSMRunOptions runOptions;

    GrammarFileAddListener(CTSMRunOptions options)
    {
        runOptions = options;
    }

    public void widgetSelected(SelectionEvent e)
    {

        String errStr = "";
        String weight = runOptions.asrDataWeight.getText().trim();
        boolean valid = runOptions.verifyDataWeight(weight);
        // An invalid weight stops here, before the file dialog opens.
        if (valid)
        {
            // The chosen resource is stored in runOptions.grammarFile, shared with the options
            // object; its location supplies the OS path that is passed on together with the
            // resource.
            runOptions.grammarFile = runOptions.browsePressed(
                    VVTToolsPlugin.getResourceString("CTSMApp.chooseGrammarFile"), 
                    1);
            String grammarWeight = runOptions.asrDataWeight.getText().trim();
            String grammarFileFullPath = runOptions.grammarFile.getLocation().toOSString();
            runOptions.addAsrDataToList(grammarWeight, grammarFileFullPath, runOptions.grammarFile);
        }
    }

}
