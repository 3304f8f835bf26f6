/*
 * Forwards each SWT selection to the dialog's buttonPressed. It uses the widget's data as the
 * button id, so that data must be an Integer or the cast fails.
 */
package com.ibm.voicetools.grammar.testtool;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonListener extends SelectionAdapter {
    private final TestWithSpeechDialog dialog;

    ButtonListener(TestWithSpeechDialog dialog) {
        this.dialog = dialog;
    }

    public void widgetSelected(SelectionEvent event) {
        dialog.buttonPressed(((Integer)event.widget.getData()).intValue());
    }
}
