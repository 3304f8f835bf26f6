/*
 * SWT selection listener that unwraps the Integer ID stored as the selected control's data and
 * passes it to the dialog's buttonPressed method.
 */
package com.ibm.voicetools.lexicon;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;

class LexiconDialogButtonListener extends SelectionAdapter {

	final private LexiconDialog dialog;
	
	LexiconDialogButtonListener(LexiconDialog dialog) {
		super();
		
		this.dialog = dialog;
	}
	
    public void widgetSelected(SelectionEvent event) {
        // A control whose data is unset or not an Integer makes this line throw.
        dialog.buttonPressed(
            ((Integer)(((Control)event.widget)).getData()).intValue());
    }
    
}
