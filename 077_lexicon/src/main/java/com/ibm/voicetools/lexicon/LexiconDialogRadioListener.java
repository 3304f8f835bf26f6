/*
 * SWT selection listener for radio buttons that unwraps the selected control's Integer data and
 * passes it as an ID to the dialog's radioSelected method.
 */
package com.ibm.voicetools.lexicon;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;

class LexiconDialogRadioListener extends SelectionAdapter {

	final private LexiconDialog dialog;
	
	LexiconDialogRadioListener(LexiconDialog dialog) {
		super();
		
		this.dialog = dialog;
	}

    public void widgetSelected(SelectionEvent event) {
        // Each control this listens to needs Integer data set.
        dialog.radioSelected(
            ((Integer)(((Control)event.widget)).getData()).intValue());
    }
}
